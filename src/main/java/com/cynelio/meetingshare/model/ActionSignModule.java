// Sign-up list of an activity in the older screens: who signed up (avatar and name).
package com.cynelio.meetingshare.model;

import java.io.Serializable;
import java.util.List;

public class ActionSignModule implements Serializable {
    private List<ApplyListBean> applyList;

    public List<ApplyListBean> getApplyList() {
        return applyList;
    }

    public void setApplyList(List<ApplyListBean> applyList) {
        this.applyList = applyList;
    }

    public static class ApplyListBean implements Serializable {
        private String avater;
        private String name;

        public String getAvater() {
            return avater;
        }

        public void setAvater(String avater) {
            this.avater = avater;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /** When the sponsor applied, epoch milliseconds. */
        private long time;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
