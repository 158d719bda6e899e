/*
 * Generated ButterKnife binder for the verify-code screen. It finds the activity's four views in
 * the source and casts them into its fields. Clicks on the submit and not-received views go to the
 * activity's single onClick, which tells them apart by view id. unbind clears the fields so the
 * activity no longer holds the views.
 */
package com.cynelio.meetingshare.my.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

public class EnterVerifyActivity$$ViewBinder<T extends com.cynelio.meetingshare.my.setting.EnterVerifyActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent from the inflated
        // layout, so each of these ids must exist there.
        view = finder.findRequiredView(source, R.id.verify_phonenm_enter, "field 'verifyPhonenmEnter'");
        target.verifyPhonenmEnter = finder.castView(view, R.id.verify_phonenm_enter, "field 'verifyPhonenmEnter'");
        view = finder.findRequiredView(source, R.id.verify_v_enter, "field 'verifyVEnter'");
        target.verifyVEnter = finder.castView(view, R.id.verify_v_enter, "field 'verifyVEnter'");
        view = finder.findRequiredView(source, R.id.verify_submit, "field 'verifySubmit' and method 'onClick'");
        target.verifySubmit = finder.castView(view, R.id.verify_submit, "field 'verifySubmit'");
        // DebouncingOnClickListener suppresses rapid repeated clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.not_receive_verify, "field 'notReceiveVerify' and method 'onClick'");
        target.notReceiveVerify = finder.castView(view, R.id.not_receive_verify, "field 'notReceiveVerify'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.verifyPhonenmEnter = null;
        target.verifyVEnter = null;
        target.verifySubmit = null;
        target.notReceiveVerify = null;
    }
}
