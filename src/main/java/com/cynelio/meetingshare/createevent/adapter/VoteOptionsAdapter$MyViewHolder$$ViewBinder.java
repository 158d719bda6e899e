/*
 * Looks up a vote option row's remove icon and editable text by their ids and stores them in a
 * VoteOptionsAdapter.MyViewHolder; unbind clears both fields.
 */
package com.cynelio.meetingshare.createevent.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class VoteOptionsAdapter$MyViewHolder$$ViewBinder<T extends VoteOptionsAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted name only labels the view in ButterKnife's error if the row layout lacks the id.
    view = finder.findRequiredView(source, R.id.less_options, "field 'lessOptions'");
    target.lessOptions = finder.castView(view, R.id.less_options, "field 'lessOptions'");
    view = finder.findRequiredView(source, R.id.choice_content, "field 'choiceContent'");
    target.choiceContent = finder.castView(view, R.id.choice_content, "field 'choiceContent'");
  }

  @Override public void unbind(T target) {
    target.lessOptions = null;
    target.choiceContent = null;
  }
}
