/*
 * Attaches an activity's layout views to the activity's fields and routes their clicks to it. bind
 * looks up each view by resource id in source through the ButterKnife Finder, casts it to the type
 * of the matching field on target and assigns it. For the clickable views it also installs a
 * debouncing listener that forwards the click to target.onClick. unbind later sets every field
 * that bind filled back to null, so the views are only reachable through target between a bind and
 * the matching unbind.
 */
package com.cynelio.meetingshare.find.action;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

/**
 * The type bound ties this binder to ActionActivity and its subclasses. Each field it fills must
 * be reachable from this package, because the assignments below write the fields directly instead
 * of going through reflection or setters.
 */
public class ActionActivity$$ViewBinder<T extends com.cynelio.meetingshare.find.action.ActionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception instead of returning null when the id is not in the
    // layout. The quoted text ends up in that exception's message, so it names the field the
    // lookup was meant to fill.
    view = finder.findRequiredView(source, R.id.action_icon, "field 'actionIcon'");
    // castView takes its result type from the field being assigned, here actionIcon. If the layout
    // declares a different view class under action_icon, the cast fails with an exception that
    // carries this description instead of a bare ClassCastException.
    target.actionIcon = finder.castView(view, R.id.action_icon, "field 'actionIcon'");
    view = finder.findRequiredView(source, R.id.action_title, "field 'actionTitle'");
    target.actionTitle = finder.castView(view, R.id.action_title, "field 'actionTitle'");
    view = finder.findRequiredView(source, R.id.action_alreadyapply_count, "field 'actionAlreadyapplyCount'");
    target.actionAlreadyapplyCount = finder.castView(view, R.id.action_alreadyapply_count, "field 'actionAlreadyapplyCount'");
    view = finder.findRequiredView(source, R.id.action_alreadyapply_look, "field 'actionAlreadyapplyLook'");
    target.actionAlreadyapplyLook = finder.castView(view, R.id.action_alreadyapply_look, "field 'actionAlreadyapplyLook'");
    view = finder.findRequiredView(source, R.id.action_price, "field 'actionPrice'");
    target.actionPrice = finder.castView(view, R.id.action_price, "field 'actionPrice'");
    view = finder.findRequiredView(source, R.id.action_time, "field 'actionTime'");
    target.actionTime = finder.castView(view, R.id.action_time, "field 'actionTime'");
    // The description names both the field and the onClick method because this one view is
    // assigned to actionTimeIcon and also receives a click listener.
    view = finder.findRequiredView(source, R.id.action_time_icon, "field 'actionTimeIcon' and method 'onClick'");
    target.actionTimeIcon = finder.castView(view, R.id.action_time_icon, "field 'actionTimeIcon'");
    // The DebouncingOnClickListener turns a burst of rapid taps into a single doClick. It keeps
    // its enabled flag in a static field shared by all such listeners, so one tap briefly blocks
    // taps on every other debounced view here until the flag is reset on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same onClick method, passing the clicked view. The
        // activity must therefore tell the sources apart, for example by p0.getId(). A new
        // clickable id added here also needs a branch there, or its taps do nothing.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_time_area, "field 'actionTimeArea' and method 'onClick'");
    target.actionTimeArea = finder.castView(view, R.id.action_time_area, "field 'actionTimeArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The resource id here, actfirst_detail_area, does not follow the field name actionDetailArea.
    // Renaming either one means editing both arguments and the description string together.
    view = finder.findRequiredView(source, R.id.actfirst_detail_area, "field 'actionDetailArea'");
    target.actionDetailArea = finder.castView(view, R.id.actfirst_detail_area, "field 'actionDetailArea'");
    view = finder.findRequiredView(source, R.id.action_location_text, "field 'actionLocationText'");
    target.actionLocationText = finder.castView(view, R.id.action_location_text, "field 'actionLocationText'");
    view = finder.findRequiredView(source, R.id.action_location_icon, "field 'actionLocationIcon'");
    target.actionLocationIcon = finder.castView(view, R.id.action_location_icon, "field 'actionLocationIcon'");
    view = finder.findRequiredView(source, R.id.action_location_area, "field 'actionLocationArea' and method 'onClick'");
    target.actionLocationArea = finder.castView(view, R.id.action_location_area, "field 'actionLocationArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_content, "field 'signContent'");
    target.signContent = finder.castView(view, R.id.sign_content, "field 'signContent'");
    // The field cooperationRecycler is bound from the id cooperation. A rename in the layout XML
    // must be mirrored in both R.id references on these two lines.
    view = finder.findRequiredView(source, R.id.cooperation, "field 'cooperationRecycler'");
    target.cooperationRecycler = finder.castView(view, R.id.cooperation, "field 'cooperationRecycler'");
    view = finder.findRequiredView(source, R.id.shang_icon, "field 'shangIcon' and method 'onClick'");
    target.shangIcon = finder.castView(view, R.id.shang_icon, "field 'shangIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shang_text, "field 'shangText'");
    target.shangText = finder.castView(view, R.id.shang_text, "field 'shangText'");
    view = finder.findRequiredView(source, R.id.comment_icon, "field 'commentIcon' and method 'onClick'");
    target.commentIcon = finder.castView(view, R.id.comment_icon, "field 'commentIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_comment_list, "field 'actionCommentList'");
    target.actionCommentList = finder.castView(view, R.id.action_comment_list, "field 'actionCommentList'");
    view = finder.findRequiredView(source, R.id.signup_recycler, "field 'signUpRecycler'");
    target.signUpRecycler = finder.castView(view, R.id.signup_recycler, "field 'signUpRecycler'");
    view = finder.findRequiredView(source, R.id.look_all, "field 'lookAll' and method 'onClick'");
    target.lookAll = finder.castView(view, R.id.look_all, "field 'lookAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_spell_group_scale, "field 'actionSpellGroupScale'");
    target.actionSpellGroupScale = finder.castView(view, R.id.action_spell_group_scale, "field 'actionSpellGroupScale'");
    view = finder.findRequiredView(source, R.id.more_signup_tv, "field 'moreSignTv' and method 'onClick'");
    target.moreSignTv = finder.castView(view, R.id.more_signup_tv, "field 'moreSignTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.i_want_apply, "field 'iWantApply' and method 'onClick'");
    target.iWantApply = finder.castView(view, R.id.i_want_apply, "field 'iWantApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id is spelled current_act_deleteded while the field is currentActDeleted. The id has to
    // match the layout exactly, so it must not be corrected on this side alone.
    view = finder.findRequiredView(source, R.id.current_act_deleteded, "field 'currentActDeleted'");
    target.currentActDeleted = finder.castView(view, R.id.current_act_deleteded, "field 'currentActDeleted'");
    view = finder.findRequiredView(source, R.id.ticket_detail_list, "field 'ticketDetailList'");
    target.ticketDetailList = finder.castView(view, R.id.ticket_detail_list, "field 'ticketDetailList'");
    // ticketGroupList is bound from ticket_group_act, not from group_ticket_area. That second id
    // belongs to groupArea further down, so the two similar ids are easy to swap by mistake.
    view = finder.findRequiredView(source, R.id.ticket_group_act, "field 'ticketGroupList'");
    target.ticketGroupList = finder.castView(view, R.id.ticket_group_act, "field 'ticketGroupList'");
    view = finder.findRequiredView(source, R.id.comment_edit, "field 'commentEdit'");
    target.commentEdit = finder.castView(view, R.id.comment_edit, "field 'commentEdit'");
    view = finder.findRequiredView(source, R.id.commitcomment_btn, "field 'commitcommentBtn' and method 'onClick'");
    target.commitcommentBtn = finder.castView(view, R.id.commitcomment_btn, "field 'commitcommentBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // robSofaView is both stored and made clickable. Its taps arrive at the same onClick as the
    // comment submit and cancel views.
    view = finder.findRequiredView(source, R.id.rob_sofa, "field 'robSofaView' and method 'onClick'");
    target.robSofaView = finder.castView(view, R.id.rob_sofa, "field 'robSofaView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_area, "field 'commentArea'");
    target.commentArea = finder.castView(view, R.id.comment_area, "field 'commentArea'");
    view = finder.findRequiredView(source, R.id.act_scrollview, "field 'actScrollview'");
    target.actScrollview = finder.castView(view, R.id.act_scrollview, "field 'actScrollview'");
    view = finder.findRequiredView(source, R.id.action_collection_icon, "field 'collectIcon' and method 'onClick'");
    target.collectIcon = finder.castView(view, R.id.action_collection_icon, "field 'collectIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_text_count, "field 'commentTextCount'");
    target.commentTextCount = finder.castView(view, R.id.comment_text_count, "field 'commentTextCount'");
    view = finder.findRequiredView(source, R.id.nocomment, "field 'nocommentArea'");
    target.nocommentArea = finder.castView(view, R.id.nocomment, "field 'nocommentArea'");
    view = finder.findRequiredView(source, R.id.get_html, "field 'getHtml'");
    target.getHtml = finder.castView(view, R.id.get_html, "field 'getHtml'");
    view = finder.findRequiredView(source, R.id.group_ticket_area, "field 'groupArea'");
    target.groupArea = finder.castView(view, R.id.group_ticket_area, "field 'groupArea'");
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'commentLayout'");
    target.commentLayout = finder.castView(view, R.id.comment_layout, "field 'commentLayout'");
    view = finder.findRequiredView(source, R.id.action_collect_and_share, "field 'actionCollectAndShare'");
    target.actionCollectAndShare = finder.castView(view, R.id.action_collect_and_share, "field 'actionCollectAndShare'");
    view = finder.findRequiredView(source, R.id.act_havedata_frame, "field 'actHaveDataFrame'");
    target.actHaveDataFrame = finder.castView(view, R.id.act_havedata_frame, "field 'actHaveDataFrame'");
    view = finder.findRequiredView(source, R.id.back_view, "field 'backView' and method 'onClick'");
    target.backView = finder.castView(view, R.id.back_view, "field 'backView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // boomView1 to boomView5 map one-to-one onto boom1 to boom5. Each pair is bound independently,
    // so inserting or removing one affects neither the others nor the order of the remaining
    // lookups.
    view = finder.findRequiredView(source, R.id.boom1, "field 'boomView1'");
    target.boomView1 = finder.castView(view, R.id.boom1, "field 'boomView1'");
    view = finder.findRequiredView(source, R.id.boom2, "field 'boomView2'");
    target.boomView2 = finder.castView(view, R.id.boom2, "field 'boomView2'");
    view = finder.findRequiredView(source, R.id.boom3, "field 'boomView3'");
    target.boomView3 = finder.castView(view, R.id.boom3, "field 'boomView3'");
    view = finder.findRequiredView(source, R.id.boom4, "field 'boomView4'");
    target.boomView4 = finder.castView(view, R.id.boom4, "field 'boomView4'");
    view = finder.findRequiredView(source, R.id.boom5, "field 'boomView5'");
    target.boomView5 = finder.castView(view, R.id.boom5, "field 'boomView5'");
    view = finder.findRequiredView(source, R.id.comment_all_layout, "field 'commentAllLayout'");
    target.commentAllLayout = finder.castView(view, R.id.comment_all_layout, "field 'commentAllLayout'");
    view = finder.findRequiredView(source, R.id.sign_layout, "field 'signLayout'");
    target.signLayout = finder.castView(view, R.id.sign_layout, "field 'signLayout'");
    // The cancel_comment view is stored as cancelView, and its clicks are forwarded like the other
    // comment controls.
    view = finder.findRequiredView(source, R.id.cancel_comment, "field 'cancelView' and method 'onClick'");
    target.cancelView = finder.castView(view, R.id.cancel_comment, "field 'cancelView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sponsor_logo, "field 'sponsorLogo'");
    target.sponsorLogo = finder.castView(view, R.id.sponsor_logo, "field 'sponsorLogo'");
    // From here on, views get only a click listener and no field, so the description says just
    // "method 'onClick'". The activity cannot reach these views through a field and only sees them
    // as the argument of onClick.
    view = finder.findRequiredView(source, R.id.action_collect_icon_area, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // action_share_icon and action_share_icon_area are separate ids with separate listeners. A tap
    // on either reaches onClick with a different view, so the activity has to handle both ids if
    // both should share.
    view = finder.findRequiredView(source, R.id.action_share_icon, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_share_icon_area, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind clears exactly the fields bind assigned, in the same order. The listener-only views
   * have no field, so nothing is cleared for them. The click listeners themselves stay attached to
   * their views, because only target's references are dropped here.
   */
  @Override
  public void unbind(T target) {
    // After unbind, code in the activity that still reads these fields gets null. Any use after
    // teardown therefore needs a null check or must happen before unbind is called.
    target.actionIcon = null;
    target.actionTitle = null;
    target.actionAlreadyapplyCount = null;
    target.actionAlreadyapplyLook = null;
    target.actionPrice = null;
    target.actionTime = null;
    target.actionTimeIcon = null;
    target.actionTimeArea = null;
    target.actionDetailArea = null;
    target.actionLocationText = null;
    target.actionLocationIcon = null;
    target.actionLocationArea = null;
    target.signContent = null;
    target.cooperationRecycler = null;
    target.shangIcon = null;
    target.shangText = null;
    target.commentIcon = null;
    target.actionCommentList = null;
    target.signUpRecycler = null;
    target.lookAll = null;
    target.actionSpellGroupScale = null;
    target.moreSignTv = null;
    target.iWantApply = null;
    target.currentActDeleted = null;
    target.ticketDetailList = null;
    target.ticketGroupList = null;
    target.commentEdit = null;
    target.commitcommentBtn = null;
    target.robSofaView = null;
    target.commentArea = null;
    target.actScrollview = null;
    target.collectIcon = null;
    target.commentTextCount = null;
    target.nocommentArea = null;
    target.getHtml = null;
    target.groupArea = null;
    target.commentLayout = null;
    target.actionCollectAndShare = null;
    target.actHaveDataFrame = null;
    target.backView = null;
    target.boomView1 = null;
    target.boomView2 = null;
    target.boomView3 = null;
    target.boomView4 = null;
    target.boomView5 = null;
    target.commentAllLayout = null;
    target.signLayout = null;
    target.cancelView = null;
    // sponsorLogo is the last field bind assigns, so clearing it completes the reset. A field
    // added to bind must also be nulled here to keep the two methods in step.
    target.sponsorLogo = null;
  }
}
