/*
 * Hooks up a system-message row's views to a SysMsgHolder. bind resolves each required id in the
 * source, casts it to the field's type and assigns it, and unbind nulls the four fields again. The
 * adapter reads these fields only after bind has run.
 */
package com.cynelio.meetingshare.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class SysMsgAdapter$SysMsgHolder$$ViewBinder<T extends SysMsgAdapter.SysMsgHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sysmsg_time, "field 'sysmsgTime'");
    target.sysmsgTime = finder.castView(view, R.id.sysmsg_time, "field 'sysmsgTime'");
    view = finder.findRequiredView(source, R.id.sysmsg_content, "field 'sysmsgContent'");
    target.sysmsgContent = finder.castView(view, R.id.sysmsg_content, "field 'sysmsgContent'");
    // The choice icon and the click area are the two views the adapter tags with the holder for
    // its click handlers.
    view = finder.findRequiredView(source, R.id.sysmsg_choice_iv, "field 'sysMsgChoiceIv'");
    target.sysMsgChoiceIv = finder.castView(view, R.id.sysmsg_choice_iv, "field 'sysMsgChoiceIv'");
    view = finder.findRequiredView(source, R.id.msg_click_area, "field 'msgClickArea'");
    target.msgClickArea = finder.castView(view, R.id.msg_click_area, "field 'msgClickArea'");
  }

  @Override public void unbind(T target) {
    target.sysmsgTime = null;
    target.sysmsgContent = null;
    target.sysMsgChoiceIv = null;
    target.msgClickArea = null;
  }
}
