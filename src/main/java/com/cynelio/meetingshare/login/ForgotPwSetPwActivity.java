/*
 * Handles the second step of password recovery: receives a login name and verified code from the
 * previous screen, collects a new password twice, submits the reset, then logs straight in with
 * the new password. checkIntent captures the two extras before the click path uses them. checkData
 * posts the reset, and its success callback calls login. login stores the returned token, avatar
 * and nickname and opens NewMainActivity.
 */
package com.cynelio.meetingshare.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.main.NewMainActivity;
import com.cynelio.meetingshare.utils.CommonUtils;
import com.cynelio.meetingshare.utils.KeyBoardUtil;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.SharedPreferencesUtils;
import com.cynelio.meetingshare.utils.ToastUtils;

import java.util.HashMap;

/***
 *  找回密码-设置新密码,就是输入新的密码那个界面
***/

public class ForgotPwSetPwActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys shared with ForgotPwVerifyActivity, which fills them when it starts this screen.
     */
    public static final String PARAM_LOGIN_NAME_STRING = "login_name";
    public static final String PARAM_VERIFY_CODE_STRING = "verify_code";
    private EditText passwordView, passwordAgainView;
    private TextView sureBtnView;
    private String loginName, verifyCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean isAppRestart) {
        super.onCreate(savedInstanceState, isAppRestart);
        setContentView(R.layout.activity_set_new_pw);
        initView();
    }

    private void initView() {

        setTitle(getString(R.string.pw_back));
        passwordView = findViewById(R.id.password);
        passwordAgainView = findViewById(R.id.password_again);

        sureBtnView = findViewById(R.id.sure_btn);
        sureBtnView.setOnClickListener(this);

    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {

        // These values are kept and later sent with both the reset and the login requests.
        // getStringExtra gives null for an absent key, and since "".equals(null) is false, only an
        // empty string rejects the intent.
        loginName = intent.getStringExtra(PARAM_LOGIN_NAME_STRING);
        verifyCode = intent.getStringExtra(PARAM_VERIFY_CODE_STRING);

        if ("".equals(loginName) || "".equals(verifyCode)) {
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.sure_btn:
                checkData();
                break;

            default:
                break;
        }

    }

    private void checkData() {


        // Both fields must be non-empty, otherwise the input hint is shown. The inner test repeats
        // that check and adds the equality test, so the reset is posted only when both texts match
        // exactly, untrimmed.
        if (!"".equals(passwordView.getText().toString()) && !"".equals(passwordAgainView.getText().toString())) {

            if (!"".equals(passwordView.getText().toString()) && !"".equals(passwordAgainView.getText().toString()) && !(passwordView.getText().toString().equals(passwordAgainView.getText().toString()))) {
                ToastUtils.show(getString(R.string.password_not_same));
            } else {

                HashMap<String, Object> params = new HashMap<>();
                params.put("loginname", loginName);
                // Either field works here because both texts are equal at this point.
                params.put("loginpassword", passwordAgainView.getText().toString());
                params.put("verifyCode", verifyCode);
                new BaseRequest(Url.FORGET_PASSWORD, new Gson().toJson(params)).post(new ResponseInterface() {
                    @Override
                    public void onResponseSuccess(String successMsg, int id) {
                        // The reset response body is not read; any success goes straight to
                        // logging in.
                        login();
                    }

                    @Override
                    public void onResponseFail(boolean isInterfaceSuccess, String errorMsg) {
                        ToastUtils.show(errorMsg);
                    }
                });
            }

        } else {
            ToastUtils.show(getString(R.string.password_input_hint));
        }


    }

    private void login() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginname", loginName);
        params.put("loginpassword", passwordView.getText().toString());
        // logintype 3 is sent with a device name built as brand, dash, model, e.g. "Brand-Model",
        // plus the value from CommonUtils.getUniqueId as alias.
        params.put("logintype", 3);
        params.put("devicename", Build.BRAND + "-" + Build.MODEL);
        params.put("alias", CommonUtils.getUniqueId());

        new BaseRequest(Url.LOGIN, new Gson().toJson(params)).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String successMsg, int id) {
                // The main screen is started before the response is parsed; the body is parsed
                // three times, once each for token, avatar and nickname, and this screen finishes
                // last.
                startActivity(new Intent(ForgotPwSetPwActivity.this, NewMainActivity.class));
                String token = JSON.parseObject(successMsg).getString("token");
                // 存储头像
                String avatar = JSON.parseObject(successMsg).getString("avatar");
                SharedPreferencesUtils.saveData(getApplicationContext(), "default_avatar", avatar);
                // 存储名称
                String nickname = JSON.parseObject(successMsg).getString("nickname");
                SharedPreferencesUtils.saveData(ForgotPwSetPwActivity.this.getApplicationContext(), "defaultname", nickname);
                hadleToken(token);
                finish();
            }

            @Override
            public void onResponseFail(boolean isInterfaceSuccess, String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        });
    }

    private void hadleToken(String token) {
        // Two different preference helpers are used: the flag goes through SharedPreferencesUtils,
        // the token through SharedPreferencesUtil.
        SharedPreferencesUtils.saveData(this, "is_wx_login", false);
        SharedPreferencesUtil.saveString(getApplicationContext(), "enterkey", token);
    }

    @Override
    protected void onBackButtonClicked(View v) {
        // finish does not destroy the activity at once, so the keyboard can still be hidden for
        // both fields afterwards.
        finish();
        KeyBoardUtil.closeKeybord(passwordView, this);
        KeyBoardUtil.closeKeybord(passwordAgainView, this);
    }
}
