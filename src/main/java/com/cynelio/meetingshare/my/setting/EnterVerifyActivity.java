/*
 * Screen where the user enters a 4-character code sent to a new phone number, either to change it
 * or to bind it. The number and a door flag come from intent extras and isBind comes from
 * checkIntent; together they choose the title and the submit label. Submitting posts the token,
 * number and code. On success it broadcasts ChangePhoneEvent, stores the number locally and
 * finishes with result 201. A not-received menu asks the server to resend, and back presses open a
 * dialog to return to ChangePhoneActivity or keep waiting.
 */
package com.cynelio.meetingshare.my.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.event.ChangePhoneEvent;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.utils.KeyBoardUtil;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.utils.Utils;
import com.cynelio.meetingshare.utils.VerifyUtils;
import com.cynelio.meetingshare.widget.dialog.SelectorDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证码输入页面
 */
public class EnterVerifyActivity extends BaseActivity implements TextWatcher {

    /**
     * Intent extra key read in checkIntent. 0, also the default when absent, means change phone; 1
     * shows the bind success toast; any nonzero value gives the bind title.
     */
    public static final String PARAM_IS_BIND_INTEGER = "isBind";
    @Bind(R.id.verify_phonenm_enter)
    TextView verifyPhonenmEnter;
    @Bind(R.id.verify_v_enter)
    EditText verifyVEnter;
    @Bind(R.id.verify_submit)
    TextView verifySubmit;
    @Bind(R.id.not_receive_verify)
    TextView notReceiveVerify;
    /**
     * Read from the "door" extra: 1 labels the submit view Submit, and any other value labels it
     * Login.
     */
    private int door;
    private String new_phone;
    private HashMap<String, Object> params;
    private Map<String, Object> changeParams;
    /**
     * Records the last choice in the back dialog: 1 for return, 2 for wait.
     */
    private int isback = 0;
    /**
     * Built once in popupIsBackDialog and shown by onBackPressed, which therefore needs initValue
     * to have run.
     */
    private Dialog getVerifyAgainDialog;
    private int isBind;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);
        setContentView(R.layout.activity_enter_verify);
        ButterKnife.bind(this);
        initValue();
    }

    private void initValue() {
        // isBind must already be set by checkIntent at this point; otherwise its default of 0
        // selects the change-phone title.
        if (isBind == 0) {
            setTitle(getString(R.string.changephone));
        } else {
            setTitle(getString(R.string.bind_phone));
        }
        // getExtras() must be non-null, so the intent needs its extras. A missing door extra reads
        // as 0 and gives the Login label.
        new_phone = getIntent().getExtras().getString("new_phone");
        door = getIntent().getExtras().getInt("door");
        if (door == 1) {
            verifySubmit.setText(getString(R.string.submit));
        } else {
            verifySubmit.setText(getString(R.string.login));
        }
        verifyPhonenmEnter.setText(new_phone);
        verifyVEnter.requestFocus();
        verifyVEnter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkData();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The callback gets the current length. At 4 or more it closes the keyboard and enables
        // submit; below 4 it disables submit. checkData also runs on each change and enables
        // submit only at exactly 4.
        VerifyUtils.verifyCharLength(this, verifyVEnter, 4, "", length -> {
            if (length >= 4) {
                KeyBoardUtil.closeKeybord(verifyVEnter, EnterVerifyActivity.this);
                verifySubmit.setEnabled(true);
            } else {
                verifySubmit.setEnabled(false);
            }
        });
        // Builds the back dialog now so onBackPressed has a dialog to show.
        popupIsBackDialog();
    }

    /**
     * Stores isBind, which is 0 when the extra is absent, and accepts every intent.
     */
    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        isBind = intent.getIntExtra(PARAM_IS_BIND_INTEGER, 0);
        return true;
    }

    @OnClick({R.id.not_receive_verify, R.id.verify_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify_submit:
                // An empty code only shows a hint toast; any other text is sent as is.
                if (TextUtils.isEmpty(verifyVEnter.getText().toString())) {
                    ToastUtils.show(getResources().getString(R.string.input_verify_code));
                } else {
                    submitVerify();
                }
                break;
            case R.id.not_receive_verify:
                cannotReceiveVerify();
                break;
        }
    }

    /**
     * 显示{@link SelectorDialog}
     */
    private void cannotReceiveVerify() {
        // Single-item menu: only id 1 (resend) is handled, and any other id does nothing.
        new SelectorDialog.Builder(this)
                .addItem(1, getString(R.string.get_verify_again))
                .setCancelable(true)
                .setOnSelectedListener((id, name) -> {
                    switch (id) {
                        case 1:
                            // 重新获取验证码,连接网络，请求后台发送验证码
                            getVerifyCodeFromServer();
                            break;
                    }
                })
                .build()
                .show();
    }

    /**
     * 网络请求服务端发送验证码给手机
     */
    private void getVerifyCodeFromServer() {
        // params is created lazily and reused, so keys put by earlier calls stay in it; each
        // resend overwrites loginname and type "3".
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("loginname", new_phone);
        params.put("type", "3");
        // Both outcomes only toast the server's message; the entered code and the screen stay
        // unchanged.
        new BaseRequest(Url.SEND_VERIFY, new Gson().toJson(params)).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String info, int code) {
                ToastUtils.show(info);
                Bundle bundle = new Bundle();
                bundle.putString("new_phone", new_phone);
            }

            @Override
            public void onResponseFail(boolean needLogin, String errorInf) {
                ToastUtils.show(errorInf);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        checkData();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Enables submit only at exactly 4 characters: "123" and "12345" disable it, while "1234"
     * enables it.
     */
    public void checkData() {
        boolean isEnable = true;
        if (verifyVEnter.getText().length() != 4) {
            isEnable = false;
        }
        verifySubmit.setEnabled(isEnable);
    }

    /**
     * 网络请求提交验证码
     */
    private void submitVerify() {
        // The body is rebuilt by getChangeParams on every submit, so it carries the code currently
        // typed.
        new BaseRequest(Url.CHANGE_TEL, new Gson().toJson(getChangeParams())).setProgressBar(null).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String info, int code) {
                if (isBind == 1) {
                    ToastUtils.show(getString(R.string.bind_phone_success));
                } else {
                    ToastUtils.show(info);
                }
                // Success order is: notify subscribers, save the new number under "phonekey",
                // return 201 to the caller, then close. On failure the screen stays open for
                // another try.
                EventBus.getDefault().post(new ChangePhoneEvent());
                SharedPreferencesUtil.saveString(getApplicationContext(), "phonekey", new_phone);
                setResult(201);
                finish();
            }

            @Override
            public void onResponseFail(boolean needLogin, String errorInf) {
                ToastUtils.show(errorInf);
            }

        });
    }

    /**
     * 网络请求对象
     */
    public HashMap<String, Object> getParams_2() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        params.put("loginname", getIntent().getBundleExtra("new_phone"));
        params.put("verifyCode", verifyVEnter.getText().toString());
        return params;
    }

    /**
     * 修改手机号码时网络提交的参数
     */
    public Map<String, Object> getChangeParams() {
        // The map is kept between calls and each call overwrites its three keys. loginname comes
        // from the new_phone extra, and token is the saved enterkey value, empty if none is saved.
        if (changeParams == null) {
            changeParams = new HashMap<>();
        }
        changeParams.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        changeParams.put("loginname", getIntent().getExtras().getString("new_phone"));
        changeParams.put("verifyCode", verifyVEnter.getText().toString());

        return changeParams;
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; the dialog's return or wait choice decides.
        getVerifyAgainDialog.show();
    }

    /* 返回
     * */
    private void popupIsBackDialog() {
        // Hides the shared layout's input and content views, leaving a title and two choices.
        getVerifyAgainDialog = new Dialog(this, R.style.TransationDialog);
        getVerifyAgainDialog.setContentView(R.layout.dialog_changepassword);
        EditText getpass = (EditText) getVerifyAgainDialog.findViewById(R.id.changepassword);
        TextView back = (TextView) getVerifyAgainDialog.findViewById(R.id.dialog_get_ver);
        back.setText("返回");
        TextView wait = (TextView) getVerifyAgainDialog.findViewById(R.id.dialog_cancel_ver);
        wait.setText("等待");
        TextView title = (TextView) getVerifyAgainDialog.findViewById(R.id.dialog_title);
        TextView content = (TextView) getVerifyAgainDialog.findViewById(R.id.dialog_content);
        getpass.setVisibility(View.GONE);
        title.setText(getString(R.string.REMINDER));
        content.setVisibility(View.GONE);
        // Return opens ChangePhoneActivity with no extras and finishes this screen, so the user
        // chooses a number again.
        back.setOnClickListener(v -> {
            isback = 1;
            getVerifyAgainDialog.dismiss();
            Utils.startActivity(this, ChangePhoneActivity.class, null);
            finish();
        });
        wait.setOnClickListener(v -> {
            isback = 2;
            getVerifyAgainDialog.dismiss();
        });
        // set dialog size
        Window dialogWindow = getVerifyAgainDialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Width is 80% of the display, e.g. 1080 px gives 864 px. Height keeps the dialog's own
        // value.
        lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(lp);
    }
}
