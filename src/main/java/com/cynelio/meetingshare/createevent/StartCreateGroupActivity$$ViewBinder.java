/*
 * Connects StartCreateGroupActivity's view fields to its layout. bind finds each required view by
 * id, casts it to the field's type and stores it on the target. For each tappable view it installs
 * a DebouncingOnClickListener that forwards the tap to the one target.onClick(View). Since every
 * tap reaches the same method, onClick has to tell the views apart by the view it receives. The
 * add_pic and group_advance_set views get click listeners but no field. unbind nulls each stored
 * field but leaves the listeners attached to their views.
 */
package com.cynelio.meetingshare.createevent;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

/**
 * Because T is bounded by StartCreateGroupActivity, the binder can assign the activity's fields
 * directly. Those fields therefore cannot be private.
 */
public class StartCreateGroupActivity$$ViewBinder<T extends com.cynelio.meetingshare.createevent.StartCreateGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each findRequiredView result replaces the last
    // before its listener is set.
    View view;
    // A missing id makes findRequiredView fail, and castView fails if the view is not of the
    // field's type. In both cases the quoted description names the field in the error.
    view = finder.findRequiredView(source, R.id.group_get_action_name, "field 'groupGetActionName'");
    target.groupGetActionName = finder.castView(view, R.id.group_get_action_name, "field 'groupGetActionName'");
    // The description names both the field and onClick, since this view is stored and also wired
    // for taps.
    view = finder.findRequiredView(source, R.id.group_get_action_time, "field 'groupGetActionTime' and method 'onClick'");
    target.groupGetActionTime = finder.castView(view, R.id.group_get_action_time, "field 'groupGetActionTime'");
    // ButterKnife's debouncing listeners share one enabled flag that is reset on the next
    // main-thread pass. A second tap in that window is dropped, even when it lands on a different
    // bound view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.group_get_action_location, "field 'groupGetActionLocation' and method 'onClick'");
    target.groupGetActionLocation = finder.castView(view, R.id.group_get_action_location, "field 'groupGetActionLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // spellTagTv and groupPic are only stored; they get no click handling here.
    view = finder.findRequiredView(source, R.id.spell_tag_tv, "field 'spellTagTv'");
    target.spellTagTv = finder.castView(view, R.id.spell_tag_tv, "field 'spellTagTv'");
    view = finder.findRequiredView(source, R.id.group_pic, "field 'groupPic'");
    target.groupPic = finder.castView(view, R.id.group_pic, "field 'groupPic'");
    view = finder.findRequiredView(source, R.id.group_get_action_detail, "field 'groupGetActionDetail' and method 'onClick'");
    target.groupGetActionDetail = finder.castView(view, R.id.group_get_action_detail, "field 'groupGetActionDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.group_get_action_sponsor, "field 'groupGetActionSponsor' and method 'onClick'");
    target.groupGetActionSponsor = finder.castView(view, R.id.group_get_action_sponsor, "field 'groupGetActionSponsor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The start and end time views are stored without listeners, so their taps do not reach
    // onClick through this binder.
    view = finder.findRequiredView(source, R.id.chooseendtime, "field 'chooseendtime'");
    target.chooseendtime = finder.castView(view, R.id.chooseendtime, "field 'chooseendtime'");
    view = finder.findRequiredView(source, R.id.choose_starttime, "field 'chooseStarttime'");
    target.chooseStarttime = finder.castView(view, R.id.choose_starttime, "field 'chooseStarttime'");
    // Each of the six icons from here to groupchoosetime_gif_icon sends its taps to the same
    // onClick as the fields above.
    view = finder.findRequiredView(source, R.id.grouptime_gif_icon, "field 'grouptimeGifIcon' and method 'onClick'");
    target.grouptimeGifIcon = finder.castView(view, R.id.grouptime_gif_icon, "field 'grouptimeGifIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.grouplocation_gif_icon, "field 'grouplocationGifIcon' and method 'onClick'");
    target.grouplocationGifIcon = finder.castView(view, R.id.grouplocation_gif_icon, "field 'grouplocationGifIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.groupdetail_gif_icon, "field 'groupdetailGifIcon' and method 'onClick'");
    target.groupdetailGifIcon = finder.castView(view, R.id.groupdetail_gif_icon, "field 'groupdetailGifIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.groupsponsor_gif_icon, "field 'groupsponsorGifIcon' and method 'onClick'");
    target.groupsponsorGifIcon = finder.castView(view, R.id.groupsponsor_gif_icon, "field 'groupsponsorGifIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.groupkeyword_gif_icon, "field 'groupkeywordGifIcon' and method 'onClick'");
    target.groupkeywordGifIcon = finder.castView(view, R.id.groupkeyword_gif_icon, "field 'groupkeywordGifIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.groupchoosetime_gif_icon, "field 'groupchoosetimeGifIcon' and method 'onClick'");
    target.groupchoosetimeGifIcon = finder.castView(view, R.id.groupchoosetime_gif_icon, "field 'groupchoosetimeGifIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The first six gif views are stored only, while seven_gif below is both stored and clickable.
    view = finder.findRequiredView(source, R.id.first_gif, "field 'firstGif'");
    target.firstGif = finder.castView(view, R.id.first_gif, "field 'firstGif'");
    view = finder.findRequiredView(source, R.id.two_gif, "field 'twoGif'");
    target.twoGif = finder.castView(view, R.id.two_gif, "field 'twoGif'");
    view = finder.findRequiredView(source, R.id.three_gif, "field 'threeGif'");
    target.threeGif = finder.castView(view, R.id.three_gif, "field 'threeGif'");
    view = finder.findRequiredView(source, R.id.four_gif, "field 'fourGif'");
    target.fourGif = finder.castView(view, R.id.four_gif, "field 'fourGif'");
    view = finder.findRequiredView(source, R.id.five_gif, "field 'fiveGif'");
    target.fiveGif = finder.castView(view, R.id.five_gif, "field 'fiveGif'");
    view = finder.findRequiredView(source, R.id.six_gif, "field 'sixGif'");
    target.sixGif = finder.castView(view, R.id.six_gif, "field 'sixGif'");
    view = finder.findRequiredView(source, R.id.seven_gif, "field 'sevenGif' and method 'onClick'");
    target.sevenGif = finder.castView(view, R.id.seven_gif, "field 'sevenGif'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The actRelease tap also goes through onClick, so it shares the debounce window with every
    // other bound view.
    view = finder.findRequiredView(source, R.id.act_release, "field 'actRelease' and method 'onClick'");
    target.actRelease = finder.castView(view, R.id.act_release, "field 'actRelease'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field is named ationTimeLayout, but it is bound to the action_time_layout id; taps on
    // the whole row are forwarded to onClick.
    view = finder.findRequiredView(source, R.id.action_time_layout, "field 'ationTimeLayout' and method 'onClick'");
    target.ationTimeLayout = finder.castView(view, R.id.action_time_layout, "field 'ationTimeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // add_pic is found only to attach a listener and no field keeps it. For that reason unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.add_pic, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // group_advance_set is the second listener-only view. Like add_pic, it can only be told apart
    // inside onClick by its id.
    view = finder.findRequiredView(source, R.id.group_advance_set, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets all 24 stored fields to null. The click listeners stay on their views and still refer to
   * the target.
   */
  @Override
  public void unbind(T target) {
    target.groupGetActionName = null;
    target.groupGetActionTime = null;
    target.groupGetActionLocation = null;
    target.spellTagTv = null;
    target.groupPic = null;
    target.groupGetActionDetail = null;
    target.groupGetActionSponsor = null;
    target.chooseendtime = null;
    target.chooseStarttime = null;
    target.grouptimeGifIcon = null;
    target.grouplocationGifIcon = null;
    target.groupdetailGifIcon = null;
    target.groupsponsorGifIcon = null;
    target.groupkeywordGifIcon = null;
    target.groupchoosetimeGifIcon = null;
    // The gif fields are cleared in the same order they were bound.
    target.firstGif = null;
    target.twoGif = null;
    target.threeGif = null;
    target.fourGif = null;
    target.fiveGif = null;
    target.sixGif = null;
    target.sevenGif = null;
    target.actRelease = null;
    target.ationTimeLayout = null;
  }
}
