/*
 * Wires the recharge screen's amount field, two payment checkboxes, their two row layouts, the
 * submit text view and the limit hint to its fields by resource id. Each of the five clickable
 * views gets a listener that forwards to the activity's single onClick, which tells them apart by
 * view id. unbind nulls all seven fields.
 */
package com.cynelio.meetingshare.my.wallet.recharge;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recharge_enter_money_et, "field 'rechargeEnterMoneyEt'");
    target.rechargeEnterMoneyEt = finder.castView(view, R.id.recharge_enter_money_et, "field 'rechargeEnterMoneyEt'");
    // The description names both the field and onClick, so a missing view is reported for either
    // use.
    view = finder.findRequiredView(source, R.id.recharge_weixin_pay_ischeck, "field 'rechargeWeixinPayIscheck' and method 'onClick'");
    target.rechargeWeixinPayIscheck = finder.castView(view, R.id.recharge_weixin_pay_ischeck, "field 'rechargeWeixinPayIscheck'");
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive in immediate succession,
    // so only the first of them reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recharge_ali_pay_ischeck, "field 'rechargeAliPayIscheck' and method 'onClick'");
    target.rechargeAliPayIscheck = finder.castView(view, R.id.recharge_ali_pay_ischeck, "field 'rechargeAliPayIscheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id is spelled rechare_tv. This is the submit view whose clickability the activity
    // toggles as the amount text changes.
    view = finder.findRequiredView(source, R.id.rechare_tv, "field 'rechargeTv' and method 'onClick'");
    target.rechargeTv = finder.castView(view, R.id.rechare_tv, "field 'rechargeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recharge_limit_tv, "field 'rechargeLimiteTv'");
    target.rechargeLimiteTv = finder.castView(view, R.id.recharge_limit_tv, "field 'rechargeLimiteTv'");
    // Both the row layout and its checkbox route to onClick, so a tap anywhere on the WeChat row
    // selects that method.
    view = finder.findRequiredView(source, R.id.recharge_paytype_weixin_pay, "field 'weixinpayLayout' and method 'onClick'");
    target.weixinpayLayout = finder.castView(view, R.id.recharge_paytype_weixin_pay, "field 'weixinpayLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recharge_paytype_ali_pay, "field 'alipayLayout' and method 'onClick'");
    target.alipayLayout = finder.castView(view, R.id.recharge_paytype_ali_pay, "field 'alipayLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The click listeners attached in bind stay on the views; only the activity's references are
   * cleared.
   */
  @Override public void unbind(T target) {
    target.rechargeEnterMoneyEt = null;
    target.rechargeWeixinPayIscheck = null;
    target.rechargeAliPayIscheck = null;
    target.rechargeTv = null;
    target.rechargeLimiteTv = null;
    target.weixinpayLayout = null;
    target.alipayLayout = null;
  }
}
