/*
 * Wires BuyMessegeActivity to its layout. bind looks up twelve views by id and casts them into the
 * activity's fields: four pressed markers as RelativeLayout, and eight count and price TextViews.
 * It then gives the four module views and the buy button click listeners that all call the
 * activity's single onClick, which tells them apart by view id. unbind clears the twelve fields.
 */
package com.cynelio.meetingshare.my.release.messege;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

public class BuyMessegeActivity$$ViewBinder<T extends BuyMessegeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, naming the field in the
    // message with the quoted text. castView throws if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.module1_pressed, "field 'module1Pressed'");
    target.module1Pressed = finder.castView(view, R.id.module1_pressed, "field 'module1Pressed'");
    view = finder.findRequiredView(source, R.id.module2_pressed, "field 'module2Pressed'");
    target.module2Pressed = finder.castView(view, R.id.module2_pressed, "field 'module2Pressed'");
    view = finder.findRequiredView(source, R.id.module3_pressed, "field 'module3Pressed'");
    target.module3Pressed = finder.castView(view, R.id.module3_pressed, "field 'module3Pressed'");
    view = finder.findRequiredView(source, R.id.module4_pressed, "field 'module4Pressed'");
    target.module4Pressed = finder.castView(view, R.id.module4_pressed, "field 'module4Pressed'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.count800, "field 'count800'");
    target.count800 = finder.castView(view, R.id.count800, "field 'count800'");
    view = finder.findRequiredView(source, R.id.price2, "field 'price2'");
    target.price2 = finder.castView(view, R.id.price2, "field 'price2'");
    view = finder.findRequiredView(source, R.id.count1000, "field 'count1000'");
    target.count1000 = finder.castView(view, R.id.count1000, "field 'count1000'");
    view = finder.findRequiredView(source, R.id.price3, "field 'price3'");
    target.price3 = finder.castView(view, R.id.price3, "field 'price3'");
    view = finder.findRequiredView(source, R.id.count2000, "field 'count2000'");
    target.count2000 = finder.castView(view, R.id.count2000, "field 'count2000'");
    view = finder.findRequiredView(source, R.id.price4, "field 'price4'");
    target.price4 = finder.castView(view, R.id.price4, "field 'price4'");
    // The clickable module containers have their own ids, separate from their pressed markers;
    // only the containers get listeners.
    view = finder.findRequiredView(source, R.id.module1, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run the re-enable
    // it posts after each click, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.module2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.module3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.module4, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_now, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the bound fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.module1Pressed = null;
    target.module2Pressed = null;
    target.module3Pressed = null;
    target.module4Pressed = null;
    target.count = null;
    target.price = null;
    target.count800 = null;
    target.price2 = null;
    target.count1000 = null;
    target.price3 = null;
    target.count2000 = null;
    target.price4 = null;
  }
}
