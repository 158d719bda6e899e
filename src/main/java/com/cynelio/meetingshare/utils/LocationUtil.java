// The phone's position for the screens that show or send it: start() takes the newest fix the
// phone's location service has and posts it as a LocationDoneEvent once start() has returned, as a
// location client's listener hears it (nothing is posted when there is none or the location
// permission is missing).
package com.cynelio.meetingshare.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.cynelio.meetingshare.event.LocationDoneEvent;
import com.tencent.bugly.Bugly;

import de.greenrobot.event.EventBus;

public class LocationUtil {

    public void start() {
        LocationManager manager = (LocationManager) Bugly.applicationContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        Location newest = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                    newest = fix;
                }
            }
        } catch (SecurityException e) {
            return;
        }
        if (newest == null) {
            return;
        }
        BDLocation location = new BDLocation();
        location.setLatitude(newest.getLatitude());
        location.setLongitude(newest.getLongitude());
        location.setRadius(newest.getAccuracy());
        new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new LocationDoneEvent(location)));
    }

    /** Whether GPS or network location is switched on. */
    public boolean isLocServiceEnable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
