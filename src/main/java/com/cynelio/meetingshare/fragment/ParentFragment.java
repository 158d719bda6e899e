/*
 * Supplies a CoverBaseFragment with its request and parsing. getParams builds a fresh map with the
 * token stored under "enterkey" (empty string if none), type 3 and the page values. parseData
 * reads the response as a JSON array of ImageUrl.
 */
package com.cynelio.meetingshare.fragment;

import com.alibaba.fastjson.JSON;
import com.cynelio.meetingshare.model.ImageUrl;
import com.cynelio.baselib.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;

public class ParentFragment extends CoverBaseFragment {

    @Override
    public List<ImageUrl> parseData(String response) {
        return JSON.parseArray(response, ImageUrl.class);
    }

    @Override
    public HashMap<String, Object> getParams(int currentpage, int pagesize) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", SharedPreferencesUtil.getString(getActivity(),"enterkey",""));
        map.put("type", 3);
        map.put("currentpage", currentpage);
        map.put("pagesize", pagesize);
        return map;
    }
}
