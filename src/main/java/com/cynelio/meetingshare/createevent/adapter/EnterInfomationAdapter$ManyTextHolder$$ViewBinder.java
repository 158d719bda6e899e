/*
 * Wires an EnterInfomationAdapter.ManyTextHolder to its layout. bind resolves the label, the edit
 * box and the star by id and casts each one to the holder's field type. If a required view is
 * absent or has the wrong type, binding fails with an exception that names the field. unbind nulls
 * the same three fields.
 */
package com.cynelio.meetingshare.createevent.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class EnterInfomationAdapter$ManyTextHolder$$ViewBinder<T extends EnterInfomationAdapter.ManyTextHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.info_many_text, "field 'infoManyText'");
        target.infoManyText = finder.castView(view, R.id.info_many_text, "field 'infoManyText'");
        view = finder.findRequiredView(source, R.id.info_many_text_edit, "field 'InfoManyTextEdit'");
        target.InfoManyTextEdit = finder.castView(view, R.id.info_many_text_edit, "field 'InfoManyTextEdit'");
        view = finder.findRequiredView(source, R.id.info_many_text_star, "field 'infoManyTextStar'");
        target.infoManyTextStar = finder.castView(view, R.id.info_many_text_star, "field 'infoManyTextStar'");
    }

    @Override
    public void unbind(T target) {
        target.infoManyText = null;
        target.InfoManyTextEdit = null;
        target.infoManyTextStar = null;
    }
}
