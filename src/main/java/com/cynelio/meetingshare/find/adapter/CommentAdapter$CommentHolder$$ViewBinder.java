/*
 * Connects each view of a comment row to its field on CommentAdapter.CommentHolder and later
 * releases them. bind looks up every view by resource id in source through the finder, which fails
 * with a message naming the field when a required view is missing, then casts the view to the
 * field's declared type; unbind sets the same ten fields back to null.
 */
package com.cynelio.meetingshare.find.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

/**
 * Typed on the holder class, so the same binder serves CommentHolder and any subclass of it.
 */
public class CommentAdapter$CommentHolder$$ViewBinder<T extends CommentAdapter.CommentHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_circle_icon, "field 'commentCircleIcon'");
    target.commentCircleIcon = finder.castView(view, R.id.comment_circle_icon, "field 'commentCircleIcon'");
    view = finder.findRequiredView(source, R.id.comment_cooperation_name, "field 'commentCooperationName'");
    target.commentCooperationName = finder.castView(view, R.id.comment_cooperation_name, "field 'commentCooperationName'");
    view = finder.findRequiredView(source, R.id.comment_cooperation_content, "field 'commentCooperationContent'");
    target.commentCooperationContent = finder.castView(view, R.id.comment_cooperation_content, "field 'commentCooperationContent'");
    view = finder.findRequiredView(source, R.id.comment_time, "field 'commentTime'");
    target.commentTime = finder.castView(view, R.id.comment_time, "field 'commentTime'");
    view = finder.findRequiredView(source, R.id.islike, "field 'islike'");
    target.islike = finder.castView(view, R.id.islike, "field 'islike'");
    view = finder.findRequiredView(source, R.id.like_count, "field 'likeCount'");
    target.likeCount = finder.castView(view, R.id.like_count, "field 'likeCount'");
    view = finder.findRequiredView(source, R.id.reply, "field 'reply'");
    target.reply = finder.castView(view, R.id.reply, "field 'reply'");
    view = finder.findRequiredView(source, R.id.reply_list, "field 'replyList'");
    target.replyList = finder.castView(view, R.id.reply_list, "field 'replyList'");
    view = finder.findRequiredView(source, R.id.underline1, "field 'underLine'");
    // underLine is declared as a plain View, so the found view is stored without a cast.
    target.underLine = view;
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'commentLayoutView'");
    target.commentLayoutView = finder.castView(view, R.id.comment_layout, "field 'commentLayoutView'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is cleared here, so a field added to the holder needs a line in both
    // methods or the holder keeps a stale view.
    target.commentCircleIcon = null;
    target.commentCooperationName = null;
    target.commentCooperationContent = null;
    target.commentTime = null;
    target.islike = null;
    target.likeCount = null;
    target.reply = null;
    target.replyList = null;
    target.underLine = null;
    target.commentLayoutView = null;
  }
}
