/*
 * Looks up four views of a cooperation row by resource id, casts each to its holder field's type
 * and stores it there. unbind sets the same four fields back to null. bind has to run before the
 * holder's fields are read.
 */
package com.cynelio.meetingshare.my.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyCoopertionAdapter$CooperationHolder$$ViewBinder<T extends MyCoopertionAdapter.CooperationHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the row,
    // rather than leaving that field null.
    view = finder.findRequiredView(source, R.id.circle_icon, "field 'circleIcon'");
    target.circleIcon = finder.castView(view, R.id.circle_icon, "field 'circleIcon'");
    view = finder.findRequiredView(source, R.id.cooperation_name, "field 'cooperationName'");
    target.cooperationName = finder.castView(view, R.id.cooperation_name, "field 'cooperationName'");
    view = finder.findRequiredView(source, R.id.isAttention, "field 'isAttention'");
    target.isAttention = finder.castView(view, R.id.isAttention, "field 'isAttention'");
    view = finder.findRequiredView(source, R.id.cooperation_layout, "field 'sponsotLayout'");
    target.sponsotLayout = finder.castView(view, R.id.cooperation_layout, "field 'sponsotLayout'");
  }

  @Override
  public void unbind(T target) {
    target.circleIcon = null;
    target.cooperationName = null;
    target.isAttention = null;
    target.sponsotLayout = null;
  }
}
