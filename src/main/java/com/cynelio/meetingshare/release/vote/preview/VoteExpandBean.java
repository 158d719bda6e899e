/*
 * Pairs a parent string with a list of sponsor entries, both set and read through plain accessors.
 * Because the class is Serializable, writing it out also needs every SponsorBean in childDatas to
 * be serializable; a null list is accepted since nothing checks it.
 */
package com.cynelio.meetingshare.release.vote.preview;

import com.cynelio.meetingshare.release.sponsor.SponsorListBean;

import java.io.Serializable;
import java.util.ArrayList;

public class VoteExpandBean implements Serializable {
    private String parentStr;
    private ArrayList<SponsorListBean.ResultBean.SponsorBean> childDatas;

    public String getParentStr() {
        return parentStr;
    }

    public void setParentStr(String parentStr) {
        this.parentStr = parentStr;
    }

    public ArrayList<SponsorListBean.ResultBean.SponsorBean> getChildDatas() {
        return childDatas;
    }

    public void setChildDatas(ArrayList<SponsorListBean.ResultBean.SponsorBean> childDatas) {
        this.childDatas = childDatas;
    }
}
