// The phone's Android version and model, for the old screens.
package com.cynelio.meetingshare.app;

import android.os.Build;

public class Environment {

    public static final int SYSTEM_VERSION_CODE = Build.VERSION.SDK_INT;

    /** Maker and model, e.g. "OPPO OPPO A33m". */
    public static final String MODEL = Build.MANUFACTURER + " " + Build.MODEL;
}
