/*
 * Stand-in for the unserved Baidu Map Search SDK (com.baidu.mapapi.search): a reverse geocode
 * request (a point).
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
