/*
 * Connects a CoverBaseFragment to its inflated layout. bind looks up the recycler and the swipe
 * layout by id and stores them in the fragment's fields, and unbind clears both fields when the
 * fragment's view is torn down.
 */
package com.cynelio.meetingshare.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class CoverBaseFragment$$ViewBinder<T extends com.cynelio.meetingshare.fragment.CoverBaseFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is not in the layout, so
    // binding never leaves these fields null.
    view = finder.findRequiredView(source, R.id.base_swipe_recycler, "field 'baseSwipeRecycler'");
    target.baseSwipeRecycler = finder.castView(view, R.id.base_swipe_recycler, "field 'baseSwipeRecycler'");
    view = finder.findRequiredView(source, R.id.base_swipe_layout, "field 'baseSwipeLayout'");
    target.baseSwipeLayout = finder.castView(view, R.id.base_swipe_layout, "field 'baseSwipeLayout'");
  }

  @Override
  public void unbind(T target) {
    target.baseSwipeRecycler = null;
    target.baseSwipeLayout = null;
  }
}
