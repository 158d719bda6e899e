/*
 * Answer of index/carousel: the home banners; type -1 opens link_url, 0 an event (mid), 1 a group-buy (mid).
 */
package com.cynelio.meetingshare.home.bean;

import java.util.List;
import java.io.Serializable;

/**
 * Serializing this bean also needs the actual list held in result to be serializable, because the
 * List type itself does not declare Serializable; ResultBean declares it on its own.
 */
public class HomeBinnerBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * getResult returns this very list, not a copy, so a caller that edits it changes what every
     * other holder of the bean sees; it is null, not empty, until set.
     */
    private List<ResultBean> result;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public List<ResultBean> getResult() { return result; }
    public void setResult(List<ResultBean> result) { this.result = result; }

    /**
     * Static, so a banner exists without an enclosing answer and serializes without pulling one
     * in.
     */
    public static class ResultBean implements Serializable {
        private int type;
        /**
         * mid is 0 until set, and nothing here ties it to type or checks it against link_url.
         */
        private int mid;
        private String name;
        private String pic_url;
        private String link_url;

        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public int getMid() { return mid; }
        public void setMid(int mid) { this.mid = mid; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getPic_url() { return pic_url; }
        public void setPic_url(String pic_url) { this.pic_url = pic_url; }
        public String getLink_url() { return link_url; }
        public void setLink_url(String link_url) { this.link_url = link_url; }
    }
}
