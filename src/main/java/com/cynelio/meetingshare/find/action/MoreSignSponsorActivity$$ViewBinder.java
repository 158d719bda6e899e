/*
 * Fills the activity's RecyclerView and SwipeRefreshLayout fields from the inflated layout, and
 * unbind sets both back to null.
 */
package com.cynelio.meetingshare.find.action;

import android.view.View;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class MoreSignSponsorActivity$$ViewBinder<T extends com.cynelio.meetingshare.find.action.MoreSignSponsorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted field
    // name goes into that error.
    view = finder.findRequiredView(source, R.id.more_recycler, "field 'moreRecycler'");
    target.moreRecycler = finder.castView(view, R.id.more_recycler, "field 'moreRecycler'");
    view = finder.findRequiredView(source, R.id.more_swip, "field 'moreSwip'");
    target.moreSwip = finder.castView(view, R.id.more_swip, "field 'moreSwip'");
  }

  @Override
  public void unbind(T target) {
    target.moreRecycler = null;
    target.moreSwip = null;
  }
}
