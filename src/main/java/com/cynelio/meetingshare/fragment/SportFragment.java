/*
 * Supplies a CoverBaseFragment with its request and parsing. parseData reads the response as a
 * JSON array of ImageUrl. getParams keeps one map in a field and overwrites its token, type 2 and
 * page keys on each call, so every call returns the same map object.
 */
package com.cynelio.meetingshare.fragment;

import com.alibaba.fastjson.JSON;
import com.cynelio.meetingshare.model.ImageUrl;
import com.cynelio.baselib.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 运动tab
 */
public class SportFragment extends CoverBaseFragment {

    private HashMap<String, Object> map;

    @Override
    public List<ImageUrl> parseData(String response) {
        return JSON.parseArray(response, ImageUrl.class);
    }

    @Override
    public HashMap<String, Object> getParams(int currentpage, int pagesize) {
        if (null == map) {
            map = new HashMap<>();
        }
        map.put("token", SharedPreferencesUtil.getString(getActivity(),"enterkey",""));
        map.put("type", 2);
        map.put("currentpage", currentpage);
        map.put("pagesize", pagesize);
        return map;
    }
}
