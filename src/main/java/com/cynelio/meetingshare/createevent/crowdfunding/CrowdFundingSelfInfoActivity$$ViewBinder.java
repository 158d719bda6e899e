/*
 * Binds the activity's four required views into its fields by resource id and wires the submit
 * view to the activity's click handler; unbind releases the same views.
 */
package com.cynelio.meetingshare.createevent.crowdfunding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

public class CrowdFundingSelfInfoActivity$$ViewBinder<T extends CrowdFundingSelfInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.crowdfunding_self_name_et, "field 'crowdfundingSelfNameEt'");
    target.crowdfundingSelfNameEt = finder.castView(view, R.id.crowdfunding_self_name_et, "field 'crowdfundingSelfNameEt'");
    view = finder.findRequiredView(source, R.id.crowdfunding_self_id_et, "field 'crowdfundingSelfIdEt'");
    target.crowdfundingSelfIdEt = finder.castView(view, R.id.crowdfunding_self_id_et, "field 'crowdfundingSelfIdEt'");
    view = finder.findRequiredView(source, R.id.crowdfunding_self_phone_et, "field 'crowdfundingSelfPhoneEt'");
    target.crowdfundingSelfPhoneEt = finder.castView(view, R.id.crowdfunding_self_phone_et, "field 'crowdfundingSelfPhoneEt'");
    // One lookup serves both the nextTv field and the click handler, so a layout without this id
    // fails here for both.
    view = finder.findRequiredView(source, R.id.crowd_self_info_submit, "field 'nextTv' and method 'onClick'");
    target.nextTv = finder.castView(view, R.id.crowd_self_info_submit, "field 'nextTv'");
    // The debouncing listener drops rapid repeat taps, so one burst of taps yields a single
    // target.onClick() call and at most one submit request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the four fields set in bind, so the activity holds no views after unbinding.
    target.crowdfundingSelfNameEt = null;
    target.crowdfundingSelfIdEt = null;
    target.crowdfundingSelfPhoneEt = null;
    target.nextTv = null;
  }
}
