/*
 * Gathers an edit request into one object keyed by the event's mid, with a name, times, a
 * location, images, int switches, a list of sid values and a tag name. Every setter stores what it
 * is given without checks, so the caller must fill in each field it wants sent. Unset ints and
 * longs stay 0 and references stay null. Lists and the address are kept by reference, so changes
 * the caller makes after setting them show through.
 */
package com.cynelio.meetingshare.release.action.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Body of meeting/edit: the edited fields of an existing event (mid).
 */
public class EditReleaseBean implements Serializable {
    /**
     * Identifies the event being edited. Left unset, it reads as 0.
     */
    private int mid;
    private String meetingName;
    /**
     * Two longs with no check that the end comes after the start, so any ordering rule must be
     * kept by the caller.
     */
    private long meetingStartTime;
    private long meetingEndTime;
    private AddressBean address;
    private String pic;
    private List<String> covers;
    private String introduction;
    /**
     * These three switches are ints, not booleans, so any value can be stored; nothing here limits
     * them to 0 and 1.
     */
    private int invoiceFlag;
    private int isFace;
    private int isOpen;
    /**
     * Has boxed Integer elements, so the list can hold null entries, unlike the int fields.
     */
    private List<Integer> sid;
    private String tagName;

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getMeetingName() {
        return meetingName;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    public long getMeetingStartTime() {
        return meetingStartTime;
    }

    public void setMeetingStartTime(long meetingStartTime) {
        this.meetingStartTime = meetingStartTime;
    }

    public long getMeetingEndTime() {
        return meetingEndTime;
    }

    public void setMeetingEndTime(long meetingEndTime) {
        this.meetingEndTime = meetingEndTime;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public List<String> getCovers() {
        return covers;
    }

    public void setCovers(List<String> covers) {
        this.covers = covers;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getInvoiceFlag() {
        return invoiceFlag;
    }

    public void setInvoiceFlag(int invoiceFlag) {
        this.invoiceFlag = invoiceFlag;
    }

    public int getIsFace() {
        return isFace;
    }

    public void setIsFace(int isFace) {
        this.isFace = isFace;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public List<Integer> getSid() {
        return sid;
    }

    public void setSid(List<Integer> sid) {
        this.sid = sid;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public static class AddressBean implements Serializable {
        /**
         * The field name is kept as spelled, and its getter and setter use the same spelling, so a
         * rename must change all three together.
         */
        private String provice;
        private String city;
        private String dist;
        private String site;

        public String getProvice() {
            return provice;
        }

        public void setProvice(String provice) {
            this.provice = provice;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDist() {
            return dist;
        }

        public void setDist(String dist) {
            this.dist = dist;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }
    }
}
