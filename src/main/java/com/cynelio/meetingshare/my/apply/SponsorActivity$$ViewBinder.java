/*
 * Wires a SponsorActivity to its layout. bind finds the views with ids swipe_recycler,
 * sponsor_swipe and mysponsor_default_area in the given source, casts each one to its target
 * field's type and assigns it. unbind sets the same three fields back to null. Each lookup is
 * required, so a missing id stops binding, and the quoted field name labels that failure.
 */
package com.cynelio.meetingshare.my.apply;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class SponsorActivity$$ViewBinder<T extends SponsorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_recycler, "field 'swipeRecycler'");
    target.swipeRecycler = finder.castView(view, R.id.swipe_recycler, "field 'swipeRecycler'");
    view = finder.findRequiredView(source, R.id.sponsor_swipe, "field 'sponsorSwipe'");
    target.sponsorSwipe = finder.castView(view, R.id.sponsor_swipe, "field 'sponsorSwipe'");
    view = finder.findRequiredView(source, R.id.mysponsor_default_area, "field 'sponsorDefaultArea'");
    target.sponsorDefaultArea = finder.castView(view, R.id.mysponsor_default_area, "field 'sponsorDefaultArea'");
  }

  @Override
  public void unbind(T target) {
    target.swipeRecycler = null;
    target.sponsorSwipe = null;
    target.sponsorDefaultArea = null;
  }
}
