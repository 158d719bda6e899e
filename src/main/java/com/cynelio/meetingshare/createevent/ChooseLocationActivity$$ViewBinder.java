/*
 * Binds the views of ChooseLocationActivity's layout to its fields and wires two click handlers,
 * for ButterKnife to use. bind looks up each id in the source view, casts it to the field's type
 * and stores it in the target. unbind nulls the same six fields so the target keeps no view
 * references after release.
 */
package com.cynelio.meetingshare.createevent;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

public class ChooseLocationActivity$$ViewBinder<T extends ChooseLocationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.map_et_search, "field 'streetEt'");
        target.streetEt = finder.castView(view, R.id.map_et_search, "field 'streetEt'");
        view = finder.findRequiredView(source, R.id.action_righr_delete, "field 'actionRighrDelete'");
        target.actionRighrDelete = finder.castView(view, R.id.action_righr_delete, "field 'actionRighrDelete'");
        // The description names both the field and onClick, so if select_city is absent, the error
        // shows that both depend on it.
        view = finder.findRequiredView(source, R.id.select_city, "field 'selectCityText' and method 'onClick'");
        target.selectCityText = finder.castView(view, R.id.select_city, "field 'selectCityText'");
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap calls target.onClick once. Both clickable views forward to the same onClick,
        // which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.set_location, "field 'setLocation' and method 'onClick'");
        target.setLocation = finder.castView(view, R.id.set_location, "field 'setLocation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_locating_point, "field 'rlLocatingPoint'");
        target.rlLocatingPoint = finder.castView(view, R.id.rl_locating_point, "field 'rlLocatingPoint'");
        view = finder.findRequiredView(source, R.id.activity_choose_action, "field 'activityChooseAction'");
        target.activityChooseAction = finder.castView(view, R.id.activity_choose_action, "field 'activityChooseAction'");
    }

    @Override
    public void unbind(T target) {
        target.streetEt = null;
        target.actionRighrDelete = null;
        target.selectCityText = null;
        target.setLocation = null;
        target.rlLocatingPoint = null;
        target.activityChooseAction = null;
    }
}
