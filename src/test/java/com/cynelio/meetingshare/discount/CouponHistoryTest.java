/*
 * Checks the used-coupon tab of the coupon history screen against coupons planted with
 * MyCouponsTest.held. The first test holds one unused and one used coupon and expects only the
 * used one to be listed, with its ticket name and its amount shown to two decimals. The second
 * test stores another used coupon after the first load and triggers a refresh by hand. It then
 * tears the activity down and runs the main looper for two seconds, so any delayed work the
 * refresh left runs after the screen is gone.
 */
package com.cynelio.meetingshare.discount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;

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
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The coupon history lists the user's used coupons and not the usable ones. */
@RunWith(RobolectricTestRunner.class)
public class CouponHistoryTest {

    @Test
    public void usedTabListsOnlyUsedCoupons() {
        MineLogin.login("13811110005");
        // The last argument is the used flag: the 20.0 coupon is unused (0) and the 8.0 one is
        // used (1), so the tab must show a single row reading 8.00.
        MyCouponsTest.held("13811110005", 20.0, "普通票", 0);
        MyCouponsTest.held("13811110005", 8.0, "早鸟票", 1);
        MyCouponHistoryActivity a = Robolectric.buildActivity(MyCouponHistoryActivity.class).setup().get();
        // Waits for a non-empty list rather than a fixed count, so the exactly-one assertion below
        // can still catch an extra row.
        StandIn.await(() -> {
            RecyclerView list = a.findViewById(R.id.couponUsedRecycler);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        RecyclerView list = a.findViewById(R.id.couponUsedRecycler);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = StandIn.row(list, 0);
        assertEquals("适用门票 早鸟票", ((TextView) row.findViewById(R.id.myUsedCouponNameTv)).getText().toString());
        assertEquals("8.00", ((TextView) row.findViewById(R.id.myUsedCouponMoneyTv)).getText().toString());
    }

    @Test
    public void leavingRightAfterAPullDoesNotCrash() {
        MineLogin.login("13844440018");
        MyCouponsTest.held("13844440018", 6.0, "普通票", 1);
        ActivityController<MyCouponHistoryActivity> c = Robolectric.buildActivity(MyCouponHistoryActivity.class).setup();
        MyCouponHistoryActivity a = c.get();
        RecyclerView list = a.findViewById(R.id.couponUsedRecycler);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A second used coupon is stored after the first load, so a count of 2 after the refresh
        // proves the refresh fetched the list again.
        MyCouponsTest.held("13844440018", 9.0, "普通票", 1);
        ((SwipeRefreshLayout) a.findViewById(R.id.couponUsedSwipeRefresh)).setRefreshing(true);
        // Calls onRefresh directly on each CouponUsedFragment, the step a pull gesture would
        // trigger once the refreshing flag above is set.
        a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CouponUsedFragment)
                .forEach(f -> ((CouponUsedFragment) f).onRefresh());
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        // Destroys the activity right after the refresh finished, then idles two seconds of looper
        // time so posted or delayed callbacks run against the destroyed screen. The test passes if
        // none of them throws.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
