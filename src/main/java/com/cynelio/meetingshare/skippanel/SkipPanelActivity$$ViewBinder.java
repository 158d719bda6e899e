/*
 * Copies the seven views that SkipPanelActivity marks with @Bind from its inflated layout into the
 * matching fields, and clears those fields again on unbind. ButterKnife.bind(this) in the activity
 * uses the activity as both target and source, so setContentView has to run before it.
 */
package com.cynelio.meetingshare.skippanel;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.cynelio.meetingshare.R;

public class SkipPanelActivity$$ViewBinder<T extends SkipPanelActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair looks a view up by id and casts it to the field's type. When the id is missing
        // from the layout, findRequiredView fails with an error naming the quoted field, so a
        // renamed id or field has to change here and in the activity together.
        view = finder.findRequiredView(source, R.id.skip_tabs, "field 'skipTabs'");
        target.skipTabs = finder.castView(view, R.id.skip_tabs, "field 'skipTabs'");
        view = finder.findRequiredView(source, R.id.skip_pager, "field 'skipPager'");
        target.skipPager = finder.castView(view, R.id.skip_pager, "field 'skipPager'");
        view = finder.findRequiredView(source, R.id.skip_action_content, "field 'skipActionContent'");
        target.skipActionContent = finder.castView(view, R.id.skip_action_content, "field 'skipActionContent'");
        view = finder.findRequiredView(source, R.id.skip_vote_content, "field 'skipVoteContent'");
        target.skipVoteContent = finder.castView(view, R.id.skip_vote_content, "field 'skipVoteContent'");
        view = finder.findRequiredView(source, R.id.skip_vote_swip_refresh, "field 'voteRefresh'");
        target.voteRefresh = finder.castView(view, R.id.skip_vote_swip_refresh, "field 'voteRefresh'");
        view = finder.findRequiredView(source, R.id.skip_vote_recycler, "field 'skipVoteRecycler'");
        target.skipVoteRecycler = finder.castView(view, R.id.skip_vote_recycler, "field 'skipVoteRecycler'");
        view = finder.findRequiredView(source, R.id.skip_no_available, "field 'skipNoAvaliable'");
        target.skipNoAvaliable = finder.castView(view, R.id.skip_no_available, "field 'skipNoAvaliable'");
    }

    /**
     * Nulls every bound field so the activity stops holding its views after unbinding; a field
     * added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.skipTabs = null;
        target.skipPager = null;
        target.skipActionContent = null;
        target.skipVoteContent = null;
        target.voteRefresh = null;
        target.skipVoteRecycler = null;
        target.skipNoAvaliable = null;
    }
}
