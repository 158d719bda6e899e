/*
 * Shows the crowdfunding home screen: a rotating banner with page dots above a paged list of
 * funding items, plus back, search and category buttons. onCreate builds the views in initView and
 * then starts the banner request and the first list-page request. Their callbacks fill
 * FindImagePagerAdapter and FundingListAdapter. List paging runs on the shared page and isLoadMore
 * fields: pull-to-refresh resets them to page 1, and reaching the end of the list while idle moves
 * to the next page and requests again. A Handler loop moves the banner forward every five seconds;
 * onStart starts it and onStop clears it, and onPageSelected keeps the dot row in step.
 */
package com.cynelio.meetingshare.createevent.crowdfunding;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.createevent.vote.JsBridgeVoteActivity;
import com.cynelio.meetingshare.find.adapter.FindImagePagerAdapter;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.JsonRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.Binner;
import com.cynelio.meetingshare.model.FundingListModel;
import com.cynelio.meetingshare.refresh.YplRfreshFrameLayout;
import com.cynelio.meetingshare.utils.GsonUtil;
import com.cynelio.meetingshare.utils.StatusBarUtils;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.view.SpaceItemDecoration;
import com.cynelio.meetingshare.widget.FundingClassifyPopwindow;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FundingListActivity extends AppCompatActivity {

    private ImageView classifyView;
    private ImageView searchView;
    private YplRfreshFrameLayout pundingFrameLayout;
    /**
     * isTop is recomputed on each touch of the nested scroll view and is the value
     * checkCanDoRefresh returns.
     */
    private boolean isTop, isUp;
    private RecyclerView fundingListview;
    private ViewPager bannerViewPager;
    private Handler handler;
    private FundingClassifyPopwindow classifyPopwindow;

    private ImageView ivDotView;
    private LinearLayout dotLayoutView;
    private AlphaAnimation alpha1Animation;
    private AlphaAnimation alpha0Animation;

    private ImageView preIv;
    private float normalizedposition;
    private FundingListAdapter fundingAdapter;
    /**
     * page is the 1-based value sent as currentpage; it resets to 1 on refresh and goes up by one
     * before each load-more request.
     */
    private int page = 1, distance = 0;
    /**
     * After each successful response this is set to whether that page had items. It both allows
     * the next load-more and makes the following response append rather than take the first-page
     * path.
     */
    private boolean isLoadMore;
    /**
     * Replaced as a whole by the banner response; onPageSelected uses its size to map pager
     * positions to dots.
     */
    private List<Binner.ResultBean> bannerDatas = new ArrayList<>();
    private FindImagePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funding_list);
        StatusBarUtils.Companion.setStatusBarColor(this, R.color.colorWhite);
        StatusBarUtils.Companion.StatusBarLightMode(this);
        // Views must exist before the requests below, because both callbacks write into the list,
        // the pager and the dot layout.
        initView();
        requestBanner();
        getDataFromServer();
        initAnimation();
    }

    /**
     * Prepares the two 200 ms fades used on the category and search icons; fillAfter keeps each
     * icon at its final alpha instead of snapping back.
     */
    private void initAnimation() {
        alpha0Animation = new AlphaAnimation(1f, 0f);
        alpha0Animation.setDuration(200);
        alpha0Animation.setFillAfter(true);
        alpha1Animation = new AlphaAnimation(0, 1f);
        alpha1Animation.setDuration(200);
        alpha1Animation.setFillAfter(true);
    }

    /**
     * Posts the current page number with a page size of 10. A successful, non-empty result is
     * either appended (load-more) or used to create the adapter on first load, or to notify the
     * existing one.
     */
    private void getDataFromServer() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("currentpage", page);
        params.put("pagesize", 10);
        new BaseRequest(Url.FUNDING_HOME_PAGE, new Gson().toJson(params)).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int count) {
                // Stops the refresh indicator before any parsing, so it ends even when the body is
                // empty.
                pundingFrameLayout.refreshComplete();
                if (!TextUtils.isEmpty(response)) {
                    FundingListModel fundingListModel = JSON.parseObject(response, FundingListModel.class);
                    if (fundingListModel != null) {
                        List<FundingListModel.ResultBean> fuddingDatas = fundingListModel.getResult();
                        if (fuddingDatas != null) {
                            // When isLoadMore is set, this response is a following page and is
                            // appended; otherwise it is treated as the first page.
                            if (isLoadMore) {
                                fundingAdapter.addItem(fuddingDatas);
                            } else {
                                if (fundingAdapter == null) {
                                    // Tapping an item opens JsBridgeVoteActivity with the item's
                                    // id as "link" and meetingType 4.
                                    fundingAdapter = new FundingListAdapter(FundingListActivity.this, fuddingDatas, data -> startActivity(new Intent(getApplicationContext(), JsBridgeVoteActivity.class).putExtra("link", data.getId()).putExtra("meetingType",4)));
                                    fundingListview.setAdapter(fundingAdapter);
                                } else {
                                    fundingAdapter = new FundingListAdapter(FundingListActivity.this, fuddingDatas, data -> startActivity(new Intent(getApplicationContext(), JsBridgeVoteActivity.class).putExtra("link", data.getId()).putExtra("meetingType",4)));
                                    fundingListview.setAdapter(fundingAdapter);
                                }
                            }
                             // A page of 10 items leaves isLoadMore true, so the next end-of-list
                             // stop asks for page + 1. An empty page sets it false and stops
                             // paging until a refresh.
                             isLoadMore = fuddingDatas.size()>0;
                        }
                    }
                }

            }

            @Override
            public void onResponseFail(boolean success, String errorInf) {
                pundingFrameLayout.refreshComplete();
                if (isLoadMore && page > 1) {
                    page--;
                }
            }
        });
    }

    private void initView() {
        ImageView backButtonView = (ImageView) findViewById(R.id.back_buttion);
        TextView fudingTitle = (TextView) findViewById(R.id.funding_title);
        fudingTitle.setText(getString(R.string.crowdfunding));
        backButtonView.setOnClickListener(v -> finish());
        NestedScrollView nestedListView = (NestedScrollView) findViewById(R.id.nest_scrollview);
        // Returning false lets the scroll view still handle the touch; the listener only records
        // whether it is at scroll position 0.
        nestedListView.setOnTouchListener((View v, MotionEvent event) -> {
                    isTop = nestedListView.getScrollY() == 0;
                    return false;
                }
        );
        nestedListView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY > oldScrollY && v.getChildCount() > 0
                    && scrollY >= v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() && isLoadMore) {
                page++;
                getDataFromServer();
            }
        });
        pundingFrameLayout = (YplRfreshFrameLayout) findViewById(R.id.punding_frame);
        pundingFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh starts again at page 1 with isLoadMore cleared, so the response goes
                // down the first-page branch.
                page = 1;
                isLoadMore = false;
                getDataFromServer();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed only when the last touch found the scroll view at its
                // top.
                return isTop;
            }
        });
        classifyView = (ImageView) findViewById(R.id.classify_button);
        searchView = (ImageView) findViewById(R.id.funding_search);
        searchView.setOnClickListener(v -> startActivity(new Intent(FundingListActivity.this, SearchFundingActivity.class)));
        classifyView.setOnClickListener(v -> {
            // A new popup is built on each click and kept for onBackPressed. Each type it reports
            // maps to a fixed classifyId from 1 to 12, which is sent with tagId as
            // param_classify_crowd_id to FundingClassifyDetailActivity.
            classifyPopwindow = new FundingClassifyPopwindow(FundingListActivity.this, (type, tagId) -> {
                switch (type) {
                    case Type_PreschoolEdu:
                        startActivity(new Intent(FundingListActivity.this, FundingClassifyDetailActivity.class)
                                .putExtra("classifyId", 1).putExtra("param_classify_crowd_id",tagId));
                        break;
                    case Type_EarlyEdu:
                        startActivity(new Intent(FundingListActivity.this, FundingClassifyDetailActivity.class)
                                .putExtra("classifyId", 2).putExtra("param_classify_crowd_id",tagId));
                        break;
                    case Type_OverseasStudy:
                        startActivity(new Intent(FundingListActivity.this, FundingClassifyDetailActivity.class)
                                .putExtra("classifyId", 3).putExtra("param_classify_crowd_id",tagId));
                        break;
                    case Type_K12:
                        startActivity(new Intent(FundingListActivity.this, FundingClassifyDetailActivity.class)
                                .putExtra("classifyId", 4).putExtra("param_classify_crowd_id",tagId));
                        break;
                    case Type_Insterest:
                        startActivity(new Intent(FundingListActivity.this, FundingClassifyDetailActivity.class)
                                .putExtra("classifyId", 5).putExtra("param_classify_crowd_id",tagId));
                        break;
                    case Type_StudyTour:
                        startActivity(new Intent(FundingListActivity.this, FundingClassifyDetailActivity.class)
                                .putExtra("classifyId", 6).putExtra("param_classify_crowd_id",tagId));
                        break;
                    case Type_Primarchool:
                        startActivity(new Intent(FundingListActivity.this, FundingClassifyDetailActivity.class)
                                .putExtra("classifyId", 7).putExtra("param_classify_crowd_id",tagId));
                        break;
                    case Type_MidSchool:
                        startActivity(new Intent(FundingListActivity.this, FundingClassifyDetailActivity.class)
                                .putExtra("classifyId", 8).putExtra("param_classify_crowd_id",tagId));
                        break;
                    case Type_HighStudy:
                        startActivity(new Intent(FundingListActivity.this, FundingClassifyDetailActivity.class)
                                .putExtra("classifyId", 9).putExtra("param_classify_crowd_id",tagId));
                        break;
                    case Type_Language:
                        startActivity(new Intent(FundingListActivity.this, FundingClassifyDetailActivity.class)
                                .putExtra("classifyId", 10).putExtra("param_classify_crowd_id",tagId));
                        break;
                    case Type_Comprehensive:
                        startActivity(new Intent(FundingListActivity.this, FundingClassifyDetailActivity.class)
                                .putExtra("classifyId", 11).putExtra("param_classify_crowd_id",tagId));
                        break;
                    case Type_OtherSpecies:
                        startActivity(new Intent(FundingListActivity.this, FundingClassifyDetailActivity.class)
                                .putExtra("classifyId", 12).putExtra("param_classify_crowd_id",tagId));
                        break;
                }
            });
            classifyPopwindow.show();
        });
        // Both scroll directions are turned off on this layout manager, so the RecyclerView does
        // not scroll its items itself.
        LinearLayoutManager voteLayoutManager = new LinearLayoutManager(FundingListActivity.this){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        voteLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fundingListview = (RecyclerView) findViewById(R.id.funding_listview);
        fundingListview.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp12)));
        fundingListview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItemPosition = voteLayoutManager.findLastVisibleItemPosition();
                // The next page loads only when scrolling has stopped, the last item is visible
                // and the previous response had items. For example, with 10 items a last visible
                // position of 9 >= 9 requests page 2.
                if ((newState == RecyclerView.SCROLL_STATE_IDLE) && lastVisibleItemPosition >= voteLayoutManager.getItemCount() - 1 && isLoadMore) {
                    page++;
                    getDataFromServer();
                }
            }
        });
        fundingListview.setLayoutManager(voteLayoutManager);
        bannerViewPager = (ViewPager) findViewById(R.id.fudding_banner);
        // Asks parent views not to intercept touches on the banner pager.
        bannerViewPager.requestDisallowInterceptTouchEvent(true);
        bannerViewPager.addOnPageChangeListener(onPageChangeListener);
        bannerViewPager.setPageTransformer(true, (page, position) -> {
            // Alpha falls in a straight line with distance from the centre: position 0 gives 1,
            // ±0.5 gives 0.5 and ±1 gives 0.
            normalizedposition = Math.abs(Math.abs(position) - 1);
            page.setAlpha(normalizedposition);
        });

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The next tick is queued before the pager moves, so the loop keeps itself going
                // until onStop removes message 0.
                sendEmptyMessageDelayed(0, 5000);
                int currentItem = bannerViewPager.getCurrentItem();
                // Moves one page forward. The position can grow past the banner count, and
                // onPageSelected maps it back with modulo.
                bannerViewPager.setCurrentItem(++currentItem);
            }
        };

        ivDotView = (ImageView) findViewById(R.id.iv_dot);
        dotLayoutView = (LinearLayout) findViewById(R.id.dot_layout);
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The dot index is the position modulo the banner count; for example, with 3 banners
            // position 7 selects dot 1. ivDotView shows only when the index is 0.
            if ((position) % bannerDatas.size() == 0) {
                ivDotView.setVisibility(View.VISIBLE);
            } else {
                ivDotView.setVisibility(View.GONE);
            }
            // Returns the previously highlighted dot to the plain shape before highlighting the
            // new one, so only the current dot keeps the selected shape.
            if (preIv != null) {
                preIv.setBackgroundResource(R.drawable.shape_guide_alphadot_bg);
            }
            ImageView currentIv = (ImageView) dotLayoutView.getChildAt((position) % bannerDatas.size());
            currentIv.setBackgroundResource(R.drawable.shape_guide_dot_bg);
            preIv = currentIv;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Fades the category and search icons out with the 200 ms animation from initAnimation.
     */
    private void disappearAnimation() {
        classifyView.startAnimation(alpha0Animation);
        searchView.startAnimation(alpha0Animation);
    }

    private void apperAnimation() {
        classifyView.startAnimation(alpha1Animation);
        searchView.startAnimation(alpha1Animation);
    }

    /**
     * Fetches banner data. On a successful result it replaces bannerDatas, adds one dot per banner
     * and, the first time, attaches the pager adapter; later results only notify it.
     */
    private void requestBanner() {

        JsonRequest.create().get(Url.CROWDFUNDING_BANNER, new JsonRequest.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    Binner binner = GsonUtil.parseJsonToBean(result, Binner.class);
                    if (binner.isSuccess()) {
                        bannerDatas = binner.getResult();
                        for (int i = 0; i < bannerDatas.size(); i++) {
                            createDots();
                        }
                        if (pagerAdapter == null) {
                            pagerAdapter = new FindImagePagerAdapter(bannerDatas, FundingListActivity.this);
                            bannerViewPager.setAdapter(pagerAdapter);
                            // The pager starts at the middle of the adapter's count, so a count of
                            // 9 gives item 4.
                            bannerViewPager.setCurrentItem(pagerAdapter.getCount() / 2);
                        } else {
                            pagerAdapter.notifyDataSetChanged();
                        }
                    }

                }
            }

            @Override
            public void onFail(Exception e) {
                // Any network failure only shows the net_state message; the banner stays as it
                // was.
                ToastUtils.showToast(getResources().getString(R.string.net_state));
            }
        });
    }

    /**
     * Appends one unselected dot with a 10-pixel right margin. requestBanner calls it once per
     * banner, so child index i matches banner i.
     */
    private void createDots() {
        ImageView point = new ImageView(this);
        point.setBackgroundResource(R.drawable.shape_guide_alphadot_bg);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = 10;
        point.setLayoutParams(params);
        dotLayoutView.addView(point);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the 5-second banner loop. onStop removes the pending message and so ends the
        // chain.
        handler.sendEmptyMessageDelayed(0, 5000);
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeMessages(0);
    }

    @Override
    public void onBackPressed() {
        if (classifyPopwindow != null) {
            if (classifyPopwindow.isShowing()) {
                classifyPopwindow.dismiss();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }
}
