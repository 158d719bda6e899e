/*
 * Shows a wallet's income and expenditure records on two ViewPager pages under a sliding tab bar,
 * and filters each page by order type from a dropdown popup. onCreate binds the views, builds both
 * pages and their lists, then fetches the income page. The fields status and type hold the current
 * query: selecting a page sets status and resets type, and a popup item sets type. Each change
 * calls getAccountDetail, which posts one request and puts a new adapter on the page that matches
 * the status at send time. popupWindow is shared by onClick, showPopup, hidePopup, onBackPressed
 * and onDestroy.
 */
package com.cynelio.meetingshare.my.wallet.accountdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.AccountModel;
import com.cynelio.meetingshare.my.wallet.AccountTabAdapter;
import com.cynelio.baselib.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类说明：账户详情
 */
public class AccountDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The bound fields are filled by the generated binder in onCreate and cleared by
     * ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.back_button)
    ImageView backButton;
    @Bind(R.id.filter_button)
    TextView filterButton;

    @Bind(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @Bind(R.id.tab_viewpager)
    ViewPager mViewPager;

    @Bind(R.id.account_detail_default_area)
    RelativeLayout accountDetailDefaultArea;
    /**
     * initTabLayout fills flagList and views in step, so index 0 is the income page and index 1
     * the expenditure page in both lists.
     */
    private List<String> flagList = new ArrayList<>();
    private List<View> views = new ArrayList<>();
    /**
     * The order of these titles fixes the page indexes that initTabLayout and onPageSelected rely
     * on: 0 for income, 1 for expenditure.
     */
    private String[] flags = {"收入", "支出"};
    private AccountTabAdapter tabAdapter;
    /**
     * popupWindow is null before the first popup and after hidePopup, but can be non-null and
     * already dismissed after an outside touch or a back press.
     */
    public PopupWindow popupWindow;
    private RecyclerView incomeRecyclerView;
    private RecyclerView expenditureRecyclerView;

    private int status = 2;//1代表支出，2代表收入
    /**
     * type is sent only when above 0; the expenditure popup can also set 5 and 6.
     */
    private int type = 0; //0代表全部，1抢位订单，2悬赏订单 3、充值4、提现

    private List<AccountModel.DataBean> incomeDatas;   //收入数据
    private List<AccountModel.DataBean> expandDatas;    //支出数据
    /**
     * Each response replaces this with a new adapter, so it holds the latest one whichever page it
     * went to.
     */
    private AccountDetailsAdapter inDetailsAdapter;
    /**
     * isExpend is true while page 1 is selected and decides which popup layout showPopup inflates.
     */
    private boolean isExpend;

    /**
     * setContentView must come before ButterKnife.bind, which looks views up in the content, and
     * initView must come before getAccountDetail because the response uses the lists and
     * tabAdapter that initTabLayout creates.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_account_details);
        ButterKnife.bind(this);
        initView();
        initData();
        getAccountDetail();
    }

    /**
     * The request sends the token stored under "enterkey" (an empty string when absent), page 1
     * with Integer.MAX_VALUE as the page size so every record comes back at once, and the current
     * status. The map is serialized with Gson, and the reply is parsed with fastjson.
     */
    private void getAccountDetail() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        params.put("currentpage", 1);
        params.put("pagesize", Integer.MAX_VALUE);
        params.put("status", status);
        // Example: a request sent on the income page carries 2; if the user swipes to expenditure
        // before the reply, the rows still land on incomeRecyclerView.
        final int requestStatus = status;
        // type 0 means all types, so no type key is sent at all.
        if (type > 0) {
            params.put("type", type);
        }
        new BaseRequest(Url.INCOME_DETAIL_ALL, new Gson().toJson(params)).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String result, int size) {
                List<AccountModel.DataBean> datas = JSON.parseArray(result, AccountModel.DataBean.class);
                if (datas != null && datas.size() > 0) {
                    // The adapter is built with the status in effect when the request was sent,
                    // so the rows stay on the page that asked for them.
                    inDetailsAdapter = new AccountDetailsAdapter(AccountDetailsActivity.this, datas, requestStatus);
                    if (requestStatus == 2) {
                        incomeRecyclerView.setVisibility(View.VISIBLE);
                        incomeRecyclerView.setAdapter(inDetailsAdapter);
                    } else {
                        expenditureRecyclerView.setVisibility(View.VISIBLE);
                        expenditureRecyclerView.setAdapter(inDetailsAdapter);
                    }
                    tabAdapter.notifyDataSetChanged();
                } else if (datas != null && datas.size() == 0) {
                    datas.clear();
                    inDetailsAdapter = new AccountDetailsAdapter(AccountDetailsActivity.this, datas, requestStatus);
                    if (requestStatus == 2) {
                        incomeRecyclerView.setVisibility(View.VISIBLE);
                        incomeRecyclerView.setAdapter(inDetailsAdapter);
                    } else {
                        expenditureRecyclerView.setVisibility(View.VISIBLE);
                        expenditureRecyclerView.setAdapter(inDetailsAdapter);
                    }
                    tabAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponseFail(boolean flag, String msg) {
                // On failure the page is emptied and the server's msg is shown as a toast;
                // visibility is left as it was.
                inDetailsAdapter = new AccountDetailsAdapter(AccountDetailsActivity.this, new ArrayList<AccountModel.DataBean>(), requestStatus);
                if (requestStatus == 2) {
                    incomeRecyclerView.setAdapter(inDetailsAdapter);
                } else {
                    expenditureRecyclerView.setAdapter(inDetailsAdapter);
                }
                Toast.makeText(AccountDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView() {
        // actionBar and baseLine are inherited from BaseActivity and are hidden because this
        // layout has its own back and filter buttons.
        actionBar.setVisibility(View.GONE);
        baseLine.setVisibility(View.GONE);
        initTabLayout();
    }

    private void initData() {
        incomeDatas = new ArrayList<>();
        expandDatas = new ArrayList<>();
    }

    /**
     * This listener serves both the two bound buttons and the popup items, because showPopup
     * registers this activity on each item. A popup item sets type, refetches with the current
     * status and closes the popup: income items map all 0, sign up 1, reward 2, recharge 3;
     * expenditure items map all 0, sign order 1, message order 6, reward 2, withdraw 4, refund 5.
     */
    @Override
    @OnClick({R.id.back_button, R.id.filter_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                // A showing popup is closed before finish so it does not outlive the screen.
                if (popupWindow != null && popupWindow.isShowing()) {
                    hidePopup();
                }
                finish();
                break;
            case R.id.filter_button:
                if (popupWindow != null && popupWindow.isShowing()) {
                    hidePopup();
                } else {
                    showPopup();
                }
                break;

            case R.id.income_all_tv:
                type = 0;
                getAccountDetail();
                hidePopup();
                break;
            case R.id.sign_up_tv:   //抢位
                type = 1;
                getAccountDetail();
                hidePopup();
                break;
            case R.id.reward_tv:    //悬赏
                type = 2;
                getAccountDetail();
                hidePopup();
                break;
            case R.id.recharge_tv:  //充值
                type = 3;
                getAccountDetail();
                hidePopup();
                break;

            case R.id.expan_all:
                type = 0;
                getAccountDetail();
                hidePopup();
                break;
            case R.id.expan_sign_order:
                type = 1;
                getAccountDetail();
                hidePopup();
                break;
            case R.id.expan_message_order:
                type = 6;
                getAccountDetail();
                hidePopup();
                break;
            case R.id.expan_reward:
                type = 2;
                getAccountDetail();
                hidePopup();
                break;
            case R.id.expan_withdraw:
                type = 4;
                getAccountDetail();
                hidePopup();
                break;
            case R.id.expan_refund:
                type = 5;
                getAccountDetail();
                hidePopup();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化tablayout组件
     */
    private void initTabLayout() {
        // One page view is inflated per title, with no parent, so the pager adapter can attach it
        // later.
        LayoutInflater mInflater = LayoutInflater.from(this);
        for (String flag : flags) {
            flagList.add(flag);
            views.add(mInflater.inflate(R.layout.view_account_details, null));
        }
        tabAdapter = new AccountTabAdapter(this, views, flagList);
        mViewPager.setAdapter(tabAdapter);
        mTabLayout.setViewPager(mViewPager);
        // Both pages use the same layout, so the same id is looked up inside each page's own view
        // to get two separate lists.
        incomeRecyclerView = (RecyclerView) views.get(0).findViewById(R.id.account_detail_recyclerView);
        incomeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        expenditureRecyclerView = (RecyclerView) views.get(1).findViewById(R.id.account_detail_recyclerView);
        expenditureRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                if (position == 0) {
                    isExpend = false;
                    status = 2;//收入
                } else {
                    isExpend = true;
                    status = 1;
                }
                // The type filter is reset when switching pages, so a value that only the other
                // popup offers is never sent with the new status.
                type = 0;
                getAccountDetail();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Creates and shows the filter popup for the current page, or closes it if one is showing.
     * The popup is built again each time, so its layout always matches the page that is selected
     * when it opens.
     */
    public void showPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            hidePopup();
        } else {
            View view = null;
            // The popup layout depends on the selected page: the income filter for page 0, the
            // expenditure filter for page 1.
            if (! isExpend) {
                view = View.inflate(this, R.layout.popup_account_filter, null);
                TextView incomeAllView = (TextView) view.findViewById(R.id.income_all_tv);
                incomeAllView.setOnClickListener(this);
                TextView incomeSignUpView = (TextView) view.findViewById(R.id.sign_up_tv);
                incomeSignUpView.setOnClickListener(this);
                TextView rechargeView = (TextView) view.findViewById(R.id.recharge_tv);
                rechargeView.setOnClickListener(this);
                TextView rewardView = (TextView) view.findViewById(R.id.reward_tv);
                rewardView.setOnClickListener(this);
            } else {
                view = View.inflate(this, R.layout.popup_account_income_filter, null);
                TextView expanAllView = (TextView) view.findViewById(R.id.expan_all);
                expanAllView.setOnClickListener(this);
                TextView expanSignOrderView = (TextView) view.findViewById(R.id.expan_sign_order);
                expanSignOrderView.setOnClickListener(this);
                TextView expanMessageOrderView = (TextView) view.findViewById(R.id.expan_message_order);
                expanMessageOrderView.setOnClickListener(this);
                TextView expanRewardView = (TextView) view.findViewById(R.id.expan_reward);
                expanRewardView.setOnClickListener(this);
                TextView expanWithdrawView = (TextView) view.findViewById(R.id.expan_withdraw);
                expanWithdrawView.setOnClickListener(this);
                TextView expanRefundView = (TextView) view.findViewById(R.id.expan_refund);
                expanRefundView.setOnClickListener(this);
            }
            // The popup wraps its content and is shown below the filter button.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Touches outside dismiss the popup, but popupWindow keeps its reference. The next
            // press of the filter button sees it is not showing and builds a new one.
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(filterButton);
        }
    }

    /**
     * Does nothing when popupWindow is null, so onClick, onBackPressed and onDestroy can call it
     * without checking first. Setting the field to null lets later isShowing checks see that there
     * is no popup.
     */
    private void hidePopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void onBackPressed() {
        // This path dismisses the popup but keeps popupWindow set; showPopup replaces it since it
        // is no longer showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // super.onBackPressed finishes the screen; hidePopup then drops any popup reference
            // that was already dismissed.
            super.onBackPressed();
            hidePopup();
        }
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Every starting intent is accepted without reading any extras.
        return true;
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before the activity goes, and the bound fields are cleared only
        // after super.onDestroy.
        hidePopup();
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
