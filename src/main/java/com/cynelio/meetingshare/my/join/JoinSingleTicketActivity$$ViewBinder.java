/*
 * Connects the single-ticket screen's layout views to fields of JoinSingleTicketActivity and sends
 * taps on the title, the gift area and the share area to the activity's one onClick method. bind
 * looks up each id in source, casts the view into the matching target field and attaches debounced
 * click listeners. unbind later clears those fields. bind must run after the layout is set,
 * because every lookup is required: ButterKnife's findRequiredView raises an error that names the
 * quoted field or method when an id is absent.
 */
package com.cynelio.meetingshare.my.join;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

public class JoinSingleTicketActivity$$ViewBinder<T extends JoinSingleTicketActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The single view variable is reused for each lookup, so a listener has to be attached before
     * the next findRequiredView call replaces it.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // This description names both the field and the method, because the same view is stored
        // and also given a click listener.
        view = finder.findRequiredView(source, R.id.entermyjoin_single_ticket_title, "field 'entermyjoinSingleTicketTitle' and method 'onClick'");
        target.entermyjoinSingleTicketTitle = finder.castView(view, R.id.entermyjoin_single_ticket_title, "field 'entermyjoinSingleTicketTitle'");
        // All three listeners pass the tapped view to the same target.onClick, which tells them
        // apart by view id. The debouncing listener drops a repeat tap that arrives before the
        // previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.entermyjoin_single_startandendtime, "field 'entermyjoinSingleStartandendtime'");
        target.entermyjoinSingleStartandendtime = finder.castView(view, R.id.entermyjoin_single_startandendtime, "field 'entermyjoinSingleStartandendtime'");
        view = finder.findRequiredView(source, R.id.entermyjoin_single_location, "field 'entermyjoinSingleLocation'");
        target.entermyjoinSingleLocation = finder.castView(view, R.id.entermyjoin_single_location, "field 'entermyjoinSingleLocation'");
        view = finder.findRequiredView(source, R.id.entermyjoin_single_real_name, "field 'entermyjoinSingleName'");
        target.entermyjoinSingleName = finder.castView(view, R.id.entermyjoin_single_real_name, "field 'entermyjoinSingleName'");
        view = finder.findRequiredView(source, R.id.entermyjoin_single_ticket_type, "field 'entermyjoinSingleTicketType'");
        target.entermyjoinSingleTicketType = finder.castView(view, R.id.entermyjoin_single_ticket_type, "field 'entermyjoinSingleTicketType'");
        view = finder.findRequiredView(source, R.id.entermyjoin_single_qrcode, "field 'entermyjoinSingleQrcode'");
        target.entermyjoinSingleQrcode = finder.castView(view, R.id.entermyjoin_single_qrcode, "field 'entermyjoinSingleQrcode'");
        view = finder.findRequiredView(source, R.id.join_single_ticket_zeng, "field 'joinZeng'");
        target.joinZeng = finder.castView(view, R.id.join_single_ticket_zeng, "field 'joinZeng'");
        view = finder.findRequiredView(source, R.id.myjoin_share_text, "field 'myjoinShareText'");
        target.myjoinShareText = finder.castView(view, R.id.myjoin_share_text, "field 'myjoinShareText'");
        view = finder.findRequiredView(source, R.id.singleticket_alreadysign_tv, "field 'signTv'");
        target.signTv = finder.castView(view, R.id.singleticket_alreadysign_tv, "field 'signTv'");
        view = finder.findRequiredView(source, R.id.entermyjoin_single_send, "field 'entermyjoinSingleSend'");
        target.entermyjoinSingleSend = finder.castView(view, R.id.entermyjoin_single_send, "field 'entermyjoinSingleSend'");
        // The activity calls setClickable(false) on this area for signed-in tickets, which stops
        // this listener from firing even though it stays attached.
        view = finder.findRequiredView(source, R.id.entermyjoin_single_send_area, "field 'giftArea' and method 'onClick'");
        target.giftArea = finder.castView(view, R.id.entermyjoin_single_send_area, "field 'giftArea'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sign_code, "field 'signCodeView'");
        target.signCodeView = finder.castView(view, R.id.sign_code, "field 'signCodeView'");
        // The share area is bound for clicks only and has no field, so unbind has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.entermyjoin_single_share_area, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls every field that bind assigned, so the activity stops referencing the views. The click
     * listeners stay attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.entermyjoinSingleTicketTitle = null;
        target.entermyjoinSingleStartandendtime = null;
        target.entermyjoinSingleLocation = null;
        target.entermyjoinSingleName = null;
        target.entermyjoinSingleTicketType = null;
        target.entermyjoinSingleQrcode = null;
        target.joinZeng = null;
        target.myjoinShareText = null;
        target.signTv = null;
        target.entermyjoinSingleSend = null;
        target.giftArea = null;
        target.signCodeView = null;
    }
}
