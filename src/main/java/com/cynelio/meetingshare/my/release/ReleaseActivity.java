/*
 * Shows the user's released meetings as a paged list, with pull-to-refresh, paging when the list
 * is scrolled to its end, and a filter popup. getData turns the current page, a fixed page size,
 * meetingType and status into JSON and posts them. Its callback either replaces the adapter or
 * appends to it, and shows an empty-state area when the list is empty. Clicks in the popup only
 * change meetingType and status and toggle the marks; the finish and reset buttons send the
 * request. The scroll listener, onRefresh, the popup buttons and the event handlers share page,
 * isLoadMore and isLoading, so each reload sets them before calling getData.
 */
package com.cynelio.meetingshare.my.release;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.createevent.StartCreateActionActivity;
import com.cynelio.meetingshare.event.ReleaseActionEvent;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.main.NewMainActivity;
import com.cynelio.meetingshare.model.ReleaseModel;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Serves as the swipe layout's refresh listener and as the click listener for every option and
 * button in the filter popup.
 */
public class ReleaseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    @Bind(R.id.release_recycler)
    RecyclerView releaseRecycler;
    @Bind(R.id.release_swipe)
    SwipeRefreshLayout releaseSwipe;
    /**
     * The 1-based page sent as currentpage. It goes up on a scroll to the end and back down when
     * that page fails. Refresh, finish, reset and the reload messages set it to 1.
     */
    private int page = 1;
    /**
     * Null until the first successful response creates it. isLoadMore is only set after that
     * assignment, so it is never true while this is null.
     */
    private MyReleaseAdapter myReleaseAdapter;
    /**
     * Non-null exactly while the popup is shown. filterRelease and onBackPressed use it as the
     * open flag, and each opening inflates a new layout.
     */
    private PopupWindow popupWindow;
    /**
     * These popup view fields, down to crowdingFailPressed, point into the popup layout that was
     * inflated last. initClick reassigns them on every opening, and they are null before the first
     * opening, so onClick's popup cases need initClick to have run.
     */
    private RelativeLayout releaseFilterActArea, releaseFilterVoteArea;
    private RelativeLayout actPressed, spellGroupPressed, votePressed;
    private LinearLayout actAndSpellArea;
    private RelativeLayout checkActing, checkOver;
    private RelativeLayout votingPressed, voteOverPressed;
    private RelativeLayout signSigningArea, noSignLayout, endArea;
    private LinearLayout fundingVerifyArea;
    private RelativeLayout noVerifyPressed, verifyIngPressed, verifyFailPressed;
    private RelativeLayout filterCrowdPressed;
    private LinearLayout filterFundingArea;
    private RelativeLayout crowdingPressed, crowdSuccessPressed, crowdingFailPressed;
    private LinearLayout popupStateArea;
    /**
     * Kept as a field so the scroll listener can read the last visible position and the item
     * count.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * True when the last response held at least one item. The scroll listener reads it to decide
     * whether to ask for another page, and the response reads it to decide whether to append or to
     * replace.
     */
    private boolean isLoadMore;
    /**
     * True while a request is pending, so no further page is asked for until it answers.
     */
    private boolean isLoading;
    /**
     * A single map reused for every request; getParams_2 overwrites all five keys on each call.
     */
    private HashMap<String, Object> params;
    /**
     * The divider that is shown and hidden together with popupStateArea.
     */
    private View line_content;

    /**
     * -1 means no type. The values 0 to 3 come from the normal ticket, group ticket, vote and
     * crowd options, in the order of typeIds in restoreFilterMarks.
     */
    private int meetingType = -1;
    /**
     * -2 means no status. It cannot be -1, because the crowdfunding "not verified" option sends -1
     * as a real status. The same number means different things per type; 2 is "acting" for types 0
     * and 1, "voting" for type 2 and "success" for type 3.
     */
    private int status = -2;
    @Bind(R.id.myrelease_default_area)
    RelativeLayout defaultReleaseArea;

    /**
     * Order matters: the layout must be set and the views bound before initView uses releaseSwipe
     * and releaseRecycler, and initView turns the spinner on for the getData that follows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, boolean isReload) {
        super.onCreate(savedInstanceState, isReload);
        setContentView(R.layout.activity_my_release);
        ButterKnife.bind(this);
        initView();
        getData();
    }

    public void initView() {
        // Only a response creates the adapter, so when initView runs from onCreate this finds it
        // null and leaves the empty area as the layout defines it.
        if (myReleaseAdapter != null && myReleaseAdapter.list.size() <= 0) {
            defaultReleaseArea.setVisibility(View.VISIBLE);
        }
        setTitle(getString(R.string.my_release));
        // The filter label is built in code and added to the base layout's actionBar, aligned to
        // its end and centred vertically. Each tap on it toggles the popup.
        RelativeLayout actLayout = (RelativeLayout) findViewById(R.id.actionBar);
        RelativeLayout.LayoutParams filterParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        filterParam.addRule(RelativeLayout.ALIGN_PARENT_END);
        filterParam.addRule(RelativeLayout.CENTER_VERTICAL);
        TextView filterTv = new TextView(getApplicationContext());
        filterTv.setText(getString(R.string.filter));
        filterTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.baseColor));
        filterTv.setTextSize(14);
        filterTv.setGravity(Gravity.CENTER);
        // Padding of 40 pixels on each side enlarges the label's touch area without changing its
        // text.
        filterTv.setPadding(40, 40, 40, 40);
        actLayout.addView(filterTv, filterParam);
        filterTv.setOnClickListener(v -> {
            filterRelease();
        });
        releaseSwipe.setOnRefreshListener(this);
        releaseSwipe.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // The spinner is shown at once because getData runs straight after initView. It is stopped
        // when the request answers, whether it succeeds or fails.
        releaseSwipe.setRefreshing(true);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        releaseRecycler.setLayoutManager(linearLayoutManager);
        releaseRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The end of the list is checked only once scrolling has stopped, not on every
                // scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    // No further page is asked for while a request is still pending.
                    if (!isLoading && lastVisibleItemPosition == (linearLayoutManager.getItemCount() - 1)) {
                        // Example: 10 items with the last visible index at 9 and isLoadMore true,
                        // so page 1 becomes 2 and the next page is requested.
                        if (isLoadMore) {
                            page++;
                            getData();
                        } else if (linearLayoutManager.getItemCount()>4){
                            ToastUtils.show(getString(R.string.nomoredata));
                        }
                    }
                }
            }
        });

    }

    /**
     * Resets paging so the response replaces the whole list instead of being appended to it.
     */
    @Override
    public void onRefresh() {
        page = 1;
        isLoadMore = false;
        getData();
        // A zero delay still defers the call to the next pass of the main loop, so the pull
        // indicator stops without waiting for the request.
        releaseSwipe.postDelayed(() -> releaseSwipe.setRefreshing(false),
                0);
    }

    /**
     * Sends the request for whatever page, meetingType and status hold at the moment of the call.
     * The callbacks below decide between replacing and appending, and manage the empty state.
     */
    public void getData() {
        BaseRequest baseRequest = new BaseRequest(Url.MY_MEETING, new Gson().toJson(getParams_2()));
        // Set before posting, so a scroll to the end while this request is pending cannot start a
        // second one.
        isLoading = true;
        baseRequest.post(new ResponseInterface() {

            @Override
            public void onResponseSuccess(String response, int count) {
                isLoading = false;
                releaseSwipe.setRefreshing(false);
                // An empty body leaves the list and its visibility as they were, but isLoading and
                // the spinner have already been reset.
                if (!TextUtils.isEmpty(response)) {
                    ReleaseModel myRelease = JSON.parseObject(response, ReleaseModel.class);
                    List<ReleaseModel.ResultBean> myReleases = myRelease.getResult();
                    // Appending needs an existing adapter; isLoadMore can only be true after an
                    // earlier response created one.
                    if (isLoadMore) {
                        myReleaseAdapter.addItem(myReleases);
                    } else {
                        // A first page, a refresh or a filter change builds a new adapter, which
                        // drops everything shown before.
                        myReleaseAdapter = new MyReleaseAdapter(myReleases, ReleaseActivity.this);
                        releaseRecycler.setAdapter(myReleaseAdapter);
                    }
                    // Only an empty page stops paging. A short page such as 3 of 10 items still
                    // sets this true, so the next scroll to the end asks for one more page, which
                    // then comes back empty.
                    isLoadMore = myReleases.size() > 0 ? true : false;
                    // Checks the adapter's total list, so an empty appended page does not hide
                    // items that are already shown.
                    if (myReleaseAdapter.list.size() <= 0) {
                        releaseSwipe.setVisibility(View.GONE);
                        defaultReleaseArea.setVisibility(View.VISIBLE);
                        // The default area's icon opens the screen for creating an event.
                        findViewById(R.id.myrelease_default_icon).setOnClickListener(v -> {
                            startActivity(new Intent(ReleaseActivity.this, StartCreateActionActivity.class));
                        });
                    } else {
                        releaseSwipe.setVisibility(View.VISIBLE);
                        defaultReleaseArea.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onResponseFail(boolean success, String errorInf) {
                isLoading = false;
                releaseSwipe.setRefreshing(false);
                // Undoes the increment made by the scroll listener so that the same page is asked
                // for next time. Example: page 2 goes to 3, the request fails, page returns to 2,
                // and the next scroll to the end asks for 3 again. Page 1 never goes below 1.
                if (page > 1) {
                    page--;
                }
                ToastUtils.show(errorInf);
            }
        });

    }


    /**
     * Fills the shared params map from the current fields for getData, which serialises it with
     * Gson.
     */
    public HashMap<String, Object> getParams_2() {
        if (params == null) {
            params = new HashMap<>();
        }
        // The token is read from shared preferences on every call, with an empty string when it is
        // absent.
        params.put("token", SharedPreferencesUtil.getString(this, "enterkey", ""));
        params.put("pagesize", 10);
        params.put("currentpage", page);
        // An unset filter is stored as null rather than its marker value, so -1 and -2 never reach
        // the request as filter values.
        params.put("meetingtype", meetingType == -1 ? null : meetingType);
        params.put("status", status == -2 ? null : status);

        return params;

    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        intent.getStringExtra("update_success");
        return true;
    }

    /**
     * Toggles the popup. When it is open this only closes it; otherwise it inflates a new layout,
     * so marks from an earlier popup are not kept.
     */
    private void filterRelease() {
        getWindow().getAttributes().dimAmount = 0.6f;
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        if (popupWindow != null) {
            hidePopup();
            return;
        }
        View filter_layout = View.inflate(getApplicationContext(),
                R.layout.release_filter_popupwindow, null);
        popupStateArea = (LinearLayout) filter_layout.findViewById(R.id.popup_state_area);
        line_content = filter_layout.findViewById(R.id.release_line2);
        // The status row and its divider stay hidden until a type is chosen.
        popupStateArea.setVisibility(View.GONE);
        line_content.setVisibility(View.GONE);
        popupWindow = new PopupWindow(filter_layout,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // initClick must run before restoreFilterMarks, because the replayed clicks use the view
        // fields it assigns. popupStateArea and line_content are set just above for the same
        // reason.
        initClick(filter_layout);
        restoreFilterMarks(filter_layout);
        // Anchors the popup below the actionBar view, at full width.
        popupWindow.showAsDropDown(actionBar);

    }


    /**
     * Setting the field to null is what marks the popup as closed; with no popup open, the call
     * does nothing.
     */
    private void hidePopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

    }

    /**
     * Marks the options that match the current meetingType and status on a freshly inflated
     * popup, by replaying the clicks that would have set them.
     */
    private void restoreFilterMarks(View v_bg) {
        // Saved first because the type click below sets status to -2 in both of its branches.
        int savedStatus = status;
        int[] typeIds = {R.id.release_normal_ticket, R.id.release_group_ticket, R.id.filter_vote, R.id.filter_crowd};
        // With no type chosen there is nothing to restore; the status row stays hidden.
        if (meetingType < 0 || meetingType >= typeIds.length) {
            return;
        }
        // Replaying the type click sets meetingType and shows that type's status row, as a user
        // tap would.
        onClick(v_bg.findViewById(typeIds[meetingType]));
        int[] statusIds;
        int index = savedStatus;
        // For types 0 and 1 the status value is the index itself; for example, 3 maps to
        // release_over, which sets 3.
        if (meetingType <= 1) {
            statusIds = new int[]{R.id.sign_no_start, R.id.sign_signing, R.id.release_acting, R.id.release_over, R.id.sign_end};
        } else if (meetingType == 2) {
            statusIds = new int[]{R.id.release_vote_ing, R.id.release_vote_over};
            // Vote statuses are 2 and 3, so 2 goes to index 0 (voting) and 3 goes to index 1 (vote
            // over).
            index = savedStatus - 2;
        } else {
            statusIds = new int[]{R.id.filter_crowding_verify, R.id.filter_funding_verifying, R.id.filter_crowding,
                    R.id.filter_funding_success, R.id.filter_funding_faliure, R.id.filter_funding_verify_faliure};
            // Crowd statuses run from -1 to 4, so adding 1 gives the index; for example, -1 maps
            // to filter_crowding_verify and 3 to filter_funding_faliure.
            index = savedStatus + 1;
        }
        // A saved status of -2 gives an index of -2, -4 or -1 depending on the type, so no status
        // is replayed.
        if (index >= 0 && index < statusIds.length) {
            onClick(v_bg.findViewById(statusIds[index]));
        }
    }

    /**
     * Hides every status mark, so the shown selection matches a status of -2.
     */
    private void clearStatusMarks() {
        // Covers the marks of all three status groups, because a new type must not show a mark
        // left over from another type's row.
        for (View mark : new View[]{checkActing, checkOver, noSignLayout, signSigningArea, endArea,
                votingPressed, voteOverPressed, noVerifyPressed, verifyIngPressed, verifyFailPressed,
                crowdingPressed, crowdSuccessPressed, crowdingFailPressed}) {
            mark.setVisibility(View.GONE);
        }
    }

    /**
     * Registers this activity for every option in a newly inflated popup and points the mark
     * fields at that popup's views. It has to run on every inflation.
     */
    private void initClick(View v_bg) {
        RelativeLayout contentLayoutView = (RelativeLayout) v_bg.findViewById(R.id.filter_content_layout);
        // A tap on the filter_content_layout view closes the popup without applying the filter.
        contentLayoutView.setOnClickListener(view -> {
            hidePopup();
        });
        v_bg.findViewById(R.id.release_over).setOnClickListener(this);
        v_bg.findViewById(R.id.release_finish).setOnClickListener(this);
        v_bg.findViewById(R.id.release_reset).setOnClickListener(this);
        v_bg.findViewById(R.id.filter_vote).setOnClickListener(this);
        v_bg.findViewById(R.id.release_acting).setOnClickListener(this);
        v_bg.findViewById(R.id.release_group_ticket).setOnClickListener(this);
        v_bg.findViewById(R.id.release_normal_ticket).setOnClickListener(this);

        v_bg.findViewById(R.id.release_vote_ing).setOnClickListener(this);
        v_bg.findViewById(R.id.release_vote_over).setOnClickListener(this);

        v_bg.findViewById(R.id.sign_no_start).setOnClickListener(this);
        v_bg.findViewById(R.id.sign_signing).setOnClickListener(this);
        v_bg.findViewById(R.id.sign_end).setOnClickListener(this);

        v_bg.findViewById(R.id.filter_crowd).setOnClickListener(this);
        v_bg.findViewById(R.id.filter_crowding).setOnClickListener(this);
        v_bg.findViewById(R.id.filter_funding_success).setOnClickListener(this);
        v_bg.findViewById(R.id.filter_funding_faliure).setOnClickListener(this);
        v_bg.findViewById(R.id.filter_crowding_verify).setOnClickListener(this);
        v_bg.findViewById(R.id.filter_funding_verifying).setOnClickListener(this);
        v_bg.findViewById(R.id.filter_funding_verify_faliure).setOnClickListener(this);


        actPressed = (RelativeLayout) v_bg.findViewById(R.id.check_ticket);
        spellGroupPressed = (RelativeLayout) v_bg.findViewById(R.id.check_pintuan);
        votePressed = (RelativeLayout) v_bg.findViewById(R.id.filter_vote_pressed);
        filterCrowdPressed = (RelativeLayout) v_bg.findViewById(R.id.filter_crowd_pressed);
        votingPressed = (RelativeLayout) v_bg.findViewById(R.id.release_vote_pressed);
        voteOverPressed = (RelativeLayout) v_bg.findViewById(R.id.release_vote_over_pressed);
        releaseFilterVoteArea = (RelativeLayout) v_bg.findViewById(R.id.release_filter_vote_area);
        actAndSpellArea = (LinearLayout) v_bg.findViewById(R.id.act_and_spell_area);
        releaseFilterActArea = (RelativeLayout) v_bg.findViewById(R.id.release_filter_act_area);

        fundingVerifyArea = (LinearLayout) v_bg.findViewById(R.id.filter_funding_verify_area);
        noVerifyPressed = (RelativeLayout) v_bg.findViewById(R.id.filter_crowding_verify_pressed);
        verifyIngPressed = (RelativeLayout) v_bg.findViewById(R.id.filter_funding_verifying_pressed);
        verifyFailPressed = (RelativeLayout) v_bg.findViewById(R.id.filter_funding_verify_faliure_pressed);

        filterFundingArea = (LinearLayout) v_bg.findViewById(R.id.filter_funding_area);
        crowdingPressed = (RelativeLayout) v_bg.findViewById(R.id.filter_crowding_area);
        crowdSuccessPressed = (RelativeLayout) v_bg.findViewById(R.id.filter_funding_success_area);
        crowdingFailPressed = (RelativeLayout) v_bg.findViewById(R.id.filter_funding_faliure_area);

        noSignLayout = (RelativeLayout) v_bg.findViewById(R.id.sign_no_start_area);
        signSigningArea = (RelativeLayout) v_bg.findViewById(R.id.sign_signing_area);
        endArea = (RelativeLayout) v_bg.findViewById(R.id.sign_sign_end_area);
        checkActing = (RelativeLayout) v_bg.findViewById(R.id.check_acting);
        checkOver = (RelativeLayout) v_bg.findViewById(R.id.check_over);
    }

    /**
     * Each status option is a toggle: when its mark is shown the tap clears status to -2, and
     * otherwise it sets that status and hides the other marks. Each type option sets meetingType,
     * resets status and clearStatusMarks, and shows that type's status row. Only finish and reset
     * send a request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // "Acting" sends 2 and hides the other four marks of the activity status row.
            case R.id.release_acting: {
                //进行中
                if (checkActing.getVisibility() == View.VISIBLE) {
                    status = -2;
                    checkActing.setVisibility(View.GONE);
                } else {
                    status = 2;
                    checkActing.setVisibility(View.VISIBLE);
                    noSignLayout.setVisibility(View.GONE);
                    signSigningArea.setVisibility(View.GONE);
                    endArea.setVisibility(View.GONE);
                    checkOver.setVisibility(View.GONE);
                }
            }
            break;
            case R.id.release_over: {
                //已结束
                if (checkOver.getVisibility() == View.VISIBLE) {
                    status = -2;
                    checkOver.setVisibility(View.GONE);
                } else {
                    status = 3;
                    checkOver.setVisibility(View.VISIBLE);
                    checkActing.setVisibility(View.GONE);
                    noSignLayout.setVisibility(View.GONE);
                    signSigningArea.setVisibility(View.GONE);
                    endArea.setVisibility(View.GONE);
                }
            }
            break;
            // This case and sign_signing test for GONE instead of VISIBLE, so both branches still
            // read as a toggle.
            case R.id.sign_no_start: {
                if (noSignLayout.getVisibility() == View.GONE) {
                    status = 0;
                    noSignLayout.setVisibility(View.VISIBLE);
                    signSigningArea.setVisibility(View.GONE);
                    endArea.setVisibility(View.GONE);
                    checkActing.setVisibility(View.GONE);
                    checkOver.setVisibility(View.GONE);
                } else {
                    status = -2;
                    noSignLayout.setVisibility(View.GONE);
                }
            }
            break;
            case R.id.sign_signing: {
                //报名中
                if (signSigningArea.getVisibility() == View.GONE) {
                    status = 1;
                    noSignLayout.setVisibility(View.GONE);
                    signSigningArea.setVisibility(View.VISIBLE);
                    endArea.setVisibility(View.GONE);
                    checkActing.setVisibility(View.GONE);
                    checkOver.setVisibility(View.GONE);
                } else {
                    status = -2;
                    signSigningArea.setVisibility(View.GONE);
                }
            }
            break;
            case R.id.sign_end: {
                //报名偶结束
                if (endArea.getVisibility() == View.VISIBLE) {
                    status = -2;
                    endArea.setVisibility(View.GONE);
                } else {
                    status = 4;
                    endArea.setVisibility(View.VISIBLE);
                    checkOver.setVisibility(View.GONE);
                    checkActing.setVisibility(View.GONE);
                    noSignLayout.setVisibility(View.GONE);
                    signSigningArea.setVisibility(View.GONE);
                }
            }
            break;
            // Types 0 and 1 share the release_filter_act_area status row; they differ only in
            // which type mark is shown.
            case R.id.release_group_ticket: {
                //拼团
                actAndSpellArea.setVisibility(View.VISIBLE);
                if (spellGroupPressed.getVisibility() == View.GONE) {
                    meetingType = 1;
                    status = -2;
                    clearStatusMarks();
                    fundingVerifyArea.setVisibility(View.GONE);
                    filterFundingArea.setVisibility(View.GONE);
                    releaseFilterActArea.setVisibility(View.VISIBLE);
                    releaseFilterVoteArea.setVisibility(View.GONE);
                    filterCrowdPressed.setVisibility(View.GONE);
                    actPressed.setVisibility(View.GONE);
                    votePressed.setVisibility(View.GONE);
                    popupStateArea.setVisibility(View.VISIBLE);
                    line_content.setVisibility(View.VISIBLE);
                    spellGroupPressed.setVisibility(View.VISIBLE);
                } else {
                    // Deselecting the type hides the status row and resets status, so no hidden
                    // status is sent without a type.
                    meetingType = -1;
                    status = -2;
                    spellGroupPressed.setVisibility(View.GONE);
                    popupStateArea.setVisibility(View.GONE);
                    line_content.setVisibility(View.GONE);

                }
            }
            break;
            case R.id.release_normal_ticket: {
                //活动
                actAndSpellArea.setVisibility(View.VISIBLE);
                if (actPressed.getVisibility() == View.GONE) {
                    meetingType = 0;
                    status = -2;
                    clearStatusMarks();
                    fundingVerifyArea.setVisibility(View.GONE);
                    filterFundingArea.setVisibility(View.GONE);
                    actPressed.setVisibility(View.VISIBLE);
                    releaseFilterActArea.setVisibility(View.VISIBLE);
                    releaseFilterVoteArea.setVisibility(View.GONE);
                    spellGroupPressed.setVisibility(View.GONE);
                    filterCrowdPressed.setVisibility(View.GONE);
                    votePressed.setVisibility(View.GONE);
                    popupStateArea.setVisibility(View.VISIBLE);
                    line_content.setVisibility(View.VISIBLE);
                } else {
                    meetingType = -1;
                    status = -2;
                    actPressed.setVisibility(View.GONE);
                    popupStateArea.setVisibility(View.GONE);
                    line_content.setVisibility(View.GONE);
                }
            }
            break;
            // Vote statuses reuse the values 2 and 3, and also hide the activity status marks.
            case R.id.release_vote_ing: {
                //投票中
                if (votingPressed.getVisibility() == View.VISIBLE) {
                    status = -2;
                    votingPressed.setVisibility(View.GONE);
                } else {
                    status = 2;
                    votingPressed.setVisibility(View.VISIBLE);
                    voteOverPressed.setVisibility(View.GONE);
                    endArea.setVisibility(View.GONE);
                    checkOver.setVisibility(View.GONE);
                    checkActing.setVisibility(View.GONE);
                    noSignLayout.setVisibility(View.GONE);
                    signSigningArea.setVisibility(View.GONE);
                }
            }
            break;
            case R.id.release_vote_over: {
                //投票结束
                if (voteOverPressed.getVisibility() == View.VISIBLE) {
                    status = -2;
                    voteOverPressed.setVisibility(View.GONE);
                } else {
                    status = 3;
                    voteOverPressed.setVisibility(View.VISIBLE);
                    votingPressed.setVisibility(View.GONE);
                    endArea.setVisibility(View.GONE);
                    checkOver.setVisibility(View.GONE);
                    checkActing.setVisibility(View.GONE);
                    noSignLayout.setVisibility(View.GONE);
                    signSigningArea.setVisibility(View.GONE);
                }
            }
            break;
            // Voting has its own status row, so the shared activity area is hidden in both
            // branches.
            case R.id.filter_vote: {
                //投票
                actAndSpellArea.setVisibility(View.GONE);
                if (votePressed.getVisibility() == View.VISIBLE) {
                    meetingType = -1;
                    status = -2;
                    votePressed.setVisibility(View.GONE);
                    popupStateArea.setVisibility(View.GONE);
                    line_content.setVisibility(View.GONE);
                } else {
                    meetingType = 2;
                    status = -2;
                    clearStatusMarks();
                    fundingVerifyArea.setVisibility(View.GONE);
                    filterFundingArea.setVisibility(View.GONE);
                    votePressed.setVisibility(View.VISIBLE);
                    filterCrowdPressed.setVisibility(View.GONE);
                    releaseFilterActArea.setVisibility(View.GONE);
                    popupStateArea.setVisibility(View.VISIBLE);
                    line_content.setVisibility(View.VISIBLE);
                    actPressed.setVisibility(View.GONE);
                    spellGroupPressed.setVisibility(View.GONE);
                    releaseFilterVoteArea.setVisibility(View.VISIBLE);
                }
            }
            break;
            // Crowdfunding shows two status rows, the review row and the funding row, which
            // together make one group of six options.
            case R.id.filter_crowd: {
                //众筹
                if (filterCrowdPressed.getVisibility() == View.VISIBLE) {
                    filterCrowdPressed.setVisibility(View.GONE);
                    fundingVerifyArea.setVisibility(View.GONE);
                    filterFundingArea.setVisibility(View.GONE);
                    popupStateArea.setVisibility(View.GONE);
                    meetingType = -1;
                    status = -2;
                } else {
                    meetingType = 3;
                    status = -2;
                    clearStatusMarks();
                    filterCrowdPressed.setVisibility(View.VISIBLE);
                    fundingVerifyArea.setVisibility(View.VISIBLE);
                    filterFundingArea.setVisibility(View.VISIBLE);
                    releaseFilterVoteArea.setVisibility(View.GONE);
                    actAndSpellArea.setVisibility(View.GONE);
                    releaseFilterActArea.setVisibility(View.GONE);
                    popupStateArea.setVisibility(View.VISIBLE);
                    actPressed.setVisibility(View.GONE);
                    spellGroupPressed.setVisibility(View.GONE);
                    votePressed.setVisibility(View.GONE);
                }
            }
            break;
            // -1 is a real status here, which is why "no status" uses -2.
            case R.id.filter_crowding_verify: {
                //未审核
                if (noVerifyPressed.getVisibility() == View.VISIBLE) {
                    status = -2;
                    noVerifyPressed.setVisibility(View.GONE);
                } else {
                    status = -1;
                    noVerifyPressed.setVisibility(View.VISIBLE);
                    verifyIngPressed.setVisibility(View.GONE);
                    verifyFailPressed.setVisibility(View.GONE);
                    crowdingPressed.setVisibility(View.GONE);
                    crowdSuccessPressed.setVisibility(View.GONE);
                    crowdingFailPressed.setVisibility(View.GONE);

                }
            }
            break;
            case R.id.filter_funding_verifying: {
                //审核中
                if (verifyIngPressed.getVisibility() == View.VISIBLE) {
                    status = -2;
                    verifyIngPressed.setVisibility(View.GONE);
                } else {
                    status = 0;
                    verifyIngPressed.setVisibility(View.VISIBLE);
                    verifyFailPressed.setVisibility(View.GONE);
                    crowdingPressed.setVisibility(View.GONE);
                    noVerifyPressed.setVisibility(View.GONE);
                    crowdSuccessPressed.setVisibility(View.GONE);
                    crowdingFailPressed.setVisibility(View.GONE);
                }
            }
            break;
            case R.id.filter_funding_verify_faliure: {
                // 未通过
                if (verifyFailPressed.getVisibility() == View.VISIBLE) {
                    status = -2;
                    verifyFailPressed.setVisibility(View.GONE);
                } else {
                    status = 4;
                    verifyFailPressed.setVisibility(View.VISIBLE);
                    crowdingPressed.setVisibility(View.GONE);
                    noVerifyPressed.setVisibility(View.GONE);
                    verifyIngPressed.setVisibility(View.GONE);
                    crowdSuccessPressed.setVisibility(View.GONE);
                    crowdingFailPressed.setVisibility(View.GONE);

                }
            }
            break;
            case R.id.filter_crowding: {
                //众筹中
                if (crowdingPressed.getVisibility() == View.VISIBLE) {
                    status = -2;
                    crowdingPressed.setVisibility(View.GONE);
                } else {
                    status = 1;
                    crowdingPressed.setVisibility(View.VISIBLE);
                    noVerifyPressed.setVisibility(View.GONE);
                    verifyIngPressed.setVisibility(View.GONE);
                    verifyFailPressed.setVisibility(View.GONE);
                    crowdSuccessPressed.setVisibility(View.GONE);
                    crowdingFailPressed.setVisibility(View.GONE);
                }
            }
            break;
            case R.id.filter_funding_success: {
                //众筹成功
                if (crowdSuccessPressed.getVisibility() == View.VISIBLE) {
                    status = -2;
                    crowdSuccessPressed.setVisibility(View.GONE);
                } else {
                    status = 2;
                    crowdSuccessPressed.setVisibility(View.VISIBLE);
                    noVerifyPressed.setVisibility(View.GONE);
                    verifyIngPressed.setVisibility(View.GONE);
                    verifyFailPressed.setVisibility(View.GONE);
                    crowdingPressed.setVisibility(View.GONE);
                    crowdingFailPressed.setVisibility(View.GONE);
                }
            }
            break;
            case R.id.filter_funding_faliure: {
                // 众筹失败
                if (crowdingFailPressed.getVisibility() == View.VISIBLE) {
                    status = -2;
                    crowdingFailPressed.setVisibility(View.GONE);
                } else {
                    status = 3;
                    crowdingFailPressed.setVisibility(View.VISIBLE);
                    noVerifyPressed.setVisibility(View.GONE);
                    verifyIngPressed.setVisibility(View.GONE);
                    verifyFailPressed.setVisibility(View.GONE);
                    crowdingPressed.setVisibility(View.GONE);
                    crowdSuccessPressed.setVisibility(View.GONE);
                }
            }
            break;
            case R.id.release_finish: {
                // 完成
                isLoadMore = false;
                // Applies the chosen filters from page 1 with isLoadMore false, so the response
                // replaces the list. The popup closes at once while the request is still running.
                page = 1;
                getData();

                hidePopup();
            }
            break;
            // Clears both filters and reloads page 1. Marks left on this popup do not carry over,
            // since the next opening inflates a new layout.
            case R.id.release_reset: {
                //重置
                if (noSignLayout.getVisibility() == View.VISIBLE
                        || actPressed.getVisibility() == View.VISIBLE
                        || spellGroupPressed.getVisibility() == View.VISIBLE
                        || checkActing.getVisibility() == View.VISIBLE
                        || checkOver.getVisibility() == View.VISIBLE
                        || votePressed.getVisibility() == View.VISIBLE) {
                    endArea.setVisibility(View.GONE);
                    checkOver.setVisibility(View.GONE);
                    checkActing.setVisibility(View.GONE);
                    noSignLayout.setVisibility(View.GONE);
                    signSigningArea.setVisibility(View.GONE);
                    actPressed.setVisibility(View.GONE);
                    votePressed.setVisibility(View.GONE);
                    spellGroupPressed.setVisibility(View.GONE);

                }
                // These run whether or not any mark was shown, so reset always reloads the
                // unfiltered list.
                page = 1;
                isLoadMore = false;
                meetingType = -1;
                status = -2;
                getData();
                hidePopup();
            }
            break;
        }
    }

    /**
     * With the popup open, the first back press only closes it; otherwise the screen returns to
     * the main activity.
     */
    @Override
    public void onBackPressed() {
        if (popupWindow != null) {
            hidePopup();
        } else {
            backToPre();
        }
    }

    /**
     * Handles string messages carried in result.obj. Two of them reload the list from page 1 and
     * the others close the screen; the reloads happen only after a first response has created the
     * adapter.
     */
    public void onEventMainThread(Message result) {
        if (TextUtils.equals("params_manager_finish_type", (CharSequence) result.obj)) {
            // what == 1 reloads with the current filters, and what == 0 closes the screen.
            if (result.what == 1) {
                //筛选结束
                if (myReleaseAdapter != null) {
                    // Clears the list in place before reloading from page 1, so the response
                    // replaces the list instead of being appended.
                    myReleaseAdapter.list.clear();
                    page = 1;
                    isLoadMore = false;
                    getData();
                }
            } else if (result.what == 0) {
                finish();
            }
        } else if (TextUtils.equals("crowd_finish", String.valueOf(result.obj))) {
            if (myReleaseAdapter != null) {
                myReleaseAdapter.list.clear();
                page = 1;
                isLoadMore = false;
                getData();
            }
        } else if (TextUtils.equals("update_success", result.obj.toString())) {
            finish();
        }

    }


    /**
     * Any ReleaseActionEvent closes the screen.
     */
    public void onEventMainThread(ReleaseActionEvent event) {
        finish();

    }

    /**
     * Goes back to the main screen instead of the previous one.
     */
    private void backToPre() {
        Intent intent = new Intent(getApplicationContext(), NewMainActivity.class);
        // CLEAR_TOP together with SINGLE_TOP removes the activities above an existing
        // NewMainActivity and hands it the intent instead of creating a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a popup that is still open so its window does not outlive the activity.
        hidePopup();
    }
}
