// Keeps a web page's content above the soft keyboard: while enabled, the content view gets a
// bottom padding as tall as the part of the window the keyboard covers.
package com.cynelio.meetingshare.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardPatch {

    private final View decorView;
    private final View contentView;
    private final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            decorView.getWindowVisibleDisplayFrame(visible);
            int covered = decorView.getHeight() - visible.bottom;
            contentView.setPadding(0, 0, 0, Math.max(covered, 0));
        }
    };

    public KeyboardPatch(Activity activity, View contentView) {
        this.decorView = activity.getWindow().getDecorView();
        this.contentView = contentView;
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public void disable() {
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        contentView.setPadding(0, 0, 0, 0);
    }
}
