/*
 * Opens the poster template list and waits until it has items and laid-out rows. Tapping the first
 * template's picture must finish the screen with that picture's URL in the result.
 */
package com.cynelio.meetingshare.release.postertemplate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: the organizer takes the event cover from the poster templates (common/img/material). */
@RunWith(RobolectricTestRunner.class)
public class PosterTemplateActivityTest {

    @Test
    public void tappingATemplateReturnsItsPicture() {
        StandIn.server();
        PosterTemplateActivity activity = Robolectric.buildActivity(PosterTemplateActivity.class).setup().get();
        // Items in the adapter do not yet mean rows exist, so the wait needs both a non-zero item
        // count and at least one child view.
        StandIn.await(() -> {
            RecyclerView list = activity.findViewById(R.id.posterTemplateRecycler);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0;
        });
        RecyclerView list = activity.findViewById(R.id.posterTemplateRecycler);
        list.getChildAt(0).findViewById(R.id.posterIv).performClick();
        assertTrue(activity.isFinishing());
        String url = shadowOf(activity).getResultIntent().getStringExtra(PosterPreviewActivity.Companion.getPARAM_POSTER_SELECT_URL());
        // The URL is the failure message, and the first template's picture ends in
        // material/0/0.png.
        assertTrue(url, url.endsWith("material/0/0.png"));
    }
}
