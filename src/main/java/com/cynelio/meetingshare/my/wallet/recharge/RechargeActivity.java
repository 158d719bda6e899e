/*
 * Lets the user top up the wallet through an amount field checked on every keystroke, a choice
 * between WeChat Pay (the default) and Alipay, and a submit view that posts the amount, method and
 * login token to the recharge endpoint. The server's reply supplies an order number, amount and
 * method. Alipay is then launched from a locally built order, while WeChat first fetches signed
 * pay data from a second endpoint. Outcomes arrive as AlipayResultEvent and WechatPayResultEvent
 * through the onEventMainThread handlers. On success these set the wallet-return result and close
 * the screen; otherwise they change the door state that back handling reads.
 */
package com.cynelio.meetingshare.my.wallet.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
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
import com.cynelio.meetingshare.my.wallet.recharge.model.RechargeModel;
import com.cynelio.meetingshare.utils.KeyBoardUtil;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.TextFormat;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.wxapi.WechatPayMain;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 充值
 * 界面（支付宝和微信支付分别由两个类处理，在主activity里操作这两个类）
 */
public class RechargeActivity extends BaseActivity {

    @Bind(R.id.recharge_enter_money_et)
    EditText rechargeEnterMoneyEt;
    @Bind(R.id.recharge_weixin_pay_ischeck)
    CheckBox rechargeWeixinPayIscheck;
    @Bind(R.id.recharge_ali_pay_ischeck)
    CheckBox rechargeAliPayIscheck;
    @Bind(R.id.rechare_tv)
    TextView rechargeTv;
    @Bind(R.id.recharge_limit_tv)
    TextView rechargeLimiteTv;
    @Bind(R.id.recharge_paytype_weixin_pay)
    RelativeLayout weixinpayLayout;
    @Bind(R.id.recharge_paytype_ali_pay)
    RelativeLayout alipayLayout;

    /**
     * 1 means WeChat Pay and 0 Alipay, the same codes the server echoes back in paymethd. It
     * starts at 1, so a user who never taps a row pays by WeChat.
     */
    private int payMethod = 1;
    /**
     * Created lazily by getParams_2 and reused across submits, with each call overwriting the same
     * four keys.
     */
    private HashMap<String,Object> params;


    /**
     * Passed to setResult on a successful payment so the caller can recognise a completed top-up.
     */
    public static final int PARAM_BACKTOWALLET = 1;   //需不需要回钱包页面

    /**
     * Starts at 2, becomes 0 after an Alipay cancel, and becomes 1 after an Alipay success or a
     * WeChat cancel. A back press closes the screen on 1 or 2, but on 0 it only resets door to 1,
     * so closing then takes a second press.
     */
    private int door = 2;  //点返回键需不需要弹出页面窗

    /**
     * Filled from the recharge reply; payParameter and getWeiXinPayData both read it, so they run
     * only after that reply has been parsed.
     */
    private String orderno;     //充值订单编号

    /**
     * The amount the server returned, not the text in the field; it feeds both payment paths.
     */
    private double rechargeMoney;      //要充值的金额

