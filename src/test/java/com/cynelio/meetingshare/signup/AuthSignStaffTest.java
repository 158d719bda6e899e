package com.cynelio.meetingshare.signup;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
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

import java.util.Map;

import server.StandInServer;

/** Job: check-in staff — the organiser authorises a registered phone for the event, and it appears in the list. */
@RunWith(RobolectricTestRunner.class)
public class AuthSignStaffTest {

    @Test
    public void theOrganiserAuthorisesAStaffPhone() {
        StandInServer server = StandIn.server();
        synchronized (server.store) {
            server.store.login("13900000112");
        }
        StandIn.login(RuntimeEnvironment.getApplication(), "13900000111");
        int mid = Events.publish(Events.form("签到授权会", 0));
        AuthSignActivity screen = Robolectric.buildActivity(AuthSignActivity.class,
                new Intent().putExtra(SignInActivity.Companion.getMID(), mid)).setup().get();
        Fragment staff = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof AuthSignUpFragment) staff = f;
        staff.getView().findViewById(R.id.addAuthSignTv).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.authSignPhoneEt)).setText("13900000112");
        ShadowDialog.getLatestDialog().findViewById(R.id.authSignTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.authSignConfirmTv).performClick();

        RecyclerView people = staff.getView().findViewById(R.id.authedPeopleRecycler);
        StandIn.await(() -> people.getAdapter() != null && people.getAdapter().getItemCount() == 1);
        synchronized (server.store) {
            Map<String, Object> auth = server.store.table("sign_auths").get(server.store.table("sign_auths").size() - 1);
            assertEquals("13900000112", auth.get("loginname"));
            assertEquals(mid, ((Number) auth.get("mid")).intValue());
        }
    }
}
