// Counts down a group's remaining time (milliseconds) into a text view as HH:mm:ss, once a tick.
package com.cynelio.meetingshare.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class MyCountDownTimer extends CountDownTimer {

    private final TextView textView;

    public MyCountDownTimer(long millisInFuture, int countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setText(hms(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        textView.setText(hms(0));
    }

    /** HH:mm:ss of a time span; hours may pass 24. */
    static String hms(long millis) {
        long seconds = millis / 1000;
        return String.format(java.util.Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
