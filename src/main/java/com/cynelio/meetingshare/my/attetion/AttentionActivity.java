/*
 * Shows a paged, pull-to-refresh list of MyAttention records, with a search button that opens
 * SearchAttetionActivity. getData posts the body from getParams_2 and either replaces the adapter
 * or, during load-more, appends to it. Pull-down refresh resets page and isLoadMore before calling
 * getData, and the scroll listener raises page before calling it. A failed load-more lowers page
 * again and shows the failure message.
 */
package com.cynelio.meetingshare.my.attetion;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.MyAttention;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class AttentionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    public static final String PARAM_ATTENTION_NUM = "attetion_num";

    @Bind(R.id.attention_recycler)
    RecyclerView attentionRecycler;
    @Bind(R.id.attention_swipe)
    SwipeRefreshLayout attentionSwipe;
    @Bind(R.id.attention_default_area)
    RelativeLayout attentionDefalutArea;

    private HashMap<String, Object> params;

    private MyAttentionAdapter attentionAdapter;

    private LinearLayoutManager linearLayoutManager;
    /**
     * One-based page number sent as currentpage.
     */
    private int page = 1;
    /**
     * True after a response whose page had items. It makes the next response append and lets the
     * scroll listener request another page.
     */
    private boolean isLoadMore;
    /**
     * Sent as pagesize, and also the minimum list size before bottom-reach loading or the no-more
     * toast can happen.
     */
    private int pageSize = 10;

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_attention);
        // Binding must come before initView, which uses the bound views right away.
        ButterKnife.bind(this);
        initView();
        getData();
    }


    /****
     * 初始化
     */

    private void initView() {
        ImageButton search = (ImageButton) findViewById(R.id.base_barright_search_icon);
        search.setVisibility(View.VISIBLE);
        setTitle(getString(R.string.attetion));

        attentionSwipe.setOnRefreshListener(this);
        attentionSwipe.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);     //设置布局管理器
        // Shows the spinner for the first load started in onCreate.
        attentionSwipe.setRefreshing(true);
        attentionRecycler.setLayoutManager(linearLayoutManager);                                           //将 布局管理器 传入RecyclerView
        attentionRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //判断是否滚动到底部
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    // Requires an exact match on the last position. With an empty list both sides
                    // are -1, but the size check below then blocks loading.
                    if (lastVisibleItemPosition == linearLayoutManager.getItemCount() - 1) {//加载更多
                        // Nothing happens until the list holds a full page. With 7 rows neither a
                        // load nor the toast occurs; with 10 or more, isLoadMore picks between
                        // them.
                        if (attentionAdapter != null && attentionAdapter.list.size() >= pageSize) {
                            if (isLoadMore) {
                                page++;
                                getData();
                            } else {//数据已全部加载，或为空时，提示用户

                                ToastUtils.show(getString(R.string.nomoredata));
                            }
                        }
                    }
                }
            }
        });

        search.setOnClickListener(v -> {
            Intent intent = new Intent(AttentionActivity.this, SearchAttetionActivity.class);
            startActivity(intent);
        });

    }

    /**
     * 网络请求的数据
     */
    public void getData() {
        new BaseRequest(Url.MY_ATTENTION, new Gson().toJson(getParams_2())).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int tag) {
                attentionSwipe.setRefreshing(false);
                if (!TextUtils.isEmpty(response)) {
                    List<MyAttention> myAttentions = JSON.parseArray(response, MyAttention.class);
                    // A null parse result leaves the adapter and the empty-state area unchanged.
                    if (myAttentions != null) {
                        // Appends only during a scroll load. The first load and refresh both start
                        // with isLoadMore false, so a new adapter replaces the old one.
                        if (isLoadMore) {
                            attentionAdapter.addItems(myAttentions);
                        } else {
                            attentionAdapter = new MyAttentionAdapter(myAttentions, AttentionActivity.this);
                            attentionRecycler.setAdapter(attentionAdapter);
                        }

                        // An empty page ends load-more, so the next bottom-reach shows the no-more
                        // toast instead.
                        isLoadMore = myAttentions.size() > 0;

                        if (attentionAdapter.list.size() <= 0) {
                            attentionDefalutArea.setVisibility(View.VISIBLE);

                        } else {
                            attentionDefalutArea.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onResponseFail(boolean isInterrupt, String message) {
                attentionSwipe.setRefreshing(false);
                // Undoes the page increment of a failed load-more so scrolling again retries the
                // same page.
                if (isLoadMore && page > 1) {
                    page--;
                }
                ToastUtils.show(message);


            }
        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        page = 1;
        isLoadMore = false;
        getData();
        // Hides the pull spinner right away through the message queue instead of waiting for the
        // response.
        attentionSwipe.postDelayed(() -> attentionSwipe.setRefreshing(false), 0);
    }

    /**
     * Reuses one map; each call rewrites the token from the "enterkey" preference, the current
     * page and the page size.
     */
    public HashMap<String, Object> getParams_2() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("token", SharedPreferencesUtil.getString(this, "enterkey", ""));
        params.put("currentpage", page);
        params.put("pagesize", pageSize);

        return params;
    }
}
