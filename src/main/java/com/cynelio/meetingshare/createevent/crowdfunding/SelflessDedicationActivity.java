/*
 * Lets a user give a small free-will amount to a crowdfunding gear and pay for it. The amount
 * comes either from a 1, 5 or 10 preset or from the custom field. The total text view allMorney is
 * the single value later parsed for the order request and handed to the payment launchers. A
 * 20-minute countdown gates the confirm button. Confirming posts the support order and then, with
 * the returned order number, launches Alipay or WeChat Pay; the result arrives as an EventBus
 * event that either re-enables confirm on cancel or opens the success screen and finishes.
 */
package com.cynelio.meetingshare.createevent.crowdfunding;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.alipay.AliPayLaunch;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.createevent.crowdfunding.module.CrowdDataModule;
import com.cynelio.meetingshare.event.AlipayResultEvent;
import com.cynelio.meetingshare.event.WechatPayResultEvent;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.alipay.AliPayBean;
import com.cynelio.meetingshare.model.WechatPayModel;
import com.cynelio.meetingshare.utils.MatchUtils;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.TextFormat;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.wxapi.WechatPayMain;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 无偿奉献
 */

public class SelflessDedicationActivity extends BaseActivity {

    @Bind(R.id.selfless_support_layout)
    LinearLayout supportLayout;
    @Bind(R.id.selfless_one_rmb)
    TextView oneRmb;//1元
    @Bind(R.id.selfless_five_rmb)
    TextView fiveRmb;//5元
    @Bind(R.id.selfless_ten_rmb)
    TextView tenRmb;//10元
    @Bind(R.id.selfless_other_amount)
    EditText otherAmount;//其他金额
    @Bind(R.id.selfless_your_num)
    EditText yourNum;//您的手机号
    @Bind(R.id.selfless_wx_pay_layout)
    RelativeLayout wxPayLayout;
    @Bind(R.id.selfless_ali_pay_layout)
    RelativeLayout aliPayLayout;
    @Bind(R.id.selfless_all_money)
    TextView allMorney;//总金额
    @Bind(R.id.selfless_make_sure)
    TextView makeSure;//确定
    @Bind(R.id.selfless_wx_checkBox)
    CheckBox wxCheckBox;
    @Bind(R.id.selfless_ali_checkBox)
    CheckBox aliCheckBox;

