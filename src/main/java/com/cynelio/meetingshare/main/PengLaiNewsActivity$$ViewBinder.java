/*
 * Binds PengLaiNewsActivity's two views for ButterKnife: bind finds the refresh layout and the
 * recycler by id, failing when either is absent, and casts each into the target's field; unbind
 * clears both fields.
 */
package com.cynelio.meetingshare.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class PengLaiNewsActivity$$ViewBinder<T extends PengLaiNewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.news_swip_refresh, "field 'newsSwipRefresh'");
    target.newsSwipRefresh = finder.castView(view, R.id.news_swip_refresh, "field 'newsSwipRefresh'");
    view = finder.findRequiredView(source, R.id.news_recycler, "field 'newsRecycler'");
    target.newsRecycler = finder.castView(view, R.id.news_recycler, "field 'newsRecycler'");
  }

  @Override public void unbind(T target) {
    target.newsSwipRefresh = null;
    target.newsRecycler = null;
  }
}
