/*
 * Connects a search result row's views to the six fields of SearchMeetingAdapter.MyViewHolder, and
 * releases them again in unbind. Five lookups are cast to the field's view type; the separator is
 * kept as a plain View.
 */
package com.cynelio.meetingshare.find.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class SearchMeetingAdapter$MyViewHolder$$ViewBinder<T extends SearchMeetingAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collection_item_icon, "field 'collectionItemIcon'");
    target.collectionItemIcon = finder.castView(view, R.id.collection_item_icon, "field 'collectionItemIcon'");
    view = finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
    target.itemTitle = finder.castView(view, R.id.item_title, "field 'itemTitle'");
    view = finder.findRequiredView(source, R.id.item_date, "field 'itemDate'");
    target.itemDate = finder.castView(view, R.id.item_date, "field 'itemDate'");
    view = finder.findRequiredView(source, R.id.item_location, "field 'itemLocation'");
    target.itemLocation = finder.castView(view, R.id.item_location, "field 'itemLocation'");
    view = finder.findRequiredView(source, R.id.item_price, "field 'itemPrice'");
    target.itemPrice = finder.castView(view, R.id.item_price, "field 'itemPrice'");
    // The line_location view goes into the field named line without a cast, since that field is
    // declared as View.
    view = finder.findRequiredView(source, R.id.line_location, "field 'line'");
    target.line = view;
  }

  /**
   * Sets every field bound above back to null, in the same order, so the holder no longer refers
   * to the row's views.
   */
  @Override
  public void unbind(T target) {
    target.collectionItemIcon = null;
    target.itemTitle = null;
    target.itemDate = null;
    target.itemLocation = null;
    target.itemPrice = null;
    target.line = null;
  }
}
