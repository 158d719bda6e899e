/*
 * Holds the answer to the ticket calls: the status envelope and a result carrying the ticket id
 * and a group-ticket number. Callers read tid to refer to the ticket afterwards. All the types are
 * plain Serializable holders with no logic.
 */
package com.cynelio.meetingshare.release.action.ticket.add;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the ticket calls (meeting/meetingticket/add, edit, del, ...): the ticket id and its group-ticket number.
 */
public class AddNewTicketResultBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * This is null until set; check success before reading tid or groupTicketNo from it.
     */
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        /**
         * This is the same kind of tid as the one in SingleTicketBean, so a newly added ticket can
         * be found in that list by it.
         */
        private int tid;
        /**
         * This is a string, unlike the int tid; it is not parsed or checked here.
         */
        private String groupTicketNo;

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public String getGroupTicketNo() {
            return groupTicketNo;
        }

        public void setGroupTicketNo(String groupTicketNo) {
            this.groupTicketNo = groupTicketNo;
        }
    }
}
