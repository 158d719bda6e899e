/*
 * The Tinker application delegate that base.PenglaiApplication names: Tinker's application hands
 * it the application's start. It sets the application context that code reads through
 * com.tencent.bugly.Bugly.applicationContext (Bugly itself is not started: no crash reports leave
 * the phone).
 */
package com.cynelio.meetingshare.base

import android.app.Application
import com.tencent.bugly.Bugly
import com.tencent.tinker.loader.app.ApplicationLike

class SampleApplicationLike(application: Application) : ApplicationLike(application) {

    override fun onCreate() {
        super.onCreate()
        Bugly.applicationContext = application
    }
}
