/*
 * Holds the group-buys tied to the user as a request outcome (success, msg, errorCode) plus a
 * result list of ResultBean entries. ResultBean implements Serializable, so a single entry can go
 * wherever a Serializable is required, but the outer envelope cannot. Every member is a plain
 * field whose getter and setter store and return the value unchanged. Unset fields keep Java
 * defaults.
 */
package com.cynelio.meetingshare.tools.group.my;

import java.io.Serializable;
import java.util.List;

/** The group-buys the user joined or published. */
public class MyGroupBean {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * result is null until set, and nothing here turns a null into an empty list.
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
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing
     * or retyping a field changes it, and copies serialized before the change can no longer be
     * read back.
     */
    public static class ResultBean implements Serializable {
        /**
         * mid and ticketId are ints while groupId is a String. They are separate keys, and nothing
         * in this class links them to each other.
         */
        private int mid;
        private String name;
        private String pic;
        private String city;
        private String content;
        private String shareLink;
        private String shareImgUrl;
        /**
         * startTime and countDown are longs, so values beyond the int range, such as millisecond
         * timestamps, fit without overflow. This class does not fix their unit.
         */
        private long startTime;
        private int status;
        private int applyCount;
        private int signCount;
        /**
         * generalIncome and money are doubles, so arithmetic on them can show binary rounding; for
         * example, 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double generalIncome;
        /**
         * invoiceFlag, status and scale are bare ints with no named constants here, so their
         * meaning lies wherever they are compared.
         */
        private int invoiceFlag;
        private double money;
        private int scale;
        private long countDown;
        private String groupId;
        private int ticketId;
        /**
         * sendCode, like every String field here, is null when never set.
         */
        private String sendCode;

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

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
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

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public void setShareImgUrl(String shareImgUrl) {
            this.shareImgUrl = shareImgUrl;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getApplyCount() {
            return applyCount;
        }

        public void setApplyCount(int applyCount) {
            this.applyCount = applyCount;
        }

        public int getSignCount() {
            return signCount;
        }

        public void setSignCount(int signCount) {
            this.signCount = signCount;
        }

        public double getGeneralIncome() {
            return generalIncome;
        }

        public void setGeneralIncome(double generalIncome) {
            this.generalIncome = generalIncome;
        }

        public int getInvoiceFlag() {
            return invoiceFlag;
        }

        public void setInvoiceFlag(int invoiceFlag) {
            this.invoiceFlag = invoiceFlag;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public int getScale() {
            return scale;
        }

        public void setScale(int scale) {
            this.scale = scale;
        }

        public long getCountDown() {
            return countDown;
        }

        public void setCountDown(long countDown) {
            this.countDown = countDown;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public int getTicketId() {
            return ticketId;
        }

        public void setTicketId(int ticketId) {
            this.ticketId = ticketId;
        }

        public String getSendCode() {
            return sendCode;
        }

        public void setSendCode(String sendCode) {
            this.sendCode = sendCode;
        }
    }
}
