/*
 * Runs a checkout screen that shows an order taken from the intent and shared preferences, counts
 * down a twenty-minute payment window, and hands the stored total to Alipay or WeChat Pay.
 * onCreate binds the views, starts the countdown on handler and fills the fields. Each second the
 * countdown runnable rewrites the hour, minute and second views; at zero it clears isClickable,
 * after which the confirm button only shows a timeout message. Confirming reaches pay(), which
 * chooses the provider from the checked box. Results return through the two onEventMainThread
 * handlers, which either re-enable the button or open the next screen and finish. Leaving by back
 * sends the order number to the server before finishing.
 */
package com.cynelio.meetingshare.find.action;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import com.cynelio.meetingshare.find.adapter.IndentAdapter;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.alipay.AliPayBean;
import com.cynelio.meetingshare.model.InfomationBean;
import com.cynelio.meetingshare.model.WechatPayModel;
import com.cynelio.meetingshare.utils.NoDoubleClickUtils;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.TextFormat;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.wxapi.WechatPayMain;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class PayActivity extends BaseActivity {
    @Bind(R.id.wallet_pay_ischeck)
    CheckBox walletPayIsCheck; //钱包是否选择
    @Bind(R.id.pay_item_title)
    TextView payItemTitle;

    @Bind(R.id.pay_date)
    TextView payDate;

    @Bind(R.id.pay_location)
    TextView payLocation;

    @Bind(R.id.pay_ticket_count)
    TextView payTicketCount;
    @Bind(R.id.memory_count)
    TextView memoryCount;

    @Bind(R.id.all_morney)
    TextView allMorney;

    @Bind(R.id.ali_pay_ischeck)
    CheckBox aliPayIscheck; //支付宝是否选择

    @Bind(R.id.weixin_pay_ischeck)
    CheckBox weixinPayIscheck;//微信是否选择
    @Bind(R.id.indent_recyclerview)
    RecyclerView indentRecyclerView;


    @Bind(R.id.paytype_weixin_pay)
    RelativeLayout paytypeWeixinPay;
    private IndentAdapter indentAdapter;
    @Bind(R.id.hour)
    TextView hour;
    @Bind(R.id.minute)
    TextView minute;
    @Bind(R.id.second)
    TextView second;
    @Bind(R.id.paytype_alipy_icon)
    ImageView paytypeAlipyIcon;
    @Bind(R.id.pay_makesure)
    TextView payMakesure;
    /**
     * Set from the intent in checkIntent. A value of 1 sends a successful payment to
     * GroupPendingMassActivity and any other value to PayResultActivity; it is also handed to
     * IndentAdapter.
     */
    private int type;
    /**
     * Read from preferences in initView, and sent with each payment request and each close
     * request.
     */
    private String orderNumber;
    private Handler handler = new Handler();
    private boolean aliPay;
    /**
     * Cleared only when the countdown reaches zero; it decides whether the confirm button may
     * start a payment.
     */
    private boolean isClickable = true;
    private AliPayBean payModel;
    private String meetinName;
    /**
     * Seconds left in the payment window, decremented once per tick by runnable.
     */
    private long countDown;
    private int finishType;//结束类型

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        initTime();
        // initView writes to the bound views, so it must come after ButterKnife.bind.
        initView();

    }

    private void initTime() {
        // 20 * 60 = 1200 seconds. The first tick fires after one second and decrements before
        // drawing, so the first time shown is 0:19:59.
        countDown = 20 * 60;
        handler.postDelayed(runnable, 1000); //每一秒执行一次runnable.


    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Example: countDown 545 formats as "0:9:5", which gives hour "00", minute "09" and
            // second "05". Single-digit parts are padded here because formatTime does not pad
            // them.
            countDown--;
            String[] split = formatTime(countDown).split(":");
            for (int i = 0; i < split.length; i++) {
                if (i == 0) {
                    // Within the 1200-second window split[0] is always 0, so this always shows
                    // "00".
                    hour.setText(split[0] + "" + "0");
                } else if (i == 1) {
                    if (Integer.parseInt(split[1]) < 10) {
                        minute.setText("0" + split[1]);
                    } else {
                        minute.setText(split[1]);
                    }
                } else if (i == 2) {
                    if (Integer.parseInt(split[2]) < 10) {
                        second.setText("0" + split[2]);
                    } else {
                        second.setText(split[2]);
                    }
                }
            }
            // Rescheduling only while time remains stops the loop at zero. At zero the button is
            // greyed, and because nothing resets countDown the window cannot restart on this
            // screen instance.
            if (countDown > 0) {
                isClickable = true;
                handler.postDelayed(this, 1000);
            } else if (countDown == 0) {
                isClickable = false;
                payMakesure.setBackgroundColor(getResources().getColor(R.color.graytextcolor));

            }

        }
    };

    /**
     * The argument is a count of seconds, split into h:m:s without padding. Example: 3725 gives 62
     * minutes and 5 seconds, then 62 minutes gives 1 hour and 2 minutes, so the result is "1:2:5".
     */
    public String formatTime(Long ms) {
        int sec = ms.intValue();
        int min = 0;
        int he = 0;
        if (sec >= 60) {
            min = sec / 60;
            sec = sec % 60;
        }

        if (min >= 60) {
            he = min / 60;
            min = min % 60;
        }
        return he + ":" + min + ":" + sec;
    }

    private void initView() {
        setTitle(getString(R.string.payforsure));
        // Requires the launching intent to carry extras holding a serializable "action_ticketList"
        // and a "meetingName". The list goes to IndentAdapter together with type, so checkIntent
        // must already have set type.
        ArrayList<InfomationBean.TicketHeader> action_ticketList = (ArrayList<InfomationBean.TicketHeader>) getIntent().getExtras().getSerializable("action_ticketList");
        meetinName = getIntent().getExtras().getString("meetingName");
        // Turns off the list's own vertical scrolling.
        indentRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter is built only once. Any later call just notifies the existing adapter, which
        // keeps the list it was built with.
        if (indentAdapter == null) {
            indentAdapter = new IndentAdapter(action_ticketList, type);
            indentRecyclerView.setAdapter(indentAdapter);
        } else {
            indentAdapter.notifyDataSetChanged();
        }
        payItemTitle.setText(SharedPreferencesUtil.getString(getApplicationContext(), "actionname", ""));
        // "floatsumprice" must hold a number that Double.parseDouble accepts; its empty default is
        // rejected with a NumberFormatException. The same total is shown here and in allMorney.
        memoryCount.setText(getString(R.string.rmb, TextFormat.formatMoney(Double.parseDouble(SharedPreferencesUtil.getString(getApplicationContext(), "floatsumprice", "")))));
        payLocation.setText(SharedPreferencesUtil.getString(getApplicationContext(), "actionlocation", ""));
        payDate.setText(SharedPreferencesUtil.getString(getApplicationContext(), "actionstarttime", ""));
        allMorney.setText(getString(R.string.rmb, TextFormat.formatMoney(Double.parseDouble(SharedPreferencesUtil.getString(getApplicationContext(), "floatsumprice", "")))));
        payTicketCount.setText(String.valueOf(SharedPreferencesUtil.getInt(getApplicationContext(), "sumticketcount", 0)));
        orderNumber = SharedPreferencesUtil.getString(getApplicationContext(), "ordernumber", "");
        Log.e("orderNumber", orderNumber);

    }

    /**
     * 支付宝支付相关
     * 支付宝回调
     */
    public void onEventMainThread(AlipayResultEvent event) {
        // Cancel and failure re-enable the button that pay() disabled, so the user can try again;
        // only cancel shows a message. On success the next screen is chosen by type and this
        // screen finishes.
        if ("cancel".equals(event.getResultType())) {
            ToastUtils.show(getString(R.string.cancel_pay));
            payMakesure.setEnabled(true);
        } else if ("failure".equals(event.getResultType())) {
            payMakesure.setEnabled(true);
        } else if (event.getResultType().equals("successful")) {
            if (type == 1) {
                // tid and mid come from preferences and are -1 when absent.
                startActivity(new Intent(PayActivity.this, GroupPendingMassActivity.class)
                        .putExtra("tid", SharedPreferencesUtil.getInt(getApplicationContext(), "tid", -1))
                        .putExtra("mid", SharedPreferencesUtil.getInt(getApplicationContext(), "mid", -1))
                        .putExtra("params_manager_finish_type", finishType)//结束类型

                );
            } else {
                startActivity(new Intent(this, PayResultActivity.class).putExtra("resultType", event.getResultType()).putExtra("type", type).putExtra("meetingname", meetinName)

                );
            }
            finish();

        }

    }

    private void payParameter(String sumPriceY) {
        // A total stored as exactly "0" or "0.0" skips the provider and is treated as paid at
        // once. Any other string, such as "12.5", is sent unchanged as the Alipay total amount.
        if (TextUtils.equals(sumPriceY, "0.0") || TextUtils.equals(sumPriceY, "0")) {
            if (type == 1) {
                startActivity(new Intent(PayActivity.this, GroupPendingMassActivity.class)
                        .putExtra("tid", SharedPreferencesUtil.getInt(getApplicationContext(), "tid", -1))
                        .putExtra("mid", SharedPreferencesUtil.getInt(getApplicationContext(), "mid", -1)));
            } else {
                startActivity(new Intent(this, PayResultActivity.class).putExtra("resultType", "successful").putExtra("type", type).putExtra("params_manager_finish_type", finishType));
            }
            finish();
        } else {
            payModel = new AliPayBean();
            payModel.setTimeout_express("30m");
            payModel.setBody("这是测试数据");
            payModel.setProduct_code("QUICK_MSECURITY_PAY");
            // Subject and out_trade_no come from the same preferences as the screen title and
            // order number.
            payModel.setSubject(SharedPreferencesUtil.getString(getApplicationContext(), "actionname", ""));
            payModel.setOut_trade_no(orderNumber);
            payModel.setTotal_amount(sumPriceY);
            AliPayLaunch aliPayMain = new AliPayLaunch(PayActivity.this);
            aliPayMain.payV2(payModel);
        }


    }

    @OnClick({R.id.ali_pay_ischeck, R.id.weixin_pay_ischeck, R.id.wallet_pay_ischeck, R.id.pay_makesure})
    public void onClick(View view) {
        switch (view.getId()) {
            // A CheckBox toggles itself before the click arrives here. Clicking an unchecked box
            // checks it, so the other two are cleared. Clicking the box that is already checked
            // unchecks it, the branch is skipped and the next line checks it again. The three
            // boxes therefore act as one single choice.
            case R.id.ali_pay_ischeck:
                if (aliPayIscheck.isChecked()) {
                    weixinPayIscheck.setChecked(false);
                    walletPayIsCheck.setChecked(false);
                }
                aliPayIscheck.setChecked(true);
                break;
            case R.id.weixin_pay_ischeck:
                if (weixinPayIscheck.isChecked()) {
                    aliPayIscheck.setChecked(false);
                    walletPayIsCheck.setChecked(false);
                }
                weixinPayIscheck.setChecked(true);
                break;
            case R.id.wallet_pay_ischeck:
                if (walletPayIsCheck.isChecked()) {
                    aliPayIscheck.setChecked(false);
                    weixinPayIscheck.setChecked(false);
                }
                walletPayIsCheck.setChecked(true);
                break;
            case R.id.pay_makesure://确认支付
                // pay() runs only while the window is open and NoDoubleClickUtils reports no
                // recent click. After expiry the button only shows the timeout message.
                if (isClickable) {
                    if (!NoDoubleClickUtils.isDoubleClick()) {
                        pay();
                    }
                } else {
                    ToastUtils.show(getString(R.string.out_time));
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //返回键退出时关闭支付页
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("orderno", orderNumber);
            new BaseRequest(Url.CLOSE_PAY_PAGE, new Gson().toJson(map)).post(new ResponseInterface() {
                @Override
                public void onResponseSuccess(String result, int flag) {
                }

                @Override
                public void onResponseFail(boolean isError, String reason) {
                }
            });
            finish();
            // 结束Activity&从栈中移除该Activity
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 微信回调
     */
    public void onEventMainThread(WechatPayResultEvent event) {
        // Handles the WeChat result the same way as the Alipay handler handles its own.
        if ("cancel".equals(event.getResultType())) {
            ToastUtils.show(getString(R.string.cancel_pay));
            payMakesure.setEnabled(true);
        } else if ("failure".equals(event.getResultType())) {
            payMakesure.setEnabled(true);
        } else if (event.getResultType().equals("successful")) {
            if (type == 1) {
                startActivity(new Intent(PayActivity.this, GroupPendingMassActivity.class)
                        .putExtra("tid", SharedPreferencesUtil.getInt(getApplicationContext(), "tid", -1))
                        .putExtra("mid", SharedPreferencesUtil.getInt(getApplicationContext(), "mid", -1))
                        .putExtra("params_manager_finish_type", finishType)

                );
            } else {
                startActivity(new Intent(this, PayResultActivity.class).putExtra("resultType", event.getResultType()).putExtra("type", type).putExtra("meetingname", meetinName)

                );
            }

            finish();
        }

    }

    /**
     * 支付宝支付和微信支付
     */
    private void pay() {
        // The wallet box wins when checked but only shows a notice and starts no payment.
        // Otherwise Alipay is used if its box is checked, else WeChat. The button is disabled
        // first and is re-enabled only by a cancel or failure result or a failed WeChat request.
        if (weixinPayIscheck.isChecked() || aliPayIscheck.isChecked() || walletPayIsCheck.isChecked()) {
            if (walletPayIsCheck.isChecked()) {
                ToastUtils.showToast("程序员小哥正夜以继日开发中....");

            } else {
                if (aliPayIscheck.isChecked()) {
                    payMakesure.setEnabled(false);
                    payParameter(SharedPreferencesUtil.getString(getApplicationContext(), "floatsumprice", "-1"));
                } else {
                    payMakesure.setEnabled(false);
                    getWeiXinPayData(SharedPreferencesUtil.getString(getApplicationContext(), "floatsumprice", "-1"));
                }
            }
        } else {
            ToastUtils.show(getString(R.string.pleasechoosepaytype));
        }
    }

    /**
     * 获取微信的支付数据
     */
    private void getWeiXinPayData(String sumPriceY) {
        // A zero total goes to payParameter, which completes the order without any provider.
        // Otherwise the amount is read again from preferences and sent as a BigDecimal, and the
        // constructor throws on a non-numeric string.
        if (TextUtils.equals(sumPriceY, "0.0") || TextUtils.equals(sumPriceY, "0")) {
            payParameter(sumPriceY);
        } else {
            HashMap<String, Object> paramas = new HashMap<>();
            paramas.put("orderno", "" + orderNumber);
            paramas.put("money", new BigDecimal(SharedPreferencesUtil.getString(getApplicationContext(), "floatsumprice", "-1")));
            new BaseRequest(Url.WECHAT_PAY, new Gson().toJson(paramas)).setProgressBar(null).post(new ResponseInterface() {
                @Override
                public void onResponseSuccess(String result, int flag) {
                    // fastjson parses the reply. A null model means no signing data was received,
                    // so the button is re-enabled for another attempt.
                    WechatPayModel wechatPayModel = JSON.parseObject(result, WechatPayModel.class);
                    if (wechatPayModel != null) {
                        WechatPayMain wechatPayMain = new WechatPayMain(PayActivity.this);
                        wechatPayMain.pay(wechatPayModel);
                    } else {
                        ToastUtils.show("获取微信签名信息失败");
                        payMakesure.setEnabled(true);
                    }
                }

                @Override
                public void onResponseFail(boolean isError, String reason) {
                    ToastUtils.show("getWeiXinPayData：" + reason);
                    payMakesure.setEnabled(true);

                }
            });
        }


    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick keeps the countdown from firing after the activity is
        // destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    protected void onBackButtonClicked(View view) {
        // The toolbar back button takes the same path as the system back key, so the server is
        // notified either way.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // Sends the order number to the close endpoint and finishes at once, without calling
        // super.
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderno", orderNumber);
        new BaseRequest(Url.CLOSE_PAY_PAGE, new Gson().toJson(map)).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String result, int flag) {
            }

            @Override
            public void onResponseFail(boolean isError, String reason) {
            }
        });
        finish();
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // getExtras() must be non-null, and a missing "type" reads as 0. The intent is always
        // accepted.
        type = intent.getExtras().getInt("type");

        finishType = intent.getExtras().getInt("params_manager_finish_type", 0);
        return true;
    }


}
