/*
 * Server answer listing the events the user published (one page).
 */
package com.cynelio.meetingshare.mine.release;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one page of a reply: a success flag, a message, an error code, three paging numbers and a
 * list of ResultBean records. Each record is a flat set of strings, a long time, int counts and
 * flags, and a double income. Accessors read or write one field each, with no checks or
 * derivation, so fields never set keep their Java defaults. The nested class is static and
 * Serializable, so a single record can be taken from the list and passed on alone.
 */
public class MyReleaseBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * total, currentPage and totalPages are stored as given; nothing here derives totalPages from
     * total or checks currentPage against it. A caller that tests currentPage < totalPages to
     * decide whether to load more sees false when both are unset at 0, and true for currentPage 1
     * of totalPages 3.
     */
    private int total;
    private int currentPage;
    private int totalPages;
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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private int mid;
        private String name;
        private String pic;
        private String content;
        /**
         * shareLink and shareImgUrl are plain strings stored as set, and they are null when never
         * set.
         */
        private String shareLink;
        private String shareImgUrl;
        private String city;
        /**
         * time is a long, while startTimeTxt and moneyTxt are separate strings; setting time does
         * not update startTimeTxt, so the two can disagree if only one of them is changed.
         */
        private long time;
        private String startTimeTxt;
        private String moneyTxt;
        /**
         * status, authStatus, isOpen and isStop are ints whose values are not defined here; unset
         * they read 0.
         */
        private int status;
        private int authStatus;
        private int isOpen;
        private int isStop;
        /**
         * The three counts are ints that default to 0; they are not checked for sign or tied to
         * each other, so nothing here keeps signCount at or below applyCount.
         */
        private int applyCount;
        private int signCount;
        private int viewCount;
        /**
         * generalIncome is a double and moneyTxt a string, set independently, so neither is
         * computed from the other.
         */
        private double generalIncome;
        /**
         * These three are ints with no meanings fixed in this class; unset, each reads 0, the same
         * as a 0 that was set.
         */
        private int hasGroupTicket;
        private int invoiceFlag;
        private int type;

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

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public void setShareImgUrl(String shareImgUrl) {
            this.shareImgUrl = shareImgUrl;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getStartTimeTxt() {
            return startTimeTxt;
        }

        public void setStartTimeTxt(String startTimeTxt) {
            this.startTimeTxt = startTimeTxt;
        }

        public String getMoneyTxt() {
            return moneyTxt;
        }

        public void setMoneyTxt(String moneyTxt) {
            this.moneyTxt = moneyTxt;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getAuthStatus() {
            return authStatus;
        }

        public void setAuthStatus(int authStatus) {
            this.authStatus = authStatus;
        }

        public int getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(int isOpen) {
            this.isOpen = isOpen;
        }

        public int getIsStop() {
            return isStop;
        }

        public void setIsStop(int isStop) {
            this.isStop = isStop;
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

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public double getGeneralIncome() {
            return generalIncome;
        }

        public void setGeneralIncome(double generalIncome) {
            this.generalIncome = generalIncome;
        }

        public int getHasGroupTicket() {
            return hasGroupTicket;
        }

        public void setHasGroupTicket(int hasGroupTicket) {
            this.hasGroupTicket = hasGroupTicket;
        }

        public int getInvoiceFlag() {
            return invoiceFlag;
        }

        public void setInvoiceFlag(int invoiceFlag) {
            this.invoiceFlag = invoiceFlag;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
