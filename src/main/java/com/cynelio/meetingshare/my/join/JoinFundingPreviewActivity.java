/*
 * Shows a preview of one funding entry the user joined. The entry arrives as a serialized extra
 * read in checkIntent. Its sid, plus a stored token, forms the JSON body that initData posts. The
 * parsed JoinFundingData then fills the bound views: amounts, quota, return details, organiser,
 * contact, remaining days and an animated progress ring. Both objects are also used by the click
 * handler, which opens either a browse screen or a bridge screen for the project, and by sendMsg,
 * which forwards the entry and the displayed organiser to a message screen.
 */
package com.cynelio.meetingshare.my.join;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.createevent.crowdfunding.CrowdFundingBrowseActivity;
import com.cynelio.meetingshare.createevent.crowdfunding.FundingSendMsgActivity;
import com.cynelio.meetingshare.createevent.vote.JsBridgeVoteActivity;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.JoinFundingData;
import com.cynelio.meetingshare.model.MyJoinModel;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.TextFormat;
import com.cynelio.meetingshare.widget.RoundProgress;

import java.util.HashMap;

/**
 * 我的参与 -> 众筹预览
 */
public class JoinFundingPreviewActivity extends BaseActivity {
    @Bind(R.id.funding_pre_price)
    TextView fundingPrePrice;
    @Bind(R.id.funding_pre_support_price)
    TextView fundingPreSupportPrice;
    @Bind(R.id.funding_pre_count)
    TextView fundingPreCount;
    @Bind(R.id.funding_pre_pro)
    TextView fundingPrePro;
    @Bind(R.id.funding_pre_return_content)
    TextView fundingPreReturnContent;
    @Bind(R.id.funding_pre_return_time)
    TextView fundingPreReturnTime;
    @Bind(R.id.funding_pre_orginator)
    TextView fundingPreOrginator;
    @Bind(R.id.funding_pre_contact_way)
    TextView fundingPreContactWay;
    @Bind(R.id.funding_pre_progress_tv)
    RoundProgress fundingPreProgress;
    @Bind(R.id.funding_pre_already_money)
    TextView fundingPreAlreadyMoney;
    @Bind(R.id.funding_pre_overday)
    TextView fundingPreOverday;
    @Bind(R.id.join_funding_support_time)
    LinearLayout joinFundingSupportTime;
    /**
     * Parsed server response; it stays null until a request succeeds, which onClick checks before
     * opening the screen for types other than 3.
     */
    private JoinFundingData fData;
    /**
     * Entry passed in by the caller. initView, getParams_2 and onClick dereference it without a
     * null check, so the intent must carry it.
     */
    private MyJoinModel.MyJoinDtosBean fundingdata;
    private static final int SMS_PERMISSION = 1;
    /**
     * Reused across calls; each call to getParams_2 overwrites the same two keys.
     */
    private HashMap<String, Object> params;
    /**
     * Extra key under which sendMsg passes the organiser text to FundingSendMsgActivity.
     */
    public static final String  RECEIVER = "receiver";

