// Counts down the time until tickets go on sale (milliseconds) on the sign-up button
// ("N天 HH:mm:ss后开售"), which cannot be tapped meanwhile, and tells the listener when sale starts.
package com.cynelio.meetingshare.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TicketCountDownTimerUtils extends CountDownTimer {

    public interface FinishListener {
        void countDownFinish();
    }

    private final TextView button;
    private FinishListener finishListener;

    public TicketCountDownTimerUtils(TextView button, long millisInFuture, int countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    public TicketCountDownTimerUtils setOnFinishListener(FinishListener listener) {
        this.finishListener = listener;
        return this;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        long days = millisUntilFinished / (24 * 3600 * 1000L);
        String time = MyCountDownTimer.hms(millisUntilFinished % (24 * 3600 * 1000L));
        button.setText((days > 0 ? days + "天 " : "") + time + "后开售");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        if (finishListener != null) {
            finishListener.countDownFinish();
        }
    }
}
