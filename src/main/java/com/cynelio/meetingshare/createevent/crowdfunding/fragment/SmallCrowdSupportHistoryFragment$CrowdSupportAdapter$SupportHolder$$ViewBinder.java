/*
 * Connects the six views of a supporter row to a SupportHolder's fields by id and clears them on
 * unbind. The four text fields are cast to their field types, while the two divider lines are
 * stored as plain Views. Any id missing from the layout makes bind fail with the named field in
 * the message.
 */
package com.cynelio.meetingshare.createevent.crowdfunding.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class SmallCrowdSupportHistoryFragment$CrowdSupportAdapter$SupportHolder$$ViewBinder<T extends SmallCrowdSupportHistoryFragment.CrowdSupportAdapter.SupportHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_supporter, "field 'itemSupporter'");
    target.itemSupporter = finder.castView(view, R.id.item_supporter, "field 'itemSupporter'");
    view = finder.findRequiredView(source, R.id.item_support_item, "field 'itemSupportItem'");
    target.itemSupportItem = finder.castView(view, R.id.item_support_item, "field 'itemSupportItem'");
    view = finder.findRequiredView(source, R.id.item_support_count, "field 'itemSupportCount'");
    target.itemSupportCount = finder.castView(view, R.id.item_support_count, "field 'itemSupportCount'");
    view = finder.findRequiredView(source, R.id.item_support_time, "field 'itemSupportTime'");
    target.itemSupportTime = finder.castView(view, R.id.item_support_time, "field 'itemSupportTime'");
    view = finder.findRequiredView(source, R.id.item_support_topline, "field 'itemTopLine'");
    // Stored without castView, since the field's type is View.
    target.itemTopLine = view;
    view = finder.findRequiredView(source, R.id.item_support_bottomline, "field 'itemBottomLine'");
    target.itemBottomLine = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling every field lets the holder drop its references to the row's views.
    target.itemSupporter = null;
    target.itemSupportItem = null;
    target.itemSupportCount = null;
    target.itemSupportTime = null;
    target.itemTopLine = null;
    target.itemBottomLine = null;
  }
}