    @Override
    protected void onCreate(Bundle savedInstanceState, boolean saveInstanceState) {
        super.onCreate(savedInstanceState, saveInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.recharge));
        rechargeEnterMoneyEt.requestFocus();
        KeyBoardUtil.openKeybord(rechargeEnterMoneyEt, this);
        // The field starts empty, so the submit view starts grey and unclickable until the watcher
        // below enables it.
        rechargeTv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.graytextcolor));
        rechargeTv.setClickable(false);

        rechargeEnterMoneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clickability depends only on whether the field is empty. The range checks below
                // change only the hint, so an out-of-range amount can still be tapped through and
                // is then rejected in onClick.
                if (TextUtils.isEmpty(rechargeEnterMoneyEt.getText().toString())) {
                    rechargeTv.setClickable(false);
                    rechargeTv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.graytextcolor));
                } else {
                    rechargeTv.setClickable(true);
                    rechargeTv.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_bluetextck_clickbg));
                    // ".".startsWith(text) is true only when the text is a prefix of "."; with
                    // empty text already handled, that means the text is exactly ".", which
                    // parseDouble would not accept.
                    if (".".startsWith(rechargeEnterMoneyEt.getText().toString())) {
                        rechargeLimiteTv.setText(getString(R.string.wrong_input_amount));
                        rechargeLimiteTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.warncolor));
                    } else if (0 >= Double.parseDouble(rechargeEnterMoneyEt.getText().toString())) {
                        rechargeLimiteTv.setText(getString(R.string.wrong_input_amount));
                        rechargeLimiteTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.warncolor));
                    } else if (5000 < Double.parseDouble(rechargeEnterMoneyEt.getText().toString())) {
                        rechargeLimiteTv.setText(getString(R.string.excessive_amount));
                        rechargeLimiteTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.warncolor));
                    } else {
                        // Within range the hint goes back to the grey per-recharge limit text.
                        rechargeLimiteTv.setText(getString(R.string.every_single_recharge_limit5000));
                        rechargeLimiteTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.graytextcolor));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.recharge_weixin_pay_ischeck, R.id.recharge_ali_pay_ischeck, R.id.rechare_tv, R.id.recharge_paytype_weixin_pay, R.id.recharge_paytype_ali_pay})
    public void onClick(View view) {
        // A checkbox and its row share one case, and both checkboxes are set explicitly, so
        // exactly one stays checked after any tap.
        switch (view.getId()) {
            case R.id.recharge_weixin_pay_ischeck:
            case R.id.recharge_paytype_weixin_pay:
                rechargeWeixinPayIscheck.setChecked(true);
                rechargeAliPayIscheck.setChecked(false);
                payMethod = 1;
                break;
            case R.id.recharge_ali_pay_ischeck:
            case R.id.recharge_paytype_ali_pay:
                rechargeWeixinPayIscheck.setChecked(false);
                rechargeAliPayIscheck.setChecked(true);
                payMethod = 0;
                break;
            // Only an amount above 0 and up to 5000 reaches the server here.
            case R.id.rechare_tv:

                // The keyboard is closed on every submit tap, whether or not the amount passes the
                // checks below.
                KeyBoardUtil.closeKeybord(rechargeEnterMoneyEt, this);

                if (TextUtils.isEmpty(rechargeEnterMoneyEt.getText().toString())) {
                    ToastUtils.show("请输入充值金额~");
                } else if (".".startsWith(rechargeEnterMoneyEt.getText().toString())
                        || 0 >= Double.parseDouble(rechargeEnterMoneyEt.getText().toString())) {
                    ToastUtils.show(getString(R.string.wrong_input_amount));
                } else if (5000 < Double.parseDouble(rechargeEnterMoneyEt.getText().toString())) {
                    ToastUtils.show(getString(R.string.excessive_amount));
                } else {
                    // getParams_2 reads the field again at this moment, so the amount sent is the
                    // text that has just passed these checks.
                    new BaseRequest(Url.RECHARGE, new Gson().toJson(getParams_2())).post(new ResponseInterface() {
                        @Override
                        public void onResponseSuccess(String requestContent, int requestType) {
                            if (!TextUtils.isEmpty(requestContent)) {
                                RechargeModel rechargeModule = JSON.parseObject(requestContent,RechargeModel.class);
                                orderno = rechargeModule.getOrderno();
                                rechargeMoney = rechargeModule.getMoney();
                                // The branch follows the method in the reply rather than the local
                                // payMethod, and a paymethd other than 0 or 1 starts no payment.
                                if (rechargeModule.getPaymethd() == 0) {
                                    payParameter();
                                } else if (rechargeModule.getPaymethd() == 1) {
                                    getWeiXinPayData();
                                }

                            }

                        }

                        @Override
                        public void onResponseFail(boolean isSucess, String errorInfo) {
                            ToastUtils.show(errorInfo);
                        }
                    });
                }


                break;
        }

    }

    //支付宝的参数
    private void payParameter() {

        AliPayBean payModel = new AliPayBean();
        payModel.setTimeout_express("30m");//设置未付款交易的超时时间
        payModel.setBody("这是测试数据");     //对交易或商品的描述
        payModel.setProduct_code("QUICK_MSECURITY_PAY");
        payModel.setSubject("钱包充值"); //*商品的标题/交易标题/订单标题/订单关键字等。
        payModel.setOut_trade_no(orderno);//*商户网站唯一订单号
        // The total comes from the server-returned rechargeMoney formatted by
        // TextFormat.formatMoney, not from the text typed in the field.
        payModel.setTotal_amount(TextFormat.formatMoney(rechargeMoney));//*订单总金额，单位为元

        // The outcome is not returned here; this class learns it only through
        // onEventMainThread(AlipayResultEvent).
        AliPayLaunch aliPayMain = new AliPayLaunch(RechargeActivity.this);
        aliPayMain.payV2(payModel);

    }

    //微信支付参数
    private void getWeiXinPayData() {


        //微信用服务器生成返回签名
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderno", orderno);
        // The BigDecimal is built from the formatted text, so Gson writes that text's digits as
        // the number instead of a double's representation.
        map.put("money", new BigDecimal(TextFormat.formatMoney(rechargeMoney)));

        new BaseRequest(Url.WECHAT_PAY, new Gson().toJson(map))
                .setProgressBar(null)
                .post(new ResponseInterface() {
                    @Override
                    public void onResponseSuccess(String requestContent, int requestType) {
                        // A null parse result shows the signature-failure toast instead of
                        // starting WeChat Pay.
                        WechatPayModel payModel = JSON.parseObject(requestContent,WechatPayModel.class);
                        if (payModel != null) {
                            //微信支付类
                            WechatPayMain wechatPayMain = new WechatPayMain(RechargeActivity.this);
                            wechatPayMain.pay(payModel);
                        } else {
                            ToastUtils.show("获取微信签名信息失败");
                        }
                    }

                    @Override
                    public void onResponseFail(boolean isSucess, String errorInfo) {
                        ToastUtils.show("getWeiXinPayData：" + errorInfo);
                    }
                });

    }

    /**
     * 支付宝支付结果事件
     */
    public void onEventMainThread(AlipayResultEvent event) {

        if (TextUtils.equals("successful", event.getResultType())) {
            // The result is set before finish so the caller receives PARAM_BACKTOWALLET. door
            // changes only after finish has been requested.
            this.setResult(PARAM_BACKTOWALLET);
            finish();
            door = 1;
        } else if (TextUtils.equals("cancel", event.getResultType())) {
            door = 0;
        }
    }

    /**
     * 微信支付结果事件
     */
    public void onEventMainThread(WechatPayResultEvent event) {

        // WeChat success sets the same result and finishes, but leaves door unchanged.
        if (TextUtils.equals("successful", event.getResultType())) {
            this.setResult(PARAM_BACKTOWALLET);
            finish();
        } else if (TextUtils.equals("cancel", event.getResultType())) {
            door = 1;
        }
    }

    /**
     * 重写返回键的方法
     */
    @Override
    protected void onBackButtonClicked(View currentView) {

        // The keyboard closes on every back press, including one that only moves door from 0 to 1.
        KeyBoardUtil.closeKeybord(rechargeEnterMoneyEt, this);
        if (door == 0) {
            door = 1;
        } else if (door == 1 || door == 2) {
            finish();
        }
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Every intent is accepted, since this screen reads no extras.
        return true;
    }

    /**
     * Builds the recharge request body. onClick calls it only after the same field text has parsed
     * and passed its range checks, so the parse below sees a valid number there.
     */
    private HashMap<String, Object> getParams_2() {
        if (params == null) {
            params = new HashMap<>();
        }

        // Same "enterkey" token preference used by the other wallet requests, empty when none is
        // stored.
        params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        params.put("money", Double.parseDouble(rechargeEnterMoneyEt.getText().toString()));
        params.put("payMethod", payMethod);
        params.put("payInfo", "Android钱包充值");

        return params;
    }
}
