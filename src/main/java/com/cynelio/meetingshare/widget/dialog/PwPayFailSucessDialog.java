/*
 * Presents a two-choice prompt after a failed password entry, letting the user either go to
 * password recovery or try paying again. The constructor dims the background, loads the layout and
 * wires both text buttons to this dialog's onClick. onClick reports the matching Type to the
 * listener and then closes the dialog.
 */
package com.cynelio.meetingshare.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cynelio.meetingshare.R;

/**
 * 支付失败回调弹出
 */
public class PwPayFailSucessDialog extends Dialog implements View.OnClickListener {

    private OnItemClickListener listener;

    public PwPayFailSucessDialog(@NonNull Context context) {
        super(context);

        // Window settings are applied before setContentView: a dim amount of 0.5 and a transparent
        // background, so the layout's own shape shows.
        Window window = getWindow();
        if (window != null){
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.5f;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        setContentView(R.layout.dialog_withdraw_pw_error);
        setCancelable(true);
        TextView forgetPwView = (TextView) findViewById(R.id.forget_pw);
        forgetPwView.setOnClickListener(this);
        TextView payAgainView = (TextView) findViewById(R.id.pay_again);
        payAgainView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.forget_pw:
                listener.itemClick(Type.TYPE_FORGET_PW);
                break;
            case R.id.pay_again:
                listener.itemClick(Type.TYPE_PAY_AGAIN);
                break;
        }
        // Runs after either choice, so a tap on one of the two options always closes the dialog.
        dismiss();
    }

    public enum Type{
        TYPE_FORGET_PW,
        TYPE_PAY_AGAIN
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void itemClick(Type type);
    }
}
