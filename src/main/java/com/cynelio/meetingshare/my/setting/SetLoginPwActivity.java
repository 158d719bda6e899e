/*
 * Lets a user who signed in with WeChat set a login password and then unbind the WeChat account.
 * Pressing the register view runs checkData, which validates the two password fields and posts the
 * new password with the saved token. Only on success does unBindWeixin post the token with the
 * unionid taken from the intent. A successful unbind clears the saved token, opens
 * NewMainActivity, finishes this screen and posts UnBindWeiXinEvent.
 */
package com.cynelio.meetingshare.my.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.event.UnBindWeiXinEvent;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.main.NewMainActivity;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.utils.VerifyUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 设置登录密码并解绑微信界面
 */
public class SetLoginPwActivity extends BaseActivity implements View.OnClickListener {
    private TextView registerBtnView;
    private EditText passwordView, passwordAgainView;
    /**
     * Set from the "unionid" extra in checkIntent; it is null if that extra is absent.
     */
    private String unionid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);
        setContentView(R.layout.activity_weixin_login_pw);
        initView();
    }

    private void initView() {
        // title
        setTitle(getString(R.string.set_pw));

        passwordView = (EditText) findViewById(R.id.password);
        passwordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every change of the first field, passing 12 as the length argument; the
                // second field has no such listener.
                VerifyUtils.verifyCharLength(SetLoginPwActivity.this, passwordView, 12, "");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        passwordAgainView = (EditText) findViewById(R.id.password_again);
        registerBtnView = (TextView) findViewById(R.id.register_btn);
        registerBtnView.setOnClickListener(this);
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        unionid = intent.getStringExtra("unionid");
        return true;
    }

    private void checkData() {
        // 判断输入框是否为空
        if ("".equals(passwordView.getText().toString())
                || "".equals(passwordAgainView.getText().toString())) {
            ToastUtils.show(getString(R.string.input_password));
        } else if ("".equals(passwordView.getText().toString()) || "".equals(passwordAgainView.getText().toString())) {
            ToastUtils.show(getString(R.string.input_password));
        } else if (passwordView.getText().toString().length() < 6) {
            ToastUtils.show(getString(R.string.password_length_hint));
        } else if (!(passwordView.getText().toString().equals(passwordAgainView.getText().toString()))) {
            ToastUtils.show(getString(R.string.password_not_same));
        } else {
            // The body holds the saved token (empty if none) and the new password. The value comes
            // from the second field, which equals the first once the mismatch check has passed.
            HashMap<String, Object> params = new HashMap<>();
            params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
            //新密码
            params.put("newloginpassword", passwordAgainView.getText().toString());

            // On failure the error message is shown and the account stays bound.
            new BaseRequest(Url.SET_PASSWORD, new Gson().toJson(params)).post(new ResponseInterface() {
                @Override
                public void onResponseSuccess(String info, int code) {
                    // Unbinding is requested only after the password has been set.
                    unBindWeixin();
                }

                @Override
                public void onResponseFail(boolean needLogin, String errorInf) {
                    ToastUtils.show(errorInf);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_btn:
                checkData();
                break;
            default:
                break;
        }
    }

    /**
     * 设置密码成功后解绑当前的微信号
     */
    private void unBindWeixin() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        param.put("unionid", unionid);
        new BaseRequest(Url.UNBIND_WEIXIN, new Gson().toJson(param)).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String info, int code) {
                // Clearing enterkey drops the saved token before NewMainActivity starts. The event
                // is posted after finish() is called, still within this callback.
                SharedPreferencesUtil.saveString(SetLoginPwActivity.this, "enterkey", "");
                startActivity(new Intent(SetLoginPwActivity.this, NewMainActivity.class));
                finish();
                EventBus.getDefault().post(new UnBindWeiXinEvent());
                ToastUtils.show(info);
            }

            @Override
            public void onResponseFail(boolean needLogin, String errorInf) {
                // At this point the password is already changed but WeChat stays bound. Pressing
                // register again resends the password first, then retries the unbind.
                ToastUtils.show(errorInf);
            }
        });
    }
}
