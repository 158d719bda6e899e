/*
 * Connects SearchResultsActivity to its layout through ButterKnife. bind finds each required view
 * by id in source, casts it to the field's type and stores it on the target. Three views get a
 * DebouncingOnClickListener that forwards to target.onClick, which tells them apart by view id:
 * the two "more" labels and the cancel button. unbind later sets the eight view fields back to
 * null.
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

public class SearchResultsActivity$$ViewBinder<T extends SearchResultsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.searchdata_keyword_two, "field 'searchdataKeyword'");
    target.searchdataKeyword = finder.castView(view, R.id.searchdata_keyword_two, "field 'searchdataKeyword'");
    view = finder.findRequiredView(source, R.id.meeting_recyclerView, "field 'meetingRecyclerView'");
    target.meetingRecyclerView = finder.castView(view, R.id.meeting_recyclerView, "field 'meetingRecyclerView'");
    view = finder.findRequiredView(source, R.id.sponsor_recyclerView, "field 'sponsorRecyclerView'");
    target.sponsorRecyclerView = finder.castView(view, R.id.sponsor_recyclerView, "field 'sponsorRecyclerView'");
    view = finder.findRequiredView(source, R.id.more_meeting_tv, "field 'moreMeetingTv' and method 'onClick'");
    target.moreMeetingTv = finder.castView(view, R.id.more_meeting_tv, "field 'moreMeetingTv'");
    // The debouncing listener ignores a click that follows another one too quickly, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.meeting_layout, "field 'meetingLayout'");
    target.meetingLayout = finder.castView(view, R.id.meeting_layout, "field 'meetingLayout'");
    view = finder.findRequiredView(source, R.id.more_sponsor_tv, "field 'moreSponsorTv' and method 'onClick'");
    target.moreSponsorTv = finder.castView(view, R.id.more_sponsor_tv, "field 'moreSponsorTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sponsor_layout, "field 'sponsorLayout'");
    target.sponsorLayout = finder.castView(view, R.id.sponsor_layout, "field 'sponsorLayout'");
    view = finder.findRequiredView(source, R.id.search_data_default_area, "field 'searchDataDefaultArea'");
    target.searchDataDefaultArea = finder.castView(view, R.id.search_data_default_area, "field 'searchDataDefaultArea'");
    // The cancel button only needs a click handler, so it is looked up but never stored on the
    // target.
    view = finder.findRequiredView(source, R.id.searchdata_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.searchdataKeyword = null;
    target.meetingRecyclerView = null;
    target.sponsorRecyclerView = null;
    target.moreMeetingTv = null;
    target.meetingLayout = null;
    target.moreSponsorTv = null;
    target.sponsorLayout = null;
    target.searchDataDefaultArea = null;
  }
}
