/*
 * Server answer listing the events the user collected (one page).
 */
package com.cynelio.meetingshare.mine.collect;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike CrowdCollectBean, the paging numbers (total, currentPage, totalPages) sit at the top
 * level beside the status and the list, with no wrapper object. The class and its nested
 * ResultBean implement Serializable, so the whole answer can be serialized.
 */
public class MyCollectBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * The three paging ints are stored as given and are not checked against one another or against
     * the list's size. Each reads 0 when not set.
     */
    private int total;
    private int currentPage;
    private int totalPages;
    /**
     * Null until set, which is different from an empty list of collected events.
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

    /**
     * Named ResultBean like the entry class inside CrowdCollectBean.ResultBeanX in the same
     * package, so code holding both must qualify one of them.
     */
    public static class ResultBean implements Serializable {
        private int mid;
        private String name;
        private String pic;
        private String address;
        /**
         * A long, unlike the int fields, so values past 2,147,483,647 fit. startTimeTxt is a
         * separate text form; nothing here derives it from this number.
         */
        private long starttime;
        private String startTimeTxt;
        /**
         * price is a double and moneyTxt a String, kept as two fields; setting one does not change
         * the other.
         */
        private double price;
        private String moneyTxt;
        private int applyCount;
        /**
         * These flags are ints, not booleans, so code reading them compares numbers. Each reads 0
         * when not set, and what each value means is not defined in this class.
         */
        private int hasGroupTicket;
        private int authStatus;
        private int isOpen;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public long getStarttime() {
            return starttime;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        public String getStartTimeTxt() {
            return startTimeTxt;
        }

        public void setStartTimeTxt(String startTimeTxt) {
            this.startTimeTxt = startTimeTxt;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getMoneyTxt() {
            return moneyTxt;
        }

        public void setMoneyTxt(String moneyTxt) {
            this.moneyTxt = moneyTxt;
        }

        public int getApplyCount() {
            return applyCount;
        }

        public void setApplyCount(int applyCount) {
            this.applyCount = applyCount;
        }

        public int getHasGroupTicket() {
            return hasGroupTicket;
        }

        public void setHasGroupTicket(int hasGroupTicket) {
            this.hasGroupTicket = hasGroupTicket;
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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