    @Override
    protected void onCreate(Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_join_funding_preview);
        // Binding has to follow setContentView so the required views exist. initView reads the
        // bound fields, and initData's callback writes to them.
        ButterKnife.bind(this);
        setTitle(getString(R.string.my_join));
        initView();
        initData();
    }

    private void initData() {

        // On success the body is parsed with fastjson into fData, and an empty result is ignored,
        // leaving every view as the layout and initView left it.
        new BaseRequest(Url.CF_JOIN_DISCOVER,getParams_2()).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String result, int id) {
                if(!TextUtils.isEmpty(result)){
                    // The target amount shown next is count times price; for example, 10 places at
                    // 50 gives 500 before formatMoney.
                    fData = JSON.parseObject(result,JoinFundingData.class);
                        /*金额    活动目标金额 */
                    fundingPrePrice.setText( getString(R.string.rmb, TextFormat.formatMoney(fData.getCount() * fData.getPrice())));
                        /*回报方式    每档回报的金额 */
                    fundingPreSupportPrice.setText(getString(R.string.rmb, TextFormat.formatMoney(fData.getPrice())));
                        /*名额    名额 */
                    fundingPreCount.setText(String.valueOf(fData.getCount()));
                        /*参与项目  自己的主题 */
                    fundingPrePro.setText(fData.getName());
                        /*回报介绍    回报介绍 */
                    fundingPreReturnContent.setText(TextUtils.isEmpty(fData.getIntroduction()) ? getString(R.string.funding_return_text ) : fData.getIntroduction());
                     /*回报时间    非众筹且有档位时显示 */
                    if(fundingdata.getMeetingtype() == 3 || fData.getGearsType() == 0){
                        // Hidden for meeting type 3 or when gearsType is 0, which can hide a row
                        // that initView had made visible.
                        joinFundingSupportTime.setVisibility(View.GONE);
                    }else{
                        joinFundingSupportTime.setVisibility(View.VISIBLE);
                        String s = getString(R.string.after_success_, String.valueOf(fData.getReportTime()));
                        SpannableStringBuilder builder = new SpannableStringBuilder(s);
                        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.stateColor));
                        // The span starts one character after the first '后' and ends before the
                        // first '天'. For a text such as '成功后15天' it covers indices 3 to 5, the day
                        // count '15'.
                        builder.setSpan(span, s.indexOf("后") + 1, s.indexOf("天"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        fundingPreReturnTime.setText(builder);
                    }
                        /*发起人    发起人 */
                    fundingPreOrginator.setText(fData.getUserName());
                        /*联系方式    电话 */
                    fundingPreContactWay.setText(fData.getTel());
                        /*进度百分比    当前金额在众筹项目中的百分比 */
                    ValueAnimator animator = ValueAnimator.ofFloat(0,fData.getPercentage());
                    // Runs from 0 to the percentage over one second at constant speed. Each frame
                    // truncates the float to an int, so 37.9 shows as 37.
                    animator.setDuration(1000);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.addUpdateListener(valueAni -> {
                        float num = (Float) valueAni.getAnimatedValue();
                        fundingPreProgress.setmCurrent((int) num);
                    });

                    // Percentages of 10 or less are set directly without animation. For example, 8
                    // appears at once, while 60 counts up from 0.
                    if (fData.getPercentage() > 10){
                        animator.start();
                    }else {
                        fundingPreProgress.setmCurrent(fData.getPercentage());
                    }
                        /*已筹金额    当前筹到的钱 */
                    fundingPreAlreadyMoney.setText(getString(R.string.rmb, TextFormat.formatMoney(fData.getAmountMoney())));
                        /*剩余天数    剩余天数 */
                    fundingPreOverday.setText(String.valueOf(fData.getDate()));
                }
            }

            // Failures are ignored, with no message and no retry.
            @Override
            public void onResponseFail(boolean isNetError, String errorInf) {

            }
        });
    }

    @OnClick({R.id.funding_pre_pro, R.id.funding_pre_send_msg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.funding_pre_pro:
                // Type 3 opens the browse screen with the entry's id and name and does not need
                // fData. Other types open the bridge screen with the same id passed as "link", but
                // only once the preview has loaded.
                if(fundingdata.getMeetingtype() == 3){
                    startActivity(new Intent(getApplicationContext(),CrowdFundingBrowseActivity.class)
                            .putExtra("crowd_id", fundingdata.getMeetingmid())
                            .putExtra("CROWD_NAME", fundingdata.getMeetingname()));
                }else{
                    if(fData != null){
                        startActivity(new Intent(getApplicationContext(),JsBridgeVoteActivity.class)
                                .putExtra("link",fundingdata.getMeetingmid())
                                .putExtra("meetingType",fundingdata.getMeetingtype()));
                    }
                }
                break;
            case R.id.funding_pre_send_msg:
                sendMsg();
                break;
        }
    }

    /**
     * Sets the support-time row's first visibility from meeting type alone; the response handler
     * later refines it using gearsType.
     */
    private void initView() {
        //众筹隐藏时间
        joinFundingSupportTime.setVisibility(fundingdata.getMeetingtype() == 3 ? View.GONE : View.VISIBLE);
        fundingPreProgress.setOnLoadingCompleteListener(() -> {

        });
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // The cast assumes the extra is a MyJoinDtosBean. The method returns true whether or not
        // the extra was present, so fundingdata can be left null.
        fundingdata = (MyJoinModel.MyJoinDtosBean) intent.getSerializableExtra("funding_data");
        return true;
    }

    /**
     * 我的参与——参与预览  JSON请求参数
     */
    public String getParams_2() {
        if (params == null) {
            params = new HashMap<>();
        }
        // The token is read from shared preferences under "enterkey", with an empty string when
        // none is stored; sid identifies the joined entry.
        params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        params.put("sid", fundingdata.getSid());
        // Gson turns the map into a flat JSON object with the keys token and sid.
        return new Gson().toJson(params);
    }

    private void sendMsg() {
        Bundle bundle = new Bundle();
        // The entry travels on under "funding_data", the same key checkIntent reads here.
        bundle.putSerializable("funding_data",fundingdata);
        Intent intent = new Intent(getApplicationContext(), FundingSendMsgActivity.class);
        // Passes the text currently shown for the organiser, so before the response arrives this
        // is whatever the layout displays.
        intent.putExtra(RECEIVER,fundingPreOrginator.getText());
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
