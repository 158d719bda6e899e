/*
 * Holds one page of related events: status fields, paging counters and a list of rows, each row a
 * ResultBean with display texts and counters. Accessors store and return references as given, so
 * the list from getResult is the bean's own list, and anything added to or removed from it changes
 * the bean. The paging fields are plain ints with no link enforced between them, so nothing here
 * checks that currentPage stays within totalPages.
 */
package com.cynelio.meetingshare.release.action.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of meeting/{mid}/moreRelated: a page of related events (type 1 marks the "no more" row the list adds).
 */
public class ActionDetailMoreActBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    private int currentPage;
    private int total;
    private int totalPages;
    /**
     * Declared as the concrete ArrayList rather than List, so setResult accepts only an ArrayList.
     * It stays null until set.
     */
    private ArrayList<ResultBean> result;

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

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public ArrayList<ResultBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        /**
         * An unset type reads as 0, so a row differs from a plain row only when it is given
         * another value explicitly.
         */
        private int type;
        private int mid;
        private String name;
        private String pic;
        /**
         * Start time, address and money are held as ready-made text, not as numbers, so a row
         * holds nothing to sort or compute on.
         */
        private String startTimeTxt;
        private String address;
        private String moneyTxt;
        private int applyCount;
        /**
         * An int rather than a boolean, so callers compare it with a number. Left unset, it reads
         * as 0.
         */
        private int hasGroupTicket;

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

        public String getStartTimeTxt() {
            return startTimeTxt;
        }

        public void setStartTimeTxt(String startTimeTxt) {
            this.startTimeTxt = startTimeTxt;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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
    }
}
