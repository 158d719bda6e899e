/*
 * Models a list answer as a bare list of event entries, with no success flag and no paging fields;
 * each entry is a flat set of fields with one-line accessors. The list and every field read null
 * or zero until set. Times are longs and price is a double, with no formatting done here, so
 * callers convert them for display.
 */
package com.cynelio.meetingshare.skippanel.module;

import java.util.List;

/** A page of events or votes for the skip panel lists. */
public class SkipModule {
    /**
     * meetings is null, not empty, until setMeetings is called, and the setter stores the caller's
     * list itself.
     */
    private List<MeetingsBean> meetings;

    public List<MeetingsBean> getMeetings() { return meetings; }
    public void setMeetings(List<MeetingsBean> meetings) { this.meetings = meetings; }

    /** One event (or vote) in the list. */
    public static class MeetingsBean {
        private int mid;
        private String meetingName;
        /** 1 for a group (spell) event */
        private int meetingType;
        private String pic;
        /**
         * starttime and endtime are kept as raw longs; nothing here converts them or checks that
         * endtime is not before starttime.
         */
        private long starttime;
        private long endtime;
        private String address;
        private double price;
        /**
         * The field and its accessors use the spelling sposorName, while the logo field is
         * sponsorLogo. Renaming either one changes the property name seen by anything that maps
         * fields by name.
         */
        private String sposorName;
        private String sponsorLogo;
        private String introduction;

        public int getMid() { return mid; }
        public void setMid(int mid) { this.mid = mid; }
        public String getMeetingName() { return meetingName; }
        public void setMeetingName(String meetingName) { this.meetingName = meetingName; }
        public int getMeetingType() { return meetingType; }
        public void setMeetingType(int meetingType) { this.meetingType = meetingType; }
        public String getPic() { return pic; }
        public void setPic(String pic) { this.pic = pic; }
        public long getStarttime() { return starttime; }
        public void setStarttime(long starttime) { this.starttime = starttime; }
        public long getEndtime() { return endtime; }
        public void setEndtime(long endtime) { this.endtime = endtime; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public double getPrice() { return price; }
        public void setPrice(double price) { this.price = price; }
        public String getSposorName() { return sposorName; }
        public void setSposorName(String sposorName) { this.sposorName = sposorName; }
        public String getSponsorLogo() { return sponsorLogo; }
        public void setSponsorLogo(String sponsorLogo) { this.sponsorLogo = sponsorLogo; }
        public String getIntroduction() { return introduction; }
        public void setIntroduction(String introduction) { this.introduction = introduction; }
    }
}
