/*
 * Covers assist check-in. setUp puts into the server store an event owned by a second user and an
 * authorisation row letting the logged-in user help with its check-in. One test opens the list of
 * authorised events and follows its button to ActionHelpSignActivity; the other cancels the
 * authorisation and calls the API client directly to see the event drop out and check-in refused.
 */
package com.cynelio.meetingshare.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.RequestApi;
import com.cynelio.meetingshare.signup.bean.SignHelpMeetingListBean;
import com.cynelio.meetingshare.tools.group.manage.signin.SignBean;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import java.util.Map;

import server.StandInServer;

/** Job: assist check-in — the events a user is authorised for are listed and open the assist screen; a cancelled authorisation hides the event. */
@RunWith(RobolectricTestRunner.class)
public class AssistSignTest {
    private StandInServer server;
    /**
     * The very map stored in sign_auths, so a test can change isCancel in place.
     */
    private Map<String, Object> auth;
    private int mid;

    @Before
    public void setUp() {
        server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13900000011");
        synchronized (server.store) {
            // Clearing sign_auths first leaves only the row made below, which the list count of 1
            // relies on.
            server.store.table("sign_auths").clear();
            Map<String, Object> meeting = new HashMap<>();
            // store.login registers the second phone and userOf gives its user, whose uid owns the
            // event; the helper is not the owner.
            meeting.put("uid", server.store.userOf(server.store.login("13900000012")).get("uid"));
            meeting.put("meetingName", "年会签到");
            // insert returns the stored row with its new id.
            mid = (Integer) server.store.insert("meetings", meeting).get("id");
            auth = new HashMap<>();
            auth.put("mid", mid);
            auth.put("uid", server.store.users.get("13900000011").get("uid"));
            auth.put("loginname", "13900000011");
            auth.put("isCancel", 0);
            // authorizeTime is the current time in milliseconds, kept as a string.
            auth.put("authorizeTime", String.valueOf(System.currentTimeMillis()));
            server.store.insert("sign_auths", auth);
        }
    }

    /**
     * The activity is handed back through the one-element array because the method returns the
     * RecyclerView.
     */
    private RecyclerView openList(ActionHelpSignListActivity[] out) {
        out[0] = Robolectric.buildActivity(ActionHelpSignListActivity.class).setup().get();
        return out[0].findViewById(R.id.actionSignRecycler);
    }

    @Test
    public void anAuthorisedEventOpensTheAssistScreen() {
        ActionHelpSignListActivity[] list = new ActionHelpSignListActivity[1];
        RecyclerView recycler = openList(list);
        StandIn.await(() -> recycler.getAdapter().getItemCount() == 1);
        // measure and layout create the row views that getChildAt reads.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        assertEquals("年会签到", ((TextView) recycler.getChildAt(0).findViewById(R.id.authActNameTv)).getText().toString());
        recycler.getChildAt(0).findViewById(R.id.beginSignTv).performClick();
        Intent next = shadowOf(list[0]).getNextStartedActivity();
        assertEquals(ActionHelpSignActivity.class.getName(), next.getComponent().getClassName());
        // The assist screen gets the event id under the MID extra.
        assertEquals(mid, next.getIntExtra("MID", 0));
    }

    @Test
    public void aCancelledAuthorisationNeitherListsNorSigns() {
        synchronized (server.store) {
            // The live row is changed under the lock; no screen is opened in this test.
            auth.put("isCancel", 1);
        }
        // Page 1 of the helper's events is asked for directly and reports a total of 0.
        SignHelpMeetingListBean list = RequestApi.Companion.getInstance().signHelperMeetingList(1).blockingFirst();
        assertEquals(0, list.getTotal());
        // A check-in for the same event with any code is refused with this message.
        SignBean sign = RequestApi.Companion.getInstance().sign(RequestBody.create(MediaType.parse("application/json"),
                "{\"mid\":" + mid + ",\"code\":\"X\"}")).blockingFirst();
        assertFalse(sign.isSuccess());
        assertEquals("您没有该活动的签到权限", sign.getMsg());
    }
}
