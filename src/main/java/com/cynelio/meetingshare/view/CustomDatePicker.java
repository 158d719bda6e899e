// The older screens' date picker: datepicker.CustomDatePicker with a title given up front and
// extra listeners for "确定" (setSure) and "取消" (setDismiss).
package com.cynelio.meetingshare.view;

import android.content.Context;

/**
 * The superclass calls onSure and onCancel; this subclass only passes them on to the listener set
 * last. The title is applied right after the superclass constructor has finished.
 */
public class CustomDatePicker extends com.cynelio.meetingshare.datepicker.CustomDatePicker {

    public interface SureListener {
        void onSure();
    }

    public interface DismissListener {
        void onDismiss();
    }

    private SureListener sureListener;
    private DismissListener dismissListener;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String beginDateStr, String endDateStr, String title) {
        super(context, resultHandler, beginDateStr, endDateStr);
        setTitle(title);
    }

    public void setSure(SureListener listener) {
        sureListener = listener;
    }

    public void setDismiss(DismissListener listener) {
        dismissListener = listener;
    }

    @Override
    protected void onSure() {
        // sureListener stays null until setSure is called, and this override then does nothing on
        // a press.
        if (sureListener != null) {
            sureListener.onSure();
        }
    }

    @Override
    protected void onCancel() {
        // The "取消" press arrives as onCancel and is reported through DismissListener.onDismiss, so
        // callers who want to hear about a cancel must use setDismiss.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
