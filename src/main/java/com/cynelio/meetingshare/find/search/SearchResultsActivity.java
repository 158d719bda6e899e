/*
 * Shows the results of a keyword search as two short lists, meetings and sponsors, and fetches
 * each with its own POST request. The keyword comes from the "key_str" intent extra read in
 * checkIntent. A new search from the edit box replaces it and reruns both requests. Each response
 * callback fills its list with at most three rows, toggles its "more" label and its section, and
 * shows the default area only when the other section is not visible. The "more" labels open the
 * full lists with the same keyword. A sponsor row's attention click opens a login dialog that
 * refetches sponsors once login or phone binding finishes.
 */
package com.cynelio.meetingshare.find.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.find.MoreSponsorActivity;
import com.cynelio.meetingshare.find.adapter.SearchMeetingAdapter;
import com.cynelio.meetingshare.find.adapter.SearchSponsorAdapter;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.login.GetLoginVerifyCodeActivity;
import com.cynelio.meetingshare.model.SearchMeetingModel;
import com.cynelio.meetingshare.model.SearchSponsorModel;
import com.cynelio.meetingshare.utils.KeyBoardUtil;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.widget.dialog.BindPhoneNumberDialog;
import com.cynelio.meetingshare.widget.dialog.LoadingDataDialog;
import com.cynelio.meetingshare.widget.dialog.LoginDialog;
import com.cynelio.meetingshare.wxapi.WeChatLoginHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果
 */

