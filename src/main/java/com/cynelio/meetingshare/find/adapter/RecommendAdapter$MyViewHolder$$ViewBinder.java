/*
 * Connects each view field of the recommended-list row holder to its child view by id, and clears
 * those fields on unbind. bind requires every id to be present in the source view, casts the view
 * to the field's declared type and assigns it to the target. unbind nulls the same eight fields so
 * the holder releases the row's views.
 */
package com.cynelio.meetingshare.find.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

/**
 * Typed on T so the binder works for MyViewHolder and any subclass, setting each field through the
 * target.
 */
public class RecommendAdapter$MyViewHolder$$ViewBinder<T extends RecommendAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup; it holds a view only until the cast result is stored.
        View view;
        // Throws when the id is not under source, and the quoted description names the field in
        // the message; castView reports the same name on a type mismatch.
        view = (View) finder.findRequiredView(source, R.id.item_main_icon, "field 'itemIcon'");
        target.itemIcon = (ImageView) finder.castView(view, R.id.item_main_icon, "field 'itemIcon'");
        view = (View) finder.findRequiredView(source, R.id.act_main_isgroup, "field 'actIsGroup'");
        target.actIsGroup = (ImageView) finder.castView(view, R.id.act_main_isgroup, "field 'actIsGroup'");
        view = (View) finder.findRequiredView(source, R.id.item_sponsor_icon, "field 'actSponsorIcon'");
        target.actSponsorIcon = (ImageView) finder.castView(view, R.id.item_sponsor_icon, "field 'actSponsorIcon'");
        view = (View) finder.findRequiredView(source, R.id.item_sponsor_name, "field 'actSponsorName'");
        target.actSponsorName = (TextView) finder.castView(view, R.id.item_sponsor_name, "field 'actSponsorName'");
        view = (View) finder.findRequiredView(source, R.id.item_main_title, "field 'itemTitle'");
        target.itemTitle = (TextView) finder.castView(view, R.id.item_main_title, "field 'itemTitle'");
        view = (View) finder.findRequiredView(source, R.id.item_date_and_location, "field 'itemDate'");
        target.itemDate = (TextView) finder.castView(view, R.id.item_date_and_location, "field 'itemDate'");
        view = (View) finder.findRequiredView(source, R.id.item_main_price, "field 'itemPrice'");
        target.itemPrice = (TextView) finder.castView(view, R.id.item_main_price, "field 'itemPrice'");
        view = (View) finder.findRequiredView(source, R.id.item_splash, "field 'itemSplash'");
        target.itemSplash = (RelativeLayout) finder.castView(view, R.id.item_splash, "field 'itemSplash'");
    }

    /**
     * Resets each field assigned in bind, so one left out would keep its view alive after unbind.
     */
    @Override
    public void unbind(T target) {
        target.itemIcon = null;
        target.actIsGroup = null;
        target.actSponsorIcon = null;
        target.actSponsorName = null;
        target.itemTitle = null;
        target.itemDate = null;
        target.itemPrice = null;
        target.itemSplash = null;
    }

}
