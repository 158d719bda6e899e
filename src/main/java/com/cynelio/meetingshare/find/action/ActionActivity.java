/*
 * Displays the detail page of one activity, identified by the mid intent extra, and drives the
 * sign-up, comment, reward, collect, share, map and calendar actions on it. Each onStart calls
 * requestNetFordata, which posts the same parameters twice to the detail endpoint. The first
 * response fills the views, writes ticket and place values to SharedPreferences, chains the
 * comment-list and sign-up-list requests, and sets the apply button through normalActStatus; the
 * second response only checks for a deleted activity and closes the loading dialog. Actions that
 * need a login read the "enterkey" preference, and when it is empty they open a LoginDialog whose
 * flag chooses the request code that onActivityResult handles later. The parsed detail field is
 * read by most handlers, and the onEventMainThread overloads react to posted Message,
 * payment-result and comment-deletion events by updating the composer, the reward count or the
 * whole page.
 */
package com.cynelio.meetingshare.find.action;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.provider.CalendarContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.base.PenglaiApplication;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.createevent.adapter.SignAdapter;
import com.cynelio.meetingshare.event.AlipayResultEvent;
import com.cynelio.meetingshare.event.DeleteCommentEvent;
import com.cynelio.meetingshare.event.WechatPayResultEvent;
import com.cynelio.meetingshare.find.adapter.CommentAdapter;
import com.cynelio.meetingshare.find.adapter.GroupTicketInfoAdapter;
import com.cynelio.meetingshare.find.adapter.TicketInfoAdapter;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.JsonRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.login.GetLoginVerifyCodeActivity;
import com.cynelio.meetingshare.login.NewLoginActivity;
import com.cynelio.meetingshare.model.ActionSignModule;
import com.cynelio.meetingshare.model.Collect;
import com.cynelio.meetingshare.model.CommentBean;
import com.cynelio.meetingshare.model.CreateComment;
import com.cynelio.meetingshare.model.NormalDetail;
import com.cynelio.meetingshare.model.TestJson;
import com.cynelio.meetingshare.my.adapter.MyCoopertionAdapter;
import com.cynelio.meetingshare.utils.AnimationUtil;
import com.cynelio.meetingshare.utils.CommonUtils;
import com.cynelio.meetingshare.utils.DateUtil;
import com.cynelio.meetingshare.utils.GsonUtil;
import com.cynelio.meetingshare.utils.KeyBoardUtil;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.TextFormat;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.utils.Utils;
import com.cynelio.meetingshare.utils.VerifyUtils;
import com.cynelio.meetingshare.widget.dialog.BindPhoneNumberDialog;
import com.cynelio.meetingshare.widget.dialog.LoadingDataDialog;
import com.cynelio.meetingshare.widget.dialog.LoginDialog;
import com.cynelio.meetingshare.widget.dialog.SelectorDialog;
import com.cynelio.meetingshare.widget.dialog.ShareDialog;
import com.cynelio.meetingshare.wxapi.WeChatLoginHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.net.URISyntaxException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

/**
 * Keeps the screen state in fields rather than passing it between calls. Each detail response
 * replaces detail, the request maps are created once and refilled by their getters, and isComment
 * and replyId decide which request the submit button sends. ButterKnife binds the view fields in
 * onCreate, so they can be used only after ButterKnife.bind has run.
 */
public class ActionActivity extends BaseActivity {
    @Bind(R.id.back_view)
    ImageView backView;
    @Bind(R.id.action_collection_icon)
    ImageButton collectIcon;
    @Bind(R.id.action_icon)
    ImageView actionIcon;
    @Bind(R.id.action_title)
    TextView actionTitle;
    @Bind(R.id.action_time)
    TextView actionTime;
    @Bind(R.id.action_location_text)
    TextView actionLocationText;
    @Bind(R.id.action_alreadyapply_count)
    TextView actionAlreadyapplyCount;
    @Bind(R.id.action_price)
    TextView actionPrice;
    @Bind(R.id.action_time_icon)
    ImageView actionTimeIcon;
    @Bind(R.id.actfirst_detail_area)
    RelativeLayout actionDetailArea;
    @Bind(R.id.action_location_area)
    RelativeLayout actionLocationArea;
    @Bind(R.id.action_location_icon)
    ImageView actionLocationIcon;
    @Bind(R.id.cancel_comment)
    TextView cancelView;
    @Bind(R.id.rob_sofa)
    TextView robSofaView;
    @Bind(R.id.shang_text)
    TextView shangText;
    @Bind(R.id.shang_icon)
    ImageButton shangIcon;
    @Bind(R.id.sponsor_logo)
    CircleImageView sponsorLogo;
    @Bind(R.id.comment_edit)
    EditText commentEdit;
    @Bind(R.id.commitcomment_btn)
    TextView commitcommentBtn;
    @Bind(R.id.action_time_area)
    RelativeLayout actionTimeArea;
    @Bind(R.id.comment_all_layout)
    RelativeLayout commentAllLayout;
    @Bind(R.id.comment_layout)
    LinearLayout commentLayout;
    @Bind(R.id.look_all)
    TextView lookAll;
    @Bind(R.id.comment_text_count)
    TextView commentTextCount;
    @Bind(R.id.more_signup_tv)
    TextView moreSignTv;
    @Bind(R.id.action_collect_and_share)
    RelativeLayout actionCollectAndShare;

    /**
     * Request code used when the reward screen is started from popupDialog. onActivityResult has
     * no case for it, so returning from that screen only brings the onStart refresh.
     */
    private static final int PARAM_REWARD_REQUEST = 2;
    /**
     * Request code for a login started with flag 0, which the comment and collect paths pass.
     * onActivityResult dismisses loginDialog for this code and the next one when the result code
     * is 200.
     */
    private static final int PARAM_COLLECTION_LOGIN_REQUEST = 3;
    /**
     * Request code for a login started with flag PARAM_COLLECTION_LOGIN_REQUEST, which the sponsor
     * adapter passes. The constant is also the flag that joinAction passes, and initLoginDialog
     * has no branch for 4, so that login starts without a result.
     */
    private static final int PARAM_ATTETION_LOGIN_REQUEST = 4;
    /**
     * Request code for a login started from the group flow (flag ACTGROUP). When it returns and a
     * token is now stored, onActivityResult repeats requestGroupInfo, so the user reaches the
     * group form without tapping again.
     */
    private static final int APPLY_MESSAGE_REQUEST_CODE = 5;
    @Bind(R.id.i_want_apply)
    TextView iWantApply;
    @Bind(R.id.cooperation)
    RecyclerView cooperationRecycler;
    @Bind(R.id.signup_recycler)
    RecyclerView signUpRecycler;
    @Bind(R.id.get_html)
    WebView getHtml;
    @Bind(R.id.comment_icon)
    TextView commentIcon;
    @Bind(R.id.act_havedata_frame)
    FrameLayout actHaveDataFrame;

    //true 为发表评论，false 为回复评论
    private boolean isComment;

    /**
     * Rebuilt with a new list each time comments load, either from requestgetcomment or from the
     * look-all click.
     */
    private CommentAdapter commentAdapter;
    /**
     * Activity id read from the "mid" extra in checkIntent; it is -1 when the extra is absent. It
     * goes into every request map and into the share URL.
     */
    public int mid;
    /**
     * Detail from the latest view-data response; null until that response arrives. The
     * payment-result handlers, saveCalender, selectBaidu, joinAction and requestGroupInfo read it
     * without a null check, so they need a finished load.
     */
    private NormalDetail.ResultBean detail;
    /**
     * Shared by getParams_2 and getQuestionParams. The token and mid entries therefore hold
     * whatever the last of those getters wrote.
     */
    private HashMap<String, Object> params;
    /**
     * Copied from the "current_lat" and "current_lng" preferences each time the map dialog opens;
     * they are empty strings when nothing was stored.
     */
    private String current_lat, current_lng;
    private HashMap<String, Object> collect_params;
    /**
     * Colon-separated pieces of the formatted start time. saveCalender reads indices 0 to 4 as
     * year, 1-based month, day, hour and minute, so DateUtil.formatNewData must yield at least
     * five pieces.
     */
    private String[] splitStartBegainTime;
    /**
     * Same layout as splitStartBegainTime, taken from the end time.
     */
    private String[] splitEndBegainTime;
    private HashMap<String, Object> commentParams;
    private HashMap<String, Object> replyparams;
    private HashMap<String, Object> putcommentparams;
    /**
     * Id of the comment being answered. A Message with what == 2 sets it, and commitReplay sends
     * it as "id".
     */
    private int replyId;
    private SignAdapter signAdapter;
    /**
     * Reward amount dialog; popupDialog replaces it each time it runs.
     */
    private Dialog dialog;
    /**
     * Index into detail's ticket list that picks the begin time sent to the reward screen. Nothing
     * in this class assigns it, so it stays 0 and the first ticket's time is used.
     */
    private int position;
    /**
     * Value of the "params_manager_finish_type" extra (default 0). It is passed on under the same
     * key to the ticket-choice and information screens.
     */
    public int finishType;


