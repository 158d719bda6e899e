/*
 * Looks up each of the five TextViews of the transaction-detail screen by resource id in the
 * source and stores it in the matching field. unbind sets those fields back to null, which the
 * screen's response callback checks before writing anything.
 */
package com.cynelio.meetingshare.my.wallet.accountdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class AccountDetailsChildActivity$$ViewBinder<T extends AccountDetailsChildActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout, and
    // the quoted field name is used in that error.
    view = finder.findRequiredView(source, R.id.money_tv, "field 'moneyTv'");
    target.moneyTv = finder.castView(view, R.id.money_tv, "field 'moneyTv'");
    view = finder.findRequiredView(source, R.id.order_number_tv, "field 'orderNumberTv'");
    target.orderNumberTv = finder.castView(view, R.id.order_number_tv, "field 'orderNumberTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.type_tv, "field 'typeTv'");
    target.typeTv = finder.castView(view, R.id.type_tv, "field 'typeTv'");
    view = finder.findRequiredView(source, R.id.pay_type, "field 'payTypeView'");
    target.payTypeView = finder.castView(view, R.id.pay_type, "field 'payTypeView'");
  }

  /**
   * Only the field references are cleared here, so a network callback that finishes afterwards
   * sees moneyTv as null and leaves the views alone.
   */
  @Override public void unbind(T target) {
    target.moneyTv = null;
    target.orderNumberTv = null;
    target.timeTv = null;
    target.typeTv = null;
    target.payTypeView = null;
  }
}
