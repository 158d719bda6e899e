/*
 * Stand-in for the unserved Baidu Map Search SDK (com.baidu.mapapi.search): the point found for an
 * address (null when nothing was found).
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    LatLng location;

    public LatLng getLocation() {
        return location;
    }
}
