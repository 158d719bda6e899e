/*
 * Lets the user write a notice of at most 200 characters for a funding event and posts it to the
 * notification endpoint. checkIntent fills the funding bean, the receiver name and a fallback
 * meeting id from the intent extras, and initView reads those fields to set the title, the
 * receiver line and a live character counter. A text watcher keeps the counter current and cuts
 * any longer text back to 200 characters. The send click builds a JSON body from the stored token,
 * the chosen meeting id, the text and type 1, posts it, and reports the result through toasts.
 */
package com.cynelio.meetingshare.createevent.crowdfunding;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.MyJoinModel;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;

import java.util.HashMap;

/**
 * 筹款现金通知发送
 *
 */

public class FundingSendMsgActivity extends BaseActivity {
    /**
     * The fallback meeting id is used when no funding bean was passed or the bean's meeting id is
     * 0; it is 0 when the extra is absent.
     */
    private int mid;//如果是由详情进入
    private String receiver;
    private MyJoinModel.MyJoinDtosBean fundingdata;
    @Bind(R.id.funding_reciever)
    TextView fundingReciever;
    @Bind(R.id.funding_msg_edit)
    EditText fundingMsgEdit;
    @Bind(R.id.funding_word_num)
    TextView fundingWordNum;

    @Override
    protected void onCreate(Bundle savedInstanceState, boolean isRecreated) {
        super.onCreate(savedInstanceState, isRecreated);
        setContentView(R.layout.activity_funding_send_msg);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        // The micro_chips title is used only when a bean is present and its meeting type is 3; any
        // other type, or no bean at all, gives reward_chips.
        setTitle(getString(fundingdata != null && fundingdata.getMeetingtype() == 3 ? R.string.micro_chips : R.string.reward_chips));
        fundingReciever.setText(getString(R.string.funding_reciever, receiver));
        // One span object is shared by the first counter text and by every later update from the
        // watcher.
        final ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_1E8DFF));
        String numCount = getString(R.string.num_percent, String.valueOf(0));
        SpannableStringBuilder sb = new SpannableStringBuilder(numCount);
        // Only the count before the "/" is coloured, so the num_percent string must contain a "/";
        // otherwise indexOf returns -1 and setSpan rejects the range.
        sb.setSpan(span, 0, numCount.indexOf("/"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        fundingWordNum.setText(sb);
        fundingMsgEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // For 150 typed characters, the counter is rebuilt with 150 in colour in front of
                // the "/".
                if (s.length() <= 200) {
                    String numCount = getString(R.string.num_percent, String.valueOf(s.length()));
                    SpannableStringBuilder sb = new SpannableStringBuilder(numCount);
                    sb.setSpan(span, 0, numCount.indexOf("/"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    fundingWordNum.setText(sb);
                } else {
                    // If a paste makes 230 characters, the text is cut to the first 200 and the
                    // cursor is moved to the end; that setText fires this watcher again at length
                    // 200, which updates the counter through the first branch.
                    ToastUtils.show(getString(R.string.num_limit, 200));
                    fundingMsgEdit.setText(fundingMsgEdit.getText().toString().substring(0, 200));
                    fundingMsgEdit.setSelection(200);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.funding_send_btn)
    public void onClick() {
        // Empty text sends nothing and only shows the please_enter_content toast.
        if (!TextUtils.isEmpty(fundingMsgEdit.getText())) {
            HashMap<String, Object> params = new HashMap<>();
            // The token is read from shared preferences under "enterkey", and is an empty string
            // if it was never stored.
            params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
            // For example, a bean with meeting id 57 sends 57, while a null bean sends the id
            // taken from the "crowd_send_msg" extra.
            params.put("mid", fundingdata != null && fundingdata.getMeetingmid() != 0 ? fundingdata.getMeetingmid() : mid);
            params.put("content", fundingMsgEdit.getText().toString());
            params.put("type", 1);
            new BaseRequest(Url.SEND_NOTIFICATION, new Gson().toJson(params)).post(new ResponseInterface() {
                @Override
                public void onResponseSuccess(String success, int mAutoNumber) {
                    // A success toast appears only when the server text equals that exact literal;
                    // any other success text is silent.
                    if (TextUtils.equals("操作成功", success)) {
                        ToastUtils.show(success);
                    }
                }

                @Override
                public void onResponseFail(boolean fail, String mes) {
                    // Every failure shows the server's message.
                    ToastUtils.show(mes);
                }
            });
        } else {
            ToastUtils.show(getString(R.string.please_enter_content));
        }
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // The three extras are read under "funding_data", "receiver" and "crowd_send_msg"; a
        // missing int extra becomes 0 and a missing object becomes null.
        fundingdata = (MyJoinModel.MyJoinDtosBean) intent.getSerializableExtra("funding_data");
        receiver = intent.getStringExtra("receiver");
        mid = intent.getIntExtra("crowd_send_msg", 0);
        return true;
    }
}
