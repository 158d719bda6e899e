/*
 * Where the app runs: the server environment it talks to (test, preview or production; base.Url
 * picks its addresses from it) and the phone's maker and model.
 */
package com.cynelio.meetingshare.base

import android.os.Build

object AppEnviroment {

    enum class Environment {
        ENVIRONMENT_TEST, ENVIRONMENT_PREVIEW, ENVIRONMENT_PRODUCE
    }

    /** The test environment: base.Url keeps its test addresses (the runner and tests set BASE_URL). */
    val ENVIRONMENT = Environment.ENVIRONMENT_TEST

    /** Maker and model, e.g. "OPPO OPPO A33m". */
    val MODEL: String = Build.MANUFACTURER + " " + Build.MODEL
}
