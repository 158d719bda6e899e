/*
 * Parses a region tree given as JSON text once, in the constructor, into three lookups used by
 * cascading pickers. These are an array of province names, a map from each province name to its
 * city names, and a map from each city name to its district names. A picker reads a province from
 * the array, looks up its cities, then looks up the chosen city's districts, all through the
 * getters. Null or blank input leaves an empty array and empty maps.
 */
package com.cynelio.meetingshare.release.map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the region JSON of area/info ([{name, city: [{name, area: [..]}]}]) into the three lists
 * the address pickers show: provinces, the cities of each province and the districts of each city.
 */
public class AddressConvert {

    /**
     * The raw text is kept as passed, including null or blank.
     */
    private String addressData;
    /**
     * This starts as an empty array, so getProvinceData never returns null, even for blank input.
     */
    private String[] provinceData = new String[0];
    private Map<String, String[]> citisDatasMap = new HashMap<>();
    /**
     * Keys are city names alone, not province and city together.
     */
    private Map<String, String[]> areaDatasMap = new HashMap<>();

    public AddressConvert(String addressData) {
        this.addressData = addressData;
        // This returns early for null or whitespace-only text, before any parse is attempted,
        // leaving the empty defaults in place.
        if (addressData == null || addressData.trim().isEmpty()) {
            return;
        }
        // For example, [{"name":"P","city":[{"name":"C","area":["D1","D2"]}]}] gives provinceData
        // ["P"], citisDatasMap {P=[C]} and areaDatasMap {C=[D1, D2]}.
        JSONArray provinces = JSON.parseArray(addressData);
        provinceData = new String[provinces.size()];
        for (int i = 0; i < provinces.size(); i++) {
            JSONObject province = provinces.getJSONObject(i);
            provinceData[i] = province.getString("name");
            JSONArray cities = province.getJSONArray("city");
            // A province without a city array gets a zero-length array, which is still put into
            // the map.
            String[] cityNames = new String[cities == null ? 0 : cities.size()];
            for (int j = 0; j < cityNames.length; j++) {
                JSONObject city = cities.getJSONObject(j);
                cityNames[j] = city.getString("name");
                JSONArray areas = city.getJSONArray("area");
                // Districts are read as plain strings, not objects with a name field; a city
                // without an area array maps to an empty array.
                String[] areaNames = new String[areas == null ? 0 : areas.size()];
                for (int k = 0; k < areaNames.length; k++) {
                    areaNames[k] = areas.getString(k);
                }
                // A city name that appears in more than one province keeps only the districts of
                // the last one parsed, because put replaces the earlier entry.
                areaDatasMap.put(cityNames[j], areaNames);
            }
            // The same applies to duplicate province names: each provinceData slot keeps its name,
            // but the map holds only the last city list for that name.
            citisDatasMap.put(provinceData[i], cityNames);
        }
    }

    public String getAddressData() {
        return addressData;
    }

    /**
     * The getters hand out the arrays and maps the constructor built, with no copy, so any change
     * through them is seen by later callers.
     */
    public String[] getProvinceData() {
        return provinceData;
    }

    public Map<String, String[]> getCitisDatasMap() {
        return citisDatasMap;
    }

    public Map<String, String[]> getAreaDatasMap() {
        return areaDatasMap;
    }
}
