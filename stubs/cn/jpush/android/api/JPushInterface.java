/*
 * Stand-in for the unserved JPush SDK (cn.jpush.android.api): push set-up. The JPush service
 * cannot be reached, so nothing is registered and no push ever arrives; the calls do nothing
 * (setAlias never calls its callback).
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
    }
}
