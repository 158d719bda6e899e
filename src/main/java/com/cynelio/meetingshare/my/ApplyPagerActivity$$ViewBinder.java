/*
 * Binds the sponsor page's layout views to the activity's fields and connects two of those views
 * to its onClick. bind looks up each id with findRequiredView, which requires that view to be
 * present in the source. It then casts the view to the field's type, and the quoted string names
 * the field in any error. unbind clears the same fields so the activity stops holding its views.
 */
package com.cynelio.meetingshare.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ApplyPagerActivity$$ViewBinder<T extends com.cynelio.meetingshare.my.ApplyPagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The header image that the activity later blurs the sponsor logo into, or leaves alone when
    // the logo download fails.
    view = finder.findRequiredView(source, R.id.applypager_head_bottom, "field 'applypagerHeadBottom'");
    target.applypagerHeadBottom = finder.<ImageView>castView(view, R.id.applypager_head_bottom, "field 'applypagerHeadBottom'");
    view = finder.findRequiredView(source, R.id.applypager_name, "field 'applypagerName'");
    target.applypagerName = finder.<TextView>castView(view, R.id.applypager_name, "field 'applypagerName'");
    view = finder.findRequiredView(source, R.id.applypager_content, "field 'applypagerContent'");
    target.applypagerContent = finder.<TextView>castView(view, R.id.applypager_content, "field 'applypagerContent'");
    // This view is both stored in a field and made clickable, so it is looked up once and used for
    // both.
    view = finder.findRequiredView(source, R.id.focus_status_tv, "field 'focusStatusTv' and method 'onClick'");
    target.focusStatusTv = finder.<TextView>castView(view, R.id.focus_status_tv, "field 'focusStatusTv'");
    // DebouncingOnClickListener drops a repeat click that comes right after another one. Both
    // clickable views forward to the same target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The contact view gets the same debounced forwarding as the follow view.
    view = finder.findRequiredView(source, R.id.applypager_connection, "field 'applypagerConnection' and method 'onClick'");
    target.applypagerConnection = finder.<TextView>castView(view, R.id.applypager_connection, "field 'applypagerConnection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.applypager_footprintlist, "field 'applypagerFootprintlist'");
    target.applypagerFootprintlist = finder.<RecyclerView>castView(view, R.id.applypager_footprintlist, "field 'applypagerFootprintlist'");
    view = finder.findRequiredView(source, R.id.applypager_icon, "field 'applypagerIcon'");
    target.applypagerIcon = finder.<CircleImageView>castView(view, R.id.applypager_icon, "field 'applypagerIcon'");
    view = finder.findRequiredView(source, R.id.attention_count, "field 'attenCount'");
    target.attenCount = finder.<TextView>castView(view, R.id.attention_count, "field 'attenCount'");
  }

  /**
   * Nulls the eight fields that bind set. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.applypagerHeadBottom = null;
    target.applypagerName = null;
    target.applypagerContent = null;
    target.focusStatusTv = null;
    target.applypagerConnection = null;
    target.applypagerFootprintlist = null;
    target.applypagerIcon = null;
    target.attenCount = null;
  }
}
