/*
 * Lets the user fill in one part of a change notice for a meeting and sends the whole text as a
 * message request. onCreate reads the template, meeting and enrollment from the intent extras and
 * hands off to initView. initView picks the fixed leading and trailing texts by a keyword in the
 * template content, counts their characters and keeps a live total as the user types. Pressing
 * send builds the request map in getParams_2 from the current views and posts it, then shows a
 * success dialog, a dialog offering to buy more messages, or the error text.
 */
package com.cynelio.meetingshare.my.release.messege;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.utils.Utils;
import com.cynelio.meetingshare.widget.ktdialog.BindCardSuccessDialog;

import java.util.HashMap;

public class ChangesActivity extends BaseActivity {

    @Bind(R.id.change_notice_templet)
    TextView changeNoticeTemplet;
    @Bind(R.id.change_notice_text)
    TextView changeNoticeText;
    @Bind(R.id.change_notice_enter_templet)
    EditText changeNoticeEnterTemplet;
    @Bind(R.id.change_notice_templet_end_text)
    TextView changeNoticeTempletEndText;
    @Bind(R.id.change_notice_word_num)
    TextView changeNoticeWordNum;
    @Bind(R.id.change_notice_enrollment)
    TextView changeNoticeEnrollment;
    @Bind(R.id.changes_send)
    TextView changesSend;
    private String templateId;
    private String templateContent;
    private int mid;
    private int enrollment;
    /**
     * Created on the first send and then reused, so each send overwrites the same six keys.
     */
    private HashMap<String,Object>params;
    /**
     * Number of characters in the fixed parts of the notice, set once by initView; the live
     * counter and the request's contentNum add the typed text to it.
     */
    private int numCount;
    private String meetingName;

