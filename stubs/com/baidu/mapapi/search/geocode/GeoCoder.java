/*
 * Stand-in for the unserved Baidu Map Search SDK (com.baidu.mapapi.search): geocoding without the Baidu search
 * service. geocode gives an address text a point of its own (the same text, the same point) and remembers the region
 * parts read from the text: province (…省, …自治区, or a municipality, which is its own city), city (…市, …州; the
 * option's city where the text names none), district (…区, …县), the rest as street. reverseGeoCode of a remembered
 * point answers those parts; a point never geocoded, or an empty text, is RESULT_NOT_FOUND. Answers come on the main
 * thread.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GeoCoder {
    private static final Pattern PARTS = Pattern.compile("^(\\p{IsHan}{2,3}省|\\p{IsHan}{2,8}?自治区|(北京市|上海市|天津市|重庆市))?"
            + "(\\p{IsHan}{1,6}?市|\\p{IsHan}{1,6}?州)?(\\p{IsHan}{1,3}?[区县])?(.*)$");
    /** The points given so far ("lat,lng") and the address parts read from their text. */
    private static final Map<String, ReverseGeoCodeResult.AddressComponent> KNOWN = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {}

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        if (destroyed) return false;
        final GeoCodeResult result = new GeoCodeResult();
        String text = option.address == null ? "" : option.address.trim();
        if (text.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            long h = text.hashCode() & 0xffffffffL;
            result.location = new LatLng(20 + h % 100000 / 5000.0, 100 + h / 100000 % 100000 / 5000.0);
            Matcher m = PARTS.matcher(text);
            m.matches();
            ReverseGeoCodeResult.AddressComponent parts = new ReverseGeoCodeResult.AddressComponent();
            parts.province = m.group(1) == null ? "" : m.group(1);
            parts.city = m.group(3) != null ? m.group(3) : m.group(2) != null ? m.group(2) : option.city == null ? "" : option.city;
            parts.district = m.group(4) == null ? "" : m.group(4);
            parts.street = m.group(5);
            parts.streetNumber = "";
            synchronized (KNOWN) {
                KNOWN.put(result.location.latitude + "," + result.location.longitude, parts);
            }
        }
        handler.post(() -> {
            if (listener != null && !destroyed) listener.onGetGeoCodeResult(result);
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed) return false;
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        synchronized (KNOWN) {
            result.addressDetail = option.location == null ? null : KNOWN.get(option.location.latitude + "," + option.location.longitude);
        }
        result.location = option.location;
        if (result.addressDetail == null) result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        handler.post(() -> {
            if (listener != null && !destroyed) listener.onGetReverseGeoCodeResult(result);
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
