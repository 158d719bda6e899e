/*
 * Binds the account details screen's views to the activity's fields after its layout is set. Each
 * view is looked up by id in source, cast to the field's type and stored on target; the quoted
 * strings name the field and method in the error ButterKnife raises when a view is missing. The
 * back and filter buttons also get debounced listeners that forward to target.onClick. unbind
 * clears the five fields so the screen no longer holds its views.
 */
package com.cynelio.meetingshare.my.wallet.accountdetail;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.cynelio.meetingshare.R;

public class AccountDetailsActivity$$ViewBinder<T extends AccountDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'onClick'");
    target.backButton = (ImageView) finder.castView(view, R.id.back_button, "field 'backButton'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.filter_button, "field 'filterButton' and method 'onClick'");
    target.filterButton = (TextView) finder.castView(view, R.id.filter_button, "field 'filterButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = (SlidingTabLayout) finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = (View) finder.findRequiredView(source, R.id.tab_viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.tab_viewpager, "field 'mViewPager'");
    view = (View) finder.findRequiredView(source, R.id.account_detail_default_area, "field 'accountDetailDefaultArea'");
    target.accountDetailDefaultArea = (RelativeLayout) finder.castView(view, R.id.account_detail_default_area, "field 'accountDetailDefaultArea'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay on the views.
    target.backButton = null;
    target.filterButton = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.accountDetailDefaultArea = null;
  }
}
