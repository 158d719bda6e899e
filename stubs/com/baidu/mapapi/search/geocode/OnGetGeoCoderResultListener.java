/*
 * Stand-in for the unserved Baidu Map Search SDK (com.baidu.mapapi.search): receives geocode
 * results.
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
