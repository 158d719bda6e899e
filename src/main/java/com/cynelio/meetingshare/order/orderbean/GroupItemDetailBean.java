/*
 * Answer of order/myorder/withoutGroup/list: one page of group-buy orders, with the group's state (WAIT_GROUP, OUT_GROUP, ...).
 */
package com.cynelio.meetingshare.order.orderbean;

import java.util.List;
import java.io.Serializable;

public class GroupItemDetailBean implements Serializable {
    /**
     * These are the same envelope fields as in the other order beans beside it; the class does not
     * check result against success.
     */
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * total is kept apart from the size of result. If it counts every group-buy order and a page
     * holds 10, then 12 in total means a second request that returns 2.
     */
    private int total;
    /**
     * It has no initializer, so the list is null when the answer lacks the key, rather than empty.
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
    public List<ResultBean> getResult() { return result; }
    public void setResult(List<ResultBean> result) { this.result = result; }

    /**
     * Rows implement Serializable too, since writing the outer bean writes every ResultBean in
     * result.
     */
    public static class ResultBean implements Serializable {
        private String orderno;
        private int mid;
        private String pic;
        private String name;
        private String startTimeTxt;
        private String address;
        /**
         * createOrderTime, like startTimeTxt, is a string, so the row carries no time value to
         * compute with and shows the text as sent.
         */
        private String createOrderTime;
        private String groupNo;
        /**
         * groupStatus is the server's string and not an enum, so an unexpected status still
         * parses, and code that switches on it needs a default branch.
         */
        private String groupStatus;

        public String getOrderno() { return orderno; }
        public void setOrderno(String orderno) { this.orderno = orderno; }
        public int getMid() { return mid; }
        public void setMid(int mid) { this.mid = mid; }
        public String getPic() { return pic; }
        public void setPic(String pic) { this.pic = pic; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getStartTimeTxt() { return startTimeTxt; }
        public void setStartTimeTxt(String startTimeTxt) { this.startTimeTxt = startTimeTxt; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public String getCreateOrderTime() { return createOrderTime; }
        public void setCreateOrderTime(String createOrderTime) { this.createOrderTime = createOrderTime; }
        public String getGroupNo() { return groupNo; }
        public void setGroupNo(String groupNo) { this.groupNo = groupNo; }
        public String getGroupStatus() { return groupStatus; }
        public void setGroupStatus(String groupStatus) { this.groupStatus = groupStatus; }
    }
}
