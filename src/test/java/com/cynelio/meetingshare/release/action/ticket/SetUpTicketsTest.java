/*
 * Holds the ticket-setup tests and the helpers other tests in this package tree import. draftForm
 * logs a user in, saves a one-ticket draft with the sponsor "手作社" through the API, and opens the
 * create form on it. pick confirms the open time-picker dialog. publish taps the publish button
 * and returns the stored event. confirmAndReturn finishes AddNewTicketActivity and carries its
 * result through SetUpTicketsActivity back to the form. The tests check that an added ticket is
 * published, and that a per-user limit survives turning the count unlimited.
 */
package com.cynelio.meetingshare.release.action.ticket;

import static com.cynelio.meetingshare.release.action.BuyTicketTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.RequestApi;
import com.cynelio.meetingshare.release.Events;
import com.cynelio.meetingshare.release.action.ReleaseActActivity;
import com.cynelio.meetingshare.release.action.ReleaseActionActivity;
import com.cynelio.meetingshare.release.action.ReleaseActionBean;
import com.cynelio.meetingshare.release.action.ticket.add.AddNewTicketActivity;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Job: from the create form the organizer adds a paid ticket on the ticket screen; the form publishes it. */
@RunWith(RobolectricTestRunner.class)
public class SetUpTicketsTest {

    /** Taps "确定" on the open time picker, at the picker's first time, or (latest) with every wheel at its end. */
    public static void pick(boolean latest) {
        // The picker dialog's content view holds a root whose child 0 is the button bar and whose
        // child 1 is the row of NumberPicker wheels.
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        // With latest false the loop does not run, so the wheels keep their first values; with
        // true, each wheel is set to its maximum.
        for (int i = 0; latest && i < wheels.getChildCount(); i++) {
            NumberPicker wheel = (NumberPicker) wheels.getChildAt(i);
            wheel.setValue(wheel.getMaxValue());
        }
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
    }

