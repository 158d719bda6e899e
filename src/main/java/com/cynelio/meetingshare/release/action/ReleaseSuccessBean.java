/*
 * Holds the reply to a publish call as plain fields: a success flag, a message and a numeric code,
 * plus one nested ResultBean with the published event. Every accessor only reads or writes its
 * field, so a value left unset stays at the Java default of false, 0 or null.
 */
package com.cynelio.meetingshare.release.action;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of meeting/add (and the other publish calls): the published event and its share link.
 */
public class ReleaseSuccessBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * Stays null until setResult is called, so a reply with no result leaves getResult returning
     * null, and callers must check for that first.
     */
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static, so it can be built without an outer instance, and Serializable itself, because
     * serializing the outer bean also writes this object.
     */
    public static class ResultBean implements Serializable {
        private int mid;
        private String name;
        private String pic;
        private String content;
        private String shareLink;

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getShareLink() {
            return shareLink;
        }

        public void setShareLink(String shareLink) {
            this.shareLink = shareLink;
        }
    }
}
