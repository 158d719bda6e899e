/*
 * Shows one category's crowdfunding items in a paged list under a header whose title, artwork and
 * colours depend on the category number. checkIntent reads that number and the server id, onCreate
 * builds the views and asks for page 1, and each reply either replaces the list adapter or appends
 * to it. Reaching the bottom of the scroll view asks for the next page, and pull-to-refresh starts
 * again from page 1. The fields page, isLoadMore and isLoading are shared by the scroll listener,
 * the refresh handler and both request callbacks, and keep requests from overlapping.
 */
package com.cynelio.meetingshare.createevent.crowdfunding;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.createevent.vote.JsBridgeVoteActivity;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.FundingListModel;
import com.cynelio.meetingshare.utils.LogUtil;
import com.cynelio.meetingshare.utils.StatusBarUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 分类众筹详情页
 */

public class FundingClassifyDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView fundingListview;
    public static final String PARAM_CLASSIFY_ID_INTEGER = "classifyId";
    public static final String PARAM_CLASSIFY_CROWD_ID = "param_classify_crowd_id";
    /**
     * Picks the header text, images and colours; values 1 to 12 have their own branch, and any
     * other value leaves the layout defaults.
     */
    private int classifyId;
    private int tagId;//需要传递给服务器的id
    private RelativeLayout actionBarView;
    private FundingListAdapter fundingAdapter;
    /**
     * Page number of the next request, starting at 1; the scroll listener raises it and a failed
     * load-more lowers it again.
     */
    private int page = 1;
    /**
     * False means the next successful reply builds a new adapter; true means it appends, and the
     * scroll listener may ask for more.
     */
    private boolean isLoadMore;
    /**
     * Set before a load-more request and cleared in both callbacks, so a second bottom scroll
     * cannot send the same page twice.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromRestore) {
        super.onCreate(savedInstanceState, fromRestore);
        setContentView(R.layout.activity_classify_detail);
        // The inherited bar and line are hidden because this layout brings its own header,
        // action_Bar.
        actionBar.setVisibility(View.GONE);
        baseLine.setVisibility(View.GONE);
        // initView must run first: it assigns actionBarView, which initActionBarColor uses.
        initView();
        initActionBarColor();
        getDataFromServer();
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.funding_swipe);
        // 设置进度旋转动画的颜色
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_orange_light, android.R.color.holo_blue_bright,
                android.R.color.holo_green_light);
        // 设置进度的起始值和结束值，是否从上面放大出现
        mSwipeRefreshLayout.setProgressViewOffset(false, 0,
                100);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner for the first request, which onCreate sends right after these set-up
        // calls.
        mSwipeRefreshLayout.setRefreshing(true);
        ImageView backView = (ImageView) findViewById(R.id.back_view);
        backView.setOnClickListener(v -> finish());
        TextView titleView = (TextView) findViewById(R.id.title_view);
        ImageView bgImageView = (ImageView) findViewById(R.id.bg_image);
        ImageView bgTextView = (ImageView) findViewById(R.id.bg_text);
        if (classifyId == 1) {
            titleView.setText(getString(R.string.preschool_edu));
            bgImageView.setImageResource(R.mipmap.preschool_education_title_bg);
            bgTextView.setImageResource(R.mipmap.preschool_education_text);
        } else if (classifyId == 2) {
            titleView.setText(getString(R.string.early_edu));
            bgImageView.setImageResource(R.mipmap.early_education_logo_bg);
            bgTextView.setImageResource(R.mipmap.early_education_text);
        } else if (classifyId == 3) {
            titleView.setText(getString(R.string.verseas_study));
            bgImageView.setImageResource(R.mipmap.overseas_study_logo_bg);
            bgTextView.setImageResource(R.mipmap.overseas_study_text);
        } else if (classifyId == 4) {
            titleView.setText(getString(R.string.k12));
            bgImageView.setImageResource(R.mipmap.k12_bg);
            bgTextView.setImageResource(R.mipmap.k12_text);
        } else if (classifyId == 5) {
            titleView.setText(getString(R.string.insterest));
            bgImageView.setImageResource(R.mipmap.insterest_logo_bg);
            bgTextView.setImageResource(R.mipmap.interest_text);
        } else if (classifyId == 6) {
            titleView.setText(getString(R.string.study_tour));
            bgImageView.setImageResource(R.mipmap.study_tour_logo_bg);
            bgTextView.setImageResource(R.mipmap.study_tour_text);
        } else if (classifyId == 7) {
            titleView.setText(getString(R.string.primar_school));
            bgImageView.setImageResource(R.mipmap.primary_school_logo_bg);
            bgTextView.setImageResource(R.mipmap.primary_school_text);
        } else if (classifyId == 8) {
            titleView.setText(getString(R.string.mid_school));
            bgImageView.setImageResource(R.mipmap.middle_school_logo_bg);
            bgTextView.setImageResource(R.mipmap.middle_school_text);
        } else if (classifyId == 9) {
            titleView.setText(getString(R.string.high_study));
            bgImageView.setImageResource(R.mipmap.hign_study_logo_bg);
            bgTextView.setImageResource(R.mipmap.high_study_text);
        } else if (classifyId == 10) {
            titleView.setText(getString(R.string.language));
            bgImageView.setImageResource(R.mipmap.language_log);
            bgTextView.setImageResource(R.mipmap.language_text);
        } else if (classifyId == 11) {
            titleView.setText(getString(R.string.comprehensive));
            bgImageView.setImageResource(R.mipmap.comprehensive_logo_bg);
            bgTextView.setImageResource(R.mipmap.comprehensive_text);
        } else if (classifyId == 12) {
            titleView.setText(getString(R.string.other));
            bgImageView.setImageResource(R.mipmap.other_bg);
            bgTextView.setImageResource(R.mipmap.other_species_text);
        }
        actionBarView = (RelativeLayout) findViewById(R.id.action_Bar);
        // The list itself never scrolls vertically, so all scrolling goes through the
        // NestedScrollView, whose listener drives both the header fading and the paging.
        LinearLayoutManager voteLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        fundingListview = (RecyclerView) findViewById(R.id.funding_listview);
        fundingListview.setLayoutManager(voteLayoutManager);
        NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        scrollView.setOnScrollChangeListener((NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) -> {
            // The header text fades out over the first 70 pixels while the title fades in over
            // 150; at scrollY 35, bgTextView gets 0.5 and titleView about 0.23.
            float alpha = 1.0f - scrollY / 70.0f;
            float alphaText = scrollY / 150.0f;
            bgTextView.setAlpha(alpha);
            titleView.setAlpha(alphaText);
            // True when the scrolled offset plus the visible height reaches the content height,
            // that is, the view is at its bottom.
            if (scrollView.getChildAt(0).getMeasuredHeight() <= scrollView.getScrollY() + scrollView.getHeight()) {
//                滚动到底部
                if (isLoadMore && !isLoading) {
                    isLoading = true;
                    page++;
                    getDataFromServer();
                }
            }
            LogUtil.d("scrollXY", "scrollX=" + scrollX + ",scrollY =" + scrollY + ",oldScrollX=" + oldScrollX + ",oldScrollY = " + oldScrollY + ",scrollDe=" + (scrollView.getScrollY() - oldScrollY) + ",alpha = " + alphaText);
        });
    }

    /**
     * Colours the custom bar and the status bar using the same category numbers as initView; a
     * value outside 1 to 12 changes neither.
     */
    private void initActionBarColor() {
        if (classifyId == 1) {
            actionBarView.setBackgroundColor(getResources().getColor(R.color.color_02c));
            StatusBarUtils.Companion.setStatusBarColor(this, R.color.color_02c);
        } else if (classifyId == 2) {
            actionBarView.setBackgroundColor(getResources().getColor(R.color.color_7254));
            StatusBarUtils.Companion.setStatusBarColor(this, R.color.color_7254);
        } else if (classifyId == 3) {
            actionBarView.setBackgroundColor(getResources().getColor(R.color.color_f844));
            StatusBarUtils.Companion.setStatusBarColor(this, R.color.color_f844);
        } else if (classifyId == 4) {
            actionBarView.setBackgroundColor(getResources().getColor(R.color.color_d6af));
            StatusBarUtils.Companion.setStatusBarColor(this, R.color.color_d6af);
        } else if (classifyId == 5) {
            actionBarView.setBackgroundColor(getResources().getColor(R.color.color_ad80));
            StatusBarUtils.Companion.setStatusBarColor(this, R.color.color_ad80);
        } else if (classifyId == 6) {
            actionBarView.setBackgroundColor(getResources().getColor(R.color.color_69d8));
            StatusBarUtils.Companion.setStatusBarColor(this, R.color.color_69d8);
        } else if (classifyId == 7) {
            actionBarView.setBackgroundColor(getResources().getColor(R.color.color_7c97));
            StatusBarUtils.Companion.setStatusBarColor(this, R.color.color_7c97);
        } else if (classifyId == 8) {
            actionBarView.setBackgroundColor(getResources().getColor(R.color.color_a6921));
            StatusBarUtils.Companion.setStatusBarColor(this, R.color.color_a6921);
        } else if (classifyId == 9) {
            actionBarView.setBackgroundColor(getResources().getColor(R.color.color_80c6));
            StatusBarUtils.Companion.setStatusBarColor(this, R.color.color_80c6);
        } else if (classifyId == 10) {
            actionBarView.setBackgroundColor(getResources().getColor(R.color.color_e3c9));
            StatusBarUtils.Companion.setStatusBarColor(this, R.color.color_e3c9);
        } else if (classifyId == 11) {
            actionBarView.setBackgroundColor(getResources().getColor(R.color.color_9393));
            StatusBarUtils.Companion.setStatusBarColor(this, R.color.color_9393);
        } else if (classifyId == 12) {
            actionBarView.setBackgroundColor(getResources().getColor(R.color.color_92d4));
            StatusBarUtils.Companion.setStatusBarColor(this, R.color.color_92d4);
        }
    }

    /**
     * Posts the current page, a page size of 10 and tagId as "cid"; the request reads page when it
     * is built, so callers change page before calling.
     */
    private void getDataFromServer() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("currentpage", page);
        params.put("pagesize", 10);
        params.put("cid", tagId);
        new BaseRequest(Url.FUNDING_HOME_PAGE, new Gson().toJson(params)).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int id) {
                // Both callbacks stop the spinner and clear isLoading, whether the request came
                // from onCreate, refresh or scrolling.
                mSwipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                if (!TextUtils.isEmpty(response)) {
                    FundingListModel fundingListModel = JSON.parseObject(response, FundingListModel.class);
                    if (fundingListModel != null) {
                        List<FundingListModel.ResultBean> fuddingDatas = fundingListModel.getResult();
                        if (fuddingDatas != null) {
                            // The adapter only exists after a first reply took the else path
                            // below, which is the only place isLoadMore first turns true.
                            if (isLoadMore) {
                                fundingAdapter.addItem(fuddingDatas);
                            } else {
                                // Tapping an item opens the vote screen with meetingType 4, the
                                // item's id as "link" and its name.
                                fundingAdapter = new FundingListAdapter(FundingClassifyDetailActivity.this, fuddingDatas, data -> {
                                    startActivity(new Intent(FundingClassifyDetailActivity.this, JsBridgeVoteActivity.class).putExtra("meetingType", 4)
                                            .putExtra("link", data.getId())
                                            .putExtra("param_meeting_name", data.getName()));
                                });
                                fundingListview.setAdapter(fundingAdapter);
                            }
                            // An empty page ends paging: if page 3 returns no items, later bottom
                            // scrolls send nothing until a refresh. A null list leaves the flag
                            // unchanged.
                            isLoadMore = fuddingDatas.size() > 0;
                        }
                    }
                }
            }

            @Override
            public void onResponseFail(boolean isNet, String errorInfo) {
                mSwipeRefreshLayout.setRefreshing(false);
                // Undoes the page++ of a failed load-more, so after page 2 fails, page is back at
                // 1 and the next bottom scroll asks for 2 again.
                if (isLoadMore && isLoading) {
                    page--;
                }
                isLoading = false;
                // The error text is shown only if there is one; a failure without text just stops
                // the spinner.
                if (!TextUtils.isEmpty(errorInfo)) {
                    Toast.makeText(FundingClassifyDetailActivity.this, errorInfo, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Both extras default to 0 when missing.
        classifyId = intent.getIntExtra(PARAM_CLASSIFY_ID_INTEGER, 0);
        tagId = intent.getIntExtra(PARAM_CLASSIFY_CROWD_ID, 0);
        // Accepts the intent only with a positive category number; tagId may stay 0 and is still
        // sent as "cid".
        return classifyId > 0;
    }

    @Override
    public void onRefresh() {
        // Resets to the first page and to replace mode, so the reply builds a new adapter in place
        // of the old list.
        page = 1;
        isLoadMore = false;
        getDataFromServer();
        // Hides the spinner on the next pass of the main thread's message queue, without waiting
        // for the reply, whose callbacks also stop it.
        mSwipeRefreshLayout.postDelayed(() -> mSwipeRefreshLayout.setRefreshing(false), 0);
    }
}
