/*
 * Fills the cover grid's page requests with type 5 and parses each response as a JSON array of
 * ImageUrl.
 */
package com.cynelio.meetingshare.fragment;

import com.alibaba.fastjson.JSON;
import com.cynelio.meetingshare.model.ImageUrl;
import com.cynelio.baselib.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;

public class CultureFragment extends CoverBaseFragment {


    @Override
    public HashMap<String, Object> getParams(int page, int pageSize) {
        // Built fresh on every call, so each request gets its own map.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", SharedPreferencesUtil.getString(getActivity(), "enterkey", ""));
        params.put("type", 5);
        params.put("currentpage", page);
        params.put("pagesize", pageSize);
        return params;
    }

    @Override
    public List<ImageUrl> parseData(String data) {
        return JSON.parseArray(data, ImageUrl.class);
    }
}
