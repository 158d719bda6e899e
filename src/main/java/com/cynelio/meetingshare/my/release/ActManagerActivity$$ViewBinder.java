/*
 * Binds the manager screen's views to the activity's fields and sends their taps to its single
 * onClick method. bind looks up each required id in source through the Finder and casts it to the
 * field's type. For each clickable id it also attaches a debouncing listener that forwards the
 * tapped view to target.onClick. unbind clears the fields again. bind has to run after the layout
 * is inflated, because findRequiredView fails with an error that quotes the description string
 * when an id is absent.
 */
package com.cynelio.meetingshare.my.release;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

/**
 * Generic in T, so one binder also serves any subclass of the activity. Fields are assigned
 * directly, which means they can't be private, but package access from this same package is
 * enough.
 */
public class ActManagerActivity$$ViewBinder<T extends ActManagerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose view tree is searched, here the activity itself. The third argument
   * to each Finder call is only text for the error raised when an id is missing or has the wrong
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines finds a view and then casts it. castView converts it to the field's
    // declared type, so a layout element of another class fails here at bind time, naming the
    // field, rather than later at first use.
    view = finder.findRequiredView(source, R.id.act_manager_already_sign_up_tv, "field 'actManagerAlreadySignUpTv'");
    target.actManagerAlreadySignUpTv = finder.castView(view, R.id.act_manager_already_sign_up_tv, "field 'actManagerAlreadySignUpTv'");
    view = finder.findRequiredView(source, R.id.act_manager_general_income_tv, "field 'actManagerGeneralIncomeTv'");
    target.actManagerGeneralIncomeTv = finder.castView(view, R.id.act_manager_general_income_tv, "field 'actManagerGeneralIncomeTv'");
    view = finder.findRequiredView(source, R.id.act_manager_money_label, "field 'actManagerMoneyLabel'");
    target.actManagerMoneyLabel = finder.castView(view, R.id.act_manager_money_label, "field 'actManagerMoneyLabel'");
    view = finder.findRequiredView(source, R.id.act_manager_vote_tv, "field 'actManagerVoteTv'");
    target.actManagerVoteTv = finder.castView(view, R.id.act_manager_vote_tv, "field 'actManagerVoteTv'");
    view = finder.findRequiredView(source, R.id.act_manager_sign_up_area, "field 'actManagerSignUpArea'");
    target.actManagerSignUpArea = finder.castView(view, R.id.act_manager_sign_up_area, "field 'actManagerSignUpArea'");
    view = finder.findRequiredView(source, R.id.act_manager_general_income_area, "field 'actManagerGeneralIncomeArea'");
    target.actManagerGeneralIncomeArea = finder.castView(view, R.id.act_manager_general_income_area, "field 'actManagerGeneralIncomeArea'");
    view = finder.findRequiredView(source, R.id.act_vote_area, "field 'actVoteArea'");
    target.actVoteArea = finder.castView(view, R.id.act_vote_area, "field 'actVoteArea'");
    view = finder.findRequiredView(source, R.id.act_manager_top, "field 'actManagerTop'");
    target.actManagerTop = finder.castView(view, R.id.act_manager_top, "field 'actManagerTop'");
    view = finder.findRequiredView(source, R.id.act_manager_middle, "field 'actManagerMiddle'");
    target.actManagerMiddle = finder.castView(view, R.id.act_manager_middle, "field 'actManagerMiddle'");
    view = finder.findRequiredView(source, R.id.act_manager_end, "field 'actManagerEnd'");
    target.actManagerEnd = finder.castView(view, R.id.act_manager_end, "field 'actManagerEnd'");
    view = finder.findRequiredView(source, R.id.act_manager_vote_top, "field 'actManagerVoteTop'");
    target.actManagerVoteTop = finder.castView(view, R.id.act_manager_vote_top, "field 'actManagerVoteTop'");
    view = finder.findRequiredView(source, R.id.act_manager_vote_end, "field 'actManagerVoteEnd'");
    target.actManagerVoteEnd = finder.castView(view, R.id.act_manager_vote_end, "field 'actManagerVoteEnd'");
    view = finder.findRequiredView(source, R.id.crowd_fail_warning, "field 'crowdFailWarning'");
    target.crowdFailWarning = finder.castView(view, R.id.crowd_fail_warning, "field 'crowdFailWarning'");
    // crowdLine is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.crowd_line, "field 'crowdLine'");
    target.crowdLine = view;
    view = finder.findRequiredView(source, R.id.crowd_percent_tv, "field 'crowdPercentTv'");
    target.crowdPercentTv = finder.castView(view, R.id.crowd_percent_tv, "field 'crowdPercentTv'");
    view = finder.findRequiredView(source, R.id.crowd_money_tv, "field 'crowdMoneyTv'");
    target.crowdMoneyTv = finder.castView(view, R.id.crowd_money_tv, "field 'crowdMoneyTv'");
    view = finder.findRequiredView(source, R.id.crowd_percent_and_money, "field 'crowdPercentAndMoney'");
    target.crowdPercentAndMoney = finder.castView(view, R.id.crowd_percent_and_money, "field 'crowdPercentAndMoney'");
    // The description names both the field and onClick because this view is stored and also wired
    // for clicks.
    view = finder.findRequiredView(source, R.id.crowd_submit_verify_tv, "field 'crowdSubmitVerifyTv' and method 'onClick'");
    target.crowdSubmitVerifyTv = finder.castView(view, R.id.crowd_submit_verify_tv, "field 'crowdSubmitVerifyTv'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the re-enable it
    // posts after the previous click has run. That flag is shared by all these listeners, so two
    // buttons tapped together fire only one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every listener forwards the tapped view, and onClick then picks its action from the
        // view's id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.crowd_edit_tv, "field 'crowdEditTv' and method 'onClick'");
    target.crowdEditTv = finder.castView(view, R.id.crowd_edit_tv, "field 'crowdEditTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.crowd_share_tv, "field 'crowdShareTv' and method 'onClick'");
    target.crowdShareTv = finder.castView(view, R.id.crowd_share_tv, "field 'crowdShareTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.crowd_data_tv, "field 'crowdDataTv' and method 'onClick'");
    target.crowdDataTv = finder.castView(view, R.id.crowd_data_tv, "field 'crowdDataTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.crowd_success_add_act, "field 'crowdSuccessAddAct' and method 'onClick'");
    target.crowdSuccessAddAct = finder.castView(view, R.id.crowd_success_add_act, "field 'crowdSuccessAddAct'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.crowd_submit_and_edit_area, "field 'crowdSubmitAndEditArea'");
    target.crowdSubmitAndEditArea = finder.castView(view, R.id.crowd_submit_and_edit_area, "field 'crowdSubmitAndEditArea'");
    view = finder.findRequiredView(source, R.id.crowd_add_act_area, "field 'crowdAddActArea'");
    target.crowdAddActArea = finder.castView(view, R.id.crowd_add_act_area, "field 'crowdAddActArea'");
    // From here on the ids get only a listener and no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.act_manager_sign, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_manager_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_manager_send_msg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_manager_act_data, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_manager_edit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_manager_stop, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_vote_data, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_vote_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_vote_edit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_vote_stop, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.crowd_add_act, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the 24 fields assigned in bind, in the same order. The click listeners set in bind stay
   * attached to the views.
   */
  @Override public void unbind(T target) {
    target.actManagerAlreadySignUpTv = null;
    target.actManagerGeneralIncomeTv = null;
    target.actManagerMoneyLabel = null;
    target.actManagerVoteTv = null;
    target.actManagerSignUpArea = null;
    target.actManagerGeneralIncomeArea = null;
    target.actVoteArea = null;
    target.actManagerTop = null;
    target.actManagerMiddle = null;
    target.actManagerEnd = null;
    target.actManagerVoteTop = null;
    target.actManagerVoteEnd = null;
    target.crowdFailWarning = null;
    target.crowdLine = null;
    target.crowdPercentTv = null;
    target.crowdMoneyTv = null;
    target.crowdPercentAndMoney = null;
    target.crowdSubmitVerifyTv = null;
    target.crowdEditTv = null;
    target.crowdShareTv = null;
    target.crowdDataTv = null;
    target.crowdSuccessAddAct = null;
    target.crowdSubmitAndEditArea = null;
    target.crowdAddActArea = null;
  }
}
