/*
 * Tests the check-in screens of one event: AuthSignActivity with its staff fragment and its
 * my-check-ins fragment, and SearchSignedDataActivity. Each test seeds the server store under its
 * lock, opens a screen with the event id, and waits on RecyclerView counts. The second test checks
 * that a page failing with a server error is asked for again once the list settles; the third,
 * that a new search starts from page one instead of adding to the earlier rows.
 */
package com.cynelio.meetingshare.signup;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.release.Events;
import com.cynelio.meetingshare.testing.StandIn;
import com.cynelio.meetingshare.tools.group.manage.signin.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import server.StandInServer;

/** Job: check-in staff — the organiser authorises a registered phone for the event, and it appears in the list. */
@RunWith(RobolectricTestRunner.class)
public class AuthSignStaffTest {

    @Test
    public void theOrganiserAuthorisesAStaffPhone() {
        StandInServer server = StandIn.server();
        synchronized (server.store) {
            // Registering 13900000112 first makes it a known phone that the organiser can then
            // authorise.
            server.store.login("13900000112");
        }
        StandIn.login(RuntimeEnvironment.getApplication(), "13900000111");
        // Events.form and Events.publish create the event as the logged-in organiser and return
        // its id.
        int mid = Events.publish(Events.form("签到授权会", 0));
        AuthSignActivity screen = Robolectric.buildActivity(AuthSignActivity.class,
                new Intent().putExtra(SignInActivity.Companion.getMID(), mid)).setup().get();
        Fragment staff = null;
        // The fragment is found by type among the activity's fragments; the loop keeps the last
        // match.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof AuthSignUpFragment) staff = f;
        staff.getView().findViewById(R.id.addAuthSignTv).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.authSignPhoneEt)).setText("13900000112");
        ShadowDialog.getLatestDialog().findViewById(R.id.authSignTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.authSignConfirmTv).performClick();

        RecyclerView people = staff.getView().findViewById(R.id.authedPeopleRecycler);
        StandIn.await(() -> people.getAdapter() != null && people.getAdapter().getItemCount() == 1);
        synchronized (server.store) {
            // The newest sign_auths row is the table's last entry; mid is read through Number so
            // an Integer or a Long compare alike.
            Map<String, Object> auth = server.store.table("sign_auths").get(server.store.table("sign_auths").size() - 1);
            assertEquals("13900000112", auth.get("loginname"));
            assertEquals(mid, ((Number) auth.get("mid")).intValue());
        }
    }

    @Test
    public void aFailedPageOfMyCheckInsIsAskedForAgain() throws Exception {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13900000131");
        int mid;
        Map<String, Object> broken = new HashMap<>();
        synchronized (server.store) {
            Object me = server.store.users.get("13900000131").get("uid");
            Map<String, Object> meeting = new HashMap<>();
            meeting.put("uid", me);
            meeting.put("meetingName", "我的签到会");
            mid = (Integer) server.store.insert("meetings", meeting).get("id");
            // The loop runs 13 times: i from 0 to 11 inserts twelve orders, and i 12 fills broken
            // with the same fields without inserting it.
            for (int i = 0; i <= 12; i++) {
                Map<String, Object> order = i < 12 ? new HashMap<>() : broken;
                order.put("mid", mid);
                order.put("status", 1);
                order.put("signStatus", 1);
                order.put("operatorUid", me);
                if (i < 12) server.store.insert("orders", order);
            }
            // a check-in whose ticket lines are unreadable makes the server fail while it is there
            broken.put("tickets", Collections.singletonList("none"));
        }
        AuthSignActivity screen = Robolectric.buildActivity(AuthSignActivity.class,
                new Intent().putExtra(SignInActivity.Companion.getMID(), mid)).setup().get();
        Fragment mine = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof MySignUpInfoFragment) mine = f;
        RecyclerView rows = mine.getView().findViewById(R.id.authSignInfoRecycler);
        // The first page shows 10 of the 12 orders.
        StandIn.await(() -> rows.getAdapter().getItemCount() == 10);
        synchronized (server.store) {
            // broken joins the table only now, after page one, so only the next page request meets
            // it.
            server.store.table("orders").add(broken);
        }
        // StandIn.row brings position 9, the last loaded row, into view; cameToRest then lets the
        // list settle, which asks for the next page.
        StandIn.row(rows, 9);
        StandIn.cameToRest(rows);
        // The failed request shows a toast containing 500; String.valueOf keeps a null toast text
        // from throwing.
        StandIn.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("500"));
        synchronized (server.store) {
            // With broken gone, settling the list again must request the page anew and reach all
            // 12 rows.
            server.store.table("orders").remove(broken);
        }
        StandIn.cameToRest(rows);
        StandIn.await(() -> rows.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aNewSearchOfTheSignUpsStartsAtItsFirstPage() throws Exception {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13900000121");
        int mid;
        synchronized (server.store) {
            Map<String, Object> meeting = new HashMap<>();
            meeting.put("uid", server.store.users.get("13900000121").get("uid"));
            meeting.put("meetingName", "签到搜索会");
            mid = (Integer) server.store.insert("meetings", meeting).get("id");
            // i from 10 to 21 gives twelve orders, each from its own new user whose phone is
            // 139000012 followed by i, e.g. 13900001215 for i 15.
            for (int i = 10; i < 22; i++) {
                Map<String, Object> order = new HashMap<>();
                order.put("orderno", "S" + mid + "-" + i);
                order.put("mid", mid);
                order.put("status", 1);
                order.put("uid", server.store.userOf(server.store.login("139000012" + i)).get("uid"));
                server.store.insert("orders", order);
            }
        }
        SearchSignedDataActivity screen = Robolectric.buildActivity(SearchSignedDataActivity.class,
                new Intent().putExtra("MID", mid)).setup().get();
        EditText key = screen.findViewById(R.id.searchSignedKeyEt);
        RecyclerView rows = screen.findViewById(R.id.searchSignDataRecycler);
        // The search runs on the keyboard search action, not on text change.
        key.setText("139000012");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 139000012 matches all twelve phones; the first page holds 10.
        StandIn.await(() -> rows.getAdapter().getItemCount() == 10);
        // the list stops at its last row: the next page of the same search comes
        StandIn.row(rows, 9);
        // setScrollState is private in RecyclerView, so reflection drives it from dragging to
        // idle, giving scroll listeners the state change they see when a real scroll stops.
        Method scrollState = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        scrollState.setAccessible(true);
        scrollState.invoke(rows, RecyclerView.SCROLL_STATE_DRAGGING);
        scrollState.invoke(rows, RecyclerView.SCROLL_STATE_IDLE);
        StandIn.await(() -> rows.getAdapter().getItemCount() == 12);

        // Only the user from i 15 has this phone.
        key.setText("13900001215");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the one match replaces the earlier rows
        StandIn.await(() -> rows.getAdapter().getItemCount() == 1);
    }
}
