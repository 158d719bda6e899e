/*
 * Builds the JSON query for a paged list of activities filtered by city and position. onCreate
 * reads the saved city and the application's current location and subscribes to EventBus, and
 * onDestroy unsubscribes. Each getParams call refills one reused map with the type from the
 * hosting SkipPanelActivity, status 0, the page values, the city and, when a location exists,
 * latitude and longitude. A SelectCityEvent replaces the city and calls getData to reload the
 * list.
 */
package com.cynelio.meetingshare.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.cynelio.meetingshare.base.PenglaiApplication;
import com.cynelio.meetingshare.event.SelectCityEvent;
import com.cynelio.meetingshare.skippanel.SkipPanelActivity;
import com.cynelio.meetingshare.skippanel.base.SkipFragmentBase;
import com.cynelio.meetingshare.utils.SharedPreferencesUtils;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 首页分栏活动列表
 */
public class NearFragment extends SkipFragmentBase {

    private BDLocation location;
    private String selectCityName;
    private HashMap<String, Object> params;
    private PenglaiApplication application;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Uses the city saved under "location_city_name", or the given default when none has been
        // stored.
        selectCityName = (String) SharedPreferencesUtils.getData(getActivity(), "location_city_name", "全国");
        application = (PenglaiApplication) getActivity().getApplication();
        location = application.getLocation();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public String getParams(int currentpage, int pagesize) {
        if (null == params) {
            params = new HashMap<>();
        }
        params.put("type", ((SkipPanelActivity) getActivity()).actionType);
        params.put("status", 0);
        params.put("currentpage", currentpage);
        params.put("pagesize", pagesize);
        params.put("city", selectCityName);
        try {
            // The location may have been null at onCreate, so it is read again here. If it is
            // still null, the call below throws, the catch swallows it, and lat and lng are not
            // written in this call.
            if (null == location) {
                location = application.getLocation();
            }
            params.put("lat", new BigDecimal(location.getLatitude()));
            params.put("lng", new BigDecimal(location.getLongitude()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Gson().toJson(params);
    }

    public void onEventMainThread(SelectCityEvent event) {
        selectCityName = event.getCityName();  //更新城市信息
        getData();  //搜索选中城市内的信息
    }
}
