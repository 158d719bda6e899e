/*
 * Shows a paged news list from the server in a RecyclerView. Pull-to-refresh returns to the first
 * page, and scrolling to the last item loads the next one. Pages of 10 are posted as JSON. The
 * scroll listener, onRefresh and the response callbacks share page, isLoadMore and isLoading. A
 * request counter tags each call so only the latest response changes state, and a failed next-page
 * load steps page back so it can be retried.
 */
package com.cynelio.meetingshare.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.PenglaiNewsModel;
import com.cynelio.meetingshare.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class PengLaiNewsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    @Bind(R.id.news_swip_refresh)
    SwipeRefreshLayout newsSwipRefresh;
    @Bind(R.id.news_recycler)
    RecyclerView newsRecycler;

    private PengLaiNewsAdapter penglaiNewsAdapter;

    /**
     * 1-based page number sent as currentpage.
     */
    private int page = 1;
    /**
     * True after a page returned at least one item; decides whether scrolling to the end fetches
     * more and whether a response appends or replaces the adapter.
     */
    private boolean isLoadMore;
    /**
     * Set while a request is pending so the scroll listener does not fire a duplicate fetch.
     */
    private boolean isLoading;
    /**
     * Incremented for every request; each callback compares it with the value it captured.
     */
    private int requestId;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_head_news);
        ButterKnife.bind(this);
        initView();
        getDataFromServer();
    }

    private void initView() {
        setTitle(getString(R.string.penglai_news));
        newsSwipRefresh.setOnRefreshListener(this);
        newsSwipRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_blue_bright, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // The spinner is shown up front for the initial load. It is cleared once the first
        // non-null response is parsed or the request fails.
        newsSwipRefresh.setRefreshing(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        newsRecycler.setLayoutManager(layoutManager);
        newsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                /** 加载更多 **/
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading && lastVisibleItemPosition >= layoutManager.getItemCount() - 1) {
                    if (isLoadMore) {
                        page++;
                        getDataFromServer();
                    } else {
                        // The no-more-data toast appears only when more than 4 items are listed,
                        // so short lists stay quiet.
                        if (layoutManager.getItemCount() > 4) {
                            ToastUtils.show(getString(R.string.nomoredata));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Clearing isLoadMore makes the response build a new adapter instead of appending.
        isLoadMore = false;
        getDataFromServer();
        // Hides the spinner at once; the new request id makes any older in-flight response return
        // early.
        newsSwipRefresh.postDelayed(() -> newsSwipRefresh.setRefreshing(false), 0);
    }

    private void getDataFromServer() {
        // If refresh fires while a page-3 load is pending, that load captured an id one lower than
        // the refresh's id, so its response is dropped.
        final int currentRequest = ++requestId;
        isLoading = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("currentpage", page);
        params.put("pagesize", 10);
        new BaseRequest(Url.HEAD_LIST, new Gson().toJson(params)).post(new ResponseInterface() {

            @Override
            public void onResponseSuccess(String result, int code) {
                if (currentRequest != requestId) {
                    return;
                }
                isLoading = false;
                PenglaiNewsModel penglaiNewsModel = JSON.parseObject(result, PenglaiNewsModel.class);
                if (penglaiNewsModel != null) {
                    newsSwipRefresh.setRefreshing(false);
                    List<PenglaiNewsModel.TagsBean> datas = penglaiNewsModel.getTags();
                    if (datas != null) {
                        // Next pages are appended; a first page or refresh replaces the whole
                        // adapter.
                        if (isLoadMore) {
                            penglaiNewsAdapter.addItem(datas);
                        } else {
                            penglaiNewsAdapter = new PengLaiNewsAdapter(PengLaiNewsActivity.this, datas);
                            newsRecycler.setAdapter(penglaiNewsAdapter);
                        }
                        // An empty page clears isLoadMore, which stops paging until the next
                        // refresh.
                        isLoadMore = datas.size() > 0;
                    }
                }
            }
            @Override
            public void onResponseFail(boolean isNetRequestSuccess, String errorMsg) {
                if (currentRequest != requestId) {
                    return;
                }
                isLoading = false;
                newsSwipRefresh.setRefreshing(false);
                // If loading page 3 fails, page returns to 2, so the next scroll to the end asks
                // for page 3 again.
                if (isLoadMore) {
                    page--;
                }
            }
        });
    }
    /**
     * @param intent 传进来的intent
     * @return 是否继续处理
     */
    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Accepts every incoming intent.
        return true;
    }
}
