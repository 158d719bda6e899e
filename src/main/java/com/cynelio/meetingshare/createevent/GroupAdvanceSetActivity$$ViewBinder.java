/*
 * Binds GroupAdvanceSetActivity's view fields to views looked up by id in `source`, and sends
 * clicks on five of those views to the activity's `onClick` through debouncing listeners. `bind`
 * must run once the layout is in place, because each lookup searches `source` for an existing
 * view. `unbind` sets the twelve fields that `bind` filled back to null and leaves the listeners
 * in place.
 */
package com.cynelio.meetingshare.createevent;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.widget.FlowLayout;

public class GroupAdvanceSetActivity$$ViewBinder<T extends GroupAdvanceSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` fails when no view with this id exists. The quoted text names the field
    // and method in that failure message, so a missing id in the layout stops binding right here.
    view = finder.findRequiredView(source, R.id.group_adv_tickets_type, "field 'groupAdvTicketsType' and method 'onClick'");
    // `castView` converts the found view to the field's declared type, here a `TextView`, so the
    // layout must use a compatible widget for this id.
    target.groupAdvTicketsType = finder.castView(view, R.id.group_adv_tickets_type, "field 'groupAdvTicketsType'");
    // The debouncing wrapper ignores clicks that follow a handled click in quick succession, so a
    // double tap on the ticket row starts only one ticket screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.group_adv_iscomment, "field 'groupAdvIscomment'");
    target.groupAdvIscomment = finder.castView(view, R.id.group_adv_iscomment, "field 'groupAdvIscomment'");
    view = finder.findRequiredView(source, R.id.group_adv_issearch, "field 'groupAdvIssearch'");
    target.groupAdvIssearch = finder.castView(view, R.id.group_adv_issearch, "field 'groupAdvIssearch'");
    view = finder.findRequiredView(source, R.id.tips_setting, "field 'tipsSetting' and method 'onClick'");
    target.tipsSetting = finder.castView(view, R.id.tips_setting, "field 'tipsSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.advance_scroll_View, "field 'advanceScrollView'");
    target.advanceScrollView = finder.castView(view, R.id.advance_scroll_View, "field 'advanceScrollView'");
    // The two switches are stored as fields and also given click listeners; their checked state is
    // what `isCommentOpen` and `isSearchOpen` read when the user finishes.
    view = finder.findRequiredView(source, R.id.gadv_isopen_comment, "field 'commentButtonSwitch' and method 'onClick'");
    target.commentButtonSwitch = finder.castView(view, R.id.gadv_isopen_comment, "field 'commentButtonSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gadv_isopen_search, "field 'searhcButtonSwitch' and method 'onClick'");
    target.searhcButtonSwitch = finder.castView(view, R.id.gadv_isopen_search, "field 'searhcButtonSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.group_adv_flow, "field 'groupAdvFlow'");
    target.groupAdvFlow = finder.castView(view, R.id.group_adv_flow, "field 'groupAdvFlow'");
    view = finder.findRequiredView(source, R.id.group_set_name_tv, "field 'groupSetNameTv'");
    target.groupSetNameTv = finder.castView(view, R.id.group_set_name_tv, "field 'groupSetNameTv'");
    view = finder.findRequiredView(source, R.id.group_set_phone_tv, "field 'groupSetPhoneTv'");
    target.groupSetPhoneTv = finder.castView(view, R.id.group_set_phone_tv, "field 'groupSetPhoneTv'");
    view = finder.findRequiredView(source, R.id.group_set_id_number, "field 'groupSetIdTv'");
    target.groupSetIdTv = finder.castView(view, R.id.group_set_id_number, "field 'groupSetIdTv'");
    view = finder.findRequiredView(source, R.id.group_divice_check, "field 'groupDiviceCheck'");
    target.groupDiviceCheck = finder.castView(view, R.id.group_divice_check, "field 'groupDiviceCheck'");
    // The add-options row is bound only for its click and kept in no field, which is why `unbind`
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.gadv_add_options_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing runs in the same order as binding and covers exactly the twelve fields set above.
    target.groupAdvTicketsType = null;
    target.groupAdvIscomment = null;
    target.groupAdvIssearch = null;
    target.tipsSetting = null;
    target.advanceScrollView = null;
    target.commentButtonSwitch = null;
    target.searhcButtonSwitch = null;
    target.groupAdvFlow = null;
    target.groupSetNameTv = null;
    target.groupSetPhoneTv = null;
    target.groupSetIdTv = null;
    target.groupDiviceCheck = null;
  }
}
