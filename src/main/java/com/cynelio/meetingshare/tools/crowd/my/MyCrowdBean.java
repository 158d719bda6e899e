/*
 * Holds one reply as mutable fields that are only stored and returned: no method checks, copies or
 * derives anything. Each getter gives back exactly what the matching setter last stored, or the
 * Java default (false, 0, 0.0 or null) if it was never set. The outer class carries the reply
 * status and a list of nested ResultBean items.
 */
package com.cynelio.meetingshare.tools.crowd.my;

import java.io.Serializable;
import java.util.List;

/** The crowdfundings the user supported or published. */
public class MyCrowdBean {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * Null until setResult is called; the getter hands out this same List reference, so changes
     * made through it are seen here.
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
     * Implements Serializable while the outer class does not, so an item can go through Java
     * serialization on its own, but a whole MyCrowdBean throws NotSerializableException.
     */
    public static class ResultBean implements Serializable {
        private int mid;
        private int sid;
        private int type;
        private int status;
        private String name;
        private String pic;
        private String shareLink;
        private int countDate;
        /**
         * A binary double, so a decimal amount such as 0.1 is held only approximately, and sums of
         * many prices can drift in the last digits.
         */
        private double price;
        /**
         * Holds whole numbers only; stays 0 when never set, which looks the same as a real 0.
         */
        private int percentage;

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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

        public String getShareLink() {
            return shareLink;
        }

        public void setShareLink(String shareLink) {
            this.shareLink = shareLink;
        }

        public int getCountDate() {
            return countDate;
        }

        public void setCountDate(int countDate) {
            this.countDate = countDate;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getPercentage() {
            return percentage;
        }

        public void setPercentage(int percentage) {
            this.percentage = percentage;
        }
    }
}
