/*
 * Connects the home screen's layout to NewMainActivity. bind looks up each required view by id and
 * casts it into the matching activity field. For the clickable views it also attaches a debounced
 * listener that forwards every tap to the activity's single onClick dispatcher, which tells the
 * views apart by id. unbind clears the same fields so the activity stops holding the views. bind
 * needs the layout to be in place already; the activity calls ButterKnife.bind right after
 * setContentView.
 */
package com.cynelio.meetingshare.main;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

public class NewMainActivity$$ViewBinder<T extends NewMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the bound
    // layout, so every id used here must exist there.
    view = finder.findRequiredView(source, R.id.header_next, "field 'headerNext' and method 'onClick'");
    // castView casts the found view to the field's declared type, so a layout view of a different
    // class fails here with the field name in the message.
    target.headerNext = finder.castView(view, R.id.header_next, "field 'headerNext'");
    // DebouncingOnClickListener drops a repeated tap that arrives before the previous one has been
    // dispatched, so a quick double tap opens one screen rather than two. All listeners forward to
    // the same target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pl_header_news, "field 'plHeaderNews' and method 'onClick'");
    target.plHeaderNews = finder.castView(view, R.id.pl_header_news, "field 'plHeaderNews'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are only looked up and stored.
    view = finder.findRequiredView(source, R.id.news_layout, "field 'newsLayout'");
    target.newsLayout = finder.castView(view, R.id.news_layout, "field 'newsLayout'");
    view = finder.findRequiredView(source, R.id.group_image, "field 'groupImage'");
    target.groupImage = finder.castView(view, R.id.group_image, "field 'groupImage'");
    view = finder.findRequiredView(source, R.id.all_group, "field 'allGroup' and method 'onClick'");
    target.allGroup = finder.castView(view, R.id.all_group, "field 'allGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vote_image, "field 'voteImage'");
    target.voteImage = finder.castView(view, R.id.vote_image, "field 'voteImage'");
    view = finder.findRequiredView(source, R.id.all_vote, "field 'allVote' and method 'onClick'");
    target.allVote = finder.castView(view, R.id.all_vote, "field 'allVote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.selected_activities_layout, "field 'allActivitiesLayout' and method 'onClick'");
    target.allActivitiesLayout = finder.castView(view, R.id.selected_activities_layout, "field 'allActivitiesLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.all_group_layout, "field 'allGroupLayout' and method 'onClick'");
    target.allGroupLayout = finder.castView(view, R.id.all_group_layout, "field 'allGroupLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.all_vote_layout, "field 'allVoteLayout' and method 'onClick'");
    target.allVoteLayout = finder.castView(view, R.id.all_vote_layout, "field 'allVoteLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nest_scrollview, "field 'nestedScrollView'");
    target.nestedScrollView = finder.castView(view, R.id.nest_scrollview, "field 'nestedScrollView'");
    view = finder.findRequiredView(source, R.id.classify_recycler, "field 'classifyRecyclerView'");
    target.classifyRecyclerView = finder.castView(view, R.id.classify_recycler, "field 'classifyRecyclerView'");
    view = finder.findRequiredView(source, R.id.funding_listview, "field 'fundingListview'");
    target.fundingListview = finder.castView(view, R.id.funding_listview, "field 'fundingListview'");
    view = finder.findRequiredView(source, R.id.all_funding, "field 'allFunding' and method 'onClick'");
    target.allFunding = finder.castView(view, R.id.all_funding, "field 'allFunding'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.all_funding_layout, "field 'allFundingLayout' and method 'onClick'");
    target.allFundingLayout = finder.castView(view, R.id.all_funding_layout, "field 'allFundingLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.headerNext = null;
    target.plHeaderNews = null;
    target.newsLayout = null;
    target.groupImage = null;
    target.allGroup = null;
    target.voteImage = null;
    target.allVote = null;
    target.allActivitiesLayout = null;
    target.allGroupLayout = null;
    target.allVoteLayout = null;
    target.nestedScrollView = null;
    target.classifyRecyclerView = null;
    target.fundingListview = null;
    target.allFunding = null;
    target.allFundingLayout = null;
  }
}
