/*
 * Fills ActTagActivity's tagRecycler and otherTagFlow fields by view id when
 * ButterKnife.bind(this) runs in onCreate, and sets both fields back to null on unbind. A required
 * view that is missing makes binding fail with the field name in the message.
 */
package com.cynelio.meetingshare.createevent;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;
import com.zhy.view.flowlayout.FlowLayout;

public class ActTagActivity$$ViewBinder<T extends ActTagActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tag_recycler, "field 'tagRecycler'");
    target.tagRecycler = finder.castView(view, R.id.tag_recycler, "field 'tagRecycler'");
    view = finder.findRequiredView(source, R.id.other_tag_flow, "field 'otherTagFlow'");
    target.otherTagFlow = finder.castView(view, R.id.other_tag_flow, "field 'otherTagFlow'");
  }

  @Override
  public void unbind(T target) {
    target.tagRecycler = null;
    target.otherTagFlow = null;
  }
}
