/*
 * Connects the eight views of an event row to the fields of FollowAdapter.MyViewHolder and
 * releases them again. bind finds each view by resource id in source, failing with a message
 * naming the field if one is missing, and casts it to the field's type; unbind nulls the same
 * fields.
 */
package com.cynelio.meetingshare.find.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

/**
 * Typed on the holder, so MyViewHolder and any subclass of it can use this binder.
 */
public class FollowAdapter$MyViewHolder$$ViewBinder<T extends FollowAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_main_icon, "field 'itemIcon'");
    target.itemIcon = finder.castView(view, R.id.item_main_icon, "field 'itemIcon'");
    view = finder.findRequiredView(source, R.id.act_main_isgroup, "field 'actIsGroup'");
    target.actIsGroup = finder.castView(view, R.id.act_main_isgroup, "field 'actIsGroup'");
    view = finder.findRequiredView(source, R.id.item_main_title, "field 'itemTitle'");
    target.itemTitle = finder.castView(view, R.id.item_main_title, "field 'itemTitle'");
    view = finder.findRequiredView(source, R.id.item_date_and_location, "field 'itemDate'");
    target.itemDate = finder.castView(view, R.id.item_date_and_location, "field 'itemDate'");
    view = finder.findRequiredView(source, R.id.item_main_price, "field 'itemPrice'");
    target.itemPrice = finder.castView(view, R.id.item_main_price, "field 'itemPrice'");
    view = finder.findRequiredView(source, R.id.item_splash, "field 'itemSplash'");
    target.itemSplash = finder.castView(view, R.id.item_splash, "field 'itemSplash'");
    view = finder.findRequiredView(source, R.id.item_sponsor_icon, "field 'actSponsorIcon'");
    target.actSponsorIcon = finder.castView(view, R.id.item_sponsor_icon, "field 'actSponsorIcon'");
    view = finder.findRequiredView(source, R.id.item_sponsor_name, "field 'actSponsorName'");
    target.actSponsorName = finder.castView(view, R.id.item_sponsor_name, "field 'actSponsorName'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field bound above so the holder keeps no views after unbinding; a new field
    // needs a line in both methods.
    target.itemIcon = null;
    target.actIsGroup = null;
    target.itemTitle = null;
    target.itemDate = null;
    target.itemPrice = null;
    target.itemSplash = null;
    target.actSponsorIcon = null;
    target.actSponsorName = null;
  }
}
