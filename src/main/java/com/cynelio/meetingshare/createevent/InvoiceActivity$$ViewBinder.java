/*
 * Connects InvoiceActivity to its layout through ButterKnife. bind stores the two invoice check
 * boxes and the two row areas on the target, and unbind sets all four to null. Only the row areas
 * get click listeners, which forward to target.onClick; taps there are what toggle the boxes in
 * the activity.
 */
package com.cynelio.meetingshare.createevent;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

public class InvoiceActivity$$ViewBinder<T extends InvoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.normal_tips, "field 'normalTips'");
    target.normalTips = finder.castView(view, R.id.normal_tips, "field 'normalTips'");
    view = finder.findRequiredView(source, R.id.addmoney_tips, "field 'addmoneyTips'");
    target.addmoneyTips = finder.castView(view, R.id.addmoney_tips, "field 'addmoneyTips'");
    // The message names both the field and onClick, since this one lookup serves the field and the
    // listener.
    view = finder.findRequiredView(source, R.id.normalbill_plus_area, "field 'normalBillPlusArea' and method 'onClick'");
    target.normalBillPlusArea = finder.castView(view, R.id.normalbill_plus_area, "field 'normalBillPlusArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.billvip_plus_area, "field 'vipBillPlusArea' and method 'onClick'");
    target.vipBillPlusArea = finder.castView(view, R.id.billvip_plus_area, "field 'vipBillPlusArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every bound reference, so the activity must not use these views after unbinding.
   */
  @Override public void unbind(T target) {
    target.normalTips = null;
    target.addmoneyTips = null;
    target.normalBillPlusArea = null;
    target.vipBillPlusArea = null;
  }
}
