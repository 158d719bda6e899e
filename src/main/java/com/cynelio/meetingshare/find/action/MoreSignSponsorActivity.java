/*
 * Shows the people who signed up for one item, picked by the "action_mid" intent extra, as a paged
 * list with pull-to-refresh. getData posts mid, page and a page size of 15 as JSON to the
 * apply-list URL. A reply with a list either builds a new adapter or appends to the current one,
 * depending on isLoadMore. Scrolling to the last row while isLoadMore is true advances page and
 * fetches again, and a failed load-more rolls the page back. Pulling down resets to page 1 and
 * replaces the list.
 */
package com.cynelio.meetingshare.find.action;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.ActionSignModule;
import com.cynelio.meetingshare.utils.DateUtil;
import com.cynelio.meetingshare.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 更多的报名者的列表
 */

public class MoreSignSponsorActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.more_recycler)
    RecyclerView moreRecycler;
    @Bind(R.id.more_swip)
    SwipeRefreshLayout moreSwip;

    private SignAllAdapter signAdapter;
    private HashMap<String, Object> params;
    /**
     * Read from the intent in checkIntent, 0 when the extra is missing, and sent as the "mid"
     * parameter.
     */
    private int mid;
    /**
     * One-based page sent as "currentpage"; raised before a load-more request and lowered again if
     * that request fails.
     */
    private int page = 1;
    /**
     * Becomes true only at the end of a successful reply that has already set signAdapter, which
     * addItem relies on; while true, replies append instead of replacing. Refresh clears it.
     */
    private boolean isLoadMore;

    @Override
    protected void onCreate(Bundle savedInstanceState,boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_more_sign_sponsor);
        ButterKnife.bind(this);
        initView();
        // initView has switched the spinner on, so the first load shows it until a reply clears
        // it.
        getData();
    }

    private void initView() {
        //设置刷新颜色
        moreSwip.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        moreSwip.setOnRefreshListener(this);
        moreSwip.setRefreshing(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        moreRecycler.setLayoutManager(layoutManager);
        moreRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // Only the very last row counts: with 15 rows, position 14 must equal
                    // getItemCount() - 1.
                    if (lastVisibleItemPosition == layoutManager.getItemCount() - 1) {
                        if (isLoadMore) {
                            page++;
                            getData();
                        } else if (layoutManager.getItemCount() > 14) {
                            // The hint needs more than 14 rows, i.e. at least one full page of 15;
                            // a shorter list ends quietly.
                            ToastUtils.show(getString(R.string.nomoredata));
                        }
                    }

                }
            }

        });
    }


    public void getData() {
        BaseRequest baseRequest = new BaseRequest(Url.ALREADY_APPLY, new Gson().toJson(getParams_2()));
        baseRequest.post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int requestCode) {
                // The spinner is cleared on every reply, an empty body included; a failed
                // response clears it as well.
                moreSwip.setRefreshing(false);
                if (!TextUtils.isEmpty(response)) {
                    ActionSignModule actionSignModule = JSON.parseObject(response, ActionSignModule.class);
                    if (actionSignModule != null) {
                        setTitle(getString(R.string.sign));
                        List<ActionSignModule.ApplyListBean> applyList = actionSignModule.getApplyList();
                        if (applyList != null) {
                            if (isLoadMore) {
                                signAdapter.addItem(applyList);
                            } else {
                                signAdapter = new SignAllAdapter(applyList);
                                moreRecycler.setAdapter(signAdapter);
                            }
                            // An empty page marks the end, so the next scroll to the bottom shows
                            // the no-more-data hint instead of requesting another page.
                            isLoadMore = applyList.size() > 0;
                        }
                    }
                }
            }

            @Override
            public void onResponseFail(boolean success, String failReason) {
                moreSwip.setRefreshing(false);
                if (isLoadMore) {
                    // Undoes the page++ made before a load-more request so the next attempt asks
                    // for the same page; on a first load or refresh isLoadMore is false and page
                    // stays 1.
                    page--;
                }
                ToastUtils.show(failReason);

            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        // With isLoadMore false, the next successful reply builds a fresh adapter in place of the
        // appended list.
        isLoadMore = false;
        getData();
        // The zero delay posts the spinner reset to the view's message queue, so it runs just
        // after onRefresh returns, not when the reply arrives.
        moreSwip.postDelayed(new Runnable() {
            @Override
            public void run() {
                moreSwip.setRefreshing(false);
            }
        }, 0);
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        mid = intent.getIntExtra("action_mid", 0);
        return true;
    }

    /**
     * Reuses one map across calls and overwrites the same three keys, so each request carries the
     * current mid and page.
     */
    public HashMap<String, Object> getParams_2() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("mid", mid);
        params.put("currentpage", page);
        // The scroll listener's more-than-14 check assumes this page size of 15.
        params.put("pagesize", 15);
        return params;
    }

    class SignAllAdapter extends RecyclerView.Adapter {
        private List<ActionSignModule.ApplyListBean> datas;

        SignAllAdapter(List<ActionSignModule.ApplyListBean> datas) {
            // Keeps the parsed reply's list itself; addItem appends later pages into that same
            // list.
            this.datas = datas;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(MoreSignSponsorActivity.this).inflate(R.layout.item_all_sign_sponsor, parent, false);
            return new AllSponsorHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AllSponsorHolder allSponsorHolder = ((AllSponsorHolder) holder);
            // An empty or null avatar falls back to the bundled default image.
            boolean hasAvatar = !TextUtils.isEmpty(datas.get(position).getAvater());
            if (hasAvatar) {
                Glide.with(MoreSignSponsorActivity.this).load(datas.get(position).getAvater()).into(allSponsorHolder.itemAllSponsorIcon);
            } else {
                Glide.with(MoreSignSponsorActivity.this).load(R.mipmap.sponsor_head_default).into(allSponsorHolder.itemAllSponsorIcon);
            }
            allSponsorHolder.itemAllSponsorName.setText(datas.get(position).getName());
            // Shows time elapsed since signing up: current milliseconds minus the entry's time,
            // formatted by DateUtil.formatToMinute into the date_ string.
            allSponsorHolder.itemAllSponsorTime.setText(getString(R.string.date_, DateUtil.formatToMinute(new Date().getTime() - (datas.get(position).getTime()))));

        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        public void addItem(List<ActionSignModule.ApplyListBean> data) {
            datas.addAll(data);
            notifyDataSetChanged();
        }

        class AllSponsorHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.item_all_sponsor_icon)
            CircleImageView itemAllSponsorIcon;
            @Bind(R.id.item_all_sponsor_name)
            TextView itemAllSponsorName;
            @Bind(R.id.item_all_sponsor_time)
            TextView itemAllSponsorTime;

            AllSponsorHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
