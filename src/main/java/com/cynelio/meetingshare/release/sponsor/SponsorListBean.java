/*
 * Holds a sponsor response made of a success flag, a message, and a result with one sponsor record
 * and a list of meetings. Every class here is a plain bean whose getters and setters do no checks,
 * so unset fields keep the Java defaults false, 0, 0.0 or null. All four classes implement
 * Serializable without declaring serialVersionUID, so the JVM derives one from each class's shape,
 * and adding, removing or retyping a field makes older serialized forms unreadable.
 */
package com.cynelio.meetingshare.release.sponsor;

import java.io.Serializable;
import java.util.List;

public class SponsorListBean implements Serializable {

    /**
     * Stays false until setSuccess is called.
     */
    private boolean success;
    private String msg;
    /**
     * May be null; getResult returns it as is, so callers must check it before reading the sponsor
     * or the meeting list.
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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Implements Serializable, like the outer bean and SponsorBean, so a SponsorListBean with a
     * non-null result can be serialized.
     */
    public static class ResultBean implements Serializable {
        /**
         * A single SponsorBean that is null when unset; it must stay Serializable for a ResultBean
         * with a non-null sponsor to serialize.
         */
        private SponsorBean sponsor;
        /**
         * Serializes with the bean only if its runtime List implementation is Serializable; the
         * getter hands back the same list object, not a copy.
         */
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


        public static class SponsorBean implements Serializable {

            /**
             * The int fields default to 0 when unset, and a caller cannot tell that apart from an
             * explicit 0.
             */
            private int uid;
            private int sid;
            /**
             * The String fields stay null until set; the getters do not substitute empty strings.
             */
            private String sponsorname;
            private String sponsortel;
            private int sponsorstatus;
            private String sponsorintroduction;
            private String sponsorlogo;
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

        /**
         * Serializable, so a MeetingBean can be put into an Intent extra as a Serializable.
         */
        public static class MeetingBean implements Serializable {

            /**
             * The bean does not override equals or hashCode, so two MeetingBeans with the same mid
             * are still distinct objects in sets and as map keys.
             */
            private int mid;
            private String meetingname;
            private String meetingpic;
            private String meetingaddress;
            private int meetingtype;
            /**
             * Stored as a double, so decimal amounts are held with binary floating-point rounding.
             */
            private double price;
            /**
             * Stored as a long, and the bean does no conversion or formatting of it.
             */
            private long meetingtime;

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
    }
}
