/*
 * Connects ForgotPassActivity's view fields and click handling to an inflated layout through
 * ButterKnife's generated-binding path. bind looks up each view by id and casts it into the
 * matching field on the target. It also attaches click listeners to the get-code and confirm
 * views. unbind clears the same eight fields so the target stops holding views after teardown.
 * bind must run before the target touches any of these fields.
 */
package com.cynelio.meetingshare.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

public class ForgotPassActivity$$ViewBinder<T extends ForgotPassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source; the quoted description only feeds
    // that error message and the cast error.
    view = finder.findRequiredView(source, R.id.phone_login_back_icon, "field 'phoneLoginBackIcon'");
    target.phoneLoginBackIcon = finder.castView(view, R.id.phone_login_back_icon, "field 'phoneLoginBackIcon'");
    view = finder.findRequiredView(source, R.id.phone_login_toolbar, "field 'phoneLoginToolbar'");
    target.phoneLoginToolbar = finder.castView(view, R.id.phone_login_toolbar, "field 'phoneLoginToolbar'");
    view = finder.findRequiredView(source, R.id.resetnumber, "field 'resetnumber'");
    target.resetnumber = finder.castView(view, R.id.resetnumber, "field 'resetnumber'");
    view = finder.findRequiredView(source, R.id.reset_messege, "field 'resetMessege'");
    target.resetMessege = finder.castView(view, R.id.reset_messege, "field 'resetMessege'");
    view = finder.findRequiredView(source, R.id.reset_getmessege, "field 'resetGetmessege' and method 'onClick'");
    target.resetGetmessege = finder.castView(view, R.id.reset_getmessege, "field 'resetGetmessege'");
    // Both click listeners forward to the one target.onClick, which tells the two views apart by
    // id; the debouncing base class drops rapid repeat taps before doClick is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reset_password, "field 'resetPassword'");
    target.resetPassword = finder.castView(view, R.id.reset_password, "field 'resetPassword'");
    view = finder.findRequiredView(source, R.id.reset_password_again, "field 'resetPasswordAgain'");
    target.resetPasswordAgain = finder.castView(view, R.id.reset_password_again, "field 'resetPasswordAgain'");
    view = finder.findRequiredView(source, R.id.reset_makesure, "field 'resetMakesure' and method 'onClick'");
    target.resetMakesure = finder.castView(view, R.id.reset_makesure, "field 'resetMakesure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields bind set; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.phoneLoginBackIcon = null;
    target.phoneLoginToolbar = null;
    target.resetnumber = null;
    target.resetMessege = null;
    target.resetGetmessege = null;
    target.resetPassword = null;
    target.resetPasswordAgain = null;
    target.resetMakesure = null;
  }
}
