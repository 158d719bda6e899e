/*
 * Binds the history screen's recycler view to the activity's field by id, and throws if the layout
 * lacks it. unbind sets the field back to null.
 */
package com.cynelio.meetingshare.createevent.crowdfunding;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class LookHistoryActivity$$ViewBinder<T extends LookHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.history_recycler, "field 'historyRecycler'");
    target.historyRecycler = finder.castView(view, R.id.history_recycler, "field 'historyRecycler'");
  }

  @Override public void unbind(T target) {
    target.historyRecycler = null;
  }
}
