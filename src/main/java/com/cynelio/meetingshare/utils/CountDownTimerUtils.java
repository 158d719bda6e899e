/*
 * Turns a TextView into a countdown label. Each tick blocks clicks and shows the whole seconds
 * left followed by s, with its start tinted in the given colour. The finish step shows a retry
 * label and allows clicks again.
 */
package com.cynelio.meetingshare.utils;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;
    private int color;

    /**
     *
     * @param mTextView
     * @param color
     * @param millisInFuture 倒计时总数（如60秒，为此参数赋值60000）
     * @param countDownInterval 倒计时间隔（如需每一秒走一次，为此参数赋值1000）
     */
    public CountDownTimerUtils(TextView mTextView,
                               int color,
                               long millisInFuture,
                               long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = mTextView;
        this.color = color;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 设置不可点击
        mTextView.setClickable(false);
        // Integer division truncates, so 59999 ms shows as 59s.
        mTextView.setText(millisUntilFinished / 1000 + "s");
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        // The span covers the first two characters: all of a one-digit count like 9s, but only 12
        // of 120s. The text is never shorter than two characters, so the range always fits.
        spannableString.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        // 设置可点击
        mTextView.setClickable(true);
    }

}
