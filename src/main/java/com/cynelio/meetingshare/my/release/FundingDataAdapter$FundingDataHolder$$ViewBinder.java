/*
 * Finds the four text views of one funding row by id in the source view and assigns them to the
 * holder's fields: name, price, the item_funding_data_no_public label and the count.
 * findRequiredView fails, naming the field, if the row layout lacks any of these ids.
 */
package com.cynelio.meetingshare.my.release;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class FundingDataAdapter$FundingDataHolder$$ViewBinder<T extends FundingDataAdapter.FundingDataHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_funding_data_name, "field 'itemFundingDataName'");
    target.itemFundingDataName = finder.castView(view, R.id.item_funding_data_name, "field 'itemFundingDataName'");
    view = finder.findRequiredView(source, R.id.item_funding_data_price, "field 'itemFundingDataPrice'");
    target.itemFundingDataPrice = finder.castView(view, R.id.item_funding_data_price, "field 'itemFundingDataPrice'");
    view = finder.findRequiredView(source, R.id.item_funding_data_no_public, "field 'itemFundingDataNoPublic'");
    target.itemFundingDataNoPublic = finder.castView(view, R.id.item_funding_data_no_public, "field 'itemFundingDataNoPublic'");
    view = finder.findRequiredView(source, R.id.item_fnuding_data_count, "field 'itemFnudingDataCount'");
    target.itemFnudingDataCount = finder.castView(view, R.id.item_fnuding_data_count, "field 'itemFnudingDataCount'");
  }

  /**
   * Nulls all four holder fields so the holder stops referencing the row's views after unbinding.
   */
  @Override public void unbind(T target) {
    target.itemFundingDataName = null;
    target.itemFundingDataPrice = null;
    target.itemFundingDataNoPublic = null;
    target.itemFnudingDataCount = null;
  }
}
