/*
 * Lets the user type an in-site notification of at most 200 characters and post it for the event
 * whose id and remaining-message count it copies from the hosting SendMessegeActivity when
 * attached. onCreateView sets up two pieces of behaviour. A text watcher recolours the send button
 * and counts the characters left. A click handler builds a JSON body and posts it through
 * BaseRequest. A success reply shows a confirmation dialog and clears the input, while a failure
 * shows the error text as a toast.
 */
package com.cynelio.meetingshare.my.release.messege;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.widget.ktdialog.BindCardSuccessDialog;

import java.util.HashMap;

/**
 * 站内信通知的Fragment
 */

public class NotificationByMessegeFragment extends Fragment {
    /**
     * These fields are filled in onAttach: mid goes into each send request and enrollment only
     * feeds the count label.
     */
    private int mid;
    private int enrollment;
    private String meetingName;

    @Override
    public void onAttach(Context context) {
        // The casts require the host to be a SendMessegeActivity, and any other host throws
        // ClassCastException. Because they are read before onCreateView, the label shows the
        // values the activity held at attach time.
        super.onAttach(context);
        mid = ((SendMessegeActivity) context).mid;
        enrollment = ((SendMessegeActivity) context).enrollment;
        meetingName = ((SendMessegeActivity) context).meeting_name;
    }

    private EditText notifyEt;//发送消息的EditText

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root layout params of notifybymessege_layout are not applied
        // against container.
        View view = View.inflate(getContext(), R.layout.notifybymessege_layout, null);
        notifyEt = (EditText) view.findViewById(R.id.notify_msg_edit);
        TextView wordNumTv = (TextView) view.findViewById(R.id.nitify_word_num);//字数统计
        TextView sendMessegeBtn = (TextView) view.findViewById(R.id.notify_send_btn);//发送消息的Button
        TextView notifyMsgEnrollMent = (TextView) view.findViewById(R.id.notify_msg_enrollment);//告诉用户还有多少条消息可以发送
        // The count is passed as the format argument of the enrollment string.
        notifyMsgEnrollMent.setText(getString(R.string.enrollment, enrollment));
        //根据EditText动态改变“发送”按钮
        if (TextUtils.isEmpty(notifyEt.getText().toString())) {
            // The button starts gray for an empty field but stays clickable, so the click handler
            // repeats the empty check.
            sendMessegeBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_gray_color));
        }
        //设置输入字数为200
        notifyEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        //设置EditText字数的统计
        notifyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The background is swapped on every change: the blue selector for any text, gray
                // once the field is emptied.
                if (s.length() > 0) {
                    sendMessegeBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.selector_bluetextck_clickbg));
                } else {
                    sendMessegeBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_gray_color));
                }
                //字数达到最大限制的时候给予提示
                if (s.length() >= 200) {
                    // The filter caps input at 200, so this fires whenever an edit leaves the text
                    // at exactly 200 characters, even an edit that adds nothing.
                    ToastUtils.show("字数已达最大上限~");
                }
                // Shows the characters left; for example, 150 typed gives "50". This view is only
                // updated here, so it first changes on the first edit.
                wordNumTv.setText(String.valueOf(200 - s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sendMessegeBtn.setOnClickListener(v -> {
            if (TextUtils.isEmpty(notifyEt.getText().toString())) {
                ToastUtils.show("请输入站内信内容~");
            } else {
                HashMap<String, Object> params = new HashMap<>();//类型为站内信
                // Gson serializes the map into the JSON body: the token from the "enterkey"
                // preference (an empty string if absent), mid, the raw content and type 0.
                params.put("token", SharedPreferencesUtil.getString(getActivity(), "enterkey", ""));
                params.put("mid", mid);
                params.put("content", notifyEt.getText().toString());
                params.put("type", 0);
                new BaseRequest(Url.SEND_NOTIFICATION, new Gson().toJson(params)).post(new ResponseInterface() {
                    @Override
                    public void onResponseSuccess(String response, int code) {
                        // Success is decided by comparing the raw response body with this exact
                        // text; any other successful body shows nothing and keeps the input, and
                        // so does a reply that arrives after the fragment is detached.
                        if (TextUtils.equals("操作成功", response) && isAdded()) {
                            final BindCardSuccessDialog dialog = new BindCardSuccessDialog(getActivity(),
                                    getString(R.string.send_success), getString(R.string.sure), ContextCompat.getColor(getActivity(), R.color.stateColor),
                                    20, "");
                            dialog.setOnBindSuccessListener(() -> {//点击确定后，关闭当前的对话框
                                dialog.dismiss();
                            });
                            dialog.show();//显示dialog
                            // Clearing the field fires the watcher, which turns the button gray
                            // and resets the counter to 200.
                            notifyEt.setText("");
                        }
                    }

                    @Override
                    public void onResponseFail(boolean isParseError, String errorInf) {
                        // A failure only toasts errorInf and keeps the typed text, so the same
                        // message can be sent again.
                        ToastUtils.show(errorInf);
                    }
                });
            }
        });
        return view;
    }
}
