/*
 * Holds a success flag, msg, errorCode and a list of short entries, each with an id, name, pic,
 * percent, money and an end time string. ToolsFragment uses this one type for its group-buy,
 * crowdfunding and vote sections alike, reading id, name and pic when a row is tapped.
 */
package com.cynelio.meetingshare.tools;

import java.util.List;

/** The few group-buys, crowdfundings or votes the tools tab shows. */
public class ToolsHomeBean {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * result is null until set; ToolsFragment turns a null result into an empty list before
     * building an adapter.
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
        /**
         * percent is an int, so a fractional share cannot be held; it defaults to 0.
         */
        private int percent;
        private double money;
        /**
         * endtime is held as a String rather than a number, so no date parsing or comparison
         * happens here.
         */
        private String endtime;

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

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }
    }
}
