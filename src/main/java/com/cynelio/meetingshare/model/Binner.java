// Banner list answer: envelope with the banners (picture, link type and target).
package com.cynelio.meetingshare.model;

import java.io.Serializable;
import java.util.List;

public class Binner implements Serializable {
    private boolean success;
    /**
     * Only success and result are kept. There is no msg or errorCode, so a failed answer carries
     * no reason, and result is null when never set.
     */
    private List<ResultBean> result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /** type -1 = web link, 2 = activity, 3 = crowdfunding, 4/5 = vote, else sponsor. */
    public static class ResultBean implements Serializable {
        /**
         * pic_url and link_url are plain strings stored as given, with no check that they are well
         * formed.
         */
        private String pic_url;
        private String link_url;
        private int type;
        /**
         * mid is an int held alongside link_url. The class does not tie either field to type, so
         * both can be set whatever the type is.
         */
        private int mid;

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getLink_url() {
            return link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }
    }
}
