/*
 * Binds the four text-size option views of ChooseTextSizeDiaolog from a layout source into the
 * target's fields, and clears those fields again on unbind.
 */
package com.cynelio.meetingshare.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class ChooseTextSizeDiaolog$$ViewBinder<T extends ChooseTextSizeDiaolog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent from source;
    // castView then converts the found view to the TextView field type.
    view = finder.findRequiredView(source, R.id.superbig_text, "field 'superbigText'");
    target.superbigText = finder.castView(view, R.id.superbig_text, "field 'superbigText'");
    view = finder.findRequiredView(source, R.id.big_text, "field 'bigText'");
    target.bigText = finder.castView(view, R.id.big_text, "field 'bigText'");
    view = finder.findRequiredView(source, R.id.default_text, "field 'defaultText'");
    target.defaultText = finder.castView(view, R.id.default_text, "field 'defaultText'");
    view = finder.findRequiredView(source, R.id.small_text, "field 'smallText'");
    target.smallText = finder.castView(view, R.id.small_text, "field 'smallText'");
  }

  /**
   * Nulling all four fields drops the target's references to the views, so they are not held after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.superbigText = null;
    target.bigText = null;
    target.defaultText = null;
    target.smallText = null;
  }
}
