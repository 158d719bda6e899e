/*
 * Binds FundingDataActivity's recycler and title-area fields by looking up their required view ids
 * in the source. findRequiredView fails, quoting the field name, if the layout lacks either id.
 */
package com.cynelio.meetingshare.my.release;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class FundingDataActivity$$ViewBinder<T extends FundingDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.funding_data_recycler, "field 'fundingDataRecycler'");
    target.fundingDataRecycler = finder.castView(view, R.id.funding_data_recycler, "field 'fundingDataRecycler'");
    view = finder.findRequiredView(source, R.id.funding_title_area, "field 'fundingTitleArea'");
    target.fundingTitleArea = finder.castView(view, R.id.funding_title_area, "field 'fundingTitleArea'");
  }

  /**
   * Nulls both fields so the target no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.fundingDataRecycler = null;
    target.fundingTitleArea = null;
  }
}
