/*
 * Connects AddTicketActivity to its layout. bind looks up seven views by id in source and casts
 * each into the matching field of the target. It also attaches click listeners to the two
 * sale-time views that forward to the target's onClick. unbind nulls the same seven fields, so
 * bind must run before any field is read, and the fields are null again after unbind.
 */
package com.cynelio.meetingshare.createevent;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

public class AddTicketActivity$$ViewBinder<T extends com.cynelio.meetingshare.createevent.AddTicketActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent from source, and the
    // description string names the field in that failure.
    view = finder.findRequiredView(source, R.id.ticket_name, "field 'ticketName'");
    target.ticketName = finder.castView(view, R.id.ticket_name, "field 'ticketName'");
    view = finder.findRequiredView(source, R.id.ticket_price, "field 'ticketPrice'");
    target.ticketPrice = finder.castView(view, R.id.ticket_price, "field 'ticketPrice'");
    view = finder.findRequiredView(source, R.id.ticket_sale_count, "field 'ticketSaleCount'");
    target.ticketSaleCount = finder.castView(view, R.id.ticket_sale_count, "field 'ticketSaleCount'");
    view = finder.findRequiredView(source, R.id.ticket_sale_starttime, "field 'ticketSaleStarttime' and method 'onClick'");
    target.ticketSaleStarttime = finder.castView(view, R.id.ticket_sale_starttime, "field 'ticketSaleStarttime'");
    // Both time views share target.onClick, which tells them apart by view id, and the debouncing
    // wrapper guards against repeated rapid clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ticket_sale_endtime, "field 'ticketSaleEndtime' and method 'onClick'");
    target.ticketSaleEndtime = finder.castView(view, R.id.ticket_sale_endtime, "field 'ticketSaleEndtime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ticket_max_sale, "field 'ticketMaxSale'");
    target.ticketMaxSale = finder.castView(view, R.id.ticket_max_sale, "field 'ticketMaxSale'");
    view = finder.findRequiredView(source, R.id.ticket_description, "field 'ticketDescription'");
    target.ticketDescription = finder.castView(view, R.id.ticket_description, "field 'ticketDescription'");
  }

  /**
   * The listeners set in bind stay on the views; only the field references are released.
   */
  @Override public void unbind(T target) {
    target.ticketName = null;
    target.ticketPrice = null;
    target.ticketSaleCount = null;
    target.ticketSaleStarttime = null;
    target.ticketSaleEndtime = null;
    target.ticketMaxSale = null;
    target.ticketDescription = null;
  }
}
