/*
 * Binds the single ImageView of a grid cell holder by id when the holder is built, and clears that
 * field on unbind.
 */
package com.cynelio.meetingshare.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class CoverBaseFragment$BaseSwipeRefreshAdapter$Bussiness2Holder$$ViewBinder<T extends com.cynelio.meetingshare.fragment.CoverBaseFragment.BaseSwipeRefreshAdapter.Bussiness2Holder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the cell layout lacks this id, so every bound holder has a non-null imageFragment.
    view = finder.findRequiredView(source, R.id.image_fragment, "field 'imageFragment'");
    target.imageFragment = finder.castView(view, R.id.image_fragment, "field 'imageFragment'");
  }

  @Override
  public void unbind(T target) {
    target.imageFragment = null;
  }
}
