/*
 * Runs a single-screen password reset: the user enters a phone number, requests an SMS code, then
 * submits the code with a new password typed twice. onClick reads all four input fields on every
 * tap. It then either validates the number and fires the code request plus a countdown, or walks
 * the confirm checks and posts the reset. The count field links the two paths: confirm refuses to
 * submit until at least one code request has been sent. A successful reset clears a stored
 * preference and returns to NewLoginActivity, closing this screen.
 */
package com.cynelio.meetingshare.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.http.JsonRequest;
import com.cynelio.meetingshare.model.ForgotPass;
import com.cynelio.meetingshare.model.Login;
import com.cynelio.meetingshare.utils.CountDownTimerUtils;
import com.cynelio.meetingshare.utils.GsonUtil;
import com.cynelio.meetingshare.utils.MatchUtils;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;

import java.util.HashMap;

public class ForgotPassActivity extends BaseActivity {

    @Bind(R.id.reset_messege)
    EditText resetMessege;
    @Bind(R.id.reset_getmessege)
    TextView resetGetmessege;
    @Bind(R.id.reset_password)
    EditText resetPassword;
    @Bind(R.id.reset_password_again)
    EditText resetPasswordAgain;
    @Bind(R.id.reset_makesure)
    TextView resetMakesure;
    @Bind(R.id.resetnumber)
    EditText resetnumber;
    /**
     * Incremented on each tap of the get-code button that requests a code for a valid number. The
     * confirm step only checks that it is non-zero.
     */
    private int count=0;
    private CountDownTimerUtils countDownTimerUtils;
    private String reset_number;
    private String reset_pass;
    private String reset_verify;
    private String reset_passagain;
    @Bind(R.id.phone_login_back_icon)
    ImageView phoneLoginBackIcon;
    @Bind(R.id.phone_login_toolbar)
    Toolbar phoneLoginToolbar;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean isAppRestart) {
        super.onCreate(savedInstanceState,isAppRestart);
        setContentView(R.layout.activity_forgot_pass);
        // Binding searches the inflated layout, so it must follow setContentView; any bound field
        // used before this call would still be null.
        ButterKnife.bind(this);


    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        return true;
    }

    @OnClick({R.id.reset_getmessege, R.id.reset_makesure})
    public void onClick(View view) {

        // All four inputs are trimmed and read on every tap, even when only the number is needed,
        // so the string fields always hold the latest text.
        reset_number=resetnumber.getText().toString().trim();
        reset_pass = resetPassword.getText().toString().trim();
        reset_verify = resetMessege.getText().toString().trim();
        reset_passagain = resetPasswordAgain.getText().toString().trim();

        switch (view.getId()){

            case R.id.reset_getmessege:
                // Counted only after validation, when a code is actually requested.
                if (TextUtils.isEmpty(reset_number) || !MatchUtils.isMobile(reset_number)) {
                    ToastUtils.showToast("请输入正确的手机号");
                } else {
                    count++;
                    requestVerifyCode(reset_number);
                    startTimer();
                }
                break;
            case R.id.reset_makesure:
                // Checks run in this order and only the first failure is reported, e.g. an empty
                // number together with mismatched passwords shows only the number toast. The
                // number is not re-checked for mobile format here, and the code is checked only
                // for being non-empty.
                if (TextUtils.isEmpty(reset_number)){
                    ToastUtils.showToast("请输入用户名");
                } else if (TextUtils.isEmpty(reset_pass)) {
                    ToastUtils.showToast("请输入密码");
                } else if (!reset_pass.equals(reset_passagain)) {
                    ToastUtils.showToast("两次输入不一致,请重新输入");
                } else if (TextUtils.isEmpty(reset_verify)){
                    ToastUtils.showToast("请输入验证码");
                } else if (count == 0) {
                    ToastUtils.showToast("请您获取验证码");

                } else {
                    requestForMakeSure(reset_number, reset_pass, reset_verify);
                }
                break;
        }
    }

    private void requestForMakeSure(String number, String pass, String verify) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginname", number);
        params.put("loginpassword", pass);
        params.put("verifyCode", verify);
        // Posts number, new password and code; the response is parsed as ForgotPass and its
        // message is shown whether or not the reset succeeded.
        JsonRequest.create().post(Url.FORGET_PASSWORD, params, new JsonRequest.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                ForgotPass forgot = GsonUtil.parseJsonToBean(result, ForgotPass.class);
                if (forgot.isSuccess()) {
                    ToastUtils.showToast(forgot.getMsg());

                    // On success the phonekey preference is overwritten with an empty string
                    // before leaving the screen.
                    SharedPreferencesUtil.saveString(getApplicationContext(),"phonekey",""
                    );
                    backToMain();

                } else {
                    ToastUtils.showToast(forgot.getMsg());
                }

            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.showToast("网络连接失败,请稍后再试");

            }
        });
    }


    private void startTimer() {
        // The timer is built on the first valid code request and reused by later ones, always
        // bound to the get-code view.
        if (countDownTimerUtils==null){
              countDownTimerUtils = new CountDownTimerUtils(resetGetmessege, -1, 60 * 1000, 1000);
        }
        countDownTimerUtils.start();
        // onTick is called directly with the full 60 000 ms right after start, instead of waiting
        // for the first scheduled tick.
        countDownTimerUtils.onTick(60 * 1000);
    }

    public void requestVerifyCode(String number) {

        // The number is sent with type 2, the same value ForgotPwVerifyActivity uses for code
        // requests. Success and failure responses both just toast the server message.
        HashMap<String, Object> map = new HashMap<>();
        map.put("loginname", number);
        map.put("type", 2);
        JsonRequest.create().post(Url.SEND_VERIFY, map, new JsonRequest.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Login haveverify = GsonUtil.parseJsonToBean(result, Login.class);
                String msg = haveverify.getMsg();
                if (haveverify.isSuccess()) {

                    ToastUtils.showToast(msg);
                } else {
                    ToastUtils.showToast(msg);

                }

            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.showToast(getString(R.string.net_state));
            }
        });
    }

    @Override
    protected void onBackButtonClicked(View view) {
        backtoPre();
        finish();
    }

    private void backtoPre() {
        Intent intent = new Intent(this, NewLoginActivity.class);
        startActivity(intent, null);
    }

    /**
     * Same target as backtoPre; both start NewLoginActivity, and this one also finishes the
     * current screen.
     */
    private void backToMain() {
        Intent intent = new Intent(this, NewLoginActivity.class);
        startActivity(intent, null);
        finish();
    }
}
