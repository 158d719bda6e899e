/*
 * AppCompatTextView that overrides only isFocused, returning true whatever the real focus state.
 * TextView starts its marquee when the view reports focus (or selection), so several of these
 * views can scroll at once even though only one can truly hold focus.
 */
package com.cynelio.meetingshare.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class RollTextView extends AppCompatTextView {
    public RollTextView(Context context) {
        super(context);
    }

    public RollTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RollTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    // always report focus so marquee scrolling keeps running
    @Override
    public boolean isFocused() {
        return true;
    }
}
