package com.cynelio.meetingshare.createevent.crowdfunding.module;

import java.io.Serializable;
import java.util.List;

/** The progress news ("dynamics") a crowdfunding project has posted (CF_DYNAMIC). */
public class HistoryModule {
    private List<DynamicDtoListBean> dynamicDtoList;

    public List<DynamicDtoListBean> getDynamicDtoList() { return dynamicDtoList; }
    public void setDynamicDtoList(List<DynamicDtoListBean> dynamicDtoList) { this.dynamicDtoList = dynamicDtoList; }

    /** One posted news item: its id (did), title, text and up to three pictures. */
    public static class DynamicDtoListBean implements Serializable {
        private int did;
        private String title;
        private String introduction;
        private List<String> pics;

        public int getDid() { return did; }
        public void setDid(int did) { this.did = did; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getIntroduction() { return introduction; }
        public void setIntroduction(String introduction) { this.introduction = introduction; }
        public List<String> getPics() { return pics; }
        public void setPics(List<String> pics) { this.pics = pics; }
    }
}
