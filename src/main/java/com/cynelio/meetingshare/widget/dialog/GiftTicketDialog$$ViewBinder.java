/*
 * Butter Knife binder for GiftTicketDialog. bind finds the required hint_tv view in source, casts
 * it and assigns it to hintTv. unbind clears that field again so the view is not held.
 */
package com.cynelio.meetingshare.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class GiftTicketDialog$$ViewBinder<T extends GiftTicketDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hint_tv, "field 'hintTv'");
    target.hintTv = finder.castView(view, R.id.hint_tv, "field 'hintTv'");
  }

  @Override
  public void unbind(T target) {
    target.hintTv = null;
  }
}
