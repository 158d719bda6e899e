/*
 * Binds the four views of one vote row into a SkipVoteHolder and clears them again. bind looks up
 * each view by id in the source and casts it to its field's type, and unbind nulls the same four
 * fields so the holder no longer keeps the views.
 */
package com.cynelio.meetingshare.skippanel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class SkipVoteAdapter$SkipVoteHolder$$ViewBinder<T extends SkipVoteAdapter.SkipVoteHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so a missing id or a view of the wrong type makes the finder fail
     * with a message naming the field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.item_skip_title, "field 'itemSkipTitle'");
        target.itemSkipTitle = (TextView) finder.castView(view, R.id.item_skip_title, "field 'itemSkipTitle'");
        view = (View) finder.findRequiredView(source, R.id.item_skip_time, "field 'itemSkipTime'");
        target.itemSkipTime = (TextView) finder.castView(view, R.id.item_skip_time, "field 'itemSkipTime'");
        view = (View) finder.findRequiredView(source, R.id.item_skip_content, "field 'itemSkipContent'");
        target.itemSkipContent = (TextView) finder.castView(view, R.id.item_skip_content, "field 'itemSkipContent'");
        view = (View) finder.findRequiredView(source, R.id.item_skip_icon, "field 'itemSkipIcon'");
        target.itemSkipIcon = (ImageView) finder.castView(view, R.id.item_skip_icon, "field 'itemSkipIcon'");
    }

    @Override
    public void unbind(T target) {
        target.itemSkipTitle = null;
        target.itemSkipTime = null;
        target.itemSkipContent = null;
        target.itemSkipIcon = null;
    }
}
