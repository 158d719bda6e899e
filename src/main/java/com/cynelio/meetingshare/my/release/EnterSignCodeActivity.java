/*
 * Lets the user type a sign-in code for the meeting whose id arrives in the intent, posts it to
 * the sign-in endpoint and hands the reply to the result screen. The keyboard closes once six
 * characters are typed. The confirm button reads the field, rejects an empty entry with a toast
 * and otherwise sends the request. Either response callback opens the result screen and closes
 * this one.
 */
package com.cynelio.meetingshare.my.release;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.my.join.SgnInSuccessActivity;
import com.cynelio.meetingshare.utils.KeyBoardUtil;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.utils.VerifyUtils;

import java.util.HashMap;

/**
 * 输入签到码界面
 */
public class EnterSignCodeActivity extends BaseActivity {


    @Bind(R.id.enter_signcode_edit)
    EditText enterSigncodeEdit;
    @Bind(R.id.enter_signcode_sure)
    TextView enterSigncodeSure;
    String signCode;
    int mid;
    private boolean signStatus;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_enter_sign_code);
        ButterKnife.bind(this);
        setTitle(getString(R.string.input_sign_code));
        initView();
    }

    private void initView() {
        // The listener receives the current length, and the keyboard is closed only when it is
        // exactly 6.
        VerifyUtils.verifyCharLength(this, enterSigncodeEdit, 6, length -> {
            if (length == 6) {
                KeyBoardUtil.closeKeybord(enterSigncodeEdit, this);
            }
        });
    }

    @OnClick(R.id.enter_signcode_sure)
    public void onClick() {
        signCode = enterSigncodeEdit.getText().toString();
        // An empty field shows a prompt and sends nothing.
        if (signCode.isEmpty() || signCode.equals("")) {
            ToastUtils.show("请输入签到码");
        } else {
            getData(signCode);
        }
    }

    /**
     * @param signCode 签到码
     */
    private void getData(String signCode) {
        // Same fields as the scan request, but type 1 marks a typed code.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code", signCode);
        hashMap.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        hashMap.put("mid", mid);
        hashMap.put("type", 1);
        BaseRequest baseRequest = new BaseRequest(Url.SIGN_IN, new Gson().toJson(hashMap));
        baseRequest.post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int code) {
                // This reduces to an exact match on the success message. For that reply the first
                // part is true, since it differs from the already-signed message, and so is the
                // second; any other reply gives false.
                signStatus = (TextUtils.isEmpty(response) || !TextUtils.equals("该门票已经签到!", response))
                        && TextUtils.equals("签到成功!", response);
                toSgnInResult(response);
            }

            @Override
            public void onResponseFail(boolean isServiceProblem, String error) {
                signStatus = false;
                toSgnInResult(error);
            }
        });
    }

    private void toSgnInResult(String statusStr) {
        startActivity(new Intent(this, SgnInSuccessActivity.class).putExtra("sign_status", signStatus).putExtra("statusStr", statusStr));
        // Finishing removes this screen, so going back from the result skips it.
        finish();
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // A missing mid defaults to 0, and any intent is accepted.
        mid = intent.getIntExtra("mid", 0);
        return true;
    }
}
