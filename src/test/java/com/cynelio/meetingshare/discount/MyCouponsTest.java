package com.cynelio.meetingshare.discount;

import android.support.v7.widget.RecyclerView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.mine.MineLogin;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import server.StandInServer;

/** My coupons (job 62): the user's usable coupon is listed. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponsTest {

    @Test
    public void usableCouponIsListed() {
        StandInServer server = StandIn.server();
        MineLogin.login("13811110026");
        synchronized (server.store) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("money", 20.0);
            c.put("ticketName", "普通票");
            c.put("startTime", 0L);
            c.put("endTime", System.currentTimeMillis() + 86400000L);
            c.put("isEnable", 0);
            server.store.insert("coupons", c);
            Map<String, Object> uc = new LinkedHashMap<>();
            uc.put("uid", server.store.users.get("13811110026").get("uid"));
            uc.put("couponId", c.get("id"));
            uc.put("used", 0);
            server.store.insert("userCoupons", uc);
        }
        MyCouponListActivity a = Robolectric.buildActivity(MyCouponListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.myCouponListRecycler);
        StandIn.await(() -> list.findViewHolderForAdapterPosition(0) != null);
    }
}
