/*
 * Asks the user to choose personal or organization certification in a dimmed dialog with a
 * transparent background. Tapping either image reports the matching CertiType to the listener
 * passed to the constructor and then dismisses the dialog.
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
import android.widget.ImageView;

import com.cynelio.meetingshare.R;

public class WithdrawCertiDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private OnCertiTypeListener listener;
    private ImageView personalCeriView;
    private ImageView organizationCeriView;

    /**
     * listener must be non-null, because onClick calls it without a check.
     */
    public WithdrawCertiDialog(@NonNull Context context, OnCertiTypeListener listener) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        this.listener = listener;
        this.context = context;
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.5f;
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
        switch (v.getId()) {
            case R.id.personal_certi:
                listener.certiType(CertiType.TYPE_PERSOANL);
                break;
            case R.id.organization_certi:
                listener.certiType(CertiType.TYPE_ORGNIZATION);
                break;
        }
        // Dismissal sits outside the switch, so the dialog closes after either choice is reported.
        dismiss();
    }

    public interface OnCertiTypeListener {
        void certiType(CertiType type);
    }

    /**
     * The two choices reported to OnCertiTypeListener, one per clickable image.
     */
    public enum CertiType {
        TYPE_PERSOANL,
        TYPE_ORGNIZATION
    }
}
