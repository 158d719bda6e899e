/*
 * Tests ActDataActivity's registrant list and its export. With one paid order stored, the list
 * shows one row. Clicking export adds a row to the exports table whose csv contains the
 * registrant's number. With no order, the empty layout appears, and clicking export leaves the
 * loading overlay hidden. openSignUpData builds the screen with the extras the manage screen
 * passes: the event id, the user's first published event from RequestApi, and manage type 1.
 */
package com.cynelio.meetingshare.tools.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.mine.release.MyReleaseBean;
import com.cynelio.meetingshare.model.RequestApi;
import com.cynelio.meetingshare.release.Events;
import com.cynelio.meetingshare.testing.StandIn;
import com.cynelio.meetingshare.tools.exportdata.ActDataActivity;
import com.cynelio.meetingshare.tools.group.manage.GroupManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import server.StandInServer;

/** Job: sign-up data — the manage screen's data page lists the registrants and exports them as a table. */
@RunWith(RobolectricTestRunner.class)
public class SignUpDataTest {

    @Test
    public void registrantsAreListedAndExported() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13900000151");
        int mid = Events.publish(Events.form("报名数据会", 0));
        synchronized (server.store) {
            Map<String, Object> order = new HashMap<>();
            order.put("orderno", "D" + mid);
            order.put("mid", mid);
            order.put("status", 1);
            // createTime is stored in epoch milliseconds; the other order-writing tests leave it
            // unset.
            order.put("createTime", System.currentTimeMillis());
            order.put("uid", server.store.userOf(server.store.login("13900000152")).get("uid"));
            server.store.insert("orders", order);
        }
        ActDataActivity data = openSignUpData(mid);
        RecyclerView list = data.findViewById(R.id.actDataRecyclerView);
        // The list loads after setup(), so the test waits for both the adapter and exactly one
        // row.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        data.findViewById(R.id.tv_exportData).performClick();
        // The overlay returning to GONE marks the end of the export. Only then is the exports
        // table read, where the last row is the new file.
        StandIn.await(() -> data.findViewById(R.id.loadingExportLayout).getVisibility() == View.GONE);
        synchronized (server.store) {
            List<Map<String, Object>> files = server.store.table("exports");
            // The exported csv must contain the registrant's number, the one used to log that user
            // in on the store.
            assertTrue(String.valueOf(files.get(files.size() - 1).get("csv")).contains("13900000152"));
        }
    }

    @Test
    public void exportWithNoRegistrantsHidesTheLoadingOverlay() {
        StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13900000153");
        int mid = Events.publish(Events.form("无人报名会", 0));
        ActDataActivity data = openSignUpData(mid);
        // actDataNoLayout becoming visible shows that the empty list has finished loading before
        // export is tried.
        StandIn.await(() -> data.findViewById(R.id.actDataNoLayout).getVisibility() == View.VISIBLE);

        data.findViewById(R.id.tv_exportData).performClick();
        // This check runs at once, with no wait. With nothing to export, the overlay must still be
        // GONE straight after the click.
        assertEquals(View.GONE, data.findViewById(R.id.loadingExportLayout).getVisibility());
    }

    /** Opens the sign-up data screen of the event, as the manage screen does with the user's published event. */
    private static ActDataActivity openSignUpData(int mid) {
        // get(0) takes the first item of page 1 as the event this test just published for a fresh
        // login.
        MyReleaseBean mine = RequestApi.Companion.getInstance().getMyReleaseData(
                RequestBody.create(MediaType.parse("application/json"), "{\"page\":1}")).blockingFirst();
        return Robolectric.buildActivity(ActDataActivity.class, new Intent()
                .putExtra(GroupManagerActivity.Companion.getMEETINGID(), mid)
                .putExtra(GroupManagerActivity.Companion.getMEETINGBEAN(), mine.getResult().get(0))
                .putExtra(GroupManagerActivity.Companion.getMANAGE_TYPE_INT(), 1)).setup().get();
    }
}
