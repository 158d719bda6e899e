/*
 * Binds the three views of a keyword row to the fields of AddKeyWordAdapter.AddKeyWordHolder in
 * the form ButterKnife's generated binders use, and clears those fields again on unbind.
 */
package com.cynelio.meetingshare.createevent.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class AddKeyWordAdapter$AddKeyWordHolder$$ViewBinder<T extends AddKeyWordAdapter.AddKeyWordHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view must exist in the source; findRequiredView throws if an id is absent and names the
    // field in its message.
    view = finder.findRequiredView(source, R.id.item_addkeyword_text, "field 'itemAddkeywordText'");
    target.itemAddkeywordText = finder.castView(view, R.id.item_addkeyword_text, "field 'itemAddkeywordText'");
    view = finder.findRequiredView(source, R.id.item_addkeyword_close, "field 'itemAddkeywordClose'");
    target.itemAddkeywordClose = finder.castView(view, R.id.item_addkeyword_close, "field 'itemAddkeywordClose'");
    view = finder.findRequiredView(source, R.id.add_keyword_area, "field 'addKeyWordArea'");
    target.addKeyWordArea = finder.castView(view, R.id.add_keyword_area, "field 'addKeyWordArea'");
  }

  /**
   * Setting the fields to null drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.itemAddkeywordText = null;
    target.itemAddkeywordClose = null;
    target.addKeyWordArea = null;
  }
}
