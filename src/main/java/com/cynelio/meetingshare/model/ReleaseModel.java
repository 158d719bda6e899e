/*
 * Holds a total count and a list of ResultBean entries, each a flat record of one meeting with
 * getters and setters and no logic. Both classes implement Serializable, so an instance and its
 * entries go through Java serialization when the supplied list is serializable, as ArrayList is.
 * totalCount and result are set separately and nothing keeps them in step.
 */
package com.cynelio.meetingshare.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ReleaseModel implements Serializable {

    private int totalCount;

    /**
     * Null until setResult runs; getResult returns this same list, not a copy, so removing items
     * through it changes the model.
     */
    private List<ResultBean> result;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private String aisigncode;
        /**
         * An int flag stored next to the aisigncode string; the two are set independently and no
         * method here checks one against the other.
         */
        private int aisignflag;
        private String meetingaddress;
        private long meetingendtime;
        private String meetingname;
        private String meetingpic;
        /**
         * Start and end times are longs; nothing in this class checks that meetingstart is not
         * after meetingendtime.
         */
        private long meetingstart;
        private int meetingstatus;
        private int meetingtype;
        private int mid;
        /**
         * BigDecimal keeps decimal digits exactly, so 0.10 stays 0.10, but unlike the primitive
         * fields it is null when never set; compare values with compareTo, since equals treats 0.1
         * and 0.10 as different.
         */
        private BigDecimal rental;
        private int scalse;
        /**
         * Defaults to 0 like every int field here, so a missing value and a real zero look the
         * same.
         */
        private int soldticket;
        private String sponsorlogo;
        private String sponsorname;

        public String getAisigncode() {
            return aisigncode;
        }

        public void setAisigncode(String aisigncode) {
            this.aisigncode = aisigncode;
        }

        public int getAisignflag() {
            return aisignflag;
        }

        public void setAisignflag(int aisignflag) {
            this.aisignflag = aisignflag;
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

        public long getMeetingstart() {
            return meetingstart;
        }

        public void setMeetingstart(long meetingstart) {
            this.meetingstart = meetingstart;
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

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public BigDecimal getRental() {
            return rental;
        }

        public void setRental(BigDecimal rental) {
            this.rental = rental;
        }

        public int getScalse() {
            return scalse;
        }

        public void setScalse(int scalse) {
            this.scalse = scalse;
        }

        public int getSoldticket() {
            return soldticket;
        }

        public void setSoldticket(int soldticket) {
            this.soldticket = soldticket;
        }

        public String getSponsorlogo() {
            return sponsorlogo;
        }

        public void setSponsorlogo(String sponsorlogo) {
            this.sponsorlogo = sponsorlogo;
        }

        public String getSponsorname() {
            return sponsorname;
        }

        public void setSponsorname(String sponsorname) {
            this.sponsorname = sponsorname;
        }
    }
}
