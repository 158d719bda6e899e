/*
 * Lists meetings in one of three modes picked from the launching intent: recommendation and nearby
 * fragments under tabs, a paged vote list, or paged search results for the passed text. initView
 * reads the type and search text that checkIntent stores and chooses the mode. Both list modes
 * share one RecyclerView, fed by getData, which posts the JSON from getParams_2 and then either
 * replaces the adapter or appends to it. page and isLoadMore are shared by the scroll listener,
 * getData's callbacks and onRefresh, which together step through the pages and restart at page 1.
 */
package com.cynelio.meetingshare.skippanel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.find.adapter.MainTabAdapter;
import com.cynelio.meetingshare.fragment.NearFragment;
import com.cynelio.meetingshare.fragment.RecommendFragment;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.skippanel.adapter.SkipBaseAdapter;
import com.cynelio.meetingshare.skippanel.adapter.SkipVoteAdapter;
import com.cynelio.meetingshare.skippanel.module.SkipModule;
import com.cynelio.meetingshare.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SkipPanelActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.skip_tabs)
    SlidingTabLayout skipTabs;

    @Bind(R.id.skip_pager)
    ViewPager skipPager;

    @Bind(R.id.skip_action_content)
    RelativeLayout skipActionContent;

    @Bind(R.id.skip_vote_content)
    RelativeLayout skipVoteContent;

    @Bind(R.id.skip_vote_swip_refresh)
    SwipeRefreshLayout voteRefresh;

    @Bind(R.id.skip_vote_recycler)
    RecyclerView skipVoteRecycler;

    @Bind(R.id.skip_no_available)
    TextView skipNoAvaliable;

    // 0 = 活动, 1 = 团购, 2 = 投票
    public int actionType = 0;

    /**
     * 1-based page sent as currentpage. The scroll listener raises it, a failed request lowers it
     * again, and onRefresh resets it to 1.
     */
    private int page = 1;
    /**
     * Set to true once a response brings at least one meeting. It lets the scroll listener ask for
     * the next page, and it makes getData append rather than replace the adapter.
     */
    private boolean isLoadMore;

    /**
     * 发送搜索网络请求的数据集合
     */
    private HashMap<String, Object> params;

    /**
     * Intent extra keys that checkIntent reads: ACTION_TYPE holds the type and CONTENT_FIELD the
     * search text.
     */
    public static final String ACTION_TYPE = "action_type";

    public static final String CONTENT_FIELD = "content_field";

    private SkipVoteAdapter skipVoteAdapter;
    private SkipBaseAdapter skipBaseAdapter;

    /**
     * Search text from the intent. When it is non-empty it becomes the title and is sent as the
     * content parameter, and it switches the list to search mode unless the type is 1.
     */
    private String content;

    /**
     * Tab pages; the tab branch of initView appends two fragments each time it runs.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private MainTabAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);
        // The layout must be in place before ButterKnife.bind, which looks the bound views up in
        // it and fails if any are missing.
        setContentView(R.layout.activity_skip_panel);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        // The title is the search text if there is any, otherwise the type's name. For example,
        // type 1 with no content gives the group title, and -1 falls through to the vote title.
        if (!TextUtils.isEmpty(content)) {
            setTitle(content);
        } else {
            setTitle(actionType == 0
                    ? getString(R.string.act) :
                    actionType == 1
                            ? getString(R.string.group) : getString(R.string.vote));
        }

        // With no content, type 0 shows the tabs, and type 1 shows them whatever the content. With
        // no content, type 2 shows the vote list, and any other type with content shows search
        // results. No content with another type such as -1 matches no branch, so both containers
        // are left untouched.
        if ((TextUtils.isEmpty(content) && actionType == 0)
                || actionType == 1) {

            baseLine.setVisibility(View.GONE);
            skipActionContent.setVisibility(View.VISIBLE);
            String[] titles = getResources().getStringArray(R.array.tab_names);
            fragments.add(new RecommendFragment());
            fragments.add(new NearFragment());

            // The adapter is created and attached once; if initView runs again, the existing
            // adapter is only told that the fragment list changed.
            if (mAdapter == null) {
                mAdapter = new MainTabAdapter(getSupportFragmentManager(), fragments, titles);
                skipPager.setAdapter(mAdapter);
                skipTabs.setViewPager(skipPager);
            } else {
                mAdapter.notifyDataSetChanged();
            }

        } else if (TextUtils.isEmpty(content) && actionType == 2) {
            skipVoteContent.setVisibility(View.VISIBLE);
            // 下拉刷新相关
            voteRefresh.setOnRefreshListener(this);
            voteRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright,
                    android.R.color.holo_orange_light, android.R.color.holo_green_light);
            voteRefresh.setRefreshing(true);

            // init data
            final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            skipVoteRecycler.setLayoutManager(layoutManager);
            getData();
            skipVoteRecycler.addOnScrollListener(loadMoreOnScroll(layoutManager));
        } else if (!TextUtils.isEmpty(content)) {
            skipVoteContent.setVisibility(View.VISIBLE);
            // 下拉刷新相关
            voteRefresh.setOnRefreshListener(this);
            voteRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright,
                    android.R.color.holo_orange_light, android.R.color.holo_green_light);
            voteRefresh.setRefreshing(true);
            // init data
            final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            skipVoteRecycler.setLayoutManager(layoutManager);
            getData();
            // Further pages of the search results load as the vote list's do.
            skipVoteRecycler.addOnScrollListener(loadMoreOnScroll(layoutManager));
        }
    }

    /**
     * Loads the next page when scrolling stops at the end of the list (the vote list and the search
     * results alike).
     */
    private RecyclerView.OnScrollListener loadMoreOnScroll(final LinearLayoutManager layoutManager) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // More rows load only when scrolling comes to rest on the last row. For example,
                // with 7 rows and row 6 last visible, 6 >= 6 triggers a load, while row 5 would
                // not.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount - 1) {
                    if (isLoadMore) {
                        ++page;
                        getData();
                    } else if (layoutManager.getItemCount() > 4) {
                        ToastUtils.show(getString(R.string.nomoredata));
                    }
                }
            }
        };
    }

    /**
     * Posts the search and either replaces the adapter or appends to it. A null or empty body, or
     * a missing meetings list, leaves the list and isLoadMore as they were; a failed request stops
     * the spinner, steps a raised page back and shows the error.
     */
    public void getData() {
        new BaseRequest(Url.SEARTCH_MEETING, getParams_2()).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String result, int statusCode) {
                // The spinner stops before parsing, so it also stops when the body is empty or
                // holds no meetings.
                voteRefresh.setRefreshing(false);

                if (!TextUtils.isEmpty(result)) {
                    SkipModule skipModule = JSON.parseObject(result, SkipModule.class);
                    if (skipModule != null) {
                        List<SkipModule.MeetingsBean> votes = skipModule.getMeetings();
                        if (votes != null) {
                            // When appending, the search results go to the search adapter and
                            // the votes to the vote adapter.
                            if (isLoadMore) {
                                if (!TextUtils.isEmpty(content)) {
                                    skipBaseAdapter.addItem(votes);
                                } else {
                                    skipVoteAdapter.addItem(votes);
                                }
                            } else {
                                if (!TextUtils.isEmpty(content)) {
                                    // A first page, or the page after a refresh, builds a new
                                    // adapter and drops earlier rows. Search mode passes
                                    // actionType so that row layout and taps follow the intent's
                                    // type.
                                    skipBaseAdapter = new SkipBaseAdapter(SkipPanelActivity.this, votes,actionType);
                                    skipVoteRecycler.setAdapter(skipBaseAdapter);

                                }

                                else {
                                    skipVoteAdapter = new SkipVoteAdapter(SkipPanelActivity.this, votes);
                                    skipVoteRecycler.setAdapter(skipVoteAdapter);

                                }
                            }
                            // An empty page ends paging. For example, 7 meetings keep isLoadMore
                            // true, while 0 sets it false, so the next end-of-list scroll shows
                            // the toast instead of sending a request.
                            isLoadMore = votes.size() > 0;
                        }
                    }
                }
            }

            @Override
            public void onResponseFail(boolean isServerDataError, String errorInfo) {
                // Stops the spinner and rolls back a failed load-more page so it is requested again.
                voteRefresh.setRefreshing(false);
                // For example, if a load-more request for page 3 fails, page goes back to 2 and
                // the next scroll asks for page 3 again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                ToastUtils.show(errorInfo);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Restarts at page 1; clearing isLoadMore makes the response replace the adapter instead
        // of appending.
        page = 1;
        isLoadMore = false;
        getData();
        // Posted with no delay, so the spinner is hidden on the next pass of the main thread's
        // queue, whether or not the request has answered yet.
        voteRefresh.postDelayed(() -> voteRefresh.setRefreshing(false), 0);
    }

    /**
     * 从跳转过来的intent中读取类型和搜索内容
     *
     * @param intent 跳转过来的intent
     * @return 始终为true
     */
    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Without the extra the type is -1. That matches none of initView's no-content branches,
        // and in search mode it makes SkipBaseAdapter show prices and group badges.
        actionType = getIntent().getIntExtra(ACTION_TYPE, -1);
        content = getIntent().getStringExtra(CONTENT_FIELD);
        return true;
    }

    /**
     * Builds the request body from the current content and page. For example, no content on page 1
     * gives type=2, currentpage=1 and pagesize=7, while a search sends content in place of type.
     */
    public String getParams_2() {
        if (params == null) {
            params = new HashMap<>();
        }

        if (!TextUtils.isEmpty(content)) {
            params.put("content",content);
        } else {
            params.put("type", 2);
        }

        params.put("currentpage", page);
        params.put("pagesize", 7);

        return new Gson().toJson(params);
    }
}
