/*
 * Robolectric tests that drive the home-tab entry screens. Each test puts rows into server.store
 * while holding its lock, builds an activity, and waits with StandIn.await for replies to fill a
 * RecyclerView. It then checks rows, the next started intent, a stored count or the latest toast.
 * setUp empties meetings so counts such as 10 and 13 depend only on the events a test inserts. Two
 * tests make one page request fail and expect the list to ask for that page again.
 */
package com.cynelio.meetingshare.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynelio.meetingshare.MainActivity;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.home.groupact.GroupActListActivity;
import com.cynelio.meetingshare.sponsor.Sponsors;
import com.cynelio.meetingshare.testing.StandIn;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer;

/** The home tab's entries: online events, group-buys, recently visited sponsors, headlines and the QR scan. */
@RunWith(RobolectricTestRunner.class)
public class HomeEntriesTest {
    /**
     * Set again in setUp before each test.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
        // Every access to server.store in these tests holds this lock.
        synchronized (server.store) {
            // Only the events that a test inserts reach the lists below.
            server.store.table("meetings").clear();
        }
    }

    /**
     * Builds the short class name plus the param_meeting_id extra, which defaults to 0, e.g.
     * ".release.action.ActionDetailActivity 42". It takes the next started intent, so call it only
     * after a click has started an activity.
     */
    private static String detailOf(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next.getComponent().getShortClassName() + " " + next.getIntExtra("param_meeting_id", 0);
    }

    @Test
    public void onlineEventsListsOnlyOnlineOnesAndOpensOne() {
        Map<String, Object> online;
        synchronized (server.store) {
            // The city value "线上活动" is what sets this event apart from the offline one, and the
            // test expects only this one as the first row.
            online = Events.event(server.store, "线上分享会", "线上活动", 0);
            Events.event(server.store, "线下聚会", "北京市", 0);
        }
        HomeOnlineActActivity a = Robolectric.buildActivity(HomeOnlineActActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.onlineActRecyclerView);
        // The adapter fills after the reply arrives, so the test waits instead of asserting at
        // once.
        StandIn.await(() -> list.getAdapter().getItemCount() > 0);
        View first = StandIn.row(list, 0);
        assertEquals("线上分享会", ((TextView) first.findViewById(R.id.homeOnlineActNameTv)).getText().toString());
        first.performClick();
        // The detail screen must receive the id that the store gave this event.
        assertEquals(".release.action.ActionDetailActivity " + online.get("id"), detailOf(a));
    }

    @Test
    public void groupBuysListsOnlyEventsWithAGroupTicket() {
        synchronized (server.store) {
            // This event gets a group ticket with onoff "on" and groupScale 3. The second event
            // gets none, so the list must show exactly one row.
            Map<String, Object> g = Events.event(server.store, "三人成团", "北京市", 30);
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("onoff", "on");
            group.put("groupScale", 3);
            ((List<Object>) ((Map<String, Object>) ((List<?>) g.get("tickets")).get(0)).get("groupTickets")).add(group);
            Events.event(server.store, "单人票活动", "北京市", 30);
        }
        GroupActListActivity a = Robolectric.buildActivity(GroupActListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.groupActRecycler);
        StandIn.await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("三人成团", ((TextView) StandIn.row(list, 0).findViewById(R.id.tv_action_name)).getText().toString());
    }

    @Test
    public void aFailedGroupBuyPageIsAskedForAgain() throws Exception {
        synchronized (server.store) {
            // Twelve group-buy events give a first page of 10 and leave 2 for page two.
            for (int i = 1; i <= 12; i++) {
                Map<String, Object> g = Events.event(server.store, "拼团" + i, "北京市", 30);
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("onoff", "on");
                group.put("groupScale", 2);
                ((List<Object>) ((Map<String, Object>) ((List<?>) g.get("tickets")).get(0)).get("groupTickets")).add(group);
            }
        }
        GroupActListActivity a = Robolectric.buildActivity(GroupActListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.groupActRecycler);
        // Waits for the first page of 10 rows.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // an event whose tickets are unreadable makes the server fail while it is there
        Map<String, Object> broken;
        synchronized (server.store) {
            broken = Events.event(server.store, "坏数据", "北京市", 0);
            // The broken event is added after the first page loaded, so it is only in the table
            // while page two is requested.
            broken.put("tickets", "none");
        }
        // Reaches row 9, the last row of page one, and lets the list come to rest. This is what
        // the test expects to trigger the request for page two.
        StandIn.row(list, 9);
        StandIn.cameToRest(list);
        // The failure must show up as the net_state toast.
        StandIn.await(() -> a.getString(R.string.net_state).equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.store) {
            // Once the broken event is removed, the repeated request can succeed.
            server.store.table("meetings").remove(broken);
        }
        // Coming to rest again must make the list ask for the same page once more.
        StandIn.cameToRest(list);
        // page 2's two events and the end row
        StandIn.await(() -> list.getAdapter().getItemCount() == 13);
    }

