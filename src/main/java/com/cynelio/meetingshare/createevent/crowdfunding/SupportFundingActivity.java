/*
 * Lets a user back one reward tier of a crowdfunding campaign by choosing a quantity, a delivery
 * address and Alipay or WeChat Pay, then paying before a 20-minute countdown ends. The tier comes
 * from the launching Intent in checkIntent and fills the goods views in initView. The quantity
 * buttons keep the count and total in goodsNumView and allMoneyView, and the order request later
 * reads them from there. Confirming posts the order to the server through getOrderno, and
 * supportPay hands the returned order number to the Alipay or WeChat launcher. Payment outcomes
 * arrive as EventBus events: success opens the success screen and finishes this activity, while
 * cancellation re-enables the confirm button.
 */
package com.cynelio.meetingshare.createevent.crowdfunding;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.alipay.AliPayLaunch;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.createevent.crowdfunding.module.CrowdDataModule;
import com.cynelio.meetingshare.event.AlipayResultEvent;
import com.cynelio.meetingshare.event.WechatPayResultEvent;
import com.cynelio.meetingshare.find.action.BillPostEditActivity;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.alipay.AliPayBean;
import com.cynelio.meetingshare.model.WechatPayModel;
import com.cynelio.meetingshare.utils.GlideCircleTransformUtil;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.TextFormat;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.wxapi.WechatPayMain;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Implements View.OnClickListener itself, so every clickable view registered in initView is routed
 * through the one switch in onClick.
 */
