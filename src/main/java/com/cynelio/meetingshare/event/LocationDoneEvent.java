/*
 * Immutable event that carries one Baidu location result, set once in the constructor and read
 * through its getter.
 */
package com.cynelio.meetingshare.event;

import com.baidu.location.BDLocation;

/**
 * 百度定位
 *
 */

public class LocationDoneEvent {
    private BDLocation location;

    public LocationDoneEvent(BDLocation location) {
        this.location = location;
    }
    public BDLocation getLocation() {return location;}


}
