/*
 * Binds the single ticket-name text view of an AddTicketAdapter.AddTicketHolder for ButterKnife
 * and releases it on unbind.
 */
package com.cynelio.meetingshare.createevent.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class AddTicketAdapter$AddTicketHolder$$ViewBinder<T extends AddTicketAdapter.AddTicketHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws when the row layout has no view with this id.
    view = finder.findRequiredView(source, R.id.advset_free_ticket, "field 'advsetFreeTicket'");
    target.advsetFreeTicket = finder.castView(view, R.id.advset_free_ticket, "field 'advsetFreeTicket'");
  }

  @Override public void unbind(T target) {
    target.advsetFreeTicket = null;
  }
}
