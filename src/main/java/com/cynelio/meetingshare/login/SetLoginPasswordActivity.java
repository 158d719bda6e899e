/*
 * Completes registration: takes the phone number and verification code passed in by the code
 * screen, asks for a password twice, and posts everything to the register URL. A returned
 * non-empty token is stored as the session, and the main screen opens in place of this one. A row
 * in the layout opens the user agreement in the in-app browser.
 */
package com.cynelio.meetingshare.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.BrowserActivity;
import com.cynelio.meetingshare.base.PenglaiApplication;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设置登录密码界面
 * <p>
 * 跟所需参数为用户登陆的手机号和验证码
 */
public class SetLoginPasswordActivity extends BaseActivity implements View.OnClickListener {
    private static final String USER_AGREEMENT = "http://m.sample.example/agreement.html";

    /**
     * Extra keys shared with GetLoginVerifyCodeActivity, which fills them once the server accepts
     * the code.
     */
    public static final String PARAM_USER_LOGIN_STRING = "login_name";
    public static final String PARAM_VERIFY_CODE_STRING = "verify_code";

    private String loginName;
    private String verifyCode;

    private EditText passwordView;
    private EditText passwordAgainView;
    private TextView registerBtnView;

    private RelativeLayout userAgreement;

    private Pattern phoneNumberPattern;
    private HashMap<String, Object> params;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean isReCreate) {
        super.onCreate(savedInstanceState, isReCreate);
        setContentView(R.layout.activity_set_login_pw);
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.register));
        phoneNumberPattern = Pattern.compile("^[1]([3-9])[0-9]{9}");

        passwordView = (EditText) findViewById(R.id.password);
        passwordAgainView = (EditText) findViewById(R.id.password_again);
        registerBtnView = (TextView) findViewById(R.id.register_btn);
        registerBtnView.setOnClickListener(this);
        userAgreement = (RelativeLayout) findViewById(R.id.user_agreement);
        userAgreement.setOnClickListener(this);

    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        loginName = intent.getStringExtra(PARAM_USER_LOGIN_STRING);
        verifyCode = intent.getStringExtra(PARAM_VERIFY_CODE_STRING);
        // Rejects the intent only when either extra is an empty string; an absent extra yields
        // null, which passes this check.
        return (!"".equals(loginName)) && (!"".equals(verifyCode));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_btn:
                checkData();
                break;
            case R.id.user_agreement:
                // Opens the agreement page in BrowserActivity through the "link" extra.
                startActivity(new Intent(this, BrowserActivity.class)
                        .putExtra("link", USER_AGREEMENT));
                break;
        }
    }

    /**
     * Validation runs in order (both passwords present, stored phone matches the pattern, both
     * passwords equal) and stops at the first failure with a toast. For example, "abc" and "abd"
     * pass the first two checks and stop at the third.
     */
    private void checkData() {

        if ("".equals(passwordView.getText().toString()) || "".equals(passwordAgainView.getText().toString())) {
            ToastUtils.show(getString(R.string.password_input_hint));
            return;
        } else if (!"".equals(loginName)) {
            Matcher matcher = phoneNumberPattern.matcher(loginName);
            if (!matcher.matches()) {
                ToastUtils.show(getString(R.string.phone_is_error));
                return;
            }
        }
        if (!"".equals(passwordView.getText().toString()) && !"".equals(passwordAgainView.getText().toString()) && !passwordView.getText().toString().equals(passwordAgainView.getText().toString())) {
            ToastUtils.show(getString(R.string.password_not_same));
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("loginname", loginName);
        // The second field is sent; by this point both fields hold the same text.
        params.put("loginpassword", passwordAgainView.getText().toString());
        params.put("devicename", android.os.Build.BRAND + "-" + android.os.Build.MODEL);
        params.put("alias", CommonUtils.getUniqueId());
        params.put("logintype", 3);
        // The code the server already accepted is sent again with the registration, together with
        // the same device, alias and push identifiers the login calls use.
        params.put("verifyCode", verifyCode);
        params.put("registrationID", SharedPreferencesUtil.getString(PenglaiApplication.getContext(), "registrationId", ""));
        String jsonParams = new Gson().toJson(params);
        new BaseRequest(Url.USER_REQISTER, jsonParams).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int statusCode) {
                JSONObject jsonObject = JSON.parseObject(response);
                // A reply without a non-empty token leaves the user on this screen with no
                // message.
                if (jsonObject != null) {
                    String token = jsonObject.getString("token");
                    if (token != null && !"".equals(token)) {
                        hadleToken(token);
                    }
                }
            }

            @Override
            public void onResponseFail(boolean isNetError, String errorInf) {
                ToastUtils.show(errorInf);
            }
        });
    }

    /**
     * Flags a non-WeChat session, stores the token under "enterkey", opens the main screen and
     * finishes this one.
     */
    private void hadleToken(String token) {
        SharedPreferencesUtils.saveData(SetLoginPasswordActivity.this, "is_wx_login", false);
        SharedPreferencesUtil.saveString(getApplicationContext(), "enterkey", token);
        startActivity(new Intent(this, NewMainActivity.class));
        finish();
    }

    @Override
    protected void onBackButtonClicked(View v) {
        // finish() only schedules the activity to close, so the keyboard calls after it still
        // reach its views.
        finish();
        KeyBoardUtil.closeKeybord(passwordView, this);
        KeyBoardUtil.closeKeybord(passwordAgainView, this);
    }
}
