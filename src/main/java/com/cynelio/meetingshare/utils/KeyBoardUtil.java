// Opens and closes the soft keyboard for a field, and tells when it opens or closes.
package com.cynelio.meetingshare.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtil {

    public interface OnListenerOpenOrCloseKey {
        void open();

        void close();
    }

    public static void openKeybord(EditText editText, Context context) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Watches the visible height of root: when more than a quarter of the screen is covered the
     * keyboard counts as open. Each change between open and closed is reported once.
     */
    public static void listenKeyBoard(final Activity activity, final View root, final OnListenerOpenOrCloseKey listener) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private Boolean wasOpen;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int screenHeight = root.getRootView().getHeight();
                boolean open = screenHeight - visible.bottom > screenHeight / 4;
                if (wasOpen == null || wasOpen != open) {
                    wasOpen = open;
                    if (open) {
                        listener.open();
                    } else {
                        listener.close();
                    }
                }
            }
        });
    }
}
