/*
 * Connects a reply row's views to the five view fields of ReplyAdapter.ReplyHolder, and clears
 * them again. bind looks up each view id under the given source and casts it into the matching
 * holder field; unbind sets the same five fields back to null.
 */
package com.cynelio.meetingshare.find.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReplyAdapter$ReplyHolder$$ViewBinder<T extends ReplyAdapter.ReplyHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view id must be present in the row layout, because findRequiredView asks for a required
   * view; the description string names the field being filled.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reply_circle_icon, "field 'replyCircleIcon'");
    target.replyCircleIcon = finder.castView(view, R.id.reply_circle_icon, "field 'replyCircleIcon'");
    view = finder.findRequiredView(source, R.id.reply_name, "field 'replyName'");
    target.replyName = finder.castView(view, R.id.reply_name, "field 'replyName'");
    view = finder.findRequiredView(source, R.id.reply_content, "field 'replyContent'");
    target.replyContent = finder.castView(view, R.id.reply_content, "field 'replyContent'");
    view = finder.findRequiredView(source, R.id.reply_time, "field 'replyTime'");
    target.replyTime = finder.castView(view, R.id.reply_time, "field 'replyTime'");
    view = finder.findRequiredView(source, R.id.content_view, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.content_view, "field 'contentView'");
  }

  @Override public void unbind(T target) {
    target.replyCircleIcon = null;
    target.replyName = null;
    target.replyContent = null;
    target.replyTime = null;
    target.contentView = null;
  }
}
