/*
 * Fills the three view fields of an EnterInfomationAdapter.ManyChoiceHolder from its row view, and
 * clears them again. bind finds each view by id through the Finder and casts it to the field's
 * type. The quoted field text is the label used when a view is missing or has the wrong type; in
 * that case binding fails with an exception rather than leaving a null field. unbind sets all
 * three fields back to null.
 */
package com.cynelio.meetingshare.createevent.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class EnterInfomationAdapter$ManyChoiceHolder$$ViewBinder<T extends EnterInfomationAdapter.ManyChoiceHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.info_many_choice_text, "field 'infoManyChoiceText'");
        target.infoManyChoiceText = finder.castView(view, R.id.info_many_choice_text, "field 'infoManyChoiceText'");
        view = finder.findRequiredView(source, R.id.info_many_choice_check_area, "field 'infoManyChoiceCheckArea'");
        target.infoManyChoiceCheckArea = finder.castView(view, R.id.info_many_choice_check_area, "field 'infoManyChoiceCheckArea'");
        view = finder.findRequiredView(source, R.id.info_many_choice_red_star, "field 'infoManyChoiceRedStar'");
        target.infoManyChoiceRedStar = finder.castView(view, R.id.info_many_choice_red_star, "field 'infoManyChoiceRedStar'");
    }

    @Override
    public void unbind(T target) {
        target.infoManyChoiceText = null;
        target.infoManyChoiceCheckArea = null;
        target.infoManyChoiceRedStar = null;
    }
}
