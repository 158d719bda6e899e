/*
 * Fills and clears the twelve view fields of one support-row holder. bind looks up each view by id
 * inside the row view passed as source, casts it to the field's declared type and stores it.
 * unbind sets the same twelve fields to null, so the holder stops holding the row's views. A field
 * added to the holder needs both a lookup here and a null in unbind; otherwise it stays null after
 * bind or keeps its view after unbind.
 */
package com.cynelio.meetingshare.createevent.crowdfunding;

import android.view.View;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class CrowdFundingSupportActivity$CrowdSupportAdapter$SupportHolder$$ViewBinder<T extends com.cynelio.meetingshare.createevent.crowdfunding.CrowdFundingSupportActivity.CrowdSupportAdapter.SupportHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The two divider lines are plain View fields, so the found view is stored directly, without
    // the castView step used for the typed fields.
    view = finder.findRequiredView(source, R.id.item_top_line, "field 'itemTopLine'");
    target.itemTopLine = view;
    view = finder.findRequiredView(source, R.id.item_support_money, "field 'itemSupportMoney'");
    target.itemSupportMoney = finder.castView(view, R.id.item_support_money, "field 'itemSupportMoney'");
    view = finder.findRequiredView(source, R.id.item_supporter_count, "field 'itemSupporterCount'");
    target.itemSupporterCount = finder.castView(view, R.id.item_supporter_count, "field 'itemSupporterCount'");
    view = finder.findRequiredView(source, R.id.item_support_icon, "field 'itemSupportIcon'");
    target.itemSupportIcon = finder.castView(view, R.id.item_support_icon, "field 'itemSupportIcon'");
    view = finder.findRequiredView(source, R.id.item_support_description, "field 'itemSupportDescription'");
    target.itemSupportDescription = finder.castView(view, R.id.item_support_description, "field 'itemSupportDescription'");
    // castView fails with the field description when the view at this id is not of the field's
    // declared type, for example if item_support were not a TextView.
    view = finder.findRequiredView(source, R.id.item_support, "field 'itemSupport'");
    target.itemSupport = finder.castView(view, R.id.item_support, "field 'itemSupport'");
    view = finder.findRequiredView(source, R.id.item_support_money_tv, "field 'itemSupportMoneyTv'");
    target.itemSupportMoneyTv = finder.castView(view, R.id.item_support_money_tv, "field 'itemSupportMoneyTv'");
    view = finder.findRequiredView(source, R.id.item_m_limit_tv, "field 'itemMMLimitTv'");
    target.itemMMLimitTv = finder.castView(view, R.id.item_m_limit_tv, "field 'itemMMLimitTv'");
    view = finder.findRequiredView(source, R.id.item_distribution_cost, "field 'itemDistributionCost'");
    target.itemDistributionCost = finder.castView(view, R.id.item_distribution_cost, "field 'itemDistributionCost'");
    view = finder.findRequiredView(source, R.id.item_sending_time, "field 'itemSendingTime'");
    target.itemSendingTime = finder.castView(view, R.id.item_sending_time, "field 'itemSendingTime'");
    view = finder.findRequiredView(source, R.id.item_bottom_line, "field 'itemBottomLine'");
    target.itemBottomLine = view;
    view = finder.findRequiredView(source, R.id.item_support_click, "field 'itemSupportClick'");
    target.itemSupportClick = finder.castView(view, R.id.item_support_click, "field 'itemSupportClick'");
  }

  /**
   * Order does not matter here; what matters is that every field set in bind is cleared.
   */
  @Override public void unbind(T target) {
    target.itemTopLine = null;
    target.itemSupportMoney = null;
    target.itemSupporterCount = null;
    target.itemSupportIcon = null;
    target.itemSupportDescription = null;
    target.itemSupport = null;
    target.itemSupportMoneyTv = null;
    target.itemMMLimitTv = null;
    target.itemDistributionCost = null;
    target.itemSendingTime = null;
    target.itemBottomLine = null;
    target.itemSupportClick = null;
  }
}
