/*
 * Lets a logged-in user set a new login password. onCreate binds the views and shows the stored
 * phone number as the account. The update button checks the two password fields, then posts the
 * new password with the stored token to the change-password URL. A successful reply shows the
 * server message and closes the screen, and pressing back starts SettingActivity.
 */
package com.cynelio.meetingshare.my.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.http.JsonRequest;
import com.cynelio.meetingshare.model.Like;
import com.cynelio.meetingshare.utils.GsonUtil;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;

import java.util.HashMap;

public class ChangePassWordActivity extends BaseActivity {
    /**
     * Created once and reused; getParams overwrites both keys on each call, so no stale values
     * remain.
     */
    private HashMap<String, Object> params;
    @Bind(R.id.enter_accoountnumber)
    TextView enterAccoountnumber;
    @Bind(R.id.enter_newpass)
    EditText enterNewpass;
    @Bind(R.id.enter_newpass_again)
    EditText enterNewpassAgain;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_changet_pass);
        ButterKnife.bind(this);
        initView();
        initValue();
    }

    private void initView() {
        setTitle(getString(R.string.change_pw));
    }

    private void initValue() {
        enterAccoountnumber.setText(SharedPreferencesUtil.getString(getApplicationContext(), "phonekey", ""));
    }

    @OnClick(R.id.update_pass)
    public void onClick() {
        // Checks run in order (first field empty, second field empty, then mismatch), and each
        // stops at the first failure. On a mismatch only the second field is cleared, e.g. "abc1"
        // vs "abc2" leaves "abc1" in the first field.
        if (TextUtils.isEmpty(enterNewpass.getText().toString())){
            ToastUtils.showToast("请输入新密码!");
            return;
        }
        if (TextUtils.isEmpty(enterNewpassAgain.getText().toString())){
            ToastUtils.showToast("请再次输入新密码!");
            return;
        }
        if (!enterNewpass.getText().toString().equals(enterNewpassAgain.getText().toString())){
            ToastUtils.showToast("两次输入的密码不一致,请重新输入!");
            enterNewpassAgain.setText("");
            return;
        }
        // Sends the second field's text, which equals the first after the check above.
        JsonRequest.create().post(Url.CHANGE_PASSWORD, getParams(enterNewpassAgain.getText().toString()), new JsonRequest.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                // An empty body, unparsable JSON or a reply without success leaves the screen open
                // with no message.
                if (!TextUtils.isEmpty(json)) {
                    Like like = GsonUtil.parseJsonToBean(json,Like.class);
                    if(like != null && like.isSuccess()) {
                        ToastUtils.showToast(like.getMsg());
                        finish();
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.showToast("修改密码失败,请重试!");
            }
        });
    }

    public HashMap<String, Object> getParams(String new_Pass) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        params.put("newloginpassword",new_Pass);
        return params;
    }

    /**
     * After the default back handling, SettingActivity is started again explicitly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent back_intent = new Intent(getApplicationContext(), SettingActivity.class);
        startActivity(back_intent);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
