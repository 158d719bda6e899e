/*
 * Binds the views of the vote preview screen to the fields of a VotePreviewActivity, and clears
 * them again. bind looks up each view by its resource id in the given source, casts it to the
 * field's type and stores it. unbind sets the same nine fields back to null, so it belongs after
 * bind, once the views are no longer used.
 */
package com.cynelio.meetingshare.createevent.vote;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.view.NestListView;
import com.cynelio.meetingshare.view.NestedExpandaleListView;

public class VotePreviewActivity$$ViewBinder<T extends VotePreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and castView fails when the view
    // is not of the field's type. The quoted text names the field in either error.
    view = finder.findRequiredView(source, R.id.vote_cover, "field 'voteCover'");
    target.voteCover = finder.castView(view, R.id.vote_cover, "field 'voteCover'");
    view = finder.findRequiredView(source, R.id.vote_name, "field 'voteName'");
    target.voteName = finder.castView(view, R.id.vote_name, "field 'voteName'");
    view = finder.findRequiredView(source, R.id.vote_real_name, "field 'voteRealName'");
    target.voteRealName = finder.castView(view, R.id.vote_real_name, "field 'voteRealName'");
    view = finder.findRequiredView(source, R.id.vote_limit_num, "field 'voteLimitNum'");
    target.voteLimitNum = finder.castView(view, R.id.vote_limit_num, "field 'voteLimitNum'");
    view = finder.findRequiredView(source, R.id.vote_option_num, "field 'voteOptionNum'");
    target.voteOptionNum = finder.castView(view, R.id.vote_option_num, "field 'voteOptionNum'");
    view = finder.findRequiredView(source, R.id.vote_content, "field 'voteContentView'");
    target.voteContentView = finder.castView(view, R.id.vote_content, "field 'voteContentView'");
    view = finder.findRequiredView(source, R.id.sponsor_list_view, "field 'sponsorListView'");
    target.sponsorListView = finder.castView(view, R.id.sponsor_list_view, "field 'sponsorListView'");
    view = finder.findRequiredView(source, R.id.listview, "field 'optionsListView'");
    target.optionsListView = finder.castView(view, R.id.listview, "field 'optionsListView'");
    view = finder.findRequiredView(source, R.id.arrow_bottom, "field 'arrowBottomView'");
    target.arrowBottomView = finder.castView(view, R.id.arrow_bottom, "field 'arrowBottomView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so the activity drops its view references. A field added to
    // bind needs a matching line here.
    target.voteCover = null;
    target.voteName = null;
    target.voteRealName = null;
    target.voteLimitNum = null;
    target.voteOptionNum = null;
    target.voteContentView = null;
    target.sponsorListView = null;
    target.optionsListView = null;
    target.arrowBottomView = null;
  }
}
