/*
 * Binds the detail screen's views by ID onto the activity's package-visible fields, and routes
 * clicks from five views to the activity's single onClick method. For each field it looks up the
 * view, casts it to the field's type and stores it, so bind must run after the layout is inflated.
 * Click handlers use a debouncing listener, so rapid repeat taps are dropped. unbind reverses the
 * field assignments by nulling all seven fields.
 */
package com.cynelio.meetingshare.createevent.crowdfunding;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kyleduo.switchbutton.SwitchButton;
import com.cynelio.meetingshare.R;

public class CrowdFundingDetailActivity$$ViewBinder<T extends com.cynelio.meetingshare.createevent.crowdfunding.CrowdFundingDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the ID is not found in source, and the description string names
    // the field or method in that error, so a layout missing any of these IDs stops binding at
    // this point.
    view = finder.findRequiredView(source, R.id.crowd_pro_detail_web, "field 'crowdProDetailWeb'");
    target.crowdProDetailWeb = finder.castView(view, R.id.crowd_pro_detail_web, "field 'crowdProDetailWeb'");
    view = finder.findRequiredView(source, R.id.crowd_isreturn_switch, "field 'crowdIsreturnSwitch' and method 'onClick'");
    target.crowdIsreturnSwitch = finder.castView(view, R.id.crowd_isreturn_switch, "field 'crowdIsreturnSwitch'");
    // Each bound clickable view gets its own debouncing listener, and all of them call the same
    // target.onClick, which tells the views apart by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.crowd_return_recycler, "field 'crowdReturnRecycler'");
    target.crowdReturnRecycler = finder.castView(view, R.id.crowd_return_recycler, "field 'crowdReturnRecycler'");
    view = finder.findRequiredView(source, R.id.crowd_have_return, "field 'crowdHaveReturn'");
    target.crowdHaveReturn = finder.castView(view, R.id.crowd_have_return, "field 'crowdHaveReturn'");
    view = finder.findRequiredView(source, R.id.continue_edit_area, "field 'continueEditArea' and method 'onClick'");
    target.continueEditArea = finder.castView(view, R.id.continue_edit_area, "field 'continueEditArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.crowd_rich_click, "field 'crowdRichClickArea' and method 'onClick'");
    target.crowdRichClickArea = finder.castView(view, R.id.crowd_rich_click, "field 'crowdRichClickArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.crowd_detail_nextstep, "field 'nextTv' and method 'onClick'");
    target.nextTv = finder.castView(view, R.id.crowd_detail_nextstep, "field 'nextTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is bound only for its click listener and has no field, so it has nothing to null
    // in unbind.
    view = finder.findRequiredView(source, R.id.crowd_add_return, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared here; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.crowdProDetailWeb = null;
    target.crowdIsreturnSwitch = null;
    target.crowdReturnRecycler = null;
    target.crowdHaveReturn = null;
    target.continueEditArea = null;
    target.crowdRichClickArea = null;
    target.nextTv = null;
  }
}
