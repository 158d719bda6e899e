/*
 * Binds the option_num TextView of a tag row into the holder's optionNum field, failing with that
 * field's name if the view is missing, and sets the field back to null on unbind.
 */
package com.cynelio.meetingshare.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class CrowdTagsDialog$CrowdTagsAdapter$TagsHolder$$ViewBinder<T extends CrowdTagsDialog.CrowdTagsAdapter.TagsHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.option_num, "field 'optionNum'");
        target.optionNum = finder.castView(view, R.id.option_num, "field 'optionNum'");
    }

    @Override
    public void unbind(T target) {
        target.optionNum = null;
    }
}
