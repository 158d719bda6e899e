/*
 * A plain data holder for one page of group-buy events. The outer object carries the request
 * outcome in success, msg and errorCode, plus total and the result list. The nested ResultBean
 * holds one event's id, name, picture, money and status. Nothing here checks or derives a value:
 * each getter returns exactly what its setter last stored, and unset fields keep Java defaults
 * (false, 0, 0.0 or null).
 */
package com.cynelio.meetingshare.tools.group.more;

import java.util.List;

/** One page of group-buy events. */
public class ToolsMoreGroupBean {
    private boolean success;
    private String msg;
    private int errorCode;
    private int total;
    /**
     * result stays null until setResult is called, so callers must check it before iterating.
     * total is stored separately and is never computed from this list's size.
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
        private int id;
        private String name;
        private String pic;
        private double money;
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
