/*
 * Connects StartCreateActionActivity's layout views to its fields and sends their clicks to its
 * onClick. bind finds each view by id, casts it to the field's declared type and assigns it. For
 * eleven of the views it also attaches a click listener that forwards to target.onClick, which
 * then dispatches on the view id. unbind clears the same twenty fields. The activity sets its
 * content view before binding, because every lookup here is required.
 */
package com.cynelio.meetingshare.createevent;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

/**
 * 创建活动
 */
public class StartCreateActionActivity$$ViewBinder<T extends StartCreateActionActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup passes a description string that ButterKnife puts into the exception it raises
     * when the id is missing or the view has the wrong type. A layout that lacks any of these ids
     * therefore fails inside bind, not later as a null field. The one local variable view is
     * reused for every id, so each listener is attached right after its own cast and before the
     * next lookup replaces view.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.changepic, "field 'changepic' and method 'onClick'");
        target.changepic = (Button) finder.castView(view, R.id.changepic, "field 'changepic'");
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the
        // main thread after the previous click. A fast double tap on a row therefore starts its
        // child screen or request only once. Every listener here passes the clicked view to the
        // same target.onClick, which tells the rows apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The name field gets only a field reference and no click handler; the activity watches
        // its text for length instead.
        view = (View) finder.findRequiredView(source, R.id.startcreate_get_action_name, "field 'getActName'");
        target.getActName = (EditText) finder.castView(view, R.id.startcreate_get_action_name, "field 'getActName'");
        view = (View) finder.findRequiredView(source, R.id.getstarttime, "field 'getstarttime' and method 'onClick'");
        target.getstarttime = (TextView) finder.castView(view, R.id.getstarttime, "field 'getstarttime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // chooseTime, getLocation, getDetail, tagTv, getApply, startcreateWriteinfo, scrollView
        // and startcreateCover are bound only as references, so the activity can update their
        // text, colour or image.
        view = (View) finder.findRequiredView(source, R.id.choose_time, "field 'chooseTime'");
        target.chooseTime = (ImageView) finder.castView(view, R.id.choose_time, "field 'chooseTime'");
        view = (View) finder.findRequiredView(source, R.id.getendtime, "field 'getendtime' and method 'onClick'");
        target.getendtime = (TextView) finder.castView(view, R.id.getendtime, "field 'getendtime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.get_location, "field 'getLocation'");
        target.getLocation = (TextView) finder.castView(view, R.id.get_location, "field 'getLocation'");
        view = (View) finder.findRequiredView(source, R.id.startcreate_location, "field 'startcreateLocation' and method 'onClick'");
        target.startcreateLocation = (RelativeLayout) finder.castView(view, R.id.startcreate_location, "field 'startcreateLocation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.get_detail, "field 'getDetail'");
        target.getDetail = (TextView) finder.castView(view, R.id.get_detail, "field 'getDetail'");
        view = (View) finder.findRequiredView(source, R.id.tag_tv, "field 'tagTv'");
        target.tagTv = (TextView) finder.castView(view, R.id.tag_tv, "field 'tagTv'");
        view = (View) finder.findRequiredView(source, R.id.act_detail_area, "field 'actDetailArea' and method 'onClick'");
        target.actDetailArea = (RelativeLayout) finder.castView(view, R.id.act_detail_area, "field 'actDetailArea'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.get_apply, "field 'getApply'");
        target.getApply = (TextView) finder.castView(view, R.id.get_apply, "field 'getApply'");
        view = (View) finder.findRequiredView(source, R.id.act_apply_area, "field 'actApplyArea' and method 'onClick'");
        target.actApplyArea = (RelativeLayout) finder.castView(view, R.id.act_apply_area, "field 'actApplyArea'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.advancedsetting, "field 'advancedsetting' and method 'onClick'");
        target.advancedsetting = (RelativeLayout) finder.castView(view, R.id.advancedsetting, "field 'advancedsetting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.act_keyword_area, "field 'actKeyWordArea' and method 'onClick'");
        target.actKeyWordArea = (RelativeLayout) finder.castView(view, R.id.act_keyword_area, "field 'actKeyWordArea'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.startcreate_writeinfo, "field 'startcreateWriteinfo'");
        target.startcreateWriteinfo = (LinearLayout) finder.castView(view, R.id.startcreate_writeinfo, "field 'startcreateWriteinfo'");
        view = (View) finder.findRequiredView(source, R.id.startcreate_scrollView, "field 'scrollView'");
        target.scrollView = (ScrollView) finder.castView(view, R.id.startcreate_scrollView, "field 'scrollView'");
        // The release row is a click target; onClick validates the form and then submits it.
        view = (View) finder.findRequiredView(source, R.id.act_release, "field 'actRelease' and method 'onClick'");
        target.actRelease = (TextView) finder.castView(view, R.id.act_release, "field 'actRelease'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.act_starttimearea, "field 'actStarttimearea' and method 'onClick'");
        target.actStarttimearea = (RelativeLayout) finder.castView(view, R.id.act_starttimearea, "field 'actStarttimearea'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.act_endtimearea, "field 'actEndtimearea' and method 'onClick'");
        target.actEndtimearea = (RelativeLayout) finder.castView(view, R.id.act_endtimearea, "field 'actEndtimearea'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.startcreate_cover, "field 'startcreateCover'");
        target.startcreateCover = (ImageView) finder.castView(view, R.id.startcreate_cover, "field 'startcreateCover'");
    }

    /**
     * Sets to null exactly the twenty fields that bind assigned, so the activity no longer holds
     * its views once it is unbound. The listeners stay attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.changepic = null;
        target.getActName = null;
        target.getstarttime = null;
        target.chooseTime = null;
        target.getendtime = null;
        target.getLocation = null;
        target.startcreateLocation = null;
        target.getDetail = null;
        target.tagTv = null;
        target.actDetailArea = null;
        target.getApply = null;
        target.actApplyArea = null;
        target.advancedsetting = null;
        target.actKeyWordArea = null;
        target.startcreateWriteinfo = null;
        target.scrollView = null;
        target.actRelease = null;
        target.actStarttimearea = null;
        target.actEndtimearea = null;
        target.startcreateCover = null;
    }
}
