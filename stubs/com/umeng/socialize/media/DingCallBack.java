/*
 * Stand-in for the unserved Umeng share SDK (com.umeng.socialize): the screen DingTalk returns to
 * after a share. No DingTalk share is ever started here, so it has nothing to handle and closes.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class DingCallBack extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
