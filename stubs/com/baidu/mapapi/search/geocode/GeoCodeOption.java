/*
 * Stand-in for the unserved Baidu Map Search SDK (com.baidu.mapapi.search): a forward geocode
 * request (city and address).
 */
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {
    String city;
    String address;

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }
}
