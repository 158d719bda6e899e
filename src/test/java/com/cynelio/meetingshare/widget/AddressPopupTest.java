/*
 * Checks the confirm path of ChangeAddressPopwindow, run on a plain Activity under a bare
 * Application so the app's own Application class is not used. The popup is built with province,
 * city and area tables and an initial 北京市 selection. setAddress then moves it to 广东省, 深圳市 and 福田区.
 * The confirm click must hand those three values to the listener in that order.
 */
package com.cynelio.meetingshare.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** The bank card, invoice and sign-up screens store what the address popup reports on "确定". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddressPopupTest {

    @Test
    public void confirmReportsTheSelectedRegion() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String[]> cities = new HashMap<>();
        cities.put("广东省", new String[]{"广州市", "深圳市"});
        Map<String, String[]> areas = new HashMap<>();
        areas.put("深圳市", new String[]{"南山区", "福田区"});
        ChangeAddressPopwindow popup = new ChangeAddressPopwindow(activity, "北京市", "北京市", "东城区",
                new String[]{"北京市", "广东省"}, cities, areas, 1);
        popup.setAddress("广东省", "深圳市", "福田区");
        // The three-slot array collects the listener's arguments from inside the lambda.
        String[] got = new String[3];
        popup.setAddresskListener((province, city, area) -> {
            got[0] = province;
            got[1] = city;
            got[2] = area;
        });
        // The confirm view is found by position: the content view's first child is the panel, its
        // first child is the button bar, and child 2 of that bar is the confirm view. Any change
        // to that layout order breaks this lookup.
        ViewGroup panel = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
        View sure = ((ViewGroup) panel.getChildAt(0)).getChildAt(2);
        sure.performClick();
        assertEquals("广东省 深圳市 福田区", got[0] + " " + got[1] + " " + got[2]);
    }
}
