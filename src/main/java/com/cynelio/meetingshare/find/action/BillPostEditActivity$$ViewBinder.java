/*
 * Connects the bill-post edit screen's views to BillPostEditActivity's fields and sends taps on
 * the location text and the confirm button to the activity's onClick. bind looks up each view by
 * id and casts it to its field's type. The quoted description names the field or method in the
 * error ButterKnife raises when a required view is missing. unbind clears the four view fields and
 * leaves the click listeners on the views.
 */
package com.cynelio.meetingshare.find.action;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

public class BillPostEditActivity$$ViewBinder<T extends BillPostEditActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bill_reciever, "field 'billReciever'");
    target.billReciever = finder.castView(view, R.id.bill_reciever, "field 'billReciever'");
    view = finder.findRequiredView(source, R.id.bill_contact_way, "field 'billContactWay'");
    target.billContactWay = finder.castView(view, R.id.bill_contact_way, "field 'billContactWay'");
    view =
        finder.findRequiredView(source, R.id.bill_location, "field 'billLocation' and method 'onClick'");
    target.billLocation = finder.castView(view, R.id.bill_location, "field 'billLocation'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bill_detailed_address, "field 'billDetailedAddress'");
    target.billDetailedAddress =
        finder.castView(view, R.id.bill_detailed_address, "field 'billDetailedAddress'");
    // The confirm button is bound only for its click, so it gets no field and unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.bill_post_confirm, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.billReciever = null;
    target.billContactWay = null;
    target.billLocation = null;
    target.billDetailedAddress = null;
  }
}
