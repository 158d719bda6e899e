/*
 * Shows one crowdfunding project, either as a preview built from intent extras or with live data
 * fetched from the server by crowd ID. onCreate binds views, registers with EventBus, then calls
 * initView, initIntent and initData in that order; initView must come first because it reads
 * crowdId, which initData's request body needs. Both paths end in initFragment, which builds a
 * two-tab pager of detail and support-history pages, while getIntroduc and getRecords expose the
 * loaded introduction and records. A collapsing app bar fades a title toolbar in and out, clicks
 * go through onClick, and two EventBus message texts trigger a reload.
 */
package com.cynelio.meetingshare.createevent.crowdfunding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.createevent.adapter.FindPagerAdapter;
import com.cynelio.meetingshare.createevent.crowdfunding.fragment.SmallCrowdDetailFragment;
import com.cynelio.meetingshare.createevent.crowdfunding.fragment.SmallCrowdSupportHistoryFragment;
import com.cynelio.meetingshare.createevent.crowdfunding.module.CrowdDataModule;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.utils.AnimationUtil;
import com.cynelio.meetingshare.utils.CommonUtils;
import com.cynelio.meetingshare.utils.LogUtil;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.StatusBarUtils;
import com.cynelio.meetingshare.utils.TextFormat;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.widget.dialog.ShareDialog;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CrowdFundingBrowseActivity extends AppCompatActivity {
    /**
     * Bundle keys used when starting CrowdFundingSupportActivity from onClick.
     */
    public static final String CROWD_NAME = "crowd_name";
    public static final String CROWD_SUPPORT_DATA = "crowd_support_data";

    @Bind(R.id.small_crowdback_title)
    TextView crowdBackTitle;
    @Bind(R.id.crowd_collect)
    ImageView crowdCollect;
    @Bind(R.id.crowd_share)
    ImageView crowdShare;
    @Bind(R.id.small_crowd_back_iv)
    ImageView crowdToolBarBackIv;
    @Bind(R.id.target_money)
    TextView targetMoney;
    @Bind(R.id.target_overplus_day)
    TextView targetOverplusDay;
    @Bind(R.id.target_support)
    TextView targetSupport;
    @Bind(R.id.samll_crowd_home_crowdmoney)
    TextView samllCrowdHomeCrowdmoney;
    @Bind(R.id.small_crowd_title)
    TextView smallCrowdTitle;
    @Bind(R.id.small_crowd_state)
    TextView smallCrowdState;
    @Bind(R.id.small_crowd_home_sponsor_head_icon)
    CircleImageView smallCrowdHomeSponsorHeadIcon;
    @Bind(R.id.small_crowd_home_sponsor_name)
    TextView smallCrowdHomeSponsorName;
    @Bind(R.id.samll_crowd_home_pic)
    ImageView samllCrowdHomePic;
    @Bind(R.id.samll_crowd_home_tabs)
    SlidingTabLayout samllCrowdHomeTabs;
    @Bind(R.id.samll_crowd_home_pager)
    ViewPager samllCrowdHomePager;
    @Bind(R.id.crowd_suppoert)
    TextView crowdSuppoert;
    @Bind(R.id.small_crowd_preogress_percent)
    TextView smallCrowdPreogressPercent;
    @Bind(R.id.small_crowd_home_progress)
    ProgressBar smallCrowdHomeProgress;
    @Bind(R.id.small_crowd_home_toolbar)
    Toolbar titileBar;
    @Bind(R.id.small_collapsing)
    CollapsingToolbarLayout smallCollapsing;
    @Bind(R.id.small_appbar)
    AppBarLayout smallAppbar;
    @Bind(R.id.scroll_show_view)
    public RelativeLayout scrollShowView;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FindPagerAdapter mAdapter;
    private String[] crowdfundingTitle;
    /**
     * Null until the first offset callback, so on that first callback every "state !=" test is
     * true.
     */
    private CollapsingToolbarLayoutState state;
    /**
     * Starts empty and is replaced by the server's list; onClick sends it on as the support data.
     */
    private List<CrowdDataModule.GearsesBean> gearses = new ArrayList<>();
    /**
     * Stays null in preview mode and until the first successful load.
     */
    private List<CrowdDataModule.RecordsBean> records;
    private String introduction;
    /**
     * 0 when the intent has no "crowd_id" extra; getParams_2 sends whatever value is here.
     */
    private int crowdId;
    public boolean isPreView;
    private CrowdDataModule crowdDataModule;
    /**
     * Created on the first getParams_2 call and reused, with id and token overwritten each time.
     */
    private HashMap<String, Object> params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowd_funding_boowse_layout);
        ButterKnife.bind(this);
        // Needed for onEventMainThread to receive messages; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initView();
        initIntent();
        initData();
    }

    private void initView() {
        // Read here, before initData runs, so the first request body carries the right ID.
        crowdId = getIntent().getIntExtra("crowd_id", 0);
        StatusBarUtils.Companion.transparencyBar(this);
        StatusBarUtils.Companion.StatusBarLightMode(this);
        crowdfundingTitle = getResources().getStringArray(R.array.crowdfounding_title);
        // Reads the literal key "CROWD_NAME", not the CROWD_NAME constant's value; in preview,
        // initIntent later replaces this text with preTitle.
        crowdBackTitle.setText(getIntent().getStringExtra("CROWD_NAME"));
        // Fade the title bar in when fully collapsed and out again once scrolled back past half
        smallAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means fully expanded; the offset turns more negative as the bar
                // collapses.
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;
                    }
                } else if (Math.abs(verticalOffset) >= smallAppbar.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        titileBar.setVisibility(View.VISIBLE);
                        // state becomes COLLAPSED only when the 300 ms fade-in ends, not when it
                        // starts.
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(titileBar, "alpha", 0, 1).setDuration(300);
                        objectAnimator.start();
                        objectAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                state = CollapsingToolbarLayoutState.COLLAPSED;
                            }
                        });
                    }
                } else {
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                            // Fade-out starts only from COLLAPSED, once more than half the range
                            // is back in view (integer half). With range 400 and offset -150,
                            // 400-150=250 > 200, so it fades; at -250, 150 > 200 is false, so
                            // nothing happens.
                            if (smallAppbar.getTotalScrollRange() - Math.abs(verticalOffset) > smallAppbar.getTotalScrollRange() / 2) {
                                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(titileBar, "alpha", 1, 0).setDuration(300);
                                objectAnimator.start();
                                objectAnimator.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        // GONE after the fade takes the toolbar out of layout and
                                        // touch handling; INTERNEDIATE stops the fade from being
                                        // restarted.
                                        titileBar.setVisibility(View.GONE);
                                        state = CollapsingToolbarLayoutState.INTERNEDIATE;
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    private void initIntent() {
        // Defaults to false, and then initData loads live data instead.
        isPreView = getIntent().getBooleanExtra("fundingpre_type", false);
        if (isPreView) {
            String preUrl = getIntent().getStringExtra("funding_pre_pic");
            String preTitle = getIntent().getStringExtra("funding_pre_title");
            String preMoney = getIntent().getStringExtra("funding_pre_money");
            String preDays = getIntent().getStringExtra("funding_pre_days");
            String preIntroduc = getIntent().getStringExtra("funding_pre_introduc");
            // With no server record yet, the sponsor avatar and name come from the current user's
            // saved preferences.
            Glide.with(getApplicationContext()).load(SharedPreferencesUtil.getString(getApplicationContext(), "default_avatar", "")).into(smallCrowdHomeSponsorHeadIcon);
            smallCrowdHomeSponsorName.setText(SharedPreferencesUtil.getString(getApplicationContext(), "defaultname", ""));
            Glide.with(getApplicationContext()).load(preUrl).into(samllCrowdHomePic);
            // isPreView is always true inside this branch, so the state reads wait_release,
            // collect and share turn unclickable, and the support count shows the zore string.
            smallCrowdState.setText(isPreView ? getString(R.string.wait_release) : "");
            crowdCollect.setClickable(!isPreView);
            crowdShare.setClickable(!isPreView);
            smallCrowdTitle.setText(preTitle);
            crowdBackTitle.setText(preTitle);
            // preMoney must hold numeric text; a null or non-numeric extra makes
            // Double.parseDouble throw during onCreate.
            targetMoney.setText(TextFormat.formatMoney(Double.parseDouble(preMoney)));
            targetOverplusDay.setText(preDays);
            targetSupport.setText(isPreView ? getString(R.string.zore) : "");
            introduction = preIntroduc;
            initFragment();
        }
    }

    /**
     * Does nothing in preview mode. Each successful load ends by calling initFragment, so a reload
     * refreshes the existing tab adapter.
     */
    private void initData() {
        if (!isPreView) {
            new BaseRequest(Url.CROWD_FOUNDING_DISCOVER, getParams_2()).post(new ResponseInterface() {
                @Override
                public void onResponseSuccess(String response, int count) {
                    // fastjson parses the body; a null result skips every view update and
                    // initFragment.
                    crowdDataModule = JSON.parseObject(response, CrowdDataModule.class);
                    if (crowdDataModule != null) {
                        Glide.with(getApplicationContext()).load(crowdDataModule.getPic()).into(samllCrowdHomePic);
                        Glide.with(getApplicationContext()).load(crowdDataModule.getUserPic()).into(smallCrowdHomeSponsorHeadIcon);
                        smallCrowdHomeSponsorName.setText(crowdDataModule.getUserName());
                        // iscollect equal to 1 shows the pressed favourite icon; any other value
                        // shows the normal one.
                        crowdCollect.setImageResource(crowdDataModule.getIscollect() == 1 ? R.mipmap.ic_collection_pressed : R.mipmap.ic_collection_normal);
                        // Statuses -2 to 4 each map to one label; any other value leaves the
                        // previous state text in place.
                        int status = crowdDataModule.getStatus();
                        if (status == -2) {
                            smallCrowdState.setText(getString(R.string.already_del));
                        } else if (status == -1) {
                            smallCrowdState.setText(getString(R.string.wait_release));
                        } else if (status == 0) {
                            smallCrowdState.setText(getString(R.string.audit));
                        } else if (status == 1) {
                            smallCrowdState.setText(getString(R.string.crowding));
                        } else if (status == 2) {
                            smallCrowdState.setText(getString(R.string.crowd_success));
                        } else if (status == 3) {
                            smallCrowdState.setText(getString(R.string.crowd_failed));
                        } else if (status == 4) {
                            smallCrowdState.setText(getString(R.string.audit_failed));
                        }

                        smallCrowdTitle.setText(crowdDataModule.getName());
                        samllCrowdHomeCrowdmoney.setText(TextFormat.formatMoney(crowdDataModule.getMoney()));
                        // Example: a percentage of 45 shows as "45" followed by the percent_symbol
                        // string and sets the bar to 45.
                        smallCrowdPreogressPercent.setText(crowdDataModule.getPercentage() + getString(R.string.percent_symbol));
                        smallCrowdHomeProgress.setProgress(crowdDataModule.getPercentage());
                        // The rmb format string wraps the formatted target amount.
                        targetMoney.setText(getString(R.string.rmb, TextFormat.formatMoney(crowdDataModule.getAimMoney())));
                        targetOverplusDay.setText(String.valueOf(crowdDataModule.getCfDate()));
                        targetSupport.setText(String.valueOf(crowdDataModule.getSupportNum()));
                        gearses = crowdDataModule.getGearses();
                        if (records == null) {
                            records = new ArrayList<>();
                        }
                        records = crowdDataModule.getRecords();
                        introduction = crowdDataModule.getIntroduction();
                        // Any status other than 1 greys out the support button and makes it
                        // unclickable.
                        if (crowdDataModule.getStatus() != 1) {
                            crowdSuppoert.setClickable(false);
                            crowdSuppoert.setBackgroundResource(R.color.graytextcolor);
                        }
                        initFragment();
                    }
                }

                @Override
                public void onResponseFail(boolean success, String errorInf) {
                    // On failure only a toast appears, and the views keep what they showed before.
                    ToastUtils.show(errorInf);
                }
            });
        }
    }

    /**
     * Only the first call adds the two fragments, creates the adapter and links the tabs to the
     * pager. A later call only notifies the adapter.
     */
    private void initFragment() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            return;
        }
        // Pages are indexed in the order they are added: 0 is the detail page, 1 is the support
        // history; the tab titles come from crowdfundingTitle.
        fragments.add(new SmallCrowdDetailFragment());
        fragments.add(new SmallCrowdSupportHistoryFragment());
        if (mAdapter == null) {
            mAdapter = new FindPagerAdapter(getSupportFragmentManager(), fragments, crowdfundingTitle);
            samllCrowdHomePager.setAdapter(mAdapter);
            samllCrowdHomeTabs.setViewPager(samllCrowdHomePager);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        int height = scrollShowView.getHeight();
        LogUtil.e("height>" + height);
        // The listener is added only on the first call, so one page change runs this logic once.
        samllCrowdHomePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtil.e("offset>" + positionOffset + " pixels>" + positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Runs only when AnimationUtil.isAppear is false: it shows scrollShowView, resets
                // both fragments' static distance to 0 and flips their static isUp and visible
                // flags, state shared by every instance of those classes.
                if (!AnimationUtil.isAppear) {
                    AnimationUtil.appearAnim(CrowdFundingBrowseActivity.this, scrollShowView);
                    SmallCrowdDetailFragment.distance = 0;
                    SmallCrowdDetailFragment.isUp = !SmallCrowdDetailFragment.isUp;
                    SmallCrowdSupportHistoryFragment.distance = 0;
                    SmallCrowdSupportHistoryFragment.visible = SmallCrowdSupportHistoryFragment.visible ? false : true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The app bar phases that drive the toolbar fade in initView.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    public String getIntroduc() {
        return introduction;
    }

    public List<CrowdDataModule.RecordsBean> getRecords() {
        return records;
    }

    /**
     * Builds the JSON request body for the detail load. Example: crowdId 12 yields a JSON object
     * with "id" 12 and "token" set to the saved "enterkey" value, or "" when none is saved; key
     * order follows HashMap iteration.
     */
    public String getParams_2() {
        if (params == null)
            params = new HashMap<>();
        params.put("id", crowdId);
        params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        return new Gson().toJson(params);
    }

    @OnClick({R.id.crowd_share, R.id.crowd_collect, R.id.crowd_suppoert, R.id.small_crowd_title_area, R.id.small_crowd_home_back_iv, R.id.small_crowd_back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.crowd_collect:
                // A local map, separate from the params field, so a favourite request leaves the
                // detail body untouched.
                HashMap<String, Object> params = new HashMap<>();
                params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
                params.put("id", crowdId);
                new BaseRequest(Url.CROWD_FUNDING_COLLECT, new Gson().toJson(params)).post(new ResponseInterface() {
                    @Override
                    public void onResponseSuccess(String response, int count) {
                        // Only a response equal to this exact text switches to the normal icon;
                        // any other success text shows the pressed icon, and the response is then
                        // shown as a toast.
                        if ("取消收藏".equals(response))
                            crowdCollect.setImageResource(R.mipmap.ic_collection_normal);
                        else
                            crowdCollect.setImageResource(R.mipmap.ic_collection_pressed);
                        CommonUtils.setScalse(crowdCollect);
                        ToastUtils.show(response);
                    }

                    @Override
                    public void onResponseFail(boolean success, String errorInf) {
                        ToastUtils.show(errorInf);
                    }
                });
                break;
            case R.id.crowd_share:
                // Share needs loaded data for the title, so it does nothing in preview or before
                // the first successful load.
                if (crowdDataModule == null)
                    break;
                String crowdshareurl="http://www.share-host.example/app/share/cfDetail/"+crowdId;
                // The share URL is built from crowdId, the title is the project name, and meeting
                // type 3 is passed to the dialog.
                ShareDialog shareDialog=new ShareDialog(this).setShareTitle(crowdDataModule.getName()).setMeetingType(3).setShareUrl(crowdshareurl).build();
                shareDialog.show();
                break;
            case R.id.crowd_suppoert:
                // Opens the support screen only for live, loaded data; the gear list is passed as
                // Serializable under CROWD_SUPPORT_DATA, with the project name under CROWD_NAME.
                if (!isPreView && crowdDataModule != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(CROWD_SUPPORT_DATA, (Serializable) gearses);
                    bundle.putString(CROWD_NAME, crowdDataModule.getName());
                    startActivity(new Intent(getApplicationContext(), CrowdFundingSupportActivity.class)
                            .putExtras(bundle));
                }
                break;
            // All three back areas close the screen.
            case R.id.small_crowd_back_iv:
            case R.id.small_crowd_home_back_iv:
            case R.id.small_crowd_title_area:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * EventBus calls this on the main thread for each posted Message; either of the two obj texts
     * re-runs initData, which does nothing in preview mode.
     */
    public void onEventMainThread(Message msg) {
        if (msg.obj == "crowd_finish") {
            initData();
        } else if (TextUtils.equals((CharSequence) msg.obj, "crowdfunding_finish_detail")) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate, so the bus drops this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
