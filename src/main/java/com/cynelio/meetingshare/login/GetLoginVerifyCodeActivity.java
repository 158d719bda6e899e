/*
 * Lets a user enter a phone number, request an SMS verification code, and go on to password setup
 * once the server accepts the code. A tap on the get-code view checks the number and posts a send
 * request. On success, a Handler is loaded with a 60-second countdown whose messages drive
 * isWaitingMobileCode and the button label. Any edit to either field re-runs checkData, which
 * enables the next-step view only for a four-character code and a matching phone number. After the
 * permission screen returns, a broadcast receiver reads incoming SMS and fills in the code field;
 * next step posts the number and code for checking and, on success, passes both to
 * SetLoginPasswordActivity.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录时获取短信验证码界面
 * 输入手机号，获取短信验证码，登录至下一步设置密码界面
 */
public class GetLoginVerifyCodeActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Request code for the permission screen; onActivityResult also compares the result code
     * against this same value.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private EditText phoneNumView;
    private EditText verifyCodeView;
    private TextView nextStepView;
    private TextView getVirifyView;
    private Pattern phoneNumberPattern;

    /**
     * Created during onCreate, so it delivers the countdown messages on the UI thread, where they
     * can update views.
     */
    private Handler mobileCodeHandler;
    /**
     * Format string that each countdown tick fills with the remaining seconds.
     */
    private String seconds;

    private InputMethodManager imm;

    private BroadcastReceiver smsReceiver;

    /**
     * True from the first countdown message until the end message. While it is true, getMobileCode
     * sends no new request and tick messages update the label.
     */
    private boolean isWaitingMobileCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean isReCreate) {
        super.onCreate(savedInstanceState, isReCreate);
        setContentView(R.layout.activity_login_verify_code);
        initView();
        initData();
        // Waits 200 ms before opening the permission screen for RECEIVE_SMS; its answer comes back
        // in onActivityResult under request code 1.
        verifyCodeView.postDelayed(() -> {
            Intent intent = new Intent(GetLoginVerifyCodeActivity.this, PermissionAuthorityActivity.class)
                    .putExtra("permissionName", Manifest.permission.RECEIVE_SMS)
                    .putExtra("permissionHint", getString(R.string.read_sms));
            startActivityForResult(intent, PERMISSION_REQUEST_CODE);
        }, 200);
    }

    private void initData() {
        // Accepts 11 digits starting with 1 then one of 3 to 9; the string is not trimmed here,
        // so a phone with spaces fails.
        phoneNumberPattern = Pattern.compile("^[1]([3-9])[0-9]{9}");
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        seconds = getString(R.string._seconds);
        // Message 0 starts the countdown, 1 carries the remaining seconds in arg1, and 2 ends it.
        // Ticks and the end message do nothing when no countdown is active, and returning true
        // marks each message handled.
        mobileCodeHandler = new Handler(msg -> {
            switch (msg.what) {
                case 0:
                    isWaitingMobileCode = true;
                    checkData();
                    break;
                case 1:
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
     * Enables the next step only when the code field holds exactly 4 characters and the raw phone
     * text matches the pattern. For example, "13812345678" with "1234" enables it, while a
     * 10-digit number or the code "123" disables it; the countdown state plays no part.
     */
    private void checkData() {
        boolean enable = true;
        if (verifyCodeView.getText().length() != 4) {
            enable = false;
        } else {
            Matcher matcher = phoneNumberPattern.matcher(phoneNumView.getText().toString());
            if (!matcher.matches()) enable = false;
        }
        nextStepView.setEnabled(enable);
    }

    private void initView() {
        setTitle(getString(R.string.register));
        nextStepView = (TextView) findViewById(R.id.next_step);
        nextStepView.setOnClickListener(this);

        phoneNumView = (EditText) findViewById(R.id.phonenumber);
        phoneNumView.addTextChangedListener(this);
        verifyCodeView = (EditText) findViewById(R.id.verfiy_code);
        verifyCodeView.addTextChangedListener(this);
        getVirifyView = (TextView) findViewById(R.id.get_verify);
        getVirifyView.setOnClickListener(this);
        KeyBoardUtil.openKeybord(phoneNumView, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_verify:
                getMobileCode();
                break;
            case R.id.next_step:
                verifCodeFromServer();
                break;
        }
    }

    /**
     * Sends the trimmed phone, the code as typed and type 1 as JSON. Only a success response moves
     * on, carrying the untrimmed phone text and the code as extras; a failure just shows the
     * server's error text.
     */
    private void verifCodeFromServer() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginname", phoneNumView.getText().toString().trim());
        params.put("code", verifyCodeView.getText().toString());
        params.put("type", 1);
        String jsonParam = new Gson().toJson(params);
        new BaseRequest(Url.VERIFY_CODE, jsonParam).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int statusCode) {
                KeyBoardUtil.closeKeybord(phoneNumView, GetLoginVerifyCodeActivity.this);
                KeyBoardUtil.closeKeybord(verifyCodeView, GetLoginVerifyCodeActivity.this);
                startActivity(new Intent(GetLoginVerifyCodeActivity.this, SetLoginPasswordActivity.class)
                        .putExtra(SetLoginPasswordActivity.PARAM_USER_LOGIN_STRING, phoneNumView.getText().toString())
                        .putExtra(SetLoginPasswordActivity.PARAM_VERIFY_CODE_STRING, verifyCodeView.getText().toString()));
            }

            @Override
            public void onResponseFail(boolean isNetError, String errorInf) {
                ToastUtils.show(errorInf);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code equal to 1 shows the denial toast; any other result code, including a
        // cancelled screen (0), registers the SMS receiver.
        if (resultCode == PERMISSION_REQUEST_CODE) {
            ToastUtils.show(getString(R.string.denied_read_message));
        } else {
            registerReceiver();
        }
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        filter.setPriority(1000);
        // The receiver object is built once and reused if this method runs again.
        if (smsReceiver == null) {
            smsReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        //接收短信
                        Object[] pdus = (Object[]) bundle.get("pdus");
                        if (pdus != null) {
                            for (Object pdu : pdus) {
                                SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu);
                                String message = smsMessage.getMessageBody();
                                // Only the first PDU whose body holds the marker is used; the
                                // return stops later PDUs from overwriting the code.
                                if (message.contains("【示例】验证码")) {
                                    // Takes the four characters starting 8 characters after the
                                    // start of the marker as the code; a body too short for them
                                    // is skipped.
                                    int start = message.indexOf("【示例】验证码") + 8;
                                    if (message.length() < start + 4) continue;
                                    String code = message.substring(start, start + 4);
                                    verifyCodeView.setText(code);
                                    // Puts the cursor after the filled code. Setting the text also
                                    // fires onTextChanged, so checkData runs and may enable the
                                    // next step.
                                    verifyCodeView.setSelection(code.length());
                                    return;
                                }
                            }
                        }
                    }
                }
            };
        }
        registerReceiver(smsReceiver, filter);
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Needs no extras from the launching intent, so it accepts every intent.
        return true;
    }

    /**
     * Checks the raw phone text first, then refuses while a countdown runs. It posts the trimmed
     * number with type 1, and the server's message is shown whatever the outcome; a transport
     * failure shows a fixed toast instead.
     */
    private void getMobileCode() {
        //手机号码格式不正确则提示
        Matcher matcher = phoneNumberPattern.matcher(phoneNumView.getText().toString());
        if (!matcher.matches()) {
            ToastUtils.show(getString(R.string.phone_is_error));
            return;
        }
        if (isWaitingMobileCode) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginname", phoneNumView.getText().toString().trim());
        params.put("type", 1);
        JsonRequest.create().post(Url.SEND_VERIFY, params, new JsonRequest.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                SendVerify haveverify = GsonUtil.parseJsonToBean(result, SendVerify.class);
                String msg = haveverify.getMsg();
                ToastUtils.showToast(msg);
                if (haveverify.isSuccess()) {
                    // Only a reply reporting success starts the countdown and moves focus and the
                    // soft keyboard to the code field.
                    mobileCodeHandler.sendEmptyMessage(0);
                    // Queues all 60 ticks at once: i=60 at 0 ms, i=59 at 1000 ms, down to i=1 at
                    // 59000 ms, so the label counts from 60 to 1.
                    for (int i = 60; i > 0; i--) {
                        mobileCodeHandler.sendMessageDelayed(mobileCodeHandler.obtainMessage(1, i, 0), (60 - i) * 1000);
                    }
                    // The end message at 60010 ms lands just after the last tick, then restores
                    // the label and clears the waiting flag.
                    mobileCodeHandler.sendEmptyMessageDelayed(2, 60*1000+10);
                    verifyCodeView.requestFocus();
                    imm.showSoftInput(verifyCodeView, 0);
                }
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.showToast("获取验证码失败");
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Any edit to the phone or code field re-evaluates the next-step button.
    checkData();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every queued countdown message so none reach views after the activity is gone. The
        // receiver is created only inside registerReceiver, right before it is registered, so a
        // non-null receiver has been registered.
        mobileCodeHandler.removeCallbacksAndMessages(null);
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
    }

    @Override
    protected void onBackButtonClicked(View v) {
        // Hides the keyboard for both fields before leaving.
        KeyBoardUtil.closeKeybord(verifyCodeView, this);
        KeyBoardUtil.closeKeybord(phoneNumView, this);
        finish();
    }
}
