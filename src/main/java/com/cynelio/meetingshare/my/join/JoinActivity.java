/*
 * Shows the meetings the signed-in user has joined, loaded page by page from Url.MY_JOIN_MEETING
 * into myjoinRecyclerView. A pull to refresh or the filter popup's finish or reset button fetches
 * page 1 and replaces the list. Scrolling to the last row fetches the next page and appends it.
 * page, meetingType and meetingStatus are read by getParams_2 when each request is built.
 * isLoadMore and isLoading decide whether a reply appends and whether another page may be asked
 * for. When a reply leaves the list empty, a random meeting list is shown in nodataRecycler
 * instead.
 */
package com.cynelio.meetingshare.my.join;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.base.PenglaiApplication;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.find.action.ActionActivity;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.JsonRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.MyCollection;
import com.cynelio.meetingshare.model.MyJoinModel;
import com.cynelio.meetingshare.my.adapter.CollectionsAdapter;
import com.cynelio.meetingshare.my.adapter.MyJoinAdapter;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.utils.Utils;
import com.cynelio.meetingshare.view.SpaceItemDecoration;

import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own click listener for the title bar and every popup button, and its own
 * refresh listener for the swipe layout.
 */
public class JoinActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.back_tv)
    ImageView backTv;
    @Bind(R.id.filter_tv)
    TextView filterTv;
    @Bind(R.id.myjoin_recyclerView)
    RecyclerView myjoinRecyclerView;
    @Bind(R.id.join_title_layout)
    RelativeLayout titleLayout;
    @Bind(R.id.join_default_area)
    LinearLayout myjoinDefaultArea;
    @Bind(R.id.nodata_recycler)
    RecyclerView nodataRecycler;
    @Bind(R.id.join_data_content)
    RelativeLayout joinDataContent;

    @Bind(R.id.myjoin_default_icon)
    ImageView defaultIcon;


    /**
     * Looked up with findViewById in initView rather than bound, so it is only valid after
     * initView has run.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Non-null only while the filter popup exists. hidePopup sets it back to null, so each
     * showPopup inflates a fresh popup, while meetingType and meetingStatus keep their values.
     */
    private PopupWindow popupWindow;
    /**
     * Replaced by a new adapter when a page-1 reply arrives and appended to when a load-more reply
     * arrives.
     */
    private MyJoinAdapter adapter;
    /**
     * Created once and reused for every request. getParams_2 overwrites all five of its keys on
     * each call, so no value is left over from an earlier request.
     */
    private HashMap<String, Object> map;

    /**
     * This field and the popup fields below point into the currently inflated popup. They are set
     * by showPopup and initClick, and are only meaningful while that popup is showing.
     */
    private View line_content;

    private LinearLayout myJoinStateArea;
    private RelativeLayout actPressed, spellGroupPressed, votePressed, FundingPressed,
            actNoStartPressed, actingPressed, actOverPressed, votingPressed, voteOverPressed, crowdingPressed, crowdSuccessPressed, crowdingFailPressed;
    private RelativeLayout filterActArea, filterVoteArea, filterFundingArea;

    /**
     * 1-based page number sent as "currentpage". It is reset to 1 by refresh, reset and finish,
     * and raised by one for each load-more request.
     */
    private int page = 1;
    /**
     * -1 means no type filter and is sent as null. Otherwise it is 0, 1, 2 or 3, set by the normal
     * ticket, group ticket, vote and funding buttons.
     */
    private int meetingType = -1;
    /**
     * -1 means no status filter. Otherwise it is 1, 2 or 3, and the meaning of each number depends
     * on the chosen meetingType.
     */
    private int meetingStatus = -1;

    private boolean isFilter;
    /**
     * True when the last reply held at least one row. It decides whether the next reply appends or
     * replaces, and whether scrolling to the end requests another page.
     */
    private boolean isLoadMore;
    /** True while a load-more request is waiting for its reply. */
    private boolean isLoading;
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);
        setContentView(R.layout.activity_my_join);
        actionBar.setVisibility(View.GONE);
        baseLine.setVisibility(View.GONE);
        ButterKnife.bind(this);
        initView();
        // Loads page 1 at once. The spinner turned on in initView stays visible until this reply
        // or its failure arrives.
        getData();
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_orange_light,
                android.R.color.holo_blue_bright, android.R.color.holo_green_light);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner before the first request, so the first load looks the same as a pull
        // to refresh.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(getApplicationContext(), R.color.colorWhite));
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myjoinRecyclerView.setLayoutManager(layoutManager);
        filterTv.setOnClickListener(this);
        backTv.setOnClickListener(this);
        // The dp7 dimension is converted to pixels and used as the gap that SpaceItemDecoration
        // places between rows.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.dp7);
        myjoinRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        myjoinRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The end-of-list check runs only when a scroll comes to rest. For example, with
                // 10 rows it fires when the last fully laid-out position is 9, which is
                // getItemCount() - 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    if (lastVisibleItemPosition == layoutManager.getItemCount() - 1) {
                        if (isLoadMore) {
                            // Only one next page is requested at a time. If it fails, page is set
                            // back so the next scroll to the end asks for it again.
                            if (!isLoading) {
                                isLoading = true;
                                page++;
                                getData();
                            }
                        } else {
                            // Once a page comes back empty, reaching the end shows "no more data"
                            // instead. It is skipped when there are 6 rows or fewer, so a short
                            // list scrolled to its end gives no message.
                            if (layoutManager.getItemCount() > 6)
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
        getData();
        isLoadMore = false;
        mSwipeRefreshLayout.setRefreshing(true);
    }

    private void getData() {
        // The parameter map is serialised with Gson and posted as the JSON request body.
        new BaseRequest(Url.MY_JOIN_MEETING, new Gson().toJson(getParams_2())).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int tag) {
                // Every reply clears both the spinner and isLoading, so a later scroll to the end
                // may request again.
                mSwipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                // An empty response, or a model with no row list, leaves the shown list, the
                // adapter and isLoadMore as they were.
                if (!TextUtils.isEmpty(response)) {
                    MyJoinModel myJoinModel = JSON.parseObject(response, MyJoinModel.class);
                    List<MyJoinModel.MyJoinDtosBean> datas = myJoinModel.getMyJoinDtos();
                    if (datas != null) {
                        // isLoadMore only becomes true after an adapter has been created below, so
                        // addItem is always called on a non-null adapter.
                        if (isLoadMore) {
                            adapter.addItem(datas);
                        } else {
                            adapter = new MyJoinAdapter(JoinActivity.this, datas);
                            myjoinRecyclerView.setAdapter(adapter);
                        }
                        // An empty page turns isLoadMore off. For example, if page 3 returns 0
                        // rows, later scrolls to the end show the toast instead of asking for page
                        // 4.
                        isLoadMore = datas.size() > 0 ? true : false;
                        // The layout manager's count reflects the adapter that was just set or
                        // extended, so this test sees the combined list.
                        if (layoutManager.getItemCount() > 0) {
                            myjoinDefaultArea.setVisibility(View.GONE);
                            joinDataContent.setVisibility(View.VISIBLE);
                        } else {
                            myjoinDefaultArea.setVisibility(View.VISIBLE);
                            joinDataContent.setVisibility(View.GONE);
                            // With nothing to show, random meetings are loaded into the
                            // placeholder area.
                            getRandomData();
                        }
                    }
                }
            }

            @Override
            public void onResponseFail(boolean isError, String result) {
                ToastUtils.show(result);
                mSwipeRefreshLayout.setRefreshing(false);
                if (isLoading) {
                    isLoading = false;
                    page--;
                }

            }
        });
    }

    @OnClick(R.id.change_again)
    public void onClick() {
        getRandomData();
    }

    private void getRandomData() {
        // A new layout manager is set on each call, because a RecyclerView needs one before the
        // adapter set in the reply can lay out rows.
        nodataRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Asks for random meetings with type -1. Only a non-null result with a non-null list
        // replaces the adapter, and a failure leaves the placeholder list as it was.
        JsonRequest.create().get(Url.RANDOM_MEETING + "?type=-1", new JsonRequest.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                MyCollection collection = JSON.parseObject(result, MyCollection.class);
                if (collection != null) {
                    List<MyCollection.ResultBean> datas = collection.getResult();
                    if (datas != null) {
                        CollectionsAdapter adapter = new CollectionsAdapter(datas, JoinActivity.this, 0, true);
                        nodataRecycler.setAdapter(adapter);
                        // Tapping a random meeting opens ActionActivity with that meeting's id
                        // under "mid". The name and type passed to the callback are not used.
                        adapter.addOnTypeClickCallBack((mid, mName, type) -> {
                            Bundle bundle = new Bundle();
                            bundle.putInt("mid", mid);
                            Utils.startActivity(PenglaiApplication.context, ActionActivity.class, bundle);
                        });
                    }
                }
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    @NonNull
    private HashMap<String, Object> getParams_2() {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("token", SharedPreferencesUtil.getString(this, "enterkey", ""));
        map.put("pagesize", 10);
        map.put("currentpage", page);
        map.put("meetingtype", meetingType == -1 ? null : meetingType);
        map.put("meetingstatus", meetingStatus == -1 ? null : meetingStatus);
        return map;
    }

    private void showPopup() {
        // Works as a toggle: calling it while a popup exists closes that popup instead of opening
        // a second one.
        if (popupWindow != null) {
            hidePopup();
        } else {
            View dialog = View.inflate(getApplicationContext(), R.layout.myjoin_filter, null);
            RelativeLayout contentLayout = (RelativeLayout) dialog.findViewById(R.id.myjoin_back_color);
            myJoinStateArea = (LinearLayout) dialog.findViewById(R.id.myjoin_popup_state_area);
            line_content = dialog.findViewById(R.id.release_line3);
            // The status rows and their divider stay hidden until a type button is chosen.
            line_content.setVisibility(View.GONE);
            myJoinStateArea.setVisibility(View.GONE);
            // Tapping the dimmed background closes the popup without applying the filter.
            contentLayout.setOnClickListener(v -> hidePopup());
            // The popup fills the screen and is dropped below the title bar, so the title bar's
            // back and filter buttons stay reachable.
            popupWindow = new PopupWindow(dialog, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.popwin_anim_style);
            initClick(dialog);
            popupWindow.showAsDropDown(titleLayout);
        }
    }

    private void hidePopup() {
        // Clearing the field is what lets filter_tv, back_tv and onBackPressed detect whether a
        // popup is open.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Sends every popup button's clicks to onClick(View). It also keeps the indicator views and
     * the three per-type status areas in fields, which onClick shows and hides to mark the current
     * choice.
     */
    private void initClick(View dialog) {
        dialog.findViewById(R.id.myjoin_normal_ticket).setOnClickListener(this);
        dialog.findViewById(R.id.myjoin_group_ticket).setOnClickListener(this);
        dialog.findViewById(R.id.join_filter_vote).setOnClickListener(this);
        dialog.findViewById(R.id.join_filter_funding).setOnClickListener(this);
        dialog.findViewById(R.id.join_vote_ing).setOnClickListener(this);
        dialog.findViewById(R.id.join_vote_over).setOnClickListener(this);
        dialog.findViewById(R.id.myjoin_signing).setOnClickListener(this);
        dialog.findViewById(R.id.myjoin_acting).setOnClickListener(this);
        dialog.findViewById(R.id.myjoin_over).setOnClickListener(this);
        dialog.findViewById(R.id.filter_crowding).setOnClickListener(this);
        dialog.findViewById(R.id.filter_funding_success).setOnClickListener(this);
        dialog.findViewById(R.id.filter_funding_faliure).setOnClickListener(this);
        dialog.findViewById(R.id.myjoin_reset).setOnClickListener(this);
        dialog.findViewById(R.id.myjoin_finish).setOnClickListener(this);

        actPressed = (RelativeLayout) dialog.findViewById(R.id.myjoin_check_ticket);
        spellGroupPressed = (RelativeLayout) dialog.findViewById(R.id.myjoin_check_pintuan);
        votePressed = (RelativeLayout) dialog.findViewById(R.id.join_filter_vote_pressed);
        FundingPressed = (RelativeLayout) dialog.findViewById(R.id.join_filter_funding_area);
        actNoStartPressed = (RelativeLayout) dialog.findViewById(R.id.myjoin_check_signing);
        actingPressed = (RelativeLayout) dialog.findViewById(R.id.myjoin_check_acting);
        actOverPressed = (RelativeLayout) dialog.findViewById(R.id.myjoin_check_over);
        votingPressed = (RelativeLayout) dialog.findViewById(R.id.join_vote_pressed);
        voteOverPressed = (RelativeLayout) dialog.findViewById(R.id.join_vote_over_pressed);


        crowdingPressed = (RelativeLayout) dialog.findViewById(R.id.filter_crowding_area);
        crowdSuccessPressed = (RelativeLayout) dialog.findViewById(R.id.filter_funding_success_area);
        crowdingFailPressed = (RelativeLayout) dialog.findViewById(R.id.filter_funding_faliure_area);


        filterActArea = (RelativeLayout) dialog.findViewById(R.id.filter_act_area);
        filterVoteArea = (RelativeLayout) dialog.findViewById(R.id.filter_vote_area);
        filterFundingArea = (RelativeLayout) dialog.findViewById(R.id.filter_funding_area);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_tv:
                // Toggles the filter popup.
                if (popupWindow != null && popupWindow.isShowing()) {
                    hidePopup();
                } else {
                    showPopup();
                }

                break;
            case R.id.back_tv:
                // While the popup is showing, the back arrow closes it instead of leaving the
                // screen.
                if (popupWindow != null && popupWindow.isShowing()) {
                    hidePopup();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.myjoin_normal_ticket://普通票
                // Choosing normal ticket again clears meetingType and meetingStatus.
                if (actPressed.getVisibility() == View.GONE) {
                    meetingType = 0;
                    meetingStatus = -1;
                    filterActArea.setVisibility(View.VISIBLE);
                    filterVoteArea.setVisibility(View.GONE);
                    filterFundingArea.setVisibility(View.GONE);
                    line_content.setVisibility(View.VISIBLE);
                    actPressed.setVisibility(View.VISIBLE);
                    myJoinStateArea.setVisibility(View.VISIBLE);
                    votePressed.setVisibility(View.GONE);
                    spellGroupPressed.setVisibility(View.GONE);
                    FundingPressed.setVisibility(View.GONE);
                } else {
                    actPressed.setVisibility(View.GONE);
                    line_content.setVisibility(View.GONE);
                    myJoinStateArea.setVisibility(View.GONE);
                    meetingType = -1;
                    meetingStatus = -1;
                }
                break;
            // Each type button works like a radio choice that can be turned off. Selecting it sets
            // meetingType, clears meetingStatus, shows that type's status area and hides the other
            // types' indicators. Pressing it again sets both values back to -1.
            case R.id.myjoin_group_ticket://组队票
                if (spellGroupPressed.getVisibility() == View.GONE) {
                    // Group tickets share filterActArea with normal tickets, so any act status
                    // indicator left from an earlier choice is hidden here to match meetingStatus
                    // being cleared.
                    actNoStartPressed.setVisibility(View.GONE);
                    actingPressed.setVisibility(View.GONE);
                    actOverPressed.setVisibility(View.GONE);
                    spellGroupPressed.setVisibility(View.VISIBLE);
                    actPressed.setVisibility(View.GONE);
                    votePressed.setVisibility(View.GONE);
                    FundingPressed.setVisibility(View.GONE);
                    filterActArea.setVisibility(View.VISIBLE);
                    filterVoteArea.setVisibility(View.GONE);
                    filterFundingArea.setVisibility(View.GONE);
                    line_content.setVisibility(View.VISIBLE);
                    myJoinStateArea.setVisibility(View.VISIBLE);
                    meetingType = 1;
                    meetingStatus = -1;
                } else {
                    spellGroupPressed.setVisibility(View.GONE);
                    line_content.setVisibility(View.GONE);
                    myJoinStateArea.setVisibility(View.GONE);
                    meetingType = -1;
                    meetingStatus = -1;
                }
                break;
            case R.id.join_filter_vote://投票
                if (votePressed.getVisibility() != View.VISIBLE) {
                    votePressed.setVisibility(View.VISIBLE);
                    actPressed.setVisibility(View.GONE);
                    spellGroupPressed.setVisibility(View.GONE);
                    FundingPressed.setVisibility(View.GONE);
                    filterActArea.setVisibility(View.GONE);
                    filterVoteArea.setVisibility(View.VISIBLE);
                    filterFundingArea.setVisibility(View.GONE);
                    line_content.setVisibility(View.VISIBLE);
                    myJoinStateArea.setVisibility(View.VISIBLE);
                    meetingType = 2;
                    meetingStatus = -1;
                } else {
                    votePressed.setVisibility(View.GONE);
                    filterVoteArea.setVisibility(View.GONE);
                    // Turning vote off brings back the act status area that the vote choice had
                    // hidden.
                    filterActArea.setVisibility(View.VISIBLE);
                    line_content.setVisibility(View.GONE);
                    myJoinStateArea.setVisibility(View.GONE);
                    meetingType = -1;
                    meetingStatus = -1;
                }
                break;
            case R.id.join_filter_funding://筹资
                if (FundingPressed.getVisibility() != View.VISIBLE) {
                    FundingPressed.setVisibility(View.VISIBLE);
                    filterActArea.setVisibility(View.GONE);
                    filterVoteArea.setVisibility(View.GONE);
                    filterFundingArea.setVisibility(View.VISIBLE);
                    line_content.setVisibility(View.VISIBLE);
                    actPressed.setVisibility(View.GONE);
                    votePressed.setVisibility(View.GONE);
                    spellGroupPressed.setVisibility(View.GONE);
                    myJoinStateArea.setVisibility(View.VISIBLE);
                    meetingType = 3;
                    meetingStatus = -1;
                } else {
                    FundingPressed.setVisibility(View.GONE);
                    filterFundingArea.setVisibility(View.GONE);
                    myJoinStateArea.setVisibility(View.GONE);
                    line_content.setVisibility(View.GONE);
                    meetingType = -1;
                    meetingStatus = -1;
                }
                break;
            // Each status button selects its own value and hides its sibling indicators, so only
            // one status is marked at a time. Pressing the marked one again clears meetingStatus
            // to -1. The vote statuses are 2 for this button and 3 for vote over.
            case R.id.join_vote_ing:
                if (votingPressed.getVisibility() != View.VISIBLE) {
                    votingPressed.setVisibility(View.VISIBLE);
                    voteOverPressed.setVisibility(View.GONE);
                    meetingStatus = 2;
                } else {
                    votingPressed.setVisibility(View.GONE);
                    meetingStatus = -1;
                }
                break;
            case R.id.join_vote_over:
                if (voteOverPressed.getVisibility() != View.VISIBLE) {
                    meetingStatus = 3;
                    voteOverPressed.setVisibility(View.VISIBLE);
                    votingPressed.setVisibility(View.GONE);
                } else {
                    voteOverPressed.setVisibility(View.GONE);
                    meetingStatus = -1;
                }
                break;

            // The act statuses use 1 for not started, 2 for in progress and 3 for ended.
            case R.id.myjoin_signing://未开始
                if (actNoStartPressed.getVisibility() != View.VISIBLE) {
                    meetingStatus = 1;
                    actNoStartPressed.setVisibility(View.VISIBLE);
                    actingPressed.setVisibility(View.GONE);
                    actOverPressed.setVisibility(View.GONE);
                } else {
                    actNoStartPressed.setVisibility(View.GONE);
                    meetingStatus = -1;
                }
                break;
            case R.id.myjoin_acting://进行中
                if (actingPressed.getVisibility() != View.VISIBLE) {
                    meetingStatus = 2;
                    actingPressed.setVisibility(View.VISIBLE);
                    actNoStartPressed.setVisibility(View.GONE);
                    actOverPressed.setVisibility(View.GONE);
                } else {
                    actingPressed.setVisibility(View.GONE);
                    meetingStatus = -1;
                }
                break;
            case R.id.myjoin_over://已结束
                if (actOverPressed.getVisibility() != View.VISIBLE) {
                    meetingStatus = 3;
                    actOverPressed.setVisibility(View.VISIBLE);
                    actNoStartPressed.setVisibility(View.GONE);
                    actingPressed.setVisibility(View.GONE);
                } else {
                    actOverPressed.setVisibility(View.GONE);
                    meetingStatus = -1;
                }
                break;
            // The funding statuses reuse 1, 2 and 3 for raising, succeeded and failed, so the
            // server can only tell them apart from the act and vote statuses through meetingType.
            case R.id.filter_crowding://筹款中
                if (crowdingPressed.getVisibility() != View.VISIBLE) {
                    meetingStatus = 1;
                    crowdingPressed.setVisibility(View.VISIBLE);
                    crowdSuccessPressed.setVisibility(View.GONE);
                    crowdingFailPressed.setVisibility(View.GONE);
                } else {
                    crowdingPressed.setVisibility(View.GONE);
                    meetingStatus = -1;
                }
                break;
            case R.id.filter_funding_success://筹款成功
                if (crowdSuccessPressed.getVisibility() != View.VISIBLE) {
                    meetingStatus = 2;
                    crowdSuccessPressed.setVisibility(View.VISIBLE);
                    crowdingPressed.setVisibility(View.GONE);
                    crowdingFailPressed.setVisibility(View.GONE);
                } else {
                    crowdSuccessPressed.setVisibility(View.GONE);
                    meetingStatus = -1;
                }
                break;
            case R.id.filter_funding_faliure:
                if (crowdingFailPressed.getVisibility() != View.VISIBLE) {
                    meetingStatus = 3;
                    crowdingFailPressed.setVisibility(View.VISIBLE);
                    crowdingPressed.setVisibility(View.GONE);
                    crowdSuccessPressed.setVisibility(View.GONE);
                } else {
                    crowdingFailPressed.setVisibility(View.GONE);
                    meetingStatus = -1;
                }
                break;
            case R.id.myjoin_reset:
                // Hides the ticket and act status indicators when any of them is marked. The
                // filter values are then cleared and page 1 is loaded without filters, and the
                // popup is closed.
                if (actPressed.getVisibility() == View.VISIBLE || spellGroupPressed.getVisibility() == View.VISIBLE ||
                        actNoStartPressed.getVisibility() == View.VISIBLE || actingPressed.getVisibility() == View.VISIBLE ||
                        actOverPressed.getVisibility() == View.VISIBLE) {
                    actOverPressed.setVisibility(View.GONE);
                    actingPressed.setVisibility(View.GONE);
                    actNoStartPressed.setVisibility(View.GONE);
                    actPressed.setVisibility(View.GONE);
                    spellGroupPressed.setVisibility(View.GONE);
                }
                meetingType = -1;
                meetingStatus = -1;
                page = 1;
                isLoadMore = false;
                getData();
                hidePopup();
                break;
            case R.id.myjoin_finish:
                // Applies the current meetingType and meetingStatus by reloading from page 1,
                // replacing the list, and then closes the popup.
                isFilter = true;
                page = 1;
                isLoadMore = false;
                getData();
                hidePopup();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        if (popupWindow != null && popupWindow.isShowing()) {
            hidePopup();
        } else {

            super.onBackPressed();
        }
    }

    @Override
    protected void onBackButtonClicked(View backButton) {

        onBackPressed();
    }

    /**
     * Called on the main thread with a Message. On "crowd_finish" the shown rows are cleared and
     * page 1 is fetched again with the current filters. With no adapter yet, nothing happens.
     */
    public void onEventMainThread(Message msg) {
        // String.valueOf turns a null obj into the text "null", which does not match, so such
        // messages are ignored.
        String str = String.valueOf(msg.obj);
        if (TextUtils.equals("crowd_finish", str)) {
            if (adapter != null) {
                // Because isLoadMore is now false, the reply builds a new adapter, so the cleared
                // rows are replaced rather than appended to.
                adapter.datas.clear();
                page = 1;
                isLoadMore = false;
                getData();

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy sets the bound view fields back to null.
        ButterKnife.unbind(this);
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        return true;
    }
}
