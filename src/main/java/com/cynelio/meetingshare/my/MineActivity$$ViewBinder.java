/*
 * Connects the views of MineActivity's layout to its fields and sends their clicks to its onClick
 * method. bind looks up each view by id in the given source and casts it to the field's type. For
 * the ten clickable views it also installs a listener that forwards the click to target.onClick.
 * unbind later clears the field references only. Every lookup is required, so the layout must
 * contain all sixteen ids.
 */
package com.cynelio.meetingshare.my;

import android.view.View;

import com.cynelio.meetingshare.R;

// Generated code from Butter Knife. Do not modify!
public class MineActivity$$ViewBinder<T extends com.cynelio.meetingshare.my.MineActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for each lookup, so each listener goes on the view looked up
   * just before it. The description strings only feed the error raised when a view is missing or
   * has the wrong type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The head image is both bound to a field and made clickable, so its lookup message names both
    // uses.
    view = finder.findRequiredView(source, R.id.mine_circle_headview, "field 'mineCircleHeadview' and method 'onClick'");
    target.mineCircleHeadview = finder.castView(view, R.id.mine_circle_headview, "field 'mineCircleHeadview'");
    // DebouncingOnClickListener shares one enabled flag across its instances and drops further
    // clicks until the main thread has run again, so a quick double tap on any of these views
    // calls onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.usernumber, "field 'usernumber'");
    target.usernumber = finder.castView(view, R.id.usernumber, "field 'usernumber'");
    view = finder.findRequiredView(source, R.id.messege_count, "field 'messegeCount'");
    target.messegeCount = finder.castView(view, R.id.messege_count, "field 'messegeCount'");
    view = finder.findRequiredView(source, R.id.mine_attention_count, "field 'attentionCount'");
    target.attentionCount = finder.castView(view, R.id.mine_attention_count, "field 'attentionCount'");
    view = finder.findRequiredView(source, R.id.collection_count, "field 'collectionCount'");
    target.collectionCount = finder.castView(view, R.id.collection_count, "field 'collectionCount'");
    // Like the head image, this row is both a field and a click target, and onClick sends both to
    // the same profile screen.
    view = finder.findRequiredView(source, R.id.login_changicon, "field 'loginChangeIcon' and method 'onClick'");
    target.loginChangeIcon = finder.castView(view, R.id.login_changicon, "field 'loginChangeIcon'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.medal_view, "field 'medalView'");
    target.medalView = finder.castView(view, R.id.medal_view, "field 'medalView'");
    // From here on the ids are click targets only: no field keeps them, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.mine_messege, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_attention, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_collection, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_wallet_join_area, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_wallet_release_area, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_wallet_apply_area, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_wallet_money_area, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_wallet_setting_area, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the eight bound fields, while listeners set in bind stay on the views. Target code that
   * runs after this must expect null fields, as the network callback in MineActivity does.
   */
  @Override public void unbind(T target) {
    target.mineCircleHeadview = null;
    target.username = null;
    target.usernumber = null;
    target.messegeCount = null;
    target.attentionCount = null;
    target.collectionCount = null;
    target.loginChangeIcon = null;
    target.medalView = null;
  }
}
