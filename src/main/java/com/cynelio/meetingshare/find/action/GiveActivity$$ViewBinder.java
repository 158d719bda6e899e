/*
 * Wires the payment screen's views to a GiveActivity instance and routes their clicks back into
 * it. bind resolves each view by resource id from the source, stores it in the matching field on
 * the target, and attaches a click listener where the target handles clicks. Every attached
 * listener calls the same target.onClick, which branches on the view id. unbind clears the same
 * twelve fields.
 */
package com.cynelio.meetingshare.find.action;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

/**
 * T is bounded by GiveActivity so the binder can write its package-private view fields and call
 * its onClick directly.
 */
public class GiveActivity$$ViewBinder<T extends GiveActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each view only needs to be held until its
        // field is set and its listener is attached.
        View view;
        // findRequiredView fails with an error if the id is absent from the layout, so every id
        // here must exist in the inflated layout; the description string names the field and
        // method so that error identifies the binding.
        view = (View) finder.findRequiredView(source, R.id.give_weixin_pay_ischeck, "field 'weixinPayIscheck' and method 'onClick'");
        target.weixinPayIscheck = (CheckBox)finder.castView(view, R.id.give_weixin_pay_ischeck, "field 'weixinPayIscheck'");
        // A debouncing listener drops a repeat click that arrives before the previous one has been
        // processed, which cuts down duplicate onClick calls from rapid taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.give_ali_pay_ischeck, "field 'aliPayIscheck' and method 'onClick'");
        target.aliPayIscheck = (CheckBox)finder.castView(view, R.id.give_ali_pay_ischeck, "field 'aliPayIscheck'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.give_wallet_pay_ischeck, "field 'walletPayIscheck' and method 'onClick'");
        target.walletPayIscheck = (CheckBox)finder.castView(view, R.id.give_wallet_pay_ischeck, "field 'walletPayIscheck'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The next five views are display-only text fields, so they get a field assignment but no
        // listener.
        view = (View) finder.findRequiredView(source, R.id.wallet_nosolved_money, "field 'walletNosolvedMoney'");
        target.walletNosolvedMoney = (TextView)finder.castView(view, R.id.wallet_nosolved_money, "field 'walletNosolvedMoney'");
        view = (View) finder.findRequiredView(source, R.id.shang_act_name, "field 'shang_name'");
        target.shang_name = (TextView)finder.castView(view, R.id.shang_act_name, "field 'shang_name'");
        view = (View) finder.findRequiredView(source, R.id.shang_act_time, "field 'shang_time'");
        target.shang_time = (TextView)finder.castView(view, R.id.shang_act_time, "field 'shang_time'");
        view = (View) finder.findRequiredView(source, R.id.shang_act_location, "field 'shang_loc'");
        target.shang_loc = (TextView)finder.castView(view, R.id.shang_act_location, "field 'shang_loc'");
        view = (View) finder.findRequiredView(source, R.id.shang_money, "field 'shangMoney'");
        target.shangMoney = (TextView)finder.castView(view, R.id.shang_money, "field 'shangMoney'");
        // The confirm button also forwards to onClick, where the shang_sure id starts the payment
        // for the current method.
        view = (View) finder.findRequiredView(source, R.id.shang_sure, "field 'shangSure' and method 'onClick'");
        target.shangSure = (TextView)finder.castView(view, R.id.shang_sure, "field 'shangSure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The three row layouts forward to onClick as well, so tapping anywhere on a row is
        // handled like tapping its checkbox.
        view = (View) finder.findRequiredView(source, R.id.wx_pay_layout, "field 'wxPayLayout' and method 'onClick'");
        target.wxPayLayout = (RelativeLayout)finder.castView(view, R.id.wx_pay_layout, "field 'wxPayLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ali_pay_layout, "field 'aliPayLayout' and method 'onClick'");
        target.aliPayLayout = (RelativeLayout)finder.castView(view, R.id.ali_pay_layout, "field 'aliPayLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.wallet_pay_layout, "field 'walletPayLayout' and method 'onClick'");
        target.walletPayLayout = (RelativeLayout)finder.castView(view, R.id.wallet_pay_layout, "field 'walletPayLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls every field set in bind so the activity no longer keeps references to these views
     * after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.weixinPayIscheck = null;
        target.aliPayIscheck = null;
        target.walletPayIscheck = null;
        target.walletNosolvedMoney = null;
        target.shang_name = null;
        target.shang_time = null;
        target.shang_loc = null;
        target.shangMoney = null;
        target.shangSure = null;
        target.wxPayLayout = null;
        target.aliPayLayout = null;
        target.walletPayLayout = null;
    }
}
