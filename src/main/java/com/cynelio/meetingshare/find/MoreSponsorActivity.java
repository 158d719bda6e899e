/*
 * Lists sponsors that match a keyword from the launching intent, fetched in one request and shown
 * in a RecyclerView. checkIntent stores the keyword in keyStr, and getSponsorData sends it
 * together with the saved token, page 1 and a page size of 100. When the adapter's attention
 * callback fires, a login dialog opens. A login, or a phone binding finished afterwards, runs the
 * same search again and rebuilds the list. The register choice in that dialog opens the
 * verification-code screen instead.
 */
package com.cynelio.meetingshare.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.find.adapter.SearchSponsorAdapter;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.login.GetLoginVerifyCodeActivity;
import com.cynelio.meetingshare.model.SearchSponsorModel;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.widget.dialog.BindPhoneNumberDialog;
import com.cynelio.meetingshare.widget.dialog.LoadingDataDialog;
import com.cynelio.meetingshare.widget.dialog.LoginDialog;
import com.cynelio.meetingshare.wxapi.WeChatLoginHelper;

import java.util.HashMap;
import java.util.List;

public class MoreSponsorActivity extends BaseActivity {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    private String keyStr; // 搜索关键字
    private LoginDialog loginDialog;
    private WeChatLoginHelper weChatLogin;
    private LoadingDataDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_more_sponsor);
        ButterKnife.bind(this);
        initView();
        // The search sends whatever keyStr holds, and only checkIntent sets it.
        getSponsorData();
        weChatLogin = new WeChatLoginHelper(this);
    }

    private void initView() {
        setTitle(getString(R.string.sponsor));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The token comes from the saved "enterkey" preference, or is empty if none is stored, and
     * paging asks for the first 100 results only, so any further matches are not shown.
     */
    private void getSponsorData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token",
                SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        map.put("content", keyStr);
        map.put("currentpage", "1");
        map.put("pagesize", "100");

        String json = new Gson().toJson(map);

        BaseRequest baseRequest = new BaseRequest(Url.SEARCH_SPONSOR, json);
        baseRequest.post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String json, int siteCode) {
                // A null body, or an empty array below, leaves the list without an adapter, so the
                // screen stays blank.
                if (json != null) {
                    // The body is parsed directly as an array of ResultBean and not as a wrapping
                    // SearchSponsorModel.
                    List<SearchSponsorModel.ResultBean> resultBeanList = JSON.parseArray(json,
                            SearchSponsorModel.ResultBean.class);
                    if (resultBeanList.size() > 0) {
                        SearchSponsorAdapter searchSponsorAdapter = new SearchSponsorAdapter(MoreSponsorActivity.this,
                                resultBeanList);
                        // Each attention tap in the adapter opens a new login dialog.
                        searchSponsorAdapter.setAttetionClick(() -> {
                            initLoginDialog();
                        });
                        // A new adapter replaces any earlier one, so a repeat search after login
                        // redraws the whole list.
                        recyclerView.setAdapter(searchSponsorAdapter);
                    }
                }
            }

            @Override
            public void onResponseFail(boolean isSuccess, String response) {
                // Failures are only logged, and the list keeps whatever it showed before.
                Log.e("getSponsorData", response);
            }
        });
    }

    private void initLoginDialog() {
        new LoginDialog(this, new LoginDialog.OnLoginCallBack() {
            @Override
            public void login(boolean isBinding) {
                // When isBinding is true, the search runs again at once; otherwise a phone-binding
                // dialog opens first, and the search runs again only from that dialog's callback.
                if (isBinding) {
                    getSponsorData();
                } else {
                    BindPhoneNumberDialog dialog = new BindPhoneNumberDialog(MoreSponsorActivity.this,
                            R.style.AddressStyle, () -> {
                        getSponsorData();

                    });
                    dialog.show();
                }
            }

            @Override
            public void onClick(LoginDialog.LoginType type) {
                // Only the register choice is handled, and every other type is ignored.
                switch (type) {
                    case TYPE_REGISTER:
                        startActivity(new Intent(MoreSponsorActivity.this, GetLoginVerifyCodeActivity.class));
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        keyStr = intent.getExtras().getString("key_str");
        // Only an empty keyword is rejected, so a null from an absent "key_str" extra passes.
        if ("".equals(keyStr)) {
            return false;
        }
        return true;
    }
}
