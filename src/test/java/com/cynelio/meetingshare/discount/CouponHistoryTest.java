package com.cynelio.meetingshare.discount;

import android.support.v7.widget.RecyclerView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.mine.MineLogin;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import server.StandInServer;

/** Job 63: the coupon history lists the user's used coupons and not the usable ones. */
@RunWith(RobolectricTestRunner.class)
public class CouponHistoryTest {

    @Test
    public void usedTabListsOnlyUsedCoupons() {
        StandInServer server = StandIn.server();
        MineLogin.login("13811110005");
        synchronized (server.store) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("money", 20.0);
            c.put("ticketName", "普通票");
            c.put("startTime", 0L);
            c.put("endTime", System.currentTimeMillis() + 86400000L);
            c.put("isEnable", 0);
            server.store.insert("coupons", c);
            for (int used = 0; used < 2; used++) {
                Map<String, Object> uc = new LinkedHashMap<>();
                uc.put("uid", server.store.users.get("13811110005").get("uid"));
                uc.put("couponId", c.get("id"));
                uc.put("used", used);
                server.store.insert("userCoupons", uc);
            }
        }
        MyCouponHistoryActivity a = Robolectric.buildActivity(MyCouponHistoryActivity.class).setup().get();
        StandIn.await(() -> {
            RecyclerView list = a.findViewById(R.id.couponUsedRecycler);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        });
    }
}
