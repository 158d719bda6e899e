/*
 * Answer of index/meeting/group: one page of group-buy events; type 1 marks the footer row.
 */
package com.cynelio.meetingshare.home.groupact;

import java.util.List;
import java.io.Serializable;

/**
 * Paging fields are stored as given; nothing here checks currentPage against totalPages or against
 * the number of rows in result.
 */
public class GroupActBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    private int total;
    private int totalPages;
    private int currentPage;
    /**
     * getResult returns the stored list itself, so a footer row a caller adds stays in this bean;
     * null until set.
     */
    private List<ResultBean> result;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public int getTotalPages() { return totalPages; }
    public void setTotalPages(int totalPages) { this.totalPages = totalPages; }
    public int getCurrentPage() { return currentPage; }
    public void setCurrentPage(int currentPage) { this.currentPage = currentPage; }
    public List<ResultBean> getResult() { return result; }
    public void setResult(List<ResultBean> result) { this.result = result; }

    /**
     * Static, so a footer row is made with new and marked by type alone, with its other fields
     * left null or 0.
     */
    public static class ResultBean implements Serializable {
        /**
         * type is 0 until set, so a row built without setType is read as a group-buy event, not
         * the footer.
         */
        private int type;
        private int id;
        private String pic;
        private String name;
        private String startTimeTxt;
        private String address;
        /**
         * Unlike HomeWonderfulActBean.ResultBean, there is no numeric money, hasGroupTicket or
         * sponsors here, so the price exists only as this text.
         */
        private String moneyTxt;
        /**
         * applyCount is a plain int taken as given, with no range check.
         */
        private int applyCount;

        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getPic() { return pic; }
        public void setPic(String pic) { this.pic = pic; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getStartTimeTxt() { return startTimeTxt; }
        public void setStartTimeTxt(String startTimeTxt) { this.startTimeTxt = startTimeTxt; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public String getMoneyTxt() { return moneyTxt; }
        public void setMoneyTxt(String moneyTxt) { this.moneyTxt = moneyTxt; }
        public int getApplyCount() { return applyCount; }
        public void setApplyCount(int applyCount) { this.applyCount = applyCount; }
    }
}
