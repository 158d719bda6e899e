/*
 * On bind, looks up the required view with id changepetname and casts it into the activity's
 * changepetname field, failing through the finder if it is absent; unbind nulls the field again.
 */
package com.cynelio.meetingshare.my.personalinfo;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class ChangePetNameActivity$$ViewBinder<T extends ChangePetNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.changepetname, "field 'changepetname'");
    target.changepetname = finder.castView(view, R.id.changepetname, "field 'changepetname'");
  }

  @Override public void unbind(T target) {
    target.changepetname = null;
  }
}
