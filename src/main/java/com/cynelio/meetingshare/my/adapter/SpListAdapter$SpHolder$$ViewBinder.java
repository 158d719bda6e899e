/*
 * Wires the row views of a sponsor-list item into an SpHolder. bind looks up each required view by
 * resource id in the source, casts it to the type of the matching holder field and stores it.
 * unbind clears the same seven fields so the holder stops referencing the row. bind has to run
 * before the adapter reads any of these fields.
 */
package com.cynelio.meetingshare.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class SpListAdapter$SpHolder$$ViewBinder<T extends SpListAdapter.SpHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field when the id is absent, so a row
    // layout missing any of these ids cannot be bound at all.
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
    view = finder.findRequiredView(source, R.id.my_layout, "field 'myLayout'");
    target.myLayout = finder.castView(view, R.id.my_layout, "field 'myLayout'");
    // LineLocation is declared as a plain View, so it is stored directly without a castView step.
    view = finder.findRequiredView(source, R.id.line_location, "field 'LineLocation'");
    target.LineLocation = view;
  }

  @Override public void unbind(T target) {
    target.collectionItemIcon = null;
    target.itemTitle = null;
    target.itemDate = null;
    target.itemLocation = null;
    target.itemPrice = null;
    target.myLayout = null;
    target.LineLocation = null;
  }
}
