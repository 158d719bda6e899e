/*
 * Connects the unsuccessful-join screen's views to fields of JoinUnsuccessfulActivity and routes
 * taps on the title and the "view" button to its onClick(View) method. bind must run after the
 * layout is set, since each findRequiredView raises an error naming the quoted field when the id
 * is missing. unbind clears the same eight fields again.
 */
package com.cynelio.meetingshare.my.join;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

public class JoinUnsuccessfulActivity$$ViewBinder<T extends JoinUnsuccessfulActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The title is both stored and made clickable, so its description names the field and the
        // method.
        view = finder.findRequiredView(source, R.id.pending_mass_title_tv, "field 'pendingMassTitleTv' and method 'onClick'");
        target.pendingMassTitleTv = finder.castView(view, R.id.pending_mass_title_tv, "field 'pendingMassTitleTv'");
        // Each listener forwards the tapped view, so onClick can switch on its id. Repeat taps
        // arriving before the first is handled are dropped by the debouncing listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.penind_mass_time_tv, "field 'penindMassTimeTv'");
        target.penindMassTimeTv = finder.castView(view, R.id.penind_mass_time_tv, "field 'penindMassTimeTv'");
        view = finder.findRequiredView(source, R.id.pending_mass_address_tv, "field 'pendingMassAddressTv'");
        target.pendingMassAddressTv = finder.castView(view, R.id.pending_mass_address_tv, "field 'pendingMassAddressTv'");
        view = finder.findRequiredView(source, R.id.pending_mass_name_tv, "field 'pendingMassNameTv'");
        target.pendingMassNameTv = finder.castView(view, R.id.pending_mass_name_tv, "field 'pendingMassNameTv'");
        view = finder.findRequiredView(source, R.id.pending_mass_tickets_name_tv, "field 'pendingMassTicketsNameTv'");
        target.pendingMassTicketsNameTv = finder.castView(view, R.id.pending_mass_tickets_name_tv, "field 'pendingMassTicketsNameTv'");
        view = finder.findRequiredView(source, R.id.status_tv_1, "field 'statusTv1'");
        target.statusTv1 = finder.castView(view, R.id.status_tv_1, "field 'statusTv1'");
        view = finder.findRequiredView(source, R.id.status_tv_2, "field 'statusTv2'");
        target.statusTv2 = finder.castView(view, R.id.status_tv_2, "field 'statusTv2'");
        // The "view" button is also both a field and a click target. Whether its tap opens
        // anything depends on the status value the activity stored.
        view = finder.findRequiredView(source, R.id.to_view_bt, "field 'toViewBt' and method 'onClick'");
        target.toViewBt = finder.castView(view, R.id.to_view_bt, "field 'toViewBt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls all eight fields assigned in bind. The listeners stay on the views.
     */
    @Override public void unbind(T target) {
        target.pendingMassTitleTv = null;
        target.penindMassTimeTv = null;
        target.pendingMassAddressTv = null;
        target.pendingMassNameTv = null;
        target.pendingMassTicketsNameTv = null;
        target.statusTv1 = null;
        target.statusTv2 = null;
        target.toViewBt = null;
    }
}
