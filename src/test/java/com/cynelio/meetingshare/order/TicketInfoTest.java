/*
 * Opens TicketDetailActivity on a ticket placed straight into server.store with two required
 * questions: a type-0 name field and a type-1 phone field. It types answers into the form's
 * RecyclerView rows and saves twice. The first save, with a five-digit phone, must end in the
 * refusal toast. The second, with an eleven-digit number, must switch the title to the info
 * heading, show ticketFillInfoRecycler, and leave name and tel on the stored ticket map. answer
 * lays the list out before it reaches a row, and save's second click needs the dialog its first
 * click opened.
 */
package com.cynelio.meetingshare.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.home.Events;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer;

/** Filling in a ticket's holder: a wrong phone number is refused before saving; the saved answers are kept and then shown as the ticket's info. */
@RunWith(RobolectricTestRunner.class)
public class TicketInfoTest {

    /**
     * Builds one question entry in the shape the ticket's list holds: an empty answer, isrequire 1
     * and the given type. LinkedHashMap keeps the keys in the order they are put.
     */
    private static Map<String, Object> field(String name, int type) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("fieldName", name);
        f.put("answer", "");
        f.put("isrequire", 1);
        f.put("type", type);
        return f;
    }

    private static void answer(RecyclerView form, int position, String text) {
        // findViewHolderForAdapterPosition only finds holders of laid-out rows, so without measure
        // and layout it can return null and the cast below throws. The width is exactly 720; a
        // height spec of 0 is UNSPECIFIED, so the list takes its rows' own height.
        form.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        form.layout(0, 0, 720, form.getMeasuredHeight());
        ((EditText) form.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_ticketValue)).setText(text);
    }

    /**
     * The confirm click goes to the latest dialog, so that dialog must be the one the save click
     * just opened; with no dialog, getLatestDialog gives null and the second click throws.
     */
    private static void save(TicketDetailActivity a) {
        a.findViewById(R.id.editTicketFillInfoTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.noLogOffTv).performClick(); // "确认"
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aWrongPhoneIsRefusedAndTheAnswersAreSaved() {
        // The event and ticket are written into the store directly rather than published through
        // the app, holding the store's monitor while the two questions are added.
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13844440004");
        Map<String, Object> ticket;
        synchronized (server.store) {
            Map<String, Object> event = Events.event(server.store, "书法体验课", "北京市", 0);
            ticket = Events.ticket(server.store, server.store.users.get("13844440004"), event);
            ((List<Object>) ticket.get("list")).add(field("姓名", 0));
            ((List<Object>) ticket.get("list")).add(field("手机号", 1));
        }
        // as the received-tickets tab opens a ticket
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketDetailActivity.class)
                .putExtra("ticketId", (Integer) ticket.get("id")).putExtra("ticketIndex", 0);
        // setup() takes the activity through create, start and resume so it loads the ticket. The
        // title then tells which mode the screen is in: the fill-in heading before saving, the
        // info heading after.
        TicketDetailActivity a = Robolectric.buildActivity(TicketDetailActivity.class, intent).setup().get();
        TextView title = a.findViewById(R.id.ticketTillContentTv);
        StandIn.await(() -> "填写门票信息".equals(title.getText().toString()));
        RecyclerView form = a.findViewById(R.id.editTicketFillInfoRecycler);
        answer(form, 0, "张三");
        // Positions 0 and 1 follow the order the fields were added. Five digits is the case the
        // phone check must refuse.
        answer(form, 1, "12345");
        save(a);
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());

        // Only the phone row is retyped. The name saved below is the one typed before the refused
        // save, so it has to survive that refusal in its EditText.
        answer(form, 1, "13844440004");
        save(a);
        StandIn.await(() -> "门票信息".equals(title.getText().toString()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ticketFillInfoRecycler).getVisibility());
        // The answers land on the same map the test created, under name and tel, which is why the
        // test keeps the ticket reference.
        synchronized (server.store) {
            assertEquals("张三", ticket.get("name"));
            assertEquals("13844440004", ticket.get("tel"));
        }
    }
}
