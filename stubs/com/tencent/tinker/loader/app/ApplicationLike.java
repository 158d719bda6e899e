/*
 * Stand-in for the unserved Tinker loader (com.tencent.tinker.loader.app): the base of the
 * application delegate that a TinkerApplication creates and hands its calls to.
 */
package com.tencent.tinker.loader.app;

import android.app.Application;
import android.content.Context;

public abstract class ApplicationLike {
    private final Application application;

    public ApplicationLike(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void onBaseContextAttached(Context base) {
    }

    public void onCreate() {
    }

    public void onTerminate() {
    }

    public void onLowMemory() {
    }

    public void onTrimMemory(int level) {
    }
}
