/*
 * Puts the crowdfunding browse screen's views into CrowdFundingBrowseActivity's fields and sends
 * their clicks to its one onClick method. bind finds each view by resource ID in the source
 * through the Finder, casts it to the field's type and stores it on the target. For the six
 * clickable IDs it also attaches a debouncing listener that passes the tapped view to
 * target.onClick, where a switch on the view ID picks the action. unbind later clears the same
 * field references. findRequiredView reports the description string when an ID is absent from the
 * layout, so each string names the field or method that needed that view.
 */
package com.cynelio.meetingshare.createevent.crowdfunding;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

/**
 * T lets one binder serve CrowdFundingBrowseActivity or any subclass of it, since every field it
 * writes is declared on that activity.
 */
public class CrowdFundingBrowseActivity$$ViewBinder<T extends CrowdFundingBrowseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each view must be cast and stored, or given its
    // listener, before the next findRequiredView overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.samll_crowd_home_pic, "field 'samllCrowdHomePic'");
    target.samllCrowdHomePic = finder.castView(view, R.id.samll_crowd_home_pic, "field 'samllCrowdHomePic'");
    view = finder.findRequiredView(source, R.id.samll_crowd_home_tabs, "field 'samllCrowdHomeTabs'");
    target.samllCrowdHomeTabs = finder.castView(view, R.id.samll_crowd_home_tabs, "field 'samllCrowdHomeTabs'");
    view = finder.findRequiredView(source, R.id.samll_crowd_home_pager, "field 'samllCrowdHomePager'");
    target.samllCrowdHomePager = finder.castView(view, R.id.samll_crowd_home_pager, "field 'samllCrowdHomePager'");
    view = finder.findRequiredView(source, R.id.small_crowd_home_sponsor_head_icon, "field 'smallCrowdHomeSponsorHeadIcon'");
    target.smallCrowdHomeSponsorHeadIcon = finder.castView(view, R.id.small_crowd_home_sponsor_head_icon, "field 'smallCrowdHomeSponsorHeadIcon'");
    view = finder.findRequiredView(source, R.id.small_crowd_home_sponsor_name, "field 'smallCrowdHomeSponsorName'");
    target.smallCrowdHomeSponsorName = finder.castView(view, R.id.small_crowd_home_sponsor_name, "field 'smallCrowdHomeSponsorName'");
    view = finder.findRequiredView(source, R.id.small_crowd_state, "field 'smallCrowdState'");
    target.smallCrowdState = finder.castView(view, R.id.small_crowd_state, "field 'smallCrowdState'");
    view = finder.findRequiredView(source, R.id.small_crowd_title, "field 'smallCrowdTitle'");
    target.smallCrowdTitle = finder.castView(view, R.id.small_crowd_title, "field 'smallCrowdTitle'");
    view = finder.findRequiredView(source, R.id.samll_crowd_home_crowdmoney, "field 'samllCrowdHomeCrowdmoney'");
    target.samllCrowdHomeCrowdmoney = finder.castView(view, R.id.samll_crowd_home_crowdmoney, "field 'samllCrowdHomeCrowdmoney'");
    view = finder.findRequiredView(source, R.id.small_crowd_preogress_percent, "field 'smallCrowdPreogressPercent'");
    target.smallCrowdPreogressPercent = finder.castView(view, R.id.small_crowd_preogress_percent, "field 'smallCrowdPreogressPercent'");
    view = finder.findRequiredView(source, R.id.small_crowd_home_progress, "field 'smallCrowdHomeProgress'");
    target.smallCrowdHomeProgress = finder.castView(view, R.id.small_crowd_home_progress, "field 'smallCrowdHomeProgress'");
    view = finder.findRequiredView(source, R.id.target_money, "field 'targetMoney'");
    target.targetMoney = finder.castView(view, R.id.target_money, "field 'targetMoney'");
    view = finder.findRequiredView(source, R.id.target_overplus_day, "field 'targetOverplusDay'");
    target.targetOverplusDay = finder.castView(view, R.id.target_overplus_day, "field 'targetOverplusDay'");
    view = finder.findRequiredView(source, R.id.target_support, "field 'targetSupport'");
    target.targetSupport = finder.castView(view, R.id.target_support, "field 'targetSupport'");
    // The description names both the field and onClick because this one view is stored and also
    // gets a click listener.
    view = finder.findRequiredView(source, R.id.crowd_collect, "field 'crowdCollect' and method 'onClick'");
    target.crowdCollect = finder.castView(view, R.id.crowd_collect, "field 'crowdCollect'");
    // ButterKnife's DebouncingOnClickListener blocks the other bound listeners until its posted
    // re-enable runs, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.crowd_share, "field 'crowdShare' and method 'onClick'");
    target.crowdShare = finder.castView(view, R.id.crowd_share, "field 'crowdShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name and the ID differ here: R.id.small_crowd_back_iv lands in crowdToolBarBackIv.
    view = finder.findRequiredView(source, R.id.small_crowd_back_iv, "field 'crowdToolBarBackIv' and method 'onClick'");
    target.crowdToolBarBackIv = finder.castView(view, R.id.small_crowd_back_iv, "field 'crowdToolBarBackIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.small_crowdback_title, "field 'crowdBackTitle'");
    target.crowdBackTitle = finder.castView(view, R.id.small_crowdback_title, "field 'crowdBackTitle'");
    view = finder.findRequiredView(source, R.id.crowd_suppoert, "field 'crowdSuppoert' and method 'onClick'");
    target.crowdSuppoert = finder.castView(view, R.id.crowd_suppoert, "field 'crowdSuppoert'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The toolbar goes into titileBar, the view the activity fades in and out as the app bar
    // collapses and expands.
    view = finder.findRequiredView(source, R.id.small_crowd_home_toolbar, "field 'titileBar'");
    target.titileBar = finder.castView(view, R.id.small_crowd_home_toolbar, "field 'titileBar'");
    view = finder.findRequiredView(source, R.id.small_collapsing, "field 'smallCollapsing'");
    target.smallCollapsing = finder.castView(view, R.id.small_collapsing, "field 'smallCollapsing'");
    view = finder.findRequiredView(source, R.id.small_appbar, "field 'smallAppbar'");
    target.smallAppbar = finder.castView(view, R.id.small_appbar, "field 'smallAppbar'");
    view = finder.findRequiredView(source, R.id.scroll_show_view, "field 'scrollShowView'");
    target.scrollShowView = finder.castView(view, R.id.scroll_show_view, "field 'scrollShowView'");
    // This ID and the next one only get listeners and no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.small_crowd_home_back_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.small_crowd_title_area, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.samllCrowdHomePic = null;
    target.samllCrowdHomeTabs = null;
    target.samllCrowdHomePager = null;
    target.smallCrowdHomeSponsorHeadIcon = null;
    target.smallCrowdHomeSponsorName = null;
    target.smallCrowdState = null;
    target.smallCrowdTitle = null;
    target.samllCrowdHomeCrowdmoney = null;
    target.smallCrowdPreogressPercent = null;
    target.smallCrowdHomeProgress = null;
    target.targetMoney = null;
    target.targetOverplusDay = null;
    target.targetSupport = null;
    target.crowdCollect = null;
    target.crowdShare = null;
    target.crowdToolBarBackIv = null;
    target.crowdBackTitle = null;
    target.crowdSuppoert = null;
    target.titileBar = null;
    target.smallCollapsing = null;
    target.smallAppbar = null;
    target.scrollShowView = null;
  }
}
