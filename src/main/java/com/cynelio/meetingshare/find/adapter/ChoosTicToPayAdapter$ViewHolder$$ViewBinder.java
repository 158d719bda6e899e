/*
 * Wires the seventeen view fields of ChoosTicToPayAdapter.ViewHolder to views looked up by id in
 * the source, and sets each one back to null on unbind. Every lookup uses findRequiredView, so a
 * layout that lacks any of these ids fails during bind instead of leaving a null field. castView
 * then turns the found View into the field's declared type.
 */
package com.cynelio.meetingshare.find.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class ChoosTicToPayAdapter$ViewHolder$$ViewBinder<T extends ChoosTicToPayAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.normal_ticket_name, "field 'normalTicketName'");
    target.normalTicketName = finder.castView(view, R.id.normal_ticket_name, "field 'normalTicketName'");
    view = finder.findRequiredView(source, R.id.normal_nosaleticket, "field 'normalNosaleticket'");
    target.normalNosaleticket = finder.castView(view, R.id.normal_nosaleticket, "field 'normalNosaleticket'");
    view = finder.findRequiredView(source, R.id.normal_ticket_price, "field 'normalTicketPrice'");
    target.normalTicketPrice = finder.castView(view, R.id.normal_ticket_price, "field 'normalTicketPrice'");
    view = finder.findRequiredView(source, R.id.normal_time, "field 'normalTime'");
    target.normalTime = finder.castView(view, R.id.normal_time, "field 'normalTime'");
    view = finder.findRequiredView(source, R.id.normal_less, "field 'normalLess'");
    target.normalLess = finder.castView(view, R.id.normal_less, "field 'normalLess'");
    view = finder.findRequiredView(source, R.id.normal_salecount, "field 'normalSalecount'");
    target.normalSalecount = finder.castView(view, R.id.normal_salecount, "field 'normalSalecount'");
    view = finder.findRequiredView(source, R.id.normal_plus, "field 'normalPlus'");
    target.normalPlus = finder.castView(view, R.id.normal_plus, "field 'normalPlus'");
    view = finder.findRequiredView(source, R.id.sign_status, "field 'signStatus'");
    target.signStatus = finder.castView(view, R.id.sign_status, "field 'signStatus'");
    // Field names do not always match the id: detail_text goes to detailEllipsizeView,
    // detail_text_expand to detailExpendView and detail_right to detailCloseView, so search by id
    // when changing the layout.
    view = finder.findRequiredView(source, R.id.detail_text, "field 'detailEllipsizeView'");
    target.detailEllipsizeView = finder.castView(view, R.id.detail_text, "field 'detailEllipsizeView'");
    view = finder.findRequiredView(source, R.id.detail_text_expand, "field 'detailExpendView'");
    target.detailExpendView = finder.castView(view, R.id.detail_text_expand, "field 'detailExpendView'");
    view = finder.findRequiredView(source, R.id.detail_right, "field 'detailCloseView'");
    target.detailCloseView = finder.castView(view, R.id.detail_right, "field 'detailCloseView'");
    view = finder.findRequiredView(source, R.id.detail_content, "field 'detailCotentView'");
    target.detailCotentView = finder.castView(view, R.id.detail_content, "field 'detailCotentView'");
    view = finder.findRequiredView(source, R.id.choosetic_last_line, "field 'chooseLine'");
    // chooseLine is declared as a plain View, so the found view is assigned directly without
    // castView.
    target.chooseLine = view;
    view = finder.findRequiredView(source, R.id.remain_ticketcount_area, "field 'remainCountArea'");
    target.remainCountArea = finder.castView(view, R.id.remain_ticketcount_area, "field 'remainCountArea'");
    view = finder.findRequiredView(source, R.id.normal_ticket_line3, "field 'normalTicketChoseArea'");
    // normal_ticket_line3 fills normalTicketChoseArea, the area the adapter hides for expired or
    // sold-out tickets.
    target.normalTicketChoseArea = finder.castView(view, R.id.normal_ticket_line3, "field 'normalTicketChoseArea'");
    view = finder.findRequiredView(source, R.id.sale_out, "field 'saleOutView'");
    target.saleOutView = finder.castView(view, R.id.sale_out, "field 'saleOutView'");
    view = finder.findRequiredView(source, R.id.page, "field 'pageView'");
    // The adapter changes the text of sale_out and toggles the visibility of page, so both need
    // their own fields.
    target.pageView = finder.castView(view, R.id.page, "field 'pageView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same seventeen fields that bind sets; the holder's data and lineBackground fields
    // are not touched here.
    target.normalTicketName = null;
    target.normalNosaleticket = null;
    target.normalTicketPrice = null;
    target.normalTime = null;
    target.normalLess = null;
    target.normalSalecount = null;
    target.normalPlus = null;
    target.signStatus = null;
    target.detailEllipsizeView = null;
    target.detailExpendView = null;
    target.detailCloseView = null;
    target.detailCotentView = null;
    target.chooseLine = null;
    target.remainCountArea = null;
    target.normalTicketChoseArea = null;
    target.saleOutView = null;
    target.pageView = null;
  }
}
