/*
 * Collects the organizer's name, ID number and phone for a small crowdfunding event whose other
 * details come from the launching Intent, then posts everything as one JSON request. checkIntent
 * copies the event fields, onCreate binds the views and restores a draft of the three inputs from
 * shared preferences, and one TextWatcher recolors the submit button on every edit. A successful
 * submit opens the success screen, clears the draft and broadcasts an EventBus message. Leaving
 * with changed inputs asks whether to save them as the draft or discard it.
 */
package com.cynelio.meetingshare.createevent.crowdfunding;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.createevent.crowdfunding.module.CrowdAddReturn;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.utils.MatchUtils;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.widget.dialog.LollipopDialog;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class CrowdFundingSelfInfoActivity extends BaseActivity {
    @Bind(R.id.crowdfunding_self_name_et)
    EditText crowdfundingSelfNameEt;
    @Bind(R.id.crowdfunding_self_id_et)
    EditText crowdfundingSelfIdEt;
    @Bind(R.id.crowdfunding_self_phone_et)
    EditText crowdfundingSelfPhoneEt;
    @Bind(R.id.crowd_self_info_submit)
    TextView nextTv;
    /**
     * Extra keys for CrowdFundingCreateSuccessActivity, carrying the event name and the id parsed
     * from the server response.
     */
    public static final String CROWD_NAME="CROWD_NAME";
    public static final String CROWD_ID="crowd_id";
    /**
     * Sent as "meetingtype" in every create request from this screen.
     */
    private static final int SMALL_CROWDFOUNDING=3;
    /**
     * Created on the first getParams_2 call and reused; each call overwrites the same keys, so a
     * retry sends fresh values, not stale ones.
     */
    private HashMap<String,Object> params;

    //当前活动的名字
    private String name;
    //活动图片
    private String pic;
    //活动类型
    private int cfType;
    //活动金额
    private String amountMoney;
    //活动期号
    private String cfDate;
    //图文详情
    private String richTextStr;
    //跟投礼
    private List<CrowdAddReturn> returns;
    //是否需要回馈
    private int isfeedBack;
    @Override
    protected void onCreate(Bundle savedInstanceState,boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState,fromSavedInstanceState);
        setContentView(R.layout.activity_crowd_self_info_layout);
        ButterKnife.bind(this);
        baseLine.setVisibility(View.GONE);
        setTitle(getString(R.string.self_info));
        initView();
    }

    private void initView(){
        // All three inputs share one watcher, so an edit to any of them rechecks the submit
        // button's look.
        crowdfundingSelfNameEt.addTextChangedListener(watcher);
        crowdfundingSelfPhoneEt.addTextChangedListener(watcher);
        crowdfundingSelfIdEt.addTextChangedListener(watcher);
        // Prefills from the draft keys that saveData writes and clearSp empties; setSelection with
        // the same string's length puts the cursor at the end.
        crowdfundingSelfNameEt.setText(SharedPreferencesUtil.getString(getApplicationContext(),"small_crowd_name",""));
        crowdfundingSelfNameEt.setSelection(SharedPreferencesUtil.getString(getApplicationContext(),"small_crowd_name","").length());

        crowdfundingSelfIdEt.setText(SharedPreferencesUtil.getString(getApplicationContext(),"small_crowd_idnumber",""));
        crowdfundingSelfIdEt.setSelection(SharedPreferencesUtil.getString(getApplicationContext(),"small_crowd_idnumber","").length());

        crowdfundingSelfPhoneEt.setText(SharedPreferencesUtil.getString(getApplicationContext(),"small_crowd_mobile",""));
        crowdfundingSelfPhoneEt.setSelection(SharedPreferencesUtil.getString(getApplicationContext(),"small_crowd_mobile","").length());
        // Sets the button background from the restored values before the user types anything.
        setSubmitBg();
    }

    TextWatcher watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The watcher receives only the text, not its field, so the focus check limits the
            // 30-character cap to the name. For example, pasting 35 characters keeps the first 30,
            // moves the cursor to 30 and shows a toast. The nested setText re-enters this method
            // with 30 characters, so it does not repeat.
            if (crowdfundingSelfNameEt.isFocused()) {
                if (s.length() > 30) {
                    crowdfundingSelfNameEt.setText(s.subSequence(0, 30));
                    crowdfundingSelfNameEt.setSelection(s.subSequence(0, 30).length());
                    ToastUtils.show(getString(R.string.num_limit,30));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            setSubmitBg();
        }
    };

    /**
     * Changes appearance only: the blue background means name non-empty, phone passing isMobile
     * and ID passing isIdNumber. The button stays clickable either way, and onClick checks the
     * inputs again.
     */
    private void setSubmitBg(){
        if (!TextUtils.isEmpty(crowdfundingSelfNameEt.getText().toString()) && MatchUtils.isMobile(crowdfundingSelfPhoneEt.getText().toString())
                && MatchUtils.isIdNumber(crowdfundingSelfIdEt.getText().toString())){
            nextTv.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_default_blue_bg));
        }else{
            nextTv.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_submit_bg));
        }
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        pic=intent.getStringExtra("crowd_pic");
        cfType=intent.getIntExtra("crowd_type",0);
        name=intent.getStringExtra("crowd_title");
        amountMoney=intent.getStringExtra("crowd_money");
        cfDate=intent.getStringExtra("crowd_time");
        richTextStr=intent.getStringExtra("crowd_introduction");
        isfeedBack=intent.getIntExtra("crowd_isfeed_back",0);
        // The return tiers arrive as one serializable list and are sent unchanged as "gearses".
        returns= (List<CrowdAddReturn>) intent.getExtras().getSerializable("crowd_gearses");
        return true;
    }

    @OnClick(R.id.crowd_self_info_submit)
    public void onClick() {
        if (!TextUtils.isEmpty(crowdfundingSelfNameEt.getText().toString()) && !TextUtils.isEmpty(crowdfundingSelfIdEt.getText().toString())
                && !TextUtils.isEmpty(crowdfundingSelfPhoneEt.getText().toString())){
            if (!MatchUtils.isMobile(crowdfundingSelfPhoneEt.getText().toString())){
                ToastUtils.show(getString(R.string.phone_is_error));
                return;
            }
            if (MatchUtils.isIdNumber(crowdfundingSelfIdEt.getText().toString())){
                new BaseRequest(Url.CREATE_SMALL_CROWDFOUNDING, getParams_2()).post(new ResponseInterface() {
                    @Override
                    public void onResponseSuccess(String s, int i) {
                        if(!TextUtils.isEmpty(s)){
                            // The response body is parsed as the new event's id, so "125" becomes
                            // CROWD_ID 125. An empty body leaves the screen open with the draft
                            // kept.
                            startActivity(new Intent(getApplicationContext(),CrowdFundingCreateSuccessActivity.class).putExtra(CROWD_NAME,name).putExtra(CROWD_ID,Integer.valueOf(s)));
                            clearSp();

                            // Listeners elsewhere receive what = 1 after a successful creation;
                            // this screen only posts it.
                            Message selfMessage = new Message();
                            selfMessage.what = 1;
                            EventBus.getDefault().post(selfMessage);

                            finish();
                        }
                    }
                    @Override
                    public void onResponseFail(boolean b, String s) {
                        ToastUtils.show(s);
                    }
                });
            }else{
                ToastUtils.show(getString(R.string.id_error));
            }
        }else{
            ToastUtils.show(getString(R.string.input_info_not_empty));
        }
    }

    /**
     * Converts amountMoney to BigDecimal and cfDate to Integer so Gson writes them as JSON
     * numbers, e.g. "100.50" becomes 100.50 and "3" becomes 3. The token is read from the
     * "enterkey" preference on each call.
     */
    public String getParams_2(){
        if (params==null){
            params=new HashMap<>();
        }
        params.put("token",SharedPreferencesUtil.getString(getApplicationContext(),"enterkey",""));
        params.put("pic",pic);
        params.put("cfType",cfType);
        params.put("meetingtype", SMALL_CROWDFOUNDING);
        params.put("name",name);
        params.put("amountMoney",new BigDecimal(amountMoney));
        params.put("cfDate",Integer.valueOf(cfDate));
        params.put("introduction",richTextStr);
        params.put("isfeedBack",isfeedBack);
        params.put("userName",crowdfundingSelfNameEt.getText().toString());
        params.put("mobile",crowdfundingSelfPhoneEt.getText().toString());
        params.put("idCard",crowdfundingSelfIdEt.getText().toString());
        params.put("gearses",returns);
        return new Gson().toJson(params);
    }

    @Override
    protected void onBackButtonClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Missing keys read as "", so untouched empty fields with no draft exit at once. Otherwise
        // any difference from the stored draft opens the dialog.
        if (TextUtils.equals(SharedPreferencesUtil.getString(getApplicationContext(),"small_crowd_name",""),crowdfundingSelfNameEt.getText().toString()) &&
                TextUtils.equals(SharedPreferencesUtil.getString(getApplicationContext(),"small_crowd_idnumber",""),crowdfundingSelfIdEt.getText().toString()) &&
                TextUtils.equals(SharedPreferencesUtil.getString(getApplicationContext(),"small_crowd_mobile",""),
                        crowdfundingSelfPhoneEt.getText().toString())){
            super.onBackPressed();
        }else{
            LollipopDialog dialog = new LollipopDialog.Builder(this)
                    .setContent(getString(R.string.save_event_detail))
                    .setCancelable(true)
                    .setPositiveButtonText(getString(R.string.sure))
                    .setNegativeButtonText(getString(R.string.cancel))
                    .setDialogListener(id -> {
                        // Confirming stores the current inputs as the draft; any other button
                        // clears it. Both paths then leave the screen.
                        if (LollipopDialog.ButtonId.BUTTON_POSITIVE == id) {
                            saveData();
                            super.onBackPressed();
                        } else {
                            clearSp();
                            super.onBackPressed();
                        }
                    })
                    .build();
            dialog.show();
        }
    }

    private void saveData(){
        // Writes the keys that initView restores and onBackPressed compares against.
        SharedPreferencesUtil.saveString(getApplicationContext(),"small_crowd_name",crowdfundingSelfNameEt.getText().toString());
        SharedPreferencesUtil.saveString(getApplicationContext(),"small_crowd_mobile",crowdfundingSelfPhoneEt.getText().toString());
        SharedPreferencesUtil.saveString(getApplicationContext(),"small_crowd_idnumber",crowdfundingSelfIdEt.getText().toString());
    }

    private void clearSp(){
        // Stores empty strings instead of removing the keys; every reader uses "" as its default,
        // so an empty string reads the same as no draft.
        SharedPreferencesUtil.saveString(getApplicationContext(),"small_crowd_name","");
        SharedPreferencesUtil.saveString(getApplicationContext(),"small_crowd_mobile","");
        SharedPreferencesUtil.saveString(getApplicationContext(),"small_crowd_idnumber","");
    }
}