    @Bind(R.id.nocomment)
    public RelativeLayout nocommentArea;
    @Bind(R.id.sign_content)
    RelativeLayout signContent;
    @Bind(R.id.sign_layout)
    RelativeLayout signLayout;
    private MyCoopertionAdapter coopertionAdapter;
    private LoginDialog loginDialog;
    private WebSettings webSetting;
    @Bind(R.id.comment_area)
    RelativeLayout commentArea;

    @Bind(R.id.boom1)
    ImageView boomView1;
    @Bind(R.id.boom2)
    ImageView boomView2;
    @Bind(R.id.boom3)
    ImageView boomView3;
    @Bind(R.id.boom4)
    ImageView boomView4;
    @Bind(R.id.boom5)
    ImageView boomView5;

    /**
     * Five one-shot bursts played on boomView1 to boomView5 after a successful collect;
     * initAnimation builds them once and they are reused.
     */
    private AnimationSet animationSet1, animationSet2, animationSet3, animationSet4, animationSet5;

    @Bind(R.id.ticket_detail_list)
    RecyclerView ticketDetailList;
    @Bind(R.id.ticket_group_act)
    RecyclerView ticketGroupList;

    @Bind(R.id.action_alreadyapply_look)
    TextView actionAlreadyapplyLook;
    @Bind(R.id.action_comment_list)
    RecyclerView actionCommentList;
    @Bind(R.id.action_spell_group_scale)
    TextView actionSpellGroupScale;
    @Bind(R.id.group_ticket_area)
    LinearLayout groupArea;
    private LoadingDataDialog loadingDialog;
    /**
     * Login flag for the group flow, and also the "type" value put in the bundle for
     * InformationActivity.
     */
    private static final int ACTGROUP = 1;
    /**
     * Extra key under which mid is passed to MoreSignSponsorActivity.
     */
    public static final String ACTION_MID = "action_mid";
    private WeChatLoginHelper weChatLogin;
    /**
     * Becomes true after look all loads the long list. From then on requestgetcomment asks for 100
     * comments and keeps look all hidden.
     */
    private boolean isopenComment = false;
    /**
     * Single-entry list of question groups built by requestGroupInfo and handed on inside the
     * group ticket header.
     */
    private ArrayList<TestJson.TickettypeBean.TicketcountBean> ticketCounts;
    @Bind(R.id.act_scrollview)
    NestedScrollView actScrollview;
    /**
     * Whether signLayout is currently shown. The scroll listener flips it together with the appear
     * and disappear animations.
     */
    boolean visible = true;
    /**
     * Scroll distance gathered in the direction that would change signLayout's state; it is reset
     * to 0 after each switch.
     */
    private int distance;
    private NormalDetail actDetail;
    /**
     * Shown in onCreate and dismissed by the success callback of the deletion-check request. On a
     * network failure only a toast appears, and the dialog can be cancelled by the user.
     */
    private LoadingDataDialog loadingDataDialog;
    /**
     * Countdown shown on iWantApply while sign-up has not opened. It is held so it can be
     * cancelled before a new one starts.
     */
    private MyCountDownTimer countDownTimer;
    @Bind(R.id.current_act_deleteded)
    TextView currentActDeleted;

