/*
 * Shows one group-buy ("spell group") for a meeting: its details, the members who joined, and a
 * pending, success or failure panel. Fields are bound in onCreate, the horizontal slot list and
 * the arrow animations are set up, and then a single request with tid and mid loads a
 * SpellInfomation. The response callback fills the header, builds the slot and member lists, and
 * picks a panel from the status. The pending panel creates the share dialog and the countdown that
 * onClick and onDestroy use. Going back posts an EventBus message carrying finishType.
 */
package com.cynelio.meetingshare.find.action;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.find.adapter.MemberApdater;
import com.cynelio.meetingshare.find.adapter.OpenGroupSuccessAdapter;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.GroupDetailModel;
import com.cynelio.meetingshare.model.SpellInfomation;
import com.cynelio.meetingshare.utils.DateUtil;
import com.cynelio.meetingshare.utils.GlideCircleTransformUtil;
import com.cynelio.meetingshare.utils.MyCountDownTimer;
import com.cynelio.meetingshare.utils.SharedPreferencesUtils;
import com.cynelio.meetingshare.utils.TextFormat;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.utils.Utils;
import com.cynelio.meetingshare.widget.dialog.CountDownShareDialog;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All bound fields are package-private, without private, so that
 * GroupPendingMassActivity$$ViewBinder can assign and clear them directly.
 */
public class GroupPendingMassActivity extends BaseActivity {


    @Bind(R.id.group_info_pending_mass_icon)
    ImageView groupInfoPendingMassIcon;

    /**
     * Kept across calls and refilled by getParams_2, so repeated requests reuse one map.
     */
    private HashMap<String, Object> params;

    @Bind(R.id.group_info_pending_mass_title)
    TextView groupInfoPendingMassTitle;
    @Bind(R.id.group_info_pending_mass_time)
    TextView groupInfoPendingMassTime;
    @Bind(R.id.group_info_pending_mass_location)
    TextView groupInfoPendingMassLocation;
    @Bind(R.id.group_info_pending_mass_team)
    TextView groupInfoPendingMassTeam;
    @Bind(R.id.group_info_pending_mass_price)
    TextView groupInfoPendingMassPrice;
    @Bind(R.id.group_info_pending_mass_recycler)
    RecyclerView groupInfoPendingMassRecycler;
    @Bind(R.id.group_info_pending_mass_hour)
    TextView groupInfoPendingMassHour;
    @Bind(R.id.group_info_pending_mass_remain_people)
    TextView groupInfoPendingMassRemainPeople;
    @Bind(R.id.pay_the_invitation_offered)
    TextView payTheInvitationOffered;
    @Bind(R.id.look_group_detail)
    RelativeLayout lookGroupDetail;


    @Bind(R.id.pay_pending_mass_captaion_icon)
    CircleImageView payPendingMassCaptaionIcon;
    @Bind(R.id.caption_name)
    TextView captionName;
    @Bind(R.id.captaion_time)
    TextView captaionTime;
    @Bind(R.id.pay_the_reamaining_time_area)
    LinearLayout payTheReamainingTimeArea;
    @Bind(R.id.group_text)
    TextView groupText;
    @Bind(R.id.captaion_area)
    RelativeLayout captainArea;
    @Bind(R.id.members_recycler)
    RecyclerView membersRecycler;
    @Bind(R.id.countdown_area)
    LinearLayout countDownArea;
    @Bind(R.id.captainandmembers_area)
    LinearLayout captainAndMembersArea;
    @Bind(R.id.spellgroup_falure_area)
    RelativeLayout spellGroupFalureArea;
    @Bind(R.id.group_info_line3)
    View line;
    /**
     * Arrow animations built once in initAnimation and reused on every toggle of the detail area.
     */
    private RotateAnimation rotate0Animation;
    private RotateAnimation rotate180Animation;
    @Bind(R.id.animation_arraw)
    ImageView animationArraw;

    @Bind(R.id.look_group_detail_area)
    LinearLayout lookGroupDetailArea;

