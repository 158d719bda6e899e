/*
 * Connects an EnterInfomationAdapter.DefaultHolder to its row view. bind looks up the view with id
 * info_center_line and stores it in the holder's infoCenterLine field. unbind clears that field,
 * so the holder no longer refers to the view.
 */
package com.cynelio.meetingshare.createevent.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class EnterInfomationAdapter$DefaultHolder$$ViewBinder<T extends EnterInfomationAdapter.DefaultHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.info_center_line, "field 'infoCenterLine'");
        target.infoCenterLine = finder.castView(view, R.id.info_center_line, "field 'infoCenterLine'");
    }

    @Override
    public void unbind(T target) {
        target.infoCenterLine = null;
    }
}
