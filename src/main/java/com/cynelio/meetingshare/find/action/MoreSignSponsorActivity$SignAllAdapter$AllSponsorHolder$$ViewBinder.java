/*
 * Fills a list row holder's avatar image and two text fields from the row view passed as source,
 * casting each to its field type; unbind nulls all three so the holder stops referencing those
 * views.
 */
package com.cynelio.meetingshare.find.action;

import android.view.View;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class MoreSignSponsorActivity$SignAllAdapter$AllSponsorHolder$$ViewBinder<T extends com.cynelio.meetingshare.find.action.MoreSignSponsorActivity.SignAllAdapter.AllSponsorHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a row layout missing any of these three ids fails at bind time,
    // with the quoted field name in the error.
    view = finder.findRequiredView(source, R.id.item_all_sponsor_icon, "field 'itemAllSponsorIcon'");
    target.itemAllSponsorIcon = finder.castView(view, R.id.item_all_sponsor_icon, "field 'itemAllSponsorIcon'");
    view = finder.findRequiredView(source, R.id.item_all_sponsor_name, "field 'itemAllSponsorName'");
    target.itemAllSponsorName = finder.castView(view, R.id.item_all_sponsor_name, "field 'itemAllSponsorName'");
    view = finder.findRequiredView(source, R.id.item_all_sponsor_time, "field 'itemAllSponsorTime'");
    target.itemAllSponsorTime = finder.castView(view, R.id.item_all_sponsor_time, "field 'itemAllSponsorTime'");
  }

  @Override
  public void unbind(T target) {
    target.itemAllSponsorIcon = null;
    target.itemAllSponsorName = null;
    target.itemAllSponsorTime = null;
  }
}
