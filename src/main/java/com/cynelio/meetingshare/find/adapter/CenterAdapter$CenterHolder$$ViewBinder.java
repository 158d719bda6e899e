/*
 * Binds CenterHolder's centerRecyclerView field to the view with id center_recyclerView found in
 * the source, and sets that field back to null on unbind.
 */
package com.cynelio.meetingshare.find.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class CenterAdapter$CenterHolder$$ViewBinder<T extends CenterAdapter.CenterHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field in ButterKnife's error report when the required view
    // is missing.
    view = finder.findRequiredView(source, R.id.center_recyclerView, "field 'centerRecyclerView'");
    target.centerRecyclerView = finder.castView(view, R.id.center_recyclerView, "field 'centerRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.centerRecyclerView = null;
  }
}
