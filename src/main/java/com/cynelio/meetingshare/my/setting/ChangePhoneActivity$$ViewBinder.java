/*
 * Connects ChangePhoneActivity to its layout by storing four views, found by resource id, in the
 * target's fields. It attaches no listeners, leaving those to the activity, and unbind nulls all
 * four fields.
 */
package com.cynelio.meetingshare.my.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class ChangePhoneActivity$$ViewBinder<T extends ChangePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is absent, so the layout must contain all four views.
    view = finder.findRequiredView(source, R.id.clear_enter, "field 'clearEnter'");
    target.clearEnter = finder.castView(view, R.id.clear_enter, "field 'clearEnter'");
    view = finder.findRequiredView(source, R.id.enter_phonenumber, "field 'enterPhonenumber'");
    target.enterPhonenumber = finder.castView(view, R.id.enter_phonenumber, "field 'enterPhonenumber'");
    view = finder.findRequiredView(source, R.id.phonewill, "field 'phonewill'");
    target.phonewill = finder.castView(view, R.id.phonewill, "field 'phonewill'");
    // The view with id changephone_next_step becomes the field nextStep.
    view = finder.findRequiredView(source, R.id.changephone_next_step, "field 'nextStep'");
    target.nextStep = finder.castView(view, R.id.changephone_next_step, "field 'nextStep'");
  }

  @Override public void unbind(T target) {
    target.clearEnter = null;
    target.enterPhonenumber = null;
    target.phonewill = null;
    target.nextStep = null;
  }
}
