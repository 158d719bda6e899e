/*
 * Connects a LiveDataAdapter.LiveDataHolder to one row's views. bind looks up six required views
 * by id in source and stores each, cast to its field's type, in the holder, and unbind sets the
 * same six fields to null. The quoted names only describe a view that is missing or of the wrong
 * type when the lookup fails.
 */
package com.cynelio.meetingshare.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveDataAdapter$LiveDataHolder$$ViewBinder<T extends LiveDataAdapter.LiveDataHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_live_useicon, "field 'itemLiveUseicon'");
    target.itemLiveUseicon = finder.castView(view, R.id.item_live_useicon, "field 'itemLiveUseicon'");
    view = finder.findRequiredView(source, R.id.item_live_usename, "field 'itemLiveUsename'");
    target.itemLiveUsename = finder.castView(view, R.id.item_live_usename, "field 'itemLiveUsename'");
    view = finder.findRequiredView(source, R.id.item_live_useticketcount, "field 'itemLiveUseticketcount'");
    target.itemLiveUseticketcount = finder.castView(view, R.id.item_live_useticketcount, "field 'itemLiveUseticketcount'");
    // The field itemLiveUsetime is filled from the view with id item_live_usephone; the id and the
    // field name differ, so both sides must be changed together.
    view = finder.findRequiredView(source, R.id.item_live_usephone, "field 'itemLiveUsetime'");
    target.itemLiveUsetime = finder.castView(view, R.id.item_live_usephone, "field 'itemLiveUsetime'");
    view = finder.findRequiredView(source, R.id.item_live_usetcallicon, "field 'itemLiveUsetcallicon'");
    target.itemLiveUsetcallicon = finder.castView(view, R.id.item_live_usetcallicon, "field 'itemLiveUsetcallicon'");
    view = finder.findRequiredView(source, R.id.user_area, "field 'userArea'");
    target.userArea = finder.castView(view, R.id.user_area, "field 'userArea'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set.
    target.itemLiveUseicon = null;
    target.itemLiveUsename = null;
    target.itemLiveUseticketcount = null;
    target.itemLiveUsetime = null;
    target.itemLiveUsetcallicon = null;
    target.userArea = null;
  }
}
