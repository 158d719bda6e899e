/*
 * Binds the collection screen's tab strip and view pager to the activity's fields by id, casting
 * each to its field type, and nulls both fields on unbind.
 */
package com.cynelio.meetingshare.my.collect;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.cynelio.meetingshare.R;

public class CollectActivity$$ViewBinder<T extends CollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view makes the required lookup fail, with the field name in the error message.
    view = finder.findRequiredView(source, R.id.collect_tabs, "field 'collectTabs'");
    target.collectTabs = finder.castView(view, R.id.collect_tabs, "field 'collectTabs'");
    view = finder.findRequiredView(source, R.id.collect_pager, "field 'collectPager'");
    target.collectPager = finder.castView(view, R.id.collect_pager, "field 'collectPager'");
  }

  @Override
  public void unbind(T target) {
    target.collectTabs = null;
    target.collectPager = null;
  }
}
