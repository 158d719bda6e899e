/*
 * Collects the user's real name and ID number, checks the number with MatchUtils, and saves both
 * to the server together with the stored token. On success it opens BindBankCardActivity with only
 * the real name, finishes, and posts a VerifyPersonalEvent carrying that name. Because the other
 * BindBankCardActivity extras are absent, its id type and entry flag stay at 0.
 */
package com.cynelio.meetingshare.my.wallet.withdraw;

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
import com.cynelio.meetingshare.event.VerifyPersonalEvent;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.utils.CommonUtils;
import com.cynelio.meetingshare.utils.KeyBoardUtil;
import com.cynelio.meetingshare.utils.MatchUtils;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.utils.VerifyUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 个人身份认证
 */
public class WithdrawPersonalVerifyActivity extends BaseActivity implements View.OnClickListener {
    private EditText realNameView;
    private EditText idNumView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean isViewCreated) {
        super.onCreate(savedInstanceState, isViewCreated);
        setContentView(R.layout.activity_personal_verify);
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.real_name_verify));
        realNameView = (EditText) findViewById(R.id.real_name);
        CommonUtils.setHintTextSize(realNameView, getString(R.string.real_name_hint), 14);
        idNumView = (EditText) findViewById(R.id.id_num);
        idNumView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // On each edit of the ID number, passes 18 as the character limit to the shared
                // length check.
                VerifyUtils.verifyCharLength(WithdrawPersonalVerifyActivity.this, idNumView, 18, "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        CommonUtils.setHintTextSize(idNumView, getString(R.string.id_hint), 14);
        TextView sureView = (TextView) findViewById(R.id.sure_btn);
        sureView.setOnClickListener(this);
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure_btn:
                checkData();
                break;
            default:
                break;
        }
    }

    /**
     * 检查信息是否填写完整
     */
    private void checkData() {
        // Both fields must be non-empty before the ID format is checked. An empty field produces
        // one generic toast and does not name the field.
        if (!"".equals(realNameView.getText().toString()) && !"".equals(idNumView.getText().toString())) {
            if (!MatchUtils.isIdNumber(idNumView.getText().toString())) {
                ToastUtils.show(getString(R.string.id_error));
                return;
            }
            // Hides the keyboard for both inputs before the save request is sent.
            KeyBoardUtil.closeKeybord(realNameView, this);
            KeyBoardUtil.closeKeybord(idNumView, this);
            saveIdInfo();
            return;
        }
        ToastUtils.show(getString(R.string.input_info_not_empty));
    }

    private void saveIdInfo() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The token is read from shared preferences under enterkey, with an empty default when
        // absent. idType is sent as the fixed value 0.
        paramsMap.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        paramsMap.put("idName", realNameView.getText().toString());
        paramsMap.put("idNumber", idNumView.getText().toString());
        paramsMap.put("idType", 0);
        new BaseRequest(Url.SAVE_ID_MSG, new Gson().toJson(paramsMap)).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String backJsonString, int reserved) {
                // Only PARAM_REAL_NAME_STRING is set, so BindBankCardActivity gets idType 0, which
                // selects the card holder label, and inDoor 0, so its back button posts nothing.
                startActivity(new Intent(WithdrawPersonalVerifyActivity.this, BindBankCardActivity.class).putExtra(BindBankCardActivity.PARAM_REAL_NAME_STRING, realNameView.getText().toString()));
                finish();
                // Broadcasts the verified name with value 2 to any registered listeners. It is
                // posted after finish, which only requests the close, so the name is still read
                // from the field.
                EventBus.getDefault().post(new VerifyPersonalEvent(2, realNameView.getText().toString()));
            }

            @Override
            public void onResponseFail(boolean onFailure, String errorMessage) {
                // A rejected save only shows the server message; the user stays on this screen and
                // can retry.
                ToastUtils.show(errorMessage);
            }
        });
    }
}
