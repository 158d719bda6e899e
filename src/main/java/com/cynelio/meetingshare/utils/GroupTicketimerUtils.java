/*
 * Counts down the time a group-buy has left to fill up, "hh:mm:ss" in a TextView (after "剩余时间:"
 * when asked), and tells its FinishListener when the time is up.
 */
package com.cynelio.meetingshare.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

public class GroupTicketimerUtils extends CountDownTimer {
    private final TextView textView;
    private final boolean withLabel;
    private FinishListener finishListener;

    public interface FinishListener {
        void countDownFinish();
    }

    public GroupTicketimerUtils(TextView textView, long millisInFuture, long countDownInterval, boolean withLabel) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.withLabel = withLabel;
    }

    public GroupTicketimerUtils setOnFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
        return this;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long s = millisUntilFinished / 1000;
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        textView.setText(withLabel ? "剩余时间:" + time : time);
    }

    @Override
    public void onFinish() {
        if (finishListener != null) finishListener.countDownFinish();
    }
}
