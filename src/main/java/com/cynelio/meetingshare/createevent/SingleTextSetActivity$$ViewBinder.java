/*
 * Connects SingleTextSetActivity's switch and text field to their layout views. bind looks up each
 * required view by id in the source, casts it and stores it on the target. unbind sets both fields
 * back to null so the target no longer holds the views.
 */
package com.cynelio.meetingshare.createevent;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class SingleTextSetActivity$$ViewBinder<T extends com.cynelio.meetingshare.createevent.SingleTextSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not found, and the quoted description names the missing
    // field in that error.
    view = finder.findRequiredView(source, R.id.switch_btn, "field 'switchBtn'");
    target.switchBtn = finder.castView(view, R.id.switch_btn, "field 'switchBtn'");
    view = finder.findRequiredView(source, R.id.getSingleTitle, "field 'getSingleTitle'");
    target.getSingleTitle = finder.castView(view, R.id.getSingleTitle, "field 'getSingleTitle'");
  }

  @Override
  public void unbind(T target) {
    target.switchBtn = null;
    target.getSingleTitle = null;
  }
}
