/*
 * Connects the views of the create-vote screen to the matching fields of a CreateVoteActivity and
 * wires nine of them to its single onClick(View) handler. bind looks up each view in source
 * through the ButterKnife finder, casts it to the field's type and stores it on the target. unbind
 * sets the same 31 fields back to null. bind has to run before the activity reads any of these
 * fields, and after unbind they are null again.
 */
package com.cynelio.meetingshare.createevent.vote;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kyleduo.switchbutton.SwitchButton;
import com.cynelio.meetingshare.R;

/**
 * T is bounded by CreateVoteActivity so the binder can write the activity's package-private view
 * fields directly, and subclasses of the activity can reuse it.
 */
public class CreateVoteActivity$$ViewBinder<T extends com.cynelio.meetingshare.createevent.vote.CreateVoteActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id first and cast second. The quoted text names the field, and the
   * handler where there is one, so a missing view or a wrong type fails with a message that points
   * at the member involved.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView does not hand back null: a layout without vote_cover stops binding with an
    // exception instead of leaving voteCoverView empty.
    view = finder.findRequiredView(source, R.id.vote_cover, "field 'voteCoverView'");
    target.voteCoverView = finder.castView(view, R.id.vote_cover, "field 'voteCoverView'");
    // The description mentions method 'onClick' because this view also gets a click listener
    // below. Only the nine ids named in the activity's @OnClick list follow this pattern.
    view = finder.findRequiredView(source, R.id.change_pic, "field 'changePicView' and method 'onClick'");
    target.changePicView = finder.castView(view, R.id.change_pic, "field 'changePicView'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // dispatched, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view through unchanged. onClick tells the sources
        // apart by view.getId(), so these listeners hold no logic of their own.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sponsor_layout, "field 'sponsorLayoutView' and method 'onClick'");
    target.sponsorLayoutView = finder.castView(view, R.id.sponsor_layout, "field 'sponsorLayoutView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Containers and labels with no handler are bound as fields only; the activity changes their
    // text or visibility itself.
    view = finder.findRequiredView(source, R.id.vote_cover_layout, "field 'voteCoverLayout'");
    target.voteCoverLayout = finder.castView(view, R.id.vote_cover_layout, "field 'voteCoverLayout'");
    view = finder.findRequiredView(source, R.id.vote_title, "field 'voteTitleView' and method 'onClick'");
    target.voteTitleView = finder.castView(view, R.id.vote_title, "field 'voteTitleView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.limit_time_layout, "field 'limitTimeLayout' and method 'onClick'");
    target.limitTimeLayout = finder.castView(view, R.id.limit_time_layout, "field 'limitTimeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vote_desc, "field 'voteDescView' and method 'onClick'");
    target.voteDescView = finder.castView(view, R.id.vote_desc, "field 'voteDescView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // list_option is a RecyclerView; the activity installs its layout manager and adapter after
    // bind returns.
    view = finder.findRequiredView(source, R.id.options, "field 'optionsView'");
    target.optionsView = finder.castView(view, R.id.options, "field 'optionsView'");
    view = finder.findRequiredView(source, R.id.list_option, "field 'listOptionView'");
    target.listOptionView = finder.castView(view, R.id.list_option, "field 'listOptionView'");
    view = finder.findRequiredView(source, R.id.vote_option_layout, "field 'voteOptionLayoutView'");
    target.voteOptionLayoutView = finder.castView(view, R.id.vote_option_layout, "field 'voteOptionLayoutView'");
    view = finder.findRequiredView(source, R.id.sponsor, "field 'sponsorView'");
    target.sponsorView = finder.castView(view, R.id.sponsor, "field 'sponsorView'");
    view = finder.findRequiredView(source, R.id.vote_option_num, "field 'voteOptionNumView'");
    target.voteOptionNumView = finder.castView(view, R.id.vote_option_num, "field 'voteOptionNumView'");
    view = finder.findRequiredView(source, R.id.vote_num_layout, "field 'voteNumLayoutView' and method 'onClick'");
    target.voteNumLayoutView = finder.castView(view, R.id.vote_num_layout, "field 'voteNumLayoutView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vote_limit, "field 'voteLimitView'");
    target.voteLimitView = finder.castView(view, R.id.vote_limit, "field 'voteLimitView'");
    view = finder.findRequiredView(source, R.id.vote_limit_num, "field 'voteLimitNumView'");
    target.voteLimitNumView = finder.castView(view, R.id.vote_limit_num, "field 'voteLimitNumView'");
    view = finder.findRequiredView(source, R.id.limit_num_layout, "field 'limitNumLayoutView' and method 'onClick'");
    target.limitNumLayoutView = finder.castView(view, R.id.limit_num_layout, "field 'limitNumLayoutView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.limit_time, "field 'limitTimeView'");
    target.limitTimeView = finder.castView(view, R.id.limit_time, "field 'limitTimeView'");
    view = finder.findRequiredView(source, R.id.vote_real_num, "field 'voteRealNumView'");
    target.voteRealNumView = finder.castView(view, R.id.vote_real_num, "field 'voteRealNumView'");
    view = finder.findRequiredView(source, R.id.vote_is_open, "field 'voteIsOpenView'");
    target.voteIsOpenView = finder.castView(view, R.id.vote_is_open, "field 'voteIsOpenView'");
    view = finder.findRequiredView(source, R.id.act_release, "field 'actReleaseView' and method 'onClick'");
    target.actReleaseView = finder.castView(view, R.id.act_release, "field 'actReleaseView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_options, "field 'addOptionsView' and method 'onClick'");
    target.addOptionsView = finder.castView(view, R.id.add_options, "field 'addOptionsView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field names differ from the ids here: vote_info_switch fills voteRealNameButton. All
    // three switches are SwitchButton widgets.
    view = finder.findRequiredView(source, R.id.vote_info_switch, "field 'voteRealNameButton'");
    target.voteRealNameButton = finder.castView(view, R.id.vote_info_switch, "field 'voteRealNameButton'");
    view = finder.findRequiredView(source, R.id.vote_comment_switch, "field 'voteCommentButton'");
    target.voteCommentButton = finder.castView(view, R.id.vote_comment_switch, "field 'voteCommentButton'");
    view = finder.findRequiredView(source, R.id.vote_open_switch, "field 'voteOpenButton'");
    target.voteOpenButton = finder.castView(view, R.id.vote_open_switch, "field 'voteOpenButton'");
    view = finder.findRequiredView(source, R.id.sponsor_name, "field 'sponsorNameView'");
    target.sponsorNameView = finder.castView(view, R.id.sponsor_name, "field 'sponsorNameView'");
    view = finder.findRequiredView(source, R.id.edit_layout, "field 'editLayout'");
    target.editLayout = finder.castView(view, R.id.edit_layout, "field 'editLayout'");
    view = finder.findRequiredView(source, R.id.vote_limit_dot, "field 'voteLimitDotView'");
    target.voteLimitDotView = finder.castView(view, R.id.vote_limit_dot, "field 'voteLimitDotView'");
    view = finder.findRequiredView(source, R.id.limit_time_dot, "field 'limitTimeDotView'");
    target.limitTimeDotView = finder.castView(view, R.id.limit_time_dot, "field 'limitTimeDotView'");
    // switch_is_open, next1 and next2 are ImageViews whose visibility onCreate sets according to
    // edit mode.
    view = finder.findRequiredView(source, R.id.switch_is_open, "field 'switchOpenView'");
    target.switchOpenView = finder.castView(view, R.id.switch_is_open, "field 'switchOpenView'");
    view = finder.findRequiredView(source, R.id.next1, "field 'next1View'");
    target.next1View = finder.castView(view, R.id.next1, "field 'next1View'");
    view = finder.findRequiredView(source, R.id.next2, "field 'next2View'");
    target.next2View = finder.castView(view, R.id.next2, "field 'next2View'");
  }

  /**
   * Nulls exactly the fields that bind filled, 31 in all, so the activity stops holding the view
   * hierarchy. The click listeners set in bind stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.voteCoverView = null;
    target.changePicView = null;
    target.sponsorLayoutView = null;
    target.voteCoverLayout = null;
    target.voteTitleView = null;
    target.limitTimeLayout = null;
    target.voteDescView = null;
    target.optionsView = null;
    target.listOptionView = null;
    target.voteOptionLayoutView = null;
    target.sponsorView = null;
    target.voteOptionNumView = null;
    target.voteNumLayoutView = null;
    target.voteLimitView = null;
    target.voteLimitNumView = null;
    target.limitNumLayoutView = null;
    target.limitTimeView = null;
    target.voteRealNumView = null;
    target.voteIsOpenView = null;
    target.actReleaseView = null;
    target.addOptionsView = null;
    target.voteRealNameButton = null;
    target.voteCommentButton = null;
    target.voteOpenButton = null;
    target.sponsorNameView = null;
    target.editLayout = null;
    target.voteLimitDotView = null;
    target.limitTimeDotView = null;
    target.switchOpenView = null;
    target.next1View = null;
    target.next2View = null;
  }
}
