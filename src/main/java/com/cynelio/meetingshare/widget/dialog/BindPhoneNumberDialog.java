// Asks a user who logged in without a phone number (WeChat) to bind one: "获取验证码" has the
// server send a code to the number (type 3 = bind phone), "绑定" sends number, code and the login
// token; when the server accepts, the dialog closes and the caller's callback runs.
package com.cynelio.meetingshare.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;

public class BindPhoneNumberDialog extends Dialog {
    /**
     * Sent as "type" with both the code request and the bind request.
     */
    private static final int TYPE_BIND_PHONE = 3;

    public interface OnBindSuccessCallBack {
        void bindSuccess();
    }

    /**
     * Fields, because both click handlers read the typed number and code.
     */
    private final EditText phoneEt;
    private final EditText codeEt;

    /**
     * callBack may be null. It runs only after the server accepts the bind, and context is used
     * both for the views and for reading the stored login key.
     */
    public BindPhoneNumberDialog(Context context, int themeResId, OnBindSuccessCallBack callBack) {
        super(context, themeResId);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Padding values are raw pixels.
        root.setPadding(40, 40, 40, 40);
        TextView titleTv = new TextView(context);
        titleTv.setText("绑定手机号");
        root.addView(titleTv);
        phoneEt = new EditText(context);
        phoneEt.setHint("请输入手机号");
        phoneEt.setInputType(InputType.TYPE_CLASS_PHONE);
        root.addView(phoneEt);
        codeEt = new EditText(context);
        codeEt.setHint("请输入验证码");
        codeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(codeEt);
        TextView sendTv = new TextView(context);
        sendTv.setText("获取验证码");
        sendTv.setPadding(0, 20, 0, 20);
        root.addView(sendTv);
        TextView bindTv = new TextView(context);
        bindTv.setText("绑定");
        bindTv.setPadding(0, 20, 0, 20);
        root.addView(bindTv);
        setContentView(root);

        // The number is sent trimmed, as typed. If the server rejects it, the failure text arrives
        // in onResponseFail and is shown as a toast.
        sendTv.setOnClickListener(v -> {
            HashMap<String, Object> params = new HashMap<>();
            params.put("loginname", phoneEt.getText().toString().trim());
            params.put("type", TYPE_BIND_PHONE);
            // The body is the map serialized to JSON, for example {"loginname":"…","type":3}.
            // HashMap gives no fixed key order.
            new BaseRequest(Url.SEND_VERIFY, new Gson().toJson(params)).post(new ResponseInterface() {
                @Override
                public void onResponseSuccess(String response, int totalNum) {
                    ToastUtils.show("验证码已发送");
                }

                @Override
                public void onResponseFail(boolean isRequestSuccess, String response) {
                    ToastUtils.show(response);
                }
            });
        });
        bindTv.setOnClickListener(v -> {
            // The check runs on the untrimmed text. A field holding only spaces passes here and is
            // then sent as an empty string after trim.
            if (TextUtils.isEmpty(phoneEt.getText()) || TextUtils.isEmpty(codeEt.getText())) {
                ToastUtils.show("请输入手机号和验证码");
                return;
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("loginname", phoneEt.getText().toString().trim());
            params.put("code", codeEt.getText().toString().trim());
            params.put("type", TYPE_BIND_PHONE);
            // The login key is read from SharedPreferences under "enterkey", defaulting to "" when
            // it is not stored.
            params.put("token", SharedPreferencesUtil.getString(context.getApplicationContext(), "enterkey", ""));
            new BaseRequest(Url.VERIFY_CODE, new Gson().toJson(params)).post(new ResponseInterface() {
                @Override
                public void onResponseSuccess(String response, int totalNum) {
                    // The dialog is dismissed before the callback, so the callback runs with the
                    // dialog already closed.
                    dismiss();
                    if (callBack != null) {
                        callBack.bindSuccess();
                    }
                }

                @Override
                public void onResponseFail(boolean isRequestSuccess, String response) {
                    // The server's text is shown as-is whether or not the request itself reached
                    // the server.
                    ToastUtils.show(response);
                }
            });
        });
    }
}