    /**
     * Countdown length in milliseconds: 1,200,000 / 60,000 = 20 minutes.
     */
    private static final long MINUTE_20 = 1200000;//二十分钟
    /**
     * Preset amounts are kept as strings because they are either parsed or written straight into
     * the total text.
     */
    private static final String ONE = "1";//1
    private static final String FIVE = "5";//5
    private static final String TEN = "10";//10
    /**
     * Gear chosen on the previous screen. Its cid and id go into the order request and its cid
     * into the success screen, so the intent must supply it.
     */
    private CrowdDataModule.GearsesBean gearseBean;
    /**
     * When true, the custom amount is capped at 9999 instead of 500.
     */
    private boolean isCrowd;
    private String crowdName;
    /**
     * Starts false and becomes true when the countdown ends; once true, confirm refuses to create
     * an order.
     */
    private boolean canPay;//20分钟后不可支付
    public static final String CROWDFUNDING_FINISH_DETAIL = "crowdfunding_finish_detail";
    /**
     * Reused between requests; each getParams call overwrites all six keys before serializing.
     */
    private HashMap<String, Object> params;
    /**
     * Count returned by the order response, forwarded to the success screen.
     */
    private int supportNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);
        setContentView(R.layout.activity_selfless);
        // bind must come before initView, which touches the bound views.
        ButterKnife.bind(this);
        setTitle(getString(R.string.selfless));
        initView();
    }

    private void initView() {
        // Starts with the 1 preset selected and the total at 1.
        allMorney.setText(TextFormat.formatMoney(Double.parseDouble(ONE)));
        oneRmb.setSelected(true);
        CountdownView selfless_count_down = (CountdownView) findViewById(R.id.selfless_count_down);
        // The countdown view is not a bound field, so it is looked up here and started with the
        // 20-minute budget.
        selfless_count_down.start(MINUTE_20);
        // canPay is set only from the countdown's end callback, so the confirm guard depends on
        // time elapsed since initView.
        selfless_count_down.setOnCountdownEndListener(cv -> canPay = true);
        // A press on the custom field clears any preset selection. Returning false lets the
        // EditText still take focus and place the cursor.
        otherAmount.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    clearBtnCache();
                    break;
            }
            return false;
        });
        otherAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the total in step with the custom amount. Text that does not parse as a
                // double is cleared, and that clear re-enters this method with length 0, which
                // sets the total to 0. For example, with isCrowd false, typing 6, then 60, then
                // 600 shows 6 and 60; 600 exceeds 500, so the field is cleared, the total reset to
                // 0 and the limit shown.
                if (s.length() <= 0)
                    allMorney.setText(TextFormat.formatMoney(0));
                if (s.length() > 0 && !TextUtils.isEmpty(s.toString())) {
                    try {
                        Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        otherAmount.setText("");
                        return;
                    }
                    // Both limits are inclusive: exactly 9999 for a crowd, or 500 otherwise, is
                    // accepted.
                    if (isCrowd) {
                        if (Double.parseDouble(s.toString()) <= 9999) {
                            allMorney.setText(TextFormat.formatMoney(Double.parseDouble(s.toString())));
                        } else {
                            otherAmount.setText("");
                            allMorney.setText(TextFormat.formatMoney(0));
                            ToastUtils.show(getString(R.string.crowdfnding_support_money_limit, 9999));
                        }
                    } else {
                        if (Double.parseDouble(s.toString()) <= 500) {
                            allMorney.setText(TextFormat.formatMoney(Double.parseDouble(s.toString())));
                        } else {
                            otherAmount.setText("");
                            allMorney.setText(TextFormat.formatMoney(0));
                            ToastUtils.show(getString(R.string.crowdfnding_support_money_limit, 500));
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * Drops the preset selection when the user turns to the custom field. It restores the normal
     * color on whichever preset was selected, deselects all three, and recomputes the total from
     * the custom text, or 0 when that is empty.
     */
    private void clearBtnCache() {
        if (oneRmb.isSelected()) {
            oneRmb.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_333));
        } else if (fiveRmb.isSelected()) {
            fiveRmb.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_333));
        } else if (tenRmb.isSelected()) {
            tenRmb.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_333));
        }
        oneRmb.setSelected(false);
        fiveRmb.setSelected(false);
        tenRmb.setSelected(false);
        allMorney.setText(TextUtils.isEmpty(otherAmount.getText()) ? TextFormat.formatMoney(0) : TextFormat.formatMoney(Double.parseDouble(otherAmount.getText().toString())));
    }


    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Always returns true, so a missing extra leaves gearseBean or crowdName null and isCrowd
        // false rather than rejecting the intent.
        crowdName = intent.getStringExtra("crowd_name");
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            gearseBean = (CrowdDataModule.GearsesBean) bundle.getSerializable("support_data");
        }
        isCrowd = intent.getBooleanExtra("param_support_type", false);
        return true;
    }

    @OnClick({R.id.selfless_one_rmb, R.id.selfless_five_rmb, R.id.selfless_ten_rmb, R.id.selfless_wx_pay_layout,
            R.id.selfless_ali_pay_layout, R.id.selfless_wx_checkBox, R.id.selfless_ali_checkBox, R.id.selfless_make_sure})
    public void onClick(View view) {
        // Each preset clears the custom field first, and the text watcher may then zero the total.
        // The preset amount is therefore written to the total last; reordering these steps would
        // leave 0 as the total.
        switch (view.getId()) {
            case R.id.selfless_one_rmb:
                otherAmount.setText("");
                oneRmb.setSelected(true);
                fiveRmb.setSelected(false);
                tenRmb.setSelected(false);
                oneRmb.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.baseColor));
                fiveRmb.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_333));
                tenRmb.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_333));
                allMorney.setText(ONE);
                break;
            case R.id.selfless_five_rmb:
                otherAmount.setText("");
                oneRmb.setSelected(false);
                fiveRmb.setSelected(true);
                tenRmb.setSelected(false);
                oneRmb.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_333));
                fiveRmb.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.baseColor));
                tenRmb.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_333));
                allMorney.setText(TextFormat.formatMoney(Double.parseDouble(FIVE)));
                break;
            case R.id.selfless_ten_rmb:
                otherAmount.setText("");
                oneRmb.setSelected(false);
                fiveRmb.setSelected(false);
                tenRmb.setSelected(true);
                oneRmb.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_333));
                fiveRmb.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_333));
                tenRmb.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.baseColor));
                allMorney.setText(TextFormat.formatMoney(Double.parseDouble(TEN)));
                break;
            // Tapping a pay row or its checkbox makes that method the only checked one, keeping
            // the two mutually exclusive.
            case R.id.selfless_wx_pay_layout:
            case R.id.selfless_wx_checkBox:
                wxCheckBox.setChecked(true);
                aliCheckBox.setChecked(false);
                break;
            case R.id.selfless_ali_pay_layout:
            case R.id.selfless_ali_checkBox:
                wxCheckBox.setChecked(false);
                aliCheckBox.setChecked(true);
                break;
            case R.id.selfless_make_sure:
                // Confirm is refused once the countdown has ended. Otherwise the phone is optional
                // but, when entered, must pass MatchUtils.isMobile; then a custom amount below 1
                // is rejected, and a total above 0 leads to getOrderno. For example, custom 0.5
                // stops at the minimum check, while an empty custom field with the 5 preset parses
                // the total as 5 and proceeds.
                if (!canPay) {
                    if (!(TextUtils.isEmpty(yourNum.getText().toString()))) {
                        if (MatchUtils.isMobile(yourNum.getText().toString())) {
                            if (!(TextUtils.isEmpty(otherAmount.getText().toString())) && Double.parseDouble(otherAmount.getText().toString()) < 1) {
                                ToastUtils.show("请输入1~500之间的支持金额~");
                                return;
                            }
                            // Only the total is tested, so whichever preset or custom value was
                            // last written into it decides whether an order is made.
                            if (Double.parseDouble(allMorney.getText().toString()) > 0) {
                                getOrderno();
                            } else {
                                ToastUtils.show(getString(R.string.choose_or_enter_money));
                            }
                        } else {
                            ToastUtils.show(getString(R.string.ENTERBUIGLEPHONE));
                        }
                    } else {
                        // Same checks without phone validation; supportTel is then sent as empty
                        // text.
                        if (!(TextUtils.isEmpty(otherAmount.getText().toString())) && Double.parseDouble(otherAmount.getText().toString()) < 1) {
                            ToastUtils.show("请输入1~500之间的支持金额~");
                            return;
                        }
                        if (Double.parseDouble(allMorney.getText().toString()) > 0) {
                            getOrderno();
                        } else {
                            ToastUtils.show(getString(R.string.choose_or_enter_money));
                        }
                    }
                } else {
                    // Clicks on confirm are switched off, so further taps after the timeout do
                    // nothing.
                    makeSure.setClickable(false);
                    ToastUtils.show(getString(R.string.pay_timeout));
                }
                break;
        }
    }


    /**
     * get orderno
     */
    private void getOrderno() {
        // A pay method must be chosen before the order is created, because supportPay needs one to
        // continue.
        if (!wxCheckBox.isChecked() && !aliCheckBox.isChecked()) {
            ToastUtils.show(getString(R.string.pleasechoosepaytype));
            return;
        }
        // Posts the support order. A reply containing orderno is treated as success and parsed for
        // orderno and supportNum; any other reply text is shown to the user as is.
        new BaseRequest(Url.CROWD_FUNDING_SUPPORT, getParams(gearseBean)).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(final String response, int responseNo) {
                if (response.contains("orderno")) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    String orderno = jsonObject.getString("orderno");
                    // getInteger returns an Integer, and unboxing it into the int field requires
                    // the response to carry supportNum.
                    supportNum = jsonObject.getInteger("supportNum");
                    supportPay(orderno);
                } else {
                    ToastUtils.show(response);
                }
            }

            @Override
            public void onResponseFail(boolean isConnect, String errorInf) {
                ToastUtils.show(errorInf);
            }

        });
    }

    /**
     * 请求参数
     */
    public String getParams(CrowdDataModule.GearsesBean data) {
        if (params == null)
            params = new HashMap<>();
        // token is read from shared preferences under enterkey, or is empty when absent. money is
        // taken from the total text as a BigDecimal, which throws NumberFormatException if that
        // text is not a plain number. supportNum is always sent as 1, and the server's count comes
        // back in the response.
        params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        params.put("cid", data.getCid());
        params.put("gid", data.getId());
        params.put("money", new BigDecimal(allMorney.getText().toString()));
        params.put("supportNum", 1);
        params.put("supportTel", yourNum.getText().toString());
        Gson gson = new Gson();
        return gson.toJson(params);
    }

    /**
     * 支持打赏
     */
    private void supportPay(String orderno) {
        // The order already exists at this point; a pay method was required before it was
        // created.
        if (wxCheckBox.isChecked() || aliCheckBox.isChecked()) {
            // Both branches disable confirm before launching payment so a second order cannot be
            // started; only a cancel result event turns it back on.
            if (aliCheckBox.isChecked()) {
                makeSure.setEnabled(false);
                payParameter(allMorney.getText().toString(), orderno);
            } else if (wxCheckBox.isChecked()) {
                makeSure.setEnabled(false);
                getWeiXinPayData(allMorney.getText().toString(), orderno);
            }
        } else {
            ToastUtils.show(getString(R.string.pleasechoosepaytype));
        }
    }

    /**
     * 支付宝支付
     *
     * @param money   支付金额
     * @param orderno 订单号
     */
    private void payParameter(String money, String orderno) {
        AliPayBean payModel = new AliPayBean();
        // Unpaid Alipay trades expire after 30 minutes. The amount and order number come from the
        // total text and the order response.
        payModel.setTimeout_express("30m");// 设置未付款交易的超时时间
        payModel.setBody("这是测试数据");//设置支付宝请求中的body
        payModel.setProduct_code("QUICK_MSECURITY_PAY");//设置产品码
        payModel.setSubject("无偿奉献");//设置支付宝支付标题
        payModel.setOut_trade_no(orderno);//设置支付宝支付订单
        payModel.setTotal_amount(money);//设置支付宝支付金额

        AliPayLaunch aliPayMain = new AliPayLaunch(SelflessDedicationActivity.this);
        aliPayMain.payV2(payModel);

    }

    /**
     * 微信支付 获取签名信息
     */
    private void getWeiXinPayData(String money, String orderno) {
        // Requests WeChat signing data for this order and amount. A parsed model launches WeChat
        // Pay, and a null parse result shows a failure toast instead.
        HashMap<String, Object> mapWeChat = new HashMap<>();
        mapWeChat.put("orderno", orderno);
        mapWeChat.put("money", new BigDecimal(money));
        new BaseRequest(Url.WECHAT_PAY, new Gson().toJson(mapWeChat)).setProgressBar(null).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int responseId) {
                WechatPayModel wechatPayModel = JSON.parseObject(response, WechatPayModel.class);
                if (wechatPayModel != null) {
                    WechatPayMain wechatPayMain = new WechatPayMain(SelflessDedicationActivity.this);
                    wechatPayMain.pay(wechatPayModel);
                } else {
                    ToastUtils.show("获取微信签名信息失败");
                }
            }

            @Override
            public void onResponseFail(boolean isConnect, String errorInf) {
                ToastUtils.show("getWeiXinPayData：" + errorInf);
            }
        });
    }

    /**
     * EventBus delivers WechatPayResultEvent here on the main thread to registered subscribers.
     * cancel re-enables confirm for another try and successful moves to the success screen; any
     * other result type leaves confirm disabled.
     */
    public void onEventMainThread(WechatPayResultEvent event) {
        if ("cancel".equals(event.getResultType())) {
            ToastUtils.show(getString(R.string.cancel_pay));
            makeSure.setEnabled(true);
        } else if (event.getResultType().equals("successful")) {
            jumpSupportSuccess();
        }
    }


    /**
     * Same handling as the WeChat result, applied to the Alipay result event.
     */
    public void onEventMainThread(AlipayResultEvent event) {
        if ("cancel".equals(event.getResultType())) {
            ToastUtils.show(getString(R.string.cancel_pay));
            makeSure.setEnabled(true);
        } else if (event.getResultType().equals("successful")) {
            jumpSupportSuccess();
        }
    }

    private void jumpSupportSuccess() {
        // Opens the success screen with the crowd id, the server's support count and the crowd
        // name. It then posts a Message whose obj is CROWDFUNDING_FINISH_DETAIL, so EventBus
        // subscribers to Message can react, and finishes this screen.
        startActivity(new Intent(getApplicationContext(), SupportSuccessActivity.class)
                .putExtra("crowd_id", gearseBean.getCid())
                .putExtra("params_supportnum", supportNum)
                .putExtra("crowd_name", crowdName));
        Message msg = new Message();
        msg.obj = CROWDFUNDING_FINISH_DETAIL;
        EventBus.getDefault().post(msg);
        finish();
    }

}
