/*
 * Holds a count plus a list of per-entry records, each a flat set of meeting, ticket, sign-in and
 * group fields exposed through plain getters and setters. Both the outer class and the nested
 * MyJoinDtosBean implement Serializable, so a whole instance, list included, can go through Java
 * serialization as long as the list object supplied is itself serializable. No method computes or
 * checks anything: every getter returns the field as stored and every setter overwrites it, so no
 * call order is required.
 */
package com.cynelio.meetingshare.model;

import java.io.Serializable;
import java.util.List;

/**
 * 我参与的会议
 */
public class MyJoinModel implements Serializable {

    /**
     * Set independently of myJoinDtos; nothing here keeps it equal to the list size, so code that
     * needs the number of loaded entries should read the list itself.
     */
    private int totalCount;
    /**
     * Null until setMyJoinDtos is called; the getter hands back this same list object, not a copy,
     * so changes made through it are seen by every holder of this model.
     */
    private List<MyJoinDtosBean> myJoinDtos;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<MyJoinDtosBean> getMyJoinDtos() {
        return myJoinDtos;
    }

    public void setMyJoinDtos(List<MyJoinDtosBean> myJoinDtos) {
        this.myJoinDtos = myJoinDtos;
    }

    /**
     * Static nested, so entries can be created without an outer MyJoinModel instance; it
     * implements Serializable itself because the elements of a serialized list must be
     * serializable too.
     */
    public static class MyJoinDtosBean implements Serializable {
        /**
         * 购买门票ID
         */
        private int sid;

        /**
         * Stored as a long like the two meeting time fields, so values beyond the int limit of
         * 2,147,483,647 fit; no code here derives it from those times.
         */
        private long countdown;
        /**
         * 会议ID
         */
        private int meetingmid;
        /**
         * 会议开始时间
         */
        private long meetingstarttime;
        /**
         * 会议地点
         */
        private String meetingaddress;
        /**
         * 会议名称
         */
        private String meetingname;

        /**
         * A plain string with no link to signCode in this class; both stay null until their
         * setters run.
         */
        private String qcode;
        /**
         * 门票ID
         */
        private int tid;
        /**
         * 会议状态
         */
        private int meetingstatus;
        /**
         * 会议类型
         */
        private int meetingtype;
        /**
         * 会议结束时间
         */
        private long meetingendtime;
        /**
         * 门票名称
         */
        private String ticketname;
        /**
         * 门票价格
         */
        private double price;
        /**
         * 用户名称
         */
        private String username;
        /**
         * 门票数量
         */
        private int ticketnum;

        /**
         * Independent of signstatus: setting one never changes the other, so callers keep the
         * sign-in string and its int status consistent themselves.
         */
        private String signCode;
        /**
         * 签到状态
         */
        private int signstatus;
        /**
         * 门票类型
         */
        private int tickettype;

        /**
         * 拼团ID
         */
        private int spellgroupid;
        /**
         * 拼团状态
         */
        private int spellgroupstatus;

        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public long getCountdown() {
            return countdown;
        }

        public void setCountdown(long countdown) {
            this.countdown = countdown;
        }

        public int getMeetingmid() {
            return meetingmid;
        }

        public void setMeetingmid(int meetingmid) {
            this.meetingmid = meetingmid;
        }

        public String getMeetingname() {
            return meetingname;
        }

        public void setMeetingname(String meetingname) {
            this.meetingname = meetingname;
        }

        public int getMeetingstatus() {
            return meetingstatus;
        }

        public void setMeetingstatus(int meetingstatus) {
            this.meetingstatus = meetingstatus;
        }

        public int getMeetingtype() {
            return meetingtype;
        }

        public void setMeetingtype(int meetingtype) {
            this.meetingtype = meetingtype;
        }

        /**
         * Returns a double, so amounts are binary floating point; for example 0.1 + 0.2 evaluates
         * to 0.30000000000000004, which matters if prices are summed rather than only displayed.
         */
        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getMeetingaddress() {
            return meetingaddress;
        }

        public void setMeetingaddress(String meetingaddress) {
            this.meetingaddress = meetingaddress;
        }

        public long getMeetingendtime() {
            return meetingendtime;
        }

        public void setMeetingendtime(long meetingendtime) {
            this.meetingendtime = meetingendtime;
        }

        public long getMeetingstarttime() {
            return meetingstarttime;
        }

        public void setMeetingstarttime(long meetingstarttime) {
            this.meetingstarttime = meetingstarttime;
        }

        public String getQcode() {
            return qcode;
        }

        public void setQcode(String qcode) {
            this.qcode = qcode;
        }

        public String getSignCode() {
            return signCode;
        }

        public void setSignCode(String signCode) {
            this.signCode = signCode;
        }

        public int getSignstatus() {
            return signstatus;
        }

        public void setSignstatus(int signstatus) {
            this.signstatus = signstatus;
        }

        public String getTicketname() {
            return ticketname;
        }

        public void setTicketname(String ticketname) {
            this.ticketname = ticketname;
        }

        public int getTicketnum() {
            return ticketnum;
        }

        public void setTicketnum(int ticketnum) {
            this.ticketnum = ticketnum;
        }

        public int getTickettype() {
            return tickettype;
        }

        public void setTickettype(int tickettype) {
            this.tickettype = tickettype;
        }

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * spellgroupid and spellgroupstatus default to 0 when never set, so a 0 cannot be told
         * apart from an absent value by reading these getters alone.
         */
        public int getSpellgroupid() {
            return spellgroupid;
        }

        public void setSpellgroupid(int spellgroupid) {
            this.spellgroupid = spellgroupid;
        }

        public int getSpellgroupstatus() {
            return spellgroupstatus;
        }

        public void setSpellgroupstatus(int spellgroupstatus) {
            this.spellgroupstatus = spellgroupstatus;
        }
    }
}
