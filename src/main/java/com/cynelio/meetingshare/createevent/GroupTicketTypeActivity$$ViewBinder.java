/*
 * Connects GroupTicketTypeActivity to its layout through ButterKnife. bind looks up the three
 * group-size check boxes and the name, price and count fields in source and stores them on the
 * target; unbind clears them again. Each check box also gets a click listener that forwards to
 * target.onClick, which lets ticking one box clear the other two. bind has to run before the
 * activity touches any of these fields, and after unbind they are null.
 */
package com.cynelio.meetingshare.createevent;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

public class GroupTicketTypeActivity$$ViewBinder<T extends GroupTicketTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from source, so
    // binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.type_twopeople, "field 'typeTwopeople' and method 'onClick'");
    target.typeTwopeople = finder.castView(view, R.id.type_twopeople, "field 'typeTwopeople'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
    // handled. The view passed on is the box itself, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.type_threepeople, "field 'typeThreepeople' and method 'onClick'");
    target.typeThreepeople = finder.castView(view, R.id.type_threepeople, "field 'typeThreepeople'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.type_fivepeople, "field 'typeFivepeople' and method 'onClick'");
    target.typeFivepeople = finder.castView(view, R.id.type_fivepeople, "field 'typeFivepeople'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gadv_ticket_name, "field 'gadvTicketName'");
    target.gadvTicketName = finder.castView(view, R.id.gadv_ticket_name, "field 'gadvTicketName'");
    view = finder.findRequiredView(source, R.id.gadv_ticket_price, "field 'gadvTicketPrice'");
    target.gadvTicketPrice = finder.castView(view, R.id.gadv_ticket_price, "field 'gadvTicketPrice'");
    view = finder.findRequiredView(source, R.id.gadv_ticket_count, "field 'gadvTicketCount'");
    target.gadvTicketCount = finder.castView(view, R.id.gadv_ticket_count, "field 'gadvTicketCount'");
  }

  /**
   * Drops the target's references to the views so they are not held past the layout's life.
   */
  @Override public void unbind(T target) {
    target.typeTwopeople = null;
    target.typeThreepeople = null;
    target.typeFivepeople = null;
    target.gadvTicketName = null;
    target.gadvTicketPrice = null;
    target.gadvTicketCount = null;
  }
}
