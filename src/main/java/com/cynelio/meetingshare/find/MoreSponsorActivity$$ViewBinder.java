/*
 * Binds the activity's recyclerView field to the view with the same id and fails when that view is
 * missing. unbind clears the field again. ButterKnife.bind in the activity uses this binder.
 */
package com.cynelio.meetingshare.find;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class MoreSponsorActivity$$ViewBinder<T extends com.cynelio.meetingshare.find.MoreSponsorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
