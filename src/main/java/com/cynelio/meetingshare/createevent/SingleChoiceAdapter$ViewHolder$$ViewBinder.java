/*
 * Connects the two row views of SingleChoiceAdapter.ViewHolder, the remove icon and the option
 * text, to their fields by id. unbind clears both fields again.
 */
package com.cynelio.meetingshare.createevent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class SingleChoiceAdapter$ViewHolder$$ViewBinder<T extends com.cynelio.meetingshare.createevent.SingleChoiceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.less_options, "field 'lessOptions'");
    target.lessOptions = (ImageView) finder.castView(view, R.id.less_options, "field 'lessOptions'");
    view = finder.findRequiredView(source, R.id.choice_content, "field 'choiceContent'");
    target.choiceContent = (TextView) finder.castView(view, R.id.choice_content, "field 'choiceContent'");
  }

  @Override
  public void unbind(T target) {
    target.lessOptions = null;
    target.choiceContent = null;
  }
}
