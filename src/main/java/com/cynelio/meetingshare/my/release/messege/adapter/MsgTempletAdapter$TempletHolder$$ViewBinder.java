/*
 * Binds the change_tv text view of a MsgTempletAdapter row holder by id, and clears it again on
 * unbind.
 */
package com.cynelio.meetingshare.my.release.messege.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class MsgTempletAdapter$TempletHolder$$ViewBinder<T extends com.cynelio.meetingshare.my.release.messege.adapter.MsgTempletAdapter.TempletHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws with the quoted field name if change_tv is missing from item_msg_templet.
    view = finder.findRequiredView(source, R.id.change_tv, "field 'changeTv'");
    target.changeTv = finder.castView(view, R.id.change_tv, "field 'changeTv'");
  }

  @Override
  public void unbind(T target) {
    target.changeTv = null;
  }
}
