/*
 * Models a response envelope: a success flag and message around a ResultBean that pairs one
 * SponsorBean with a list of MeetingBean entries. Reading goes isSuccess, then getResult, then
 * getSponsor or getMeeting; result stays null until set, so callers check it before chaining. Only
 * SponsorBean implements Serializable, which lets VoteExpandModel hold lists of it, while
 * SponsorList, ResultBean and MeetingBean do not.
 */
package com.cynelio.meetingshare.model;

import java.io.Serializable;
import java.util.List;

public class SponsorList {

    /**
     * A primitive boolean, so it reads false when never set; its getter follows the is-prefix
     * convention for booleans.
     */
    private boolean success;
    /**
     * May be null; no method here fills it or relates it to success.
     */
    private String msg;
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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Null until set; a populated meeting list can exist with no sponsor object, since nothing
         * links the two setters.
         */
        private SponsorBean sponsor;
        private List<MeetingBean> meeting;

        public SponsorBean getSponsor() {
            return sponsor;
        }

        public void setSponsor(SponsorBean sponsor) {
            this.sponsor = sponsor;
        }

        public List<MeetingBean> getMeeting() {
            return meeting;
        }

        public void setMeeting(List<MeetingBean> meeting) {
            this.meeting = meeting;
        }

        /**
         * Static nested, so MeetingBean objects can be created without an enclosing ResultBean;
         * lists of them are built and passed in by callers.
         */
        public static class MeetingBean {

            private String meetingname;
            private String meetingpic;
            private int mid;
            /**
             * A double price, so amounts are approximate in binary floating point, unlike the
             * BigDecimal fields used in TestJson and ReleaseModel.
             */
            private double price;
            /**
             * A single long time value, whereas MyRelease and ReleaseModel.ResultBean keep
             * separate start and end fields.
             */
            private long meetingtime;
            private int meetingtype;
            private String meetingaddress;

            public int getMeetingtype() {
                return meetingtype;
            }

            public void setMeetingtype(int meetingtype) {
                this.meetingtype = meetingtype;
            }

            public String getMeetingname() {
                return meetingname;
            }

            public void setMeetingname(String meetingname) {
                this.meetingname = meetingname;
            }

            public String getMeetingpic() {
                return meetingpic;
            }

            public void setMeetingpic(String meetingpic) {
                this.meetingpic = meetingpic;
            }

            public String getMeetingaddress() {
                return meetingaddress;
            }

            public void setMeetingaddress(String meetingaddress) {
                this.meetingaddress = meetingaddress;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getMid() {
                return mid;
            }

            public void setMid(int mid) {
                this.mid = mid;
            }

            public long getMeetingtime() {
                return meetingtime;
            }

            public void setMeetingtime(long meetingtime) {
                this.meetingtime = meetingtime;
            }
        }

        /**
         * Implements Serializable on its own, so it can be serialized, and stored in the
         * Serializable VoteExpandModel, without its enclosing classes being serializable, because
         * a static nested class holds no reference to them.
         */
        public static class SponsorBean implements Serializable {

            private String sponsorlogo;
            private int sid;
            private int uid;
            private int sponsorstatus;
            private String sponsorintroduction;
            private String sponsortel;
            private String sponsorname;
            /**
             * attention and attentionnum are two separate ints with no logic linking them; setting
             * one leaves the other unchanged.
             */
            private int attention;
            private int attentionnum;

            public int getAttentionnum() {
                return attentionnum;
            }

            public void setAttentionnum(int attentionnum) {
                this.attentionnum = attentionnum;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public int getAttention() {
                return attention;
            }

            public void setAttention(int attention) {
                this.attention = attention;
            }

            public String getSponsortel() {
                return sponsortel;
            }

            public void setSponsortel(String sponsortel) {
                this.sponsortel = sponsortel;
            }

            public int getSponsorstatus() {
                return sponsorstatus;
            }

            public void setSponsorstatus(int sponsorstatus) {
                this.sponsorstatus = sponsorstatus;
            }

            public String getSponsorintroduction() {
                return sponsorintroduction;
            }

            public void setSponsorintroduction(String sponsorintroduction) {
                this.sponsorintroduction = sponsorintroduction;
            }

            public String getSponsorname() {
                return sponsorname;
            }

            public void setSponsorname(String sponsorname) {
                this.sponsorname = sponsorname;
            }

            public int getSid() {
                return sid;
            }

            public void setSid(int sid) {
                this.sid = sid;
            }

            public String getSponsorlogo() {
                return sponsorlogo;
            }

            public void setSponsorlogo(String sponsorlogo) {
                this.sponsorlogo = sponsorlogo;
            }
        }
    }
}
