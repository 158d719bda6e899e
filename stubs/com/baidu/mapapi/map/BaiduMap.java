/*
 * Stand-in for the unserved Baidu Map SDK (com.baidu.mapapi): the map controller of a MapView. No
 * map tiles can be had, so it only keeps the status (centre, zoom, own position) and reports each
 * change of centre or zoom to the status listener (start, change, finish) on the main thread, as
 * the SDK does after a move, with the status the map shows by then (moves made before the map is
 * drawn again are shown together).
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    /** The SDK's default centre (Beijing) and zoom. */
    private MapStatus status = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private OnMapStatusChangeListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    BaiduMap() {}

    public void setMapStatus(MapStatusUpdate update) {
        move(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        move(update);
    }

    private void move(MapStatusUpdate update) {
        MapStatus before = status;
        status = update.applyTo(status);
        if (status.zoom == before.zoom && status.target.latitude == before.target.latitude && status.target.longitude == before.target.longitude) return;
        handler.post(() -> {
            OnMapStatusChangeListener l = listener;
            if (l == null) return;
            MapStatus now = status;
            l.onMapStatusChangeStart(now);
            l.onMapStatusChange(now);
            l.onMapStatusChangeFinish(now);
        });
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /** Removes the overlays; the stand-in draws none. */
    public void clear() {
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
