/*
 * Connects the payment screen's fields to views in its layout and sends the clicks of four of
 * those views to the screen's single onClick handler. bind works through sixteen view ids in a
 * fixed sequence. Each view is looked up in source, cast to the field's type and stored on the
 * target. For the three payment-type checkboxes and the confirm button, a click listener is
 * attached after the field is stored. unbind clears the same sixteen fields, so bind must run
 * before the target touches any of them.
 */
package com.cynelio.meetingshare.find.action;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

public class PayActivity$$ViewBinder<T extends com.cynelio.meetingshare.find.action.PayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so an id missing from the inflated layout stops binding
   * with an exception instead of leaving a null field. The quoted description names the field, and
   * for clickable views also the method, in that exception's message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and it is reassigned before each listener is attached,
    // so every listener goes to the view found just above it.
    View view;
    view = finder.findRequiredView(source, R.id.pay_item_title, "field 'payItemTitle'");
    target.payItemTitle = finder.castView(view, R.id.pay_item_title, "field 'payItemTitle'");
    view = finder.findRequiredView(source, R.id.pay_date, "field 'payDate'");
    target.payDate = finder.castView(view, R.id.pay_date, "field 'payDate'");
    view = finder.findRequiredView(source, R.id.pay_location, "field 'payLocation'");
    target.payLocation = finder.castView(view, R.id.pay_location, "field 'payLocation'");
    view = finder.findRequiredView(source, R.id.ali_pay_ischeck, "field 'aliPayIscheck' and method 'onClick'");
    target.aliPayIscheck = finder.castView(view, R.id.ali_pay_ischeck, "field 'aliPayIscheck'");
    // The debouncing wrapper collapses rapid repeated clicks, so a quick double tap reaches
    // target.onClick once. All four listeners forward to the same method, which tells the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.weixin_pay_ischeck, "field 'weixinPayIscheck' and method 'onClick'");
    target.weixinPayIscheck = finder.castView(view, R.id.weixin_pay_ischeck, "field 'weixinPayIscheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wallet_pay_ischeck, "field 'walletPayIsCheck' and method 'onClick'");
    target.walletPayIsCheck = finder.castView(view, R.id.wallet_pay_ischeck, "field 'walletPayIsCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.paytype_weixin_pay, "field 'paytypeWeixinPay'");
    target.paytypeWeixinPay = finder.castView(view, R.id.paytype_weixin_pay, "field 'paytypeWeixinPay'");
    view = finder.findRequiredView(source, R.id.all_morney, "field 'allMorney'");
    target.allMorney = finder.castView(view, R.id.all_morney, "field 'allMorney'");
    // The confirm button is wired the same way as the checkboxes, so the expiry and double-click
    // checks in onClick also apply to it.
    view = finder.findRequiredView(source, R.id.pay_makesure, "field 'payMakesure' and method 'onClick'");
    target.payMakesure = finder.castView(view, R.id.pay_makesure, "field 'payMakesure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_ticket_count, "field 'payTicketCount'");
    target.payTicketCount = finder.castView(view, R.id.pay_ticket_count, "field 'payTicketCount'");
    view = finder.findRequiredView(source, R.id.memory_count, "field 'memoryCount'");
    target.memoryCount = finder.castView(view, R.id.memory_count, "field 'memoryCount'");
    view = finder.findRequiredView(source, R.id.indent_recyclerview, "field 'indentRecyclerView'");
    target.indentRecyclerView = finder.castView(view, R.id.indent_recyclerview, "field 'indentRecyclerView'");
    view = finder.findRequiredView(source, R.id.paytype_alipy_icon, "field 'paytypeAlipyIcon'");
    target.paytypeAlipyIcon = finder.castView(view, R.id.paytype_alipy_icon, "field 'paytypeAlipyIcon'");
    view = finder.findRequiredView(source, R.id.hour, "field 'hour'");
    target.hour = finder.castView(view, R.id.hour, "field 'hour'");
    view = finder.findRequiredView(source, R.id.minute, "field 'minute'");
    target.minute = finder.castView(view, R.id.minute, "field 'minute'");
    view = finder.findRequiredView(source, R.id.second, "field 'second'");
    target.second = finder.castView(view, R.id.second, "field 'second'");
  }

  /**
   * Clears exactly the fields bind set, in the same order. The click listeners are not removed and
   * stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.payItemTitle = null;
    target.payDate = null;
    target.payLocation = null;
    target.aliPayIscheck = null;
    target.weixinPayIscheck = null;
    target.walletPayIsCheck = null;
    target.paytypeWeixinPay = null;
    target.allMorney = null;
    target.payMakesure = null;
    target.payTicketCount = null;
    target.memoryCount = null;
    target.indentRecyclerView = null;
    target.paytypeAlipyIcon = null;
    target.hour = null;
    target.minute = null;
    target.second = null;
  }
}