    @Test
    public void aFailedPageOfRecentSponsorsIsAskedForAgain() throws Exception {
        // Logging in first makes the user's uid available in store.users.
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000046");
        synchronized (server.store) {
            Object me = server.store.users.get("13800000046").get("uid");
            for (int i = 1; i <= 12; i++) {
                Map<String, Object> visit = new LinkedHashMap<>();
                visit.put("uid", me);
                // Each visit links this user to a newly made sponsor. Twelve visits give a first
                // page of 10 and a second page of 2.
                visit.put("sid", Sponsors.sponsor(server.store, "到访主办方" + i, 1, 0).get("id"));
                server.store.insert("sponsorVisits", visit);
            }
        }
        HomeSponsorListActivity a = Robolectric.buildActivity(HomeSponsorListActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.homeSponsorViewPager)).setCurrentItem(1);
        // This list sits on page 1 of the sponsor ViewPager, which is why that page was selected
        // just before.
        RecyclerView list = a.findViewById(R.id.latedSponsorRecycler);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // Only the sponsorVisits page request for this list is made to fail once. No further step
        // follows, so the list must retry on its own.
        StandIn.failNextPageOnce(list, "sponsorVisits");
        // page 2's two sponsors and the end row
        StandIn.await(() -> list.getAdapter().getItemCount() == 13);
    }

    @Test
    public void readingAHeadlineCountsTheRead() {
        // Kept outside the lock so that the final await can read readCount from this same map.
        Map<String, Object> h = new LinkedHashMap<>();
        synchronized (server.store) {
            // Emptying headlines makes this headline row 0.
            server.store.table("headlines").clear();
            h.put("name", "年度活动盘点");
            h.put("url", server.root() + "headline.html");
            h.put("createtime", "2026-12-01");
            server.store.insert("headlines", h);
        }
        HomeHeadLineListActivity list = Robolectric.buildActivity(HomeHeadLineListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.headLineRecyclerView);
        StandIn.await(() -> rows.getAdapter().getItemCount() > 0);
        View first = StandIn.row(rows, 0);
        assertEquals("年度活动盘点", ((TextView) first.findViewById(R.id.headLineNewName)).getText().toString());
        first.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        // Opening the headline page from the intent the row click started is what must count the
        // read.
        Robolectric.buildActivity(HeadLineActivity.class, open).setup();
        StandIn.await(() -> {
            synchronized (server.store) {
                // Requires exactly one read stored as an Integer; a Long 1 or a count of 2 would
                // fail.
                return Integer.valueOf(1).equals(h.get("readCount"));
            }
        });
    }

    @Test
    public void aScannedEventLinkOpensTheEventAndAFailedScanSaysSo() {
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000071");
        // Granting the camera lets the scan icon's click go on to start the scanner for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two rounds: first a null decode, then an event link whose last path segment is 42.
        for (String scanned : new String[]{null, "https://www.events.example/meeting/42"}) {
            main.findViewById(R.id.homePageScanIv).performClick();
            ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
            // The scanner is built from the very intent that main asked for.
            QrcodeActivity scan = Robolectric.buildActivity(QrcodeActivity.class, asked.intent).setup().get();
            ((CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.fl_my_container)).onAnalyze(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), scanned);
            // Hands the scanner's result code and intent back to main, as the system would.
            shadowOf(main).receiveResult(asked.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        }
        // The null round's toast is still the latest one, which shows the link round raised no
        // toast.
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
        assertEquals(".release.action.ActionDetailActivity 42", detailOf(main));
    }

    @Test
    public void aScannedEventsSitePageThatIsNoEventSaysSo() {
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000072");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.homePageScanIv).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        QrcodeActivity scan = Robolectric.buildActivity(QrcodeActivity.class, asked.intent).setup().get();
        ((CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.fl_my_container)).onAnalyze(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), "https://www.events.example/meeting/list");
        shadowOf(main).receiveResult(asked.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        // A link on the same site whose path ends in "list" instead of an event id must be
        // rejected with this toast.
        assertEquals("不是有效的活动链接", ShadowToast.getTextOfLatestToast());
    }
}
