/*
 * Shows one wallet transaction. On creation it reads an order id and a direction flag from the
 * launching intent's extras, posts the order id with the stored login token to the income-detail
 * endpoint, and fills the bound text views from the parsed reply. The flag picks the plus or minus
 * amount template, and the numeric order-type and payment-method codes pick the labels. When the
 * intent carries no extras, nothing is requested and the views keep their layout text.
 */
package com.cynelio.meetingshare.my.wallet.accountdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.AccountDetailsChildModel;
import com.cynelio.meetingshare.utils.DateUtil;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.TextFormat;

import java.util.HashMap;

/**
 * 账户交易明细
 */
public class AccountDetailsChildActivity extends BaseActivity {



    @Bind(R.id.money_tv)
    TextView moneyTv;
    @Bind(R.id.order_number_tv)
    TextView orderNumberTv;
    @Bind(R.id.time_tv)
    TextView timeTv;
    @Bind(R.id.type_tv)
    TextView typeTv;
    @Bind(R.id.pay_type)
    TextView payTypeView;

    /**
     * Set once in initData before the request goes out and read later in the response callback: 2
     * selects the rmb_jia amount template, and any other value selects rmb_jian.
     */
    private int dataType;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_account_child_details);
        // Binding has to happen before initData, because the request callback writes to these
        // fields and tests moneyTv for null.
        ButterKnife.bind(this);
        initView();
        initData();
    }



    private void initView() {
        setTitle(getString(R.string.deal_detail));
    }

    private void initData() {
        Bundle bundle=getIntent().getExtras();
        if (bundle!=null){
            // getInt returns 0 for a missing key, so a bundle without "orderid" still sends a
            // request, with order id 0.
            int orderId=bundle.getInt("orderid");
            dataType = bundle.getInt("dataType");
            getData(orderId);
        }

    }

    private void getData(final int orerId){

        HashMap<String,Object> params=new HashMap<>();
        // The token is read from the "enterkey" preference and is an empty string when none is
        // saved.
        params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey",""));
        params.put("orderid",orerId);

        new BaseRequest(Url.INCOME_DETAIL_DT1,new Gson().toJson(params)).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String requestContent, int requestType) {
                // A null reply, or a screen already unbound in onDestroy, skips every view update.
                if (requestContent != null && moneyTv != null) {
                    AccountDetailsChildModel childModel=JSON.parseObject(requestContent, AccountDetailsChildModel.class);
                    int type = childModel.getOrdertype();
                    if (dataType == 2){

                    moneyTv.setText(getString(R.string.rmb_jia, TextFormat.formatMoney(childModel.getOrdermoney())));
                    }else {
                        moneyTv.setText(getString(R.string.rmb_jian, TextFormat.formatMoney(childModel.getOrdermoney())));
                    }
                    orderNumberTv.setText(childModel.getOrderno());
                    timeTv.setText(DateUtil.formatData(childModel.getOrdertime()));

                    // Only codes 1, 2, 4, 5 and 6 get a fixed label; any other code, 3 for
                    // example, leaves typeTv showing whatever it held before.
                    if (type == 1) {
                        typeTv.setText("报名订单");
                    } else if (type == 2) {
                        typeTv.setText("打赏");
                    } else if (type == 4) {
                        typeTv.setText("提现");
                    } else if (type == 5) {
                        typeTv.setText("退款");
                    } else if (type == 6) {
                        typeTv.setText("短信");
                    }

                    // Payment code 0 shows the Alipay label and 1 the WeChat Pay label; every
                    // other value falls through to the wallet label.
                    if (childModel.getPaymethd() == 0) {
                        payTypeView.setText(getString(R.string.alipay_));
                    } else if (childModel.getPaymethd() == 1) {
                        payTypeView.setText(getString(R.string.wechat_pay));
                    } else {
                        payTypeView.setText(getString(R.string.wallet));
                    }
                }

            }

            @Override
            public void onResponseFail(boolean isSucess, String errorInfo) {
                // Failures are only logged, so the user sees the layout's default text.
                Log.e("AccountDetailsActivity", errorInfo);
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the view fields, so a response that arrives after this finds them
        // null and is ignored.
        ButterKnife.unbind(this);
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Every intent is accepted; initData copes with missing extras itself.
        return true;
    }
}
