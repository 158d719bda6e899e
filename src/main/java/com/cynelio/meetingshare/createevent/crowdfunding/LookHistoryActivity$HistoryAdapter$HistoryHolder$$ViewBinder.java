/*
 * Binds one row of the funding history list. It finds the title and detail text views and three
 * image views in the row's view by id, and casts each onto the holder's field of the same name.
 * Any missing id throws, with the field named in the message. unbind nulls all five fields. The
 * holder's constructor calls ButterKnife.bind(this, itemView), which reaches this binder, so the
 * fields are set before the adapter binds data into them.
 */
package com.cynelio.meetingshare.createevent.crowdfunding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class LookHistoryActivity$HistoryAdapter$HistoryHolder$$ViewBinder<T extends LookHistoryActivity.HistoryAdapter.HistoryHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Text views first, then the three picture slots in order 1 to 3; the adapter fills these
    // slots with picture indexes 0, 1 and 2.
    view = finder.findRequiredView(source, R.id.item_history_title, "field 'itemHistoryTitle'");
    target.itemHistoryTitle = finder.castView(view, R.id.item_history_title, "field 'itemHistoryTitle'");
    view = finder.findRequiredView(source, R.id.item_history_detail, "field 'itemHistoryDetail'");
    target.itemHistoryDetail = finder.castView(view, R.id.item_history_detail, "field 'itemHistoryDetail'");
    view = finder.findRequiredView(source, R.id.item_history_icon1, "field 'itemHistoryIcon1'");
    target.itemHistoryIcon1 = finder.castView(view, R.id.item_history_icon1, "field 'itemHistoryIcon1'");
    view = finder.findRequiredView(source, R.id.item_history_icon2, "field 'itemHistoryIcon2'");
    target.itemHistoryIcon2 = finder.castView(view, R.id.item_history_icon2, "field 'itemHistoryIcon2'");
    view = finder.findRequiredView(source, R.id.item_history_icon3, "field 'itemHistoryIcon3'");
    target.itemHistoryIcon3 = finder.castView(view, R.id.item_history_icon3, "field 'itemHistoryIcon3'");
  }

  @Override public void unbind(T target) {
    target.itemHistoryTitle = null;
    target.itemHistoryDetail = null;
    target.itemHistoryIcon1 = null;
    target.itemHistoryIcon2 = null;
    target.itemHistoryIcon3 = null;
  }
}
