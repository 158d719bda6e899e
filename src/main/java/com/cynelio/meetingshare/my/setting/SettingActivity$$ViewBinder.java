/*
 * Connects SettingActivity's annotated fields and its click handler to the views of the inflated
 * layout. bind looks up each of sixteen ids through the finder, casts the view to the field's type
 * and stores it on the target. Eight of those views also get a debouncing listener that forwards
 * the click to the single target.onClick, which then switches on the view id. unbind later nulls
 * the same sixteen fields, so the activity must not touch them after unbinding.
 */
package com.cynelio.meetingshare.my.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

/**
 * The bound on T lets subclasses of SettingActivity use this binder, since every write goes
 * through fields declared on SettingActivity.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so
    // every id here must exist in the layout; castView then checks the view against the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.change_phonenumber, "field 'changePhonenumber' and method 'onClick'");
    target.changePhonenumber = finder.castView(view, R.id.change_phonenumber, "field 'changePhonenumber'");
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a
    // double tap reaches onClick once; the gate is shared by all such listeners, so a tap on
    // another row in that window is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.changepass, "field 'changepass' and method 'onClick'");
    target.changepass = finder.castView(view, R.id.changepass, "field 'changepass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Ids that are not in the activity's onClick list, such as this one, are stored without a
    // listener.
    view = finder.findRequiredView(source, R.id.bind_weixin, "field 'bindWeixin'");
    target.bindWeixin = finder.castView(view, R.id.bind_weixin, "field 'bindWeixin'");
    view = finder.findRequiredView(source, R.id.clear_cache, "field 'clearCache' and method 'onClick'");
    target.clearCache = finder.castView(view, R.id.clear_cache, "field 'clearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_us, "field 'aboutUs' and method 'onClick'");
    target.aboutUs = finder.castView(view, R.id.about_us, "field 'aboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.quit_login, "field 'quitLogin' and method 'onClick'");
    target.quitLogin = finder.castView(view, R.id.quit_login, "field 'quitLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.appcache, "field 'appcache'");
    target.appcache = finder.castView(view, R.id.appcache, "field 'appcache'");
    view = finder.findRequiredView(source, R.id.seeting_top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.seeting_top_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.weixin_layout, "field 'bindWxLayout' and method 'onClick'");
    target.bindWxLayout = finder.castView(view, R.id.weixin_layout, "field 'bindWxLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_phone_layout, "field 'wechatLayout'");
    target.wechatLayout = finder.castView(view, R.id.bind_phone_layout, "field 'wechatLayout'");
    view = finder.findRequiredView(source, R.id.bind_status, "field 'bindStatus'");
    target.bindStatus = finder.castView(view, R.id.bind_status, "field 'bindStatus'");
    view = finder.findRequiredView(source, R.id.unbind_weixing, "field 'unBindWx' and method 'onClick'");
    target.unBindWx = finder.castView(view, R.id.unbind_weixing, "field 'unBindWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_phone, "field 'bindPhone' and method 'onClick'");
    target.bindPhone = finder.castView(view, R.id.bind_phone, "field 'bindPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_phone_status, "field 'bindPhoneStatus'");
    target.bindPhoneStatus = finder.castView(view, R.id.bind_phone_status, "field 'bindPhoneStatus'");
    view = finder.findRequiredView(source, R.id.line, "field 'lineView'");
    // lineView is declared as a plain View, so the found view is assigned directly with no cast.
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.unbind_layout, "field 'unbindLayoutView'");
    target.unbindLayoutView = finder.castView(view, R.id.unbind_layout, "field 'unbindLayoutView'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay on the views and still point
    // at the target.
    target.changePhonenumber = null;
    target.changepass = null;
    target.bindWeixin = null;
    target.clearCache = null;
    target.aboutUs = null;
    target.quitLogin = null;
    target.appcache = null;
    target.topLayout = null;
    target.bindWxLayout = null;
    target.wechatLayout = null;
    target.bindStatus = null;
    target.unBindWx = null;
    target.bindPhone = null;
    target.bindPhoneStatus = null;
    target.lineView = null;
    target.unbindLayoutView = null;
  }
}
