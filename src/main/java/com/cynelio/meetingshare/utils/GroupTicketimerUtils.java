// Counts down the time a ticket group has left to fill up (milliseconds) into a text view as
// HH:mm:ss ("剩余" before it when asked), and tells the listener when it is over.
package com.cynelio.meetingshare.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class GroupTicketimerUtils extends CountDownTimer {

    public interface FinishListener {
        void countDownFinish();
    }

    private final TextView textView;
    private final boolean withPrefix;
    private FinishListener finishListener;

    public GroupTicketimerUtils(TextView textView, long millisInFuture, int countDownInterval, boolean withPrefix) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.withPrefix = withPrefix;
    }

    public GroupTicketimerUtils setOnFinishListener(FinishListener listener) {
        this.finishListener = listener;
        return this;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setText((withPrefix ? "剩余" : "") + MyCountDownTimer.hms(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        textView.setText((withPrefix ? "剩余" : "") + MyCountDownTimer.hms(0));
        if (finishListener != null) {
            finishListener.countDownFinish();
        }
    }
}
