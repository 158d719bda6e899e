/*
 * Tests the manage screen reached from the user's published events, under Robolectric. manageFirst
 * waits for the first row of MyNewReleaseActivity, taps it, and builds GroupManagerActivity from
 * the started intent using peek. The intent therefore stays queued, and the caller can still take
 * it with getNextStartedActivity to deliver a result later. The tests publish events through
 * Events, edit stored rows directly under the store's lock, and after each confirmed dialog check
 * both the screen's labels and the StandIn server's store.
 */
package com.cynelio.meetingshare.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.mine.release.MyNewReleaseActivity;
import com.cynelio.meetingshare.release.Events;
import com.cynelio.meetingshare.release.action.EditEventTest;
import com.cynelio.meetingshare.release.action.ReleaseActActivity;
import com.cynelio.meetingshare.release.action.ReleaseActionBean;
import com.cynelio.meetingshare.testing.StandIn;
import com.cynelio.meetingshare.tools.group.manage.GroupManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import server.StandInServer;

/**
 * My published events: an event opened from the list has its promotion review cancelled and is deleted
 * (the list then shows none); republishing opens the create screen filled in and publishes a new event starting now.
 */
@RunWith(RobolectricTestRunner.class)
public class MyReleaseManageTest {

    /** Starts the list, taps its first row and starts the manage screen it opens. */
    private static GroupManagerActivity manageFirst(MyNewReleaseActivity list) {
        RecyclerView rows = list.findViewById(R.id.myAllReleaseRecycler);
        // A holder for position 0 exists only once the list has loaded and laid out a row.
        StandIn.await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relealseActLayout).performClick();
        // peek leaves the intent queued, unlike getNextStartedActivity.
        Intent open = shadowOf(list).peekNextStartedActivity();
        return Robolectric.buildActivity(GroupManagerActivity.class, open).setup().get();
    }

    @Test
    public void reviewIsCancelledAndEventDeleted() {
        StandInServer server = StandIn.server();
        MineLogin.login("13833330011");
        ReleaseActionBean.ResultBean form = Events.form("茶艺课", 0);
        form.setIsOpen(0);
        // The event is published closed and then edited in the store to isOpen 1 and authStatus 0,
        // the state the manage screen labels 取消推广.
        int mid = Events.publish(form);
        Map<String, Object> stored;
        synchronized (server.store) {
            stored = server.store.findById("meetings", mid);
            stored.put("isOpen", 1);
            stored.put("authStatus", 0);
        }
        MyNewReleaseActivity list = Robolectric.buildActivity(MyNewReleaseActivity.class).setup().get();
        GroupManagerActivity manage = manageFirst(list);
        // The intent is taken here so that the list can later be given the result for it.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("取消推广", ((TextView) manage.findViewById(R.id.gmExtendTv)).getText().toString());

        manage.findViewById(R.id.gmExtendLayout).performClick();
        // This dialog also confirms through a button with the id doneLogOffTv.
        ShadowDialog.getLatestDialog().findViewById(R.id.doneLogOffTv).performClick();
        StandIn.await(() -> "申请推广".contentEquals(((TextView) manage.findViewById(R.id.gmExtendTv)).getText()));
        // The map fetched before the change is read again: after the cancel, isOpen 0 and
        // authStatus -1 are expected.
        assertEquals(0, stored.get("isOpen"));
        assertEquals(-1, stored.get("authStatus"));

        manage.findViewById(R.id.gmDelActTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.AMDoneTv).performClick();
        // Deleting finishes the manage screen, after which the row must be gone from the store.
        StandIn.await(manage::isFinishing);
        assertTrue(server.store.findById("meetings", mid) == null);
        // The list receives RESULT_OK for the manage request and is then expected to show its
        // no-data layout.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, null);
        StandIn.await(() -> list.findViewById(R.id.allRelNoDataLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void republishOpensTheFilledFormAndPublishesANewEvent() {
        StandInServer server = StandIn.server();
        MineLogin.login("13833330012");
        // EditEventTest.sponsored supplies the event's form; only the name is checked afterwards.
        int mid = Events.publish(EditEventTest.sponsored("木工坊"));
        GroupManagerActivity manage = manageFirst(Robolectric.buildActivity(MyNewReleaseActivity.class).setup().get());

        manage.findViewById(R.id.gmAgainActLayout).performClick();
        // The republish tap starts ReleaseActActivity, which is built from that intent.
        ReleaseActActivity again = Robolectric.buildActivity(ReleaseActActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        EditText name = again.findViewById(R.id.RaActionNameEt);
        // The tag list's adapter is awaited along with the name, so the form has finished loading
        // before it is published.
        StandIn.await(() -> "木工坊".equals(name.getText().toString())
                && ((RecyclerView) again.findViewById(R.id.RaTagRecycler)).getAdapter() != null);
        TextView release = again.findViewById(R.id.RaReleaseTv);
        assertEquals("再次发布", release.getText().toString());
        // The meetings row that the release button adds is read back for checking.
        Map<String, Object> added = StandIn.added("meetings", release);
        synchronized (server.store) {
            assertEquals("木工坊", added.get("meetingName"));
            // The new start must be more than an hour before the original event's start, showing
            // that the start time was not copied over.
            assertTrue((Long) added.get("meetingStartTime") < (Long) server.store.findById("meetings", mid).get("meetingStartTime") - 3_600_000L);
        }
    }
}
