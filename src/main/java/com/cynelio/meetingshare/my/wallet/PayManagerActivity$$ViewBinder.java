/*
 * Fills the six view fields of a PayManagerActivity from a view hierarchy and clears them again.
 * bind looks up each id through the finder in the given source, casts the view to the field's
 * declared type and assigns it. The quoted field name only describes the view when the lookup or
 * the cast fails. unbind sets the same six fields to null, and the activity must not touch them
 * after that until they are bound again.
 */
package com.cynelio.meetingshare.my.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jungly.gridpasswordview.GridPasswordView;
import com.cynelio.meetingshare.R;

public class PayManagerActivity$$ViewBinder<T extends PayManagerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * PayManagerActivity triggers this through ButterKnife.bind in onCreate, before any of these
   * fields are read.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.set_password, "field 'setPassword'");
    target.setPassword = finder.castView(view, R.id.set_password, "field 'setPassword'");
    view = finder.findRequiredView(source, R.id.setpass_type, "field 'setpassType'");
    target.setpassType = finder.castView(view, R.id.setpass_type, "field 'setpassType'");
    view = finder.findRequiredView(source, R.id.set_password_again, "field 'setPasswordAgain'");
    target.setPasswordAgain = finder.castView(view, R.id.set_password_again, "field 'setPasswordAgain'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancelView'");
    target.cancelView = finder.castView(view, R.id.cancel, "field 'cancelView'");
    view = finder.findRequiredView(source, R.id.back, "field 'backView'");
    target.backView = finder.castView(view, R.id.back, "field 'backView'");
    view = finder.findRequiredView(source, R.id.set_pre_password, "field 'setPrePassword'");
    target.setPrePassword = finder.castView(view, R.id.set_pre_password, "field 'setPrePassword'");
  }

  @Override public void unbind(T target) {
    target.setPassword = null;
    target.setpassType = null;
    target.setPasswordAgain = null;
    target.cancelView = null;
    target.backView = null;
    target.setPrePassword = null;
  }
}
