/*
 * Connects the ticket-selection screen's views to ChoseTicketsActivity's fields. It sends taps on
 * the next-step button to the activity's onClick through a debouncing listener, so rapid repeat
 * taps are ignored. unbind clears the three fields.
 */
package com.cynelio.meetingshare.find.action;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

public class ChoseTicketsActivity$$ViewBinder<T extends ChoseTicketsActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The next-step view is both stored in a field and given a click listener, because the
    // activity later changes its background and clickability.
    view = finder.findRequiredView(source, R.id.ticket_nextstep, "field 'ticketNextstep' and method 'onClick'");
    target.ticketNextstep = finder.castView(view, R.id.ticket_nextstep, "field 'ticketNextstep'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.normalticket_price, "field 'normalPrice'");
    target.normalPrice = finder.castView(view, R.id.normalticket_price, "field 'normalPrice'");
    view = finder.findRequiredView(source, R.id.chooseticket_list, "field 'chooseticketList'");
    target.chooseticketList = finder.castView(view, R.id.chooseticket_list, "field 'chooseticketList'");
  }

  @Override
  public void unbind(T target) {
    target.ticketNextstep = null;
    target.normalPrice = null;
    target.chooseticketList = null;
  }
}
