/*
 * Signs a user in either with phone number and password or through WeChat authorization, and saves
 * the returned token and profile values in shared preferences. The password path validates input,
 * posts to the login URL and finishes with result 200. The WeChat path starts OAuth through
 * WeChatLoginHelper and completes when EventBus delivers a WeiXinInfoEvent to onEventMainThread,
 * which posts the user info to the WeChat login URL and posts a LoginEvent. A logout code passed
 * in the intent changes where the back button leads.
 */
package com.cynelio.meetingshare.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.base.PenglaiApplication;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.event.LoginEvent;
import com.cynelio.meetingshare.wxapi.WeiXinInfoEvent;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.main.NewMainActivity;
import com.cynelio.meetingshare.utils.CommonUtils;
import com.cynelio.meetingshare.utils.NoDoubleClickUtils;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.SharedPreferencesUtils;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.widget.dialog.LoadingDataDialog;
import com.cynelio.meetingshare.wxapi.WeChatLoginHelper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewLoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key read in checkIntent; its text decides the back navigation.
     */
    public static final String PARAM_LOGOUT_CODE_STRING = "logout_code";

    private EditText phoneView;
    private EditText passwordView;

    private Pattern phoneNumberPattern;

    private WeChatLoginHelper weChatLogin;
    private String logoutCode;
    /**
     * Null until the first WeChat tap; each later accepted tap replaces it.
     */
    private LoadingDataDialog dialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean isReCreate) {
        super.onCreate(savedInstanceState, isReCreate);
        setContentView(R.layout.activity_login_new);
        initView();
        weChatLogin = new WeChatLoginHelper(this);
    }

    private void initView() {
        setTitle(getString(R.string.phone_login));
        // "13812345678" matches, while "12812345678" fails on the second digit and a 12-digit
        // string fails because matches() needs the whole input.
        phoneNumberPattern = Pattern.compile("^[1]([3-9])[0-9]{9}");
        phoneView = findViewById(R.id.phone);
        passwordView = findViewById(R.id.password);
        TextView loginBtnView = findViewById(R.id.login_btn);
        loginBtnView.setOnClickListener(this);
        TextView wechatLoginView = findViewById(R.id.wechat_login);
        wechatLoginView.setOnClickListener(this);

        TextView forgotPw = findViewById(R.id.forgot_pass);
        forgotPw.setOnClickListener(this);
        // Prefills the last saved phone number (empty if none) and moves the cursor to its end
        // only when there is text.
        String phoneNum = SharedPreferencesUtil.getString(getApplicationContext(), "loginPhoneNum", "");
        phoneView.setText(phoneNum);
        if (phoneNum.length() > 0) {
            phoneView.setSelection(phoneNum.length());
        }
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Reads from getIntent(). The extra may be absent, leaving logoutCode null, and the intent
        // is always accepted.
        logoutCode = getIntent().getStringExtra(PARAM_LOGOUT_CODE_STRING);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forgot_pass:
                toForgetPassword();
                break;
            case R.id.login_btn:
                login();
                break;
            case R.id.wechat_login:
                // Filters rapid repeat taps, so one tap builds one dialog and starts one
                // authorization.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    dialog = new LoadingDataDialog.Builder(this).setHint(getString(R.string.wait_wechat)).build();
                    wechatLogin();
                }
                break;
        }
    }

    @Override
    protected void onBackButtonClicked(View v) {
        // Only a logout code that both starts and ends with the given texts opens NewMainActivity
        // with find_fragment 0 before finishing; a null, empty or other code just finishes.
        if (!TextUtils.isEmpty(logoutCode)) {
            if (logoutCode.startsWith("你的示例") && logoutCode.endsWith("请尽快修改密码")) {
                startActivity(new Intent(NewLoginActivity.this, NewMainActivity.class)
                        .putExtra("find_fragment", 0));
                finish();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * 微信登录
     */
    private void wechatLogin() {
        // An empty stored "enterkey" starts OAuth. Any stored value is taken as an existing
        // session, and the screen closes with a success toast.
        if (SharedPreferencesUtil.getString(NewLoginActivity.this, "enterkey", "").equals("")) {
            //微信授权
            weChatLogin.sendOauth();
        } else {
            ToastUtils.show(getString(R.string.wx_login_success));
            finish();
        }
    }

    /**
     * EventBus calls this on the main thread when WeChat user info arrives; the dialog is
     * dismissed only if the button tap created it.
     */
    public void onEventMainThread(WeiXinInfoEvent event) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Builds the WeChat login body from the WeChat profile and tokens plus device identity:
        // the alias from the unique id, the stored push registration id (empty if none), login
        // type 3 as in the password login, and brand-model as the device name.
        HashMap<String, Object> map = new HashMap<>();
        map.put("nickname", event.getInfoModel().getNickname());
        map.put("city", event.getInfoModel().getCity());
        map.put("country", event.getInfoModel().getCountry());
        map.put("headimgurl", event.getInfoModel().getHeadimgurl());
        map.put("province", event.getInfoModel().getProvince());
        map.put("sex", event.getInfoModel().getSex());
        map.put("unionid", event.getInfoModel().getUnionid());
        map.put("openid", event.getInfoModel().getOpenid());
        map.put("accessToken", event.getAccessToken());
        map.put("refreshToken", event.getRefreshToken());
        map.put("expiration", event.getExpiresIn());
        map.put("alias", CommonUtils.getUniqueId());
        map.put("registrationID", SharedPreferencesUtil.getString(PenglaiApplication.getContext(), "registrationId", ""));
        map.put("logintype", 3);
        map.put("devicename", android.os.Build.BRAND + "-" + android.os.Build.MODEL);
        String jsonParams = new Gson().toJson(map);
        new BaseRequest(Url.WECHAT_LOGIN, jsonParams).setProgressBar(null).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int statusCode) {
                // A null response skips storing but still finishes the screen. Otherwise the
                // token, avatar and nickname are saved, the WeChat flag is set to true and
                // LoginEvent(1) is posted on the default bus.
                if (response != null) {
                    String token = JSON.parseObject(response).getString("token");
                    SharedPreferencesUtils.saveData(NewLoginActivity.this, "enterkey", token);
                    String avatar = JSON.parseObject(response).getString("avatar");
                    SharedPreferencesUtils.saveData(getApplicationContext(), "default_avatar", avatar);
                    String name = JSON.parseObject(response).getString("nickname");
                    SharedPreferencesUtils.saveData(getApplicationContext(), "defaultname", name);
                    SharedPreferencesUtils.saveData(NewLoginActivity.this, "is_wx_login", true);
                    EventBus.getDefault().post(new LoginEvent(1));
                }
                finish();
            }

            @Override
            public void onResponseFail(boolean isNetError, String errorInf) {
                // On failure the screen stays open so the user can try again.
                Log.e("微信登录", errorInf);
                ToastUtils.show(errorInf);
            }
        });
    }

    /**
     * 登录
     */
    private void login() {
        // Checks run in order (empty phone, empty password, then the pattern), so only the first
        // problem is shown. The phone is sent untrimmed, and the pattern already rejects spaces.
        if ("".equals(phoneView.getText().toString())) {
            ToastUtils.show(getString(R.string.phone_empty));
        } else if ("".equals(passwordView.getText().toString())) {
            ToastUtils.show(getString(R.string.pw_empty));
        } else if (!"".equals(phoneView.getText().toString())) {
            Matcher matcher = phoneNumberPattern.matcher(phoneView.getText().toString());
            if (!matcher.matches()) {
                ToastUtils.show(getString(R.string.phone_is_error));
                return;
            }

            HashMap<String, Object> params = new HashMap<>();
            params.put("loginname", phoneView.getText().toString());
            params.put("loginpassword", passwordView.getText().toString());
            params.put("logintype", 3);
            params.put("devicename", android.os.Build.BRAND + "-" + android.os.Build.MODEL);
            params.put("alias", CommonUtils.getUniqueId());

            String jsonParams = new Gson().toJson(params);
            new BaseRequest(Url.LOGIN, jsonParams).post(new ResponseInterface() {
                @Override
                public void onResponseSuccess(String response, int statusCode) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    if (jsonObject != null) {
                        String token = jsonObject.getString("token");
                        // Binds the push alias to the same unique id sent as "alias"; the callback
                        // ignores the outcome.
                        JPushInterface.setAlias(NewLoginActivity.this, CommonUtils.getUniqueId(), (code, msg, alias) -> {});
                        hadleToken(token);
                        String avatar = JSON.parseObject(response).getString("avatar");
                        SharedPreferencesUtils.saveData(getApplicationContext(), "default_avatar", avatar);
                        String name = JSON.parseObject(response).getString("nickname");
                        SharedPreferencesUtils.saveData(getApplicationContext(), "defaultname", name);
                    }
                    // Result 200 and finish happen even when the response parses to null, in which
                    // case nothing is stored.
                    setResult(200);
                    finish();
                }

                @Override
                public void onResponseFail(boolean success, String errorInf) {
                    ToastUtils.show(errorInf);
                }
            });
        }
    }

    /**
     * Marks the session as a password login and stores the token under "enterkey" through
     * SharedPreferencesUtil, the same call and key wechatLogin reads to decide whether a session
     * exists.
     */
    private void hadleToken(String token) {
        SharedPreferencesUtils.saveData(NewLoginActivity.this, "is_wx_login", false);
        SharedPreferencesUtil.saveString(getApplicationContext(), "enterkey", token);
    }

    private void toForgetPassword() {
        // Opens the forgot-password flow on top and leaves this screen in the back stack.
        startActivity(new Intent(this, ForgotPwVerifyActivity.class));
    }
}
