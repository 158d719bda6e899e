/*
 * Binds the label, the edit box and the star of an EnterInfomationAdapter.SingleTextHolder by id,
 * casting each to the field's type. A missing or mistyped view raises an exception that names the
 * field. unbind nulls all three fields.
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
public class EnterInfomationAdapter$SingleTextHolder$$ViewBinder<T extends EnterInfomationAdapter.SingleTextHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.info_single_text, "field 'InfoSingleText'");
        target.InfoSingleText = finder.castView(view, R.id.info_single_text, "field 'InfoSingleText'");
        view = finder.findRequiredView(source, R.id.info_single_text_edit, "field 'InfoSingleTextEdit'");
        target.InfoSingleTextEdit = finder.castView(view, R.id.info_single_text_edit, "field 'InfoSingleTextEdit'");
        // This row's star uses the id red_star1, unlike the info_ prefix of the other two ids.
        view = finder.findRequiredView(source, R.id.red_star1, "field 'infoSingleTextStar'");
        target.infoSingleTextStar = finder.castView(view, R.id.red_star1, "field 'infoSingleTextStar'");
    }

    @Override
    public void unbind(T target) {
        target.InfoSingleText = null;
        target.InfoSingleTextEdit = null;
        target.infoSingleTextStar = null;
    }
}
