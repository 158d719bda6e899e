/*
 * Counts down the time left to pay an order in a TextView: "mm:ss" in the order list (short form),
 * "mm分ss秒" on the order's pay page; the list and the pay page read "00:00" / "00分00秒" as expired.
 */
package com.cynelio.meetingshare.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

public class OrderCountDownTimerUtils extends CountDownTimer {
    private final TextView textView;
    private final boolean shortForm;

    public OrderCountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval, boolean shortForm) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.shortForm = shortForm;
        show(millisInFuture);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        show(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        show(0);
    }

    private void show(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        String format = shortForm ? "%02d:%02d" : "%02d分%02d秒";
        textView.setText(String.format(Locale.CHINA, format, seconds / 60, seconds % 60));
    }
}
