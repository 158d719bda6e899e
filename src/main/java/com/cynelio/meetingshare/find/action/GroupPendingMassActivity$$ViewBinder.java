/*
 * Attaches the views and click handlers of GroupPendingMassActivity to its fields, using
 * ButterKnife's Finder to look each view up by resource id in the source. bind must run before the
 * activity reads any bound field. It fills all 25 fields and routes three clickable views to the
 * single target.onClick. unbind sets the same 25 fields back to null. The description strings
 * passed with each id only feed the error messages that the Finder raises.
 */
package com.cynelio.meetingshare.find.action;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

/**
 * The type parameter lets this binder also serve subclasses of the activity, because it only
 * touches fields and onClick that GroupPendingMassActivity declares.
 */
public class GroupPendingMassActivity$$ViewBinder<T extends com.cynelio.meetingshare.find.action.GroupPendingMassActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup, so each find and cast pair has to stay
        // adjacent: a listener attached after the next lookup would land on the wrong view.
        View view;
        // findRequiredView fails at once, with the quoted description in its message, when the id
        // is absent from the inflated layout. A layout that drops any of these ids therefore
        // breaks at bind time, not on later use.
        view = finder.findRequiredView(source, R.id.group_info_pending_mass_icon, "field 'groupInfoPendingMassIcon'");
        // castView casts to the field's declared type, here ImageView, and reports the same
        // description if the view in the layout is a different class.
        target.groupInfoPendingMassIcon = finder.castView(view, R.id.group_info_pending_mass_icon, "field 'groupInfoPendingMassIcon'");
        view = finder.findRequiredView(source, R.id.animation_arraw, "field 'animationArraw'");
        target.animationArraw = finder.castView(view, R.id.animation_arraw, "field 'animationArraw'");
        view = finder.findRequiredView(source, R.id.spell_group_success, "field 'spellGroupSuccess'");
        target.spellGroupSuccess = finder.castView(view, R.id.spell_group_success, "field 'spellGroupSuccess'");
        view = finder.findRequiredView(source, R.id.group_info_pending_mass_title, "field 'groupInfoPendingMassTitle'");
        target.groupInfoPendingMassTitle = finder.castView(view, R.id.group_info_pending_mass_title, "field 'groupInfoPendingMassTitle'");
        view = finder.findRequiredView(source, R.id.group_info_pending_mass_time, "field 'groupInfoPendingMassTime'");
        target.groupInfoPendingMassTime = finder.castView(view, R.id.group_info_pending_mass_time, "field 'groupInfoPendingMassTime'");
        view = finder.findRequiredView(source, R.id.group_info_pending_mass_location, "field 'groupInfoPendingMassLocation'");
        target.groupInfoPendingMassLocation = finder.castView(view, R.id.group_info_pending_mass_location, "field 'groupInfoPendingMassLocation'");
        view = finder.findRequiredView(source, R.id.group_info_pending_mass_team, "field 'groupInfoPendingMassTeam'");
        target.groupInfoPendingMassTeam = finder.castView(view, R.id.group_info_pending_mass_team, "field 'groupInfoPendingMassTeam'");
        view = finder.findRequiredView(source, R.id.group_info_pending_mass_price, "field 'groupInfoPendingMassPrice'");
        target.groupInfoPendingMassPrice = finder.castView(view, R.id.group_info_pending_mass_price, "field 'groupInfoPendingMassPrice'");
        view = finder.findRequiredView(source, R.id.group_info_pending_mass_recycler, "field 'groupInfoPendingMassRecycler'");
        target.groupInfoPendingMassRecycler = finder.castView(view, R.id.group_info_pending_mass_recycler, "field 'groupInfoPendingMassRecycler'");
        view = finder.findRequiredView(source, R.id.group_info_pending_mass_hour, "field 'groupInfoPendingMassHour'");
        target.groupInfoPendingMassHour = finder.castView(view, R.id.group_info_pending_mass_hour, "field 'groupInfoPendingMassHour'");
        view = finder.findRequiredView(source, R.id.group_info_pending_mass_remain_people, "field 'groupInfoPendingMassRemainPeople'");
        target.groupInfoPendingMassRemainPeople = finder.castView(view, R.id.group_info_pending_mass_remain_people, "field 'groupInfoPendingMassRemainPeople'");
        // The description names both the field and the method because this view is stored and also
        // wired to onClick, so a missing view is reported as breaking both.
        view = finder.findRequiredView(source, R.id.pay_the_invitation_offered, "field 'payTheInvitationOffered' and method 'onClick'");
        target.payTheInvitationOffered = finder.castView(view, R.id.pay_the_invitation_offered, "field 'payTheInvitationOffered'");
        // DebouncingOnClickListener ignores clicks that arrive before its re-enable, posted to the
        // main thread, has run. A rapid double tap therefore reaches onClick once, and the share
        // dialog is not shown twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                // Each of the three listeners calls the same onClick with the clicked view, and
                // the activity tells them apart by view.getId().
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.look_group_detail, "field 'lookGroupDetail' and method 'onClick'");
        target.lookGroupDetail = finder.castView(view, R.id.look_group_detail, "field 'lookGroupDetail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pay_pending_mass_captaion_icon, "field 'payPendingMassCaptaionIcon'");
        target.payPendingMassCaptaionIcon = finder.castView(view, R.id.pay_pending_mass_captaion_icon, "field 'payPendingMassCaptaionIcon'");
        view = finder.findRequiredView(source, R.id.caption_name, "field 'captionName'");
        target.captionName = finder.castView(view, R.id.caption_name, "field 'captionName'");
        view = finder.findRequiredView(source, R.id.captaion_time, "field 'captaionTime'");
        target.captaionTime = finder.castView(view, R.id.captaion_time, "field 'captaionTime'");
        view = finder.findRequiredView(source, R.id.pay_the_reamaining_time_area, "field 'payTheReamainingTimeArea'");
        target.payTheReamainingTimeArea = finder.castView(view, R.id.pay_the_reamaining_time_area, "field 'payTheReamainingTimeArea'");
        view = finder.findRequiredView(source, R.id.group_text, "field 'groupText'");
        target.groupText = finder.castView(view, R.id.group_text, "field 'groupText'");
        view = finder.findRequiredView(source, R.id.captaion_area, "field 'captainArea'");
        target.captainArea = finder.castView(view, R.id.captaion_area, "field 'captainArea'");
        view = finder.findRequiredView(source, R.id.members_recycler, "field 'membersRecycler'");
        target.membersRecycler = finder.castView(view, R.id.members_recycler, "field 'membersRecycler'");
        view = finder.findRequiredView(source, R.id.countdown_area, "field 'countDownArea'");
        target.countDownArea = finder.castView(view, R.id.countdown_area, "field 'countDownArea'");
        view = finder.findRequiredView(source, R.id.look_group_detail_area, "field 'lookGroupDetailArea'");
        target.lookGroupDetailArea = finder.castView(view, R.id.look_group_detail_area, "field 'lookGroupDetailArea'");
        view = finder.findRequiredView(source, R.id.captainandmembers_area, "field 'captainAndMembersArea'");
        target.captainAndMembersArea = finder.castView(view, R.id.captainandmembers_area, "field 'captainAndMembersArea'");
        view = finder.findRequiredView(source, R.id.spellgroup_falure_area, "field 'spellGroupFalureArea'");
        target.spellGroupFalureArea = finder.castView(view, R.id.spellgroup_falure_area, "field 'spellGroupFalureArea'");
        // The field is declared as plain View, so the found view is assigned without a castView
        // step.
        view = finder.findRequiredView(source, R.id.group_info_line3, "field 'line'");
        target.line = view;
        // This view gets only a listener and no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.spell_group_again, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.groupInfoPendingMassIcon = null;
        target.animationArraw = null;
        target.spellGroupSuccess = null;
        target.groupInfoPendingMassTitle = null;
        target.groupInfoPendingMassTime = null;
        target.groupInfoPendingMassLocation = null;
        target.groupInfoPendingMassTeam = null;
        target.groupInfoPendingMassPrice = null;
        target.groupInfoPendingMassRecycler = null;
        target.groupInfoPendingMassHour = null;
        target.groupInfoPendingMassRemainPeople = null;
        target.payTheInvitationOffered = null;
        target.lookGroupDetail = null;
        target.payPendingMassCaptaionIcon = null;
        target.captionName = null;
        target.captaionTime = null;
        target.payTheReamainingTimeArea = null;
        target.groupText = null;
        target.captainArea = null;
        target.membersRecycler = null;
        target.countDownArea = null;
        target.lookGroupDetailArea = null;
        target.captainAndMembersArea = null;
        target.spellGroupFalureArea = null;
        target.line = null;
    }
}
