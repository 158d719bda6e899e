/*
 * Wires ChooseProvinceActivity's chossaddressList field to the view with id chossaddress_list when
 * ButterKnife binds the activity, and sets the field back to null on unbind.
 */
package com.cynelio.meetingshare.my.personalinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class ChooseProvinceActivity$$ViewBinder<T extends ChooseProvinceActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the searched source has no view
        // with this id.
        view = finder.findRequiredView(source, R.id.chossaddress_list, "field 'chossaddressList'");
        target.chossaddressList = finder.castView(view, R.id.chossaddress_list, "field 'chossaddressList'");
    }

    @Override
    public void unbind(T target) {
        target.chossaddressList = null;
    }
}
