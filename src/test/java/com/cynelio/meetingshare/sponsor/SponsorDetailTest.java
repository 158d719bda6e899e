package com.cynelio.meetingshare.sponsor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.home.Events;
import com.cynelio.meetingshare.testing.StandIn;
import com.cynelio.meetingshare.tools.exportdata.groupmsg.ActMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer;

/** A sponsor's page: its events and coupons show; follow toggles, a coupon is taken, "ask" opens the chat with the sponsor's owner and sends the question. */
@RunWith(RobolectricTestRunner.class)
public class SponsorDetailTest {

    @Test
    public void followTakeACouponAndAsk() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000073");
        Map<String, Object> sp;
        Object me;
        synchronized (server.store) {
            // store.login registers the phone and returns a token. sessions maps it back to the
            // key users is keyed by, which is the phone, as the next line's lookup shows. This
            // gives the owner a uid of its own.
            Object owner = server.store.users.get(server.store.sessions.get(server.store.login("13800000074"))).get("uid");
            me = server.store.users.get("13800000073").get("uid");
            // An unauthenticated sponsor (isAuth 0), so the page shows its unAuth views, which the
            // ids below use.
            sp = Sponsors.sponsor(server.store, "亲子乐园", 0, owner);
            List<Object> ids = new ArrayList<>();
            ids.add(sp.get("id"));
            // The event row is linked to the sponsor by putting its id in the event's sponsors
            // list, which the sdActRecycler then shows.
            Events.event(server.store, "周末手工", "北京市", 0).put("sponsors", ids);
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("sponsorId", sp.get("id"));
            c.put("isOpen", 1);
            // The coupon is open, limited to one per user, and ends 86,400,000 ms (one day) from
            // now, so it can still be taken.
            c.put("receivePos", 2);
            c.put("amount", 10);
            c.put("limitCount", 1);
            c.put("money", 5);
            c.put("endTime", System.currentTimeMillis() + 86_400_000L);
            server.store.insert("coupons", c);
        }
        // The store's ids are Integers here, so the cast picks the int overload of putExtra that
        // the activity reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SponsorDetailActivity.class).putExtra("sponsorId", (Integer) sp.get("id"));
        SponsorDetailActivity a = Robolectric.buildActivity(SponsorDetailActivity.class, intent).setup().get();
        TextView name = a.findViewById(R.id.unAuthNameTv);
        RecyclerView events = a.findViewById(R.id.sdActRecycler);
        RecyclerView coupons = a.findViewById(R.id.sponsorCouponRecycler);
        // All three must hold together, since the name and both lists arrive from separate server
        // answers.
        StandIn.await(() -> "亲子乐园".equals(name.getText().toString()) && events.getAdapter() != null && coupons.getAdapter() != null);
        assertEquals("周末手工", ((TextView) StandIn.row(events, 0).findViewById(R.id.act_name_tv)).getText().toString());

        TextView follow = a.findViewById(R.id.unAuthAttentTv);
        follow.performClick();
        StandIn.await(() -> "已关注".equals(follow.getText().toString()));
        // The second click unfollows. The wait checks both the label going back and the toast the
        // unfollow shows.
        follow.performClick();
        StandIn.await(() -> "关注".equals(follow.getText().toString()) && "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));

        StandIn.row(coupons, 0).findViewById(R.id.couponLayout).performClick();
        StandIn.await(() -> {
            synchronized (server.store) {
                // Only a coupon row for this user counts, so a row for the owner or another test
                // would not satisfy the wait.
                return server.store.table("userCoupons").stream().anyMatch(u -> me.equals(u.get("uid")));
            }
        });

        a.findViewById(R.id.unAuthMsgIv).performClick();
        Intent ask = shadowOf(a).getNextStartedActivity();
        // The class name is compared as a string, against the class the test later builds from
        // this same intent.
        assertEquals("com.cynelio.meetingshare.tools.exportdata.groupmsg.ActMessageActivity", ask.getComponent().getClassName());
        synchronized (server.store) {
            // The extra must carry the sponsor's owner uid, seeded above, not the sponsor's own
            // id.
            assertEquals(sp.get("uid"), ask.getIntExtra("sponsorUid", 0));
        }
        ActMessageActivity chat = Robolectric.buildActivity(ActMessageActivity.class, ask).setup().get();
        // The online-message button is only touched once it is shown, which waits for the chat
        // screen's own loading.
        StandIn.await(() -> chat.findViewById(R.id.tv_onlineMsg).isShown());
        // The online button is clicked first, then the question is typed and sent.
        chat.findViewById(R.id.tv_onlineMsg).performClick();
        ((EditText) chat.findViewById(R.id.et_message)).setText("几点开始？");
        chat.findViewById(R.id.tv_sendMsg).performClick();
        StandIn.await(() -> {
            synchronized (server.store) {
                // Any informations row whose messages text holds the question satisfies the wait.
                return server.store.table("informations").stream().anyMatch(t -> t.get("messages").toString().contains("几点开始？"));
            }
        });
    }
}