public class SearchResultsActivity extends BaseActivity {
    @Bind(R.id.searchdata_keyword_two)
    EditText searchdataKeyword;
    @Bind(R.id.meeting_recyclerView)
    RecyclerView meetingRecyclerView;
    @Bind(R.id.sponsor_recyclerView)
    RecyclerView sponsorRecyclerView;
    @Bind(R.id.more_meeting_tv)
    TextView moreMeetingTv;
    @Bind(R.id.meeting_layout)
    LinearLayout meetingLayout;
    @Bind(R.id.more_sponsor_tv)
    TextView moreSponsorTv;
    @Bind(R.id.sponsor_layout)
    LinearLayout sponsorLayout;
    @Bind(R.id.search_data_default_area)
    RelativeLayout searchDataDefaultArea;
    /**
     * This keyword is used by both requests and by the "more" screens; the intent sets it, and
     * each search action replaces it.
     */
    private String keyStr;
    /**
     * These rows are handed to the adapters; every response clears and refills its list before a
     * new adapter is set on the RecyclerView.
     */
    private List<SearchMeetingModel.ResultBean> actionDatas;
    private List<SearchSponsorModel.ResultBean> sponsorDatas;
    private String main_city;
    private LoginDialog loginDialog;
    private WeChatLoginHelper weChatLogin;
    private LoadingDataDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_search_data);
        baseLine.setVisibility(View.GONE);
        getBaseActionBar().setVisibility(View.GONE);
        // Binding must come before initView and initData, because both use the bound views right
        // away.
        ButterKnife.bind(this);
        initView();
        initData();
        searchdataKeyword.setText(keyStr);
        searchdataKeyword.setSelection(keyStr.length());//将光标移至文字末尾
        weChatLogin = new WeChatLoginHelper(this);
    }

    private void initView() {
        KeyBoardUtil.closeKeybord(searchdataKeyword,this);
        meetingRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        sponsorRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only the keyboard's search action runs a new search, and returning true consumes it; any
        // other action returns false and is left to the default handling.
        searchdataKeyword.setOnEditorActionListener((v, actionId, event) -> {
            boolean send = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The trimmed text becomes keyStr, so a later "more" screen also gets the new
                // keyword.
                keyStr = searchdataKeyword.getText().toString().trim();
                getMeetingData();
                getSponsorData();
                send = true;
            }
            return send;
        });
    }

    private void initData() {
        // The lists are created before the first requests, because both response callbacks call
        // clear and add on them.
        actionDatas = new ArrayList<>();
        sponsorDatas = new ArrayList<>();
        getMeetingData();
        getSponsorData();
    }

    @OnClick({R.id.searchdata_cancel, R.id.more_meeting_tv, R.id.more_sponsor_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.searchdata_cancel:
                finish();
                break;
            case R.id.more_meeting_tv://查看更多活动
                // "key_str" is the same extra that checkIntent reads, so the next screen receives
                // the current keyword.
                startActivity(new Intent(this, MoreMeetingActivity.class).putExtra("key_str", keyStr));
                break;
            case R.id.more_sponsor_tv://查看更多发起人
                startActivity(new Intent(this, MoreSponsorActivity.class).putExtra("key_str", keyStr));
                break;
        }
    }
    /**
     * 获取对应的活动
     */
    private void getMeetingData() {
        if (actionDatas != null) {
            actionDatas.clear();
        }
        if (sponsorDatas != null) {
            sponsorDatas.clear();
        }
        Map<String, Object> parms = new HashMap<>();
        // The token is the stored "enterkey" value, or an empty string when none is saved; the
        // search is sent either way.
        parms.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        parms.put("content", keyStr);
        parms.put("currentpage", 1);
        // Four rows are requested but at most three are shown, and a fourth row is what makes the
        // "more" label appear.
        parms.put("pagesize", 4);
        BaseRequest baseRequest = new BaseRequest(Url.SEARCH_MEETING, new Gson().toJson(parms));
        baseRequest.post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String result, int requestId) {
                // A null result leaves every view as it was.
                if (result != null) {
                    List<SearchMeetingModel.ResultBean> data = JSON.parseArray(result, SearchMeetingModel.ResultBean.class);
                    if (data != null && data.size() > 0) {
                        searchDataDefaultArea.setVisibility(View.GONE);
                        meetingLayout.setVisibility(View.VISIBLE);
                        if (data.size() <= 3) {
                            moreMeetingTv.setVisibility(View.GONE);
                        } else {
                            moreMeetingTv.setVisibility(View.VISIBLE);
                        }
                        actionDatas.clear();
                        // For example, with 4 rows the label is visible and the loop runs i = 0,
                        // 1, 2, adding three rows and leaving out the last; with 2 rows the label
                        // is hidden and both rows are added.
                        if (data.size() >3){//超过三条，就显示三条数据
                            for (int i=0;i<data.size()-1;i++){
                                actionDatas.add(data.get(i));
                            }
                        }
                            else
                            {
                            actionDatas.addAll(data);
                        }
                        // A new adapter is built on each response instead of notifying the old
                        // one.
                        SearchMeetingAdapter adapter=new SearchMeetingAdapter(SearchResultsActivity.this,actionDatas);
                        meetingRecyclerView.setAdapter(adapter);
                    } else {
                        meetingLayout.setVisibility(View.GONE);
                        // An empty meeting result shows the default area only when no sponsors
                        // are shown.
                        searchDataDefaultArea.setVisibility(sponsorLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    }
                }
            }

            @Override
            public void onResponseFail(boolean result, String msg) {
                // The null check covers a failure that arrives after the bound view fields have
                // been set to null, which the binder's unbind does.
                if (meetingLayout != null) {
                    meetingLayout.setVisibility(View.GONE);
                }
            }
        });
    }
        /**
         * 获取发起人
         */
        private void getSponsorData () {
            // Only the sponsor list is cleared here; the meeting list is left as it is.
            if (sponsorDatas != null) {
                sponsorDatas.clear();
            }
            Map<String, Object> parms = new HashMap<>();
            parms.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
            parms.put("content", keyStr);
            parms.put("currentpage", 1);
            parms.put("pagesize", 4);
            // The paging matches the meeting search: page 1 of 4 rows, of which at most 3 are
            // shown.
            BaseRequest baseRequest = new BaseRequest(Url.SEARCH_SPONSOR, new Gson().toJson(parms));//发起人
            baseRequest.post(new ResponseInterface() {
                @Override
                public void onResponseSuccess(String result, int requestId) {
                    if (result != null) {
                        List<SearchSponsorModel.ResultBean> data = JSON.parseArray(result, SearchSponsorModel.ResultBean.class);
                        if (data != null && data.size() > 0) {
                            searchDataDefaultArea.setVisibility(View.GONE);
                            sponsorLayout.setVisibility(View.VISIBLE);
                            if (data.size() <= 3) {
                                moreSponsorTv.setVisibility(View.GONE);
                            } else {
                                moreSponsorTv.setVisibility(View.VISIBLE);
                            }//查看全部
                            sponsorDatas.clear();
                            // Trimming works as for meetings: 4 rows keep indexes 0 to 2, and 3 or
                            // fewer rows are all added.
                            if (data.size() > 3) {
                                for (int i = 0; i < data.size() - 1; i++) {
                                    sponsorDatas.add(data.get(i));
                                }
                            } else {
                                sponsorDatas.addAll(data);
                            }
                            SearchSponsorAdapter search = new SearchSponsorAdapter(SearchResultsActivity.this, sponsorDatas);
                            // An attention click inside the adapter opens the login dialog; after
                            // login the rows are rebuilt from a fresh request.
                            search.setAttetionClick(() -> initLoginDialog());
                            sponsorRecyclerView.setAdapter(search);
                        } else {
                            // This mirrors the meeting rule: the default area stays hidden while
                            // the meeting section is visible.
                            searchDataDefaultArea.setVisibility(meetingLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                            sponsorLayout.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onResponseFail(boolean result, String msg) {
                    // This null check guards against cleared view fields, as the meeting failure
                    // handler does.
                    if (sponsorLayout != null) {
                        sponsorLayout.setVisibility(View.GONE);
                    }
                }
            });
        }

    /**
     * A login with a phone already bound refetches sponsors right away; otherwise the bind-phone
     * dialog opens first and refetches when its callback runs.
     */
    private void initLoginDialog() {
        new LoginDialog(this, new LoginDialog.OnLoginCallBack() {
            @Override
            public void login(boolean isBindPhone) {
                if (isBindPhone) {
                    getSponsorData();
                } else {
                    BindPhoneNumberDialog dialog = new BindPhoneNumberDialog(SearchResultsActivity.this, R.style.AddressStyle, () -> {
                        getSponsorData();
                    });
                    dialog.show();
                }

            }

            @Override
            public void onClick(LoginDialog.LoginType type) {
                // Only the register choice is handled here, and it opens the verification-code
                // screen; other login types do nothing.
                switch (type) {
                    case TYPE_REGISTER:
                        startActivity(new Intent(SearchResultsActivity.this, GetLoginVerifyCodeActivity.class));
                        break;
                }
            }
        }).show();
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        keyStr = intent.getStringExtra("key_str");
        return true;
    }

}
