/*
 * Home screen. On creation it checks the saved login token and phone binding, asks for location
 * and storage permissions, and wires up the views. It then fires four requests (banner, head news,
 * category grid, home sections); their callbacks fill lists created in initData and attach or
 * refresh the matching adapters. A Handler loop, started in onStart and stopped in onStop, moves
 * the banner and news pagers forward every five seconds. A floating create button hides and
 * reappears with the scroll direction. Tapping it opens a menu whose choice goes through
 * startCreate, which first routes through login and phone binding when no token is saved, while
 * EventBus callbacks update the city label and persist location data.
 */
package com.cynelio.meetingshare.main;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.base.PenglaiApplication;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.createevent.StartCreateActionActivity;
import com.cynelio.meetingshare.createevent.StartCreateGroupActivity;
import com.cynelio.meetingshare.createevent.crowdfunding.FundingListActivity;
import com.cynelio.meetingshare.createevent.crowdfunding.MicroChipsActivitiy;
import com.cynelio.meetingshare.createevent.vote.CreateVoteActivity;
import com.cynelio.meetingshare.event.DismissCreateMenuEvent;
import com.cynelio.meetingshare.event.LocationDoneEvent;
import com.cynelio.meetingshare.event.SelectCityEvent;
import com.cynelio.meetingshare.find.LocationActivity;
import com.cynelio.meetingshare.find.adapter.FindImagePagerAdapter;
import com.cynelio.meetingshare.find.search.SearchActivity;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.JsonRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.login.GetLoginVerifyCodeActivity;
import com.cynelio.meetingshare.model.Binner;
import com.cynelio.meetingshare.model.HeadNewsModel;
import com.cynelio.meetingshare.model.HomeModel;
import com.cynelio.meetingshare.my.MineActivity;
import com.cynelio.meetingshare.refresh.YplRfreshFrameLayout;
import com.cynelio.meetingshare.skippanel.SkipPanelActivity;
import com.cynelio.meetingshare.utils.GsonUtil;
import com.cynelio.meetingshare.utils.ImageUtils;
import com.cynelio.meetingshare.utils.LocationUtil;
import com.cynelio.meetingshare.utils.LogUtil;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.SharedPreferencesUtils;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.widget.VerticalViewPager;
import com.cynelio.meetingshare.widget.dialog.BindPhoneNumberDialog;
import com.cynelio.meetingshare.widget.dialog.CreateMenuDialog;
import com.cynelio.meetingshare.widget.dialog.LoadingDataDialog;
import com.cynelio.meetingshare.widget.dialog.LoginDialog;
import com.cynelio.meetingshare.wxapi.WeChatLoginHelper;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 首页
 */
public class NewMainActivity extends BaseActivity {

    @Bind(R.id.header_next)
    ImageView headerNext;
    @Bind(R.id.pl_header_news)
    ImageView plHeaderNews;

    @Bind(R.id.news_layout)
    RelativeLayout newsLayout;

    @Bind(R.id.group_image)
    ImageView groupImage;
    @Bind(R.id.all_group)
    TextView allGroup;
    @Bind(R.id.vote_image)
    ImageView voteImage;
    @Bind(R.id.all_vote)
    TextView allVote;

    @Bind(R.id.selected_activities_layout)
    RelativeLayout allActivitiesLayout;

    @Bind(R.id.all_group_layout)
    RelativeLayout allGroupLayout;

    @Bind(R.id.all_vote_layout)
    RelativeLayout allVoteLayout;

    @Bind(R.id.nest_scrollview)
    NestedScrollView nestedScrollView;
    /**
     * Extra marker shown only while a page that maps to the first banner is selected (see
     * onPageSelected).
     */
    private ImageView ivDotView;
    private ViewPager bannerViewPager;
    /**
     * Drives the auto-advance loop. It is created in initView during onCreate and first posted to
     * in onStart, so onStart relies on onCreate having run.
     */
    private Handler handler;

