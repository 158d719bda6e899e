/*
 * Management screen for one item the user has published, built from a serialized
 * ReleaseModel.ResultBean taken from the start intent. checkIntent stores that model and a finish
 * type; initView then adds a "view" button to the base action bar and chooses titles, colours,
 * counts and visible panels from the meeting type and, for types 3 to 5, from the meeting status.
 * onClick sends each bound button by id to another screen, a share dialog, a toast, or a confirmed
 * stop request whose success updates the model's status in memory. onEventMainThread closes the
 * screen when a matching Message is posted to it.
 */
package com.cynelio.meetingshare.my.release;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.createevent.StartCreateActionActivity;
import com.cynelio.meetingshare.createevent.StartCreateGroupActivity;
import com.cynelio.meetingshare.createevent.crowdfunding.CrowdAddReturnActivity;
import com.cynelio.meetingshare.createevent.crowdfunding.CrowdFundingBrowseActivity;
import com.cynelio.meetingshare.createevent.vote.CreateVoteActivity;
import com.cynelio.meetingshare.createevent.vote.JsBridgeVoteActivity;
import com.cynelio.meetingshare.find.action.ActionActivity;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.ReleaseModel;
import com.cynelio.meetingshare.my.release.messege.SendMessegeActivity;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.TextFormat;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.widget.dialog.LollipopDialog;
import com.cynelio.meetingshare.widget.dialog.ShareDialog;

import java.util.HashMap;

public class ActManagerActivity extends BaseActivity {
    @Bind(R.id.act_manager_already_sign_up_tv)
    TextView actManagerAlreadySignUpTv;//已报名/投票人数
    @Bind(R.id.act_manager_general_income_tv)
    TextView actManagerGeneralIncomeTv;//普通收入
    @Bind(R.id.act_manager_money_label)
    TextView actManagerMoneyLabel;//钱的标识
    @Bind(R.id.act_manager_vote_tv)
    TextView actManagerVoteTv;//投票人数
    @Bind(R.id.act_manager_sign_up_area)
    RelativeLayout actManagerSignUpArea;
    @Bind(R.id.act_manager_general_income_area)
    RelativeLayout actManagerGeneralIncomeArea;
    @Bind(R.id.act_vote_area)
    RelativeLayout actVoteArea;
    @Bind(R.id.act_manager_top)
    LinearLayout actManagerTop;
    @Bind(R.id.act_manager_middle)
    LinearLayout actManagerMiddle;
    @Bind(R.id.act_manager_end)
    LinearLayout actManagerEnd;
    @Bind(R.id.act_manager_vote_top)
    LinearLayout actManagerVoteTop;
    @Bind(R.id.act_manager_vote_end)
    LinearLayout actManagerVoteEnd;
    @Bind(R.id.crowd_fail_warning)
    TextView crowdFailWarning;//众筹审核不通过warning
    @Bind(R.id.crowd_line)
    View crowdLine;
    @Bind(R.id.crowd_percent_tv)
    TextView crowdPercentTv;//众筹比例
    @Bind(R.id.crowd_money_tv)
    TextView crowdMoneyTv;//众筹金额
    @Bind(R.id.crowd_percent_and_money)
    LinearLayout crowdPercentAndMoney;
    @Bind(R.id.crowd_submit_verify_tv)
    TextView crowdSubmitVerifyTv;//编辑提交
    @Bind(R.id.crowd_edit_tv)
    TextView crowdEditTv;
    @Bind(R.id.crowd_share_tv)
    TextView crowdShareTv;
    @Bind(R.id.crowd_data_tv)
    TextView crowdDataTv;
    @Bind(R.id.crowd_success_add_act)
    TextView crowdSuccessAddAct;//众筹添加回报
    @Bind(R.id.crowd_submit_and_edit_area)
    LinearLayout crowdSubmitAndEditArea;
    @Bind(R.id.crowd_add_act_area)
    LinearLayout crowdAddActArea;//众筹管理页添加回报
    /**
     * The item being managed. It is read by initView, the action-bar listener and onClick, and
     * written by the stop request's success callback. Nothing here null-checks it, so checkIntent
     * must have filled it before initView runs.
     */
    private ReleaseModel.ResultBean myReleaseModel;
    /**
     * Taken from the intent, defaulting to 0. It is passed on to ActionActivity and compared with
     * message.what to decide whether a posted message closes this screen.
     */
    private int finishType;
    /**
     * Request body for the stop call. It is created lazily, reused, and refilled by
     * getStopSignParams on every call.
     */
    private HashMap<String, Object> stopSignParams;
    //添加回报入口标识
    public static final String ADD_PRO_ACT = "add_pro_act";
    //发起活动 AI签到码
    public static final String AI_SIGN_CODE = "ai_sign_code";
    //发起活动 AI签到标志
    public static final String AI_SIGN_FLAG = "ai_sign_flag";
    //众筹数据统计CrowdId
    public static final String FUNDING_DATA_CROWD_ID = "funding_data_crowd_id";

