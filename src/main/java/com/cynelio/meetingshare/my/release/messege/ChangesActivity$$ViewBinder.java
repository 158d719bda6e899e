/*
 * Copies seven views from an inflated ChangesActivity layout into the activity's fields, and later
 * clears them. bind looks up each id through the finder, which fails if the view is absent, then
 * casts it to the field's declared type. unbind sets the same seven fields back to null, so it
 * belongs after bind, once the views are no longer needed.
 */
package com.cynelio.meetingshare.my.release.messege;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class ChangesActivity$$ViewBinder<T extends ChangesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is paired with a cast, and the text string names the field so that a missing id
    // or a wrong widget type is reported against it.
    view = finder.findRequiredView(source, R.id.change_notice_templet, "field 'changeNoticeTemplet'");
    target.changeNoticeTemplet = finder.castView(view, R.id.change_notice_templet, "field 'changeNoticeTemplet'");
    view = finder.findRequiredView(source, R.id.change_notice_text, "field 'changeNoticeText'");
    target.changeNoticeText = finder.castView(view, R.id.change_notice_text, "field 'changeNoticeText'");
    view = finder.findRequiredView(source, R.id.change_notice_enter_templet, "field 'changeNoticeEnterTemplet'");
    target.changeNoticeEnterTemplet = finder.castView(view, R.id.change_notice_enter_templet, "field 'changeNoticeEnterTemplet'");
    view = finder.findRequiredView(source, R.id.change_notice_templet_end_text, "field 'changeNoticeTempletEndText'");
    target.changeNoticeTempletEndText = finder.castView(view, R.id.change_notice_templet_end_text, "field 'changeNoticeTempletEndText'");
    view = finder.findRequiredView(source, R.id.change_notice_word_num, "field 'changeNoticeWordNum'");
    target.changeNoticeWordNum = finder.castView(view, R.id.change_notice_word_num, "field 'changeNoticeWordNum'");
    view = finder.findRequiredView(source, R.id.change_notice_enrollment, "field 'changeNoticeEnrollment'");
    target.changeNoticeEnrollment = finder.castView(view, R.id.change_notice_enrollment, "field 'changeNoticeEnrollment'");
    view = finder.findRequiredView(source, R.id.changes_send, "field 'changesSend'");
    target.changesSend = finder.castView(view, R.id.changes_send, "field 'changesSend'");
  }

  /**
   * Only the fields are cleared; the views themselves and any listeners the activity set on them
   * are left as they are.
   */
  @Override public void unbind(T target) {
    target.changeNoticeTemplet = null;
    target.changeNoticeText = null;
    target.changeNoticeEnterTemplet = null;
    target.changeNoticeTempletEndText = null;
    target.changeNoticeWordNum = null;
    target.changeNoticeEnrollment = null;
    target.changesSend = null;
  }
}
