/*
 * Binds the send-message screen for FundingSendMsgActivity. It looks up the receiver label, the
 * message box and the character counter by id, casts each onto the activity's matching field, and
 * wires the send button to the activity's onClick; unbind clears the three fields.
 */
package com.cynelio.meetingshare.createevent.crowdfunding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

public class FundingSendMsgActivity$$ViewBinder<T extends FundingSendMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the message names the
    // field that could not be bound.
    view = finder.findRequiredView(source, R.id.funding_reciever, "field 'fundingReciever'");
    target.fundingReciever = finder.castView(view, R.id.funding_reciever, "field 'fundingReciever'");
    view = finder.findRequiredView(source, R.id.funding_msg_edit, "field 'fundingMsgEdit'");
    target.fundingMsgEdit = finder.castView(view, R.id.funding_msg_edit, "field 'fundingMsgEdit'");
    view = finder.findRequiredView(source, R.id.funding_word_num, "field 'fundingWordNum'");
    target.fundingWordNum = finder.castView(view, R.id.funding_word_num, "field 'fundingWordNum'");
    view = finder.findRequiredView(source, R.id.funding_send_btn, "method 'onClick'");
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled, so one tap sends at most one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.fundingReciever = null;
    target.fundingMsgEdit = null;
    target.fundingWordNum = null;
  }
}
