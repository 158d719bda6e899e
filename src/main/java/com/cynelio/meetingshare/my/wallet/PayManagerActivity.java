/*
 * Sets a new payment password, or changes the existing one, through a sequence of password grids.
 * After the views are bound and a forget-password link is added to the action bar, a server check
 * decides the first step. That step is the old-password grid when a password exists and the screen
 * was not opened for a forgotten password, and the new-password grid otherwise. A verified old
 * password leads to the new-password grid, a finished entry there leads to the confirmation grid,
 * and two equal entries are posted to the server. The label text in setpassType doubles as the
 * current step, which onBackPressed reads.
 */
package com.cynelio.meetingshare.my.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jungly.gridpasswordview.GridPasswordView;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.event.SetPwSuccessEvent;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.JsonRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.Like;
import com.cynelio.meetingshare.my.wallet.withdraw.VerifyPhonePayPwActivity;
import com.cynelio.meetingshare.utils.GsonUtil;
import com.cynelio.meetingshare.utils.KeyBoardUtil;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class PayManagerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * When true, the old-password step is skipped even if the server reports an existing password.
     */
    public static final String PARAM_FORGET_PW_BOOLEAN = "forget_pw";
    @Bind(R.id.set_password)
    GridPasswordView setPassword;
    @Bind(R.id.setpass_type)
    TextView setpassType;
    @Bind(R.id.set_password_again)
    GridPasswordView setPasswordAgain;
    @Bind(R.id.cancel)
    TextView cancelView;
    /**
     * Body for the set-password request, created once and refilled on each send.
     */
    private HashMap<String, Object> params;
    /**
     * Action-bar link to VerifyPhonePayPwActivity; once the check returns, it stays visible only
     * on the old-password step.
     */
    private TextView saveView;
    private boolean isForgetPw;
    /**
     * When true, a successful set skips the success event and the keyboard close.
     */
    private boolean isUnbindCard;
    @Bind(R.id.back)
    ImageView backView;
    @Bind(R.id.set_pre_password)
    GridPasswordView setPrePassword;
    private HashMap<String, Object> checkOldPwParams;
    private HashMap<String, Object> checkParams;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean isReCreate) {
        super.onCreate(savedInstanceState, isReCreate);
        setContentView(R.layout.activity_pay_manager);
        // Binding must come first because initView reads the bound fields. initActionBar must run
        // before initValue because the request callbacks change saveView's visibility.
        ButterKnife.bind(this);
        initActionBar();
        initView();
        initValue();
    }

    private void initActionBar() {
        saveView = new TextView(this);
        saveView.setClickable(true);
        saveView.setTextColor(ContextCompat.getColor(this, R.color.baseColor));
        saveView.setText(R.string.forget_pw_);
        saveView.setGravity(Gravity.CENTER);
        saveView.setMaxLines(1);
        saveView.setTextSize(14);
        saveView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Padding is in pixels and widens the touch area of the link.
        saveView.setPadding(40, 40, 40, 40);
        // Leaving for the phone-verification flow finishes this screen, so going back does not
        // return to a half-entered password.
        saveView.setOnClickListener(view -> {
            Intent intent = new Intent(this, VerifyPhonePayPwActivity.class);
            startActivity(intent);
            finish();
        });
        actionBar.addView(saveView, textLayoutParams);
    }

    private void initView() {
        // The cancel text replaces the back arrow; its click is handled in onClick.
        cancelView.setVisibility(View.VISIBLE);
        cancelView.setOnClickListener(this);
        backView.setVisibility(View.GONE);
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        isForgetPw = intent.getBooleanExtra(PARAM_FORGET_PW_BOOLEAN, false);
        isUnbindCard = intent.getBooleanExtra("isUnbindCard",false);
        return true;
    }

    private void initValue() {
        // The check runs asynchronously, so the grid visibility it sets arrives after the focus
        // and keyboard calls below.
        requestJudgeAction();
        // Both grids get focus and a keyboard because which one will be shown is not yet known.
        // The cast relies on each grid's first child being its input field.
        setPassword.getChildAt(0).requestFocus();
        setPrePassword.getChildAt(0).requestFocus();
        KeyBoardUtil.openKeybord((EditText) setPassword.getChildAt(0), this);
        KeyBoardUtil.openKeybord((EditText) setPrePassword.getChildAt(0), this);
        setPrePassword.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // The old password is sent under the key newloginpassword. On success the screen
                // moves to the new-password step and hides the forget link. On failure the grid is
                // cleared and the server message is shown, so the user can retype.
                new BaseRequest(Url.VERIFY_PAY_PW, new Gson().toJson(checkOldPassword(psw))).post(new ResponseInterface() {
                    @Override
                    public void onResponseSuccess(String data, int msg) {
                        setPassword.setVisibility(View.VISIBLE);
                        setPrePassword.setVisibility(View.GONE);
                        saveView.setVisibility(View.GONE);
                        setpassType.setText(getString(R.string.set_new_pay_password));
                    }

                    @Override
                    public void onResponseFail(boolean isOutLogin, String info) {
                        setPrePassword.clearPassword();
                        ToastUtils.show(info);
                    }
                });
            }
        });
        setPassword.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String oldpsw) {

            }


            @Override
            public void onInputFinish(String oldpsw) {
                // Here oldpsw holds the first entry of the new password, not the old one; the
                // confirmation listener below captures it.
                setpassType.setText(getString(R.string.set_pay_password_again));
                setPasswordAgain.setVisibility(View.VISIBLE);
                setPassword.setVisibility(View.GONE);

                // A new confirmation listener is attached each time the first entry completes, so
                // it compares against the latest first entry.
                setPasswordAgain.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                    @Override
                    public void onTextChanged(String newpsw) {

                    }

                    @Override
                    public void onInputFinish(String newpsw) {
                        // The confirmation grid is cleared before comparing. After a mismatch,
                        // such as 123456 then 123465, the user stays on the confirmation step with
                        // an empty grid.
                        setPasswordAgain.clearPassword();
                        if (!newpsw.equals(oldpsw)) {
                            ToastUtils.showToast(getString(R.string.different_pass));
                        } else {
                            requestSetPass(newpsw);
                        }
                    }
                });
            }
        });
    }

    //0为设置密码，1则表示修改密码
    private void requestJudgeAction() {
        // Only a successful result with status 1 and no forget flag selects the change path; any
        // other parsed result, including a failed one, selects the set path. An empty response or
        // a request failure changes nothing.
        JsonRequest.create().post(Url.CHECK_PAY_PW, getCheckParams(), new JsonRequest.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    Like result = GsonUtil.parseJsonToBean(data, Like.class);
                    if (result.isSuccess() && result.getResult().getStatus() == 1 && !isForgetPw) {
                        setPrePassword.setVisibility(View.VISIBLE);
                        setPassword.setVisibility(View.GONE);
                        setpassType.setText(getString(R.string.set_pre_password));
                        setTitle(getString(R.string.update_pay_password));
                        saveView.setVisibility(View.VISIBLE);
                    } else {
                        setPassword.setVisibility(View.VISIBLE);
                        setPrePassword.setVisibility(View.GONE);
                        setpassType.setText(getString(R.string.set_new_pay_password));
                        setTitle(getString(R.string.set_pay_password));
                        saveView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    private void requestSetPass(String password) {
        JsonRequest.create().post(Url.PAY_PASSWORD, getParams(password), new JsonRequest.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // A failed result shows the server message and keeps the screen open, so the entry
                // can be retried.
                Like result = GsonUtil.parseJsonToBean(data, Like.class);
                if (!result.isSuccess()) {
                    ToastUtils.show(result.getMsg());
                    return;
                }
                // The result code 200 is set before finish so the caller receives it.
                setResult(200);
                ToastUtils.show(result.getMsg());
                finish();
                if (!isUnbindCard){
                    EventBus.getDefault().post(new SetPwSuccessEvent(1));
                    KeyBoardUtil.closeKeybord((EditText) setPasswordAgain.getChildAt(0), PayManagerActivity.this);
                }
            }

            @Override
            public void onFail(Exception e) {
                // Falls back to the exception's toString when it carries no message.
                ToastUtils.show(e.getMessage() != null ? e.getMessage() : e.toString());
            }
        });
    }

    /**
     * The token comes from shared preferences under enterkey, with an empty string when it is
     * absent.
     */
    public HashMap<String, Object> getParams(String password) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        params.put("newloginpassword", password);
        return params;
    }

    @Override
    public void onBackPressed() {
        // On the confirmation step, back returns to the first-entry grid instead of closing the
        // screen; from any other step it closes normally.
        if (setpassType.getText().equals(getString(R.string.set_pay_password_again))) {
            setPassword.setVisibility(View.VISIBLE);
            setPasswordAgain.setVisibility(View.GONE);
            setpassType.setText(getString(R.string.set_new_pay_password));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Same keys as getParams, but kept in a separate map for the old-password check.
     */
    public HashMap<String, Object> checkOldPassword(String password) {
        if (checkOldPwParams == null) {
            checkOldPwParams = new HashMap<>();
        }
        checkOldPwParams.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        checkOldPwParams.put("newloginpassword", password);
        return checkOldPwParams;
    }

    /**
     * Holds only the token, read fresh on every call.
     */
    public HashMap<String, Object> getCheckParams() {
        if (checkParams == null) {
            checkParams = new HashMap<>();
        }
        checkParams.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        return checkParams;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                // Calling super.onBackPressed bypasses this class's override, so cancel closes the
                // screen from any step, including confirmation.
                setPrePassword.clearFocus();
                setPassword.clearFocus();
                setPasswordAgain.clearFocus();
                super.onBackPressed();
                break;
            default:
                break;
        }
    }
}
