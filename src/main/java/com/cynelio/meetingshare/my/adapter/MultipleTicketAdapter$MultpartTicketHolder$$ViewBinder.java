/*
 * Connects a MultipleTicketAdapter.MultpartTicketHolder to the views of one ticket row. bind finds
 * each of eleven required views by id in source and stores it, cast to the field's type, in the
 * holder. A missing view or one of the wrong type makes the lookup fail, and the quoted field name
 * is used to describe it. unbind sets the same eleven fields back to null, so the holder no longer
 * refers to the row's views.
 */
package com.cynelio.meetingshare.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class MultipleTicketAdapter$MultpartTicketHolder$$ViewBinder<T extends MultipleTicketAdapter.MultpartTicketHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.address_tv, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.address_tv, "field 'addressTv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.tickets_name_tv, "field 'ticketsNameTv'");
    target.ticketsNameTv = finder.castView(view, R.id.tickets_name_tv, "field 'ticketsNameTv'");
    view = finder.findRequiredView(source, R.id.qrcode_img, "field 'qrcodeImg'");
    target.qrcodeImg = finder.castView(view, R.id.qrcode_img, "field 'qrcodeImg'");
    // shareLayout and giftLayout are the two clickable areas whose listeners the adapter attaches
    // after binding.
    view = finder.findRequiredView(source, R.id.share_layout, "field 'shareLayout'");
    target.shareLayout = finder.castView(view, R.id.share_layout, "field 'shareLayout'");
    view = finder.findRequiredView(source, R.id.gift_layout, "field 'giftLayout'");
    target.giftLayout = finder.castView(view, R.id.gift_layout, "field 'giftLayout'");
    // The id sign_code feeds signCodeView and the id singleticket_alreadysign_tv feeds signTv.
    // These names differ from the ids, so the pairing must be kept when either side is renamed.
    view = finder.findRequiredView(source, R.id.sign_code, "field 'signCodeView'");
    target.signCodeView = finder.castView(view, R.id.sign_code, "field 'signCodeView'");
    view = finder.findRequiredView(source, R.id.singleticket_alreadysign_tv, "field 'signTv'");
    target.signTv = finder.castView(view, R.id.singleticket_alreadysign_tv, "field 'signTv'");
    view = finder.findRequiredView(source, R.id.entermyjoin_single_send, "field 'entermyjoinSingleSend'");
    target.entermyjoinSingleSend = finder.castView(view, R.id.entermyjoin_single_send, "field 'entermyjoinSingleSend'");
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.timeTv = null;
    target.addressTv = null;
    target.nameTv = null;
    target.ticketsNameTv = null;
    target.qrcodeImg = null;
    target.shareLayout = null;
    target.giftLayout = null;
    target.signCodeView = null;
    target.signTv = null;
    target.entermyjoinSingleSend = null;
  }
}
