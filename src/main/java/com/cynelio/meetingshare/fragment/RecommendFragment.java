/*
 * Builds the JSON query for the recommended-activity list, one page at a time. Each getParams call
 * refills one reused map with the page values, the type from the hosting SkipPanelActivity and the
 * city saved under "location_city_name". The city is read again on every call, so a city saved
 * elsewhere takes effect on the next page request. The cast requires the host activity to be a
 * SkipPanelActivity.
 */
package com.cynelio.meetingshare.fragment;

import com.google.gson.Gson;
import com.cynelio.meetingshare.skippanel.SkipPanelActivity;
import com.cynelio.meetingshare.skippanel.base.SkipFragmentBase;
import com.cynelio.meetingshare.utils.SharedPreferencesUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 推荐活动
 */
public class RecommendFragment extends SkipFragmentBase {

    private HashMap<String, Object> params;

    @Override
    public String getParams(int currentpage, int pagesize) {
        if (null == params) {
            params = new HashMap<>();
        }
        params.put("currentpage", currentpage);
        params.put("pagesize", pagesize);
        params.put("type", ((SkipPanelActivity) this.getActivity()).actionType);
        params.put("city", (String) SharedPreferencesUtils.getData(getActivity(), "location_city_name", "全国"));
        return new Gson().toJson(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
