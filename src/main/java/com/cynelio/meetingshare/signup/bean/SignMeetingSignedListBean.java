/*
 * Models one page of registrant entries: the envelope, a separate total, and a list. Each entry
 * carries a phone number, an order number, a login name and a name, an operator, a sign status
 * code, a sign code, a sign time and a ticket name. All values are stored as given, with times and
 * codes kept as strings and the status as an int.
 */
package com.cynelio.meetingshare.signup.bean;

import java.util.List;

/** One page of an event's signed / unsigned / searched registrants. */
public class SignMeetingSignedListBean {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * Independent of the list's size; a page of 20 entries may carry a total of 57, and nothing
     * here checks the two against each other.
     */
    private int total;
    /**
     * Null until set, and shared by reference with whoever reads or sets it.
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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String phone;
        private String orderno;
        /**
         * The loginName and name fields are separate and unrelated here; neither is filled from
         * the other.
         */
        private String loginName;
        private String name;
        private String operator;
        /**
         * An int code that defaults to 0; this class gives no meaning to its values.
         */
        private int signStatus;
        private String signcode;
        /**
         * Stays a string, and is null on any entry where it was never set.
         */
        private String signtime;
        private String ticketName;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public int getSignStatus() {
            return signStatus;
        }

        public void setSignStatus(int signStatus) {
            this.signStatus = signStatus;
        }

        public String getSigncode() {
            return signcode;
        }

        public void setSigncode(String signcode) {
            this.signcode = signcode;
        }

        public String getSigntime() {
            return signtime;
        }

        public void setSigntime(String signtime) {
            this.signtime = signtime;
        }

        public String getTicketName() {
            return ticketName;
        }

        public void setTicketName(String ticketName) {
            this.ticketName = ticketName;
        }
    }
}
