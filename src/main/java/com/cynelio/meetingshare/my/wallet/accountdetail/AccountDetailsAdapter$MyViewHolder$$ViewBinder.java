/*
 * Binds a row view's three text views to the adapter's view holder fields. Each view is looked up
 * by id in source and cast to TextView, and a missing id raises the error named by the quoted
 * field. unbind clears the fields again.
 */
package com.cynelio.meetingshare.my.wallet.accountdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class AccountDetailsAdapter$MyViewHolder$$ViewBinder<T extends AccountDetailsAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.item_detail_type, "field 'itemDetailType'");
    target.itemDetailType = (TextView) finder.castView(view, R.id.item_detail_type, "field 'itemDetailType'");
    view = (View) finder.findRequiredView(source, R.id.item_detail_time, "field 'itemDetailTime'");
    target.itemDetailTime = (TextView) finder.castView(view, R.id.item_detail_time, "field 'itemDetailTime'");
    view = (View) finder.findRequiredView(source, R.id.item_detail_money, "field 'itemDetailMoney'");
    target.itemDetailMoney = (TextView) finder.castView(view, R.id.item_detail_money, "field 'itemDetailMoney'");
  }

  /**
   * Clearing the fields lets the holder release the row's text views.
   */
  @Override
  public void unbind(T target) {
    target.itemDetailType = null;
    target.itemDetailTime = null;
    target.itemDetailMoney = null;
  }
}
