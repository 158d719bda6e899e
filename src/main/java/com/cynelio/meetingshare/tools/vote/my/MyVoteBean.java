/*
 * Holds the votes tied to the user as a request outcome (success, msg, errorCode) and a result
 * list. The nested ResultBean implements Serializable, so one entry can go wherever a Serializable
 * is needed; the envelope does not implement it. Every member is a stored field whose getter and
 * setter add no checks, and unset fields keep Java defaults.
 */
package com.cynelio.meetingshare.tools.vote.my;

import java.io.Serializable;
import java.util.List;

/** The votes the user joined or published. */
public class MyVoteBean {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * result is null until setResult is called.
     */
    private List<ResultBean> result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * No serialVersionUID is declared, so changing the fields changes the derived one and stops
     * older serialized copies from being read.
     */
    public static class ResultBean implements Serializable {
        private int id;
        private String name;
        private String pic;
        private int status;
        private int count;
        /**
         * time is a long, so millisecond-sized values fit. count, shareCount and viewCount are
         * ints stored as given, with no check that they are non-negative.
         */
        private long time;
        private int shareCount;
        private int viewCount;
        private String shareLink;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public String getShareLink() {
            return shareLink;
        }

        public void setShareLink(String shareLink) {
            this.shareLink = shareLink;
        }
    }
}
