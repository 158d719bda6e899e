/*
 * Connects the four views SingleChoiceActivity works with to its fields. bind looks each one up by
 * id as a required view and casts it to the field's type. unbind clears the same fields so the
 * activity no longer holds the views.
 */
package com.cynelio.meetingshare.createevent;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class SingleChoiceActivity$$ViewBinder<T extends com.cynelio.meetingshare.createevent.SingleChoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks the id, and the field name in the
    // message identifies which one.
    view = finder.findRequiredView(source, R.id.single_add_choice, "field 'singleAddChoice'");
    target.singleAddChoice = (LinearLayout) finder.castView(view, R.id.single_add_choice, "field 'singleAddChoice'");
    view = finder.findRequiredView(source, R.id.single_list, "field 'singleList'");
    target.singleList = (RecyclerView) finder.castView(view, R.id.single_list, "field 'singleList'");
    view = finder.findRequiredView(source, R.id.single_choice_switch_btn, "field 'switchBtn'");
    target.switchBtn = (Switch) finder.castView(view, R.id.single_choice_switch_btn, "field 'switchBtn'");
    view = finder.findRequiredView(source, R.id.getSingleChoiceTitle, "field 'getSingleChoiceTitle'");
    target.getSingleChoiceTitle = (EditText) finder.castView(view, R.id.getSingleChoiceTitle, "field 'getSingleChoiceTitle'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields set in bind, in the same order.
    target.singleAddChoice = null;
    target.singleList = null;
    target.switchBtn = null;
    target.getSingleChoiceTitle = null;
  }
}
