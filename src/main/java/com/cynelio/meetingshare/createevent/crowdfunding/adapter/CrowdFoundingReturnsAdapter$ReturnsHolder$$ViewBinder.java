/*
 * Wires the four views of a return row to the matching fields of a ReturnsHolder and clears them
 * again. bind looks up each view by id under the given source and casts it to the field's type.
 * unbind sets every field back to null so the holder no longer holds the views.
 */
package com.cynelio.meetingshare.createevent.crowdfunding.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class CrowdFoundingReturnsAdapter$ReturnsHolder$$ViewBinder<T extends CrowdFoundingReturnsAdapter.ReturnsHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field in its message, when the id is absent from
    // the row layout.
    view = finder.findRequiredView(source, R.id.return_iv, "field 'returnIv'");
    target.returnIv = finder.castView(view, R.id.return_iv, "field 'returnIv'");
    view = finder.findRequiredView(source, R.id.support_money, "field 'supportMoney'");
    target.supportMoney = finder.castView(view, R.id.support_money, "field 'supportMoney'");
    view = finder.findRequiredView(source, R.id.return_gear, "field 'returnGear'");
    target.returnGear = finder.castView(view, R.id.return_gear, "field 'returnGear'");
    view = finder.findRequiredView(source, R.id.item_return_area, "field 'returnAreaClick'");
    target.returnAreaClick = finder.castView(view, R.id.item_return_area, "field 'returnAreaClick'");
  }

  @Override
  public void unbind(T target) {
    target.returnIv = null;
    target.supportMoney = null;
    target.returnGear = null;
    target.returnAreaClick = null;
  }
}
