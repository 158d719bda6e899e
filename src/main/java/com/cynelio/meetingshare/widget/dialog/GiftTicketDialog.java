/*
 * A dialog in which the user types a phone number to give a ticket to that account. The gift
 * button runs getData. getData checks the number, posts the stored token, the ticket id and the
 * number as JSON to the send-ticket endpoint, and shows a GiftTicketResultDialog with the result.
 * On success it also notifies the optional listener. Views are looked up in onCreate, so they
 * exist only after the dialog has first been shown.
 */
package com.cynelio.meetingshare.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.JoinDataBean;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;

import java.util.HashMap;

public class GiftTicketDialog extends Dialog implements View.OnClickListener {
    private ImageView closeImg;
    private EditText phoneNumTv;
    private Context context;
    private TicketToGiftListener listener;

    /**
     * Called only after the server confirms the gift.
     */
    public interface TicketToGiftListener{
        void  gitSuccess();
    }

    @Bind(R.id.hint_tv)
    TextView hintTv;
    TextView giftBt;
    private JoinDataBean resultBean;

    /**
     * This constructor leaves listener null, so a successful gift notifies no one.
     */
    public GiftTicketDialog(Context context, JoinDataBean resultBean) {
        super(context);
        this.context = context;
        this.resultBean = resultBean;
    }

    public GiftTicketDialog(Context context, JoinDataBean resultBean, TicketToGiftListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
        this.resultBean = resultBean;

    }

    public GiftTicketDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gitt_ticket);

        initView();
    }

    private void initView() {
        phoneNumTv = (EditText) findViewById(R.id.phone_num_tv);
        closeImg = (ImageView) findViewById(R.id.close_img);
        // The close image and the gift button share this dialog's onClick, which tells them apart
        // by view id.
        closeImg.setOnClickListener(this);
        giftBt = (TextView) findViewById(R.id.gift_bt);
        giftBt.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_img) {
            dismiss();
        } else if (v.getId() == R.id.gift_bt) {
            // getData sends the request without blocking. A non-empty number closes this dialog
            // right away, without waiting for the response. An empty field keeps it open after the
            // warning toast.
            getData();
            if (!TextUtils.isEmpty(phoneNumTv.getText().toString())) {
                dismiss();
            }
        }
    }


    private void getData() {
        if (TextUtils.isEmpty(phoneNumTv.getText().toString())) {
            ToastUtils.show("请输入手机号");
        } else {
            HashMap<String, Object> params = new HashMap<>();
            // The token is the "enterkey" preference that LoginDialog saves after a WeChat login.
            // It is an empty string if nothing is stored.
            params.put("token", SharedPreferencesUtil.getString(context.getApplicationContext(), "enterkey",""));
            // resultBean supplies the id of the ticket being given away.
            params.put("tid", resultBean.getTid());
            params.put("loginname", phoneNumTv.getText().toString());
            // The HashMap is serialized by Gson as a flat JSON object of the three fields.
            BaseRequest request = new BaseRequest(Url.SEND_TICKET,new Gson().toJson(params));
            request.setProgressBar(null);
            request.post(new ResponseInterface() {
                @Override
                public void onResponseSuccess(String response, int pager) {
                    // Success means only an exact match with the fixed success text. Any other
                    // body, including null, counts as failure and is passed to the result dialog
                    // as its message.
                    if (response != null && "赠票成功!".equals(response)) {
                        // An empty message is passed on success, since the result dialog is told
                        // success through its boolean.
                        GiftTicketResultDialog giftTicketResultDialog = new GiftTicketResultDialog(context, true,"");
                        giftTicketResultDialog.show();
                        if(listener !=null){
                            listener.gitSuccess();
                        }
                        dismiss();
                    } else {
                        ToastUtils.show("赠送门票失败");
                        GiftTicketResultDialog giftTicketResultDialog = new GiftTicketResultDialog(context,false,response);
                        giftTicketResultDialog.show();
                    }
                    dismiss();
                }
                @Override
                public void onResponseFail(boolean status, String errorInf) {
                    GiftTicketResultDialog giftTicketResultDialog = new GiftTicketResultDialog(context, false,errorInf);
                    giftTicketResultDialog.show();

                }
            });
        }
    }
}
