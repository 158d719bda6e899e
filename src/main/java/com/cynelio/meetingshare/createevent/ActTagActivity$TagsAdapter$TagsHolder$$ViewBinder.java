/*
 * Fills TagsHolder.tagsTv from the tags_tv view when the holder constructor calls
 * ButterKnife.bind(this, view), and sets it back to null on unbind. A missing view makes binding
 * fail with the field name in the message.
 */
package com.cynelio.meetingshare.createevent;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class ActTagActivity$TagsAdapter$TagsHolder$$ViewBinder<T extends ActTagActivity.TagsAdapter.TagsHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tags_tv, "field 'tagsTv'");
    target.tagsTv = finder.castView(view, R.id.tags_tv, "field 'tagsTv'");
  }

  @Override
  public void unbind(T target) {
    target.tagsTv = null;
  }
}
