/*
 * Puts the pay result screen's views into fields of PayResultActivity. bind looks up each view by
 * id in the source, casts it to the field's type and stores it on the target. For five clickable
 * views, bind also installs a listener that passes taps to the activity's onClick. unbind sets
 * every one of those fields back to null. The activity calls ButterKnife.bind after
 * setContentView, so the lookups run against the loaded layout.
 */
package com.cynelio.meetingshare.find.action;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

/**
 * The bound type may be PayResultActivity or a subclass. Fields are assigned directly from this
 * class, so they must not be private.
 */
public class PayResultActivity$$ViewBinder<T extends PayResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails rather than returning null when the id is missing from the
        // layout. The description string names the field and method in that failure, so a layout
        // without share_btn stops binding here.
        view = finder.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'onClick'");
        // castView converts the found view to the declared type of shareBtn, a TextView.
        target.shareBtn = finder.castView(view, R.id.share_btn, "field 'shareBtn'");
        // A DebouncingOnClickListener ignores a click that arrives right after another one, so a
        // quick double tap reaches onClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        // All five listeners pass the tapped view along, so onClick has to tell
                        // them apart by the view's id.
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.see_active, "field 'seeActive' and method 'onClick'");
        target.seeActive = finder.castView(view, R.id.see_active, "field 'seeActive'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // Views without a click method, like this area, are only assigned.
        view = finder.findRequiredView(source, R.id.pay_success_area, "field 'paySuccessArea'");
        target.paySuccessArea = finder.castView(view, R.id.pay_success_area, "field 'paySuccessArea'");
        view = finder.findRequiredView(source, R.id.group_pay_success_area, "field 'groupPaySuccessArea'");
        target.groupPaySuccessArea = finder.castView(view, R.id.group_pay_success_area, "field 'groupPaySuccessArea'");
        view = finder.findRequiredView(source, R.id.pay_failed_text, "field 'payFailedText'");
        target.payFailedText = finder.castView(view, R.id.pay_failed_text, "field 'payFailedText'");
        view = finder.findRequiredView(source, R.id.pay_again, "field 'payAgain' and method 'onClick'");
        target.payAgain = finder.castView(view, R.id.pay_again, "field 'payAgain'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.pay_result_residue, "field 'payResultResidue'");
        target.payResultResidue = finder.castView(view, R.id.pay_result_residue, "field 'payResultResidue'");
        view = finder.findRequiredView(source, R.id.spell_group_success_text, "field 'spellGroupSuccessText'");
        target.spellGroupSuccessText = finder.castView(view, R.id.spell_group_success_text, "field 'spellGroupSuccessText'");
        // The id is group_recycler but the field is payRecycler. The description string follows
        // the field name.
        view = finder.findRequiredView(source, R.id.group_recycler, "field 'payRecycler'");
        target.payRecycler = finder.castView(view, R.id.group_recycler, "field 'payRecycler'");
        view = finder.findRequiredView(source, R.id.invite_join_group, "field 'inViteJoinGroup' and method 'onClick'");
        target.inViteJoinGroup = finder.castView(view, R.id.invite_join_group, "field 'inViteJoinGroup'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // No listener is set for invite_see_join_group here. The activity attaches one itself once
        // the group details say the group is full.
        view = finder.findRequiredView(source, R.id.invite_see_join_group, "field 'inviteSeeMyJoinTicket'");
        target.inviteSeeMyJoinTicket = finder.castView(view, R.id.invite_see_join_group, "field 'inviteSeeMyJoinTicket'");
        view = finder.findRequiredView(source, R.id.pay_failed_area, "field 'payFailedArea'");
        target.payFailedArea = finder.castView(view, R.id.pay_failed_area, "field 'payFailedArea'");
        view = finder.findRequiredView(source, R.id.remain_how_peoplespell_success_area, "field 'remainHowPeopleArea'");
        target.remainHowPeopleArea = finder.castView(view, R.id.remain_how_peoplespell_success_area, "field 'remainHowPeopleArea'");
        view = finder.findRequiredView(source, R.id.open_group, "field 'openGroup' and method 'onClick'");
        target.openGroup = finder.castView(view, R.id.open_group, "field 'openGroup'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // The hour field holds the countdown text that the activity's timer rewrites every second.
        view = finder.findRequiredView(source, R.id.hour, "field 'hour'");
        target.hour = finder.castView(view, R.id.hour, "field 'hour'");
    }

    @Override
    public void unbind(T target) {
        // Clearing each field drops the activity's references to the views. Listeners set in bind
        // remain on the views themselves.
        target.shareBtn = null;
        target.seeActive = null;
        target.paySuccessArea = null;
        target.groupPaySuccessArea = null;
        target.payFailedText = null;
        target.payAgain = null;
        target.payResultResidue = null;
        target.spellGroupSuccessText = null;
        target.payRecycler = null;
        target.inViteJoinGroup = null;
        target.inviteSeeMyJoinTicket = null;
        target.payFailedArea = null;
        target.remainHowPeopleArea = null;
        target.openGroup = null;
        target.hour = null;
    }
}
