/*
 * Answer of myticket/detail/{id}: one ticket (event, state, sign-in code, giver/receiver) and its sign-up form rows.
 */
package com.cynelio.meetingshare.order.orderbean;

import java.util.List;
import java.io.Serializable;

/**
 * It is Serializable, so a parsed ticket can go whole into an Intent extra, with its nested result
 * and form rows.
 */
public class TicketDetailBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * Unlike the list answers, result is a single object and there is no total; it is null when
     * the answer carries no result.
     */
    private ResultBean result;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public ResultBean getResult() { return result; }
    public void setResult(ResultBean result) { this.result = result; }

    /**
     * This bean and ListBean implement Serializable, because writing the outer bean also writes
     * result and each row in list.
     */
    public static class ResultBean implements Serializable {
        private String name;
        private String pic;
        private String sponsorName;
        /**
         * startTime, endTime, sendTime and receiveTime are all strings, so this bean does no time
         * arithmetic and shows them as the server wrote them.
         */
        private String startTime;
        private String endTime;
        private String address;
        private String signStatusTxt;
        /**
         * signCode and codeUrl are kept as two separate strings; this class does not derive one
         * from the other.
         */
        private String signCode;
        private String codeUrl;
        private String sn;
        private String ticketName;
        /**
         * isEdit, isAllowSend and isMyticket are raw int flags with no named values here, so
         * screens compare them with the numbers the server uses.
         */
        private int isEdit;
        private int isAllowSend;
        private int isMyticket;
        /**
         * The sender and receiver login names and times are plain strings that stay null whenever
         * the answer leaves them out.
         */
        private String sendLoginname;
        private String sendTime;
        private String receiveLoginname;
        private String receiveTime;
        /**
         * The rows keep the answer's order. The field is null when the key is absent, so a missing
         * form and an empty one look different.
         */
        private List<ListBean> list;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getPic() { return pic; }
        public void setPic(String pic) { this.pic = pic; }
        public String getSponsorName() { return sponsorName; }
        public void setSponsorName(String sponsorName) { this.sponsorName = sponsorName; }
        public String getStartTime() { return startTime; }
        public void setStartTime(String startTime) { this.startTime = startTime; }
        public String getEndTime() { return endTime; }
        public void setEndTime(String endTime) { this.endTime = endTime; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public String getSignStatusTxt() { return signStatusTxt; }
        public void setSignStatusTxt(String signStatusTxt) { this.signStatusTxt = signStatusTxt; }
        public String getSignCode() { return signCode; }
        public void setSignCode(String signCode) { this.signCode = signCode; }
        public String getCodeUrl() { return codeUrl; }
        public void setCodeUrl(String codeUrl) { this.codeUrl = codeUrl; }
        public String getSn() { return sn; }
        public void setSn(String sn) { this.sn = sn; }
        public String getTicketName() { return ticketName; }
        public void setTicketName(String ticketName) { this.ticketName = ticketName; }
        public int getIsEdit() { return isEdit; }
        public void setIsEdit(int isEdit) { this.isEdit = isEdit; }
        public int getIsAllowSend() { return isAllowSend; }
        public void setIsAllowSend(int isAllowSend) { this.isAllowSend = isAllowSend; }
        public int getIsMyticket() { return isMyticket; }
        public void setIsMyticket(int isMyticket) { this.isMyticket = isMyticket; }
        public String getSendLoginname() { return sendLoginname; }
        public void setSendLoginname(String sendLoginname) { this.sendLoginname = sendLoginname; }
        public String getSendTime() { return sendTime; }
        public void setSendTime(String sendTime) { this.sendTime = sendTime; }
        public String getReceiveLoginname() { return receiveLoginname; }
        public void setReceiveLoginname(String receiveLoginname) { this.receiveLoginname = receiveLoginname; }
        public String getReceiveTime() { return receiveTime; }
        public void setReceiveTime(String receiveTime) { this.receiveTime = receiveTime; }
        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        /**
         * In one form row, fieldName labels it, while answer and fieldVal are two separate strings
         * from the server that the class never merges.
         */
        public static class ListBean implements Serializable {
            private String fieldName;
            private String answer;
            private String fieldVal;
            /**
             * isrequire and type are raw ints, as in the release model's FillFieldsBean, with no
             * named values in this class.
             */
            private int isrequire;
            private int type;

            public String getFieldName() { return fieldName; }
            public void setFieldName(String fieldName) { this.fieldName = fieldName; }
            public String getAnswer() { return answer; }
            public void setAnswer(String answer) { this.answer = answer; }
            public String getFieldVal() { return fieldVal; }
            public void setFieldVal(String fieldVal) { this.fieldVal = fieldVal; }
            public int getIsrequire() { return isrequire; }
            public void setIsrequire(int isrequire) { this.isrequire = isrequire; }
            public int getType() { return type; }
            public void setType(int type) { this.type = type; }
        }
    }
}
