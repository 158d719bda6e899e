/*
 * Seeds a sponsor and a follow row for the logged-in user, then opens the followed-sponsors list
 * and checks the first row's name. It taps that row's follow button and waits until no follow row
 * remains for the user.
 */
package com.cynelio.meetingshare.mine;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.mine.collect.MyConcernSponsorActivity;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import server.StandInServer;

/** Followed sponsors: the sponsors the user follows are listed; tapping follow again unfollows on the server. */
@RunWith(RobolectricTestRunner.class)
public class FollowedSponsorsTest {

    @Test
    public void followedSponsorIsListedAndCanBeUnfollowed() {
        StandInServer server = StandIn.server();
        MineLogin.login("13811110022");
        Object uid = server.store.users.get("13811110022").get("uid");
        synchronized (server.store) {
            Map<String, Object> sp = new LinkedHashMap<>();
            sp.put("name", "城市读书会");
            server.store.insert("sponsors", sp);
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("uid", uid);
            // The sponsor's id is read from its row after the insert, so the follow row points at
            // whatever id the store gave it.
            f.put("sid", sp.get("id"));
            server.store.insert("attentions", f);
        }
        MyConcernSponsorActivity a = Robolectric.buildActivity(MyConcernSponsorActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.concernSponsorRecycler);
        // The list fills only after its data arrives, so the test waits for a holder at position
        // 0.
        StandIn.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("城市读书会", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sponsorName)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sponsorAttention).performClick();
        // The wait ends only once every follow row for this uid is gone; only one was seeded here.
        StandIn.await(() -> server.store.table("attentions").stream().noneMatch(f -> uid.equals(f.get("uid"))));
    }
}
