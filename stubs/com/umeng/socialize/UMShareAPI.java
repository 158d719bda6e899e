/*
 * Stand-in for the unserved Umeng share SDK (com.umeng.socialize): the per-process share API.
 * No share client is ever opened, so there is no share result to take from onActivityResult.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    /** The field by which the Umeng common SDK (UMConfigure.init) tells a share SDK it works with (7.1.0 or later). */
    public static boolean isZyb;
    private static UMShareAPI instance;

    private UMShareAPI() {}

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
