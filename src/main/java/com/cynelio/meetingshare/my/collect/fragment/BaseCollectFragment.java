/*
 * Shows one kind of the user's saved items as a paged, pull-to-refresh list; each subclass
 * supplies the list endpoint and a type code. Creating the view binds the widgets, sets up refresh
 * and scroll paging, and posts the first page request. Each reply either replaces the adapter,
 * appends to it, or, when the first page is empty, hides the list and fills a recommendation list
 * from a random-items request. Tapping a row opens a screen chosen by its type, and the adapter's
 * item callback opens a dialog whose confirm posts a cancel request and then drops the row. The
 * page number and the isLoadMore flag are shared by the scroll listener, the refresh handler and
 * both request callbacks.
 */
package com.cynelio.meetingshare.my.collect.fragment;

import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.base.PenglaiApplication;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.createevent.crowdfunding.CrowdFundingBrowseActivity;
import com.cynelio.meetingshare.createevent.vote.JsBridgeVoteActivity;
import com.cynelio.meetingshare.find.action.ActionActivity;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.JsonRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.MyCollection;
import com.cynelio.meetingshare.my.adapter.CollectionsAdapter;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.utils.Utils;
import com.cynelio.meetingshare.widget.dialog.LollipopDialog;

import java.util.HashMap;
import java.util.List;

/**
 * 我的收藏 ,分页查询数据逻辑一致,封装基类,继承即可(通过type区分)
 */
