/*
 * Lets the user pick a gender, 0 for woman and 1 for man, and save it to the server. checkIntent
 * reads the incoming value and accepts only 0 or 1; initView then shows the check mark on the
 * matching row. Taps on a row or its check mark move the mark and update gender, so the mark's
 * visibility and the field always agree. The save button added to the action bar posts gender and
 * the stored token as JSON to Url.GENDER; on success it returns the gender under
 * RESULT_GENDER_TYPE and closes the screen.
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

import java.util.HashMap;

/**
 * 编辑性别界面
 */
public class EditGenderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Visible exactly when man is selected; onClick reads its visibility, together with
     * womanCbView's, as the current selection.
     */
    private ImageView manCbView;
    private ImageView womanCbView;

    //传递过来的性别【默认为女】
    private int gender;

    // 传递过来的性别【女性为0，男性为1】
    public static final String PARAM_GENDER_TYPE = "gender_param";
    // 返回的值
    public static final String RESULT_GENDER_TYPE = "result_gender";

    //参数---性别
    private static final String PARMA_GENDER_TYPE = "gender";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_edit_gender);
        initActionBar();
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.gender));
        RelativeLayout manItemView = (RelativeLayout) findViewById(R.id.man_item);
        manItemView.setOnClickListener(this);
        RelativeLayout woman = (RelativeLayout) findViewById(R.id.woman_item);
        woman.setOnClickListener(this);
        manCbView = (ImageView) findViewById(R.id.man_cb);
        manCbView.setOnClickListener(this);
        womanCbView = (ImageView) findViewById(R.id.woman_cb);
        womanCbView.setOnClickListener(this);
        // 1 shows the man mark; every other value, which after checkIntent can only be 0, shows
        // the woman mark.
        if (gender == 1) {
            manCbView.setVisibility(View.VISIBLE);
            manCbView.setBackgroundResource(R.mipmap.ic_xdcj_agree_pressed);
            womanCbView.setVisibility(View.GONE);
        } else {
            womanCbView.setVisibility(View.VISIBLE);
            manCbView.setVisibility(View.GONE);
            womanCbView.setBackgroundResource(R.mipmap.ic_xdcj_agree_pressed);
        }

    }

    /**
     * Builds a single-line text button with the save label and places it at the right end of the
     * base action bar, at full bar height.
     */
    private void initActionBar() {
        TextView saveView = new TextView(this);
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
        // Padding is in pixels and is part of the view, so the clickable area grows by 40 on each
        // side.
        saveView.setPadding(40, 40, 40, 40);
        // Saving sends whatever gender is selected, even if it matches the value the screen was
        // opened with.
        saveView.setOnClickListener(v -> editGender());
        getBaseActionBar().addView(saveView, params);
    }

    //保存-----修改性别
    private void editGender() {
        // Example: with man selected the body becomes {"gender":1,"token":...}; the key order is
        // not fixed, because HashMap has no defined order.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(PARMA_GENDER_TYPE, gender);
        // Token stored under "enterkey"; an empty string is sent if none is stored.
        String token = SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", "");
        params.put("token", token);
        // 使用gson 转为json
        Gson gson = new Gson();
        String jsonParmas = gson.toJson(params);
        BaseRequest request = new BaseRequest(Url.GENDER, jsonParmas);
        request.post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String json, int errCode) {
                // The toast shows the raw response body.
                ToastUtils.show(json);
                // The caller receives the gender that was saved, keyed by RESULT_GENDER_TYPE.
                setResult(Activity.RESULT_OK, new Intent().putExtra(EditGenderActivity.RESULT_GENDER_TYPE, gender));
                finish();
            }

            @Override
            public void onResponseFail(boolean isNetworkError, String msg) {
                // On failure the screen stays open with the selection unchanged, so the user can
                // save again.
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // A missing extra defaults to 0 (woman); any value other than 0 or 1 makes checkIntent
        // return false.
        gender = intent.getIntExtra(PARAM_GENDER_TYPE, 0);
        return gender == 0 || gender == 1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.man_item:
            case R.id.man_cb:
                // When man is already selected, nothing changes; if the two marks are in any state
                // other than the two expected ones, nothing changes either.
                if (manCbView.getVisibility() == View.VISIBLE && womanCbView.getVisibility() == View.GONE) {
                } else if (manCbView.getVisibility() == View.GONE && womanCbView.getVisibility() == View.VISIBLE) {
                    gender = 1;
                    manCbView.setVisibility(View.VISIBLE);
                    womanCbView.setVisibility(View.GONE);
                    manCbView.setBackgroundResource(R.mipmap.ic_xdcj_agree_pressed);
                }
                break;
            case R.id.woman_item:
            case R.id.woman_cb:
                // Mirror of the man case: a tap on the woman row when woman is already selected
                // does nothing.
                if (womanCbView.getVisibility() == View.VISIBLE && manCbView.getVisibility() == View.GONE) {
                } else if (womanCbView.getVisibility() == View.GONE && manCbView.getVisibility() == View.VISIBLE) {
                    gender = 0;
                    womanCbView.setVisibility(View.VISIBLE);
                    manCbView.setVisibility(View.GONE);
                    womanCbView.setBackgroundResource(R.mipmap.ic_xdcj_agree_pressed);
                }
                break;
        }
    }
}
