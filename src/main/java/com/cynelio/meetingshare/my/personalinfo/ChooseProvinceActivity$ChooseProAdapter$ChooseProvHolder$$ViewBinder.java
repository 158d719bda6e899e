/*
 * Fills the textProv field of a ChooseProvHolder with the view whose id is text_prov, found inside
 * the row view passed as source, and sets that field back to null on unbind.
 */
package com.cynelio.meetingshare.my.personalinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class ChooseProvinceActivity$ChooseProAdapter$ChooseProvHolder$$ViewBinder<T extends ChooseProvinceActivity.ChooseProAdapter.ChooseProvHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_prov, "field 'textProv'");
        // castView casts the found view to the field's declared type, TextView.
        target.textProv = finder.castView(view, R.id.text_prov, "field 'textProv'");
    }

    @Override
    public void unbind(T target) {
        target.textProv = null;
    }
}
