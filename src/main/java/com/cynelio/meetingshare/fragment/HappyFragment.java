/*
 * Fills the cover grid's page requests with type 1 and parses each response as a JSON array of
 * ImageUrl, which the base fragment then shows or appends.
 */
package com.cynelio.meetingshare.fragment;

import com.alibaba.fastjson.JSON;
import com.cynelio.meetingshare.model.ImageUrl;
import com.cynelio.baselib.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;

public class HappyFragment extends CoverBaseFragment {


    /**
     * Created once and reused, so every call overwrites the same four keys in place.
     */
    private HashMap<String, Object> params;

    @Override
    public List<ImageUrl> parseData(String data) {
        return JSON.parseArray(data, ImageUrl.class);
    }

    @Override
    public HashMap<String, Object> getParams(int page, int pageSize) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("token", SharedPreferencesUtil.getString(getActivity(), "enterkey", ""));
        params.put("type", 1);
        params.put("currentpage", page);
        params.put("pagesize", pageSize);
        return params;
    }
}
