/*
 * Collects a new phone number and starts the SMS verification needed to change or bind it.
 * checkIntent reads the entry point and bind flag from the launching intent. onCreate chooses the
 * title, wires the number field and handles the next-step button, which checks the number and
 * opens a confirmation dialog. Confirming posts the number to the send-verify URL; on success the
 * number and entry point go to EnterVerifyActivity and this screen finishes. new_number is written
 * by the button click and read by both the dialog text and the request parameters.
 */
package com.cynelio.meetingshare.my.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.utils.KeyBoardUtil;
import com.cynelio.meetingshare.utils.MatchUtils;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.utils.Utils;
import com.cynelio.meetingshare.utils.VerifyUtils;

import java.util.HashMap;
import java.util.Map;

public class ChangePhoneActivity extends BaseActivity implements TextWatcher {

    @Bind(R.id.clear_enter)
    ImageView clearEnter;
    /**
     * Intent extra keys read in checkIntent.
     */
    public static final String PARAM_IN_DOOR_INTEGER = "door";
    public static final String PARAM_IS_BIND_INTEGER = "is_bind";
    @Bind(R.id.enter_phonenumber)
    EditText enterPhonenumber;
    @Bind(R.id.phonewill)
    TextView phonewill;
    @Bind(R.id.changephone_next_step)
    TextView nextStep;
    private Dialog dialog;
    /**
     * Only passed on unchanged to EnterVerifyActivity.
     */
    private int door;
    private int isBindPhone;
    private HashMap<String, Object> params;
    /**
     * Set on each next-step click before popupDialog runs, so the dialog and getParams_2 always
     * see the number that was just checked.
     */
    private String new_number;

    @Override
    protected void onCreate(Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
        // isBindPhone is assigned only in checkIntent, whose default is 1 (bind title); 0 selects
        // the change-phone title.
        if (isBindPhone == 0) {
            setTitle(getString(R.string.changephone));
        } else {
            setTitle(getString(R.string.bind_phone));
        }
        initValue();
        enterPhonenumber.addTextChangedListener(this);
        nextStep.setOnClickListener(v -> {
            new_number = enterPhonenumber.getText().toString();
            // A number that passes MatchUtils.isMobile but equals the stored "phonekey" value gets
            // the already-registered toast instead of the dialog.
            if (MatchUtils.isMobile(enterPhonenumber.getText().toString())) {
                if (SharedPreferencesUtil.getString(getApplicationContext(), "phonekey", "").equals(new_number)) {
                    ToastUtils.show(getString(R.string.phone_register));
                } else {
                    popupDialog();
                }
            } else {
                ToastUtils.show(getString(R.string.phone_num_error));
            }
        });
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        door = intent.getIntExtra(PARAM_IN_DOOR_INTEGER, 0);
        // A missing extra gives door 0 and isBindPhone 1.
        isBindPhone = intent.getIntExtra(PARAM_IS_BIND_INTEGER, 1);
        return true;
    }

    private void initValue() {
        KeyBoardUtil.openKeybord(enterPhonenumber, this);
        phonewill.setText(getString(R.string.phone_text, SharedPreferencesUtil.getString(getApplicationContext(), "phonekey", "")));
        // The callback receives the current length. At 11 it hides the keyboard and enables
        // next-step; at any other length, e.g. 10, it disables the button.
        VerifyUtils.verifyCharLength(this, enterPhonenumber, 11, length -> {
            if (length == 11) {
                KeyBoardUtil.closeKeybord(enterPhonenumber, ChangePhoneActivity.this);
                nextStep.setEnabled(true);
            } else {
                nextStep.setEnabled(false);
            }
        });
        clearEnter.setOnClickListener(v -> enterPhonenumber.setText(""));
    }

    @Override
    protected void onBackButtonClicked(View view) {
        KeyBoardUtil.closeKeybord(enterPhonenumber, ChangePhoneActivity.this);
        finish();
    }

    /**
     * Reuses the password dialog layout, hiding the password input and relabelling the positive
     * button so it acts as a confirmation.
     */
    private void popupDialog() {
        dialog = new Dialog(this, R.style.TransationDialog);
        dialog.setContentView(R.layout.dialog_changepassword);
        EditText getpass = (EditText) dialog.findViewById(R.id.changepassword);//输入密码
        TextView getver = (TextView) dialog.findViewById(R.id.dialog_get_ver);//发送验证码
        getver.setText("好");
        TextView cancel_getver = (TextView) dialog.findViewById(R.id.dialog_cancel_ver);//取消发送验证码
        TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView content = (TextView) dialog.findViewById(R.id.dialog_content);
        getpass.setVisibility(View.GONE);
        title.setText("确认手机号码");
        content.setText("我们将发送验证码短信到这个号码:\n" + new_number);
        getver.setOnClickListener(v -> {
            //发送验证码
            new BaseRequest(Url.SEND_VERIFY, new Gson().toJson(getParams_2())).post(new ResponseInterface() {
                @Override
                public void onResponseSuccess(String response, int flag) {
                    ToastUtils.show(response);
                    Bundle bundle = new Bundle();
                    bundle.putString("new_phone", new_number);
                    bundle.putInt(PARAM_IN_DOOR_INTEGER, door);
                    Utils.startActivity(ChangePhoneActivity.this, EnterVerifyActivity.class, bundle);
                    // Finishing here means going back from the verify screen does not return to
                    // this one.
                    ChangePhoneActivity.this.finish();
                }

                @Override
                public void onResponseFail(boolean isSessionOut, String errorInf) {
                    ToastUtils.show(errorInf);
                }
            });
            // Dismisses as soon as the request is issued, without waiting for the reply.
            dialog.dismiss();
        });
        cancel_getver.setOnClickListener(v -> dialog.dismiss());
        Window w = dialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = w.getAttributes();
        // The dialog is 80% of the display width, e.g. 1080 px gives 864 px.
        p.width = (int) (d.getWidth() * 0.8); // 宽度
        w.setAttributes(p);
        dialog.show();
    }

    /**
     * Reuses one map; both keys are overwritten on every call.
     */
    public Map<String, Object> getParams_2() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("loginname", new_number);
        params.put("type", "3");
        return params;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes an open dialog when the screen stops; dialog stays null until popupDialog first
        // runs.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Enables next-step for any non-empty text; the click handler still rejects numbers that
        // fail MatchUtils.isMobile.
        nextStep.setEnabled(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
