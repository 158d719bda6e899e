/*
 * Finds the four views of one vote row by id and assigns them to HomeVoteAdapter.ViewHolder
 * fields. unbind sets the same fields to null.
 */
package com.cynelio.meetingshare.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class HomeVoteAdapter$ViewHolder$$ViewBinder<T extends HomeVoteAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Binding stops at the first id missing from the row, because findRequiredView throws with the
     * quoted field name. castView throws if a view is not of the field's declared type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_skip_title, "field 'itemSkipTitle'");
        target.itemSkipTitle = finder.castView(view, R.id.item_skip_title, "field 'itemSkipTitle'");
        view = finder.findRequiredView(source, R.id.item_skip_time, "field 'itemSkipTime'");
        target.itemSkipTime = finder.castView(view, R.id.item_skip_time, "field 'itemSkipTime'");
        view = finder.findRequiredView(source, R.id.item_skip_content, "field 'itemSkipContent'");
        target.itemSkipContent = finder.castView(view, R.id.item_skip_content, "field 'itemSkipContent'");
        view = finder.findRequiredView(source, R.id.item_skip_icon, "field 'itemSkipIcon'");
        target.itemSkipIcon = finder.castView(view, R.id.item_skip_icon, "field 'itemSkipIcon'");
    }

    /**
     * Drops the view references held by the holder.
     */
    @Override
    public void unbind(T target) {
        target.itemSkipTitle = null;
        target.itemSkipTime = null;
        target.itemSkipContent = null;
        target.itemSkipIcon = null;
    }
}
