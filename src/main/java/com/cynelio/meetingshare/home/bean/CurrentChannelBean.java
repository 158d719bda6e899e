/*
 * Answer of index/channel/tab: one page of a channel's events.
 */
package com.cynelio.meetingshare.home.bean;

import java.util.List;
import java.io.Serializable;

/**
 * An envelope of success, msg and errorCode, plus total and one page of events, written with
 * one-line accessors. total is independent of result.size(). Unset fields keep Java defaults, so
 * result is null when absent.
 */
public class CurrentChannelBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    private int total;
    /**
     * The getter returns the stored list, not a copy.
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
     * One event. startTimeTxt and moneyTxt are Strings, so they are displayed as given, with no
     * parsing or formatting here.
     */
    public static class ResultBean implements Serializable {
        private int id;
        private String name;
        private String pic;
        private String startTimeTxt;
        private String address;
        private String moneyTxt;
        /**
         * sponsors is null when never set, so check for null as well as empty before reading it.
         */
        private List<SponsorsBean> sponsors;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getPic() { return pic; }
        public void setPic(String pic) { this.pic = pic; }
        public String getStartTimeTxt() { return startTimeTxt; }
        public void setStartTimeTxt(String startTimeTxt) { this.startTimeTxt = startTimeTxt; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public String getMoneyTxt() { return moneyTxt; }
        public void setMoneyTxt(String moneyTxt) { this.moneyTxt = moneyTxt; }
        public List<SponsorsBean> getSponsors() { return sponsors; }
        public void setSponsors(List<SponsorsBean> sponsors) { this.sponsors = sponsors; }

        /**
         * One sponsor of the event. Static nested and Serializable, so it travels with its event
         * when serialized.
         */
        public static class SponsorsBean implements Serializable {
            private String oname;
            /**
             * isAuth is an int flag, returned unchanged with no meaning assigned here.
             */
            private int isAuth;

            public String getOname() { return oname; }
            public void setOname(String oname) { this.oname = oname; }
            public int getIsAuth() { return isAuth; }
            public void setIsAuth(int isAuth) { this.isAuth = isAuth; }
        }
    }
}
