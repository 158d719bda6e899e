/*
 * Runs the home screen: a banner carousel loaded from the server, a city label, a search entry, a
 * create button and a two-tab pager that is built only once a location result arrives. Startup
 * checks permissions in a chain. Location starts once fine location is granted, and a default
 * avatar bitmap is then written to external storage once write access is granted; refusing either
 * closes the activity. Main-thread EventBus callbacks deliver the location fix, a chosen city, the
 * create-menu dismissal and a WeChat unbind notice. The create button slides away, opens a menu,
 * and the chosen action passes a login gate before a creation screen is launched.
 */
package com.cynelio.meetingshare.main;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.flyco.tablayout.SlidingTabLayout;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.base.PenglaiApplication;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.createevent.StartCreateActionActivity;
import com.cynelio.meetingshare.createevent.StartCreateGroupActivity;
import com.cynelio.meetingshare.createevent.vote.CreateVoteActivity;
import com.cynelio.meetingshare.event.DismissCreateMenuEvent;
import com.cynelio.meetingshare.event.LocationDoneEvent;
import com.cynelio.meetingshare.event.SelectCityEvent;
import com.cynelio.meetingshare.event.UnBindWeiXinEvent;
import com.cynelio.meetingshare.find.LocationActivity;
import com.cynelio.meetingshare.find.adapter.FindImagePagerAdapter;
import com.cynelio.meetingshare.find.adapter.MainTabAdapter;
import com.cynelio.meetingshare.find.search.SearchActivity;
import com.cynelio.meetingshare.fragment.NearFragment;
import com.cynelio.meetingshare.fragment.RecommendFragment;
import com.cynelio.meetingshare.http.JsonRequest;
import com.cynelio.meetingshare.login.GetLoginVerifyCodeActivity;
import com.cynelio.meetingshare.model.Binner;
import com.cynelio.meetingshare.my.MineActivity;
import com.cynelio.meetingshare.utils.GsonUtil;
import com.cynelio.meetingshare.utils.ImageUtils;
import com.cynelio.meetingshare.utils.LocationUtil;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.SharedPreferencesUtils;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.view.VpSwipeRefreshLayout;
import com.cynelio.meetingshare.widget.dialog.BindPhoneNumberDialog;
import com.cynelio.meetingshare.widget.dialog.CreateMenuDialog;
import com.cynelio.meetingshare.widget.dialog.LoadingDataDialog;
import com.cynelio.meetingshare.widget.dialog.LoginDialog;
import com.cynelio.meetingshare.widget.ktdialog.BindCardSuccessDialog;
import com.cynelio.meetingshare.wxapi.WeChatLoginHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AppBarLayout.OnOffsetChangedListener, View.OnClickListener {
    /**
     * Request code for the fine-location permission, matched in onRequestPermissionsResult.
     */
    private static final int LOCATION_ACTION = 1;
    /**
     * Request code for the storage-write permission, which is requested only after location access
     * is confirmed.
     */
    private static final int WRITE_PERSSION = 2;
    private SlidingTabLayout mTabLayout;
    private VpSwipeRefreshLayout mSwipeRefreshLayout;
    private String[] titles;
    private ViewPager mViewPager;
    private MainTabAdapter mAdapter;
    private ArrayList<Fragment> fragments;
    private AppBarLayout appBarLayout;
    private ImageButton goMine;
    private TextView cityNameTv;
    private ViewPager binner_pager;
    private TextView searchKeyword;
    public ImageView createBtn;
    private WeChatLoginHelper weChatLogin;
    /**
     * File name handed to ImageUtils.savePhotoToSDCard, with the external storage root as its
     * directory.
     */
    public static final String LOCAL_FILE = "/pl_defaul_icon";
    /**
     * Time in ms of the last back press that showed the exit toast; TIME_DIFF below is the window
     * in ms for the second press.
     */
    private long mLastBackTime = 0;
    private long TIME_DIFF = 2000;
    /**
     * Drives the banner auto-advance with message what 0; onStart posts the first message and
     * onStop removes pending ones.
     */
    private static Handler handler;
    /**
     * Banner items from the latest successful response; page positions map to items and dots by
     * modulo its size.
     */
    private List<Binner.ResultBean> datas;
    private FindImagePagerAdapter pagerAdapter;
    private LinearLayout vpllDotArea;
    private ImageView vpIvDot;
    /**
     * Dot highlighted for the previous page, reset to the plain background when another page is
     * selected.
     */
    private ImageView preIv;
    private LoginDialog logindialog;
    /**
     * Remembered so the login and phone-binding callbacks can resume the creation the user picked.
     */
    private CreateMenuDialog.ActionType start_activity_type;
    private LoadingDataDialog loadingDialog;
    /**
     * Lazily created and reused by getParams_2, so every caller shares the same map instance.
     */
    private HashMap<String, Object> map;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_main);
        // Each message first re-posts itself 5 s ahead and then advances the banner by one page,
        // so a single message from onStart keeps the carousel moving until onStop removes message
        // 0.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                sendEmptyMessageDelayed(0, 5000);
                int current = binner_pager.getCurrentItem();
                binner_pager.setCurrentItem(current + 1);
            }
        };
        weChatLogin = new WeChatLoginHelper(this);
        actionBar.setVisibility(View.GONE);
        // initView must run before requestbinner because the banner callback uses binner_pager and
        // vpllDotArea found there.
        initView();
        requestbinner();
    }

    private void initView() {
        baseLine.setVisibility(View.GONE);
        // Starts the permission chain before the views are looked up; the location result comes
        // back later through LocationDoneEvent.
        checkPermission();
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.main_collapse_toolbar);
        collapsingToolbar.setTitleEnabled(false);
        vpIvDot = (ImageView) findViewById(R.id.vp_iv_dot);
        goMine = (ImageButton) findViewById(R.id.main_mine);
        cityNameTv = (TextView) findViewById(R.id.city_name_tv);
        vpllDotArea = (LinearLayout) findViewById(R.id.vp_ll_dots);
        binner_pager = (ViewPager) findViewById(R.id.drag_binner);
        // Alpha is | |position| - 1 |: the centred page (0) is opaque, a page half way out (±0.5)
        // is at 0.5 and a page one slot away (±1) is transparent, so pages cross-fade while
        // sliding.
        binner_pager.setPageTransformer(true, (page, position) -> {
            float alpha = Math.abs(Math.abs(position) - 1);
            page.setAlpha(alpha);
        });
        createBtn = (ImageView) findViewById(R.id.main_create_btn);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        searchKeyword = (TextView) findViewById(R.id.main_search_keyword);
        goMine.setOnClickListener(this);
        createBtn.setOnClickListener(this);
        cityNameTv.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(this);
        mSwipeRefreshLayout = (VpSwipeRefreshLayout) findViewById(R.id.swipe_container);
        // Spinner starts at offset 0 and ends 100 px down, without scaling.
        mSwipeRefreshLayout.setProgressViewOffset(false,0,100);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.baseColor);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The list stays empty here; changeFragment fills it when the first location arrives.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // One title per tab; passed with the fragments to MainTabAdapter.
        titles= this.getResources().getStringArray(R.array.tab_names);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        /** 跳转到搜索主界面 */
        searchKeyword.setOnClickListener(v -> {
            startActivity(new Intent(this, SearchActivity.class));
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_mine:
                // 进入我的模块
                Intent mineIntent = new Intent(this, MineActivity.class);
                startActivity(mineIntent);
                break;
            case R.id.main_create_btn:
                // 创建
                disappearAnim(createBtn);
                break;
            case R.id.city_name_tv:
                Intent intent = new Intent(MainActivity.this, LocationActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void disappearAnim(ImageView fb) {
        // Slides from 0 to display height minus the button's bottom (relative to its parent). For
        // a 1920 px display and a bottom of 1800, the button moves 120 px down.
        ObjectAnimator animator = ObjectAnimator.ofFloat(fb,"translationY",0,this.getWindow().getWindowManager().getDefaultDisplay().getHeight()-fb.getBottom());
        animator.setDuration(150);
        animator.setInterpolator(new OvershootInterpolator());
        animator.start();
        // Added after start() but still receives the end callback, which is delivered in a later
        // frame on the main thread.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The menu's chosen action goes through startCreate, which handles the login
                // check.
                CreateMenuDialog menuCreateDialog = new CreateMenuDialog(MainActivity.this,actionType -> {
                    startCreate(actionType);
                });
                menuCreateDialog.mShow();
            }
        });
    }

    /**
     * A mobile login resumes the stored creation type at once. Any other login first shows the
     * phone-binding dialog and resumes once binding completes. The register option opens the
     * verification-code screen.
     */
    private void initLoginDialog() {
        new LoginDialog(this,new LoginDialog.OnLoginCallBack() {
            @Override
            public void login(boolean ismobile) {//登录成功的回调
                if (ismobile){
                    startCreate(start_activity_type);
                }else {
                    new BindPhoneNumberDialog(MainActivity.this, R.style.AddressStyle, () -> {
                        startCreate(start_activity_type);
                    }).show();
                }
            }
            @Override
            public void onClick(LoginDialog.LoginType type) {
                switch (type) {
                    case TYPE_REGISTER://注册
                        startActivity(new Intent(MainActivity.this, GetLoginVerifyCodeActivity.class));
                        break;
                    default:
                        break;
                }
            }

        }).show();
    }


    private void startCreate(CreateMenuDialog.ActionType actionType){
        // Stored before the login check so the callbacks in initLoginDialog can replay it.
        start_activity_type=actionType;
        String enterkey = SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", "");
        // An empty stored value, which is also the default when the key is absent, sends the user
        // to the login dialog instead of a creation screen.
        if ("".equals(enterkey)) {
            initLoginDialog();
        } else {
            if ( start_activity_type== CreateMenuDialog.ActionType.TYPE_ACTION) {
                startActivity(new Intent(this, StartCreateActionActivity.class));
            } else if (start_activity_type == CreateMenuDialog.ActionType.TYPE_GROUP) {
                startActivity(new Intent(this, StartCreateGroupActivity.class));
            } else if (start_activity_type == CreateMenuDialog.ActionType.TYPE_VOTE) {
                startActivity(new Intent(this, CreateVoteActivity.class));
            }
        }
    }

    /**
     * 创建事件菜单消失
     */
    public void onEventMainThread(DismissCreateMenuEvent event) {
        this.appearAnim(createBtn);
    }
    /**
     * Reverse of disappearAnim, moving the button from the offset back to its resting position.
     */
    private void appearAnim(final ImageView fb) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(fb,"translationY",this.getWindow().getWindowManager().getDefaultDisplay().getHeight()-fb.getBottom(),0);
        animator.setDuration(150);
        animator.setInterpolator(new OvershootInterpolator());
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });
    }
    /**
     * Persists under the same key as LocationDoneEvent, so a manual city choice and the located
     * city overwrite each other.
     */
    public void onEventMainThread(SelectCityEvent event){
        cityNameTv.setText(event.getCityName());
        SharedPreferencesUtils.saveData(MainActivity.this, "location_city_name",event.getCityName());
    }

    /**
     * Puts the fix on the application, stores latitude and longitude as strings and the city name,
     * then builds the tabs. mAdapter is null only before the first changeFragment, so this happens
     * on the first fix only.
     */
    public void onEventMainThread(LocationDoneEvent event) {
        PenglaiApplication applicaiton = (PenglaiApplication) getApplication();
        applicaiton.setLocation(event.getLocation());
        cityNameTv.setText(event.getLocation().getCity());
        SharedPreferencesUtils.saveData(MainActivity.this, "current_lat",
                String.valueOf(event.getLocation().getLatitude()));
        SharedPreferencesUtils.saveData(MainActivity.this, "current_lng",String.valueOf(event.getLocation().getLongitude()));
        SharedPreferencesUtils.saveData(MainActivity.this, "location_city_name",event.getLocation().getCity());
        if (mAdapter == null) {
            changeFragment(event.getLocation());
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0), so the
        // swipe does not compete with collapsing the header.
        mSwipeRefreshLayout.setEnabled(verticalOffset == 0);
    }

    @Override
    public void onRefresh() {
        // Reloads nothing; it only hides the spinner on the next message-loop pass.
        mSwipeRefreshLayout.postDelayed(() -> mSwipeRefreshLayout.setRefreshing(false), 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with onStop: because each message re-posts itself, removing message 0 there is
        // what stops the carousel.
        handler.sendEmptyMessageDelayed(0, 5000);
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeMessages(0);
    }

    @Override
    protected void onBackButtonClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The first press stores the time and shows the toast; a second press within 2000 ms
        // exits. For presses at 10000 and 11500 the gap is 1500, so the activity closes; a second
        // press at 12500 would instead restart the window.
        long time = new Date().getTime();
        if (time - mLastBackTime < TIME_DIFF) {
            super.onBackPressed();
        } else {
            mLastBackTime = time;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * 微信解除绑定事件
     *
     * @param event
     */
    public void onEventMainThread(UnBindWeiXinEvent event) {
        // Confirmation dialog with black 16-size text; its dismiss listener takes no further
        // action.
        BindCardSuccessDialog bindCardSuccessDialog = new BindCardSuccessDialog(this, getString(R.string.weixin_unbind_hint), getString(R.string.i_hnow),
                Color.BLACK, 16, getString(R.string.unbind_success));
        bindCardSuccessDialog.setOnBindSuccessListener(() -> {
        });
        bindCardSuccessDialog.show();
    }

    /**
     * @param intent 传进来的intent
     * @return 是否继续处理
     */
    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Accepts every incoming intent.
        return true;
    }
    /**
     * Returns the shared map with type reset to 0 on each call; other keys put by callers remain
     * between calls.
     */
    public HashMap<String, Object> getParams_2() {
        if (map == null) {
            map = new HashMap<String, Object>();
        }
        map.put("type", 0);
        return map;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops EventBus from calling the onEventMainThread handlers after the activity is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 安卓6.0以上需要判断位置权限
     */
    private void checkPermission() {
        // On API 23 and above, location is requested first and storage second. Below 23 both are
        // granted at install, so location starts and the icon is saved directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_ACTION);
            } else {
                LocationUtil locationUtil = new LocationUtil();
                locationUtil.start();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    // 文件读写权限是运行时权限，需要开启动态获取
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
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
        if (requestCode == LOCATION_ACTION) {
            // An empty result array, as when the request is interrupted, counts as a denial and
            // closes the activity.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast("请打开定位权限");
                this.finish();
            } else {
                LocationUtil locationUtil = new LocationUtil();
                locationUtil.start();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    // 文件读写权限是运行时权限，需要开启动态获取
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_PERSSION);
                    } else {
                        saveHeadIconToLocal();
                    }
                }
            }
            // 检查文件读写权限
        } else if (requestCode == WRITE_PERSSION) {
            // Storage denial also closes the activity; a grant saves the default icon.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.saveHeadIconToLocal();
            } else {
                Toast.makeText(this, "请您先打开文件存储权限", Toast.LENGTH_SHORT)
                        .show();
                this.finish();
            }
        }
    }

    /**
     * Decodes the bundled default avatar and writes it to the external storage root as LOCAL_FILE.
     */
    private void saveHeadIconToLocal() {
        String NORMAL_LOCATION = Environment.getExternalStorageDirectory().getAbsolutePath();
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_mine_avatar_default);
        ImageUtils.savePhotoToSDCard(this, bitmap, NORMAL_LOCATION, LOCAL_FILE);
    }

    private void requestbinner() {
        JsonRequest.create().get(Url.BANNER, new JsonRequest.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                // An empty body is ignored; only a response flagged as success replaces datas and
                // builds the dots.
                if (!TextUtils.isEmpty(json)) {
                    Binner binner = GsonUtil.parseJsonToBean(json, Binner.class);
                    if (binner.isSuccess()) {
                        datas = binner.getResult();
                        // Appends one unselected dot per banner item to the dot row.
                        for (int i = 0; i < datas.size(); i++) {
                            createDots();
                        }
                        // Registered before setCurrentItem so the jump to the middle page goes
                        // through the dot-highlighting listener.
                        binner_pager.addOnPageChangeListener(onPageChangeListener);
                        if (pagerAdapter == null) {
                            pagerAdapter = new FindImagePagerAdapter(datas, MainActivity.this);
                            binner_pager.setAdapter(pagerAdapter);
                            // Starts at half the adapter's count so the user can swipe both ways;
                            // pages map back to items by position modulo the item count.
                            binner_pager.setCurrentItem(pagerAdapter.getCount() / 2);
                        } else {
                            pagerAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.showToast(getResources().getString(R.string.net_state));
            }
        });
    }

    private void createDots() {
        ImageView iv = new ImageView(this);
        iv.setBackgroundResource(R.drawable.shape_guide_alphadot_bg);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = 10;
        iv.setLayoutParams(lp);
        vpllDotArea.addView(iv);
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // vpIvDot is visible only on pages that map to the first item. With 4 items, position
            // 8 gives 0 (visible) and position 9 gives 1 (hidden).
            if (position % datas.size() == 0) {
                vpIvDot.setVisibility(View.VISIBLE);
            } else {
                vpIvDot.setVisibility(View.GONE);
            }
            // Clears the previous highlight before marking the new one. With 4 items, position 10
            // highlights dot child 2.
            if (preIv != null) {
                preIv.setBackgroundResource(R.drawable.shape_guide_alphadot_bg);
            }
            ImageView current = (ImageView) vpllDotArea.getChildAt(position % datas.size());
            current.setBackgroundResource(R.drawable.shape_guide_dot_bg);
            preIv = current;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Adds the recommend tab then the near tab, matching the order of the titles array.
     */
    private void changeFragment(BDLocation location) {
        fragments.add(new RecommendFragment());//推荐
        fragments.add(new NearFragment());//附近
        if (mAdapter == null) {
            mAdapter = new MainTabAdapter(getSupportFragmentManager(), fragments, titles);
            mViewPager.setAdapter(mAdapter);
            // Called after setAdapter so the tab layout can read the pager's pages and titles.
            mTabLayout.setViewPager(mViewPager);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }
}
