/*
 * Links a member holder to its layout. bind looks up the avatar, name and join-time views by id,
 * casts each one, and stores it in the holder. unbind sets those three fields back to null.
 */
package com.cynelio.meetingshare.find.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class MemberApdater$MemberHolder$$ViewBinder<T extends MemberApdater.MemberHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails on a missing id, and the error names the quoted field.
    view = finder.findRequiredView(source, R.id.member_icon, "field 'memberIcon'");
    target.memberIcon = finder.castView(view, R.id.member_icon, "field 'memberIcon'");
    view = finder.findRequiredView(source, R.id.member_name, "field 'memberName'");
    target.memberName = finder.castView(view, R.id.member_name, "field 'memberName'");
    view = finder.findRequiredView(source, R.id.member_time, "field 'memberTime'");
    target.memberTime = finder.castView(view, R.id.member_time, "field 'memberTime'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the holder no longer references its row views.
    target.memberIcon = null;
    target.memberName = null;
    target.memberTime = null;
  }
}
