/*
 * Binds EnterSignCodeActivity's code field and confirm button by id, failing if either is missing
 * from the layout. Debounced taps on the button go to the target's no-argument onClick, and unbind
 * nulls both fields.
 */
package com.cynelio.meetingshare.my.release;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

public class EnterSignCodeActivity$$ViewBinder<T extends EnterSignCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.enter_signcode_edit, "field 'enterSigncodeEdit'");
    target.enterSigncodeEdit = finder.castView(view, R.id.enter_signcode_edit, "field 'enterSigncodeEdit'");
    view = finder.findRequiredView(source, R.id.enter_signcode_sure, "field 'enterSigncodeSure' and method 'onClick'");
    target.enterSigncodeSure = finder.castView(view, R.id.enter_signcode_sure, "field 'enterSigncodeSure'");
    // The clicked view is not passed on, because onClick reads the code from the field itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.enterSigncodeEdit = null;
    target.enterSigncodeSure = null;
  }
}
