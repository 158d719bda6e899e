/*
 * Binds the views of a JoinActivity to its fields and wires one click handler, then clears those
 * fields again on unbind. bind looks up each view in the given source by resource id, casts it and
 * stores it in the matching field of the target, and unbind undoes only the field part.
 */
package com.cynelio.meetingshare.my.join;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

/**
 * The type parameter lets the same binder serve JoinActivity and any subclass of it, since every
 * field it writes is declared on JoinActivity.
 */
public class JoinActivity$$ViewBinder<T extends com.cynelio.meetingshare.my.join.JoinActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.back_tv, "field 'backTv'");
    target.backTv = finder.castView(view, R.id.back_tv, "field 'backTv'");
    view = (View) finder.findRequiredView(source, R.id.filter_tv, "field 'filterTv'");
    target.filterTv = finder.castView(view, R.id.filter_tv, "field 'filterTv'");
    view = (View) finder.findRequiredView(source, R.id.myjoin_recyclerView, "field 'myjoinRecyclerView'");
    target.myjoinRecyclerView = finder.castView(view, R.id.myjoin_recyclerView, "field 'myjoinRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.join_title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.join_title_layout, "field 'titleLayout'");
    view = (View) finder.findRequiredView(source, R.id.join_default_area, "field 'myjoinDefaultArea'");
    target.myjoinDefaultArea = finder.castView(view, R.id.join_default_area, "field 'myjoinDefaultArea'");
    view = (View) finder.findRequiredView(source, R.id.nodata_recycler, "field 'nodataRecycler'");
    target.nodataRecycler = finder.castView(view, R.id.nodata_recycler, "field 'nodataRecycler'");
    view = (View) finder.findRequiredView(source, R.id.join_data_content, "field 'joinDataContent'");
    target.joinDataContent = finder.castView(view, R.id.join_data_content, "field 'joinDataContent'");
    view = (View) finder.findRequiredView(source, R.id.myjoin_default_icon, "field 'defaultIcon'");
    target.defaultIcon = finder.castView(view, R.id.myjoin_default_icon, "field 'defaultIcon'");
    // The change_again view is not stored in a field; it only gets a listener that calls the
    // target's no-argument onClick. DebouncingOnClickListener drops extra clicks that arrive in
    // quick succession.
    view = (View) finder.findRequiredView(source, R.id.change_again, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.backTv = null;
    target.filterTv = null;
    target.myjoinRecyclerView = null;
    target.titleLayout = null;
    target.myjoinDefaultArea = null;
    target.nodataRecycler = null;
    target.joinDataContent = null;
    target.defaultIcon = null;
  }
}
