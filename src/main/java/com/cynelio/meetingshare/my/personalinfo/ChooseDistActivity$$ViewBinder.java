/*
 * On bind, looks up the required view with id distList and casts it into the activity's distList
 * field, failing through the finder if absent; unbind nulls it.
 */
package com.cynelio.meetingshare.my.personalinfo;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class ChooseDistActivity$$ViewBinder<T extends ChooseDistActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.distList, "field 'distList'");
    target.distList = finder.castView(view, R.id.distList, "field 'distList'");
  }

  @Override public void unbind(T target) {
    target.distList = null;
  }
}