public abstract class BaseCollectFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout collectSwipe;
    private RecyclerView collectRecycler, nodataRecycler;
    private CollectionsAdapter collectionsAdapter, nodataAdapter;
    /**
     * Set true after any non-empty page arrives, and false on refresh or after an empty later
     * page. It both lets the scroll listener fetch the next page and makes the next reply append
     * instead of replacing the adapter.
     */
    private boolean isLoadMore;
    /**
     * Items requested per page, and also the minimum adapter count before the scroll listener will
     * try to page, so a first page shorter than this never triggers paging.
     */
    public int pageSize = 10;
    /**
     * One-based page sent as currentpage; the scroll listener increments it before a request, and
     * a failed append decrements it back.
     */
    public int page = 1;
    private LinearLayoutManager layoutManager;
    /**
     * Created lazily and reused for every cancel request; each call overwrites the token and the
     * id entry, whose key depends only on getType.
     */
    private HashMap<String, Object> cancelParams;
    /**
     * Shown in place of the swipe list when the first page comes back empty.
     */
    private LinearLayout collectDefaultArea;
    private TextView changAgain, recommendTv;


    /**
     * Inflates without a parent. initView runs before getData so that the spinner is showing and
     * the recycler has its layout manager when the first reply arrives.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.base_collect_fragment, null);
        collectRecycler = (RecyclerView) view.findViewById(R.id.collect_recycler);
        collectSwipe = (SwipeRefreshLayout) view.findViewById(R.id.collect_swipe);
        changAgain = (TextView) view.findViewById(R.id.change_again);
        recommendTv = (TextView) view.findViewById(R.id.collect_recommend_tv);
        nodataRecycler = (RecyclerView) view.findViewById(R.id.nodata_recycler);
        collectDefaultArea = (LinearLayout) view.findViewById(R.id.collect_default_area);
        initView();
        getData();
        return view;
    }


    /**
     * Picks the recommendation caption from the type code (0 activities, 1 spell, 2 vote, any
     * other value crowd funding), wires refresh, and starts the spinner for the initial load.
     */
    private void initView() {
        recommendTv.setText(getType() == 0 ? getString(R.string.recommend_act) : getType() == 1 ? getString(R.string.rec_spell) : getType() == 2 ? getString(R.string.rec_vote) : getString(R.string.rec_crowd));
        collectSwipe.setOnRefreshListener(this);
        collectSwipe.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_blue_bright, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        collectSwipe.setRefreshing(true);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        collectRecycler.setLayoutManager(layoutManager);
        // Pages only when scrolling stops with the last item visible. With pageSize 10, a first
        // page of 10 items gives itemCount 10, so reaching position 9 passes the check and, with
        // isLoadMore true, requests page 2 as an append. A first page of 4 items never passes the
        // size check, and once an empty page has cleared isLoadMore, the same gesture only shows
        // the no-more-data toast.
        collectRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    if ((layoutManager.getItemCount() - 1) <= lastVisibleItemPosition && collectionsAdapter != null
                            && collectionsAdapter.getItemCount() >= pageSize) {
                        if (isLoadMore) {
                            page++;
                            getData();
                        } else {
                            ToastUtils.show(getString(R.string.nomoredata));
                        }

                    }
                }
            }

        });
    }

    /**
     * Restarts from page one with isLoadMore cleared so that the reply replaces the adapter. The
     * spinner is cleared through a zero-delay post, so it hides on the next pass of the view's
     * message queue rather than when the reply arrives.
     */
    @Override
    public void onRefresh() {
        page = 1;
        isLoadMore = false;
        getData();
        collectSwipe.postDelayed(() -> collectSwipe.setRefreshing(false), 0);
    }

    /**
     * Posts the subclass URL with the current paging body. The reply is handled according to
     * isLoadMore as it stands when the reply comes back.
     */
    private void getData() {
        new BaseRequest(this.getUrl(), getParams()).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int count) {
                collectSwipe.setRefreshing(false);
                // A reply that is empty or lacks the text result is ignored, apart from clearing
                // the spinner.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    MyCollection myCollection = JSON.parseObject(response, MyCollection.class);
                    // An empty first page swaps the whole list for the recommendation area; an
                    // empty later page only stops paging.
                    if (myCollection != null && myCollection.getResult() != null && myCollection.getResult().size() > 0) {
                        collectSwipe.setVisibility(View.VISIBLE);
                        collectRecycler.setVisibility(View.VISIBLE);
                        collectDefaultArea.setVisibility(View.GONE);
                        List<MyCollection.ResultBean> myCollections = myCollection.getResult();
                        if (isLoadMore) {
                            collectionsAdapter.addItems(myCollections);
                        } else {
                            // The item callback opens the cancel dialog with the row's data and
                            // position. A new adapter is built on every first-page reply, so the
                            // tap callback below is attached again each time.
                            collectionsAdapter = new CollectionsAdapter(myCollections, getActivity(), getType(),
                                    (data, position) -> initDialog(data, position));

                            collectRecycler.setAdapter(collectionsAdapter);

                            // Routes a tap by the item's type: 2 opens the vote web screen with
                            // the name, 3 the crowd funding screen, 4 and 5 the vote web screen
                            // without a name, and any other type the activity detail keyed by mid.
                            collectionsAdapter.addOnTypeClickCallBack((mid, name, type) -> {
                                if (type == 2) {
                                    getActivity().startActivity(new Intent(getActivity(), JsBridgeVoteActivity.class)
                                            .putExtra("meetingType", type).putExtra("link", mid).putExtra("param_meeting_name", name));
                                } else if (type == 3) {
                                    startActivity(new Intent(getActivity(),
                                            CrowdFundingBrowseActivity.class).putExtra("CROWD_NAME", name)
                                            .putExtra("crowd_id", mid));
                                } else if (type == 4 || type == 5) {
                                    getActivity().startActivity(new Intent(getActivity(), JsBridgeVoteActivity.class)
                                            .putExtra("meetingType", type).putExtra("link", mid));
                                } else {
                                    // 跳到活动詳情
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("mid", mid);
                                    Utils.startActivity(PenglaiApplication.context,
                                            ActionActivity.class, bundle);
                                }
                            });
                        }
                        // This branch runs only for non-empty results, so the value set here is
                        // always true and paging stays enabled.
                        isLoadMore = myCollections.size() <= 0 ? false : true;
                    } else if (isLoadMore) {
                        isLoadMore = false;
                        ToastUtils.show(getString(R.string.nomoredata));
                    } else {
                        // The change-again button reissues the random request, and each reply
                        // replaces the recommendation adapter.
                        collectSwipe.setVisibility(View.GONE);
                        collectRecycler.setVisibility(View.GONE);
                        collectDefaultArea.setVisibility(View.VISIBLE);
                        nodataRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        getRandomData();
                        changAgain.setOnClickListener(v -> getRandomData());
                    }
                }
            }

            @Override
            public void onResponseFail(boolean success, String errorInf) {
                collectSwipe.setRefreshing(false);
                // Undoes the page++ made by the scroll listener, so the next scroll retries the
                // same page; a failed first page or refresh leaves page unchanged.
                if (isLoadMore) {
                    page--;
                }
                ToastUtils.show(errorInf);
            }
        });
    }

    //随机推荐
    private void getRandomData() {
        // Requests random items of this fragment's type for the empty state; a reply with a null
        // result list leaves the recommendation list as it is.
        JsonRequest.create().get(Url.RANDOM_MEETING + "?type=" + getType(), new JsonRequest.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                MyCollection myCollection = JSON.parseObject(result, MyCollection.class);
                if (myCollection != null) {
                    List<MyCollection.ResultBean> datas = myCollection.getResult();
                    if (datas != null) {
                        // Built with a boolean flag in place of the item callback used for the
                        // saved list, so no cancel dialog is wired here.
                        nodataAdapter = new CollectionsAdapter(datas, getActivity(), getType(), true);
                        nodataRecycler.setAdapter(nodataAdapter);
                        nodataAdapter.addOnTypeClickCallBack((mid, name, type) -> {
                            // Same routing as the saved list, except that type 2 always passes
                            // meetingType 2 and no name.
                            if (type == 2) {
                                startActivity(new Intent(getActivity(), JsBridgeVoteActivity.class)
                                        .putExtra("meetingType", 2).putExtra("link", mid));
                            } else if (type == 3) {
                                startActivity(new Intent(getActivity(),
                                        CrowdFundingBrowseActivity.class).putExtra("CROWD_NAME", name)
                                        .putExtra("crowd_id", mid));
                            } else if (type == 4 || type == 5) {
                                getActivity().startActivity(new Intent(getActivity(), JsBridgeVoteActivity.class)
                                        .putExtra("meetingType", type)
                                        .putExtra("link", mid));
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putInt("mid", mid);
                                Utils.startActivity(PenglaiApplication.context,
                                        ActionActivity.class, bundle);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
            }
        });
    }

    /**
     * Asks for confirmation; only the positive button triggers the cancel request, using the
     * position captured when the dialog opened.
     */
    private void initDialog(MyCollection.ResultBean data, int position) {
        LollipopDialog dialog = new LollipopDialog.Builder(getActivity())
                .setContent(getString(R.string.cancel_collect))
                .setCancelable(true)
                .setPositiveButtonText(getString(R.string.sure))
                .setNegativeButtonText(getString(R.string.cancel))
                .setDialogListener(id -> {
                    //取消收藏
                    if (LollipopDialog.ButtonId.BUTTON_POSITIVE == id
                    ) {
                        cancelAttetion(data, position);
                    }
                }).build();
        dialog.show();

    }

    /**
     * Types 3, 4 and 5 send the mid as id to the crowd funding endpoint, and other types send it
     * as smid to the event endpoint. The token comes from the stored enterkey preference, or is
     * empty if that is absent.
     */
    private void cancelAttetion(MyCollection.ResultBean data, int position) {
        if (cancelParams == null) {
            cancelParams = new HashMap<>();
        }
        cancelParams.put("token", SharedPreferencesUtil.getString(getActivity(), "enterkey", ""));
        cancelParams.put(getType() == 3 || getType() == 4 || getType() == 5 ? "id" : "smid", data.getMid());

        new BaseRequest(getType() == 3 || getType() == 4 || getType() == 5 ? Url.CROWD_FUNDING_COLLECT : Url.COLLECT_EVENT, new Gson().toJson(cancelParams)).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int count) {
                // Any non-empty reply counts as success: the row at the captured position is
                // removed from the saved-items adapter's list directly, then the removal is
                // notified.
                if (!TextUtils.isEmpty(response)) {
                    collectionsAdapter.list.remove(position);
                    collectionsAdapter.notifyItemRemoved(position);
                }
            }

            @Override
            public void onResponseFail(boolean success, String errorInf) {
                ToastUtils.show(errorInf);
            }
        });
    }

    /**
     * Builds the paging body from the stored token, page and pageSize; after one load-more it
     * carries currentpage 2 and pagesize 10.
     */
    public String getParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", SharedPreferencesUtil.getString(getActivity(), "enterkey", ""));
        params.put("currentpage", page);
        params.put("pagesize", pageSize);
        return new Gson().toJson(params);
    }

    /**
     * Type code of the saved items; it selects the caption, the random-request filter, the
     * adapter's display, and the cancel endpoint and key.
     */
    public abstract int getType();

    /**
     * Endpoint that each page request is posted to.
     */
    public abstract String getUrl();

}