public class SupportFundingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code passed to startActivityForResult for the address editor; onActivityResult
     * compares resultCode against it, so the editor must finish with result code 1.
     */
    private static final int GET_ADDRESS = 0x1;
    public static final String PARAM_TYPE = "param_type";
    /**
     * Sent to the address editor under PARAM_TYPE as true.
     */
    private static final boolean CROWDFUNDING = true;
    /**
     * 20 × 60 × 1000 = 1,200,000 ms, the length passed to CountdownView.start.
     */
    private static final long MINUTE_20=20*60*1000;//20分钟
    /**
     * Extra key under which the server-returned supportNum is handed to SupportSuccessActivity.
     */
    public static final String PARAMS_SUPPORTNUM = "params_supportnum";
    private CheckBox wxCheckBox;
    private CheckBox aliCheckBox;
    private TextView goodsNumView;
    private TextView goodsPriceView;
    private RelativeLayout noAddrLayout;
    private RelativeLayout hasAddrLayout;
    private TextView phoneNumView;
    private TextView addressView;
    private TextView nameView;
    private TextView allMoneyView;
    private TextView inVisibleTv;
    private TextView makeSureView;

    /**
     * Chosen quantity; the minus button never takes it below 1, and the plus button stops at the
     * tier's maxNum unless maxNum is -1.
     */
    private int currentNum = 1;
    /**
     * Formatted total from the last quantity change; getParams and supportPay read the total from
     * allMoneyView, not from this field.
     */
    private String sumPrice;

    private CrowdDataModule.GearsesBean gearseBean;
    /**
     * Created once and reused by getParams; each call overwrites the same fixed set of keys, so no
     * value from an earlier submission is left over.
     */
    private HashMap<String, Object> params;
    /**
     * Address fields filled from the editor's result and passed back to it as extras whenever it
     * is reopened.
     */
    private String receiver;
    private String contactWay;
    private String location;
    private String detailAddress;
    private String province;
    private String city;
    private String district;
    private String crowdName;
    /**
     * Turns true when the countdown ends; make_sure submits only while it is false and shows the
     * timeout toast afterwards.
     */
    private boolean canPay;
    /**
     * Count returned by the order request, forwarded to the success screen.
     */
    private int supportNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_support_funding);
        setTitle(getString(R.string.i_support));
        // initView fills the goods views only when gearseBean is non-null, so the tier read in
        // checkIntent must already be set.
        initView();
    }

    private void initView() {
        nameView = (TextView) findViewById(R.id.has_return_name);
        aliCheckBox = (CheckBox) findViewById(R.id.ali_checkBox);
        wxCheckBox = (CheckBox) findViewById(R.id.wx_checkBox);

        goodsNumView = (TextView) findViewById(R.id.goods_num);
        ImageView goodsIconView = (ImageView) findViewById(R.id.goods_icon);
        ImageView reduceSubView = (ImageView) findViewById(R.id.reduce_subtraction);
        TextView goodsDescView = (TextView) findViewById(R.id.goods_desc);
        goodsPriceView = (TextView) findViewById(R.id.goods_price);

        noAddrLayout = (RelativeLayout) findViewById(R.id.no_address_layout);
        hasAddrLayout = (RelativeLayout) findViewById(R.id.has_address_layout);
        phoneNumView = (TextView) findViewById(R.id.phone_num);
        addressView = (TextView) findViewById(R.id.address);

        allMoneyView = (TextView) findViewById(R.id.has_return_all_money);
        inVisibleTv = (TextView) findViewById(R.id.james);
        makeSureView = (TextView) findViewById(R.id.make_sure);
        // The countdown starts in initView, so every creation of the activity starts a fresh 20
        // minutes.
        CountdownView cdv= (CountdownView) findViewById(R.id.has_count_down);
        cdv.start(MINUTE_20);
        cdv.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                canPay=true;
            }
        });

        wxCheckBox.setOnClickListener(this);
        aliCheckBox.setOnClickListener(this);
        findViewById(R.id.reduce_plus).setOnClickListener(this);
        reduceSubView.setOnClickListener(this);
        findViewById(R.id.wx_pay_layout).setOnClickListener(this);
        findViewById(R.id.ali_pay_layout).setOnClickListener(this);
        makeSureView.setOnClickListener(this);
        findViewById(R.id.address_layout).setOnClickListener(this);

        // Price and total both start at the price of one unit, matching currentNum = 1.
        if (gearseBean!=null){
            Glide.with(getApplicationContext())
                    .load(gearseBean.getPic())
                    .transform(new CenterCrop(getApplicationContext()), new GlideCircleTransformUtil(getApplicationContext(), 1))
                    .into(goodsIconView);

            goodsDescView.setText(gearseBean.getIntroduction());
            goodsPriceView.setText(getString(R.string.rmb, TextFormat.formatMoney(gearseBean.getSupportMoney())));
            allMoneyView.setText(TextFormat.formatMoney(gearseBean.getSupportMoney()));}
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        crowdName = intent.getStringExtra("crowd_name");
        // The tier arrives as a Serializable extra; returning true accepts the Intent without
        // checking either extra.
        gearseBean = (CrowdDataModule.GearsesBean) intent.getExtras().getSerializable("support_data");
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ali_checkBox://阿里点击
            case R.id.ali_pay_layout:
                // Either the check box or its surrounding row selects Alipay and clears WeChat, so
                // at most one method is checked.
                aliCheckBox.setChecked(true);
                wxCheckBox.setChecked(false);
                break;
            case R.id.wx_checkBox://微信点击
            case R.id.wx_pay_layout:
                wxCheckBox.setChecked(true);
                aliCheckBox.setChecked(false);
                break;
            case R.id.reduce_plus://增加点击
                // maxNum -1 means no limit; otherwise, with maxNum 3 and currentNum 3, the toast
                // shows and the count stays at 3.
                if (gearseBean.getMaxNum()!=-1&&currentNum>=gearseBean.getMaxNum()) {
                    ToastUtils.show(getString(R.string.crowd_limit,gearseBean.getMaxNum()));
                    return;
                }
                currentNum++;
                goodsNumView.setText(String.valueOf(currentNum));
                // Total is unit price times quantity, e.g. 25 × 2 = 50, formatted by
                // TextFormat.formatMoney; getParams later parses this text with new BigDecimal, so
                // the formatted form must stay a plain number.
                sumPrice=TextFormat.formatMoney(gearseBean.getSupportMoney() * currentNum);
                allMoneyView.setText(sumPrice);
                break;
            case R.id.reduce_subtraction://减小点击
                // Pressing minus at 1 changes nothing.
                if (currentNum>1) {
                    currentNum--;
                    goodsNumView.setText(String.valueOf(currentNum));
                    sumPrice=TextFormat.formatMoney(gearseBean.getSupportMoney() * currentNum);
                    allMoneyView.setText(sumPrice);
                }
                break;
            case R.id.make_sure://确定点击
                // Checks run in order: countdown not ended, address chosen (hasAddrLayout becomes
                // visible only in onActivityResult), then a payment method selected; only after
                // all three is the order created.
                if (!canPay) {
                    if (hasAddrLayout.getVisibility() == View.VISIBLE) {
                        if (!wxCheckBox.isChecked()&&!aliCheckBox.isChecked()) {
                            ToastUtils.show(getString(R.string.pleasechoosepaytype));
                        } else {
                            getOrderno();
                        }
                    } else {
                        ToastUtils.show(getString(R.string.enter_address));
                    }
                }else {
                    ToastUtils.show(getString(R.string.pay_timeout));
                }
                break;
            case R.id.address_layout://地址点击
               // Opens the address editor with the current values; its answer arrives in
               // onActivityResult.
               startActivityForResult(new Intent(getApplicationContext(), BillPostEditActivity.class)
                       .putExtra("real_name", receiver)
                       .putExtra("login_name", contactWay)
                       .putExtra("param_location", location)
                       .putExtra("param_senddetail_address", detailAddress)
                       .putExtra(PARAM_TYPE, CROWDFUNDING), GET_ADDRESS);
                break;
            default:
                break;
        }
    }

    /**
     * 获取订单号
     */
    private void getOrderno() {
        // The order is created on the server before any payment starts; the returned orderno
        // becomes the payment's trade number, and supportNum is kept for the success screen.
        new BaseRequest(Url.CROWD_FUNDING_SUPPORT, getParams(gearseBean)).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String responseJson, int code) {
                JSONObject jsonObject = JSON.parseObject(responseJson);
                String orderno = jsonObject.getString("orderno");
                supportNum = jsonObject.getInteger("supportNum");
                supportPay(orderno);
            }

            @Override
            public void onResponseFail(boolean responseWrong, String errorInf) {
                ToastUtils.show(errorInf);
            }
        });
    }

    /**
     * 设置请求参数
     */
    public String getParams(CrowdDataModule.GearsesBean beanData) {
        // Money and quantity are parsed from the displayed text rather than taken from currentNum;
        // the token comes from the shared preferences key enterkey, defaulting to empty, and
        // address joins location and detailAddress with no separator.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        params.put("cid", beanData.getCid());
        params.put("gid", beanData.getId());
        params.put("money", new BigDecimal(allMoneyView.getText().toString()));
        params.put("supportNum", Integer.parseInt(goodsNumView.getText().toString()));
        params.put("supportName", receiver);
        params.put("supportTel", contactWay);
        params.put("provice", province);
        params.put("city", city);
        params.put("dist", district);
        params.put("address", location + detailAddress);
        return new Gson().toJson(params);
    }

    /**
     * 支持众筹
     */
    private void supportPay(String orderno) {
        // The method is checked again here. The confirm button is disabled before either payment
        // starts, so a second tap cannot create another order, and only a cancel event or a failed
        // WeChat request re-enables it.
        if (!wxCheckBox.isChecked()&&!aliCheckBox.isChecked()) {
            ToastUtils.show(getString(R.string.pleasechoosepaytype));
        } else if (aliCheckBox.isChecked()){
            makeSureView.setEnabled(false);
            payParameter(allMoneyView.getText().toString(),orderno);
        }else if (wxCheckBox.isChecked()){
            makeSureView.setEnabled(false);
            getWeiXinPayData(allMoneyView.getText().toString(),orderno);
        }

    }

    /**
     * 设置阿里支付参数
     */
    private void payParameter(String money,String orderno) {
        // Alipay order with a 30-minute expiry, a fixed product code, body and subject, the server
        // order number as out_trade_no and the displayed total as the amount; no result is read
        // here, because the AlipayResultEvent handler reacts to the outcome.
        AliPayBean aliPayModel = new AliPayBean();
        aliPayModel.setTimeout_express("30m");
        aliPayModel.setBody("这是测试数据");
        aliPayModel.setProduct_code("QUICK_MSECURITY_PAY");
        aliPayModel.setSubject("有偿众筹");

        aliPayModel.setOut_trade_no(orderno);
        aliPayModel.setTotal_amount(money);
        AliPayLaunch aliPayMain = new AliPayLaunch(this);
        aliPayMain.payV2(aliPayModel);
    }

    /**
     * 获取微信支付的预付款id
     */
    private void getWeiXinPayData(String money,String orderno) {
        // Local map, separate from the params field, holding only the order number and the amount
        // as a BigDecimal.
        HashMap<String, Object> params = new HashMap<>();// 设置请求参数
        params.put("orderno", orderno);
        params.put("money", new BigDecimal(money));
        new BaseRequest(Url.WECHAT_PAY, new Gson().toJson(params))
                .setProgressBar(null)
                .post(new ResponseInterface() {
                    @Override
                    public void onResponseSuccess(String responseJson, int code) {
                        // A non-null WechatPayModel goes to WechatPayMain to open the WeChat
                        // payment; the outcome is handled in
                        // onEventMainThread(WechatPayResultEvent).
                        WechatPayModel wechatData = JSON.parseObject(responseJson, WechatPayModel.class);
                        if (wechatData != null) {
                            WechatPayMain wechatPayMain = new WechatPayMain(SupportFundingActivity.this);
                            wechatPayMain.pay(wechatData);
                        } else {
                            ToastUtils.show("获取微信签名信息失败");
                        }
                    }

                    @Override
                    public void onResponseFail(boolean responseWrong, String errorInf) {
                        ToastUtils.show("getWeiXinPayData：" + errorInf);
                        // Re-enabling lets the user tap confirm again, which creates a new order
                        // through getOrderno.
                        makeSureView.setEnabled(true);
                    }
                });

    }

    /**
     * Once this activity is registered, greenrobot EventBus calls methods named onEventMainThread
     * on the main thread for a matching event type. "cancel" restores the confirm button,
     * "successful" opens the success screen, and any other result type is ignored.
     */
    public void onEventMainThread(WechatPayResultEvent event) {
        if ("cancel".equals(event.getResultType())) {
            ToastUtils.show(getString(R.string.cancel_pay));
            makeSureView.setEnabled(true);
        } else if (event.getResultType().equals("successful")) {
           jumpSupportSuccess();
        }
    }
    /**
     * Same handling for the Alipay result.
     */
    public void onEventMainThread(AlipayResultEvent event) {
        if ("cancel".equals(event.getResultType())) {
            ToastUtils.show(getString(R.string.cancel_pay));
            makeSureView.setEnabled(true);
        } else if (event.getResultType().equals("successful")) {
            jumpSupportSuccess();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, not requestCode, so this branch runs only when the editor
        // finishes with result code 1.
        switch (resultCode) {
            case GET_ADDRESS:
                receiver = data.getStringExtra("reciever");
                contactWay = data.getStringExtra("contactWay");
                location = data.getStringExtra("location");
                detailAddress = data.getStringExtra("detailAddress");
                province = data.getStringExtra("params_province");
                city = data.getStringExtra("params_city");
                district = data.getStringExtra("params_district");
                // With no district the values shift down one level: province A, city B and an
                // empty district become province A, city A, district B.
                if (TextUtils.isEmpty(district)) {
                    district = city;
                    city = province;
                }
                // Showing hasAddrLayout is what make_sure checks before it accepts the address.
                hasAddrLayout.setVisibility(View.VISIBLE);
                noAddrLayout.setVisibility(View.GONE);
                nameView.setText(receiver);
                // The receiver name is written into inVisibleTv as well as nameView.
                inVisibleTv.setText(receiver);
                phoneNumView.setText(contactWay);
                addressView.setText(location + detailAddress);
                break;

        }

    }

    /**
     * 跳转众筹成功界面
     */
    private void jumpSupportSuccess() {
        // Passes the campaign id, the server's supportNum and the campaign name to the success
        // screen.
        startActivity(new Intent(getApplicationContext(),SupportSuccessActivity.class)
                .putExtra("crowd_id",gearseBean.getCid())
                .putExtra(PARAMS_SUPPORTNUM,supportNum)
                .putExtra("crowd_name",crowdName));
        // Posts a Message whose obj is crowdfunding_finish_detail to any Message subscriber on the
        // default EventBus, then finishes so that back navigation does not return to this paid
        // order.
        Message message=new Message();
        message.obj="crowdfunding_finish_detail";
        EventBus.getDefault().post(message);
        finish();
    }
}
