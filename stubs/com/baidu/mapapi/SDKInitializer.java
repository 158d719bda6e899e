/*
 * Stand-in for the unserved Baidu Map SDK (com.baidu.mapapi): SDK start-up. There is no map
 * service to register with, so it only notes that it was called.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
