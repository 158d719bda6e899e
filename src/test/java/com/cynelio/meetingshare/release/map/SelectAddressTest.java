/*
 * Sets up a phone location at a place the map search can find, then checks that the address screen
 * opens there. The test geocodes a full address, uses the found point as a GPS fix and grants the
 * fine-location permission. After that it opens SelectAddressActivity and waits for the region
 * label. It also checks the remaining address text, that no toast was shown, and that the district
 * and latitude come back in the returned AddressBean.
 */
package com.cynelio.meetingshare.release.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.constant.AppConst;
import com.cynelio.meetingshare.release.action.ReleaseActionBean;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The event form's address screen opens at the phone's location fix, with the region and street named there, and returns the fix. */
@RunWith(RobolectricTestRunner.class)
public class SelectAddressTest {

    @Test
    public void opensAtThePhonesPosition() {
        StandIn.server();
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous listener hand the geocoded point back to the test
        // method.
        LatLng[] point = new LatLng[1];
        GeoCoder search = GeoCoder.newInstance(); // the phone stands at a place the map search knows
        search.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                point[0] = result.getLocation();
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            }
        });
        // The search answers through the listener, not through a return value.
        search.geocode(new GeoCodeOption().address("广东省深圳市南山区海岸城3楼"));
        // Running the main looper until idle delivers the geocode callback. If the address were
        // not found, point[0] would stay null and the next line would throw.
        shadowOf(Looper.getMainLooper()).idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(point[0].latitude);
        fix.setLongitude(point[0].longitude);
        fix.setTime(System.currentTimeMillis());
        // The shadow LocationManager records this fix, so a location request made by the screen
        // gets this point.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        // Without this grant the screen would have no permission to read the simulated fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        SelectAddressActivity map = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        // Province and city are joined in the region label once the screen has turned the fix back
        // into an address.
        StandIn.await(() -> "广东省深圳市".equals(((TextView) map.findViewById(R.id.selectCityTv)).getText().toString()));
        // The part of the address after the district goes into the search field.
        assertEquals("海岸城3楼", ((EditText) map.findViewById(R.id.mapSearchEt)).getText().toString());
        // No toast means the screen reported no location or search failure.
        assertEquals(0, ShadowToast.shownToastCount());
        map.findViewById(R.id.set_location).performClick();
        ReleaseActionBean.ResultBean.AddressBean address = (ReleaseActionBean.ResultBean.AddressBean)
                shadowOf(map).getResultIntent().getSerializableExtra(AppConst.Companion.getADDRESS_INFO());
        assertEquals("南山区", address.getDist());
        // A delta of 0 requires the returned latitude to be exactly the geocoded one.
        assertEquals(point[0].latitude, address.getLat(), 0);
    }
}
