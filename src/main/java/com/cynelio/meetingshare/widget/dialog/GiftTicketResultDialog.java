// Tells the user how giving a ticket away went: success, or the failure with the server's reason.
package com.cynelio.meetingshare.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

public class GiftTicketResultDialog {
    private final AlertDialog dialog;

    public GiftTicketResultDialog(Context context, boolean success, String message) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(success ? "赠票成功" : "赠票失败")
                .setMessage(success ? "门票已赠送给对方" : (TextUtils.isEmpty(message) ? "请稍后再试" : message))
                .setPositiveButton("确定", null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
