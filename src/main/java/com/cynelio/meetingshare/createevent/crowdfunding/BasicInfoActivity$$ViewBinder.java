/*
 * Binds the crowdfunding basic-info views into a BasicInfoActivity target. Each required view is
 * looked up by id in source, cast, and stored in the matching field, and three views also get a
 * click listener that forwards to target.onClick. bind must run before the target reads those
 * fields. unbind later nulls the six fields so the target no longer holds the views.
 */
package com.cynelio.meetingshare.createevent.crowdfunding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

public class BasicInfoActivity$$ViewBinder<T extends BasicInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, using the quoted description, when the id is not found in source,
    // so a layout lacking any of these ids fails here instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.crowdfunding_cover_iv, "field 'crowdfundingCoverIv'");
    target.crowdfundingCoverIv = finder.castView(view, R.id.crowdfunding_cover_iv, "field 'crowdfundingCoverIv'");
    view = finder.findRequiredView(source, R.id.crowdfunding_show_type_tv, "field 'crowdfundingShowTypeTv' and method 'onClick'");
    target.crowdfundingShowTypeTv = finder.castView(view, R.id.crowdfunding_show_type_tv, "field 'crowdfundingShowTypeTv'");
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // dispatched, then hands the view to the shared onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.crowdfunding_title_et, "field 'crowdfundingTitleEt'");
    target.crowdfundingTitleEt = finder.castView(view, R.id.crowdfunding_title_et, "field 'crowdfundingTitleEt'");
    view = finder.findRequiredView(source, R.id.crowdfunding_raise_funds_et, "field 'crowdfundingRaiseFundsEt'");
    target.crowdfundingRaiseFundsEt = finder.castView(view, R.id.crowdfunding_raise_funds_et, "field 'crowdfundingRaiseFundsEt'");
    view = finder.findRequiredView(source, R.id.crowdfunding_financing_days_et, "field 'crowdfundingFinancingDaysEt'");
    target.crowdfundingFinancingDaysEt = finder.castView(view, R.id.crowdfunding_financing_days_et, "field 'crowdfundingFinancingDaysEt'");
    view = finder.findRequiredView(source, R.id.crowdfunding_basic_nextstep, "field 'crowdfundingBasicNextstep' and method 'onClick'");
    target.crowdfundingBasicNextstep = finder.castView(view, R.id.crowdfunding_basic_nextstep, "field 'crowdfundingBasicNextstep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The change-cover view is bound only for its click, with no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.crowdfunding_changcover_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the six fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.crowdfundingCoverIv = null;
    target.crowdfundingShowTypeTv = null;
    target.crowdfundingTitleEt = null;
    target.crowdfundingRaiseFundsEt = null;
    target.crowdfundingFinancingDaysEt = null;
    target.crowdfundingBasicNextstep = null;
  }
}
