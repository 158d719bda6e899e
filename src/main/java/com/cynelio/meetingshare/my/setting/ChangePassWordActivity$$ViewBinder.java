/*
 * Connects ChangePassWordActivity to its layout. bind looks up three views by resource id and
 * stores them in the target's fields, then gives the update button a click handler that calls
 * target.onClick(). unbind clears only the three fields.
 */
package com.cynelio.meetingshare.my.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

public class ChangePassWordActivity$$ViewBinder<T extends ChangePassWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted text names the
    // member in that error.
    view = finder.findRequiredView(source, R.id.enter_accoountnumber, "field 'enterAccoountnumber'");
    target.enterAccoountnumber = finder.castView(view, R.id.enter_accoountnumber, "field 'enterAccoountnumber'");
    view = finder.findRequiredView(source, R.id.enter_newpass, "field 'enterNewpass'");
    target.enterNewpass = finder.castView(view, R.id.enter_newpass, "field 'enterNewpass'");
    view = finder.findRequiredView(source, R.id.enter_newpass_again, "field 'enterNewpassAgain'");
    target.enterNewpassAgain = finder.castView(view, R.id.enter_newpass_again, "field 'enterNewpassAgain'");
    view = finder.findRequiredView(source, R.id.update_pass, "method 'onClick'");
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so a double
    // tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.enterAccoountnumber = null;
    target.enterNewpass = null;
    target.enterNewpassAgain = null;
  }
}
