// WebView that tells its listener when a finger touches the page and when it is lifted.
package com.cynelio.meetingshare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class MyWebView extends WebView {
    private OnTouchScreenListener onTouchScreenListener;

    public interface OnTouchScreenListener {
        void onTouchScreen();

        void onReleaseScreen();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchScreenListener(OnTouchScreenListener listener) {
        onTouchScreenListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener only observes the gesture; every event still reaches WebView below. Only
        // plain DOWN and UP are matched, so a cancelled gesture gives no onReleaseScreen, and
        // extra fingers are not reported.
        if (onTouchScreenListener != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                onTouchScreenListener.onTouchScreen();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                onTouchScreenListener.onReleaseScreen();
            }
        }
        return super.onTouchEvent(event);
    }
}
