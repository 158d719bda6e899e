/*
 * Binds MoreMeetingActivity's recyclerView field to the view with id recyclerView, failing with
 * the field name if the layout lacks it, and sets the field to null on unbind.
 */
package com.cynelio.meetingshare.find.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class MoreMeetingActivity$$ViewBinder<T extends MoreMeetingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
