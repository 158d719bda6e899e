/*
 * Attaches a ManySelectAdapter.MyViewHolder to its item view. bind looks up less_options and
 * choice_content by id and casts them to the holder's field types, failing with an exception that
 * names the field if either is absent. unbind nulls both fields again.
 */
package com.cynelio.meetingshare.createevent.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ManySelectAdapter$MyViewHolder$$ViewBinder<T extends ManySelectAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.less_options, "field 'lessOptions'");
        target.lessOptions = finder.castView(view, R.id.less_options, "field 'lessOptions'");
        view = finder.findRequiredView(source, R.id.choice_content, "field 'choiceContent'");
        target.choiceContent = finder.castView(view, R.id.choice_content, "field 'choiceContent'");
    }

    @Override
    public void unbind(T target) {
        target.lessOptions = null;
        target.choiceContent = null;
    }
}
