/*
 * Binds three views of the release screen onto the target's fields, then clears them. bind looks
 * up each view by id through the finder and casts it to the field's type. The quoted field name
 * labels the error ButterKnife raises when a view is missing or has the wrong type. unbind sets
 * the same three fields back to null.
 */
package com.cynelio.meetingshare.my.release;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

// Generated code from Butter Knife. Do not modify!
public class ReleaseActivity$$ViewBinder<T extends com.cynelio.meetingshare.my.release.ReleaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.release_recycler, "field 'releaseRecycler'");
    target.releaseRecycler = (RecyclerView) finder.castView(view, R.id.release_recycler, "field 'releaseRecycler'");
    view = finder.findRequiredView(source, R.id.release_swipe, "field 'releaseSwipe'");
    target.releaseSwipe = (SwipeRefreshLayout) finder.castView(view, R.id.release_swipe, "field 'releaseSwipe'");
    view = finder.findRequiredView(source, R.id.myrelease_default_area, "field 'defaultReleaseArea'");
    target.defaultReleaseArea = (RelativeLayout) finder.castView(view, R.id.myrelease_default_area, "field 'defaultReleaseArea'");
  }

  /**
   * Clears exactly the fields that bind set, so the target keeps no reference to the views.
   */
  @Override public void unbind(T target) {
    target.releaseRecycler = null;
    target.releaseSwipe = null;
    target.defaultReleaseArea = null;
  }
}
