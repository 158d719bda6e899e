/*
 * A cancelable dialog offering two image choices, personal or organization, which reports the pick
 * through a listener and then closes. The constructor sets the theme, dims what lies behind to
 * half and makes the window background transparent. It then inflates the layout and makes the
 * dialog the click handler for both images, and onClick maps the clicked view id to an enum value.
 */
package com.cynelio.meetingshare.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cynelio.meetingshare.R;

/**
 * 提现认证选择dialog
 */

public class WithdrawCertiDialog extends Dialog implements View.OnClickListener {

    private OnCertiTypeListener listener;
    private Context context;
    private ImageView personalCeriView;
    private ImageView organizationCeriView;

    /**
     * The listener is called without a null check, so it must be non-null by the time either image
     * is clicked.
     */
    public WithdrawCertiDialog(@NonNull Context context, OnCertiTypeListener listener) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        this.listener = listener;
        this.context = context;
        Window window = getWindow();
        // When there is no window the dim and background settings are skipped, but the content is
        // still set.
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.5f;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(true);
        setContentView(R.layout.withdraw_certi_dialog);
        personalCeriView = findViewById(R.id.personal_certi);
        personalCeriView.setOnClickListener(this);

        organizationCeriView = findViewById(R.id.organization_certi);
        organizationCeriView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click from any other view id reports nothing but still dismisses the dialog.
        switch (v.getId()) {
            case R.id.personal_certi:
                listener.certiType(CertiType.TYPE_PERSOANL);
                break;
            case R.id.organization_certi:
                listener.certiType(CertiType.TYPE_ORGNIZATION);
                break;
        }
        dismiss();
    }

    public interface OnCertiTypeListener {
        void certiType(CertiType type);
    }

    public enum CertiType {
        TYPE_PERSOANL,
        TYPE_ORGNIZATION
    }
}
