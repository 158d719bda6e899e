/*
 * Connects a ticket row's three text views to the holder's fields by id, and clears those fields
 * again on unbind. ButterKnife.bind calls bind with the row view as the source, and each lookup
 * fails with the quoted field name if the layout lacks that id.
 */
package com.cynelio.meetingshare.find.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class TicketInfoAdapter$TicketInfoHolder$$ViewBinder<T extends TicketInfoAdapter.TicketInfoHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ticket_name, "field 'ticketName'");
    target.ticketName = finder.castView(view, R.id.ticket_name, "field 'ticketName'");
    view = finder.findRequiredView(source, R.id.ticket_price, "field 'ticketPrice'");
    target.ticketPrice = finder.castView(view, R.id.ticket_price, "field 'ticketPrice'");
    view = finder.findRequiredView(source, R.id.ticket_nosalecount, "field 'ticketNosalecount'");
    target.ticketNosalecount = finder.castView(view, R.id.ticket_nosalecount, "field 'ticketNosalecount'");
  }

  /**
   * Only the holder's references are dropped; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.ticketName = null;
    target.ticketPrice = null;
    target.ticketNosalecount = null;
  }
}
