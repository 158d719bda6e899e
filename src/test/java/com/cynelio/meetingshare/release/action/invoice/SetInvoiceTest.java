/*
 * Checks the invoice setting for an event with paid tickets. A draft with a 50-price ticket shows
 * the invoice row. Choosing both the normal and the special kind and saving must update the form's
 * label and publish invoiceFlag 3.
 */
package com.cynelio.meetingshare.release.action.invoice;

import static com.cynelio.meetingshare.release.action.BuyTicketTest.next;
import static com.cynelio.meetingshare.release.action.ticket.SetUpTicketsTest.draftForm;
import static com.cynelio.meetingshare.release.action.ticket.SetUpTicketsTest.publish;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.release.action.ReleaseActActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: for an event with paid tickets the organizer offers both invoice kinds on the invoice screen; the form publishes the choice. */
@RunWith(RobolectricTestRunner.class)
public class SetInvoiceTest {

    @Test
    public void chosenInvoiceKindsComeBackToTheFormAndArePublished() {
        // A ticket price of 50 makes the event paid, which is what makes the invoice row visible.
        ReleaseActActivity form = draftForm("13822220007", "插花课", 50);
        assertEquals(View.VISIBLE, form.findViewById(R.id.RaInvoiceLayout).getVisibility());
        form.findViewById(R.id.RaInvoiceLayout).performClick();
        SetInvoiceActivity invoice = next(SetInvoiceActivity.class);
        invoice.findViewById(R.id.normalInvoiceLayout).performClick();
        invoice.findViewById(R.id.specialInvoiceLayout).performClick();
        invoice.findViewById(R.id.tv_btn_done).performClick();
        // The invoice screen's result is handed back to the form against the intent that opened
        // it.
        shadowOf(form).receiveResult(invoice.getIntent(), shadowOf(invoice).getResultCode(), shadowOf(invoice).getResultIntent());
        // The expected label is read from the app's string resource, not written out.
        assertEquals(form.getString(R.string.act_ra_aa_str), ((TextView) form.findViewById(R.id.atInvoiceSetTv)).getText().toString());
        // With both kinds chosen, the published event carries invoiceFlag 3.
        assertEquals(3, publish(form).get("invoiceFlag"));
    }
}
