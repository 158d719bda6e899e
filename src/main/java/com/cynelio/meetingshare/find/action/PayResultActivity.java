/*
 * Shows the result of a payment for either a group-buy sign-up or an ordinary event sign-up,
 * choosing which layout areas to reveal from the intent extras type and resultType. checkIntent
 * stores those extras, and signUp reads them, so checkIntent must have run before onCreate calls
 * signUp. For a successful group payment, signUp builds the share dialog, starts a 24 hour
 * countdown shown on both the page and the dialog, and requests the group details to draw member
 * avatars and remaining slots. Buttons share links, open the join list or start a new group, and
 * leaving by back or see_active posts an EventBus message carrying finishType.
 */
package com.cynelio.meetingshare.find.action;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.find.adapter.OpenGroupSuccessAdapter;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.GroupDetailModel;
import com.cynelio.meetingshare.my.join.JoinActivity;
import com.cynelio.meetingshare.utils.GsonUtil;
import com.cynelio.meetingshare.utils.LogUtil;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.SharedPreferencesUtils;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.utils.Utils;
import com.cynelio.meetingshare.widget.dialog.ShareDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayResultActivity extends BaseActivity {

    @Bind(R.id.share_btn)//分享
            TextView shareBtn;
    @Bind(R.id.see_active)//查看活动 /拼团
            TextView seeActive;
    @Bind(R.id.pay_success_area)//普通支付成功
            LinearLayout paySuccessArea;
    @Bind(R.id.group_pay_success_area)//拼团支付成功
            LinearLayout groupPaySuccessArea;
    @Bind(R.id.pay_failed_text)//支付失败
            TextView payFailedText;
    @Bind(R.id.pay_again)//重新支付
            TextView payAgain;
    @Bind(R.id.pay_result_residue)//剩余名额
            TextView payResultResidue;
    @Bind(R.id.spell_group_success_text)//恭喜拼团成功
            TextView spellGroupSuccessText;
    @Bind(R.id.group_recycler)
    RecyclerView payRecycler;//拼团参与人头像列表
    @Bind(R.id.invite_join_group)
    TextView inViteJoinGroup;//邀请参团
    @Bind(R.id.invite_see_join_group)
    TextView inviteSeeMyJoinTicket;//查看我的入团券
    @Bind(R.id.pay_failed_area)
    LinearLayout payFailedArea;//支付失败
    @Bind(R.id.remain_how_peoplespell_success_area)//剩余多少人才能拼成功
            LinearLayout remainHowPeopleArea;

    @Bind(R.id.open_group)//再开一单
            TextView openGroup;
    @Bind(R.id.hour)
    TextView hour;

    /**
     * These three are set only in initDialog, so they stay null unless the successful group
     * payment path has built the dialog.
     */
    private TextView dPeoples;//人数提示
    private TextView dHour;//小时
    private TextView dCancel;//取消

    /**
     * groupId and meetingId are read in onCreate from the preference keys tid and mid, defaulting
     * to 0.
     */
    private int groupId;//团编号
    private int meetingId;//活动编号
    /**
     * signUp has cases only for 1 and 2. Any other value leaves every result area as the layout
     * defines it.
     */
    private int type;//活动还是拼团,1拼团, 2活动
    private String resultType;//成功还是失败,successful,失败failure
    private GroupDetailModel groupDetail;//拼团详情
    /**
     * This map is created lazily and reused by getParams_2, which overwrites the same two keys on
     * each call.
     */
    private HashMap<String, Object> params;
    /**
     * The dialog is created only by initDialog.
     */
    private Dialog shareLog;//分享
    private String mShareUrl;
    private String meetingName;
    /**
     * 86400000 ms is 24 hours. At the start, 86400 s is shown as "24 : 00 : 00".
     */
    private long countDown = 86400000L;
    private MyCountDownTimer myCountDownTimer;
    /**
     * finishType comes from the intent extra params_manager_finish_type and is sent as msg.what by
     * finishEvent.
     */
    private int finishType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean isPersistable) {
        super.onCreate(savedInstanceState, isPersistable);
        setContentView(R.layout.activity_payresult_normal);
        // bind must follow setContentView because the binder looks up the views in the layout that
        // was just set.
        ButterKnife.bind(this);
        initView();
        // The ids come from SharedPreferencesUtils with a default of 0, not from the intent.
        meetingId = (int) SharedPreferencesUtils.getData(this, "mid", 0);
        groupId = (int) SharedPreferencesUtils.getData(this, "tid", 0);
        // This group invite link is used by the copy, QQ and dialog share buttons. The share_btn
        // path builds its own link without the group part.
        mShareUrl = Url.SHARE_DOMAIN + "share/meeting/" + meetingId + "/joingroup/" + groupId;
        // Passes the type field, which only checkIntent sets.
        signUp(type);
    }

    private void initView() {
        // signUp may replace this title with a failure or success title.
        setTitle(getString(R.string.sign_sucess));
    }

    //获取拼团人的信息
    private void signUp(int type) {
        switch (type) {
            case 1://拼团报名
                // TextUtils.equals accepts a null resultType. When resultType is null or any other
                // text, neither branch runs and nothing is shown.
                if (TextUtils.equals(resultType, "failure")) {
                    payFailedArea.setVisibility(View.VISIBLE);
                    setTitle("支付失败");
                } else if (TextUtils.equals(resultType, "successful")) {
                    groupPaySuccessArea.setVisibility(View.VISIBLE);
                    // The dialog is built before the timer starts and before the request, because
                    // onTick writes to dHour and the response writes to dPeoples.
                    initDialog();
                    // With a 1000 ms interval, onTick runs about once a second until the 24 hours
                    // run out.
                    myCountDownTimer = new MyCountDownTimer(countDown, 1000);
                    myCountDownTimer.start();
                    // The request body is the JSON of getParams_2, holding tid and mid from
                    // preferences.
                    new BaseRequest(Url.SPELL_GROUP_DETAILS, new Gson().toJson(getParams_2()))
                            .post(new ResponseInterface() {
                                @Override
                                public void onResponseSuccess(String response, int code) {
                                    groupDetail = GsonUtil.parseJsonToBean(response, GroupDetailModel.class);
                                    // A surplus of 0 means the group is full. The page then swaps
                                    // the remaining-slots area and invite button for the success
                                    // text and the ticket link.
                                    if (groupDetail.getSurplus() == 0) {
                                        remainHowPeopleArea.setVisibility(View.GONE);
                                        spellGroupSuccessText.setVisibility(View.VISIBLE);
                                        spellGroupSuccessText.setText(getString(R.string.spell_sucess));//恭喜拼团成功展示
                                        inViteJoinGroup.setVisibility(View.GONE);
                                        inviteSeeMyJoinTicket.setVisibility(View.VISIBLE);
                                        // This listener opens the join list and closes this
                                        // screen. The binder sets no listener on this view.
                                        inviteSeeMyJoinTicket.setOnClickListener(v -> {
                                            startActivity(new Intent(PayResultActivity.this, JoinActivity.class), null);
                                            finish();
                                        });
                                    } else {
                                        remainHowPeopleArea.setVisibility(View.VISIBLE);
                                        spellGroupSuccessText.setVisibility(View.GONE);
                                        inViteJoinGroup.setVisibility(View.VISIBLE);
                                        inviteSeeMyJoinTicket.setVisibility(View.GONE);
                                    }
                                    // The same surplus count is shown on the page and in the
                                    // invite dialog.
                                    payResultResidue.setText(String.valueOf(groupDetail.getSurplus()));
                                    dPeoples.setText(String.valueOf(groupDetail.getSurplus()));
                                    List<GroupDetailModel.SpelluserBean> spelluser = groupDetail.getSpelluser();
                                    // Each member is copied into a new bean with nickname, avatar,
                                    // type and join time.
                                    List<GroupDetailModel.SpelluserBean> lists = new ArrayList<>();//参团人列表,不足的名额用空位补齐
                                    for (int i = 0; i < spelluser.size(); i++) {
                                        lists.add(new GroupDetailModel.SpelluserBean(spelluser.get(i).getNickname(),
                                                spelluser.get(i).getAvatar(), spelluser.get(i).getType(), spelluser.get(i).getJointime()));
                                    }
                                    // Empty slots pad the list to the group size. For example,
                                    // scale 5 with 3 members adds 2 beans with empty text and type
                                    // -1, giving 5 entries. If there are as many members as scale
                                    // or more, nothing is added.
                                    if (groupDetail.getScale() - spelluser.size() > 0) {
                                        for (int i = 0; i < groupDetail.getScale() - spelluser.size(); i++) {
                                            lists.add(new GroupDetailModel.SpelluserBean("", "", -1, 0L));
                                        }
                                    }
                                    // The layout manager is set on each response, before the
                                    // adapter is attached.
                                    payRecycler.setLayoutManager(new LinearLayoutManager(PayResultActivity.this,
                                            LinearLayoutManager.HORIZONTAL, false));
                                    OpenGroupSuccessAdapter groupSuccessAdapter = new OpenGroupSuccessAdapter(PayResultActivity.this, lists);
                                    payRecycler.setAdapter(groupSuccessAdapter);
                                }

                                // A failed request is ignored. The group area stays visible with
                                // no avatars and no surplus count.
                                @Override
                                public void onResponseFail(boolean isNetwork, String message) {
                                }
                            });
                }
                break;
            // Unlike case 1, both branches here explicitly hide the other two areas.
            case 2://普通报名
                if (TextUtils.equals(resultType, "failure")) {//报名失败
                    LogUtil.e("普通报名失败");
                    payFailedArea.setVisibility(View.VISIBLE);
                    paySuccessArea.setVisibility(View.GONE);
                    groupPaySuccessArea.setVisibility(View.GONE);
                    setTitle("支付失败");
                } else if (TextUtils.equals(resultType, "successful")) {//报名成功
                    LogUtil.e("普通报名成功");
                    paySuccessArea.setVisibility(View.VISIBLE);
                    payFailedArea.setVisibility(View.GONE);
                    groupPaySuccessArea.setVisibility(View.GONE);
                    setTitle("报名成功");
                }
                break;
        }
    }

    //计时器
    private class MyCountDownTimer extends CountDownTimer {
        MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完成时触发
            ToastUtils.show("拼团失败");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division truncates the milliseconds. For example, 3599999 ms gives 3599 s,
            // shown as "59:59".
            dHour.setText(secToTime(millisUntilFinished / 1000));
            hour.setText(secToTime(millisUntilFinished / 1000));
        }
    }

    /**
     * @param time (s, if you want to seconds)
     */
    public static String secToTime(long time) {
        String timeStr;
        long hour;
        long minute;
        long second;
        // Zero or negative input gives "00:00". Under an hour the format is mm:ss: 125 gives
        // minute 2 and second 5, so "02:05".
        if (time <= 0)
            return "00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat((int) minute) + ":" + unitFormat((int) second);
            } else {
                // From one hour on the format is hh : mm : ss with spaces. For 3725 s, minute is
                // 62, hour 1, minute then 2, second 3725-3600-120 = 5, giving "01 : 02 : 05".
                hour = minute / 60;
                // Above 99 hours the text is capped. For example, 360000 s is 100 hours and
                // returns "99:59:59", which has no spaces unlike the other hour format.
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat((int) hour) + " : " + unitFormat((int) minute)
                        + " : " + unitFormat((int) second);
            }
        }
        return timeStr;
    }

    /**
     * Only 0 through 9 get a leading zero: 7 gives "07". Negative values and values of 10 or more
     * are printed as they are: -3 gives "-3".
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    /**
     * The ids are read here through SharedPreferencesUtil with a default of -1. onCreate uses
     * SharedPreferencesUtils with a default of 0.
     */
    public HashMap<String, Object> getParams_2() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("tid", SharedPreferencesUtil.getInt(getApplicationContext(), "tid", -1));
        params.put("mid", SharedPreferencesUtil.getInt(getApplicationContext(), "mid", -1));
        return params;
    }

    /**
     * These five ids match the views that the binder gives click listeners. invite_see_join_group
     * is not among them.
     */
    @OnClick({R.id.share_btn, R.id.see_active, R.id.invite_join_group, R.id.pay_again, R.id.open_group})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_btn:
                // This plain meeting link has no group segment, unlike mShareUrl.
                String normalShareUrl = Url.SHARE_DOMAIN + "share/meeting/" + meetingId;
                ShareDialog normalShareDialog = new ShareDialog(this).setShareTitle(meetingName).setShareUrl(normalShareUrl).build();
                normalShareDialog.show();
                break;
            case R.id.see_active:
                startActivity(new Intent(PayResultActivity.this, JoinActivity.class), null);
                // finishEvent posts before finish, so the EventBus message goes out while this
                // screen is closing.
                finishEvent();
                finish();
                break;
            case R.id.invite_join_group://邀请参团
                // The cancel listener is attached again on every tap, replacing the earlier one.
                shareLog.show();
                dCancel.setOnClickListener(v1 -> {
                    shareLog.dismiss();
                });
                break;
            case R.id.pay_again://重新支付
                // Paying again only shows a toast.
                ToastUtils.show("重新支付");
                break;
            case R.id.open_group:
                openGroup();
                break;
        }

    }

    /**
     * Inflates the invite dialog and keeps three of its text views for the timer and the group
     * detail response. Each share button is wired to a platform, the QQ intent or the clipboard.
     */
    private void initDialog() {
        shareLog = new Dialog(this);
        shareLog.setContentView(R.layout.dialog_share_group_success);
        dPeoples = (TextView) shareLog.findViewById(R.id.dialog_success_peoples_text);
        dHour = (TextView) shareLog.findViewById(R.id.dialog_hour);
        dCancel = (TextView) shareLog.findViewById(R.id.dialog_group_success_cancel);

        shareLog.findViewById(R.id.dialog_wx).setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN));
        shareLog.findViewById(R.id.dialog_wxpyq).setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN_CIRCLE));
        // QQ goes through a system send intent rather than the share SDK used by the other
        // buttons.
        shareLog.findViewById(R.id.dialog_qq).setOnClickListener(v -> shareQQ(this));
        shareLog.findViewById(R.id.dialog_xl).setOnClickListener(v -> share(SHARE_MEDIA.SINA));
        shareLog.findViewById(R.id.dialog_lj).setOnClickListener(v -> {
            // Copy link puts mShareUrl on the clipboard as plain text labelled shareUrl.
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("shareUrl", mShareUrl);
            cm.setPrimaryClip(mClipData);
            ToastUtils.show(getString(R.string.copy_success));
        });
        shareLog.findViewById(R.id.dialog_ding).setOnClickListener(v -> share(SHARE_MEDIA.DINGTALK));
    }

    /**
     * Sends the link as plain text, aimed at the QQ app's activity and wrapped in a chooser. If
     * starting it throws, the plain intent is sent without the QQ target.
     */
    public void shareQQ(Context mContext) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, mShareUrl);
        intent.setType("text/plain");

        Intent intents;
        try {
            intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            intents = Intent.createChooser(intent, "选择分享途径");
            if (intents != null) {
                mContext.startActivity(intents);
            }
        } catch (Exception e) {
            // A failure from this second startActivity is not caught.
            intent.setComponent(null);
            mContext.startActivity(intent);
        }
    }

    //再开一单
    private void openGroup() {
        Bundle bundle = new Bundle();
        // The new screen gets mid from preferences, with -1 if the key is absent. This path calls
        // finish without posting finishEvent.
        bundle.putInt("mid", SharedPreferencesUtil.getInt(getApplicationContext(), "mid", -1));
        Utils.startActivity(this, ActionActivity.class, bundle);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a successful group payment. Cancelling it stops ticks from
        // writing to views after the screen is destroyed.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
    }

    private void share(SHARE_MEDIA platform) {
        // The logo bitmap is decoded again on every share tap.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.penglai_invite_logo);
        final String url = mShareUrl;
        ShareAction shareAction = new ShareAction(this);
        // Only http or https links are shared. For any other link, nothing happens and no callback
        // fires.
        if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
            UMImage image = new UMImage(this, bmp);
            UMWeb web = new UMWeb(url);
            web.setTitle(meetingName);
            web.setDescription(getString(R.string.action_invite));
            web.setThumb(image);
            shareAction.setPlatform(platform)
                    .withMedia(web)
                    .setCallback(umShareListener)
                    .share();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to UMShareAPI, which the share SDK needs in order to report
        // outcomes to umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports each share outcome with a toast naming the platform. Errors also log the throwable's
     * message when one is given.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("plat", "platform" + platform);
            Toast.makeText(PayResultActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(PayResultActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.e("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(PayResultActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Missing extras give type 0, which matches no case in signUp, null resultType and
        // meetingName, and finishType 0.
        type = intent.getIntExtra("type", 0);
        resultType = intent.getStringExtra("resultType");
        meetingName = intent.getStringExtra("meetingname");
        finishType = intent.getIntExtra("params_manager_finish_type", 0);
        // Every intent is accepted.
        return true;
    }

    @Override
    protected void onBackButtonClicked(View v) {
        // The toolbar back button goes through onBackPressed, so finishEvent runs for it too.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finishEvent();
        super.onBackPressed();
    }

    /**
     * Subscribers can recognise the message by the fixed string in obj. The value in what is
     * finishType, which is 0 when the extra was absent.
     */
    private void finishEvent() {
        Message msg = new Message();
        msg.obj = "params_manager_finish_type";
        msg.what = finishType;
        EventBus.getDefault().post(msg);
    }
}
