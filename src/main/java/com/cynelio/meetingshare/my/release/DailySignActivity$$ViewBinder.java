/*
 * Connects DailySignActivity to its layout. bind looks up nine views by id in the given source,
 * casts each one to the type of the matching target field and stores it. It also gives the three
 * tappable areas a click listener that passes the clicked view to target.onClick. unbind clears
 * the same nine fields so the activity no longer holds the views, but it leaves the listeners on
 * the views. bind must run after the layout is set, because every lookup here is required.
 */
package com.cynelio.meetingshare.my.release;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

public class DailySignActivity$$ViewBinder<T extends DailySignActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing any of these views stops binding rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.sweep_electronic_ticket_icon, "field 'sweepElectronicTicketIcon'");
    target.sweepElectronicTicketIcon = finder.castView(view, R.id.sweep_electronic_ticket_icon, "field 'sweepElectronicTicketIcon'");
    view = finder.findRequiredView(source, R.id.enter_checkin_code_icon, "field 'enterCheckinCodeIcon'");
    target.enterCheckinCodeIcon = finder.castView(view, R.id.enter_checkin_code_icon, "field 'enterCheckinCodeIcon'");
    view = finder.findRequiredView(source, R.id.device_sign_icon, "field 'deviceSignIcon'");
    target.deviceSignIcon = finder.castView(view, R.id.device_sign_icon, "field 'deviceSignIcon'");
    view = finder.findRequiredView(source, R.id.sweep_electronic_ticket_text, "field 'sweepElectronicTicketText'");
    target.sweepElectronicTicketText = finder.castView(view, R.id.sweep_electronic_ticket_text, "field 'sweepElectronicTicketText'");
    view = finder.findRequiredView(source, R.id.sweep_electronic_ticket_area, "field 'sweepElectronicTicketArea' and method 'onClick'");
    target.sweepElectronicTicketArea = finder.castView(view, R.id.sweep_electronic_ticket_area, "field 'sweepElectronicTicketArea'");
    // Debouncing drops rapid repeat taps, so one press starts at most one screen. The view itself
    // is forwarded because onClick picks its action by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.enter_checkin_code_text, "field 'enterCheckinCodeText'");
    target.enterCheckinCodeText = finder.castView(view, R.id.enter_checkin_code_text, "field 'enterCheckinCodeText'");
    // This is the code-entry area; its field and its id use different names, so match on the id
    // when editing the layout.
    view = finder.findRequiredView(source, R.id.enter_sign_num_area, "field 'enterSignNumArea' and method 'onClick'");
    target.enterSignNumArea = finder.castView(view, R.id.enter_sign_num_area, "field 'enterSignNumArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.device_sign_text, "field 'deviceSignText'");
    target.deviceSignText = finder.castView(view, R.id.device_sign_text, "field 'deviceSignText'");
    view = finder.findRequiredView(source, R.id.device_sign_area, "field 'deviceSignArea' and method 'onClick'");
    target.deviceSignArea = finder.castView(view, R.id.device_sign_area, "field 'deviceSignArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind set, so nothing set there keeps the views alive after unbinding.
   */
  @Override public void unbind(T target) {
    target.sweepElectronicTicketIcon = null;
    target.enterCheckinCodeIcon = null;
    target.deviceSignIcon = null;
    target.sweepElectronicTicketText = null;
    target.sweepElectronicTicketArea = null;
    target.enterCheckinCodeText = null;
    target.enterSignNumArea = null;
    target.deviceSignText = null;
    target.deviceSignArea = null;
  }
}
