/*
 * Searches crowdfunding entries by name and shows the matches in a vertical list fetched ten at a
 * time. A non-empty query submitted from the keyboard resets paging to page 1 and posts a request.
 * Scrolling to the bottom asks for the next page while paging is still open. Replies carry the
 * sequence number of the search that sent them, so only the latest search changes the list. A
 * first page builds a new adapter, later pages are appended, and tapping an item opens the vote
 * web screen for that entry.
 */
package com.cynelio.meetingshare.createevent.crowdfunding;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.createevent.vote.JsBridgeVoteActivity;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.FundingListModel;
import com.cynelio.meetingshare.model.MyAttention;
import com.cynelio.meetingshare.utils.KeyBoardUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.widget.AutoClearEdit;
import com.cynelio.meetingshare.widget.dialog.LoadingDataDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchFundingActivity extends BaseActivity implements View.OnClickListener {
    private TextView noDatevView;
    private FundingListAdapter fundingAdapter;
    private RecyclerView fundingListview;
    private ArrayList<MyAttention> datas;
    /**
     * Set after a reply that had items; it decides both whether a scroll to the end fetches
     * another page and whether the next reply appends to or replaces the adapter.
     */
    private boolean isLoadMore;
    /**
     * One-based page number sent as currentpage; reset to 1 by each new search and incremented
     * just before each further-page fetch.
     */
    private int page = 1;
    private AutoClearEdit searchAttetionView;
    private LoadingDataDialog dialog;
    /**
     * Counts first-page requests; each reply compares the value captured at send time with this
     * field to discard replies from an older search.
     */
    private int searchSeq;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState,
                            boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_search_funding);
        actionBar.setVisibility(View.GONE);
        baseLine.setVisibility(View.GONE);
        initView();
        initData();
    }

    private void initView() {
        fundingListview = (RecyclerView) findViewById(R.id.funding_listview);
        searchAttetionView = (AutoClearEdit) findViewById(R.id.search_attetion);
        noDatevView = (TextView) findViewById(R.id.no_data);
        TextView cancelvView = (TextView) findViewById(R.id.collect_search_cancel);
        cancelvView.setOnClickListener(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        fundingListview.setLayoutManager(layoutManager);
        fundingListview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Fires only when scrolling has stopped with the last row visible, e.g. with 10
                // rows, last visible index 9 is at least 10 - 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItemPosition >= (layoutManager.getItemCount() - 1)) {
                    // A list under 10 rows is shorter than one page of size 10, so no further page
                    // is requested.
                    if (fundingAdapter != null && fundingAdapter.getItemCount() >= 10) {
                        if (isLoadMore) {
                            page++;
                            getDataFromServer();
                        } else {
                            // The no-more-data toast is shown only when the list has more than 3
                            // rows.
                            if (layoutManager.getItemCount() > 3) {
                                ToastUtils.show(getString(R.string.nomoredata));
                            }
                        }
                    }
                }
            }
        });

        searchAttetionView.setOnEditorActionListener((v, actionId, event) -> {
            // The IME_NULL action, the search action or any action that arrives with a key event
            // starts a search; the listener returns true in every case, consuming the action.
            if ((actionId == EditorInfo.IME_NULL) || (actionId == EditorInfo.IME_ACTION_SEARCH)
                    || (event != null)) {
                KeyBoardUtil.closeKeybord(searchAttetionView, SearchFundingActivity.this);
                // Only the exact empty string is rejected, so text made only of spaces is still
                // searched.
                if ("".equals(searchAttetionView.getText().toString())) {
                    ToastUtils.show(getString(R.string.input_word_hint));
                } else {
                    // a new search starts again from the first page
                    page = 1;
                    isLoadMore = false;
                    getDataFromServer();
                }
            }
            return true;
        });
    }

    private void initData() {
        datas = new ArrayList<>();
    }

    /**
     * 获取众筹列表
     */
    private void getDataFromServer() {
        // The parameters are serialised to a JSON body with Gson and posted to the funding list
        // URL.
        HashMap<String, Object> params = new HashMap<>();
        // a first-page request supersedes any earlier search still in flight
        if (page == 1) {
            searchSeq++;
        }
        // Later pages of the same search reuse this number, because it only grows for page 1.
        final int seq = searchSeq;
        params.put("currentpage", page);
        params.put("pagesize", 10);
        // The name is read from the field afresh on every request, including further pages.
        params.put("name", searchAttetionView.getText().toString());
        BaseRequest baseRequest = new BaseRequest(Url.FUNDING_HOME_PAGE, new Gson().toJson(params));
        baseRequest.post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String result, int code) {
                // The reply belongs to a search that a newer first-page request has replaced, so
                // it is ignored.
                if (seq != searchSeq) {
                    return;
                }
                if (!TextUtils.isEmpty(result)) {
                    // A body that parses to null leaves the list and the no-data text as they
                    // were.
                    FundingListModel fundingListModel =
                            JSON.parseObject(result, FundingListModel.class);

                    if (fundingListModel != null) {
                        List<FundingListModel.ResultBean> fuddingDatas = fundingListModel.getResult();
                        if (fuddingDatas != null && fuddingDatas.size() > 0) {
                            fundingListview.setVisibility(View.VISIBLE);
                            noDatevView.setVisibility(View.GONE);
                            // Further pages are appended to the existing adapter; a fresh search
                            // replaces the whole adapter.
                            if (isLoadMore) {
                                fundingAdapter.addItem(fuddingDatas);
                            } else {
                                // Each row click opens JsBridgeVoteActivity with meeting type 4,
                                // the entry's id as the link and its name as the meeting name.
                                fundingAdapter = new FundingListAdapter(SearchFundingActivity.this,
                                        fuddingDatas,
                                        data -> startActivity(new Intent(SearchFundingActivity.this,
                                                JsBridgeVoteActivity.class)
                                                .putExtra("meetingType", 4)
                                                .putExtra("link", data.getId())
                                                .putExtra("param_meeting_name", data.getName())));
                                fundingListview.setAdapter(fundingAdapter);
                            }
                            // The list is non-empty on this branch, so this keeps paging open.
                            isLoadMore = fuddingDatas.size() > 0;
                        } else if (isLoadMore) {
                            // an empty further page only ends paging
                            isLoadMore = false;
                        } else {
                            // A new search with no results shows the no-data text in place of the
                            // list.
                            fundingListview.setVisibility(View.GONE);
                            noDatevView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    fundingListview.setVisibility(View.GONE);
                    noDatevView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponseFail(boolean isTokenout, String msg) {
                if (seq != searchSeq) {
                    return;
                }
                // A failed reply for the current search, even on a later page, hides the list and
                // shows the no-data text.
                fundingListview.setVisibility(View.GONE);
                noDatevView.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collect_search_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Any launching intent is accepted, since the screen reads no extras.
        return true;
    }
}
