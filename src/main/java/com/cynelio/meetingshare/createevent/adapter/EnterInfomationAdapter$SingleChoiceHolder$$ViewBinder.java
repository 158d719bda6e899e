/*
 * Links an EnterInfomationAdapter.SingleChoiceHolder to its row view. bind finds the label, the
 * RadioGroup and the star by id and casts each one to its field type; a missing or mistyped view
 * raises an exception naming the field. unbind sets the three fields back to null.
 */
package com.cynelio.meetingshare.createevent.adapter;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class EnterInfomationAdapter$SingleChoiceHolder$$ViewBinder<T extends EnterInfomationAdapter.SingleChoiceHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.info_single_choice_text, "field 'infoSingleChoiceText'");
        target.infoSingleChoiceText = finder.castView(view, R.id.info_single_choice_text, "field 'infoSingleChoiceText'");
        view = finder.findRequiredView(source, R.id.info_single_choice_group, "field 'infoSingleChoiceGroup'");
        target.infoSingleChoiceGroup = finder.castView(view, R.id.info_single_choice_group, "field 'infoSingleChoiceGroup'");
        // The star's id is info_single_singlechoice_red_star and the field it fills is spelled
        // ingoSingleChoiceRedStar; both must match the holder and the layout exactly.
        view = finder.findRequiredView(source, R.id.info_single_singlechoice_red_star, "field 'ingoSingleChoiceRedStar'");
        target.ingoSingleChoiceRedStar = finder.castView(view, R.id.info_single_singlechoice_red_star, "field 'ingoSingleChoiceRedStar'");
    }

    @Override
    public void unbind(T target) {
        target.infoSingleChoiceText = null;
        target.infoSingleChoiceGroup = null;
        target.ingoSingleChoiceRedStar = null;
    }
}
