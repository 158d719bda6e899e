/*
 * Fills the seven view fields of SkipBaseAdapter's row holder from one inflated item_find_list
 * row, and clears them again on unbind. The holder's constructor calls ButterKnife.bind(this,
 * itemView), which passes the row view in as source.
 */
package com.cynelio.meetingshare.skippanel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class SkipBaseAdapter$SkipBaseHolder$$ViewBinder<T extends SkipBaseAdapter.SkipBaseHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_main_icon, "field 'itemIcon'");
        target.itemIcon = finder.castView(view, R.id.item_main_icon, "field 'itemIcon'");
        view = finder.findRequiredView(source, R.id.act_main_isgroup, "field 'actIsGroup'");
        target.actIsGroup = finder.castView(view, R.id.act_main_isgroup, "field 'actIsGroup'");
        view = finder.findRequiredView(source, R.id.item_sponsor_icon, "field 'actSponsorIcon'");
        target.actSponsorIcon = finder.castView(view, R.id.item_sponsor_icon, "field 'actSponsorIcon'");
        view = finder.findRequiredView(source, R.id.item_sponsor_name, "field 'actSponsorName'");
        target.actSponsorName = finder.castView(view, R.id.item_sponsor_name, "field 'actSponsorName'");
        view = finder.findRequiredView(source, R.id.item_main_title, "field 'itemTitle'");
        target.itemTitle = finder.castView(view, R.id.item_main_title, "field 'itemTitle'");
        view = finder.findRequiredView(source, R.id.item_date_and_location, "field 'itemDate'");
        target.itemDate = finder.castView(view, R.id.item_date_and_location, "field 'itemDate'");
        view = finder.findRequiredView(source, R.id.item_main_price, "field 'itemPrice'");
        target.itemPrice = finder.castView(view, R.id.item_main_price, "field 'itemPrice'");
    }

    /**
     * Drops the holder's references to its row views; every field set in bind is cleared here.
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
    }
}
