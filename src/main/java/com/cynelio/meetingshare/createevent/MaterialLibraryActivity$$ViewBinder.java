/*
 * Binds MaterialLibraryActivity's slidingtab and picLilbrary fields to their layout views, and
 * clears them again on unbind.
 */
package com.cynelio.meetingshare.createevent;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.cynelio.meetingshare.R;

public class MaterialLibraryActivity$$ViewBinder<T extends MaterialLibraryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so ButterKnife fails if the id is absent from the layout,
   * then is cast to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.slidingtab, "field 'slidingtab'");
    target.slidingtab = finder.castView(view, R.id.slidingtab, "field 'slidingtab'");
    view = finder.findRequiredView(source, R.id.pic_lilbrary, "field 'picLilbrary'");
    target.picLilbrary = finder.castView(view, R.id.pic_lilbrary, "field 'picLilbrary'");
  }

  @Override public void unbind(T target) {
    target.slidingtab = null;
    target.picLilbrary = null;
  }
}
