/*
 * Shows the meetings that match a search keyword passed in the launching intent. checkIntent reads
 * the keyword from the "key_str" extra. onCreate sets the layout, binds the list and gives it a
 * vertical layout, then getMeetingData posts the keyword to the search endpoint. When the reply
 * parses to a non-empty list, that list becomes the adapter's data; otherwise the list stays
 * empty.
 */
package com.cynelio.meetingshare.find.search;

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
import com.cynelio.meetingshare.find.adapter.SearchMeetingAdapter;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.SearchMeetingModel;
import com.cynelio.baselib.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更多会议
 */

public class MoreMeetingActivity extends BaseActivity {


    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    String keyStr;//搜索关键字


    @Override
    protected void onCreate(Bundle savedInstanceState, boolean isRemoteKill) {
        super.onCreate(savedInstanceState, isRemoteKill);
        setContentView(R.layout.activity_more_meeting);
        ButterKnife.bind(this);

        //加载控件
        initView();

        // Runs after initView so the layout manager is in place before a reply sets the adapter.
        getMeetingData();

    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        Bundle bundle = intent.getExtras();
        keyStr = bundle.getString("key_str");
        // An empty keyword makes this return false; any other value, null included, returns true.
        return !"".equals(keyStr);
    }

    /**
     * 加载控件
     */
    private void initView() {

        //标题
        setTitle(getString(R.string.more_event));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));


    }

    /**
     * 获取会议数据
     */
    private void getMeetingData() {

        //请求参数
        Map<String, Object> mapParam = new HashMap<>();
        // The token is read from preferences under "enterkey", falling back to an empty string
        // when none is stored.
        mapParam.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        mapParam.put("content", keyStr);
        // Asks for the first page with up to 100 results, and no later page is requested here.
        mapParam.put("currentpage", "1");
        mapParam.put("pagesize", "100");
        String json = new Gson().toJson(mapParam);

        //post请求
        new BaseRequest(Url.SEARCH_MEETING, json)
                .post(new ResponseInterface() {
                    @Override
                    public void onResponseSuccess(String result, int code) {

                        if (result != null) {

                            //将服务器请求的数据进行json解析
                            List<SearchMeetingModel.ResultBean> meeting = JSON.parseArray(result, SearchMeetingModel.ResultBean.class);
                            // An empty result list leaves the adapter unset, so nothing is shown.
                            if (meeting.size() > 0) {
                                SearchMeetingAdapter hadapter = new SearchMeetingAdapter(MoreMeetingActivity.this, meeting);
                                recyclerView.setAdapter(hadapter);
                            }
                        }

                    }

                    @Override
                    public void onResponseFail(boolean isTokenError, String errorMsg) {

                        // Failures are only logged, and the screen stays empty.
                        Log.e("getMeetingData", errorMsg);
                    }
                });

    }

}
