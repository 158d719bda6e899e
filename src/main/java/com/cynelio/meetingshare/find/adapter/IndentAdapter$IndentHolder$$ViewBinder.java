/*
 * Links an order-line holder to its layout. bind looks up the name, price and count views by id,
 * casts each one, and stores it in the holder. unbind sets all three fields to null.
 */
package com.cynelio.meetingshare.find.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class IndentAdapter$IndentHolder$$ViewBinder<T extends IndentAdapter.IndentHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, and the quoted field name appears in the error.
    view = finder.findRequiredView(source, R.id.item_ticket_name, "field 'itemTicketName'");
    target.itemTicketName = finder.castView(view, R.id.item_ticket_name, "field 'itemTicketName'");
    view = finder.findRequiredView(source, R.id.item_ticket_price, "field 'itemTicketPrice'");
    target.itemTicketPrice = finder.castView(view, R.id.item_ticket_price, "field 'itemTicketPrice'");
    view = finder.findRequiredView(source, R.id.item_ticket_count, "field 'itemTicketCount'");
    target.itemTicketCount = finder.castView(view, R.id.item_ticket_count, "field 'itemTicketCount'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these fields releases the view references held by the holder.
    target.itemTicketName = null;
    target.itemTicketPrice = null;
    target.itemTicketCount = null;
  }
}
