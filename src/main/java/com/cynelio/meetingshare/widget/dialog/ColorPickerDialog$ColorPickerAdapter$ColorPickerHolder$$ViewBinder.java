package com.cynelio.meetingshare.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

/**
 * Fills the holder's icon field; findRequiredView fails if the item layout lacks
 * dialog_color_icon.
 */
public class ColorPickerDialog$ColorPickerAdapter$ColorPickerHolder$$ViewBinder<T extends ColorPickerDialog.ColorPickerAdapter.ColorPickerHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_color_icon, "field 'dialogColorIcon'");
    target.dialogColorIcon = finder.castView(view, R.id.dialog_color_icon, "field 'dialogColorIcon'");
  }

  /**
   * Clears the icon reference on unbind.
   */
  @Override public void unbind(T target) {
    target.dialogColorIcon = null;
  }
}
