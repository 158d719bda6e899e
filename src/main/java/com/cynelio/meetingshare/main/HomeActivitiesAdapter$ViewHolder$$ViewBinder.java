/*
 * Looks up seven views of one activities-list row by resource id and stores each in the matching
 * field of a HomeActivitiesAdapter.ViewHolder. unbind clears those same fields, so the holder
 * stops referring to the views.
 */
package com.cynelio.meetingshare.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class HomeActivitiesAdapter$ViewHolder$$ViewBinder <T extends HomeActivitiesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup uses findRequiredView, which throws an exception naming the quoted field if the
     * id is absent from the row. castView then converts the found view to the field's declared
     * type, so a layout whose view has a different class fails here instead of later, when the
     * field is used.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.activities_cover, "field 'activitiesCoverView'");
        target.activitiesCoverView = finder.castView(view, R.id.activities_cover, "field 'activitiesCoverView'");
        view = finder.findRequiredView(source, R.id.action_status, "field 'actionStatusView'");
        target.actionStatusView = finder.castView(view, R.id.action_status, "field 'actionStatusView'");
        view = finder.findRequiredView(source, R.id.begin_time, "field 'beginTimeView'");
        target.beginTimeView = finder.castView(view, R.id.begin_time, "field 'beginTimeView'");
        view = finder.findRequiredView(source, R.id.action_name, "field 'actionNameView'");
        target.actionNameView = finder.castView(view, R.id.action_name, "field 'actionNameView'");
        view = finder.findRequiredView(source, R.id.action_location, "field 'actionLocationView'");
        target.actionLocationView = finder.castView(view, R.id.action_location, "field 'actionLocationView'");
        view = finder.findRequiredView(source, R.id.look_more_layout, "field 'lookMoreLayout'");
        target.lookMoreLayout = finder.castView(view, R.id.look_more_layout, "field 'lookMoreLayout'");
        view = finder.findRequiredView(source, R.id.more_activities_next, "field 'moreNextView'");
        target.moreNextView = finder.castView(view, R.id.more_activities_next, "field 'moreNextView'");
    }

    /**
     * Sets each field that bind fills back to null, leaving the holder without view references
     * until it is bound again.
     */
    @Override
    public void unbind(T target) {
        target.activitiesCoverView = null;
        target.actionStatusView = null;
        target.beginTimeView = null;
        target.actionNameView = null;
        target.actionLocationView = null;
        target.lookMoreLayout = null;
        target.moreNextView = null;
    }
}
