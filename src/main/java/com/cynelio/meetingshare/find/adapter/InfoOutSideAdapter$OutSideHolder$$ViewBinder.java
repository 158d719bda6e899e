/*
 * Links an outer ticket-type holder to its layout. bind looks up the title text, the title
 * container and the nested RecyclerView by id, casts each one to its field type, and stores it.
 * unbind sets them all to null.
 */
package com.cynelio.meetingshare.find.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class InfoOutSideAdapter$OutSideHolder$$ViewBinder<T extends InfoOutSideAdapter.OutSideHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, and the message names the quoted field.
    view = finder.findRequiredView(source, R.id.ticket_name, "field 'ticketName'");
    target.ticketName = finder.castView(view, R.id.ticket_name, "field 'ticketName'");
    view = finder.findRequiredView(source, R.id.ticket_name_content, "field 'ticketNameContent'");
    target.ticketNameContent = finder.castView(view, R.id.ticket_name_content, "field 'ticketNameContent'");
    view = finder.findRequiredView(source, R.id.inside_recycler, "field 'inSideRecycler'");
    target.inSideRecycler = finder.castView(view, R.id.inside_recycler, "field 'inSideRecycler'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the holder's references to the row's views.
    target.ticketName = null;
    target.ticketNameContent = null;
    target.inSideRecycler = null;
  }
}
