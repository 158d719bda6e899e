package com.cynelio.meetingshare.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

/**
 * Binds the three ViewHolder fields to views found in the row by id.
 */
public class PengLaiNewsAdapter$ViewHolder$$ViewBinder<T extends PengLaiNewsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout. The quoted field name appears
    // in that error.
    view = finder.findRequiredView(source, R.id.group_cover, "field 'groupCover'");
    target.groupCover = finder.castView(view, R.id.group_cover, "field 'groupCover'");
    view = finder.findRequiredView(source, R.id.news_title, "field 'newsTitle'");
    target.newsTitle = finder.castView(view, R.id.news_title, "field 'newsTitle'");
    view = finder.findRequiredView(source, R.id.create_time, "field 'createTime'");
    target.createTime = finder.castView(view, R.id.create_time, "field 'createTime'");
  }

  /**
   * Clears the bound fields so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.groupCover = null;
    target.newsTitle = null;
    target.createTime = null;
  }
}
