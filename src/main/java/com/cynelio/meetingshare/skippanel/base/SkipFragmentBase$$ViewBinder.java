/*
 * Binds the fragment's RecyclerView and SwipeRefreshLayout from the inflated layout and nulls both
 * fields on unbind. Each view is looked up by id as a required view and cast to its field's type,
 * so a missing id or a wrong view type stops the bind.
 */
package com.cynelio.meetingshare.skippanel.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class SkipFragmentBase$$ViewBinder<T extends SkipFragmentBase> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.base_swipe_recycler, "field 'baseSwipeRecycler'");
        target.baseSwipeRecycler = (RecyclerView) finder.castView(view, R.id.base_swipe_recycler, "field 'baseSwipeRecycler'");
        view = (View) finder.findRequiredView(source, R.id.base_swipe_layout, "field 'baseSwipeLayout'");
        target.baseSwipeLayout = (SwipeRefreshLayout) finder.castView(view, R.id.base_swipe_layout, "field 'baseSwipeLayout'");
    }

    @Override
    public void unbind(T target) {
        target.baseSwipeRecycler = null;
        target.baseSwipeLayout = null;
    }
}
