/*
 * Wires SearchActivity's views to its fields by id, and routes taps on the location area, the
 * cancel button and the clear-history area to its onClick method. Each lookup fails with the
 * quoted names if the layout lacks the id. unbind sets all eight fields to null.
 */
package com.cynelio.meetingshare.find.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_get_location, "field 'getLocation' and method 'onClick'");
    target.getLocation = finder.castView(view, R.id.search_get_location, "field 'getLocation'");
    // The debouncing listener ignores further taps until its posted re-enable has run, so a fast
    // double tap reaches onClick once; onClick then tells the views apart by their id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.search_keyword, "field 'searchKeyword'");
    target.searchKeyword = finder.castView(view, R.id.search_keyword, "field 'searchKeyword'");
    // Wired the same way as the location area; for this id, onClick finishes the activity.
    view = finder.findRequiredView(source, R.id.search_cancel, "field 'searchCancel' and method 'onClick'");
    target.searchCancel = finder.castView(view, R.id.search_cancel, "field 'searchCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Taps on the clear area also reach onClick, which asks for confirmation before wiping the
    // stored history.
    view = finder.findRequiredView(source, R.id.search_clear, "field 'searchClear' and method 'onClick'");
    target.searchClear = finder.castView(view, R.id.search_clear, "field 'searchClear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.histroy_layout, "field 'histroyLayout'");
    target.histroyLayout = finder.castView(view, R.id.histroy_layout, "field 'histroyLayout'");
    view = finder.findRequiredView(source, R.id.hot_recyclerView, "field 'hotRecyclerView'");
    target.hotRecyclerView = finder.castView(view, R.id.hot_recyclerView, "field 'hotRecyclerView'");
    view = finder.findRequiredView(source, R.id.histroy_recyclerView, "field 'histroyRecyclerView'");
    target.histroyRecyclerView = finder.castView(view, R.id.histroy_recyclerView, "field 'histroyRecyclerView'");
    view = finder.findRequiredView(source, R.id.search_bar_left_text, "field 'searchBarLeftText'");
    target.searchBarLeftText = finder.castView(view, R.id.search_bar_left_text, "field 'searchBarLeftText'");
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.getLocation = null;
    target.searchKeyword = null;
    target.searchCancel = null;
    target.searchClear = null;
    target.histroyLayout = null;
    target.hotRecyclerView = null;
    target.histroyRecyclerView = null;
    target.searchBarLeftText = null;
  }
}
