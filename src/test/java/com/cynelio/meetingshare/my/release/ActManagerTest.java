/*
 * Exercises ActManagerActivity and SendMessegeActivity with the StandInServer, whose routes are
 * replaced per test with the on method. The first test makes the stop-sign-up request fail and
 * checks that a second tap opens a fresh confirm dialog. The second test lets the send request
 * reach the server only after the screen has been destroyed, and checks that no toast appears.
 * Both screens get the event id 7 through intent extras.
 */
package com.cynelio.meetingshare.my.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.ReleaseModel;
import com.cynelio.meetingshare.my.release.messege.SendMessegeActivity;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

import server.StandInServer;

/** Manage screen of a published event: stopping its sign-up; its message screen. */
@RunWith(RobolectricTestRunner.class)
public class ActManagerTest {

    @Test
    public void aRefusedStopLeavesTheEventOpenAndCanBeTriedAgain() {
        // Every stop request fails with this message, which the screen is expected to show as a
        // toast.
        StandIn.server().on("POST", "stop/meeting/apply", req -> {
            throw new StandInServer.ApiError("停止报名失败");
        });
        ReleaseModel.ResultBean event = new ReleaseModel.ResultBean();
        event.setMid(7);
        event.setMeetingname("茶艺课");
        event.setMeetingtype(0);
        event.setMeetingstatus(1);
        // The rental is set to zero so the bean has a value there when the screen reads it.
        event.setRental(BigDecimal.ZERO);
        ActManagerActivity manage = Robolectric.buildActivity(ActManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActManagerActivity.class).putExtra("params_edit_act_data", event)).setup().get();

        manage.findViewById(R.id.act_manager_stop).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.positive).performClick();
        // The toast carries the server's error text; the request completes asynchronously, hence
        // the wait.
        StandIn.await(() -> "停止报名失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        manage.findViewById(R.id.act_manager_stop).performClick();
        // A second tap builds a new confirm dialog instead of reusing the first, and it is
        // showing, so stopping can be tried again.
        assertNotSame(ask, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("停止报名失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMessageSentJustBeforeLeavingShowsNoNetworkError() {
        // Set by the route handler, so the test knows the request reached the server even though
        // the screen is gone.
        AtomicBoolean sent = new AtomicBoolean();
        StandIn.server().on("POST", "send/notification", req -> {
            sent.set(true);
            return null;
        });
        ActivityController<SendMessegeActivity> screen = Robolectric.buildActivity(SendMessegeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SendMessegeActivity.class).putExtra("mid", 7).putExtra("enrollment", 2)).setup();
        StandIn.await(() -> true);
        // Clears toasts raised while the screen started, so the final check sees only toasts that
        // follow the send.
        ShadowToast.reset();

        ((EditText) screen.get().findViewById(R.id.notify_msg_edit)).setText("今晚7点集合");
        screen.get().findViewById(R.id.notify_send_btn).performClick();
        // the user leaves before the reply arrives
        screen.pause().stop().destroy();
        // The send is only checked once it has reached the server, which happens after the screen
        // was destroyed.
        StandIn.await(sent::get);
        // No toast appears at all, not even a network error for a reply that arrived after the
        // screen was destroyed.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
