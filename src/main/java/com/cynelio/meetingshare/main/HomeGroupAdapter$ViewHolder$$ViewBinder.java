/*
 * Looks up the four views of one group-list row by id and stores them in
 * HomeGroupAdapter.ViewHolder fields. unbind nulls the same fields.
 */
package com.cynelio.meetingshare.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class HomeGroupAdapter$ViewHolder$$ViewBinder <T extends HomeGroupAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * A missing id makes findRequiredView throw with the quoted field name in the message.
     * castView fails the same way if the view's class does not match the field's type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.group_cover, "field 'groupCover'");
        target.groupCover = finder.castView(view, R.id.group_cover, "field 'groupCover'");
        view = finder.findRequiredView(source, R.id.group_status, "field 'groupStatus'");
        target.groupStatus = finder.castView(view, R.id.group_status, "field 'groupStatus'");
        view = finder.findRequiredView(source, R.id.group_name, "field 'groupName'");
        target.groupName = finder.castView(view, R.id.group_name, "field 'groupName'");
        view = finder.findRequiredView(source, R.id.group_fare, "field 'groupFare'");
        target.groupFare = finder.castView(view, R.id.group_fare, "field 'groupFare'");
    }

    /**
     * Clears the references so the row views are no longer held through the holder.
     */
    @Override
    public void unbind(T target) {
        target.groupCover = null;
        target.groupStatus = null;
        target.groupName = null;
        target.groupFare = null;
    }
}
