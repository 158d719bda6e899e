/*
 * Binds the icon, name and marker views of an option row to AdvanceSetAdapter.AdvanceSetHolder for
 * ButterKnife, and clears them on unbind.
 */
package com.cynelio.meetingshare.createevent.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class AdvanceSetAdapter$AdvanceSetHolder$$ViewBinder<T extends AdvanceSetAdapter.AdvanceSetHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These are the ids in item_advset_addoptions, the layout AdvanceSetAdapter inflates;
    // AddFillFieldAdapter reads the same ids with findViewById.
    view = finder.findRequiredView(source, R.id.addoptions_lefticon, "field 'addoptionsLefticon'");
    target.addoptionsLefticon = finder.castView(view, R.id.addoptions_lefticon, "field 'addoptionsLefticon'");
    view = finder.findRequiredView(source, R.id.item_advset_name, "field 'advsetName'");
    target.advsetName = finder.castView(view, R.id.item_advset_name, "field 'advsetName'");
    view = finder.findRequiredView(source, R.id.item_options_redorblack, "field 'optionsColor'");
    target.optionsColor = finder.castView(view, R.id.item_options_redorblack, "field 'optionsColor'");
  }

  @Override public void unbind(T target) {
    target.addoptionsLefticon = null;
    target.advsetName = null;
    target.optionsColor = null;
  }
}
