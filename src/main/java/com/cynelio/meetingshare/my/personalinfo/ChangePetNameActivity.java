/*
 * Edits the user's nickname and sends it to the server. checkIntent stores the incoming name, and
 * initView copies it into the EditText. The save button in the action bar reads the text, rejects
 * an empty value, and calls requestChangPet. That method posts the token and nickname built by
 * getParams_2. A successful reply returns the name to the caller with RESULT_OK through backToPre;
 * back press returns RESULT_CANCELED.
 */
package com.cynelio.meetingshare.my.personalinfo;

import android.content.Intent;
import com.cynelio.meetingshare.mine.person.PersonActivity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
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

import java.util.HashMap;

public class ChangePetNameActivity extends BaseActivity {

    @Bind(R.id.changepetname)
    EditText changepetname;
    /**
     * Request map kept across saves; getParams_2 overwrites both of its keys on every call, so no
     * stale value survives.
     */
    private HashMap<String, Object> params;
    private String nickName;
    /**
     * Captured from the EditText at click time and read by getParams_2, so it must be set before
     * requestChangPet runs.
     */
    private String pet_name;

    //上传参数
    public static final String PARAM_NICK_NAME_STRING = "nickName";

    //返回值
    public static final String RESULT_NICK_NAME_STRING = "result_name";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_change_pet_name);
        // Binding must come before initView, which writes into changepetname and would hit a null
        // field otherwise.
        ButterKnife.bind(this);
        initActionBar();
        initView();
    }

    /**
     * A null or empty name both leave the field blank; otherwise the text is set and the cursor
     * put at its end, e.g. "Tom" gives selection 3.
     */
    private void initView() {

        setTitle(getString(R.string.change_nick));
        if (nickName != null) {
            if (nickName.length() > 0) {
                changepetname.setText(nickName);
                changepetname.setSelection(nickName.length());
            } else {
                changepetname.setText("");
            }
        } else {
            changepetname.setText("");
        }
    }

    /**
     * Accepts every intent; a missing extra leaves nickName null, which initView treats as an
     * empty name.
     */
    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        nickName = intent.getStringExtra(PARAM_NICK_NAME_STRING);
        return true;
    }

    private void initActionBar() {
        //保存按钮
        TextView saveView = new TextView(this);
        saveView.setClickable(true);
        saveView.setTextColor(ContextCompat.getColor(this, R.color.baseColor));
        saveView.setText(R.string.finish);
        saveView.setGravity(Gravity.CENTER);
        saveView.setMaxLines(1);
        saveView.setTextSize(14);
        saveView.setEllipsize(TextUtils.TruncateAt.END);
        // This local RelativeLayout params shadows the request-map field of the same name; it
        // right-aligns and vertically centers the save button.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        saveView.setPadding(40, 40, 40, 40);
        saveView.setOnClickListener(v -> {
            pet_name = changepetname.getText().toString();
            // Only a truly empty string is refused here; whitespace-only text passes isEmpty and
            // is sent as the nickname.
            if (TextUtils.isEmpty(pet_name)) {
                ToastUtils.showToast("请填写昵称");
            } else {
                requestChangPet();
            }

        });
        getBaseActionBar().addView(saveView, params);
    }

    /**
     * The PersonActivity intent only carries the result extra; the text is read from the EditText
     * again at this point rather than from pet_name.
     */
    private void backToPre() {
        Intent mIntent = new Intent(this, PersonActivity.class);
        setResult(RESULT_OK, mIntent.putExtra(RESULT_NICK_NAME_STRING, changepetname.getText().toString()));
        finish();
    }


    private void requestChangPet() {
        JsonRequest.create().post(Url.NICK_NAME, getParams_2(), new JsonRequest.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty response body shows nothing and leaves the screen open.
                if (!TextUtils.isEmpty(result)) {
                    ChangePetName changePetName = GsonUtil.parseJsonToBean(result, ChangePetName.class);
                    // Both branches show the server message; only success closes the screen, so on
                    // refusal the user can edit and retry.
                    if (changePetName.isSuccess()) {
                        ToastUtils.showToast(changePetName.getMsg());
                        backToPre();
                    } else {
                        ToastUtils.showToast(changePetName.getMsg());
                    }
                }

            }

            @Override
            public void onFail(Exception e) {
                // Any request failure shows a fixed message and keeps the activity open.
                ToastUtils.showToast("修改失败，请稍后重试");
            }
        });
    }

    public HashMap<String, Object> getParams_2() {
        if (params == null) {
            params = new HashMap<>();
        }
        // The token comes from the "enterkey" preference, falling back to an empty string when
        // unset.
        params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        params.put("nickname", pet_name);

        return params;
    }

    @Override
    public void onBackPressed() {
        // The back press returns no name, since nothing was saved.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
