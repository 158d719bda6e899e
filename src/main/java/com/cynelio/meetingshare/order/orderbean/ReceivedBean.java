/*
 * Answer of myticket/receivedTicket/list: one page of tickets other users gave to this user.
 */
package com.cynelio.meetingshare.order.orderbean;

import java.util.List;
import java.io.Serializable;

public class ReceivedBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * total is not derived from result. If it counts all received tickets at 20 per page, a total
     * of 45 needs three pages of 20, 20 and 5.
     */
    private int total;
    /**
     * The list is null, not empty, when the answer has no result key.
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
     * Each row is Serializable, as serializing the outer bean writes every ResultBean with it.
     */
    public static class ResultBean implements Serializable {
        private int tid;
        private String meetingName;
        private String address;
        private String name;
        private String tel;
        /**
         * signStatusTxt is display text from the server; the row has no separate numeric sign
         * state to compare.
         */
        private String signStatusTxt;
        /**
         * The price is stored as the double sent, with no rounding or currency applied here.
         */
        private double price;
        private String ticketName;
        /**
         * isFace and faceUrl are stored independently; the class does not make one depend on the
         * other.
         */
        private int isFace;
        private String faceUrl;

        public int getTid() { return tid; }
        public void setTid(int tid) { this.tid = tid; }
        public String getMeetingName() { return meetingName; }
        public void setMeetingName(String meetingName) { this.meetingName = meetingName; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getTel() { return tel; }
        public void setTel(String tel) { this.tel = tel; }
        public String getSignStatusTxt() { return signStatusTxt; }
        public void setSignStatusTxt(String signStatusTxt) { this.signStatusTxt = signStatusTxt; }
        public double getPrice() { return price; }
        public void setPrice(double price) { this.price = price; }
        public String getTicketName() { return ticketName; }
        public void setTicketName(String ticketName) { this.ticketName = ticketName; }
        public int getIsFace() { return isFace; }
        public void setIsFace(int isFace) { this.isFace = isFace; }
        public String getFaceUrl() { return faceUrl; }
        public void setFaceUrl(String faceUrl) { this.faceUrl = faceUrl; }
    }
}