    /**
     * ButterKnife.bind must follow setContentView so the views exist to be found. initView must
     * follow bind because it writes to the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);
        setContentView(R.layout.activity_act_manager);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        baseLine.setVisibility(View.GONE);
        // A "view" button built in code and shown at the right end of the base action bar. Its
        // label is replaced later for votes and crowd types.
        final TextView checkActTv = new TextView(this);
        checkActTv.setText(getString(R.string.lookAct));
        checkActTv.setTextSize(14);
        checkActTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.baseColor));
        checkActTv.setGravity(Gravity.CENTER);
        checkActTv.setPadding(40, 40, 40, 40);
        // MATCH_PARENT height plus 40 px padding on every side makes the tap area as tall as the
        // bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        getBaseActionBar().addView(checkActTv, params);
        // The listener reads myReleaseModel at tap time, so a status changed by the stop callback
        // is already seen here. Type 2 opens the vote page and type 3 the crowd browse page. Types
        // 4 and 5 open the bridge page, and other types (0, 1, 6 and up, or negative) open
        // ActionActivity with finishType.
        checkActTv.setOnClickListener(view -> {
            if (myReleaseModel.getMeetingtype() == 2) {//查看投票
                startActivity(new Intent(this, JsBridgeVoteActivity.class)
                        .putExtra("meetingType", myReleaseModel.getMeetingtype())
                        .putExtra("link", myReleaseModel.getMid())
                        .putExtra("param_meeting_name", myReleaseModel.getMeetingname()));
            } else if (myReleaseModel.getMeetingtype() == 3) {
                startActivity(new Intent(getApplicationContext(), CrowdFundingBrowseActivity.class)
                        .putExtra("CROWD_NAME", myReleaseModel.getMeetingname())
                        .putExtra("crowd_id", myReleaseModel.getMid()));
            } else if ((myReleaseModel.getMeetingtype() > 3) && (myReleaseModel.getMeetingtype() < 6)) {
                // Status -1 only adds param_meeting_status = true; every other status opens the
                // same page without it.
                if (myReleaseModel.getMeetingstatus() == -1) {
                    startActivity(new Intent(getApplicationContext(), JsBridgeVoteActivity.class)
                            .putExtra("link", myReleaseModel.getMid())
                            .putExtra("meetingType", myReleaseModel.getMeetingtype())
                            .putExtra("param_meeting_status", true));
                } else {
                    startActivity(new Intent(getApplicationContext(), JsBridgeVoteActivity.class)
                            .putExtra("link", myReleaseModel.getMid())
                            .putExtra("meetingType", myReleaseModel.getMeetingtype()));
                }
            } else {
                startActivity(new Intent(this, ActionActivity.class)
                        .putExtra("mid", myReleaseModel.getMid())
                        .putExtra("params_manager_finish_type", finishType));
            }
        });
        // Types outside 0 to 5 match no branch below and leave the layout exactly as inflated.
        if (myReleaseModel.getMeetingtype() == 0) {
            setTitle(getString(R.string.normal_act_manager));
            actManagerAlreadySignUpTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.act_manager_orange));
            actManagerGeneralIncomeTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.act_manager_orange));
            actManagerMoneyLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.act_manager_orange));
            crowdPercentAndMoney.setVisibility(View.GONE);
            crowdSubmitAndEditArea.setVisibility(View.GONE);
            // Types 0 and 1 differ only in title and colour. Both show soldticket as a plain
            // integer and the rental formatted by TextFormat.formatMoney.
            actManagerAlreadySignUpTv.setText(String.valueOf(myReleaseModel.getSoldticket()));
            actManagerGeneralIncomeTv.setText(TextFormat.formatMoney(myReleaseModel.getRental().doubleValue()));
        } else if (myReleaseModel.getMeetingtype() == 1) {
            setTitle(getString(R.string.group_act_manager));
            actManagerAlreadySignUpTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.act_manager_red));
            actManagerGeneralIncomeTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.act_manager_red));
            actManagerMoneyLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.act_manager_red));
            crowdPercentAndMoney.setVisibility(View.GONE);
            crowdSubmitAndEditArea.setVisibility(View.GONE);
            actManagerAlreadySignUpTv.setText(String.valueOf(myReleaseModel.getSoldticket()));
            actManagerGeneralIncomeTv.setText(TextFormat.formatMoney(myReleaseModel.getRental().doubleValue()));
        } else if (myReleaseModel.getMeetingtype() == 2) {
            // Vote branch: it hides the sign-up and income panels, shows the vote panels and
            // reuses soldticket as the vote count.
            setTitle(getString(R.string.vote_act_manager));
            checkActTv.setText(getString(R.string.look_vote));
            actManagerSignUpArea.setVisibility(View.GONE);
            actManagerGeneralIncomeArea.setVisibility(View.GONE);
            actManagerTop.setVisibility(View.GONE);
            actManagerMiddle.setVisibility(View.GONE);
            actManagerEnd.setVisibility(View.GONE);
            crowdPercentAndMoney.setVisibility(View.GONE);
            crowdSubmitAndEditArea.setVisibility(View.GONE);
            actManagerVoteTop.setVisibility(View.VISIBLE);
            actManagerVoteEnd.setVisibility(View.VISIBLE);
            actVoteArea.setVisibility(View.VISIBLE);
            actManagerVoteTv.setText(String.valueOf(myReleaseModel.getSoldticket()));
        } else if (myReleaseModel.getMeetingtype() == 3 || myReleaseModel.getMeetingtype() == 4 || myReleaseModel.getMeetingtype() == 5) {//众筹会议
            setTitle(getString(R.string.crowd_manager));
            checkActTv.setText(getString(R.string.look_crowd));
            actManagerTop.setVisibility(View.GONE);
            actManagerEnd.setVisibility(View.GONE);
            actManagerMiddle.setVisibility(View.GONE);
            actManagerVoteTop.setVisibility(View.GONE);
            actManagerVoteEnd.setVisibility(View.GONE);
            actManagerVoteTop.setVisibility(View.GONE);
            actManagerVoteEnd.setVisibility(View.GONE);
            crowdPercentAndMoney.setVisibility(View.VISIBLE);
            crowdPercentTv.setText(String.valueOf(myReleaseModel.getSoldticket()));
            // The rental may be null for these types, in which case "0" is shown instead of a
            // formatted amount.
            crowdMoneyTv.setText(myReleaseModel.getRental() != null ? TextFormat.formatMoney(myReleaseModel.getRental().doubleValue()) : "0");
            // Status -1 shows the divider and the submit/edit row with its inflated buttons, and
            // hides both add-return entries.
            if (myReleaseModel.getMeetingstatus() == -1) {
                crowdLine.setVisibility(View.VISIBLE);
                crowdSubmitAndEditArea.setVisibility(View.VISIBLE);
                crowdSuccessAddAct.setVisibility(View.GONE);
                crowdAddActArea.setVisibility(View.GONE);
            } else if (myReleaseModel.getMeetingstatus() == 0) {
                crowdSubmitAndEditArea.setVisibility(View.GONE);
                crowdSuccessAddAct.setVisibility(View.GONE);
                crowdAddActArea.setVisibility(View.GONE);
            } else if (myReleaseModel.getMeetingstatus() == 1) {
                crowdSubmitAndEditArea.setVisibility(View.VISIBLE);
                crowdSuccessAddAct.setVisibility(View.GONE);
                if ((myReleaseModel.getMeetingtype() == 4) || (myReleaseModel.getMeetingtype() == 5)) {
                    crowdAddActArea.setVisibility(View.VISIBLE);
                }
                crowdDataTv.setVisibility(View.VISIBLE);
                crowdShareTv.setVisibility(View.VISIBLE);
                crowdEditTv.setVisibility(View.GONE);
                crowdSubmitVerifyTv.setVisibility(View.GONE);
            } else if ((myReleaseModel.getMeetingstatus() == 2) || (myReleaseModel.getMeetingstatus() == 3)) {
                crowdSubmitAndEditArea.setVisibility(View.VISIBLE);
                crowdDataTv.setVisibility(View.VISIBLE);
                crowdSubmitVerifyTv.setVisibility(View.GONE);
                crowdShareTv.setVisibility(View.GONE);
                crowdEditTv.setVisibility(View.GONE);
                // && binds tighter than ||. So type 4 with status 2 shows the button, type 4 with
                // status 3 hides it, type 5 shows it at either status, and type 3 never does.
                if ((myReleaseModel.getMeetingstatus() == 2 && myReleaseModel.getMeetingtype() == 4) || myReleaseModel.getMeetingtype() == 5) {
                    crowdSuccessAddAct.setVisibility(View.VISIBLE);
                } else {
                    crowdSuccessAddAct.setVisibility(View.GONE);
                }
                crowdAddActArea.setVisibility(View.GONE);
            } else if (myReleaseModel.getMeetingstatus() == 4) {//审核不通过
                crowdSubmitAndEditArea.setVisibility(View.VISIBLE);
                crowdSuccessAddAct.setVisibility(View.GONE);
                crowdAddActArea.setVisibility(View.GONE);
                crowdEditTv.setText(getString(R.string.update_crowd));
                crowdFailWarning.setVisibility(View.VISIBLE);
                crowdLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The ids listed here match those the view binder wires to this method. One switch on the view
     * id serves every button.
     */
    @OnClick({R.id.act_manager_act_data, R.id.act_manager_edit, R.id.act_manager_stop, R.id.act_manager_send_msg, R.id.act_manager_share,
            R.id.act_manager_sign, R.id.act_vote_data, R.id.act_vote_edit, R.id.act_vote_stop, R.id.act_vote_share, R.id.crowd_edit_tv,
            R.id.crowd_share_tv, R.id.crowd_submit_verify_tv, R.id.crowd_data_tv, R.id.crowd_success_add_act, R.id.crowd_add_act})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_manager_act_data:
                startActivity(new Intent(this, LiveDataActivity.class).putExtra("mid", myReleaseModel.getMid()));
                break;
            case R.id.act_manager_edit://编辑
                // Editing is allowed only at status 0, or at status 1 with no tickets sold. For
                // example, status 1 with soldticket 3 gets the toast. When editing is allowed,
                // only types 0 and 1 open an editor; other types do nothing.
                if (myReleaseModel.getMeetingstatus() == 0 || (myReleaseModel.getMeetingstatus() == 1 && myReleaseModel.getSoldticket() == 0)) {
                    if (myReleaseModel.getMeetingtype() == 0) {//普通会议
                        startActivity(new Intent(this, StartCreateActionActivity.class)
                                .putExtra("item_model", myReleaseModel)
                                .putExtra("edit_event", 1));
                    } else if (myReleaseModel.getMeetingtype() == 1) {//群组会议
                        startActivity(new Intent(this, StartCreateGroupActivity.class)
                                .putExtra("group_data", myReleaseModel)
                                .putExtra("edit_group_flag", 1));
                    }
                } else {
                    ToastUtils.show("此会议不允许修改!");
                }
                break;
            case R.id.act_manager_stop:
            case R.id.act_vote_stop:
                // Types 0 and 1 past status 1 only get a "stopped" toast, and type 2 at status 3
                // only an "ended" toast. Every other type and status, for example type 2 at status
                // 2, gets the confirm dialog.
                if ((myReleaseModel.getMeetingtype() < 2) && (myReleaseModel.getMeetingstatus() > 1)) {
                    ToastUtils.show("'" + myReleaseModel.getMeetingname() + "'" + "已停止报名");
                } else if ((myReleaseModel.getMeetingtype() == 2) && (myReleaseModel.getMeetingstatus() == 3)) {
                    ToastUtils.show("'" + myReleaseModel.getMeetingname() + "'" + "已结束投票");
                } else {
                    LollipopDialog dialog = new LollipopDialog.Builder(this)
                            .setContent(myReleaseModel.getMeetingtype() == 2 ? getString(R.string.isStopVote) : getString(R.string.isStopAct))
                            .setCancelable(true)
                            .setPositiveButtonText(getString(R.string.sure))
                            .setNegativeButtonText(getString(R.string.cancel))
                            .setDialogListener(buttonId -> {
                                if (LollipopDialog.ButtonId.BUTTON_POSITIVE == buttonId) {
                                    // The body is the JSON of the token and mid map built by
                                    // getStopSignParams.
                                    new BaseRequest(Url.STOP_MEETING_APPLY, new Gson().toJson(getStopSignParams()))
                                            .post(new ResponseInterface() {
                                                @Override
                                                public void onResponseSuccess(String result, int resultCode) {
                                                    // On success the status is set to 3 for votes and 4
                                                    // otherwise, so the next tap hits the toast branches
                                                    // above. For example, type 1 becomes 4, which is
                                                    // greater than 1. Only the model changes; the panels
                                                    // drawn by initView stay as they were.
                                                    myReleaseModel.setMeetingstatus(myReleaseModel.getMeetingtype() == 2 ? 3 : 4);
                                                    // The server's result text is shown after the quoted
                                                    // meeting name.
                                                    ToastUtils.show("'" + myReleaseModel.getMeetingname() + "'" + result);
                                                }

                                                @Override
                                                public void onResponseFail(boolean flag, String errMsg) {
                                                    // The status stays as it was, so a further tap asks
                                                    // again and sends the request once more.
                                                    ToastUtils.show(errMsg);
                                                }
                                            });
                                }
                            })
                            .build();
                    dialog.show();
                }
                break;
            case R.id.act_manager_send_msg:
                // Messaging needs at least one sign-up; at soldticket 0 only a toast is shown.
                if (myReleaseModel.getSoldticket() > 0) {
                    startActivity(new Intent(this, SendMessegeActivity.class)
                            .putExtra("mid", myReleaseModel.getMid())
                            .putExtra("meeting_name", myReleaseModel.getMeetingname())
                            .putExtra("enrollment", myReleaseModel.getSoldticket())//报名人数(也有可能是投票人数)
                            .putExtra("act_location", myReleaseModel.getMeetingaddress())
                            .putExtra("act_time", myReleaseModel.getMeetingstart()));
                } else {
                    ToastUtils.show("当前活动暂无人报名~");
                }
                break;
            case R.id.act_manager_share:
            case R.id.act_vote_share:
            case R.id.crowd_share_tv:
                // The share link depends on the type. Votes use the vote path and other types,
                // except 3 to 5, use the meeting path, both on Url.SHARE_DOMAIN. Type 3 and types
                // 4 and 5 each use a fixed host with their own path.
                String shareUrl;
                if (myReleaseModel.getMeetingtype() == 2) {
                    shareUrl = Url.SHARE_DOMAIN + "app/share/vote/" + myReleaseModel.getMid();
                } else if (myReleaseModel.getMeetingtype() == 3) {
                    shareUrl = "http://www.share-host.example/app/share/cfDetail/"+myReleaseModel.getMid();
                } else if (myReleaseModel.getMeetingtype() == 4 || myReleaseModel.getMeetingtype() == 5) {
                    shareUrl = "http://www.share-host.example/app/share/rewardCfDetail/"+myReleaseModel.getMid();
                } else {
                    shareUrl = Url.SHARE_DOMAIN + "share/meeting/" + myReleaseModel.getMid();
                }
                ShareDialog shareDialog = new ShareDialog(this).setShareTitle(myReleaseModel.getMeetingname()).setMeetingType(myReleaseModel.getMeetingtype()).setShareUrl(shareUrl).build();
                shareDialog.show();
                break;
            case R.id.act_manager_sign:
                // The AI sign code and flag travel under the public constants so the receiving
                // screen can read them by the same keys.
                startActivity(new Intent(this, DailySignActivity.class)
                        .putExtra(AI_SIGN_CODE, myReleaseModel.getAisigncode())
                        .putExtra(AI_SIGN_FLAG, myReleaseModel.getAisignflag())
                        .putExtra("mid", myReleaseModel.getMid()));
                break;
            case R.id.act_vote_data:
                startActivity(new Intent(this, VoteDataActivity.class).putExtra("mid", myReleaseModel.getMid()));
                break;
            case R.id.act_vote_edit:
                startActivity(new Intent(this, CreateVoteActivity.class)
                        .putExtra("mid", myReleaseModel.getMid())
                        .putExtra("is_edit", true));
                break;
            // Both crowd edit actions only tell the user to use the desktop site; nothing is
            // edited on the device.
            case R.id.crowd_submit_verify_tv://编辑众筹或众筹编辑失败后,提交审核
                ToastUtils.show(getString(R.string.please_go_pc));
                break;
            case R.id.crowd_edit_tv:
                ToastUtils.show(getString(R.string.please_go_pc));
                break;
            case R.id.crowd_data_tv:
                startActivity(new Intent(getApplicationContext(), FundingDataActivity.class)
                        .putExtra(FUNDING_DATA_CROWD_ID, myReleaseModel.getMid()));
                break;
            // Both add-return buttons open the same screen with ADD_PRO_ACT set to 1.
            case R.id.crowd_success_add_act://众筹成功,添加回报
            case R.id.crowd_add_act:
                Intent intent = new Intent(getApplicationContext(), CrowdAddReturnActivity.class);
                // Putting an extra first means getExtras returns a non-null Bundle. Because
                // getExtras returns a copy, putExtras is needed to merge the model back into the
                // intent.
                intent.putExtra(ADD_PRO_ACT, 1);
                Bundle bundle = intent.getExtras();
                bundle.putSerializable("params_edit_act_data", myReleaseModel);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Both keys are overwritten on every call, so a repeated stop sends the current token and mid.
     * The token comes from the "enterkey" preference, or "" when it is absent.
     */
    private HashMap<String, Object> getStopSignParams() {
        if (stopSignParams == null) {
            stopSignParams = new HashMap<>();
        }
        stopSignParams.put("token", SharedPreferencesUtil.getString(this, "enterkey", ""));
        stopSignParams.put("mid", myReleaseModel.getMid());
        return stopSignParams;
    }

    /**
     * Closes the screen in three cases: obj equals "params_manager_finish_type" and what equals
     * finishType, or obj's text is "crowd_finish", or it is "update_success". The first test casts
     * obj to CharSequence, while the others go through String.valueOf and toString.
     */
    public void onEventMainThread(Message message) {
        if (TextUtils.equals("params_manager_finish_type", (CharSequence) message.obj) && message.what == finishType) {
            finish();
        } else if (TextUtils.equals("crowd_finish", String.valueOf(message.obj))) {
            finish();
        } else if (TextUtils.equals("update_success", message.obj.toString())) {
            finish();
        }
    }

    /**
     * Stores the model and finishType (0 when absent) and returns true whatever the intent holds,
     * even when the model extra is missing.
     */
    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        myReleaseModel = (ReleaseModel.ResultBean) intent.getSerializableExtra("params_edit_act_data");
        finishType = intent.getIntExtra("params_manager_finish_type", 0);
        return true;
    }
}
