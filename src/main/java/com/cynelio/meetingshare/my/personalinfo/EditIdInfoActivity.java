/*
 * Edits a document type, 0 for the id card option and 1 for the password option, together with its
 * number, and saves both to the server. checkIntent reads the incoming type and number and accepts
 * only types 0 and 1. initActionBar creates the save button before initView, which shows the
 * matching check mark and decides whether save starts enabled. Row taps move the mark, change the
 * hint, and either restore the original number or clear the field. Saving posts the token, the
 * type and the number to Url.ID_CARD_TYPE and, on success, returns both values and closes the
 * screen.
 */
package com.cynelio.meetingshare.my.personalinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.widget.AutoClearEdit;

import java.util.HashMap;

/**
 * 编辑证件编号;
 */
public class EditIdInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Visible means type 0 is selected; the save request and the returned result both derive the
     * type from this visibility.
     */
    private ImageView idCbView;
    private ImageView passwordCbView;
    private AutoClearEdit numbeiView;   //证件信息;
    /**
     * Kept as a field because initView and onClick enable or disable it and switch its colour.
     */
    private TextView saveView;
    // 传递过来的证件类型【默认为身份证】;
    private int type;
    // 传递过来的证件号码;
    private String idNumber;

    // 传递过来的证件号码与证件类型;
    public static final String PARAM_ID_CARD = "id_number";
    /**
     * Extra key for the incoming type, 0 or 1.
     */
    public static final String PARMA_ID_CARD_TYPE = "id_card_type";
    // 返回的值;
    public static final String RESULT_ID_NUMBER = "result_id_num";
    // 返回的值;
    public static final String RESULT_ID_TYPE = "id_type";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_edit_id);
        // Must run before initView, which calls saveView.setEnabled and would throw a
        // NullPointerException if saveView were still null.
        initActionBar();
        initView();
    }

    private void initActionBar() {
        saveView = new TextView(this);
        saveView.setClickable(true);
        saveView.setTextColor(ContextCompat.getColor(this, R.color.baseColor));
        saveView.setText(R.string.save);
        saveView.setGravity(Gravity.CENTER);
        saveView.setTextSize(14);
        saveView.setMaxLines(1);
        saveView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Padding is in pixels and widens the tap area of the save text.
        saveView.setPadding(40, 40, 40, 40);
        // 保存;
        saveView.setOnClickListener(v -> editIdCardType());
        getBaseActionBar().addView(saveView, params);
    }

    // 保存;
    private void editIdCardType() {
        HashMap<String, Object> params = new HashMap<>();
        String token = SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", "");
        params.put("token", token);
        // Example: id check mark visible gives 0; the password mark visible gives 1.
        params.put("idcardtype", idCbView.getVisibility() == View.VISIBLE ? 0 : 1);
        // Sends the field text exactly as typed, including an empty string.
        params.put("idcard", "".equals(numbeiView.getText().toString()) ? "" : numbeiView.getText().toString());
        Gson gson = new Gson();
        String jsonParmas = gson.toJson(params);
        BaseRequest request = new BaseRequest(Url.ID_CARD_TYPE, jsonParmas);
        request.post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String json, int errCode) {
                ToastUtils.show(json);
                // The number and type are read again when the response arrives, so edits made
                // while the request was pending are what the caller receives.
                setResult(Activity.RESULT_OK, new Intent().putExtra(EditIdInfoActivity.RESULT_ID_NUMBER,
                        numbeiView.getText().toString()).putExtra(EditIdInfoActivity.RESULT_ID_TYPE,
                        idCbView.getVisibility() == View.VISIBLE ? 0 : 1));
                finish();
            }

            @Override
            public void onResponseFail(boolean isNetworkError, String msg) {
                // On failure the screen stays open with the entered values intact.
                ToastUtils.show(msg);
            }
        });
    }

    private void initView() {
        setTitle(getString(R.string.documents_type));
        RelativeLayout idItemView = (RelativeLayout) findViewById(R.id.id_item);
        idItemView.setOnClickListener(this);
        RelativeLayout password = (RelativeLayout) findViewById(R.id.password_item);
        password.setOnClickListener(this);
        idCbView = (ImageView) findViewById(R.id.id_cb);
        idCbView.setOnClickListener(this);
        passwordCbView = (ImageView) findViewById(R.id.password_cb);
        passwordCbView.setOnClickListener(this);
        numbeiView = (AutoClearEdit) findViewById(R.id.number_view);
        // Opening with type 0 and an existing number starts save disabled and greyed
        // (centercolor); in this screen's code, only the row taps in onClick enable it again.
        if (type == 0) {// 默认为身份证；
            idCbView.setVisibility(View.VISIBLE);
            idCbView.setBackgroundResource(R.mipmap.ic_xdcj_agree_pressed);
            passwordCbView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(idNumber)) {
                saveView.setEnabled(false);
                saveView.setTextColor(ContextCompat.getColor(this, R.color.centercolor));
            }

        } else {
            passwordCbView.setVisibility(View.VISIBLE);
            idCbView.setVisibility(View.GONE);
            passwordCbView.setBackgroundResource(R.mipmap.ic_xdcj_agree_pressed);
        }
        numbeiView.setText(idNumber);
        // 光标移到末尾;
        if (idNumber != null && !"".equals(idNumber)) {
            numbeiView.setSelection(idNumber.length());
        }
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // A missing extra gives type 0; idNumber may be null, and initView guards its length use
        // against that.
        type = intent.getIntExtra(PARMA_ID_CARD_TYPE, 0);
        idNumber = intent.getStringExtra(PARAM_ID_CARD);
        return type == 0 || type == 1;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.id_item:
            case R.id.id_cb:
                // Every tap on the id row resets the field: with original type 0 and a number, say
                // "123", it puts back "123" and disables save, discarding any edits; otherwise it
                // clears the field and enables save.
                numbeiView.setHint(getResources().getString(R.string.input_id_num));
                //无论idnumber为多少或者被修改过，只要type不一致，都要做清空处理
                if (type == 0 && !TextUtils.isEmpty(idNumber)) {
                    numbeiView.setText(idNumber);
                    numbeiView.setSelection(idNumber.length());
                    saveView.setEnabled(false);
                    saveView.setTextColor(ContextCompat.getColor(this, R.color.centercolor));
                } else {
                    numbeiView.setText("");
                    saveView.setEnabled(true);
                    saveView.setTextColor(ContextCompat.getColor(this, R.color.baseColor));
                }

                // Moves the mark only when the password option is currently selected; if id is
                // already selected, the marks stay as they are.
                if (idCbView.getVisibility() == View.VISIBLE && passwordCbView.getVisibility() == View.GONE) {
                } else if (idCbView.getVisibility() == View.GONE && passwordCbView.getVisibility() == View.VISIBLE) {
                    idCbView.setVisibility(View.VISIBLE);
                    passwordCbView.setVisibility(View.GONE);
                    idCbView.setBackgroundResource(R.mipmap.ic_xdcj_agree_pressed);
                }

                break;
            case R.id.password_cb:
            case R.id.password_item:
                // Selecting the password option always enables save, whatever the original type.
                saveView.setEnabled(true);
                saveView.setTextColor(ContextCompat.getColor(this, R.color.baseColor));
                numbeiView.setHint(getResources().getString(R.string.input_password_num));
                // The original number is restored only if the screen was opened with type 1;
                // otherwise the field is cleared for a new number.
                if (type == 1 && !TextUtils.isEmpty(idNumber)) {
                    numbeiView.setText(idNumber);
                    numbeiView.setSelection(idNumber.length());
                } else {
                    numbeiView.setText("");
                }

                if (passwordCbView.getVisibility() == View.VISIBLE && idCbView.getVisibility() == View.GONE) {
                } else if (passwordCbView.getVisibility() == View.GONE && idCbView.getVisibility() == View.VISIBLE) {
                    passwordCbView.setVisibility(View.VISIBLE);
                    idCbView.setVisibility(View.GONE);
                    passwordCbView.setBackgroundResource(R.mipmap.ic_xdcj_agree_pressed);
                }

                break;
        }
    }
}