    @OnClick({R.id.look_group_detail, R.id.pay_the_invitation_offered, R.id.spell_group_again})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.look_group_detail:
                // Visibility doubles as the toggle state. Hiding the details turns the arrow back
                // from 180 to 0 degrees, and showing them turns it to 180. Because fillAfter is
                // set, the arrow keeps its end angle between taps.
                if (captainAndMembersArea.getVisibility() == View.VISIBLE) {
                    captainAndMembersArea.setVisibility(View.GONE);
                    animationArraw.startAnimation(rotate0Animation);
                } else {
                    captainAndMembersArea.setVisibility(View.VISIBLE);
                    animationArraw.startAnimation(rotate180Animation);
                }
                break;
            case R.id.pay_the_invitation_offered:
                // Shows the dialog built by pendingMass, which holds the share link, the countdown
                // and the remaining places.
                shareDialog.show();
                break;
            case R.id.spell_group_again:
                // Opens ActionActivity for the same meeting id and finishes this screen, so back
                // from there does not return to the failed group.
                Intent intent = new Intent(this, ActionActivity.class);
                intent.putExtra("mid", mid);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * tid and mid default to 0 when the intent lacks them, and both go into the detail request and
     * the share link.
     */
    private int tid;
    private int mid;
    private String address;
    private CountDownShareDialog shareDialog;
    private SpellInfomation spellInfomation;
    private List<GroupDetailModel.SpelluserBean> datas;
    private List<SpellInfomation.SpelluserBean> spelluser;
    private List<GroupDetailModel.SpelluserBean> members;
    @Bind(R.id.spell_group_success)
    ImageView spellGroupSuccess;
    private MyCountDownTimer countDownTimer;
    /**
     * Sent unchanged as Message.what by finishEvent when the user leaves.
     */
    private int finishType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);
        setContentView(R.layout.activity_group_pending_mass);
        // Binding has to come before initView, which sets a layout manager on a bound
        // RecyclerView.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        setTitle(getString(R.string.spellgroup_info));
        datas = new ArrayList<>();
        // Horizontal list of group slots: real participants first, then placeholders.
        groupInfoPendingMassRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        initAnimation();
    }


    private void initData() {
        // The body is the Gson JSON of the tid/mid map, for example {"tid":34,"mid":12}, and
        // setProgressBar(null) posts without a progress indicator. The response is parsed with
        // fastjson, not Gson.
        new BaseRequest(Url.SPELL_GROUP_DETAILS, new Gson().toJson(getParams_2())).setProgressBar(null).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int style) {
                spellInfomation = JSON.parseObject(response, SpellInfomation.class);
                Glide.with(getApplicationContext()).load(spellInfomation.getPic()).transform(new CenterCrop(getApplicationContext()), new GlideCircleTransformUtil(getApplicationContext(), 2)).into(groupInfoPendingMassIcon);
                groupInfoPendingMassTitle.setText(spellInfomation.getMeetingname());
                groupInfoPendingMassTime.setText(DateUtil.formatData(spellInfomation.getMeetingtime()));
                // Location comes from the intent extra, not from the response.
                groupInfoPendingMassLocation.setText(address);
                groupInfoPendingMassTeam.setText(spellInfomation.getScale() + "人团");
                groupInfoPendingMassPrice.setText(getString(R.string.rmb, TextFormat.formatMoney(spellInfomation.getPrice()) + "/人"));
                spelluser = spellInfomation.getSpelluser();
                // Every participant, whatever its type, fills one slot in datas.
                for (int i = 0; i < spelluser.size(); i++) {
                    datas.add(new GroupDetailModel.SpelluserBean(spelluser.get(i).getNickname(), spelluser.get(i).getAvatar(), spelluser.get(i).getType(), spelluser.get(i).getJointime()));
                }
                // Fill the remaining slots with empty placeholders
                if (spellInfomation.getScale() - spelluser.size() > 0) {
                    for (int i = 0; i < spellInfomation.getScale() - spelluser.size(); i++) {
                        datas.add(new GroupDetailModel.SpelluserBean("", "", -1, 0));
                    }
                }
                OpenGroupSuccessAdapter groupSuccessAdapter = new OpenGroupSuccessAdapter(GroupPendingMassActivity.this, datas);
                groupInfoPendingMassRecycler.setAdapter(groupSuccessAdapter);

                // The first entry of spelluser is shown as the group opener, with the fixed suffix
                // after its join time.
                Utils.loadImageByGlide(spellInfomation.getSpelluser().get(0).getAvatar(), payPendingMassCaptaionIcon);
                captionName.setText(spellInfomation.getSpelluser().get(0).getNickname());
                captaionTime.setText(DateUtil.formatData(spellInfomation.getSpelluser().get(0).getJointime()) + "开团");
                members = new ArrayList<>();
                // members collects only type 1 entries. It is the list MemberApdater displays
                // under both the success and the pending status.
                for (int i = 0; i < spelluser.size(); i++) {
                    if (spelluser.get(i).getType() == 0) {
                        new GroupDetailModel.SpelluserBean(spelluser.get(i).getNickname(), spelluser.get(i).getAvatar(), spelluser.get(i).getType(), spelluser.get(i).getJointime());
                    } else if (spelluser.get(i).getType() == 1) {
                        members.add(new GroupDetailModel.SpelluserBean(spelluser.get(i).getNickname(), spelluser.get(i).getAvatar(), spelluser.get(i).getType(), spelluser.get(i).getJointime()));
                    }
                }

                // 1 shows the pending panel, 2 success, and -1 or 3 failure. Any other status
                // changes no panel.
                int status = spellInfomation.getStatus();
                switch (status) {
                    case 1:
                        pendingMass(spellInfomation);
                        break;
                    case 2:
                        spellSuccess();
                        break;
                    case -1:
                    case 3:
                        failedToSpell();
                        break;

                }
            }

            @Override
            public void onResponseFail(boolean isNetworkProblem, String message) {
                ToastUtils.show(message);

            }
        });
    }

    private void spellSuccess() {
        // Shows the success badge and the member list. Unlike pendingMass, it creates no timer or
        // dialog.
        spellGroupSuccess.setVisibility(View.VISIBLE);
        membersRecycler.setLayoutManager(new LinearLayoutManager(GroupPendingMassActivity.this, LinearLayoutManager.VERTICAL, false));
        MemberApdater memberApdater = new MemberApdater(GroupPendingMassActivity.this, members);
        membersRecycler.setAdapter(memberApdater);
    }

    private void failedToSpell() {
        // Hides the badge, the detail toggle area and the divider, and shows the failure area that
        // holds the spell-again button.
        spellGroupSuccess.setVisibility(View.GONE);
        lookGroupDetailArea.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        spellGroupFalureArea.setVisibility(View.VISIBLE);
    }

    private void pendingMass(SpellInfomation spellInfomation) {
        spellGroupSuccess.setVisibility(View.GONE);
        countDownArea.setVisibility(View.VISIBLE);
        // These are taken from the intent, so the share link points at the meeting and group
        // shown. The local names hide the fields of the same name.
        int mid = this.mid;
        int tid = this.tid;
        // Example: with mid 12 and tid 34 this gives SHARE_DOMAIN +
        // "share/meeting/12/joingroup/34".
        String shareUrl = Url.SHARE_DOMAIN + "share/meeting/" + mid + "/joingroup/" + tid;
        shareDialog = new CountDownShareDialog(this, shareUrl, spellInfomation.getCountdown(), spellInfomation.getSurplus(), spellInfomation.getMeetingname());
        // The countdown value from the response is the total, and 1000 is the tick step. The timer
        // writes into the hour text view, and onDestroy cancels it.
        countDownTimer = new MyCountDownTimer(spellInfomation.getCountdown(), 1000, groupInfoPendingMassHour);
        countDownTimer.start();
        groupInfoPendingMassRemainPeople.setText(String.valueOf(spellInfomation.getSurplus()));
        membersRecycler.setLayoutManager(new LinearLayoutManager(GroupPendingMassActivity.this, LinearLayoutManager.VERTICAL, false));
        MemberApdater memberApdater = new MemberApdater(GroupPendingMassActivity.this, members);
        membersRecycler.setAdapter(memberApdater);
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Missing numeric extras become 0 and a missing address becomes null. Returning true means
        // the intent is always accepted.
        tid = intent.getIntExtra("tid", 0);
        mid = intent.getIntExtra("mid", 0);
        address = intent.getStringExtra("address");
        finishType = intent.getIntExtra("params_manager_finish_type", 0);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the Umeng share SDK, which needs it to deliver the outcome of a
        // share made through another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }



    public HashMap<String, Object> getParams_2() {
        // The map is created once and then reused. The puts overwrite the same two keys, so it
        // always holds the current tid and mid.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("tid", tid);
        params.put("mid", mid);
        return params;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both objects exist only after a pending status. Cancelling stops ticks from updating a
        // destroyed view, and dismissing prevents a leaked dialog window.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
        }

    }

    @Override
    protected void onBackButtonClicked(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finishEvent();
        super.onBackPressed();
    }

    private void finishEvent() {
        // The Message is used only as an EventBus payload: obj holds the key string and what holds
        // finishType, which is 0 when the intent carried none.
        Message message = new Message();
        message.obj = "params_manager_finish_type";
        message.what = finishType;
        EventBus.getDefault().post(message);
    }

    private void initAnimation() {
        // Pivot at 0.5 of the view's own width and height turns the arrow about its centre, over
        // 200 ms.
        rotate0Animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate0Animation.setDuration(200);
        rotate0Animation.setFillAfter(true);
        rotate180Animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate180Animation.setDuration(200);
        rotate180Animation.setFillAfter(true);
    }
}
