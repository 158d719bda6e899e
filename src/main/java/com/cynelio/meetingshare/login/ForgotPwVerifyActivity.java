/*
 * Runs the first step of password recovery: the user enters a phone number, requests an SMS code,
 * and the code is checked with the server before ForgotPwSetPwActivity opens with the number and
 * code. A Handler drives a 60-second countdown on the get-code button. isWaitingMobileCode,
 * changed only by the Handler's messages, blocks new code requests meanwhile. Both text fields
 * feed checkData, which gates the next-step button. Once the permission screen returns any result
 * other than 1, an SMS receiver fills the code field from a matching incoming message.
 */
package com.cynelio.meetingshare.login;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.app.permission.PermissionAuthorityActivity;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.JsonRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.SendVerify;
import com.cynelio.meetingshare.utils.GsonUtil;
import com.cynelio.meetingshare.utils.KeyBoardUtil;
import com.cynelio.meetingshare.utils.ToastUtils;

import java.util.HashMap;
import java.util.regex.Pattern;

/***
 *  找回密码第一个界面
***/

public class ForgotPwVerifyActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Request code for the permission screen; onActivityResult does not compare it.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private EditText phoneNumView, verifyCodeView;
    private TextView getVirifyView, nextStepView;
    //手机号码正则
    private Pattern phoneNumberPattern;
    //输入法管理器
    private InputMethodManager imm;
    private BroadcastReceiver smsReceiver;
    //倒计时handler
    private Handler mobileCodeHandler;
    //剩余等待时间字符串
    private String seconds;
    //是否正在等待验证码
    private boolean isWaitingMobileCode;

    /**
     * Views and handler are set up before the delayed permission launch; posting through the view
     * with a 100 ms delay runs the launch after onCreate returns, and its result arrives in
     * onActivityResult.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean isAppRestart) {
        super.onCreate(savedInstanceState, isAppRestart);
        setContentView(R.layout.activity_login_verify_code);
        initView();
        initData();

        //延时后获取读取短信权限
        verifyCodeView.postDelayed(() -> startActivityForResult(new Intent(ForgotPwVerifyActivity.this, PermissionAuthorityActivity.class)
                .putExtra("permissionName", Manifest.permission.RECEIVE_SMS)
                .putExtra("permissionHint", getString(R.string.read_sms)), PERMISSION_REQUEST_CODE), 100);
    }

    private void initData() {

        // Eleven digits: a leading 1, a second digit of 3 to 9, then 9 more digits. There
        // is no '$' anchor, but matches() needs the whole input to fit the pattern anyway.
        phoneNumberPattern = Pattern.compile("^[1]([3-9])[0-9]{9}");
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        seconds = getString(R.string._seconds);

        // Message 0 starts waiting, each message 1 shows arg1 seconds left, and message 2 ends
        // waiting and restores the button text. Messages 1 and 2 are ignored when not waiting, and
        // each path that changes the flag re-runs checkData.
        mobileCodeHandler = new Handler(msg -> {

            switch (msg.what) {

                case 0:
                    isWaitingMobileCode = true;
                    checkData();
                    break;

                case 1:
                    //倒计时中刷新剩余秒数
                    if (isWaitingMobileCode)
                        getVirifyView.setText(String.format(seconds, msg.arg1));
                    break;

                case 2:
                    if (isWaitingMobileCode) {
                        isWaitingMobileCode = false;
                        getVirifyView.setText(getString(R.string.re_get));
                        checkData();
                    }
                    break;
            }
            return true;
        });
    }

    /**
     * Enables next step only when the code is exactly four characters and the whole phone text
     * matches the pattern, e.g. "13912345678" with "1234" passes, while a 12-digit number or "123"
     * fails. Runs on every text change and when the countdown starts and ends.
     */
    private void checkData() {
        boolean isEnableLoginView = true;

        //验证码位数
        if (verifyCodeView.getText().length() != 4) {
            isEnableLoginView = false;
        } else {

            //手机号码格式
            if (!phoneNumberPattern.matcher(phoneNumView.getText().toString()).matches()) {
                isEnableLoginView = false;
            }
        }


        nextStepView.setEnabled(isEnableLoginView);
    }

    private void initView() {

        setTitle(getString(R.string.pw_back));

        nextStepView = findViewById(R.id.next_step);
        nextStepView.setOnClickListener(this);

        phoneNumView = findViewById(R.id.phonenumber);
        phoneNumView.addTextChangedListener(this);

        verifyCodeView = findViewById(R.id.verfiy_code);
        verifyCodeView.addTextChangedListener(this);

        getVirifyView = findViewById(R.id.get_verify);
        getVirifyView.setOnClickListener(this);

        KeyBoardUtil.openKeybord(phoneNumView, this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_verify:
                getMobileCode();
                break;

            case R.id.next_step:
                verifCodeFromServer();
                break;

            default:
                break;
        }
    }

    //跟服务器校验输入的验证码之后跳转设置新密码界面
    private void verifCodeFromServer() {

        HashMap<String, Object> params = new HashMap<>();
        // The server check uses the trimmed number with the typed code and type 2, the same type
        // used when sending the code.
        params.put("loginname", phoneNumView.getText().toString().trim());
        params.put("code", verifyCodeView.getText().toString());
        params.put("type", 2);

        new BaseRequest(Url.VERIFY_CODE, new Gson().toJson(params)).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String successMsg, int id) {
                //跳转到设置新密码界面
                KeyBoardUtil.closeKeybord(phoneNumView, ForgotPwVerifyActivity.this);
                KeyBoardUtil.closeKeybord(verifyCodeView, ForgotPwVerifyActivity.this);
                // Passes the number and code as extras; ForgotPwSetPwActivity sends them again
                // with the reset request, and its checkIntent rejects either one being empty.
                ForgotPwVerifyActivity.this.startActivity(new Intent(ForgotPwVerifyActivity.this,ForgotPwSetPwActivity.class)
                        .putExtra(ForgotPwSetPwActivity.PARAM_LOGIN_NAME_STRING,phoneNumView.getText().toString())
                        .putExtra(ForgotPwSetPwActivity.PARAM_VERIFY_CODE_STRING,verifyCodeView.getText().toString()));

            }

            @Override
            public void onResponseFail(boolean isInterfaceSuccess, String errorMsg) {
                    ToastUtils.show(errorMsg);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1 is treated as denial; any other result, whichever request it answers,
        // registers the SMS receiver.
        if (resultCode == 1) {
            ToastUtils.show(getString(R.string.denied_read_message));
        } else {
            registerReceiver();
        }
    }

    private void registerReceiver() {
        IntentFilter localIntentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // Priority 1000 places this receiver early among ordered receivers of the SMS broadcast.
        localIntentFilter.setPriority(1000);

        // The receiver object is created once and reused, but it is registered again on each call.
        if (smsReceiver == null) {
            smsReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        // Each pdus entry holds one raw SMS part; parts are decoded one at a time,
                        // and scanning stops at the first body containing the marker text.
                        Object[] pdus = (Object[]) bundle.get("pdus");
                        if (pdus != null)
                            for (Object element : pdus) {
                                SmsMessage sms = SmsMessage.createFromPdu((byte[]) element);
                                String message = sms.getMessageBody();
                                if (message.contains("【朋来】验证码")) {
                                    // Takes the four characters at indices 8 to 11 as the code;
                                    // setting the text fires onTextChanged, so checkData can
                                    // enable next step right away.
                                    String codes = message.substring(8, 12);
                                    verifyCodeView.setText(codes);
                                    verifyCodeView.setSelection(codes.length());
                                    return;
                                }
                            }
                    }
                }
            };
        }

        registerReceiver(smsReceiver, localIntentFilter);
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {

        return true;
    }

    private void getMobileCode() {

        //联网获取验证码
        if (!phoneNumberPattern.matcher(phoneNumView.getText().toString()).matches()) {
            ToastUtils.show(getString(R.string.phone_is_error));
        } else {

            // Taps during a countdown are ignored silently, since the flag stays true until
            // message 2 arrives.
            if (!isWaitingMobileCode) {

                HashMap<String, Object> params = new HashMap<>();
                params.put("loginname", phoneNumView.getText().toString().trim());
                params.put("type", 2);

                JsonRequest.create().post(Url.SEND_VERIFY, params, new JsonRequest.HttpCallback() {
                    @Override
                    public void onSuccess(String result) {

                        SendVerify haveverify = GsonUtil.parseJsonToBean(result, SendVerify.class);

                        String msg = haveverify.getMsg();
                        // The server message is shown for both outcomes; only success starts the
                        // countdown.
                        ToastUtils.showToast(msg);
                        if (haveverify.isSuccess()) {

                            mobileCodeHandler.sendEmptyMessage(0);

                            // Schedules one tick per second: i = 60 fires at 0 ms showing 60, and
                            // i = 1 fires at 59 000 ms showing 1. Message 2 at 60 010 ms lands
                            // just after the last tick and ends waiting.
                            for (int i = 60; i > 0; i--) {
                                mobileCodeHandler.sendMessageDelayed(mobileCodeHandler.obtainMessage(1, i, 0), (60 - i) * 1000);
                            }

                            mobileCodeHandler.sendEmptyMessageDelayed(2, 60010);
                            // Moves focus and the soft keyboard to the code field once a code is
                            // on its way.
                            verifyCodeView.requestFocus();
                            imm.showSoftInput(verifyCodeView, 0);
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.showToast(getString(R.string.get_verify_fail));
                    }
                });
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Shared by both fields, so any edit to either one re-evaluates the next-step button.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        checkData();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // smsReceiver is non-null only after registerReceiver has run. Removing all handler
        // messages stops queued countdown ticks from touching views after destroy.
        if (smsReceiver != null) unregisterReceiver(smsReceiver);
        mobileCodeHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onBackButtonClicked(View v) {
        KeyBoardUtil.closeKeybord(verifyCodeView, this);
        KeyBoardUtil.closeKeybord(phoneNumView, this);
        finish();
    }
}
