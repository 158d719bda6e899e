/*
 * Connects a group-ticket row holder to its layout. bind finds each required child view in the
 * source by resource id, casts it, and stores it in the matching holder field. unbind sets the
 * same five fields back to null.
 */
package com.cynelio.meetingshare.find.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class GroupTicketInfoAdapter$GroupTicketHolder$$ViewBinder<T extends GroupTicketInfoAdapter.GroupTicketHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the source, and the quoted field name shows
    // up in that error. castView then casts the view to the field's declared type, so a view of
    // the wrong kind fails at this point.
    view = finder.findRequiredView(source, R.id.group_icon, "field 'groupIcon'");
    target.groupIcon = finder.castView(view, R.id.group_icon, "field 'groupIcon'");
    view = finder.findRequiredView(source, R.id.group_name, "field 'groupName'");
    target.groupName = finder.castView(view, R.id.group_name, "field 'groupName'");
    view = finder.findRequiredView(source, R.id.remain_person, "field 'remainPerson'");
    target.remainPerson = finder.castView(view, R.id.remain_person, "field 'remainPerson'");
    view = finder.findRequiredView(source, R.id.remain_time, "field 'remainTime'");
    target.remainTime = finder.castView(view, R.id.remain_time, "field 'remainTime'");
    view = finder.findRequiredView(source, R.id.group_gotojoin, "field 'groupGotojoin'");
    target.groupGotojoin = finder.castView(view, R.id.group_gotojoin, "field 'groupGotojoin'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's links to the views. Any use of the holder after
    // unbind will see null.
    target.groupIcon = null;
    target.groupName = null;
    target.remainPerson = null;
    target.remainTime = null;
    target.groupGotojoin = null;
  }
}
