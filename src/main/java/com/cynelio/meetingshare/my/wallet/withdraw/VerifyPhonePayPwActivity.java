/*
 * Verifies a phone number by SMS code before opening the pay-password reset screen. getMobileCode
 * requests a code and, on success, queues a 60-second countdown on mobileCodeHandler, whose
 * messages toggle isWaitingMobileCode and relabel the get-code button. Edits in either input, and
 * the start and end of the countdown, call checkData, which enables the next button only for a
 * valid number and a 4-character code. Next sends both values to the server and, if they are
 * accepted, replaces this screen with PayManagerActivity in forget-password mode.
 */
package com.cynelio.meetingshare.my.wallet.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.JsonRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.SendVerify;
import com.cynelio.meetingshare.my.wallet.PayManagerActivity;
import com.cynelio.meetingshare.utils.CommonUtils;
import com.cynelio.meetingshare.utils.GsonUtil;
import com.cynelio.meetingshare.utils.KeyBoardUtil;
import com.cynelio.meetingshare.utils.ToastUtils;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 验证手机号，重置支付密码
 */
public class VerifyPhonePayPwActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private static final int PERMISSION_REQUEST_CODE = 1;
    private EditText phoneNumView;
    private EditText verifyCodeView;
    private TextView getVirifyView;
    private Pattern phoneNumberPattern;
    private TextView nextStepView;
    private InputMethodManager imm;
    /**
     * Runs the countdown on the main thread. Message 0 starts it, message 1 shows the remaining
     * seconds held in arg1, and message 2 ends it.
     */
    private Handler mobileCodeHandler;
    /**
     * True from message 0 until message 2. While it is set, getMobileCode sends no new request.
     */
    private boolean isWaitingMobileCode;
    private String seconds;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean isViewCreated) {
        super.onCreate(savedInstanceState, isViewCreated);
        setContentView(R.layout.activity_pay_pw_verify);
        initView();
        initData();
    }

    private void initView() {
        setTitle(getString(R.string.verify_phone));
        nextStepView = (TextView) findViewById(R.id.next_step);
        nextStepView.setOnClickListener(this);
        phoneNumView = (EditText) findViewById(R.id.phonenumber);
        CommonUtils.setHintTextSize(phoneNumView, getString(R.string.phone_number_edit_hint), 14);
        phoneNumView.addTextChangedListener(this);
        verifyCodeView = (EditText) findViewById(R.id.verfiy_code);
        verifyCodeView.addTextChangedListener(this);
        CommonUtils.setHintTextSize(verifyCodeView, getString(R.string.mobile_code_edit_hint), 14);
        getVirifyView = (TextView) findViewById(R.id.get_verify);
        getVirifyView.setOnClickListener(this);
        KeyBoardUtil.openKeybord(phoneNumView, this);
    }

    private void initData() {
        // Accepts 11 digits starting with 1 followed by 3 to 9. Because matches() is
        // used, the whole string must fit.
        phoneNumberPattern = Pattern.compile("^[1]([3-9])[0-9]{9}");
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Format string that is filled with the remaining seconds for the button label.
        seconds = getString(R.string._seconds);
        mobileCodeHandler = new Handler(message -> {
            switch (message.what) {
                case 0:
                    isWaitingMobileCode = true;
                    checkData();
                    break;
                case 1:
                    // Ticks that arrive after the wait has ended leave the label unchanged.
                    if (isWaitingMobileCode) {
                        getVirifyView.setText(String.format(seconds, message.arg1));
                    }
                    break;
                case 2:
                    // Allows a new code request and re-evaluates the next button.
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        checkData();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Enables next only when the code has exactly 4 characters and the whole phone text matches
     * the pattern. An 11-digit number starting with 13 and code 1234 enables it; a 3-character
     * code disables it.
     */
    private void checkData() {
        boolean canEnable = true;
        if (verifyCodeView.getText().length() != 4) {
            canEnable = false;
        } else if (!phoneNumberPattern.matcher(phoneNumView.getText().toString()).matches()) {
            canEnable = false;
        }
        nextStepView.setEnabled(canEnable);
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        return true;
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
        }
    }

    private void verifCodeFromServer() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The phone number is trimmed, and type 4 is sent, the same type that getMobileCode uses.
        paramsMap.put("loginname", phoneNumView.getText().toString().trim());
        paramsMap.put("code", verifyCodeView.getText().toString());
        paramsMap.put("type", 4);
        new BaseRequest(Url.VERIFY_CODE, new Gson().toJson(paramsMap)).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String backJsonString, int reserved) {
                KeyBoardUtil.closeKeybord(phoneNumView, VerifyPhonePayPwActivity.this);
                KeyBoardUtil.closeKeybord(verifyCodeView, VerifyPhonePayPwActivity.this);
                // On success the pay manager opens with forget_pw set to true and this screen
                // finishes, so back does not return here.
                startActivity(new Intent(VerifyPhonePayPwActivity.this, PayManagerActivity.class).putExtra("forget_pw", true));
                finish();
            }

            @Override
            public void onResponseFail(boolean onFailure, String errorMessage) {
                ToastUtils.show(errorMessage);
            }
        });
    }

    private void getMobileCode() {
        // The pattern is applied to the untrimmed text, so a number with surrounding spaces is
        // rejected here even though the request would trim it.
        if (!phoneNumberPattern.matcher(phoneNumView.getText().toString()).matches()) {
            ToastUtils.show(getString(R.string.phone_is_error));
        } else if (!isWaitingMobileCode) {
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("loginname", phoneNumView.getText().toString().trim());
            paramsMap.put("type", 4);
            JsonRequest.create().post(Url.SEND_VERIFY, paramsMap, new JsonRequest.HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    SendVerify haveverify = GsonUtil.parseJsonToBean(result, SendVerify.class);
                    String msg = haveverify.getMsg();
                    ToastUtils.showToast(msg);
                    if (haveverify.isSuccess()) {
                        // Message 0 blocks further requests before any tick is shown.
                        mobileCodeHandler.sendEmptyMessage(0);
                        // Countdown trace: message 1 with arg1 60 at 0 ms, 59 at 1000 ms, and so
                        // on down to 1 at 59000 ms. Message 2 at 60010 ms lands just after the
                        // last tick and restores the button.
                        for (int i = 60; i > 0; i--) {
                            mobileCodeHandler.sendMessageDelayed(mobileCodeHandler.obtainMessage(1, i, 0), (60 - i) * 1000);
                        }
                        mobileCodeHandler.sendEmptyMessageDelayed(2, 60010L);
                        // Moves focus and the keyboard to the code field so the received code can
                        // be typed.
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown messages so none of them touch the views after the screen is
        // destroyed.
        mobileCodeHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onBackButtonClicked(View view) {
        KeyBoardUtil.closeKeybord(verifyCodeView, this);
        KeyBoardUtil.closeKeybord(phoneNumView, this);
        this.finish();
    }
}
