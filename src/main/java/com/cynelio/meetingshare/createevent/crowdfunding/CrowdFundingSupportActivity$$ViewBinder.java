/*
 * Connects the activity's recycler field to its layout view. bind must run before the field is
 * used, and unbind sets the field back to null.
 */
package com.cynelio.meetingshare.createevent.crowdfunding;

import android.view.View;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class CrowdFundingSupportActivity$$ViewBinder<T extends com.cynelio.meetingshare.createevent.crowdfunding.CrowdFundingSupportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks this id, so the
    // field is never left null after bind.
    view = finder.findRequiredView(source, R.id.crowd_suppoert_recycler, "field 'crowdSuppoertRecycler'");
    target.crowdSuppoertRecycler = finder.castView(view, R.id.crowd_suppoert_recycler, "field 'crowdSuppoertRecycler'");
  }

  @Override public void unbind(T target) {
    target.crowdSuppoertRecycler = null;
  }
}