    @Override
    protected void onCreate(Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);
        setContentView(R.layout.activity_changes);
        ButterKnife.bind(this);
        // getExtras must not be null here, so the activity has to be started with a bundle;
        // missing int extras read as 0 and missing strings as null, and a null templateContent
        // fails later in initView's contains checks.
        templateId = getIntent().getExtras().getString("templateId");
        templateContent = getIntent().getExtras().getString("templateContent");
        mid = getIntent().getExtras().getInt("mid");
        enrollment = getIntent().getExtras().getInt("enrollment");
        meetingName = getIntent().getExtras().getString("meetingName");
        initView();


    }

    private void initView() {
        // Reset before branching: when the template matches none of the keywords, the fixed texts
        // keep what the layout gave them and the counter starts from 0.
        numCount = 0;
        setTitle(templateContent);
        changeNoticeEnrollment.setText(getString(R.string.enrollment, enrollment));
        // The branches are tested in order, so a template whose content contains more than one
        // keyword takes the first match.
        if (templateContent.contains("地点")) {
            changeNoticeTemplet.setText("亲爱的朋来用户，您报名的"+"\""+meetingName+"\"");
            changeNoticeText.setText("活动地点将改为：");
            changeNoticeEnterTemplet.setHint("请输入变更后的活动地点");
            changeNoticeTempletEndText.setText("给您造成不便敬请谅解。");
            numCount = changeNoticeTemplet.getText().length() + changeNoticeText.getText().length() + changeNoticeTempletEndText.getText().length();
        }else if (templateContent.contains("流程")){
            changeNoticeTemplet.setText("亲爱的朋来用户，您报名的"+"\""+meetingName+"\"");
            changeNoticeText.setText("活动流程将有所调整：");
            changeNoticeEnterTemplet.setHint("例如：嘉宾发言顺序提前");
            changeNoticeTempletEndText.setText("相信这将会给您带来更完美的活动体验。");
            numCount = changeNoticeTemplet.getText().length() + changeNoticeText.getText().length() + changeNoticeTempletEndText.getText().length();
        }else if (templateContent.contains("时间")){
            changeNoticeTemplet.setText("亲爱的朋来用户，您报名的"+"\""+meetingName+"\"");
            changeNoticeText.setText("活动时间将改为：");
            changeNoticeEnterTemplet.setHint("请输入变更后的活动时间");
            changeNoticeTempletEndText.setText("给您造成的不便敬请谅解。");
            numCount = changeNoticeTemplet.getText().length() + changeNoticeText.getText().length() + changeNoticeTempletEndText.getText().length();
        }else if (templateContent.contains("天气")){
            // Here the middle text is hidden rather than set, and its length, whatever the layout
            // holds, still goes into the count.
            changeNoticeTemplet.setText("温馨提示：亲爱的朋来用户，活动当天天气\n可能会");
            changeNoticeText.setVisibility(View.GONE);
            changeNoticeEnterTemplet.setHint("例如：暴雨，请带好雨具");
            changeNoticeTempletEndText.setText("请您注意出行安全，期待活动中与您如期相遇！");
            numCount = changeNoticeTemplet.getText().length() + changeNoticeText.getText().length() + changeNoticeTempletEndText.getText().length();
        }
        changeNoticeWordNum.setText(String.valueOf(numCount));
        changeNoticeEnterTemplet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The limit covers the full message, not just the input: with 40 fixed characters,
                // 96 typed ones make 136 and raise the toast. The toast fires on every further
                // change while the total is over the limit, and this listener neither blocks nor
                // trims the text.
                if (s.length()+numCount>135){
                    ToastUtils.show(getString(R.string.msg_is_too_long));
                }

                changeNoticeWordNum.setText(String.valueOf(s.length()+numCount));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Each tap reads the views as they are at that moment through getParams_2 and posts the
        // map as JSON.
        changesSend.setOnClickListener(v -> {
            new BaseRequest(Url.SEND_MESSEGE,new Gson().toJson(getParams_2())).post(new ResponseInterface() {
                @Override
                public void onResponseSuccess(String response, int id) {
                    // The raw response body is shown as a toast before the success dialog, whose
                    // confirm button only dismisses it.
                    ToastUtils.show(response);
                    BindCardSuccessDialog dialog = new BindCardSuccessDialog(ChangesActivity.this, getString(R.string.send_success), getString(R.string.sure), R.color.stateColor, 16f, "");
                    dialog.setOnBindSuccessListener(() -> {
                        dialog.dismiss();
                    });
                    dialog.show();
                }

                @Override
                public void onResponseFail(boolean web, String err) {
                    // Only this exact error text opens the buy-messages dialog; any other error
                    // text is just shown as a toast.
                    if (TextUtils.equals("短信条数不足",err)){
                        final Dialog dialog;
                        dialog = new Dialog(ChangesActivity.this, R.style.TransationDialog);
                        // Reuses a confirm-dialog layout, hiding its title and relabelling its two
                        // buttons as cancel and buy.
                        dialog.setContentView(R.layout.dialog_bill_info_confirm);
                        TextView textView2 = (TextView) dialog.findViewById(R.id.dialog_title);
                        textView2.setVisibility(View.GONE);
                        TextView Content = (TextView) dialog.findViewById(R.id.dialog_content);
                        Content.setText(ChangesActivity.this.getString(R.string.lack_of_sms));
                        Content.setGravity(Gravity.CENTER);
                        TextView checkagain = (TextView) dialog.findViewById(R.id.billinfo_checkagain);
                        checkagain.setText(ChangesActivity.this.getString(R.string.cancel));
                        TextView nofalse = (TextView) dialog.findViewById(R.id.billinfo_nofalse);
                        nofalse.setText(ChangesActivity.this.getString(R.string.buy_messege));
                        checkagain.setOnClickListener(v2 -> {
                            //点击过后dialog消失
                            dialog.dismiss();
                        });
                        nofalse.setOnClickListener(v2 -> {
                            Utils.startActivity(ChangesActivity.this,BuyMessegeActivity.class,null);
                        });
                        dialog.show();
                    }else {
                        ToastUtils.show(err);
                    }
                }
            });
        });

    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        return true;
    }

    /**
     * Called on each send; keys from an earlier send are overwritten, not cleared, and the field
     * itself is returned.
     */
    public HashMap<String, Object> getParams_2() {
        if (params == null) {
            params = new HashMap<>();
        }
        // The token comes from shared preferences under enterkey and is an empty string when none
        // is stored.
        params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey",""));
        params.put("templateId",templateId);
        params.put("mid",mid);
        params.put("variateContent",changeNoticeEnterTemplet.getText().toString());
        // The empty string makes the first + a String concatenation, since getText returns a
        // CharSequence; the result is the four parts joined with no separators.
        params.put("templateContent",changeNoticeTemplet.getText()+""+changeNoticeText.getText()+changeNoticeEnterTemplet.getText()+changeNoticeTempletEndText.getText());
        // contentNum is read back from the counter view, so it equals numCount before any edit and
        // the typed length plus numCount after one.
        params.put("contentNum",changeNoticeWordNum.getText().toString());
        return params;
    }
}
