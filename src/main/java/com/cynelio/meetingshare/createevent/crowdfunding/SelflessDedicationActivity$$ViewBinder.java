/*
 * Connects SelflessDedicationActivity to its layout. bind looks up each required view by resource
 * id in source and casts it into the matching field of the target. For the three presets, the two
 * pay rows, the two checkboxes and the confirm button, it also installs a debouncing click
 * listener that forwards to target.onClick. unbind nulls the same twelve fields, so bind must run
 * before any of them is used.
 */
package com.cynelio.meetingshare.createevent.crowdfunding;

import android.view.View;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

/**
 * 无偿奉献
 */

public class SelflessDedicationActivity$$ViewBinder<T extends SelflessDedicationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder,final T target, Object source) {
        // view is reused for every lookup, and each setOnClickListener attaches to the view found
        // just before it, so a lookup must stay paired with its own listener.
        View view;
        // findRequiredView fails instead of returning null when the id is absent from source; the
        // description string names the field and method for that failure message.
        view =  finder.findRequiredView(source, R.id.selfless_one_rmb, "field 'oneRmb' and method 'onClick'");
        target.oneRmb = finder.castView(view, R.id.selfless_one_rmb, "field 'oneRmb'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap on a view reaches onClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                // All eight listeners route to the same target.onClick, which branches on the view
                // id.
                target.onClick(p0);
            }
        });
        view =  finder.findRequiredView(source, R.id.selfless_five_rmb, "field 'fiveRmb' and method 'onClick'");
        target.fiveRmb = finder.castView(view, R.id.selfless_five_rmb, "field 'fiveRmb'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view =  finder.findRequiredView(source, R.id.selfless_ten_rmb, "field 'tenRmb' and method 'onClick'");
        target.tenRmb = finder.castView(view, R.id.selfless_ten_rmb, "field 'tenRmb'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        // supportLayout, otherAmount, yourNum and allMorney are bound without click listeners; the
        // activity attaches its own touch and text listeners to otherAmount.
        view =  finder.findRequiredView(source, R.id.selfless_support_layout, "field 'supportLayout'");
        target.supportLayout = finder.castView(view, R.id.selfless_support_layout, "field 'supportLayout'");
        view =  finder.findRequiredView(source, R.id.selfless_other_amount, "field 'otherAmount'");
        target.otherAmount = finder.castView(view, R.id.selfless_other_amount, "field 'otherAmount'");
        view =  finder.findRequiredView(source, R.id.selfless_your_num, "field 'yourNum'");
        target.yourNum = finder.castView(view, R.id.selfless_your_num, "field 'yourNum'");
        view =  finder.findRequiredView(source, R.id.selfless_wx_pay_layout, "field 'wxPayLayout' and method 'onClick'");
        target.wxPayLayout = finder.castView(view, R.id.selfless_wx_pay_layout, "field 'wxPayLayout'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view =  finder.findRequiredView(source, R.id.selfless_ali_pay_layout, "field 'aliPayLayout' and method 'onClick'");
        target.aliPayLayout = finder.castView(view, R.id.selfless_ali_pay_layout, "field 'aliPayLayout'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view =  finder.findRequiredView(source, R.id.selfless_all_money, "field 'allMorney'");
        target.allMorney = finder.castView(view, R.id.selfless_all_money, "field 'allMorney'");
        // The confirm button gets the same debounce, which matters because its click can start an
        // order request.
        view =  finder.findRequiredView(source, R.id.selfless_make_sure, "field 'makeSure' and method 'onClick'");
        target.makeSure = finder.castView(view, R.id.selfless_make_sure, "field 'makeSure'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view =  finder.findRequiredView(source, R.id.selfless_wx_checkBox, "field 'wxCheckBox' and method 'onClick'");
        target.wxCheckBox = finder.castView(view, R.id.selfless_wx_checkBox, "field 'wxCheckBox'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view =  finder.findRequiredView(source, R.id.selfless_ali_checkBox, "field 'aliCheckBox' and method 'onClick'");
        target.aliCheckBox = finder.castView(view, R.id.selfless_ali_checkBox, "field 'aliCheckBox'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears every field assigned in bind so the target no longer references the views; the click
     * listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.oneRmb = null;
        target.fiveRmb = null;
        target.tenRmb = null;
        target.supportLayout = null;
        target.otherAmount = null;
        target.yourNum = null;
        target.wxPayLayout = null;
        target.aliPayLayout = null;
        target.allMorney = null;
        target.makeSure = null;
        target.wxCheckBox = null;
        target.aliCheckBox = null;
    }
}
