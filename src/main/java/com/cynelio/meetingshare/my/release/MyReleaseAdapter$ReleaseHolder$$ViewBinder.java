/*
 * Connects the eight view fields of a ReleaseHolder to views in its row and later clears them.
 * bind looks up each view by resource id in the source, casts it to the field's declared type and
 * stores it on the target. unbind sets the same fields back to null.
 */
package com.cynelio.meetingshare.my.release;

import android.view.View;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class MyReleaseAdapter$ReleaseHolder$$ViewBinder<T extends com.cynelio.meetingshare.my.release.MyReleaseAdapter.ReleaseHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the row, and the quoted field description
    // goes into that error, so a layout missing one of these ids fails at bind time instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.release_icon, "field 'releaseIcon'");
    // castView converts to the field's declared type; a view of the wrong class fails here with
    // the same field description.
    target.releaseIcon = finder.castView(view, R.id.release_icon, "field 'releaseIcon'");
    view = finder.findRequiredView(source, R.id.release_content_title, "field 'releaseContentTitle'");
    target.releaseContentTitle = finder.castView(view, R.id.release_content_title, "field 'releaseContentTitle'");
    view = finder.findRequiredView(source, R.id.item_act_type, "field 'itemActType'");
    target.itemActType = finder.castView(view, R.id.item_act_type, "field 'itemActType'");
    view = finder.findRequiredView(source, R.id.release_time, "field 'releaseTime'");
    target.releaseTime = finder.castView(view, R.id.release_time, "field 'releaseTime'");
    view = finder.findRequiredView(source, R.id.release_state, "field 'releaseState'");
    target.releaseState = finder.castView(view, R.id.release_state, "field 'releaseState'");
    view = finder.findRequiredView(source, R.id.release_signupcount_title, "field 'releaseSignCountTv'");
    target.releaseSignCountTv = finder.castView(view, R.id.release_signupcount_title, "field 'releaseSignCountTv'");
    view = finder.findRequiredView(source, R.id.release_signupcount_count, "field 'releaseSignupcountCount'");
    target.releaseSignupcountCount = finder.castView(view, R.id.release_signupcount_count, "field 'releaseSignupcountCount'");
    view = finder.findRequiredView(source, R.id.release_content_layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.release_content_layout, "field 'contentLayout'");
  }

  @Override
  public void unbind(T target) {
    // Drops every view reference set in bind so the holder no longer keeps the row's views; the
    // fields must not be read again until bind runs.
    target.releaseIcon = null;
    target.releaseContentTitle = null;
    target.itemActType = null;
    target.releaseTime = null;
    target.releaseState = null;
    target.releaseSignCountTv = null;
    target.releaseSignupcountCount = null;
    target.contentLayout = null;
  }
}
