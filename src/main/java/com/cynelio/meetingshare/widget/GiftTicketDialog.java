// Give-a-ticket dialog of the newer screens: the same form as dialog.GiftTicketDialog, but the
// phone number typed in goes to the caller's OnSendTicketCallBack, which sends it.
package com.cynelio.meetingshare.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.utils.ToastUtils;

public class GiftTicketDialog extends com.cynelio.meetingshare.widget.dialog.GiftTicketDialog {
    private final OnSendTicketCallBack callBack;

    public interface OnSendTicketCallBack {
        void send(String phone);
    }

    public GiftTicketDialog(Context context, OnSendTicketCallBack callBack) {
        super(context, 0);
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gift_bt) {
            String phone = ((EditText) findViewById(R.id.phone_num_tv)).getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show("请输入手机号");
                return;
            }
            callBack.send(phone);
            dismiss();
        } else {
            super.onClick(v);
        }
    }
}
