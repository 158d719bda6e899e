/*
 * Wires each view field of the near-list row holder to its child view by id, and clears those
 * fields again on unbind. bind looks each id up in the source view, requires it to exist, casts it
 * to the field's declared type and assigns it to the target. unbind nulls the same eight fields so
 * the holder stops referring to the row's views.
 */
package com.cynelio.meetingshare.find.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

/**
 * The bound T lets one binder serve MyViewHolder or any subclass of it, since all fields are set
 * through the target.
 */
public class NearAdapter$MyViewHolder$$ViewBinder<T extends NearAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single scratch variable holds each looked-up view only until it is cast and stored in
        // its field.
        View view;
        // findRequiredView throws when the id is absent from source, and the quoted text names the
        // field in that error; castView likewise reports the field if the view is of another type.
        view = (View) finder.findRequiredView(source, R.id.item_main_icon, "field 'itemIcon'");
        target.itemIcon = (ImageView) finder.castView(view, R.id.item_main_icon, "field 'itemIcon'");
        view = (View) finder.findRequiredView(source, R.id.act_main_isgroup, "field 'actIsGroup'");
        target.actIsGroup = (ImageView) finder.castView(view, R.id.act_main_isgroup, "field 'actIsGroup'");
        view = (View) finder.findRequiredView(source, R.id.item_main_title, "field 'itemTitle'");
        target.itemTitle = (TextView) finder.castView(view, R.id.item_main_title, "field 'itemTitle'");
        view = (View) finder.findRequiredView(source, R.id.item_date_and_location, "field 'itemDate'");
        target.itemDate = (TextView) finder.castView(view, R.id.item_date_and_location, "field 'itemDate'");
        view = (View) finder.findRequiredView(source, R.id.item_main_price, "field 'itemPrice'");
        target.itemPrice = (TextView) finder.castView(view, R.id.item_main_price, "field 'itemPrice'");
        view = (View) finder.findRequiredView(source, R.id.item_splash, "field 'itemSplash'");
        target.itemSplash = (RelativeLayout) finder.castView(view, R.id.item_splash, "field 'itemSplash'");
        view = (View) finder.findRequiredView(source, R.id.item_sponsor_icon, "field 'actSponsorIcon'");
        target.actSponsorIcon = (ImageView) finder.castView(view, R.id.item_sponsor_icon, "field 'actSponsorIcon'");
        view = (View) finder.findRequiredView(source, R.id.item_sponsor_name, "field 'actSponsorName'");
        target.actSponsorName = (TextView) finder.castView(view, R.id.item_sponsor_name, "field 'actSponsorName'");
    }

    /**
     * Nulls every field that bind assigned, so a field left out here would keep its view reachable
     * after unbind.
     */
    @Override
    public void unbind(T target) {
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
