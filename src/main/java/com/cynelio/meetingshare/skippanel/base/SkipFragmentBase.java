/*
 * Runs a paged meeting search in a pull-to-refresh list and leaves the request parameters to
 * subclasses. onCreateView binds the views, sets up the list and asks for page 1. Scrolling to the
 * last row asks for the next page, and pulling down starts again from page 1. page, isLoadMore and
 * isLoading are shared by the scroll listener, the response callbacks and onRefresh: isLoadMore
 * chooses between building a new adapter and appending, and isLoading stops a second next-page
 * request from starting while one is pending.
 */
package com.cynelio.meetingshare.skippanel.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.skippanel.SkipPanelActivity;
import com.cynelio.meetingshare.skippanel.adapter.SkipBaseAdapter;
import com.cynelio.meetingshare.skippanel.module.SkipModule;
import com.cynelio.meetingshare.utils.ToastUtils;

import java.util.List;

public abstract class SkipFragmentBase extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.base_swipe_recycler)
    RecyclerView baseSwipeRecycler;
    @Bind(R.id.base_swipe_layout)
    SwipeRefreshLayout baseSwipeLayout;

    /**
     * page counts from 1; isLoadMore stays false until a page with data arrives, and isLoading is
     * set only by the scroll path.
     */
    private int page = 1;
    private boolean isLoadMore;
    private boolean isLoading;
    private List<SkipModule.MeetingsBean> datas;
    private SkipBaseAdapter adapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.swipe_refresh_layout, null);
        ButterKnife.bind(this, view);
        initView();
        getData();
        return view;
    }

    private void initView() {
        baseSwipeLayout.setOnRefreshListener(this);
        baseSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // The spinner shows at once because onCreateView calls getData right after this.
        baseSwipeLayout.setRefreshing(true);

        LinearLayoutManager LayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        baseSwipeRecycler.setLayoutManager(LayoutManager);

        baseSwipeRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastPosition = LayoutManager.findLastVisibleItemPosition();
                    // Both values are 0-based, so with 6 rows and row 5 the last one visible, 5 <=
                    // 5 and the end counts as reached.
                    if (LayoutManager.getItemCount() - 1 <= lastPosition) {
                        if (isLoadMore) {
                            if (!isLoading) {
                                isLoading = true;
                                page++;
                                getData();
                            }
                        } else {
                            // The toast needs more than one row, so an empty or one-row list stays
                            // quiet.
                            if (LayoutManager.getItemCount() > 1) {
                                ToastUtils.show(getString(R.string.nomoredata));
                            }
                        }
                    }
                }
            }
        });
    }

    public void getData() {
        // Each call asks for six items of the current page.
        new BaseRequest(Url.SEARTCH_MEETING, getParams(page, 6)).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int responseCode) {
                baseSwipeLayout.setRefreshing(false);
                isLoading = false;
                if (!TextUtils.isEmpty(response)) {
                    SkipModule skipModule = JSON.parseObject(response, SkipModule.class);
                    if (skipModule != null) {
                        datas = skipModule.getMeetings();
                        if (datas != null) {
                            if (!isLoadMore) {
                                // The host must be a SkipPanelActivity, since its actionType is
                                // read through a cast; the new adapter replaces any earlier one.
                                adapter = new SkipBaseAdapter(getActivity(), datas, ((SkipPanelActivity) getActivity()).actionType);
                                baseSwipeRecycler.setAdapter(adapter);
                            } else {
                                adapter.addItem(datas);
                            }
                            // Any non-empty page enables the next load. An empty page turns it
                            // off, so the next scroll to the end shows the no-more-data toast
                            // instead.
                            isLoadMore = datas.size() > 0 ? true : false;
                        }
                    }
                }
            }

            @Override
            public void onResponseFail(boolean isNoNet, String msg) {
                // Stops the spinner and rolls back a failed load-more page so it is requested again.
                baseSwipeLayout.setRefreshing(false);
                if (isLoading && page > 1) {
                    page--;
                }
                isLoading = false;
                ToastUtils.show(msg);
            }
        });
    }

    public abstract String getParams(int page, int respPageSize);


    @Override
    public void onRefresh() {
        // Resetting isLoadMore makes the next response build a fresh adapter instead of appending.
        page = 1;
        isLoadMore = false;
        getData();
        // The spinner is hidden on a later main-thread pass, not when the response arrives.
        baseSwipeLayout.postDelayed(() -> baseSwipeLayout.setRefreshing(false), 0);

    }
}
