/*
 * Edits the user's real name. onCreate binds the input field, fills it from the PARAM_NAME_STRING
 * extra, and adds a finish button to the action bar. Tapping the button rejects an empty field
 * with a toast; otherwise it posts the token and the name to Url.REAL_NAME through JsonRequest.
 * The reply is parsed into ChangePetName; only a successful reply returns the submitted name under
 * RESULT_EDIT_REAL_NAME and closes the screen.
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
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.http.JsonRequest;
import com.cynelio.meetingshare.model.ChangePetName;
import com.cynelio.meetingshare.utils.GsonUtil;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.widget.AutoClearEdit;

import java.util.HashMap;

public class RealNameActivity extends BaseActivity {
    @Bind(R.id.realname)
    AutoClearEdit realname = null;

    /**
     * Holds the text read when the finish button was last tapped.
     */
    private String get_realname;

    /**
     * One map reused by every getParams call.
     */
    private HashMap<String, Object> params;

    // 传递过来的真实姓名;
    public static final String PARAM_NAME_STRING = "edit_real_name";
    // 返回的值;
    public static final String RESULT_EDIT_REAL_NAME = "result_real_name";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_real_name);
        setTitle(getString(R.string.set_name));
        // Must precede initIntent, which writes into realname; before binding the field is null.
        ButterKnife.bind(this);
        initIntent();
        initActionBar();
    }

    private void initIntent() {
        Intent intent = getIntent();
        String realName;
        // The extra may be missing, which leaves realName null.
        realName = intent.getStringExtra(RealNameActivity.PARAM_NAME_STRING);
        realname.setText(realName);
        // The cursor is moved to the end only for a non-empty name, because setSelection needs a
        // valid offset.
        if (realName != null && !"".equals(realName)) {
            realname.setSelection(realName.length());
        }


    }

    private void initActionBar() {
        TextView saveView = new TextView(this);
        saveView.setClickable(true);
        saveView.setTextColor(ContextCompat.getColor(this, R.color.baseColor));
        saveView.setText(R.string.finish);
        saveView.setGravity(Gravity.CENTER);
        saveView.setMaxLines(1);
        saveView.setTextSize(14);
        saveView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        saveView.setPadding(40, 40, 40, 40);

        saveView.setOnClickListener(v -> {
            get_realname = realname.getText().toString();
            // TextUtils.isEmpty only rejects null or an empty string, so a name made only of
            // spaces is still sent.
            if (TextUtils.isEmpty(get_realname)) {
                ToastUtils.showToast("请填写您的真实姓名");
            } else {
                requestChangName(get_realname);
            }
        });
        getBaseActionBar().addView(saveView, params);
    }

    /**
     * 请求修改真实姓名
     */
    private void requestChangName(String realname) {
        // Inside this method realname is the String parameter, which shadows the AutoClearEdit
        // field, so backToPre receives the submitted text.
        JsonRequest.create().post(Url.REAL_NAME, getParams(realname), new JsonRequest.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty response body does nothing: no toast appears and the screen stays open.
                if (!TextUtils.isEmpty(result)) {
                    ChangePetName updatePetName = GsonUtil.parseJsonToBean(result, ChangePetName.class);
                    // The server's message is shown either way; only a successful reply closes the
                    // screen.
                    if (updatePetName.isSuccess()) {
                        ToastUtils.showToast(updatePetName.getMsg());
                        backToPre(realname);
                    } else {
                        ToastUtils.showToast(updatePetName.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                // The exception is not shown; the user only sees the generic network message.
                ToastUtils.showToast(getResources().getString(R.string.net_state));
            }
        });
    }

    public HashMap<String, Object> getParams(String realname) {
        // The map is created once; each call overwrites the same two keys and returns the same
        // object, so a map returned earlier reflects the latest values.
        if (params == null) {
            params = new HashMap<>();
        }
        // Token stored under "enterkey", or an empty string if none is stored.
        params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        params.put("realname", realname);
        return params;
    }

    /* 回到上个页面的方法 */
    private void backToPre(String submitted) {
        // This returns the name that was submitted, even if the field was edited while the
        // request was in flight.
        setResult(Activity.RESULT_OK, new Intent().putExtra(RealNameActivity.RESULT_EDIT_REAL_NAME, submitted));
        finish();
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Accepts every intent; the name extra is read later in initIntent through getIntent.
        return true;
    }
}
