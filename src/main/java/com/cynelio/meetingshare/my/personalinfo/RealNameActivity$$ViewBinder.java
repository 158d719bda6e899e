/*
 * Sets RealNameActivity's realname field to the view with id realname when ButterKnife binds the
 * activity; bind fails if the layout lacks that id, and unbind sets the field back to null.
 */
package com.cynelio.meetingshare.my.personalinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class RealNameActivity$$ViewBinder<T extends RealNameActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.realname, "field 'realname'");
        target.realname = finder.castView(view, R.id.realname, "field 'realname'");
    }

    @Override
    public void unbind(T target) {
        target.realname = null;
    }
}
