/*
 * Collects a phone number, checks its format locally, asks the server to send a verification code
 * to it, and then hands off to EnterVerifyActivity. A tap on the next-step button runs checkData,
 * which either toasts an error or calls getVerifyCode. That request's success callback opens the
 * code screen for a result, and a 201 result from it is passed back to this screen's caller before
 * this screen closes. The isBind flag read from the intent picks the title and is forwarded to the
 * code screen.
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
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.utils.ToastUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeChatBindPhoneActivity extends BaseActivity implements View.OnClickListener {
    public static final String PARAM_IS_BIND_INTEGER = "is_bind";
    private EditText phoneNumView;
    private TextView normalHintView;
    private TextView nextStepView;
    /**
     * Built once in initView and reused by checkData for every tap.
     */
    private Pattern phoneNumberPattern;
    /**
     * Request body map, created on the first send and reused; each send overwrites both of its
     * keys.
     */
    private HashMap<String, Object> params;
    // 0为更换手机号 ，1为绑定手机号
    private int isBind;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean isReCreate) {
        super.onCreate(savedInstanceState, isReCreate);
        setContentView(R.layout.activity_weixin_bind_phone);
        initView();
    }

    private void initView() {
        baseLine.setVisibility(View.GONE);
        if (isBind == 0) {
            setTitle(getString(R.string.change_phone));
        } else {
            setTitle(getString(R.string.bind_phone));
        }

        // matches() tests the whole text: exactly 11 digits, a leading 1, then 3 to 9, then
        // nine digits. For example, 13912345678 and 16912345678 pass but 1391234567 fails.
        phoneNumberPattern = Pattern.compile("^[1]([3-9])[0-9]{9}");
        phoneNumView = (EditText) findViewById(R.id.phone_num);
        normalHintView = (TextView) findViewById(R.id.normal_text);
        nextStepView = (TextView) findViewById(R.id.register_btn);
        nextStepView.setOnClickListener(this);
        // The hint is hidden on every edit, so an earlier send-failure message disappears as soon
        // as the number changes. The button only changes its look; it stays clickable when empty,
        // and checkData handles that case.
        phoneNumView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                normalHintView.setVisibility(View.INVISIBLE);
                nextStepView.setBackgroundResource(charSequence.length() > 0
                        ? R.drawable.selector_bluetextck_clickbg : R.drawable.shape_gray_color);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Defaults to 1, the bind case, when the caller passes no extra.
        isBind = intent.getIntExtra(PARAM_IS_BIND_INTEGER, 1);
        return true;
    }

    @Override
    public void onClick(View v) {
        checkData();
    }

    private void checkData() {
        // An empty field toasts the input hint. A non-empty one that fails the pattern, such as
        // 12345, toasts the format error. Only a full match sends a code.
        if (!"".equals(phoneNumView.getText().toString())) {
            Matcher matcher = phoneNumberPattern.matcher(phoneNumView.getText().toString());
            if (!matcher.matches()) {
                ToastUtils.show(getString(R.string.phone_is_error));
            } else {
                getVerifyCode();
            }
        } else {
            ToastUtils.show(getString(R.string.input_phone_hint));
        }
    }

    private void getVerifyCode() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("loginname", phoneNumView.getText().toString());
        params.put("type", "3");
        // Gson turns the map into a JSON object with the two keys loginname and type.
        new BaseRequest(Url.SEND_VERIFY, new Gson().toJson(params)).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String data, int msg) {
                // Request code 1 is used, but onActivityResult only looks at the result code.
                startActivityForResult(new Intent(WeChatBindPhoneActivity.this, EnterVerifyActivity.class)
                        .putExtra("isBind", isBind)
                        .putExtra("door", 1)
                        .putExtra("new_phone", phoneNumView.getText().toString()), 1);
            }

            @Override
            public void onResponseFail(boolean isOutLogin, String info) {
                // No toast is shown here; a failure is signalled only by making the hint text
                // visible.
                normalHintView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 201 is forwarded. Any other result, including a cancelled code screen, leaves this
        // screen open for another try.
        if(resultCode == 201) {
            setResult(201);
            finish();
        }
    }
}
