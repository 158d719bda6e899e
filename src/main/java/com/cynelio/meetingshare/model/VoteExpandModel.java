/*
 * Pairs one parentStr label with a list of SponsorBean children; since String, ArrayList and
 * SponsorBean are all serializable, an instance can go through Java serialization as a whole.
 */
package com.cynelio.meetingshare.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 扩展_投票_点赞列表
 */

public class VoteExpandModel implements Serializable {
    private String parentStr;

    private ArrayList<SponsorList.ResultBean.SponsorBean> childDatas;

    public String getParentStr() {
        return parentStr;
    }

    public void setParentStr(String parentStr) {
        this.parentStr = parentStr;
    }

    public ArrayList<SponsorList.ResultBean.SponsorBean> getChildDatas() {
        return childDatas;
    }

    public void setChildDatas(ArrayList<SponsorList.ResultBean.SponsorBean> childDatas) {
        this.childDatas = childDatas;
    }
}
