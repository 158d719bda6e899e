/*
 * Shows a payment screen for one of two purchases, a tip for an event or a bundle of text
 * messages, chosen by whether the amount extra is non-zero. checkIntent copies the extras into
 * fields, and onCreate binds the views, fills them from those fields and asynchronously asks the
 * server for an order number. The pay-method views keep one method selected in type. The confirm
 * button then starts a WeChat or Alipay payment with the stored order number. Payment result
 * events either finish the screen on success or re-enable the confirm button on cancel.
 */
package com.cynelio.meetingshare.find.action;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.alipay.AliPayLaunch;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.event.AlipayResultEvent;
import com.cynelio.meetingshare.event.WechatPayResultEvent;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.alipay.AliPayBean;
import com.cynelio.meetingshare.model.WechatPayModel;
import com.cynelio.meetingshare.my.release.messege.SendMessegeActivity;
import com.cynelio.meetingshare.utils.DateUtil;
import com.cynelio.meetingshare.utils.NoDoubleClickUtils;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.TextFormat;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.wxapi.WechatPayMain;

import java.math.BigDecimal;
import java.util.HashMap;

public class GiveActivity extends BaseActivity {
    /**
     * These values are stored in type and also sent to the server as the paymethd parameter in
     * getParams_2.
     */
    private static final int WEIXIN = 1;
    private static final int ALIPAY = 2;
    private static final int WALLET = 3;
    @Bind(R.id.give_weixin_pay_ischeck)  CheckBox weixinPayIscheck;
    @Bind(R.id.give_ali_pay_ischeck)     CheckBox aliPayIscheck;
    @Bind(R.id.give_wallet_pay_ischeck)  CheckBox walletPayIscheck;
    //余额
    @Bind(R.id.wallet_nosolved_money)    TextView walletNosolvedMoney;
    //活动名称
    @Bind(R.id.shang_act_name)           TextView shang_name;
    //活动时间
    @Bind(R.id.shang_act_time)           TextView shang_time;
    //活动地点
    @Bind(R.id.shang_act_location)       TextView shang_loc;
    //打赏金额
    @Bind(R.id.shang_money)              TextView shangMoney;
    //确定
    @Bind(R.id.shang_sure)               TextView shangSure;
    @Bind(R.id.wx_pay_layout)            RelativeLayout wxPayLayout;
    @Bind(R.id.ali_pay_layout)           RelativeLayout aliPayLayout;
    @Bind(R.id.wallet_pay_layout)        RelativeLayout walletPayLayout;

    /**
     * Created lazily by getParams_2 and reused on later calls, with its keys overwritten each
     * time.
     */
    private HashMap<String,Object> params;

    //动态接值

    private String payMoney;

    //活动名称
    private String actName;

    /**
     * Read from the act_time extra, which defaults to 0 when absent, and shown through
     * DateUtil.formatData.
     */
    private long actTime;

    private String  actLocation;

    private int type;

    /**
     * Filled asynchronously by the response of getData or getBuyMessegeData; the Alipay and WeChat
     * paths send whatever value it holds when confirm is pressed.
     */
    private String orderno;

    private int mid;

