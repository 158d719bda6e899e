/*
 * Drives the group-buy screens the way an organizer would, then checks what the server store
 * holds. The create test fills the name, times, address, sponsor and a three-person ticket across
 * several child screens. Each child's result is passed back to its parent by hand with
 * receiveResult. The edit test makes a group-buy through the API, opens it in the form and
 * releases it without opening the description; the stored introduction must be unchanged. A third
 * test checks that the entry-field choice dialog is as wide as the display.
 */
package com.cynelio.meetingshare.release.group;

import static com.cynelio.meetingshare.release.action.BuyTicketTest.next;
import static com.cynelio.meetingshare.release.action.ticket.SetUpTicketsTest.pick;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.RequestApi;
import com.cynelio.meetingshare.release.action.ReleaseActionActivity;
import com.cynelio.meetingshare.release.group.setting.GroupSettingActivity;
import com.cynelio.meetingshare.release.group.ticket.GroupTicketActivity;
import com.cynelio.meetingshare.release.map.SelectAddressActivity;
import com.cynelio.meetingshare.release.sponsor.list.MySponsorListActivity;
import com.cynelio.meetingshare.testing.StandIn;
import com.cynelio.meetingshare.tools.group.my.MyGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import server.StandInServer;

/** Job: the organizer creates a group-buy from "my group-buys": name, times, place, sponsor and a 3-person group ticket; an edit keeps what it did not touch. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseGroupTest {

    @Test
    public void createsAGroupBuyWithItsGroupTicket() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13822220004");
        // The sponsor is saved through the API before any screen opens, so the sponsor list later
        // holds exactly the one row the test waits for.
        RequestApi.Companion.getInstance().saveSponsor(RequestBody.create(MediaType.parse("application/json"),
                "{\"name\":\"拼团社\",\"tel\":\"13822220004\"}")).blockingFirst();
        MyGroupActivity my = Robolectric.buildActivity(MyGroupActivity.class).setup().get();
        my.findViewById(R.id.createGroupImage).performClick();
        ReleaseGroupActivity form = next(ReleaseGroupActivity.class);
        ((EditText) form.findViewById(R.id.groupMeetingName)).setText("三人拼团读书会");
        // pick(false) is called once for the end time and twice for the start time, in that order.
        form.findViewById(R.id.groupEndTimeArea).performClick();
        pick(false);
        form.findViewById(R.id.groupStartTime).performClick();
        pick(false);
        pick(false);

        form.findViewById(R.id.groupAddressArea).performClick();
        SelectAddressActivity map = next(SelectAddressActivity.class);
        ((EditText) map.findViewById(R.id.mapSearchEt)).setText("科技园2号");
        map.findViewById(R.id.set_location).performClick();
        // The address screen's result code and intent are delivered to the form as if the map
        // screen had just closed.
        shadowOf(form).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());

        form.findViewById(R.id.groupSponsorArea).performClick();
        MySponsorListActivity sponsors = next(MySponsorListActivity.class);
        RecyclerView rows = sponsors.findViewById(R.id.notCertifiedRecycler);
        // The sponsor list loads from the server in the background, so the row is tapped only
        // after it has been laid out.
        StandIn.await(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.checkBox).performClick();
        sponsors.findViewById(R.id.authBottomText).performClick();
        shadowOf(form).receiveResult(sponsors.getIntent(), shadowOf(sponsors).getResultCode(), shadowOf(sponsors).getResultIntent());
        // The sponsor's name on the form shows that the checked row came back through the list's
        // bottom button.
        assertEquals("拼团社", ((TextView) form.findViewById(R.id.groupSponsorView)).getText().toString());

        form.findViewById(R.id.groupSettingArea).performClick();
        GroupSettingActivity setting = next(GroupSettingActivity.class);
        setting.findViewById(R.id.groupSetTicketArea).performClick();
        GroupTicketActivity ticket = next(GroupTicketActivity.class);
        // Choosing the three-person type is what makes the stored ticket carry scale 3, checked
        // below.
        ticket.findViewById(R.id.ticketTypeOf3P).performClick();
        ((EditText) ticket.findViewById(R.id.setTicketName)).setText("三人票");
        ((EditText) ticket.findViewById(R.id.setTicketPrice)).setText("19.9");
        ((EditText) ticket.findViewById(R.id.setTicketSaleCount)).setText("9");
        ticket.findViewById(R.id.tv_btn_done).performClick();
        shadowOf(setting).receiveResult(ticket.getIntent(), shadowOf(ticket).getResultCode(), shadowOf(ticket).getResultIntent());
        // The settings screen is left with back; its result is then passed to the form, the same
        // way the ticket screen's result was passed to settings.
        setting.onBackPressed();
        shadowOf(form).receiveResult(setting.getIntent(), shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());

        // StandIn.added is given the spellgroups table and the release button, and returns the
        // group-buy row that the release adds.
        Map<String, Object> group = StandIn.added("spellgroups", form.findViewById(R.id.groupRelease));
        synchronized (server.store) {
            assertEquals("三人拼团读书会", group.get("meetingName"));
            Map<?, ?> stored = (Map<?, ?>) group.get("ticket");
            assertEquals(3, stored.get("scale"));
            assertEquals("三人票", stored.get("name"));
        }
    }

    @Test
    public void anEditKeepsTheDescriptionItDidNotOpen() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13822220005");
        int sid = RequestApi.Companion.getInstance().saveSponsor(RequestBody.create(MediaType.parse("application/json"),
                "{\"name\":\"拼团社\",\"tel\":\"13822220005\"}")).blockingFirst().getResult().getSid();
        // The current time is rounded down to a whole minute: 125,432 ms becomes 120,000. The
        // ticket end, the start and the end then fall one, two and three days later.
        long day = 24 * 3600 * 1000L, now = System.currentTimeMillis() / 60000 * 60000;
        int mid = RequestApi.Companion.getInstance().createSpellMeeting(RequestBody.create(MediaType.parse("application/json"),
                "{\"meetingName\":\"亲子烘焙拼团\",\"pic\":\"http://127.0.0.1/p.png\",\"introduction\":\"<p>一起做蛋糕</p>\","
                        + "\"tkendTime\":" + (now + day) + ",\"meetingStartTime\":" + (now + 2 * day) + ",\"meetingEndTime\":" + (now + 3 * day) + ","
                        + "\"address\":{\"provice\":\"广东省\",\"city\":\"深圳市\",\"dist\":\"南山区\",\"site\":\"海岸城\"},"
                        + "\"sponsors\":[{\"sid\":" + sid + ",\"name\":\"拼团社\"}],\"sid\":[" + sid + "],"
                        + "\"ticket\":{\"name\":\"三人票\",\"price\":59,\"amount\":9,\"scale\":3}}")).blockingFirst().getResult().getMid();
        // Passing the meeting id under ACTION_MID_INT opens the form for that existing group-buy
        // instead of a blank one.
        ReleaseGroupActivity form = Robolectric.buildActivity(ReleaseGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReleaseGroupActivity.class)
                .putExtra(ReleaseActionActivity.Companion.getACTION_MID_INT(), mid)).setup().get();
        // The name field fills only after the group-buy has loaded, so release is not tapped on a
        // half-filled form.
        StandIn.await(() -> "亲子烘焙拼团".equals(((EditText) form.findViewById(R.id.groupMeetingName)).getText().toString()));

        form.findViewById(R.id.groupRelease).performClick();
        // The test waits for a dialog to appear before it reads the store for the saved
        // introduction.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null);
        synchronized (server.store) {
            assertEquals("<p>一起做蛋糕</p>", server.store.findById("spellgroups", mid).get("introduction"));
        }
    }

    @Test
    public void theChoiceOfAnEntryFieldSpansTheScreenWidth() {
        // A fresh ReleaseGroupBean is enough for the settings screen to start; no server or login
        // is set up here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupSettingActivity.class)
                .putExtra(ReleaseGroupActivity.Companion.getPARAM_GROUP_MODEL(), new ReleaseGroupBean());
        GroupSettingActivity setting = Robolectric.buildActivity(GroupSettingActivity.class, intent).setup().get();
        setting.findViewById(R.id.groupAddEnterChoice).performClick();
        Dialog choices = ShadowDialog.getLatestDialog();
        // The dialog window's layout width must equal the display width in pixels.
        assertEquals(setting.getResources().getDisplayMetrics().widthPixels, choices.getWindow().getAttributes().width);
    }
}
