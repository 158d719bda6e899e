// Counts down the time left to pay an order (milliseconds) into a text view as "mm分ss秒" ("剩余"
// before it when asked); it ends on "00分00秒", which the pay screen reads as expired.
package com.cynelio.meetingshare.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

public class OrderCountDownTimerUtils extends CountDownTimer {

    private final TextView textView;
    private final boolean withPrefix;

    public OrderCountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval, boolean withPrefix) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.withPrefix = withPrefix;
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
        long seconds = millis / 1000;
        textView.setText((withPrefix ? "剩余" : "") + String.format(Locale.CHINA, "%02d分%02d秒", seconds / 60, seconds % 60));
    }
}
