/*
 * Shows a paged, pull-to-refresh list of ShowSponsor records and lets each row be edited or
 * deleted. getData posts the body built by getParam. It either replaces the adapter on a fresh
 * load or appends to it on load-more. Scroll-to-bottom, pull-down refresh, a 201 activity result
 * and an EditSponsorEvent all lead into getData, and they share page, isLoadMore and isLoading:
 * reloads reset page and isLoadMore first, and a failed load-more rolls page back. Tapping a row
 * opens a dialog that leads either to the editor screen or to a delete request that removes the
 * row on success.
 */
package com.cynelio.meetingshare.my.apply;

import android.content.Intent;
import com.cynelio.meetingshare.release.sponsor.add.AddSponsorActivity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.base.PenglaiApplication;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.event.EditSponsorEvent;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.ShowSponsor;
import com.cynelio.meetingshare.my.adapter.SponsorInfoAdapter;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.widget.SimpleItemDialog;

import java.util.HashMap;
import java.util.List;

public class SponsorActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Stored under the "editsponsor" preference key just before the editor screen is opened for an
     * existing sponsor.
     */
    private static final int EDITSPONSORCODE = 2;

    @Bind(R.id.swipe_recycler)
    RecyclerView swipeRecycler;
    @Bind(R.id.sponsor_swipe)
    SwipeRefreshLayout sponsorSwipe;

    @Bind(R.id.mysponsor_default_area)
    RelativeLayout sponsorDefaultArea;


    private LinearLayoutManager linearLayoutManager;


    private SponsorInfoAdapter sponsorInfoAdapter;

    /**
     * Set after each non-empty response to whether that page held any items. While true, the next
     * response is appended to the adapter instead of replacing it, and reaching the bottom
     * requests another page.
     */
    private boolean isLoadMore;

    /**
     * True from the moment getData sends a request until its response or failure arrives. The
     * scroll listener checks it so that an idle event during a load does not request the next page
     * twice.
     */
    private boolean isLoading;

    /**
     * Once an EditSponsorEvent sets this, getData stops toggling the empty-state area.
     */
    private boolean isHaveSponsor;              //判断是否已经有发起活动

    /**
     * Reused request body; getParam overwrites all three entries on every call.
     */
    private HashMap<String, Object> param;

    private HashMap<String, Object> delParams;

    /**
     * One-based page number sent as currentpage.
     */
    private int page = 1;

    /**
     * Last page parsed from a response. It stays null until the first non-empty response, and the
     * reload handlers do nothing while it is null.
     */
    private List<ShowSponsor> showSponsors;

    @Override
    protected void onCreate(Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_my_sponsor);
        // Binding must come before initView, which uses the bound views right away.
        ButterKnife.bind(this);

        initView();
        getData();
    }


    /**
     * 初始化
     */
    private void initView() {
        RelativeLayout actionBar = (RelativeLayout) findViewById(R.id.actionBar);
        ImageView titleRight = new ImageView(this);
        titleRight.setImageResource(R.mipmap.icon_add);
        // Padding is in pixels and enlarges the tap area around the icon.
        titleRight.setPadding(40, 40, 40, 40);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        actionBar.addView(titleRight, params);
        setTitle(getString(R.string.my_sponsor));
        titleRight.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), AddSponsorActivity.class);
            // The "addsponsorrequest" flag is stored (AddSponsorActivity does not read it). When that screen
            // returns, onActivityResult reloads the list on result code 201.
            SharedPreferencesUtil.saveInt(getApplicationContext(), "addsponsorrequest", 1);
            startActivityForResult(intent, 1);

        });

        sponsorSwipe.setOnRefreshListener(this);
        sponsorSwipe.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Shows the spinner for the first load started in onCreate; getData's callbacks hide it.
        sponsorSwipe.setRefreshing(true);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);     //设置布局管理器
        swipeRecycler.setLayoutManager(linearLayoutManager);                                           //将 布局管理器 传入RecyclerView

        swipeRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //判断是否滚动到底部
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    // Uses >= so an empty list also counts as the bottom, since with no items both
                    // sides are -1. With 10 rows, position 9 >= 9 triggers the check.
                    if (lastVisibleItemPosition >= linearLayoutManager.getItemCount() - 1) {//加载更多
                        if (isLoadMore && !isLoading) {
                            // page is raised before the request; onResponseFail lowers it again so
                            // the same page is retried.
                            page++;
                            getData();
                        } else if (!isLoadMore) {//数据已全部加载，或为空时，提示用户
                            // The no-more-data toast appears only once more than 12 rows are
                            // shown, so a short list scrolled to its end stays quiet.
                            if (linearLayoutManager.getItemCount() > 12) {
                                ToastUtils.show(getString(R.string.nomoredata));
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * 上、下拉刷新的事件
     */

    @Override
    public void onRefresh() {
        // Clearing isLoadMore makes the response replace the adapter instead of appending the
        // first page again.
        page = 1;
        isLoadMore = false;
        getData();
        // A zero delay posts the hide to the message queue, so the pull spinner disappears right
        // away rather than waiting for the response.
        sponsorSwipe.postDelayed(() -> sponsorSwipe.setRefreshing(false), 0);


    }


    /**
     * 获取发起活动列表
     */


    public void getData() {
        isLoading = true;

        new BaseRequest(Url.SPONSOR_LIST, new Gson().toJson(getParam())).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int tag) {
                // Cleared before parsing so the next bottom-reach can load even if this response
                // is empty.
                isLoading = false;
                sponsorSwipe.setRefreshing(false);

                // An empty response leaves the list as it was but still runs the empty-state check
                // below.
                if (!TextUtils.isEmpty(response)) {

                    //获取发起的信息
                    showSponsors = JSON.parseArray(response, ShowSponsor.class);

                    // This is true here only for a scroll load; every reload path clears it first,
                    // so a reload builds a fresh adapter.
                    if (isLoadMore) {
                        sponsorInfoAdapter.addItems(showSponsors);

                    } else {
                        sponsorInfoAdapter = new SponsorInfoAdapter(showSponsors, SponsorActivity.this, (data, position) -> {
                            // The row is read from the adapter's own list by position, which
                            // includes items appended from later pages.
                            ShowSponsor sponsor = sponsorInfoAdapter.list.get(position);
                            initDialog(sponsor, position);


                        });
                        swipeRecycler.setAdapter(sponsorInfoAdapter);
                    }
                    // Any page with items keeps loading on. With 25 sponsors and page size 10,
                    // pages 1, 2 and 3 (5 items) keep this true, and only the empty page 4 turns
                    // it false.
                    isLoadMore = showSponsors.size() > 0;
                }
                if (!isHaveSponsor) {
                    // The empty-state area shows when there is no adapter yet or its list is
                    // empty, and hides otherwise.
                    sponsorDefaultArea.setVisibility(sponsorInfoAdapter != null && sponsorInfoAdapter.list.size() > 0 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onResponseFail(boolean isInterrupt, String message) {
                isLoading = false;
                sponsorSwipe.setRefreshing(false);
                // Only a failed load-more rolls back, and page never drops below 1.
                if (isLoadMore && page > 1) {
                    page--;
                }
            }
        });


    }


    /**
     * 弹出编辑和删除对话框
     */
    private void initDialog(ShowSponsor showSponsor, int position) {
        SimpleItemDialog localDialog = new SimpleItemDialog(
                this, getString(R.string.edit_sponsor),
                getString(R.string.delete_sponsor));
        // Item1 is the edit entry and Item2 the delete entry, matching the order of the two
        // strings passed above.
        localDialog
                .setOnItemClickListener(item -> {
                    switch (item) {
                        case Item1:
                            editSponsor(showSponsor, position);
                            break;

                        case Item2:
                            deleteSponsor(showSponsor, position);


                            break;
                    }
                });

        localDialog.show();


    }

    /***
     * 编辑发起活动
     */
    private void editSponsor(ShowSponsor showSponsor, int position) {
        Intent intent = new Intent(SponsorActivity.this, AddSponsorActivity.class);
        intent.putExtra("name", showSponsor.getName());
        intent.putExtra("phone", showSponsor.getTel());
        intent.putExtra("introduction", showSponsor.getIntroduction());
        intent.putExtra("logo", showSponsor.getLogo());
        intent.putExtra("oid", showSponsor.getOid());
        // The "editsponsor" preference flag is stored (AddSponsorActivity reads neither it nor these extras). The list
        // refresh then arrives through EditSponsorEvent, not through onActivityResult.
        SharedPreferencesUtil.saveInt(PenglaiApplication.context, "editsponsor", EDITSPONSORCODE);
        startActivity(intent);

    }


    /**
     * Reloads from page 1 after an edit, but only once a list has been loaded. Setting
     * isHaveSponsor also freezes the empty-state area from then on.
     */
    public void onEventMainThread(EditSponsorEvent event) {
        if (showSponsors != null) {
            isHaveSponsor = true;
            page = 1;
            showSponsors.clear();
            isLoadMore = false;
            getData();
        }

    }


    /**
     * 删除发起活动
     */

    private void deleteSponsor(ShowSponsor showSponsor, int position) {
        if (delParams == null) {
            delParams = new HashMap<>();
        }
        // The token is read from the "enterkey" preference on each delete, defaulting to empty,
        // and the oid identifies the sponsor.
        delParams.put("token", SharedPreferencesUtil.getString(this, "enterkey", ""));
        delParams.put("oid", showSponsor.getOid());

        new BaseRequest(Url.SPONSOR_DEL, new Gson().toJson(delParams)).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int tag) {

                // Any non-empty response counts as success; an empty one or a failure leaves the
                // row in place.
                if (!TextUtils.isEmpty(response)) {
                    // position was captured when the dialog opened. If the list changes before
                    // the delete response arrives, this removes whatever now sits at that index.
                    sponsorInfoAdapter.list.remove(position);
                    if (sponsorInfoAdapter.list.size() == 0) {
                        sponsorInfoAdapter.list.clear();
                        sponsorDefaultArea.setVisibility(View.VISIBLE);
                    }
                    // Notifies after removing from the list so the RecyclerView's count matches
                    // the data when it animates the removal.
                    sponsorInfoAdapter.notifyItemRemoved(position);


                }

            }

            @Override
            public void onResponseFail(boolean isInterrupt, String message) {
            }
        });
    }


    /**
     * 判断是否刷新数据
     */


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code alone, so any screen started for a result that returns 201
        // reloads the list, provided one was loaded before.
        switch (resultCode) {
            case 201:                  //返回201时刷新数据
                if (showSponsors != null) {
                    page = 1;
                    showSponsors.clear();
                    isLoadMore = false;
                    getData();
                }
                break;
        }
    }


    /**
     * 获取请求数据
     */
    public HashMap<String, Object> getParam() {
        // Created once and reused. Every call refreshes the token, page size and page, so the body
        // always carries the current page.
        if (param == null) {
            param = new HashMap<>();
        }
        param.put("token", SharedPreferencesUtil.getString(this, "enterkey", ""));
        int PAGE_SIZE = 10;
        // With page 3, the body carries currentpage 3 and pagesize 10.
        param.put("pagesize", PAGE_SIZE);
        param.put("currentpage", page);


        return param;
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Returns true for any intent without reading it.
        return true;
    }
}