    /** The create form opened on a saved draft of a filled-in event (one ticket at this price), as the draft list opens it. */
    public static ReleaseActActivity draftForm(String phone, String name, double price) {
        StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), phone);
        ReleaseActionBean.ResultBean draft = Events.form(name, price);
        ReleaseActionBean.ResultBean.SponsorsBean sponsor = new ReleaseActionBean.ResultBean.SponsorsBean();
        // The draft carries one sponsor with sid 1, named "手作社", which the preview test later
        // expects to see.
        sponsor.setSid(1);
        sponsor.setName("手作社");
        sponsor.setLogo("");
        draft.setSponsors(Collections.singletonList(sponsor));
        // Saving without a mid goes through the draft path, and the response's draftsId identifies
        // the saved draft.
        int draftsId = RequestApi.Companion.getInstance().meetingAddOrEdit(RequestBody.create(MediaType.parse("application/json"),
                JSON.toJSONString(draft))).blockingFirst().getResult().getDraftsId();
        // The draft id and the list flag are the extras with which the form opens a draft, as the
        // draft list does.
        ReleaseActActivity form = Robolectric.buildActivity(ReleaseActActivity.class, new Intent()
                .putExtra(ReleaseActionActivity.Companion.getACTION_DRAFTID_INT(), draftsId)
                .putExtra(ReleaseActionActivity.Companion.getACTION_DRAFTID_LIST(), true)).setup().get();
        // The form loads the draft on its own; the helper waits until the title field shows the
        // name, so callers get a filled form.
        StandIn.await(() -> name.equals(((EditText) form.findViewById(R.id.RaActionNameEt)).getText().toString()));
        return form;
    }

    /** Publishes the form and returns the event the server stored. */
    public static Map<String, Object> publish(ReleaseActActivity form) {
        // StandIn.added is given the "meetings" table and the publish button; the returned map is
        // the event the server stored.
        return StandIn.added("meetings", form.findViewById(R.id.RaReleaseTv));
    }

    /** Sets the sale times, confirms the ticket and carries it back through the ticket screen to the form. */
    private static void confirmAndReturn(ReleaseActActivity form, SetUpTicketsActivity tickets, Intent asked, AddNewTicketActivity add) {
        add.findViewById(R.id.addTStartTimeLayout).performClick();
        // The start time is the picker's first time and the end time is every wheel at its end, so
        // the end comes after the start.
        pick(false);
        add.findViewById(R.id.addTEndTimeLayout).performClick();
        pick(true);
        add.findViewById(R.id.addTConfirmTv).performClick();
        // The add screen's result goes to the ticket screen, then the back press makes the ticket
        // screen set its own result for the form.
        shadowOf(tickets).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        tickets.onBackPressed();
        // The result reaches the form against the intent that started the ticket screen, kept by
        // the caller before the add screen opened.
        shadowOf(form).receiveResult(asked, shadowOf(tickets).getResultCode(), shadowOf(tickets).getResultIntent());
    }

    @Test
    public void addedTicketComesBackToTheFormAndIsPublished() {
        ReleaseActActivity form = draftForm("13822220003", "手作市集", 0);

        form.findViewById(R.id.RaTicketSetLayout).performClick();
        SetUpTicketsActivity tickets = next(SetUpTicketsActivity.class);
        Intent asked = tickets.getIntent();
        tickets.findViewById(R.id.ActTicketAddLayout).performClick();
        AddNewTicketActivity add = next(AddNewTicketActivity.class);
        ((EditText) add.findViewById(R.id.addTNameEt)).setText("VIP票");
        ((EditText) add.findViewById(R.id.addTPriceEt)).setText("99");
        confirmAndReturn(form, tickets, asked, add);
        assertEquals("已设置", ((TextView) form.findViewById(R.id.atTicketSetTv)).getText().toString());

        List<Map<String, Object>> stored = (List<Map<String, Object>>) publish(form).get("tickets");
        // Two tickets: the draft's own at index 0 and the added "VIP票" at index 1, priced 99.0.
        assertEquals(2, stored.size());
        assertEquals("VIP票", stored.get(1).get("name"));
        assertEquals(99.0, stored.get(1).get("price"));
    }

    @Test
    public void perUserLimitIsKeptWhenTheCountIsMadeUnlimited() {
        ReleaseActActivity form = draftForm("13822220008", "陶艺体验", 0);

        form.findViewById(R.id.RaTicketSetLayout).performClick();
        SetUpTicketsActivity tickets = next(SetUpTicketsActivity.class);
        Intent asked = tickets.getIntent();
        tickets.findViewById(R.id.ActTicketAddLayout).performClick();
        AddNewTicketActivity add = next(AddNewTicketActivity.class);
        ((EditText) add.findViewById(R.id.addTNameEt)).setText("体验票");
        ((EditText) add.findViewById(R.id.addTPriceEt)).setText("20");
        // The count limit is turned on with 2 and the per-user limit with 5; the count switch is
        // then tapped again, turning the count unlimited.
        add.findViewById(R.id.addTLimitNumStn).performClick();
        ((EditText) add.findViewById(R.id.addTCountNumEt)).setText("2");
        add.findViewById(R.id.addTLimitBuyStn).performClick();
        ((EditText) add.findViewById(R.id.addTLimitBuyCountNumEt)).setText("5");
        add.findViewById(R.id.addTLimitNumStn).performClick();
        confirmAndReturn(form, tickets, asked, add);
        // Result code 201 is what the add screen sets when the ticket is confirmed.
        assertEquals(201, shadowOf(add).getResultCode());

        Map<String, Object> stored = ((List<Map<String, Object>>) publish(form).get("tickets")).get(1);
        assertEquals("体验票", stored.get("name"));
        // An unlimited count is stored as -1, while the per-user limit of 5 is kept; both come
        // back as Long values.
        assertEquals(-1L, stored.get("amount"));
        assertEquals(5L, stored.get("maxCount"));
    }
}
