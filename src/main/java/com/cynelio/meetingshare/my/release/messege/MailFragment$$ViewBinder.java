/*
 * Binds MailFragment's four views from its inflated layout and routes taps on the buy and
 * purchase-history views to the fragment's onClick. Each lookup fails if its id is missing. unbind
 * nulls the four fields but leaves the click listeners attached to the views.
 */
package com.cynelio.meetingshare.my.release.messege;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

public class MailFragment$$ViewBinder<T extends MailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.remaining_messege_count, "field 'remainingMessegeCount'");
    target.remainingMessegeCount = finder.castView(view, R.id.remaining_messege_count, "field 'remainingMessegeCount'");
    view = finder.findRequiredView(source, R.id.mail_buy_messege, "field 'mailBuyMessege' and method 'onClick'");
    target.mailBuyMessege = finder.castView(view, R.id.mail_buy_messege, "field 'mailBuyMessege'");
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap calls onClick once; both clickable views share this target method, which tells them
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mail_purchase_history, "field 'mailPurchaseHistory' and method 'onClick'");
    target.mailPurchaseHistory = finder.castView(view, R.id.mail_purchase_history, "field 'mailPurchaseHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.changes_recycler, "field 'changesRecycler'");
    target.changesRecycler = finder.castView(view, R.id.changes_recycler, "field 'changesRecycler'");
  }

  @Override public void unbind(T target) {
    target.remainingMessegeCount = null;
    target.mailBuyMessege = null;
    target.mailPurchaseHistory = null;
    target.changesRecycler = null;
  }
}
