/*
 * Looks up the keyword row's text view and close icon by their ids in the row view and stores them
 * in a NormalAddWordHolder's fields; unbind clears both fields so the holder no longer keeps the
 * views.
 */
package com.cynelio.meetingshare.createevent.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class NormalAddKeyWordAdapter$NormalAddWordHolder$$ViewBinder<T extends NormalAddKeyWordAdapter.NormalAddWordHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only labels the view in ButterKnife's error when the row layout lacks
    // this id.
    view = finder.findRequiredView(source, R.id.item_normalkeyword_text, "field 'itemNormalkeywordText'");
    target.itemNormalkeywordText = finder.castView(view, R.id.item_normalkeyword_text, "field 'itemNormalkeywordText'");
    view = finder.findRequiredView(source, R.id.item_normalkeyword_closeicon, "field 'itemNormalkeywordCloseicon'");
    target.itemNormalkeywordCloseicon = finder.castView(view, R.id.item_normalkeyword_closeicon, "field 'itemNormalkeywordCloseicon'");
  }

  @Override public void unbind(T target) {
    target.itemNormalkeywordText = null;
    target.itemNormalkeywordCloseicon = null;
  }
}
