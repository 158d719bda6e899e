/*
 * Stand-in for the unserved Umeng share SDK (com.umeng.socialize): the screen WeChat returns to
 * after a share. No WeChat share is ever started here, so it has nothing to handle and closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
