/*
 * Stand-in for the unserved lib_zxing (com.uuzuche.lib_zxing): library set-up; keeps the screen
 * density the scanner would size its frame with.
 */
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    static float density = 1f;

    public static void initDisplayOpinion(Context context) {
        if (context == null) return;
        density = context.getResources().getDisplayMetrics().density;
    }
}
