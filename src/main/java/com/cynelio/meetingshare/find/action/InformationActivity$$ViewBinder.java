/*
 * Connects InformationActivity's four view fields to the views in its layout and sends clicks on
 * the invoice area to the activity's onClick. bind finds each view by id through the finder, which
 * fails when a required view is absent, and casts it into the target's field. unbind sets the same
 * four fields back to null so the activity no longer holds the views.
 */
package com.cynelio.meetingshare.find.action;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

public class InformationActivity$$ViewBinder<T extends InformationActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder,
                   final T target,
                   Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.info_tickets, "field 'infoTickets'");
    target.infoTickets = finder.castView(view, R.id.info_tickets, "field 'infoTickets'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.bill_info_area, "field 'billInfoArea' and method 'onClick'");
    target.billInfoArea = finder.castView(view, R.id.bill_info_area, "field 'billInfoArea'");
    // Clicks pass through a debouncing listener to target.onClick, which tells views apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bill_info, "field 'billInfo'");
    target.billInfo = finder.castView(view, R.id.bill_info, "field 'billInfo'");
  }

  @Override
  public void unbind(T target) {
    target.infoTickets = null;
    target.submit = null;
    target.billInfoArea = null;
    target.billInfo = null;
  }
}
