/*
 * Shows short text in a Snackbar anchored to the given view.
 */
package com.cynelio.meetingshare.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackBarUtil {

    public static void show(View view, String text) {
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
    }
}
