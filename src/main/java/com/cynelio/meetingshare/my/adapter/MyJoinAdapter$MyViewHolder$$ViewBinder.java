/*
 * Binds each view field of MyJoinAdapter.MyViewHolder to the view with the matching id found under
 * source, and clears the same ten fields on unbind. findRequiredView fails when an id is absent,
 * using the quoted field name in its message. castView then converts the found view to the field's
 * declared type.
 */
package com.cynelio.meetingshare.my.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.view.RotateTextView;

public class MyJoinAdapter$MyViewHolder$$ViewBinder<T extends MyJoinAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every find-then-cast pair reuses the one local view variable. Each field is set on its own, so
   * the order of the pairs has no effect.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myjoin_name, "field 'myjoinName'");
    target.myjoinName = finder.castView(view, R.id.myjoin_name, "field 'myjoinName'");
    view = finder.findRequiredView(source, R.id.myjoin_time, "field 'myjoinTime'");
    target.myjoinTime = finder.castView(view, R.id.myjoin_time, "field 'myjoinTime'");
    view = finder.findRequiredView(source, R.id.wait_state, "field 'waitState'");
    target.waitState = finder.castView(view, R.id.wait_state, "field 'waitState'");
    view = finder.findRequiredView(source, R.id.lable_text, "field 'lableText'");
    target.lableText = finder.castView(view, R.id.lable_text, "field 'lableText'");
    view = finder.findRequiredView(source, R.id.lable_layout, "field 'lableLayout'");
    target.lableLayout = finder.castView(view, R.id.lable_layout, "field 'lableLayout'");
    view = finder.findRequiredView(source, R.id.myjoin_click_area, "field 'myjoinClickArea'");
    target.myjoinClickArea = finder.castView(view, R.id.myjoin_click_area, "field 'myjoinClickArea'");
    view = finder.findRequiredView(source, R.id.count_down_area, "field 'countDownArea'");
    target.countDownArea = finder.castView(view, R.id.count_down_area, "field 'countDownArea'");
    view = finder.findRequiredView(source, R.id.count_down, "field 'countdownView'");
    target.countdownView = finder.castView(view, R.id.count_down, "field 'countdownView'");
    // lineTop and lineBottom are declared as plain View, so the found view is assigned without a
    // cast.
    view = finder.findRequiredView(source, R.id.item_line_top, "field 'lineTop'");
    target.lineTop = view;
    view = finder.findRequiredView(source, R.id.item_line_bottom, "field 'lineBottom'");
    target.lineBottom = view;
  }

  /**
   * Nulls every field that bind set, so the holder keeps no references to the views of a detached
   * row layout.
   */
  @Override public void unbind(T target) {
    target.myjoinName = null;
    target.myjoinTime = null;
    target.waitState = null;
    target.lableText = null;
    target.lableLayout = null;
    target.myjoinClickArea = null;
    target.countDownArea = null;
    target.countdownView = null;
    target.lineTop = null;
    target.lineBottom = null;
  }
}
