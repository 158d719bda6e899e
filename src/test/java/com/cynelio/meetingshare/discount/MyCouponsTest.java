/*
 * held() stores a coupon and a userCoupons row that links it to a user by uid, with a used flag;
 * CouponHistoryTest uses it as well. The test stores one used and one unused coupon for the
 * logged-in user. It expects the coupon list screen to show only the unused one, with its ticket
 * name and its amount shown to two decimals.
 */
package com.cynelio.meetingshare.discount;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

/** My coupons: the user's usable coupon is listed, the used one is not. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponsTest {

    /** A coupon of the given amount for the named ticket, valid until tomorrow, held by the user (used or not); returns the coupon. */
    public static Map<String, Object> held(String phone, double money, String ticketName, int used) {
        StandInServer server = StandIn.server();
        synchronized (server.store) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("money", money);
            c.put("ticketName", ticketName);
            // startTime 0 is the epoch, so the coupon is already valid; endTime is 24 hours from
            // now.
            c.put("startTime", 0L);
            c.put("endTime", System.currentTimeMillis() + 86400000L);
            c.put("isEnable", 0);
            server.store.insert("coupons", c);
            Map<String, Object> uc = new LinkedHashMap<>();
            uc.put("uid", server.store.users.get(phone).get("uid"));
            // The link row takes the coupon's id as read after insert, and the uid from the
            // store's users map for the given phone.
            uc.put("couponId", c.get("id"));
            // The history's used tab and this list split coupons on this flag: 1 appears only as
            // used, 0 only as usable.
            uc.put("used", used);
            server.store.insert("userCoupons", uc);
            return c;
        }
    }

    @Test
    public void usableCouponIsListed() {
        MineLogin.login("13811110026");
        held("13811110026", 8.0, "早鸟票", 1);
        held("13811110026", 20.0, "普通票", 0);
        MyCouponListActivity a = Robolectric.buildActivity(MyCouponListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.myCouponListRecycler);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Two coupons are held but only one row is expected, because the used 8.0 coupon must be
        // left out.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = StandIn.row(list, 0);
        assertEquals("适用门票 普通票", ((TextView) row.findViewById(R.id.myCouponNameTv)).getText().toString());
        assertEquals("20.00", ((TextView) row.findViewById(R.id.myCouponMoneyTv)).getText().toString());
    }
}
