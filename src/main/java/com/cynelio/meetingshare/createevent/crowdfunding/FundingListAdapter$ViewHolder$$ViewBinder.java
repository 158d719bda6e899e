/*
 * Connects the FundingListAdapter.ViewHolder fields to the views of one item row. bind looks up
 * each id in the source view, casts it to the field's type and assigns it. The string passed with
 * each lookup names the field for the error when a view is missing. unbind clears every field that
 * bind set.
 */
package com.cynelio.meetingshare.createevent.crowdfunding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class FundingListAdapter$ViewHolder$$ViewBinder<T extends FundingListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.funding_logo, "field 'fundingLogo'");
    target.fundingLogo = finder.castView(view, R.id.funding_logo, "field 'fundingLogo'");
    view = finder.findRequiredView(source, R.id.left_day, "field 'leftDay'");
    target.leftDay = finder.castView(view, R.id.left_day, "field 'leftDay'");
    view = finder.findRequiredView(source, R.id.has_funding, "field 'hasFunding'");
    target.hasFunding = finder.castView(view, R.id.has_funding, "field 'hasFunding'");
    view = finder.findRequiredView(source, R.id.like_num, "field 'likeNum'");
    target.likeNum = finder.castView(view, R.id.like_num, "field 'likeNum'");
    view = finder.findRequiredView(source, R.id.like_heart, "field 'likeHeart'");
    target.likeHeart = finder.castView(view, R.id.like_heart, "field 'likeHeart'");
    view = finder.findRequiredView(source, R.id.funding_title, "field 'fundingTitle'");
    target.fundingTitle = finder.castView(view, R.id.funding_title, "field 'fundingTitle'");
    view = finder.findRequiredView(source, R.id.progress_num, "field 'progressNum'");
    target.progressNum = finder.castView(view, R.id.progress_num, "field 'progressNum'");
    view = finder.findRequiredView(source, R.id.funding_progress, "field 'fundingProgress'");
    target.fundingProgress = finder.castView(view, R.id.funding_progress, "field 'fundingProgress'");
    view = finder.findRequiredView(source, R.id.vis_line, "field 'Line'");
    // vis_line is assigned without a cast because Line is declared as a plain View.
    target.Line = view;
  }

  @Override
  public void unbind(T target) {
    // Drops the holder's references to all nine row views.
    target.fundingLogo = null;
    target.leftDay = null;
    target.hasFunding = null;
    target.likeNum = null;
    target.likeHeart = null;
    target.fundingTitle = null;
    target.progressNum = null;
    target.fundingProgress = null;
    target.Line = null;
  }
}
