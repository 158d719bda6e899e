/*
 * Binds SendMessegeActivity's tab strip and pager fields to their views by id, and clears them
 * again on unbind.
 */
package com.cynelio.meetingshare.my.release.messege;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.cynelio.meetingshare.R;

public class SendMessegeActivity$$ViewBinder<T extends com.cynelio.meetingshare.my.release.messege.SendMessegeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field name if the id is absent from the layout. castView
    // then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.slidingtab, "field 'slidingtab'");
    target.slidingtab = finder.castView(view, R.id.slidingtab, "field 'slidingtab'");
    view = finder.findRequiredView(source, R.id.sendmessege_pager, "field 'sendmessegePager'");
    target.sendmessegePager = finder.castView(view, R.id.sendmessege_pager, "field 'sendmessegePager'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields drops the activity's references to the views.
    target.slidingtab = null;
    target.sendmessegePager = null;
  }
}
