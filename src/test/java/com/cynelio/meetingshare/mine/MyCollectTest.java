/*
 * Tests the collections list under Robolectric in two ways. collectedEventsAreListed publishes two
 * events on the StandIn server, marks one as collected by the user, and expects MyCollectActivity
 * to list only that one. The paging tests bypass the server: FifteenCollections answers getUrl
 * with a JSON page built in memory, and SecondPageFailsOnce turns its first request for page 2
 * into an error. firstPageOf hosts either list in a bare FragmentActivity and waits for ten rows.
 * Each paging test then brings row 9 into view, lets the list come to rest, and expects all
 * fifteen rows.
 */
package com.cynelio.meetingshare.mine;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.mine.collect.MyCollectActivity;
import com.cynelio.meetingshare.mine.collect.MyCollectBean;
import com.cynelio.meetingshare.mine.collect.fragment.BaseCollectFragment;
import com.cynelio.meetingshare.release.Events;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import server.StandInServer;

/** My collections: the events the user collected are listed, and only those; the end of a full page brings the next, also after it failed once. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectTest {

    @Test
    public void collectedEventsAreListed() {
        StandInServer server = StandIn.server();
        MineLogin.login("13811110020");
        // Only the first event's id is kept, because it is the one the collect row points at.
        int kept = Events.publish(Events.form("摄影沙龙", 0));
        Events.publish(Events.form("未收藏的活动", 0));
        synchronized (server.store) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("uid", server.store.users.get("13811110020").get("uid"));
            c.put("mid", kept);
            // The second event stays uncollected, so a count of 1 also shows that uncollected
            // events are left out.
            server.store.insert("meeting_collects", c);
        }
        MyCollectActivity a = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.CollectActRecycler);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    /** A collection list (type 1) of 15 rows, answered 10 to a page. */
    public static class FifteenCollections extends BaseCollectFragment {
        @Override public int getType() { return 1; }
        @Override public void setCollectAct(MyCollectBean bean) {}
        @Override public Object getUrl(int page) {
            StringBuilder rows = new StringBuilder();
            // Page p holds rows (p-1)*10+1 up to min(p*10, 15): page 1 gives 1 to 10, page 2 gives
            // 11 to 15, and page 3 gives an empty result array.
            for (int i = (page - 1) * 10 + 1; i <= Math.min(page * 10, 15); i++) {
                rows.append(rows.length() == 0 ? "" : ",").append("{\"mid\":").append(i).append(",\"name\":\"活动").append(i).append("\"}");
            }
            // Every page reports success true and total 15, whichever page was asked for.
            return Observable.just("{\"success\":true,\"total\":15,\"result\":[" + rows + "]}");
        }
    }

    /** The same list, whose second page fails once on the network. */
    public static class SecondPageFailsOnce extends FifteenCollections {
        /**
         * This flag is set on the first request for page 2, so later requests fall through to the
         * full answer.
         */
        private boolean failed;
        @Override public Object getUrl(int page) {
            if (page == 2 && !failed) {
                failed = true;
                // The message offline is what the test later looks for in a toast.
                return Observable.error(new IOException("offline"));
            }
            return super.getUrl(page);
        }
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        RecyclerView list = firstPageOf(new SecondPageFailsOnce());

        // Row 9 is the last row of the first page; bringing it into view and coming to rest is
        // expected to request page 2.
        StandIn.row(list, 9);
        StandIn.cameToRest(list);
        StandIn.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("offline"));
        // A second rest after the failed request asks for page 2 again, which now answers with
        // rows 11 to 15.
        StandIn.cameToRest(list);
        StandIn.await(() -> list.getAdapter().getItemCount() == 15);
    }

    @Test
    public void scrollingToTheEndOfAFullPageAddsTheNextPage() throws Exception {
        RecyclerView list = firstPageOf(new FifteenCollections());

        StandIn.row(list, 9);
        StandIn.cameToRest(list);
        StandIn.await(() -> list.getAdapter().getItemCount() == 15);
    }

    /** Shows the collections in a plain host and waits for their first page of ten. */
    private static RecyclerView firstPageOf(FifteenCollections collections) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment straight away, so its view exists when it is read on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, collections).commitNow();
        RecyclerView list = collections.getView().findViewById(R.id.collectRecycler);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        return list;
    }
}
