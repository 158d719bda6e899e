// Debug logging with a common tag.
package com.cynelio.meetingshare.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "meetingshare";

    /**
     * String.valueOf turns a null msg into the text "null" before logging.
     */
    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * Same, but under the caller's tag rather than TAG.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