    /**
     * Non-zero switches the whole screen to message purchase: the title, the order request, the
     * Alipay subject and what happens after success.
     */
    private int amount;//购买短信数量

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean isRecovery) {
        super.onCreate(savedInstanceState, isRecovery);
        // The layout must be set before ButterKnife.bind, and binding must finish before initValue
        // writes into the bound TextViews.
        setContentView(R.layout.activity_give);
        ButterKnife.bind(this);
        initValue();
        initToolBar();
    }

    private void initValue() {
        //活动名称
        shang_name.setText(actName);
        //活动时间
        shang_time.setText(DateUtil.formatData(actTime));
        shang_loc.setText(actLocation);
        // payMoney comes from the shang_money extra and must parse as a double, or
        // Double.parseDouble throws while the screen is being created.
        shangMoney.setText(getString(R.string.rmb,TextFormat.formatMoney(Double.parseDouble(payMoney))));
        // type is set before the order request because getBuyMessegeData sends it as paymethd, so
        // a message order is always created with method 1.
        type = WEIXIN;
        // For example, amount 5 requests a message order from BUY_MSG, while amount 0 requests a
        // tip order from PLAY_TOUR using mid.
        if (amount != 0 ){
            getBuyMessegeData();
        }else {
            getData();
        }
    }

    private void initToolBar() {
        // The title uses the same amount test as initValue, so the title always matches the kind
        // of order that was requested.
        setTitle(amount == 0 ? "打赏" : getString(R.string.buy_messege));
    }

    @OnClick({R.id.give_weixin_pay_ischeck, R.id.ali_pay_layout, R.id.shang_sure, R.id.wx_pay_layout, R.id.give_ali_pay_ischeck, R.id.give_wallet_pay_ischeck, R.id.wallet_pay_layout})
    public void onClick(View view) {
        // A row layout and its checkbox share one case, so tapping either one selects the same
        // method.
        switch (view.getId()) {
            case R.id.wx_pay_layout:
            case R.id.give_weixin_pay_ischeck:
                // The other two boxes are cleared only when this box ends up checked, but type
                // changes to this method whether it is checked or not.
                if (weixinPayIscheck.isChecked()) {
                    aliPayIscheck.setChecked(false) ;
                    walletPayIscheck.setChecked(false);
                }
                type = WEIXIN ;

                break;
            case R.id.ali_pay_layout:
            case R.id.give_ali_pay_ischeck:
                if (aliPayIscheck.isChecked()) {
                    walletPayIscheck.setChecked(false) ;
                    weixinPayIscheck.setChecked(false) ;
                }
                type = ALIPAY ;

                break;
            case R.id.give_wallet_pay_ischeck:
            case R.id.wallet_pay_layout:
                if (walletPayIscheck.isChecked()) {
                    weixinPayIscheck.setChecked(false) ;
                    aliPayIscheck.setChecked(false) ;
                }
                type = WALLET ;
                break;
            //点击确定按钮，将数据传到后台
            case R.id.shang_sure:
                // Payment uses the last method selected, which starts as WEIXIN from initValue.
                switch (type){
                    case WEIXIN:
                        // The button is disabled before the double-click check, so it stays
                        // disabled until a cancel result event re-enables it.
                        shangSure.setEnabled(false);
                        if (!NoDoubleClickUtils.isDoubleClick()) {
                            getWeiXinPayData();
                        }
                        break;
                    case ALIPAY:
                        shangSure.setEnabled(false);
                        if (!NoDoubleClickUtils.isDoubleClick()) {
                            AliPayBean aliPayModel = new AliPayBean();
                            aliPayModel.setTimeout_express("30m");
                            aliPayModel.setBody(amount == 0 ? "打赏" : "短信订单");//短信购买
                            aliPayModel.setProduct_code("QUICK_MSECURITY_PAY");
                            aliPayModel.setSubject(amount == 0 ? "打赏" : "短信订单");
                            aliPayModel.setOut_trade_no(orderno);
                            // The amount is read again from the shang_money extra rather than from
                            // payMoney; both come from the same extra.
                            aliPayModel.setTotal_amount(TextFormat.formatMoney(Double.parseDouble(getIntent().getStringExtra("shang_money"))));
                            AliPayLaunch aliPayMain = new AliPayLaunch(this);
                            aliPayMain.payV2(aliPayModel);
                        }
                        break;
                    case WALLET:
                        shangSure.setEnabled(true);
                        ToastUtils.showToast("程序员小哥正夜以继日开发中....");
                        break;
                }

        }

    }

    //微信打赏接口
    private void getWeiXinPayData() {
        // This local map shadows the params field, so a WeChat request never changes what
        // getParams_2 returns.
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderno", orderno);
        params.put("money", new BigDecimal(TextFormat.formatMoney(Double.parseDouble(getIntent().getStringExtra("shang_money")))));
            new BaseRequest(Url.WECHAT_PAY, new Gson().toJson(params)).setProgressBar(null).post(new ResponseInterface() {
                @Override
                public void onResponseSuccess(String result, int tag) {
                    // A successful response that parses to null shows an error toast instead of
                    // launching WeChat.
                    WechatPayModel wechatPayModel = JSON.parseObject(result, WechatPayModel.class);
                    if (wechatPayModel != null) {
                        WechatPayMain wechatPayMain = new WechatPayMain(GiveActivity.this);
                        wechatPayMain.pay(wechatPayModel);
                    } else {
                        ToastUtils.show("获取微信签名信息失败");
                    }
                }


                @Override
                public void onResponseFail(boolean isRefreshSuccess, String errorInf) {
                    ToastUtils.show("getWeiXinPayData：" + errorInf);
                }
            });
    }
    //获取订单号
    private void getData() {
        HashMap<String,Object> params = new HashMap<>();
        // The login token is read from the enterkey preference, and an empty string is sent when
        // it is unset.
        params.put("token",SharedPreferencesUtil.getString(this,"enterkey",""));
        params.put("money",new BigDecimal(TextFormat.formatMoney(Double.parseDouble(getIntent().getStringExtra("shang_money")))));
        params.put("mid",mid);
        new BaseRequest(Url.PLAY_TOUR, new Gson().toJson(params)).setProgressBar(null).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String result, int tag) {
                JSONObject jsonObject = JSON.parseObject(result);
                // Only the orderno field of the response is used, and it replaces any earlier
                // order number.
                orderno = jsonObject.getString("orderno");
            }

            @Override
            public void onResponseFail(boolean isRefreshSuccess, String errorInf) {
                Log.e("GiveActivity",errorInf);
            }
        });
    }
    /**
     * On Alipay success, a message purchase opens SendMessegeActivity and any purchase then
     * finishes this screen. A cancel re-enables the confirm button, and any other result type
     * leaves the screen unchanged.
     */
    public void onEventMainThread(AlipayResultEvent event) {

        // Unlike the WeChat handler, the comparison is called on the event's value, so it needs a
        // non-null result type.
        if (event.getResultType().equals("successful")) {
            if (amount != 0) {
                Intent intent = new Intent(this, SendMessegeActivity.class);
                startActivity(intent);
            }
            finish();
        } else if ("cancel".equals(event.getResultType())) {
            shangSure.setEnabled(true);
        }
    }

    public void onEventMainThread(WechatPayResultEvent event) {

        if ("successful".equals(event.getResultType())) {
            if (amount != 0) {
                Intent intent = new Intent(this, SendMessegeActivity.class);
                startActivity(intent);
                finish();
            } else {
                // Only a WeChat-paid tip returns RESULT_OK to the caller; the Alipay tip path
                // finishes without setting a result.
                setResult(RESULT_OK, new Intent());
                finish();
            }

        } else if ("cancel".equals(event.getResultType())) {
            shangSure.setEnabled(true);
        }
    }

    /**
     * Returns the shared field map with the token, amount, money and paymethd keys set to the
     * current values on each call.
     */
    public HashMap<String, Object> getParams_2() {
        if (params == null) {
            params = new HashMap<>();

        }
        params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));

        params.put("amount", amount);

        params.put("money", new BigDecimal(Double.parseDouble(getIntent().getStringExtra("shang_money"))));

        // paymethd takes the current type constant, for example 2 if Alipay was selected before
        // this call.
        params.put("paymethd", type);

        return params;
    }
    //获取短信购买订单号
    public void getBuyMessegeData(){
        // The order request is posted without the setProgressBar(null) call that the other two
        // requests make.
        new BaseRequest(Url.BUY_MSG,new Gson().toJson(getParams_2())).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String result, int tag) {
                JSONObject jsonObject = JSON.parseObject(result);
                orderno = jsonObject.getString("orderno");
            }

            @Override
            public void onResponseFail(boolean isRefreshSuccess, String errorInf) {

            }
        });

    }
    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Each missing extra becomes null or 0, and the method returns true whatever the extras
        // contain.
        actName = intent.getStringExtra("shang_act_name");
        actTime = intent.getLongExtra("act_time",0);
        actLocation = intent.getStringExtra("act_location");
        payMoney = intent.getStringExtra("shang_money");
        mid = intent.getIntExtra("mid",0);
        amount = intent.getIntExtra("amount",0);
        return true;
    }
}