    /**
     * Builds the screen but sends no request here. requestNetFordata first runs from onStart,
     * which follows onCreate, so the loading dialog shown here stays up until the deletion-check
     * request succeeds or the user cancels it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_action);
        ButterKnife.bind(this);
        // The base activity's action bar and divider are hidden; this layout has its own back view
        // bound to back_view.
        actionBar.setVisibility(View.GONE);
        baseLine.setVisibility(View.GONE);
        loadingDataDialog = new LoadingDataDialog.Builder(this)
                .setHint(getString(R.string.loadinging)).setCancelable(true).build();
        loadingDataDialog.show();
        // The value from checkIntent is also stored in preferences here, before any request can
        // run.
        SharedPreferencesUtil.saveInt(getApplicationContext(), "mid", mid);
        weChatLogin = new WeChatLoginHelper(this);
        // The animations are built before any collect tap can play them. The input listeners are
        // then set up by initView.
        initAnimation();
        initView();

    }

    /**
     * Only prepares the avatar and the comment input. The data-driven views are filled later by
     * requestNetFordata.
     */
    private void initView() {


        //用户没登录状态下不采用任何请求
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""))) {
            //设置默认头像
            Glide.with(getApplicationContext())
                    .load(SharedPreferencesUtil.getString(getApplicationContext(), "default_avatar", ""))
                    .into(sponsorLogo);
        }

        // Keeps the submit button in step with the input: it is enabled and in the base color for
        // any non-empty text, and disabled and gray for empty text.
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    commitcommentBtn.setEnabled(true);
                    commitcommentBtn.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.baseColor));
                } else {
                    commitcommentBtn.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_999));
                    commitcommentBtn.setEnabled(false);
                }
                // Called on every change so that VerifyUtils can apply its 300-character limit to
                // commentEdit.
                VerifyUtils.verifyCharLength(ActionActivity.this, commentEdit, 300);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Each set moves one burst image from its own position by a fixed pixel offset over 600 ms,
     * slowing down with a factor of 2 toward the end.
     */
    private void initAnimation() {
        animationSet1 = new AnimationSet(true);
        // TranslateAnimation takes (fromX, toX, fromY, toY). This one moves 50 pixels straight
        // down; set 2 goes 47 left and 15 down, set 3 goes 15 left and 47 up, set 4 goes 30 right
        // and 40 up, and set 5 goes 47 right and 15 down.
        TranslateAnimation trans1Animation = new TranslateAnimation(0, 0, 0, 50); // 平移
        animationSet1.addAnimation(trans1Animation);
        animationSet1.setDuration(600); // 动画时间毫秒数
        animationSet1.setInterpolator(new DecelerateInterpolator(2.0f));

        animationSet2 = new AnimationSet(true);
        TranslateAnimation trans2Animation = new TranslateAnimation(0, -47, 0, 15); // 平移
        animationSet2.addAnimation(trans2Animation);
        animationSet2.setDuration(600); // 动画时间毫秒数
        animationSet2.setInterpolator(new DecelerateInterpolator(2.0f));

        animationSet3 = new AnimationSet(true);
        TranslateAnimation trans3Animation = new TranslateAnimation(0, -15, 0, -47); // 平移
        animationSet3.addAnimation(trans3Animation);
        animationSet3.setDuration(600);
        animationSet3.setInterpolator(new DecelerateInterpolator(2.0f));

        animationSet4 = new AnimationSet(true);
        TranslateAnimation trans4Animation = new TranslateAnimation(0, 30, 0, -40);
        animationSet4.addAnimation(trans4Animation);
        animationSet4.setDuration(600);
        animationSet4.setInterpolator(new DecelerateInterpolator(2.0f));

        animationSet5 = new AnimationSet(true);
        TranslateAnimation trans5Animation = new TranslateAnimation(0, 47, 0, 15);
        animationSet5.addAnimation(trans5Animation);
        animationSet5.setDuration(600);
        animationSet5.setInterpolator(new DecelerateInterpolator(2.0f));
        // Only the last set has a listener. collection starts all five sets in the same callback
        // with the same 600 ms duration, so this end hides all five images together.
        animationSet5.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                boomView1.setVisibility(View.GONE);
                boomView2.setVisibility(View.GONE);
                boomView3.setVisibility(View.GONE);
                boomView4.setVisibility(View.GONE);
                boomView5.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Reloads the whole page each time the activity becomes visible, so the data is read again
     * after returning from any screen started here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        requestNetFordata();
    }

    /**
     * Registers the scroll-view listeners. requestNetFordata calls this on every load, and each
     * set call replaces the previous listener rather than adding another one.
     */
    private void initValue() {
        actScrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch or a drag on the page closes the keyboard and the comment bar and brings
                // back the apply button. Returning false leaves the event to the scroll view, so
                // scrolling still works.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        KeyBoardUtil.closeKeybord(commentEdit, ActionActivity.this);
                        commentAllLayout.setVisibility(View.GONE);
                        iWantApply.setVisibility(View.VISIBLE);
                        break;
                }
                return false;
            }
        });
        actScrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
                                       int oldScrollY) {

                // dy is positive when the content scrolls back toward the top and negative when it
                // scrolls further down.
                int dy = oldScrollY - scrollY;
                // The state switches on the event after distance has picked up any amount in the
                // pending direction, so there is no minimum distance. Example: while shown, a
                // 5-pixel downward step makes distance -5, and the next event hides signLayout and
                // resets distance to 0.
                if (visible && distance < 0) {
                    AnimationUtil.disappearAnim(ActionActivity.this, signLayout);
                    visible = !visible;
                    distance = 0;
                } else if (!visible && distance > 0) {
                    AnimationUtil.appearAnim(ActionActivity.this, signLayout);
                    visible = !visible;
                    distance = 0;
                }

                // Only movement that would change the current state is added: downward steps while
                // shown, upward steps while hidden.
                if ((visible && dy < 0) || (!visible && dy > 0)) {
                    distance += dy;
                }
            }
        });
    }


    /**
     * Posts the detail parameters twice, once through BaseRequest for the view data and once
     * through JsonRequest for the deletion check. It then re-registers the scroll listeners.
     */
    private void requestNetFordata() {
        new BaseRequest(Url.MEETING_APPLY_LIST, new Gson().toJson(getParams_2()))
                .post(new ResponseInterface() {
                    @Override
                    public void onResponseSuccess(String response, int count) {
                        if (!TextUtils.isEmpty(response)) {
                            // fastjson parses the response straight into ResultBean, while the
                            // second request parses its result as the whole NormalDetail with
                            // Gson.
                            detail = JSON.parseObject(response, NormalDetail.ResultBean.class);
                            // A commentflag of 1 shows the comment input area; any other value
                            // hides it.
                            if (detail.getCommentflag() == 1) {
                                commentLayout.setVisibility(View.VISIBLE);
                            } else {
                                commentLayout.setVisibility(View.GONE);
                            }
                            // A collect of 1 shows the pressed collect icon and 0 shows the normal
                            // one; other values leave the icon as it is.
                            int collect = detail.getCollect();
                            if (collect == 0) {
                                collectIcon.setImageResource(R.mipmap.ic_collection_normal);
                            } else if (collect == 1) {
                                collectIcon.setImageResource(R.mipmap.ic_collection_pressed);
                            }
                            String pic = detail.getPic();
                            if (!TextUtils.isEmpty(pic)) {
                                Glide.with(getApplicationContext()).load(pic).into(actionIcon);
                            }
                            // The meeting name, the start time and the trimmed address are also
                            // saved to preferences, each only when non-empty, so an empty value
                            // keeps the last stored one.
                            String meetingname = detail.getMeetingname();
                            if (!TextUtils.isEmpty(meetingname)) {
                                actionTitle.setText(meetingname);
                                SharedPreferencesUtil.saveString(getApplicationContext(), "actionname", meetingname);
                            }
                            // A soldticket of -1 leaves the previous count text in place.
                            int soldticket = detail.getSoldticket();
                            if (soldticket != -1) {
                                actionAlreadyapplyCount.setText(String.valueOf(soldticket));
                            }
                            actionAlreadyapplyLook.setText(String.valueOf(detail.getViewnum()));

                            // A null price shows 0.00. Otherwise TextFormat.formatMoney formats
                            // the double value into the rmb string.
                            if (detail.getPrice() != null) {
                                actionPrice.setText(getResources().getString(R.string.rmb, TextFormat.formatMoney(detail.getPrice().doubleValue())));
                            } else {
                                actionPrice.setText(getResources().getString(R.string.rmb, "0.00"));
                            }
                            // The reward text is rebuilt from playnum on every load, which
                            // replaces any count the payment-result handlers set locally.
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.reward_num, detail.getPlaynum()));
                            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.stateColor));
                            // Colors only the single character at offset 2 of the reward_num text.
                            // This lines up with a one-digit count. The Alipay and WeChat handlers
                            // widen the span for larger counts, while this one does not.
                            spannableStringBuilder.setSpan(span, 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            shangText.setText(spannableStringBuilder);
                            long starttime = detail.getStarttime();
                            long endtime = detail.getEndtime();
                            String calendarStartTime = DateUtil.formatNewData(starttime);
                            String calendarEndTime = DateUtil.formatNewData(endtime);
                            // The split pieces are kept for saveCalender. They are not checked
                            // here, so how many there are depends only on DateUtil.formatNewData.
                            splitStartBegainTime = calendarStartTime.split(":");
                            splitEndBegainTime = calendarEndTime.split(":");

                            String start_time = DateUtil.formatDataToHour(starttime);
                            String end_time = DateUtil.formatDataToHour(endtime);
                            // The start time is saved only when both ends format to non-empty
                            // text, and the screen then shows them as "start - end".
                            if (!TextUtils.isEmpty(start_time) && !TextUtils.isEmpty(end_time)) {
                                SharedPreferencesUtil.saveString(getApplicationContext(), "actionstarttime", start_time);
                                actionTime.setText(start_time + " - " + end_time);
                            }
                            String address = detail.getAddress();
                            if (!TextUtils.isEmpty(address)) {
                                // Drops one trailing dash: "Room 5-" becomes "Room 5", and "A--"
                                // becomes "A-", because lastIndexOf finds the final dash.
                                if (address.endsWith("-")) {
                                    address = address.substring(0, address.lastIndexOf("-"));
                                }
                                actionLocationText.setText(address);
                                SharedPreferencesUtil.saveString(getApplicationContext(), "actionlocation", address);
                            }
                            List<NormalDetail.ResultBean.SponsorsBean> sponsors = detail.getSponsors();
                            // The layout manager is set once. Later refreshes build a new sponsor
                            // adapter with the new list. It is set on the RecyclerView again each
                            // time.
                            if (coopertionAdapter == null) {
                                // Each list on this page sits inside the scroll view, so its
                                // layout manager refuses vertical scrolling and the outer
                                // NestedScrollView does all the scrolling.
                                cooperationRecycler.setLayoutManager(new LinearLayoutManager(ActionActivity.this, LinearLayoutManager.VERTICAL, false) {
                                    @Override
                                    public boolean canScrollVertically() {
                                        return false;
                                    }
                                });
                                // The adapter callback opens the login dialog with flag
                                // PARAM_COLLECTION_LOGIN_REQUEST, which makes initLoginDialog
                                // start the login for PARAM_ATTETION_LOGIN_REQUEST.
                                coopertionAdapter = new MyCoopertionAdapter(sponsors, ActionActivity.this, (position, textView) -> {
                                    initLoginDialog(PARAM_COLLECTION_LOGIN_REQUEST);
                                });
                            } else {
                                coopertionAdapter = new MyCoopertionAdapter(sponsors, ActionActivity.this, (position, textView) -> {
                                    initLoginDialog(PARAM_COLLECTION_LOGIN_REQUEST);
                                });
                            }
                            cooperationRecycler.setAdapter(coopertionAdapter);

                            // An empty introduction hides the whole detail area. With text, the
                            // WebView gets JavaScript and a single-column layout.
                            String introduction = detail.getIntroduction();
                            if (TextUtils.isEmpty(introduction)) {
                                actionDetailArea.setVisibility(View.GONE);
                            } else {
                                webSetting = getHtml.getSettings();
                                try {
                                    webSetting.setJavaScriptEnabled(true);
                                    webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
                                } catch (Exception e) {

                                }
                                webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                                // Jsoup.clean keeps only the tags and attributes of the relaxed
                                // whitelist, plus style on every element. getNewContent then sizes
                                // the images to the view width before the HTML is loaded with no
                                // base URL.
                                String introductionHtml = Jsoup.clean(introduction, Whitelist.relaxed().addAttributes(":all", "style"));
                                getHtml.loadDataWithBaseURL(null, getNewContent(introductionHtml), "text/html", "utf-8", null);
                            }

                            // The comment list is requested only after a detail response arrives,
                            // so every page load also reloads the comments.
                            requestgetcomment();
                            //默认门票信息列表
                            ticketDetailList.setLayoutManager(new LinearLayoutManager
                                    (ActionActivity.this, LinearLayoutManager.VERTICAL, false) {
                                @Override
                                public boolean canScrollVertically() {
                                    return false;
                                }
                            });
                            // A new ticket adapter is set on every load and receives the ticket
                            // list, the meeting type and the scale.
                            List<NormalDetail.ResultBean.TicketsBean> tickets_info = detail.getTickets();
                            TicketInfoAdapter ticketInfoAdapter = new TicketInfoAdapter(tickets_info, ActionActivity.this, detail.getMeetingtype(), detail.getScale());
                            ticketDetailList.setAdapter(ticketInfoAdapter);
                            //已报名列表
                            signUpRecycler.setLayoutManager(new LinearLayoutManager(ActionActivity.this, LinearLayoutManager.HORIZONTAL, false));

                            // The sign-up strip asks for the first page of 10 entries. An empty or
                            // missing list hides the section, and a null parse result leaves the
                            // section as it was.
                            HashMap<String, Object> signParams = new HashMap<>();
                            signParams.put("mid", mid);
                            signParams.put("currentpage", 1);
                            signParams.put("pagesize", 10);
                            new BaseRequest(Url.ALREADY_APPLY, new Gson().toJson(signParams)).post(new ResponseInterface() {
                                @Override
                                public void onResponseSuccess(String response, int count) {
                                    if (!TextUtils.isEmpty(response)) {
                                        ActionSignModule actionSignModule = JSON.parseObject(response, ActionSignModule.class);
                                        if (actionSignModule != null) {
                                            List<ActionSignModule.ApplyListBean> applyList = actionSignModule.getApplyList();
                                            if (applyList != null && applyList.size() > 0) {
                                                signContent.setVisibility(View.VISIBLE);
                                                signAdapter = new SignAdapter(ActionActivity.this, applyList);
                                                signUpRecycler.setAdapter(signAdapter);
                                            } else {
                                                signContent.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onResponseFail(boolean success, String errorInf) {
                                }
                            });
                            // A meetingtype of 0 marks a plain activity and 1 a group one. Both
                            // set the apply button, and group ones also show the scale and the
                            // open-group list; any other value leaves the button unchanged.
                            if (detail.getMeetingtype() == 0) {
                                normalActStatus();
                            } else if (detail.getMeetingtype() == 1) {
                                //拼团活动
                                normalActStatus();

                                actionSpellGroupScale.setVisibility(View.VISIBLE);
                                actionSpellGroupScale.setText(getString(R.string.group_buy, detail.getScale()));
                                //拼团信息
                                if (detail.getRandomn() == null || detail.getRandomn().size() <= 0) {
                                    groupArea.setVisibility(View.GONE);
                                } else {
                                    groupArea.setVisibility(View.VISIBLE);
                                    ticketGroupList.setLayoutManager(new LinearLayoutManager(ActionActivity.this, LinearLayoutManager.VERTICAL, false) {
                                        @Override
                                        public boolean canScrollVertically() {
                                            return false;
                                        }
                                    });
                                    GroupTicketInfoAdapter groupTicketInfoAdapter = new GroupTicketInfoAdapter(detail.getRandomn(), ActionActivity.this);
                                    ticketGroupList.setAdapter(groupTicketInfoAdapter);
                                }

                            }

                            //报名购票拼团使用价格
                            if (detail.getTickets().size() > 0) {
                                // Three forms of the first ticket's price are stored.
                                // String.valueOf and toString give the same BigDecimal text, e.g.
                                // "12.5" both times, and the third is a currency text in the
                                // default locale with at most two decimals, such as 12.50 with the
                                // locale's symbol.
                                SharedPreferencesUtil.saveString(getApplicationContext(), "actionprice", String.valueOf(detail.getTickets().get(0).getPrice()));
                                //存储门票浮点型价格
                                BigDecimal price = detail.getTickets().get(0).getPrice();
                                SharedPreferencesUtil.saveString(getApplicationContext(), "floatsumprice", price.toString());
                                NumberFormat format = NumberFormat.getCurrencyInstance();
                                format.setMaximumFractionDigits(2);
                                SharedPreferencesUtil.saveString(getApplicationContext(), "ticketsumprice", format.format(price));
                            }
                            //存门票数量
                            SharedPreferencesUtil.saveInt(getApplicationContext(), "sumticketcount", 1);
                        }

                    }

                    @Override
                    public void onResponseFail(boolean success, String errorInf) {

                    }
                });

        // This request goes to the same endpoint as the one above, but it is parsed as the full
        // NormalDetail envelope. It is used only to detect a deleted activity. Because of the
        // null check, actDetail is parsed only on
        // the first load. Later refreshes from onStart or comment deletion do not update it or the
        // deleted-state views.
        JsonRequest.create().post(Url.MEETING_APPLY_LIST, getParams_2(), new JsonRequest.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Only a non-empty result is parsed, and only on the first load. A failed envelope
                // then decides between the deletion notice and the normal content.
                if (!TextUtils.isEmpty(result)) {
                    if (actDetail == null) {
                        actDetail = GsonUtil.parseJsonToBean(result, NormalDetail.class);
                        // A successful envelope changes no visibility, so the defaults from the
                        // layout stay in place.
                        if (!actDetail.isSuccess()) {
                            // The message must match the server's deletion text exactly. Any other
                            // failure message keeps the normal content and the collect and share
                            // bar visible.
                            if (TextUtils.equals("此活动已经被删除!", actDetail.getMsg())) {
                                currentActDeleted.setVisibility(View.VISIBLE);
                                currentActDeleted.setText(actDetail.getMsg());
                                actHaveDataFrame.setVisibility(View.GONE);
                                actionCollectAndShare.setVisibility(View.GONE);
                            } else {
                                actHaveDataFrame.setVisibility(View.VISIBLE);
                                currentActDeleted.setVisibility(View.GONE);
                                actionCollectAndShare.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                // Dismissed on every success callback, parsed or not, including later refreshes
                // where the dialog is already hidden. A failure leaves it showing.
                loadingDataDialog.dismiss();
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.showToast(getResources().getString(R.string.net_state));
            }
        });
        // Runs right after the posts, before either response arrives; the listeners do not read
        // detail.
        initValue();
    }

    /**
     * Maps detail's ticketstatus to the apply button's text, color and clickability, and for open
     * group activities also to its click handler.
     */
    private void normalActStatus() {
        int ticketstatus = detail.getTicketstatus();
        // Cancels the timer from an earlier load, so two countdowns do not write to iWantApply at
        // once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        switch (ticketstatus) {
            case 0://报名未开始
                iWantApply.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.graytextcolor));
                iWantApply.setClickable(false);
                // counttime is the time in milliseconds until sign-up opens. The button counts
                // down once a second and shows the wantsign text at the end. The timer is kept and
                // cancelled on each refresh and at destroy.
                countDownTimer = new MyCountDownTimer(detail.getCounttime(), 1000, iWantApply);
                countDownTimer.start();
                break;
            case 1://我要报名
                // Status 1 sets only the text. Color and clickability stay as the layout or
                // MyCountDownTimer.onFinish left them.
                if (detail.getMeetingtype() == 0) {
                    //普通活动
                    iWantApply.setText("我要报名");
                } else {
                    //拼团活动
                    iWantApply.setText("我要开团" + "(" + detail.getScale() + "人团)");
                    // Replaces the click listener that ButterKnife set for i_want_apply. For group
                    // activities a tap therefore opens the group form through requestRequestions
                    // instead of calling joinAction.
                    iWantApply.setOnClickListener((View view) -> {
                        //获取开团信息
                        requestRequestions();

                    });

                }

                break;
            case 2://活动中
                // Statuses 2, 3 and 4 gray the button out with the in-progress, ended or closed
                // text. Values above 4 change nothing.
                iWantApply.setText("活动中");
                iWantApply.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.graytextcolor));
                iWantApply.setClickable(false);
                break;
            case 3://活动结束
                iWantApply.setText("已结束");
                iWantApply.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.graytextcolor));
                iWantApply.setClickable(false);
                break;
            case 4://报名截止
                iWantApply.setText("报名截止");
                iWantApply.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.graytextcolor));
                iWantApply.setClickable(false);
                break;
        }
    }

    /**
     * Checks the login token. Without one, the dialog opens with ACTGROUP, whose login result
     * comes back as APPLY_MESSAGE_REQUEST_CODE and restarts requestGroupInfo.
     */
    private void requestRequestions() {
        if ("".equals(SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""))) {
            initLoginDialog(ACTGROUP);
        } else {
            requestGroupInfo();
        }


    }

    /**
     * Loads the sign-up questions for the group ticket. It then opens InformationActivity with one
     * ticket group built from the first ticket's name and price and from detail's scale.
     */
    private void requestGroupInfo() {
        new BaseRequest(Url.APPLY_MESSAGE, new Gson().toJson(getQuestionParams()))
                .setProgressBar(null)
                .post(new ResponseInterface() {
                    @Override
                    public void onResponseSuccess(String response, int count) {
                        // The response is a JSON array of question objects. Each one is copied
                        // into a new TypeproblemsBean through its constructor, with field name,
                        // required flag, mid, sid, type and options.
                        List<TestJson.TickettypeBean.TicketcountBean.TypeproblemsBean> typeproblemsBeen = JSON.parseArray(response, TestJson.TickettypeBean.TicketcountBean.TypeproblemsBean.class);


                        //活动一个门票组
                        ArrayList<TestJson.TickettypeBean> headers = new ArrayList<>();
                        ticketCounts = new ArrayList<>();
                        ArrayList<TestJson.TickettypeBean.TicketcountBean.TypeproblemsBean> typeproblemsBeanArrayList = new ArrayList<>();
                        for (int j = 0; j < typeproblemsBeen.size(); j++) {
                            typeproblemsBeanArrayList.add(new TestJson.TickettypeBean.TicketcountBean.TypeproblemsBean(
                                    typeproblemsBeen.get(j).getFieldname(),
                                    typeproblemsBeen.get(j).getIsrequire(),
                                    typeproblemsBeen.get(j).getMid(),
                                    typeproblemsBeen.get(j).getSid(),
                                    typeproblemsBeen.get(j).getType(),
                                    typeproblemsBeen.get(j).getOptions()));
                        }
                        // All the questions go into one TicketcountBean, and that goes into one
                        // TickettypeBean, so the next screen receives exactly one ticket type.
                        ticketCounts.add(new TestJson.TickettypeBean.TicketcountBean(typeproblemsBeanArrayList));
                        headers.add(new TestJson.TickettypeBean(
                                detail.getScale(),
                                detail.getTickets().get(0).getName(),
                                detail.getTickets().get(0).getPrice(),
                                ticketCounts));
                        //开团
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", ACTGROUP);
                        bundle.putSerializable("group_ticket", headers);
                        bundle.putInt("group_type", 4);
                        // The meeting name comes from detail, which is already set here.
                        bundle.putString("meetingname", detail.getMeetingname());
                        bundle.putInt("params_manager_finish_type", finishType);
                        Utils.startActivity(ActionActivity.this, InformationActivity.class, bundle);
                    }

                    @Override
                    public void onResponseFail(boolean success, String errorInf) {
                        ToastUtils.show(errorInf);
                    }
                });
    }

    /**
     * Loads the first page of comments: 3 while collapsed and 100 once expanded. It switches
     * between the empty view and the list based on the count the callback reports.
     */
    private void requestgetcomment() {
        new BaseRequest(Url.COMMET_LIST, new Gson().toJson(getCommentParams(isopenComment ? 100 : 3)))
                .post(new ResponseInterface() {
                    @Override
                    public void onResponseSuccess(String response, int count) {
                        List<CommentBean> comments = JSON.parseArray(response, CommentBean.class);
                        // count, not the size of the returned list, drives the header text and the
                        // look-all check. Example: a count of 7 with a 3-item page shows "评论·7",
                        // three comments and look all.
                        commentTextCount.setText("评论·" + count);
                        if (count <= 0) {
                            lookAll.setVisibility(View.GONE);
                            actionCommentList.setVisibility(View.GONE);
                            commentIcon.setVisibility(View.GONE);
                            nocommentArea.setVisibility(View.VISIBLE);
                        } else {
                            lookAll.setVisibility(View.VISIBLE);
                            actionCommentList.setVisibility(View.VISIBLE);
                            commentIcon.setVisibility(View.VISIBLE);
                            nocommentArea.setVisibility(View.GONE);
                            if (count > 3 && !isopenComment) {
                                lookAll.setVisibility(View.VISIBLE);
                            } else {
                                lookAll.setVisibility(View.GONE);
                            }
                            actionCommentList.setLayoutManager(new LinearLayoutManager(ActionActivity.this, LinearLayoutManager.VERTICAL, false) {
                                @Override
                                public boolean canScrollVertically() {
                                    return false;
                                }
                            });
                            // Each load builds a new adapter. Its callback opens the login dialog
                            // with flag 0, which maps to PARAM_COLLECTION_LOGIN_REQUEST.
                            commentAdapter = new CommentAdapter(comments, ActionActivity.this, mid, () -> {
                                initLoginDialog(0);
                            });
                            actionCommentList.setAdapter(commentAdapter);
                        }
                    }

                    @Override
                    public void onResponseFail(boolean success, String errorInf) {

                    }
                });

    }


    //发表评论
    private void commitComment() {
        // Posts a new top-level comment built by getputcommentparams from the input text at the
        // moment of the call.
        JsonRequest.create().post(Url.COMMET_SAVE, getputcommentparams(), new JsonRequest.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    CreateComment createComment = GsonUtil.parseJsonToBean(result, CreateComment.class);
                    // On success the composer closes, the text is cleared and the list reloads.
                    // isComment turns false, so the next submit goes to commitReplay unless the
                    // comment icon is tapped again.
                    if (createComment.isSuccess()) {
                        commentAllLayout.setVisibility(View.GONE);
                        nocommentArea.setVisibility(View.GONE);
                        iWantApply.setVisibility(View.VISIBLE);
                        commentEdit.setText("");
                        isComment = false;
                        KeyBoardUtil.closeKeybord(commentEdit, getApplicationContext());
                        requestgetcomment();
                    } else {
                        // A failed envelope shows the no-comment area, and the typed text stays in
                        // the input.
                        nocommentArea.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.showToast(getResources().getString(R.string.net_state));
            }
        });
    }

    //评论回复

    public void onEventMainThread(Message msg) {
        // what 2 opens the composer in reply mode: the apply button hides, the keyboard opens and
        // replyId is taken from msg.obj, which must be an Integer for the cast.
        switch (msg.what) {
            case 2:
                commentAllLayout.setVisibility(View.VISIBLE);
                iWantApply.setVisibility(View.GONE);
                commentEdit.requestFocus();
                KeyBoardUtil.openKeybord(commentEdit, getApplicationContext());
                replyId = (int) msg.obj;
                isComment = false;
                break;
        }
        // Apart from the switch, a Message whose obj is the text "params_manager_finish_type" and
        // whose what is 0 closes this screen.
        if (msg.obj instanceof CharSequence && TextUtils.equals("params_manager_finish_type", (CharSequence) msg.obj)) {
            if (msg.what == 0) {
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        // The keyboard is closed on pause and again on stop, so it does not stay open over the
        // next screen.
        super.onPause();
        KeyBoardUtil.closeKeybord(commentEdit, getApplicationContext());
    }

    @Override
    protected void onStop() {
        super.onStop();
        KeyBoardUtil.closeKeybord(commentEdit, getApplicationContext());
    }


    private void joinAction() {

        // Without a login token the dialog opens with flag PARAM_ATTETION_LOGIN_REQUEST.
        // initLoginDialog has no branch for 4, so the login screen starts without a result.
        if ("".equals(SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""))) {
            initLoginDialog(PARAM_ATTETION_LOGIN_REQUEST);
        } else {
            // With a token, the ticket list goes to ChoseTicketsActivity, and a null or empty list
            // makes the tap do nothing. detail must already be loaded, because it is read without
            // a check.
            List<NormalDetail.ResultBean.TicketsBean> tickets = detail.getTickets();
            if (tickets != null && tickets.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("meetingname", detail.getMeetingname());
                // The list is cast to Serializable, so the concrete list the parser produced has
                // to implement that interface.
                bundle.putSerializable("ticket_info", (Serializable) tickets);
                bundle.putInt("params_manager_finish_type", finishType);
                Utils.startActivity(ActionActivity.this, ChoseTicketsActivity.class, bundle);
            }

        }
    }

    /**
     * Returns -1 for text that is not a number, and the amount check then rejects -1 as below
     * 0.01.
     */
    private double parseMoney(String money) {
        try {
            return Double.parseDouble(money);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    //赞赏
    private void give() {
        popupDialog();
    }

    /**
     * Shows the reward amount dialog at 80% of the screen width and opens the keyboard on its
     * input.
     */
    private void popupDialog() {
        dialog = new Dialog(this, R.style.TransationDialog);
        dialog.setContentView(R.layout.giveshang);
        EditText getshang = (EditText) dialog.findViewById(R.id.shang_edit);
        TextView shangText = (TextView) dialog.findViewById(R.id.dialog_shang_text);
        ImageView shang = (ImageView) dialog.findViewById(R.id.dialog_shang_icon);
        getshang.requestFocus();
        KeyBoardUtil.openKeybord(getshang, this);
        shang.setOnClickListener((View view) -> {
            String money = getshang.getText().toString().trim();
            // Empty input only colors the label with the warning color. Amounts below 0.01 or
            // above 200 show a toast: "0.005" and "abc" (parsed as -1) fail, "200" passes and
            // "200.01" fails.
            if (TextUtils.isEmpty(money)) {
                shangText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.warncolor));
            } else if (((parseMoney(money) < 0.01) || (parseMoney(money) < 0 || parseMoney(money) > 200))) {
                ToastUtils.show(getString(R.string.money_out_range));
            } else {
                // A valid amount starts GiveActivity for PARAM_REWARD_REQUEST with the name, the
                // ticket begin time, the trimmed amount text, the address and mid. Without detail
                // nothing starts, but the dialog still closes.
                if (detail != null) {
                    getshang.clearFocus();
                    KeyBoardUtil.closeKeybord(getshang, this);
                    startActivityForResult(new Intent(ActionActivity.this, GiveActivity.class)
                            .putExtra("shang_act_name", detail.getMeetingname())
                            .putExtra("act_time", detail.getTickets().get(position).getBegintime())
                            .putExtra("shang_money", getshang.getText().toString().trim())
                            .putExtra("act_location", detail.getAddress())
                            .putExtra("mid", mid), PARAM_REWARD_REQUEST);
                }
                dialog.dismiss();
            }

        });
        // The window width is 80% of the display width; for example, 1080 pixels become 864.
        Window window = dialog.getWindow();
        if (window != null) {
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (display.getWidth() * 0.8);
            window.setAttributes(params);
        }
        dialog.show();
        // This listener is set after show. On any dismissal it clears focus and closes the
        // keyboard for both the amount input and the comment input.
        dialog.setOnDismissListener((DialogInterface dialog1) -> {
            getshang.clearFocus();
            KeyBoardUtil.closeKeybord(getshang, this);
            commentEdit.clearFocus();
            KeyBoardUtil.closeKeybord(commentEdit, this);
        });
    }

    /**
     * Handles a posted payment result, and only the exact type "successful" changes anything. The
     * count is raised by one locally and redrawn, with no new request.
     */
    public void onEventMainThread(AlipayResultEvent event) {
        if (event.getResultType().equals("successful")) {
            // The text is built with playnum + 1 before detail is updated, so both end up holding
            // the new count. Example: playnum 9 becomes 10, and the span covers offsets 2 to 4.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.reward_num, detail.getPlaynum() + 1));
            detail.setPlaynum(detail.getPlaynum() + 1);
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.stateColor));
            // The span covers every digit of the new count.
            if (detail.getPlaynum() <= 9) {
                spannableStringBuilder.setSpan(span, 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (detail.getPlaynum() <= 99) {
                spannableStringBuilder.setSpan(span, 2, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (detail.getPlaynum() <= 999) {
                spannableStringBuilder.setSpan(span, 2, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (detail.getPlaynum() <= 9999) {
                spannableStringBuilder.setSpan(span, 2, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (detail.getPlaynum() <= 99999) {
                spannableStringBuilder.setSpan(span, 2, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (detail.getPlaynum() >= 100000) {
                spannableStringBuilder.setSpan(span, 2, 2 + String.valueOf(detail.getPlaynum()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            shangText.setText(spannableStringBuilder);
        }

    }

    /**
     * Same update as the other payment handler, but the span end comes from the digit count.
     * Example: a new count of 123 gives 2 + 3, an end offset of 5.
     */
    public void onEventMainThread(WechatPayResultEvent event) {
        if (event.getResultType().equals("successful")) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.reward_num, detail.getPlaynum() + 1));
            detail.setPlaynum(detail.getPlaynum() + 1);
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.stateColor));
            // The span covers every digit of the new count.
            spannableStringBuilder.setSpan(span, 2, 2 + String.valueOf(detail.getPlaynum()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shangText.setText(spannableStringBuilder);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login codes 3 and 4 close loginDialog when the result code is 200. Code 5 repeats the
        // group request whenever a token now exists, whatever the result code; other codes take no
        // action.
        switch (requestCode) {
            case PARAM_COLLECTION_LOGIN_REQUEST:
            case PARAM_ATTETION_LOGIN_REQUEST:
                if (resultCode == 200) {
                    if (loginDialog != null) {
                        loginDialog.dismiss();
                    }
                }
                break;
            case APPLY_MESSAGE_REQUEST_CODE:
                if (!"".equals(SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""))) {
                    requestGroupInfo();
                }
                break;
        }

    }

    //分享
    private void share() {
        // 分享
        String shareUrl = Url.SHARE_DOMAIN + "share/meeting/" + mid;
        // The URL is built from SHARE_DOMAIN and mid before this check. Without a loaded detail
        // the tap does nothing, because the share title comes from it.
        if (detail == null) {
            return;
        }
        ShareDialog dialog = new ShareDialog(this).setShareTitle(detail.getMeetingname()).setShareUrl(shareUrl).build();
        dialog.show();

    }

    /**
     * Toggles collection on the server. The reply message, not a flag, tells which way the toggle
     * went.
     */
    private void collection() {

        if ("".equals(SharedPreferencesUtil.getString(this, "enterkey", ""))) {
            initLoginDialog(0);
        } else {
            JsonRequest.create().post(Url.COLLECT_EVENT, getCollect_params(), new JsonRequest.HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        Collect collect = GsonUtil.parseJsonToBean(result, Collect.class);
                        if (collect.isSuccess()) {
                            ToastUtils.showToast(collect.getMsg());
                            // Only the exact collect-success text plays the burst and sets the
                            // pressed icon, and only the exact cancel-success text sets the normal
                            // icon. Any other successful message just shows its toast.
                            if (collect.getMsg().equals("收藏成功!")) {
                                boomView4.setVisibility(View.VISIBLE);
                                boomView4.startAnimation(animationSet1);
                                boomView5.setVisibility(View.VISIBLE);
                                boomView5.startAnimation(animationSet2);

                                boomView1.setVisibility(View.VISIBLE);
                                boomView1.startAnimation(animationSet3);
                                boomView2.setVisibility(View.VISIBLE);
                                boomView2.startAnimation(animationSet4);
                                boomView3.setVisibility(View.VISIBLE);
                                boomView3.startAnimation(animationSet5);
                                CommonUtils.setScalse(collectIcon);
                                collectIcon.setImageResource(R.mipmap.ic_collection_pressed);
                            } else if (collect.getMsg().equals("取消收藏成功!")) {
                                collectIcon.setImageResource(R.mipmap.ic_collection_normal);
                            }
                        } else {
                            ToastUtils.showToast(collect.getMsg());
                        }
                    }
                }

                @Override
                public void onFail(Exception e) {
                    ToastUtils.showToast(getResources().getString(R.string.net_state));
                }
            });
        }

    }

    /**
     * 页面跳转前初始化登陆界面
     */
    private void initLoginDialog(int flag) {
        // Opens the login dialog. The flag decides how the phone-login screen is started, so the
        // right onActivityResult branch runs on return.
        new LoginDialog(ActionActivity.this, new LoginDialog.OnLoginCallBack() {
            @Override
            public void login(boolean isShow) {
                // login(false) opens the bind-phone dialog with an empty callback; login(true)
                // does nothing here.
                if (!isShow) {
                    new BindPhoneNumberDialog(ActionActivity.this, R.style.AddressStyle, () -> {
                    }).show();
                }
            }

            @Override
            public void onClick(LoginDialog.LoginType type) {
                switch (type) {
                    case TYPE_PHONE_LOGIN:
                        // Flag ACTGROUP (1) uses APPLY_MESSAGE_REQUEST_CODE, 0 uses
                        // PARAM_COLLECTION_LOGIN_REQUEST, and PARAM_COLLECTION_LOGIN_REQUEST (3)
                        // uses PARAM_ATTETION_LOGIN_REQUEST. Any other flag starts the login with
                        // no result.
                        if (flag == ACTGROUP) {
                            startActivityForResult(new Intent(ActionActivity.this, NewLoginActivity.class), APPLY_MESSAGE_REQUEST_CODE);
                        } else if (flag == 0) {
                            startActivityForResult(new Intent(ActionActivity.this, NewLoginActivity.class), PARAM_COLLECTION_LOGIN_REQUEST);
                        } else if (flag == PARAM_COLLECTION_LOGIN_REQUEST) {
                            startActivityForResult(new Intent(ActionActivity.this, NewLoginActivity.class), PARAM_ATTETION_LOGIN_REQUEST);
                        } else {
                            Utils.startActivity(ActionActivity.this, NewLoginActivity.class, null);
                        }
                        break;
                    // Registration goes to the verify-code screen without a result, whatever the
                    // flag.
                    case TYPE_REGISTER:
                        startActivity(new Intent(ActionActivity.this, GetLoginVerifyCodeActivity.class));
                        break;
                }
            }
        }).show();
    }

    @OnClick({R.id.action_collect_icon_area, R.id.action_collection_icon, R.id.action_location_area,
            R.id.back_view, R.id.action_location_icon, R.id.action_time_area,
            R.id.comment_icon, R.id.shang_icon, R.id.rob_sofa, R.id.commitcomment_btn, R.id.action_time_icon,
            R.id.more_signup_tv, R.id.look_all, R.id.action_share_icon, R.id.action_share_icon_area, R.id.i_want_apply, R.id.cancel_comment})
    public void onClick(View view) {
        // Dispatch for the views listed in @OnClick; ids that share a case share one action.
        switch (view.getId()) {
            case R.id.action_collection_icon:
            case R.id.action_collect_icon_area:
                collection();
                break;
            case R.id.action_share_icon:
            case R.id.action_share_icon_area:
                share();
                break;
            case R.id.back_view:
                finish();
                break;
            case R.id.shang_icon:
                give();
                break;
            case R.id.comment_icon:
            case R.id.rob_sofa:
                // The comment icon and rob_sofa open the composer in new-comment mode. Unlike the
                // reply path, they leave the apply button visible.
                isComment = true;
                commentAllLayout.setVisibility(View.VISIBLE);
                commentEdit.requestFocus();
                KeyBoardUtil.openKeybord(commentEdit, this);
                break;
            case R.id.commitcomment_btn:
                // isComment picks the request: true posts a new comment, and false sends a reply
                // to replyId.
                if (isComment) {
                    commitComment();
                } else {
                    commitReplay();
                }
                break;
            case R.id.action_time_icon:
            case R.id.action_time_area:
                saveCalender();
                break;
            case R.id.more_signup_tv:
                startActivity(new Intent(ActionActivity.this, MoreSignSponsorActivity.class).putExtra(ACTION_MID, mid));
                break;
            case R.id.i_want_apply:
                joinAction();
                break;
            // Cancel closes the composer and the keyboard but keeps isComment and the typed text.
            case R.id.cancel_comment:
                commentAllLayout.setVisibility(View.GONE);
                commentEdit.clearFocus();
                KeyBoardUtil.closeKeybord(commentEdit, this);
                break;
            case R.id.action_location_icon:
            case R.id.action_location_area:
                initSelectMapDialog();
                break;
            case R.id.look_all:
                // This loads up to 100 comments, hides look all and sets isopenComment, so later
                // refreshes keep the expanded list. A failed request closes this dialog and shows
                // the error.
                LoadingDataDialog loadDialog = new LoadingDataDialog.Builder(ActionActivity.this)
                        .setHint(getString(R.string.loading))
                        .build();
                loadDialog.show();
                new BaseRequest(Url.COMMET_LIST, new Gson().toJson(getCommentParams(100)))
                        .post(new ResponseInterface() {
                            @Override
                            public void onResponseSuccess(String response, int count) {
                                List<CommentBean> comments = JSON.parseArray(response, CommentBean.class);
                                actionCommentList.setLayoutManager(new LinearLayoutManager(ActionActivity.this, LinearLayoutManager.VERTICAL, false) {
                                    @Override
                                    public boolean canScrollVertically() {
                                        return false;
                                    }
                                });
                                commentAdapter = new CommentAdapter(comments, ActionActivity.this, mid, () -> {
                                    initLoginDialog(0);
                                });
                                actionCommentList.setAdapter(commentAdapter);
                                lookAll.setVisibility(View.GONE);
                                isopenComment = true;
                                loadDialog.dismiss();
                            }

                            @Override
                            public void onResponseFail(boolean success, String errorInf) {
                                loadDialog.dismiss();
                                ToastUtils.show(errorInf);
                            }
                        });
                break;

        }
    }

    //回复评论
    private void commitReplay() {
        // This check repeats the caller's test, so the body runs only in reply mode.
        if (!isComment) {

            // Without a token the keyboard closes and the login dialog opens with flag 0; the
            // typed reply stays in the input.
            if ("".equals(SharedPreferencesUtil.getString(this, "enterkey", ""))) {

                KeyBoardUtil.closeKeybord(commentEdit, this);
                initLoginDialog(0);
            } else {
                // Any success callback resets the composer and reloads the comments. A failure
                // leaves the composer open with its text.
                new BaseRequest(Url.COMMET_REPLY, new Gson().toJson(getReplyParams(replyId)))
                        .post(new ResponseInterface() {
                            @Override
                            public void onResponseSuccess(String response, int count) {
                                commentAllLayout.setVisibility(View.GONE);
                                iWantApply.setVisibility(View.VISIBLE);
                                commentEdit.setText("");
                                isComment = false;
                                KeyBoardUtil.closeKeybord(commentEdit, getApplicationContext());
                                requestgetcomment();
                            }

                            @Override
                            public void onResponseFail(boolean success, String errorInf) {

                            }
                        });
            }
        }
    }

    //地图选择弹出框
    private void initSelectMapDialog() {
        // The coordinates are read again each time, so a position stored since the last opening is
        // used.
        current_lat = SharedPreferencesUtil.getString(ActionActivity.this, "current_lat", "");
        current_lng = SharedPreferencesUtil.getString(ActionActivity.this, "current_lng", "");
        // The selector lists a single map item with id 1, and choosing it calls selectBaidu.
        new SelectorDialog.Builder(this)
                .addItem(1, getString(R.string.baidu_map))
                .setCancelable(true)
                .setOnSelectedListener((id, name) -> {
                    switch (id) {
                        case 1:
                            selectBaidu();
                            break;
                    }
                })
                .build()
                .show();
    }

    private void selectBaidu() {
        try {
            // The navigation intent is used only when the map app's package is installed;
            // otherwise a toast suggests installing it.
            if (isInstallByread("com.baidu.BaiduMap")) {
                // Intent.getIntent parses an intent: URI into an Intent with the given scheme and
                // package. The origin is the stored latitude and longitude, the destination is the
                // URL-encoded address, and the mode is driving.
                Intent intent = Intent.getIntent("intent://map/direction?" +
                        "origin=latlng:" + current_lat + "," + current_lng +
                        "|name:" + "&destination=" + Uri.encode(detail.getAddress()) +
                        "&mode=driving" +
                        "&region=我的位置" +
                        "&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                startActivity(intent); //启动调用
            } else {

                Toast.makeText(this, "如果您没有安装百度地图APP，可能无法正常使用导航，建议先安装百度地图", Toast.LENGTH_SHORT).show();
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否安装目标应用
     *
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    private boolean isInstallByread(String packageName) {
        // The app counts as installed when the package manager knows its package.
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the system calendar's insert screen, prefilled with the activity's time span, name and
     * address. On devices whose Build.BRAND equals the string compared here, it does nothing.
     */
    public void saveCalender() {
        if (!("vivo".equals(Build.BRAND))) {
            Intent calendarIntent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
            Calendar calendar = Calendar.getInstance();
            // Calendar.set with five values leaves the current seconds and milliseconds in place,
            // so the event times carry them. The 1-based month piece is lowered by one for
            // Calendar; for example, a month of 3 becomes index 2.
            calendar.set(Integer.parseInt(splitStartBegainTime[0]), Integer.parseInt(splitStartBegainTime[1]) - 1, Integer.parseInt(splitStartBegainTime[2]),
                    Integer.parseInt(splitStartBegainTime[3]), Integer.parseInt(splitStartBegainTime[4]));
            long startTime = calendar.getTime().getTime();
            // The same calendar object is reused for the end time, so its seconds match the
            // start's.
            calendar.set(Integer.parseInt(splitEndBegainTime[0]), Integer.parseInt(splitEndBegainTime[1]) - 1, Integer.parseInt(splitEndBegainTime[2]),
                    Integer.parseInt(splitEndBegainTime[3]), Integer.parseInt(splitEndBegainTime[4]));
            long endTime = calendar.getTime().getTime();
            calendarIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime);
            calendarIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime);
            calendarIntent.putExtra(CalendarContract.Events.TITLE, detail.getMeetingname());
            calendarIntent.putExtra(CalendarContract.Events.EVENT_LOCATION, detail.getAddress());
            calendarIntent.putExtra(CalendarContract.Events.ALL_DAY, "allDay");
            startActivity(calendarIntent);
        }


    }

    @Override
    protected void onBackButtonClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // If the composer had hidden the apply button, the keyboard closes and the button comes
        // back before finish().
        if (iWantApply.getVisibility() == View.GONE) {
            KeyBoardUtil.closeKeybord(commentEdit, this);
            commentAllLayout.setVisibility(View.GONE);
            iWantApply.setVisibility(View.VISIBLE);
        }
        finish();
    }

    @NonNull
    public HashMap<String, Object> getParams_2() {
        // Returns the shared params map with the int mid and the current token. The token is null
        // rather than empty when none is stored, and the same map object comes back on every call.
        if (params == null) {
            params = new HashMap<>();
        }
        //判断是否存在TOKEN
        params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", "").equals("") ? null : SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        params.put("mid", mid);
        return params;
    }

    @NonNull
    public HashMap<String, Object> getCollect_params() {
        // Collect uses "smid" for the activity id and sends the token as stored, which is empty
        // when logged out.
        if (collect_params == null) {
            collect_params = new HashMap<>();
        }
        collect_params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        collect_params.put("smid", mid);

        return collect_params;
    }

    @NonNull
    public HashMap<String, Object> getCommentParams(int pageSize) {
        // Comment list query: the first page with contentType 0 and the page size given by the
        // caller, which is 3 or 100 here.
        if (commentParams == null) {
            commentParams = new HashMap<>();
        }
        commentParams.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        commentParams.put("contentType", 0);
        commentParams.put("mid", mid);
        commentParams.put("currentpage", 1);
        commentParams.put("pagesize", pageSize);
        return commentParams;
    }

    @NonNull
    public HashMap<String, Object> getputcommentparams() {
        // Fields for a new comment: the content from the input at call time, contentType 0, and
        // null lat and lng.
        if (putcommentparams == null) {
            putcommentparams = new HashMap<>();
        }
        // The token entry is written only when a token is stored.
        if (!"".equals(SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""))) {
            putcommentparams.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        }

        putcommentparams.put("content", commentEdit.getText().toString());
        putcommentparams.put("contentType", 0);
        putcommentparams.put("lat", null);
        putcommentparams.put("lng", null);
        putcommentparams.put("mid", mid);
        return putcommentparams;
    }

    //回复评论
    @NonNull
    public HashMap<String, Object> getReplyParams(int id) {
        // Reply fields: the input text, contentType 0, lat and lng as 0, mid, and the id of the
        // comment being answered. The token is read through PenglaiApplication.context instead of
        // this activity's context.
        if (replyparams == null) {
            replyparams = new HashMap<>();
        }
        replyparams.put("token", SharedPreferencesUtil.getString(PenglaiApplication.context, "enterkey", ""));
        replyparams.put("content", commentEdit.getText().toString());
        replyparams.put("contentType", 0);
        replyparams.put("lat", 0);
        replyparams.put("lng", 0);
        // The activity id is read from the mid field.
        replyparams.put("mid", mid);
        replyparams.put("id", id);
        return replyparams;
    }


    @NonNull
    public HashMap<String, Object> getQuestionParams() {
        // This reuses the same map as getParams_2. It overwrites "mid" with a String built from
        // the mid field, so the next call to getParams_2 puts the int back.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        // The value comes from the mid field and is sent as text rather than as a number.
        params.put("mid", "" + mid);
        return params;
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Missing extras fall back to -1 for mid and 0 for finishType, and returning true accepts
        // every intent.
        mid = intent.getIntExtra("mid", -1);
        finishType = intent.getIntExtra("params_manager_finish_type", 0);
        return true;
    }

    /**
     * A deleted comment triggers a full page reload, which reloads the comments through
     * requestgetcomment once detail arrives.
     */
    public void onEventMainThread(DeleteCommentEvent event) {
        requestNetFordata();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onFinish from touching the button and detail after the activity is
        // gone. The WebView is then destroyed to release it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (getHtml != null) {
            getHtml.destroy();
        }

    }

    /**
     * 将正文中的图片宽度设为100%，高度自适应
     */
    public static String getNewContent(String htmltext) {

        // Parses the fragment as a full document, gives every img a width of 100% and a height of
        // auto, and returns the whole document text, which Jsoup wraps in html, head and body
        // tags. On any exception the input comes back unchanged; for example, <img src="a.png">
        // becomes <img src="a.png" width="100%" height="auto"> inside a body.
        try {
            Document doc = null;
            doc = Jsoup.parse(htmltext);

            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                element.attr("width", "100%").attr("height", "auto");
            }

            return doc.toString();
        } catch (Exception e) {
            return htmltext;
        }
    }

    /**
     * Countdown that writes the remaining time into the given TextView once per interval and
     * switches the page to the open-sign-up state when it ends.
     */
    private class MyCountDownTimer extends CountDownTimer {

        TextView actCountTimeTv;

        MyCountDownTimer(long millisInFuture, long countDownInterval, TextView actCountTimeTv) {
            super(millisInFuture, countDownInterval);
            this.actCountTimeTv = actCountTimeTv;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The text is rebuilt on every tick from millisUntilFinished as formatted by
            // formatTime.
            actCountTimeTv.setText(new StringBuilder("报名未开始(剩余").append(formatTime(millisUntilFinished)).append(")"));
        }

        @Override
        public void onFinish() {
            // The text, base color and clickability are set first. normalActStatus then cancels
            // this already finished timer and, for group activities, replaces the text and the
            // click handler.
            actCountTimeTv.setText(getString(R.string.wantsign));
            actCountTimeTv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.baseColor));
            actCountTimeTv.setClickable(true);
            // Sign-up is open now: a group activity's button also takes its open text and handler.
            detail.setTicketstatus(1);
            normalActStatus();
        }

        /**
         * Splits the milliseconds into days, hours, minutes and seconds by whole-unit division,
         * dropping the leftover milliseconds, and pads each part below 10 with a leading zero.
         * Example: 90061500 ms is 1 day, 1 hour, 1 minute and 1 second, shown as 01天01小时01分01秒,
         * and 500 ms gives 00天00小时00分00秒.
         */
        private String formatTime(Long ms) {

            Integer ss = 1000;
            Integer mi = ss * 60;
            Integer hh = mi * 60;
            Integer dd = hh * 24;

            Long day = ms / dd;
            Long hour = (ms - day * dd) / hh;
            Long minute = (ms - day * dd - hour * hh) / mi;
            Long second = (ms - day * dd - hour * hh - minute * mi) / ss;

            StringBuilder sb = new StringBuilder();
            // Values of 10 or more are written as they are, so 123 days show as 123天.
            if (day > 0) {
                if (day < 10) {
                    sb.append("0").append(day).append("天");
                } else {
                    sb.append(day).append("天");
                }

            } else if (day == 0) {
                sb.append("00").append("天");
            }
            if (hour > 0) {
                if (hour < 10) {
                    sb.append("0").append(hour).append("小时");
                } else {
                    sb.append(hour).append("小时");
                }
            } else if (hour == 0) {
                sb.append("00").append("小时");
            }
            if (minute > 0) {
                if (minute < 10) {
                    sb.append("0").append(minute).append("分");
                } else {
                    sb.append(minute).append("分");
                }
            } else if (minute == 0) {
                sb.append("00").append("分");
            }
            if (second > 0) {
                if (second < 10) {
                    sb.append("0").append(second).append("秒");
                } else {
                    sb.append(second).append("秒");
                }
            } else if (second == 0) {
                sb.append("00").append("秒");
            }
            return sb.toString();
        }
    }
}
