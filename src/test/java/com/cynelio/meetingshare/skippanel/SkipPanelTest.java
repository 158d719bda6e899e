package com.cynelio.meetingshare.skippanel;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The vote panel's paged list (the stand-in server has no search endpoint, so every load fails). */
@RunWith(RobolectricTestRunner.class)
public class SkipPanelTest {

    @Test
    public void aFailedLoadStopsTheSpinnerAndSaysSo() {
        StandIn.server();
        SkipPanelActivity panel = Robolectric.buildActivity(SkipPanelActivity.class,
                new Intent().putExtra(SkipPanelActivity.ACTION_TYPE, 2)).setup().get();
        SwipeRefreshLayout spinner = panel.findViewById(R.id.skip_vote_swip_refresh);
        StandIn.await(() -> !spinner.isRefreshing());
        assertEquals(panel.getString(R.string.net_state), ShadowToast.getTextOfLatestToast());
    }
}
