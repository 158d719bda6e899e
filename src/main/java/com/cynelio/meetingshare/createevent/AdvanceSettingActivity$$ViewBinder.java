/*
 * Connects the activity's bound view fields to views in its layout and sends their clicks back to
 * the activity. bind looks up each id in source through the Finder, casts the view to the field's
 * type and stores it on target. The two switches and the invoice row also get a debouncing click
 * listener. unbind clears the same eight fields, so the activity cannot use them after that.
 */
package com.cynelio.meetingshare.createevent;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

public class AdvanceSettingActivity$$ViewBinder<T extends AdvanceSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout, and the text names the
        // field and method for that error. The same view is then reused to attach its listener.
        view = finder.findRequiredView(source, R.id.isagree_comment_btn, "field 'isagreeCommentBtn' and method 'onClick'");
        target.isagreeCommentBtn = finder.castView(view, R.id.isagree_comment_btn, "field 'isagreeCommentBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.isagree_search_btn, "field 'isagreeSearchBtn' and method 'onClick'");
        target.isagreeSearchBtn = finder.castView(view, R.id.isagree_search_btn, "field 'isagreeSearchBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.comment_icon, "field 'commentIcon'");
        target.commentIcon = finder.castView(view, R.id.comment_icon, "field 'commentIcon'");
        view = finder.findRequiredView(source, R.id.search_icon, "field 'searchIcon'");
        target.searchIcon = finder.castView(view, R.id.search_icon, "field 'searchIcon'");
        view = finder.findRequiredView(source, R.id.tips_setting, "field 'tipsSet'");
        target.tipsSet = finder.castView(view, R.id.tips_setting, "field 'tipsSet'");
        view = finder.findRequiredView(source, R.id.tips_click, "field 'tipsClick' and method 'onClick'");
        target.tipsClick = finder.castView(view, R.id.tips_click, "field 'tipsClick'");
        // Unlike the two switches, this row calls the no-argument onClick, which opens the invoice
        // screen instead of going through the view-id switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.id_number_area, "field 'idNumberArea'");
        target.idNumberArea = finder.castView(view, R.id.id_number_area, "field 'idNumberArea'");
        view = finder.findRequiredView(source, R.id.divice_check, "field 'deviceCheck'");
        target.deviceCheck = finder.castView(view, R.id.divice_check, "field 'deviceCheck'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the eight fields assigned in bind. The click listeners set in bind are
        // not removed here.
        target.isagreeCommentBtn = null;
        target.isagreeSearchBtn = null;
        target.commentIcon = null;
        target.searchIcon = null;
        target.tipsSet = null;
        target.tipsClick = null;
        target.idNumberArea = null;
        target.deviceCheck = null;
    }
}
