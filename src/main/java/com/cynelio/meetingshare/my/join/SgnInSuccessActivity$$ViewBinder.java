/*
 * Connects the sign-in result screen's four views to fields of SgnInSuccessActivity and makes the
 * back text call its onClick. unbind nulls those fields again when the activity calls
 * ButterKnife.unbind.
 */
package com.cynelio.meetingshare.my.join;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

public class SgnInSuccessActivity$$ViewBinder<T extends SgnInSuccessActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sign_success_timertask, "field 'signSuccessTimertask'");
        target.signSuccessTimertask = finder.castView(view, R.id.sign_success_timertask, "field 'signSuccessTimertask'");
        view = finder.findRequiredView(source, R.id.sign_success_backtopre, "field 'signSuccessBacktopre' and method 'onClick'");
        target.signSuccessBacktopre = finder.castView(view, R.id.sign_success_backtopre, "field 'signSuccessBacktopre'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // The activity's onClick takes no arguments, so the tapped view is not passed on.
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.status_img, "field 'statusImg'");
        target.statusImg = finder.castView(view, R.id.status_img, "field 'statusImg'");
        view = finder.findRequiredView(source, R.id.status_tv, "field 'statusTv'");
        target.statusTv = finder.castView(view, R.id.status_tv, "field 'statusTv'");
    }

    /**
     * Clears the four fields set in bind. SgnInSuccessActivity triggers this from onDestroy.
     */
    @Override public void unbind(T target) {
        target.signSuccessTimertask = null;
        target.signSuccessBacktopre = null;
        target.statusImg = null;
        target.statusTv = null;
    }
}