    /**
     * File name appended to the external storage root by saveHeadIconToLocal.
     */
    public static final String LOCAL_FILE = "/pl_defaul_icon";
    /**
     * Request codes passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private final static int LOCATION_ACTION = 1; //定位权限请求
    private final static int WRITE_PERSSION = 2; //读写权限
    /**
     * Scroll delta collected since the create button last changed state: negative when the page
     * moves down, positive when it moves back toward the top. It is reset to 0 at each switch.
     */
    private int distance = 0;
    private WeChatLoginHelper weChatLogin;
    private LoginDialog loginDialog;
    private LoadingDataDialog loadingDialog;
    private CreateMenuDialog.ActionType startActionType;
    private Vibrator vibrator;
    private ImageView createBtnView;
    private YplRfreshFrameLayout yplRfreshLayout;
    /**
     * Dot currently drawn as selected; its background is reset to unselected when another page is
     * selected.
     */
    private ImageView preIv;
    private int pointDistance;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long mLastBackTime = 0;
    private long TIME_DIFF = 2000;
    /**
     * Whether the most recent horizontal scroll step of the selected-events list moved right (dx >
     * 0).
     */
    private boolean isSlidingToLast;
    /**
     * True while the create button is hidden. The scroll listener flips it each time it hides or
     * shows the button, and uses it to decide which direction to accumulate.
     */
    private boolean isUp;
    /**
     * Updated on every touch of the scroll view; pull-to-refresh is allowed only while it is true.
     */
    private boolean isTop;
    private boolean isBottom;//是否到达底部
    /**
     * These lists are created once in initData, and callbacks clear and refill them in place, so
     * adapters built on them see new data after notifyDataSetChanged. bannerDatas is the
     * exception: it is replaced by the list from the banner response.
     */
    private List<Binner.ResultBean> bannerDatas;
    private List<HomeModel.ResultBean.GeneralBean> selectedDatas;
    private List<HomeModel.ResultBean.GroupBean> groupDatas;
    private List<HomeModel.ResultBean.VoteBean> voteDatas;
    private List<HomeModel.ResultBean.CfBean> fundingDatas;
    private ClassifyAdapter classifyAdapter;
    private List<HeadNewsModel> classifyDatas;
    private ArrayList<HeadNewsModel> newsDatas;
    private VerticalViewPager newsViewPager;
    private TextView cityNameTv;
    private HomeActivitiesAdapter homeActivitiesAdapter;
    @Bind(R.id.classify_recycler)
    RecyclerView classifyRecyclerView;
    @Bind(R.id.funding_listview)
    RecyclerView fundingListview;
    @Bind(R.id.all_funding)
    TextView allFunding;
    @Bind(R.id.all_funding_layout)
    RelativeLayout allFundingLayout;
    private RecyclerView groupListView;
    private RecyclerView voteListView;
    private RecyclerView selectListView;
    private LinearLayout dotLayoutView;
    private FindImagePagerAdapter pagerAdapter;
    private HomeNewsAdapter homeNewsAdapter;
    private HomeFundingAdapter homeFundingAdapter;
    private HomeVoteAdapter homeVoteAdapter;
    private HomeGroupAdapter groupAdapter;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean persistentState) {
        // The call order below matters. initData must create the lists before any request callback
        // clears them. initView must find the refresh layout and list views used in callbacks, and
        // create the handler before onStart posts to it.
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_new_main);
        ButterKnife.bind(this);

        //隐藏actionbar
        actionBar.setVisibility(View.GONE);
        baseLine.setVisibility(View.GONE);
        weChatLogin = new WeChatLoginHelper(this);
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        judgeIsBindPhone();
        checkPermission();
        initAnimation();
        initData();
        initView();
        requestBanner();
        getHeadNewsFromServer();
        getEightTypeFromServer();
        getDataFromServer();

    }

    /**
     * Runs only with a saved token under "enterkey". It posts the token to SET_LIST and shows the
     * bind-phone dialog when isBindingLoginname is non-zero. Without a token it only shows the
     * login prompt toast.
     */
    private void judgeIsBindPhone() {
        if(!TextUtils.isEmpty(SharedPreferencesUtil.getString(getApplicationContext(),"enterkey",""))){
            HashMap<String, Object> params = new HashMap<>();
            params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
            new BaseRequest(Url.SET_LIST, new Gson().toJson(params)).post(new ResponseInterface() {
                @Override
                public void onResponseSuccess(String response, int count) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    if(null != jsonObject){
                        int isBinding = jsonObject.getInteger("isBindingLoginname");
                        if(0 != isBinding){
                            BindPhoneNumberDialog bindPhoneNumberDialog =
                                    new BindPhoneNumberDialog(NewMainActivity.this, R.style.AddressStyle, () -> {

                                    });
                            bindPhoneNumberDialog.show();
                        }
                    }
                }

                @Override
                public void onResponseFail(boolean isEntity, String data) {
                    // Only this exact relogin message clears the stored token and opens the login
                    // dialog; other failures are ignored. After login, a false isBindPhone leads
                    // straight to the bind dialog.
                    if(TextUtils.equals("请重新登录!",data)){
                        SharedPreferencesUtil.saveString(getApplicationContext(), "enterkey", "");
                        new LoginDialog(NewMainActivity.this, new LoginDialog.OnLoginCallBack() {
                            @Override
                            public void login(boolean isBindPhone) {
                                if(!isBindPhone){
                                    BindPhoneNumberDialog bindPhoneNumberDialog =
                                            new BindPhoneNumberDialog(NewMainActivity.this, R.style.AddressStyle, () -> {

                                            });
                                    bindPhoneNumberDialog.show();
                                }
                            }

                            @Override
                            public void onClick(LoginDialog.LoginType type) {

                            }
                        }).show();
                    }
                }
            });
        }else{
            ToastUtils.show(getString(R.string.login_now));
        }
    }

    /**
     * On API 23+ this can take two passes. If location is missing it only requests it and returns;
     * once that is granted, onRequestPermissionsResult calls this again, which starts location and
     * then checks storage. The default icon is saved only once storage access is granted. Below
     * API 23 both happen directly.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            //定位权限验证
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_ACTION);
            } else {
                LocationUtil locationUtil = new LocationUtil();
                locationUtil.start();
                //读写权限验证
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_PERSSION);
                    } else {
                        saveHeadIconToLocal();
                    }
                }
            }
        } else {
            LocationUtil locationUtil = new LocationUtil();
            locationUtil.start();
            saveHeadIconToLocal();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. A denial does nothing, so location and the icon
        // save are skipped until checkPermission runs again on the next onCreate.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == LOCATION_ACTION) {
                checkPermission();
            } else if (requestCode == WRITE_PERSSION) {
                saveHeadIconToLocal();
            }
        }
    }

    private void initAnimation() {
        // Builds two 200 ms rotations about the view's centre, 0 to 180 degrees and 180 back to 0.
        // Fill-after keeps the final angle once each ends.
        RotateAnimation hideAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        hideAnimation.setDuration(200); //动画持续时间
        hideAnimation.setFillAfter(true); //动画执行完后是否停留在执行完的状态

        RotateAnimation showAnimation = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        showAnimation.setDuration(200); //动画持续时间
        showAnimation.setFillAfter(true); //动画执行完后是否停留在执行完的状态
    }

    private void initData() {
        bannerDatas = new ArrayList<Binner.ResultBean>();
        selectedDatas = new ArrayList<HomeModel.ResultBean.GeneralBean>();
        newsDatas = new ArrayList<HeadNewsModel>();
        groupDatas = new ArrayList<HomeModel.ResultBean.GroupBean>();
        voteDatas = new ArrayList<HomeModel.ResultBean.VoteBean>();
        classifyDatas = new ArrayList<HeadNewsModel>();
        fundingDatas = new ArrayList<HomeModel.ResultBean.CfBean>();
    }

    /**
     * Fetches the category grid from FIRST_PAGE_LIST, the same endpoint as the news ticker; the
     * two are told apart only by type 0 (grid) versus 1 (news).
     */
    private void getEightTypeFromServer() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 0);
        new BaseRequest(Url.FIRST_PAGE_LIST, new Gson().toJson(params)).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int count) {
                // Cleared before parsing so a repeated call does not duplicate items. An empty
                // array, or one that fails to parse, leaves the list empty and the adapter
                // untouched.
                classifyDatas.clear();
                JSONArray array = (JSONArray) JSONArray.parse(response);
                if (array != null && array.size() > 0) {
                    // Each element is copied field by field into a HeadNewsModel; null elements
                    // are skipped, so the list can be shorter than the array.
                    for (int i = 0; i < array.size(); i++) {
                        HeadNewsModel model = new HeadNewsModel();
                        JSONObject jsonObject = (JSONObject) array.get(i);
                        if (null != jsonObject) {
                            model.setCreatetime(jsonObject.getLong("createtime"));
                            model.setId(jsonObject.getInteger("id"));
                            model.setName(jsonObject.getString("name"));
                            model.setPic(jsonObject.getString("pic"));
                            model.setStatus(jsonObject.getInteger("status"));
                            model.setType(jsonObject.getInteger("type"));
                            model.setUpdatetime(jsonObject.getLong("updatetime"));
                            model.setUrl(jsonObject.getString("url"));
                            classifyDatas.add(model);
                        }

                    }
                    // The adapter is built on the first non-empty result and only notified
                    // afterwards, which works because it keeps the same classifyDatas list.
                    if (classifyAdapter == null) {
                        classifyAdapter = new ClassifyAdapter(NewMainActivity.this, classifyDatas);
                        classifyRecyclerView.setAdapter(classifyAdapter);
                    } else {
                        classifyAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onResponseFail(boolean isEntity, String data) {

            }
        });
    }

    /**
     * Loads all four home sections with one GET and refills the group, selected, vote and funding
     * lists from it. It is also the pull-to-refresh action.
     */
    private void getDataFromServer() {
        JsonRequest.create().get(Url.HOME_PAGE, new JsonRequest.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if(!TextUtils.isEmpty(result)){
                    HomeModel homeModel = GsonUtil.parseJsonToBean(result, HomeModel.class);
                    // An empty body, a failed parse or a false success flag leaves all four lists
                    // and adapters as they were.
                    if(homeModel!=null&&homeModel.isSuccess()){
                        //小组
                        groupDatas.clear();
                        groupDatas.addAll(homeModel.getResult().getGroup());
                        if(groupAdapter==null){
                            groupAdapter = new HomeGroupAdapter(NewMainActivity.this,groupDatas);
                            groupListView.setAdapter(groupAdapter);
                        }else{
                            groupAdapter.notifyDataSetChanged();
                        }
                        //精选活动
                        selectedDatas.clear();
                        selectedDatas.addAll(homeModel.getResult().getGeneral());
                        if(homeActivitiesAdapter==null){
                            homeActivitiesAdapter = new HomeActivitiesAdapter(NewMainActivity.this,selectedDatas);
                            selectListView.setAdapter(homeActivitiesAdapter);
                        }else{
                            homeActivitiesAdapter.notifyDataSetChanged();
                        }
                        //投票
                        voteDatas.clear();
                        voteDatas.addAll(homeModel.getResult().getVote());
                        if(homeVoteAdapter==null){
                            homeVoteAdapter = new HomeVoteAdapter(NewMainActivity.this,voteDatas);
                            voteListView.setAdapter(homeVoteAdapter);
                        }else{
                            homeVoteAdapter.notifyDataSetChanged();
                        }
                        //微筹
                        fundingDatas.clear();
                        if(homeModel.getResult().getCf()!=null){
                            fundingDatas.addAll(homeModel.getResult().getCf());
                            if(homeFundingAdapter==null){
                                homeFundingAdapter = new HomeFundingAdapter(NewMainActivity.this,fundingDatas);
                                fundingListview.setAdapter(homeFundingAdapter);
                            }else{
                                homeFundingAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                }
                // refreshComplete runs on success and on failure alike, so the pull-to-refresh
                // header always closes.
                yplRfreshLayout.refreshComplete();
            }

            @Override
            public void onFail(Exception e) {
                yplRfreshLayout.refreshComplete();
            }
        });
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {
         int spacing = (int) getResources().getDimension(R.dimen.dp14);
        fundingListview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left =spacing;
                outRect.bottom =spacing;
                if(parent.getChildLayoutPosition(view)%2 ==0){
                    outRect.left =0;
                }
            }
        });
        // Vertical scrolling is turned off so scroll gestures go to the enclosing
        // NestedScrollView.
        fundingListview.setLayoutManager(new GridLayoutManager(this,2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The category grid has four columns and scrolls in neither direction.
        classifyRecyclerView.setLayoutManager(new GridLayoutManager(NewMainActivity.this,4){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // dy is positive when the page scrolls back toward the top and negative when it
                // scrolls down. Example: scrolling from 100 to 130 gives dy = -30. With the button
                // shown (isUp false), the last block adds it, making distance -30, and on the next
                // event the second branch hides the button and flips isUp. Scrolling back from 130
                // to 120 then gives dy = 10, distance becomes 10, and the following event shows
                // the button again.
                int dy = oldScrollY - scrollY;
                if (distance > 0 && isUp) { //scrollY为0时为向下滑，再滑动是向上滑即distance>0，向上滑时dy<0，所以distance+dy的值是减少的，即distance>0的话，则说明要么是向上滑，要么停止滑动，不管哪种状况都要将控件显示
                    appearAnim(createBtnView);
                    distance = 0; //设为0是重新计算
                    isUp = !isUp;
                } else if (distance < 0 && !isUp) { //distance<0的话，则说明向下滑，此控件应隐藏
                    disappearAnim(createBtnView);
                    distance = 0; //设为0是重新计算
                    isUp = !isUp; //设为true是为了下次判断向下的滑动状态，具体看下面
                }
                // Only movement opposite to the button's current state is added, so scrolling
                // further in the same direction does not trigger the animation again.
                if ((isUp && dy > 0) || (!isUp && dy < 0)) { //isUp=true代表着上一次是向上滑，将要执行的是向下滑，即dy<0
                    //isUp=false代表着上一次是向下滑，将要执行的是向上滑，即dy>0
                    distance += dy;
                }
            }
        });
        // Returns false so the touch still reaches the scroll view. It only records, on each touch
        // event, whether the page is at scroll position 0, for checkCanDoRefresh to read.
        nestedScrollView.setOnTouchListener((v, event) -> {
            isTop = nestedScrollView.getScrollY() == 0 ? true : false; //scrollY是当前控件的滚动距离，为0时代表再顶端
            return false;
        });
        yplRfreshLayout = (YplRfreshFrameLayout) findViewById(R.id.yplFrame);
        // Pull-to-refresh reloads only the home sections; the banner, news and category grid are
        // not requested again.
        yplRfreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getRefreshData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return isTop;
            }
        });
        createBtnView = (ImageView) findViewById(R.id.main_create_btn);
        // The button stays unclickable until its slide-out animation ends, so repeated taps cannot
        // open several menus. vibrate(15) gives a 15 ms buzz as feedback.
        createBtnView.setOnClickListener((View v) -> {
            vibrator.vibrate(15);
            createBtnView.setClickable(false);
            createBtnDisappearAnim(createBtnView);
        });
        ImageButton goMineView = (ImageButton) findViewById(R.id.main_mine);
        goMineView.setOnClickListener(v -> {
            startActivity(new Intent(NewMainActivity.this, MineActivity.class));
        });
        ImageView homeSearchView = (ImageView) findViewById(R.id.home_search);
        homeSearchView.setOnClickListener(v -> {
            startActivity(new Intent(NewMainActivity.this,SearchActivity.class));
        });
        cityNameTv = (TextView) findViewById(R.id.city_name_tv);
        cityNameTv.setOnClickListener(v -> {
            startActivity(new Intent(NewMainActivity.this, LocationActivity.class));
        });
        voteListView = (RecyclerView) findViewById(R.id.vote_listview);
        // Vertical scrolling is disabled for the vote and group lists so the outer
        // NestedScrollView takes the gestures.
        LinearLayoutManager voteManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        voteManager.setOrientation(LinearLayoutManager.VERTICAL);
        voteListView.setLayoutManager(voteManager);
        groupListView = (RecyclerView) findViewById(R.id.group_listview);
        LinearLayoutManager groupManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        groupManager.setOrientation(LinearLayoutManager.VERTICAL);
        groupListView.setLayoutManager(groupManager);
        newsViewPager = (VerticalViewPager) findViewById(R.id.news_pager);
        selectListView = (RecyclerView) findViewById(R.id.selected_listview);
        selectListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * 滑动状态改变时调用
             *
             * @param recyclerView
             * @param newState
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当不滚动时
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // isBottom is set only when scrolling stops with the last item fully visible and
                // the last step moved right. Nothing in this listener clears it again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个完全显示的item position
                    int lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    // 判断是否滚动到底部,并且是向右滚动
                    if (lastVisibleItemPosition == (totalItemCount - 1) && isSlidingToLast) {
                        isBottom = true;

                    }
                }
            }

            /**
             * 滑动时调用
             *
             * @param dx X轴的移动距离
             * @param dy Y轴的移动距离
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dx>0 向右滑动    dx<0 向左滑动
                isSlidingToLast = dx > 0 ? true : false;
            }
        });
        //水平滑动
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollHorizontally() {
                return true;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectListView.setLayoutManager(manager);
        ivDotView = (ImageView) findViewById(R.id.iv_dot);
        dotLayoutView = (LinearLayout) findViewById(R.id.dot_layout);
        bannerViewPager = (ViewPager) findViewById(R.id.banner);

        bannerViewPager.addOnPageChangeListener(onPageChangeListener);
        // alpha = |(|position| - 1)|. The centred page (position 0) gets 1 and is opaque, a page
        // halfway off (±0.5) gets 0.5, and a page one full width away (±1) is transparent.
        bannerViewPager.setPageTransformer(true, (View page, float position) -> {
            // put a bit of alpha on the view (can do scale / translation too)
            normalizedposition = Math.abs(Math.abs(position) - 1);
            page.setAlpha(normalizedposition);
        });
        // Each message schedules the next one 5000 ms later before advancing, so the loop keeps
        // itself going until onStop removes the pending message with what 0. Each tick moves both
        // the banner and the news pager one page forward.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                this.sendEmptyMessageDelayed(0, 5000);
                int currentItem = bannerViewPager.getCurrentItem();
                bannerViewPager.setCurrentItem(currentItem + 1);
                newsViewPager.setCurrentItem(newsViewPager.getCurrentItem() + 1);
            }
        };
    }

    /**
     * Replaces bannerDatas with the response list and adds indicator dots. On the first result it
     * builds the pager adapter and opens on its middle page (count / 2); later results only notify
     * the existing adapter.
     */
    private void requestBanner() {
        JsonRequest.create().get(Url.BANNER, new JsonRequest.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    Binner binner = GsonUtil.parseJsonToBean(result, Binner.class);
                    if (binner.isSuccess()) {
                        bannerDatas = binner.getResult();
                        // createDots adds at most one dot per call and adds none once the dot
                        // count equals the banner count. For example, with 3 banners and no dots,
                        // three calls leave exactly 3 dots.
                        for (int i = 0; i < bannerDatas.size(); i++) {
                            createDots();
                        }
                        if (pagerAdapter == null) {
                            pagerAdapter = new FindImagePagerAdapter(bannerDatas, NewMainActivity.this);
                            bannerViewPager.setAdapter(pagerAdapter);
                            bannerViewPager.setCurrentItem(pagerAdapter.getCount() / 2);
                        } else {
                            pagerAdapter.notifyDataSetChanged();
                        }
                        dotLayoutView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {

                        });
                    }

                }
            }

            @Override
            public void onFail(Exception e) {
                // A failed request only shows the network toast; the banner stays as it was.
                ToastUtils.showToast(getResources().getString(R.string.net_state));
            }
        });
    }

    private void createDots() {
        // Each new dot starts with the unselected background and a 10 px right margin;
        // onPageSelected later switches one of them to the selected background.
        if(dotLayoutView.getChildCount()!=bannerDatas.size()){
                ImageView imageView = new ImageView(this);
                //默认加载未选中的圆点
               imageView.setBackgroundResource(R.drawable.shape_guide_alphadot_bg);
               LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
               layoutParams.rightMargin = 10;
               imageView.setLayoutParams(layoutParams);
               dotLayoutView.addView(imageView);
        }

    }

    /**
     * Fetches the news ticker (type 1). Unlike the grid, it builds a new adapter each time items
     * arrive and starts the vertical pager on its middle page; for example, a count of 10 starts
     * on page 5.
     */
    private void getHeadNewsFromServer() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 1);
        new BaseRequest(Url.FIRST_PAGE_LIST, new Gson().toJson(params)).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int count) {
                newsDatas.clear();
                JSONArray array = (JSONArray) JSONArray.parse(response);
                if (array != null && array.size() > 0) {
                    for (int i = 0; i < array.size(); i++) {
                        HeadNewsModel model = new HeadNewsModel();
                        JSONObject jsonObject = (JSONObject) array.get(i);
                        if (null != jsonObject) {
                            model.setCreatetime(jsonObject.getLong("createtime"));
                            model.setId(jsonObject.getInteger("id"));
                            model.setName(jsonObject.getString("name"));
                            model.setPic(jsonObject.getString("pic"));
                            model.setStatus(jsonObject.getInteger("status"));
                            model.setType(jsonObject.getInteger("type"));
                            model.setUpdatetime(jsonObject.getLong("updatetime"));
                            model.setUrl(jsonObject.getString("url"));
                            newsDatas.add(model);
                        }

                    }
                    homeNewsAdapter = new HomeNewsAdapter(NewMainActivity.this, newsDatas);
                    int count1 = homeNewsAdapter.getCount();
                    newsViewPager.setAdapter(homeNewsAdapter);
                    newsViewPager.setCurrentItem(count1 / 2);
                }
            }

            @Override
            public void onResponseFail(boolean isEntity, String data) {

            }
        });
    }

    private void getRefreshData() {
        getDataFromServer();
    }

    private void createBtnDisappearAnim(ImageView createBtnView) {
        // Slides the button down by its own height plus the gap between its bottom and the display
        // height. With top 1700, bottom 1800 and a 1920 px display, that is 100 + 120 = 220 px.
        // The anticipate-overshoot interpolator pulls it back slightly before the move and
        // overshoots at the end.
        ObjectAnimator anim = ObjectAnimator
                .ofFloat(createBtnView, "translationY", 0, (createBtnView.getBottom() - createBtnView.getTop()) + ((getWindowManager().getDefaultDisplay().getHeight() - createBtnView.getBottom())));
        anim.setDuration(150);
        anim.setInterpolator(new AnticipateOvershootInterpolator());
        anim.start();
        // The listener is added after start but still receives the end callback, which arrives 150
        // ms later. At the end the button becomes clickable again and the create menu opens,
        // passing the chosen type to startCreate.
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                NewMainActivity.this.createBtnView.setClickable(true);
                new CreateMenuDialog(NewMainActivity.this, actionType -> {
                    startCreate((CreateMenuDialog.ActionType) actionType);
                }).mShow();
            }
        });
    }

    private void disappearAnim(ImageView createBtnView) {
        // Uses the same offset as createBtnDisappearAnim, but with a plain overshoot and no menu;
        // the scroll listener calls it to hide the button.
        ObjectAnimator anim = ObjectAnimator
                .ofFloat(createBtnView, "translationY", 0, (createBtnView.getBottom() - createBtnView.getTop()) + ((getWindowManager().getDefaultDisplay().getHeight() - createBtnView.getBottom())));
        anim.setDuration(150);
        anim.setInterpolator(new OvershootInterpolator());
        anim.start();
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });
    }

    //事件监听//
    public void onEventMainThread(DismissCreateMenuEvent event) {
        // Brings the button back when the create menu is dismissed, undoing the offset set by
        // createBtnDisappearAnim.
        appearAnim(createBtnView);
    }

    private void appearAnim(ImageView createBtnView) {
        // Animates translationY from the hidden offset back to 0. The offset is recomputed from
        // the current layout, not taken from the button's current translation.
        ObjectAnimator anim = ObjectAnimator
                .ofFloat(createBtnView, "translationY", (createBtnView.getBottom() - createBtnView.getTop()) + ((getWindowManager().getDefaultDisplay().getHeight() - createBtnView.getBottom())), 0);
        anim.setDuration(150);
        anim.setInterpolator(new OvershootInterpolator());

        anim.start();
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });
    }

    private void startCreate(CreateMenuDialog.ActionType startActionType) {
        // Kept in a field so the login and phone-binding callbacks can resume the same action. An
        // empty "enterkey" token means not logged in and routes through initLoginDialog first; a
        // type matching none of the branches starts nothing.
        this.startActionType = startActionType;
        if ("".equals(SharedPreferencesUtil.getString(getApplicationContext(),"enterkey",""))) {
            initLoginDialog();
        } else {
            if (this.startActionType == CreateMenuDialog.ActionType.TYPE_ACTION) {
                startActivity(new Intent(NewMainActivity.this, StartCreateActionActivity.class));
            } else if (this.startActionType == CreateMenuDialog.ActionType.TYPE_GROUP) {
                startActivity(new Intent(NewMainActivity.this, StartCreateGroupActivity.class));
            } else if (this.startActionType == CreateMenuDialog.ActionType.TYPE_VOTE) {
                startActivity(new Intent(NewMainActivity.this,CreateVoteActivity.class));
            } else if (this.startActionType == CreateMenuDialog.ActionType.TYPE_FUNDING) {
                startActivity(new Intent(NewMainActivity.this,MicroChipsActivitiy.class));
            }
        }
    }

    private void initLoginDialog() {
        // After login, a bound phone resumes startCreate at once; otherwise the bind dialog
        // resumes it from its own callback. Choosing register opens the verification-code screen,
        // and any other choice does nothing here.
        new LoginDialog(NewMainActivity.this, new LoginDialog.OnLoginCallBack() {
            @Override
            public void login(boolean isBindPhone) {
                if(isBindPhone){
                    startCreate(startActionType);
                }else{
                    BindPhoneNumberDialog bindPhoneNumberDialog =
                            new BindPhoneNumberDialog(NewMainActivity.this, R.style.AddressStyle, () -> {
                                startCreate(startActionType);
                            });
                    bindPhoneNumberDialog.show();
                }
            }

            @Override
            public void onClick(LoginDialog.LoginType type) {
                switch (type) {
                    case TYPE_REGISTER:
                        startActivity(new Intent(NewMainActivity.this, GetLoginVerifyCodeActivity.class));
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Positions are reduced modulo the banner count to pick a dot. For example, with 4
            // banners, page 10 selects dot 2, and ivDotView is shown only for pages that map to
            // dot 0.
            if (position % bannerDatas.size() == 0) {
                ivDotView.setVisibility(View.VISIBLE);
            } else {
                ivDotView.setVisibility(View.GONE);
            }
            if (null != preIv) {
                preIv.setBackgroundResource(R.drawable.shape_guide_alphadot_bg);//前一个小圆点恢复未选中样式
            }
            // The dot for the new page gets the selected background and is remembered in preIv, so
            // the next change can reset it.
            ImageView currentIv = (ImageView)dotLayoutView.getChildAt(position % bannerDatas.size());
            currentIv.setBackgroundResource(R.drawable.shape_guide_dot_bg);//选中的小圆点设为选中样式
            preIv = currentIv;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LogUtil.e("position > " + position + "  bannerDatas.size() > " + bannerDatas.size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    /**
     * Written by the page-transformer lambda, which can assign a field but not a captured local
     * variable.
     */
    private float normalizedposition;

    @OnClick({R.id.header_next,R.id.pl_header_news,R.id.selected_activities_layout,R.id.all_group,R.id.all_group_layout,R.id.all_vote,R.id.all_vote_layout,R.id.all_funding,R.id.all_funding_layout})
    public void onClick(View v){
        // Each section title and its surrounding layout share one target. SkipPanelActivity gets
        // action_type 0 for selected events, 1 for groups and 2 for votes, while funding opens its
        // own list screen.
        switch (v.getId()){
            case R.id.header_next:
            case R.id.pl_header_news:
                startActivity(new Intent(this,PengLaiNewsActivity.class));

                break;
            case R.id.selected_activities_layout:
                startActivity(new Intent(this, SkipPanelActivity.class).putExtra("action_type", 0));
                break;
            case R.id.all_group:
            case R.id.all_group_layout:
                startActivity(new Intent(this,SkipPanelActivity.class).putExtra("action_type",1));
                break;
            case R.id.all_vote:
            case R.id.all_vote_layout:
                startActivity(new Intent(this,SkipPanelActivity.class).putExtra("action_type",2));
                break;
            case R.id.all_funding:
            case R.id.all_funding_layout:
                startActivity(new Intent(this,FundingListActivity.class));
                break;
        }
    }



    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Returns true for every intent it is given.
        return true;
    }

    public void onEventMainThread(SelectCityEvent event) {
        // Shows the picked city and stores it under location_city_name, the same key the location
        // callback writes, so the last writer wins.
        cityNameTv.setText(event.getCityName());
        SharedPreferencesUtils.saveData(this, "location_city_name", event.getCityName());
    }

    public void onEventMainThread(LocationDoneEvent event) {
        // Shares the location through the application object, then stores latitude and longitude
        // as strings (value + "") alongside the city name.
        PenglaiApplication application = (PenglaiApplication) getApplication();
        application.setLocation(event.getLocation());

        cityNameTv.setText(event.getLocation().getCity());
        SharedPreferencesUtils.saveData(this, "current_lat", event.getLocation().getLatitude() + "");
        SharedPreferencesUtils.saveData(this, "current_lng", event.getLocation().getLongitude() + "");
        SharedPreferencesUtils.saveData(this, "location_city_name", event.getLocation().getCity());
    }

    private void saveHeadIconToLocal() {
        // Decodes the bundled default head image and writes it under the external storage root
        // with the LOCAL_FILE name. It is reached only after write access is granted, or directly
        // below API 23.
        String NORMAL_LOCATION = Environment.getExternalStorageDirectory().getAbsolutePath();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sponsor_head_default);
        ImageUtils.savePhotoToSDCard(this, bitmap, NORMAL_LOCATION, LOCAL_FILE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any logout dialog from the base activity that is still open is dismissed each time this
        // screen resumes.
        if (null != logoutDialog) {
            logoutDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the 5 s auto-advance loop. onStop removes the pending message, so the pagers stop
        // moving while the screen is not visible.
        handler.sendEmptyMessageDelayed(0, 5000);
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeMessages(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops delivery of events to the onEventMainThread handlers above.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onBackButtonClicked(View view) {
        // The toolbar back button goes through the same double-press rule as the hardware key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Leaving needs two presses within TIME_DIFF (2000 ms). A press at 10000 ms shows the
        // toast and records the time; a second press at 11500 ms (1500 < 2000) leaves, while one
        // at 12500 ms would show the toast again and restart the window.
        long now = new Date().getTime();
        if (now - mLastBackTime < TIME_DIFF) {
            super.onBackPressed();
        } else {
            mLastBackTime = now;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show();
        }
    }


}
