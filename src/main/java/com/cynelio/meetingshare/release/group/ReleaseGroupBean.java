/*
 * Carries a group-buy event as the user fills it in, and the same object serves as the body sent
 * to create or update it. It is also the result type inside UpdateGroupBean, so an event read back
 * for editing lands in the same shape the form writes. The address, sponsors, tags and fill fields
 * reuse nested types of ReleaseActionBean.ResultBean rather than defining new ones here. Only
 * fillFields starts non-null; every other reference field, including ticket, is null until set.
 */
package com.cynelio.meetingshare.release.group;

import java.io.Serializable;
import java.util.List;

/** A group-buy event being created or edited (form state and request body of spellgroup/create and update). */
public class ReleaseGroupBean implements Serializable {
    /**
     * This is 0 unless set, since it is a primitive int; the same field also arrives filled when
     * the event is read back through UpdateGroupBean.
     */
    private int mid;
    /**
     * The token travels with the body; it is stored and returned unchanged.
     */
    private String token;
    private String meetingName;
    private String pic;
    private String introduction;
    /**
     * All three times are longs with no checks between them, so nothing here keeps the end after
     * the start.
     */
    private long tkendTime;
    private long meetingStartTime;
    private long meetingEndTime;
    /**
     * The address is typed as a nested type of ReleaseActionBean. For Java serialization of this
     * bean to succeed, that type and those below must also be Serializable.
     */
    private com.cynelio.meetingshare.release.action.ReleaseActionBean.ResultBean.AddressBean address;
    private List<com.cynelio.meetingshare.release.action.ReleaseActionBean.ResultBean.SponsorsBean> sponsors;
    /**
     * A plain list of int ids, kept separate from the sponsors list of objects; the two are not
     * synced here.
     */
    private List<Integer> sid;
    private List<com.cynelio.meetingshare.release.action.ReleaseActionBean.ResultBean.TagsBean> tags;
    /**
     * This starts as an empty ArrayList, so callers can add to it at once; calling
     * setFillFields(null) brings back the null case.
     */
    private List<com.cynelio.meetingshare.release.action.ReleaseActionBean.ResultBean.FillFieldsBean> fillFields = new java.util.ArrayList<>();
    /**
     * This holds a single ticket, not a list, so a group-buy event built with this bean carries
     * exactly one ticket definition.
     */
    private TicketBean ticket;
    /**
     * These four settings are ints, not booleans, and are stored as received with no check on
     * their values.
     */
    private int commentFlag;
    private int isOpen;
    private int aisignFlag;
    private int invoiceFlag;

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMeetingName() {
        return meetingName;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public long getTkendTime() {
        return tkendTime;
    }

    public void setTkendTime(long tkendTime) {
        this.tkendTime = tkendTime;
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

    public com.cynelio.meetingshare.release.action.ReleaseActionBean.ResultBean.AddressBean getAddress() {
        return address;
    }

    public void setAddress(com.cynelio.meetingshare.release.action.ReleaseActionBean.ResultBean.AddressBean address) {
        this.address = address;
    }

    public List<com.cynelio.meetingshare.release.action.ReleaseActionBean.ResultBean.SponsorsBean> getSponsors() {
        return sponsors;
    }

    public void setSponsors(List<com.cynelio.meetingshare.release.action.ReleaseActionBean.ResultBean.SponsorsBean> sponsors) {
        this.sponsors = sponsors;
    }

    public List<Integer> getSid() {
        return sid;
    }

    public void setSid(List<Integer> sid) {
        this.sid = sid;
    }

    public List<com.cynelio.meetingshare.release.action.ReleaseActionBean.ResultBean.TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<com.cynelio.meetingshare.release.action.ReleaseActionBean.ResultBean.TagsBean> tags) {
        this.tags = tags;
    }

    public List<com.cynelio.meetingshare.release.action.ReleaseActionBean.ResultBean.FillFieldsBean> getFillFields() {
        return fillFields;
    }

    public void setFillFields(List<com.cynelio.meetingshare.release.action.ReleaseActionBean.ResultBean.FillFieldsBean> fillFields) {
        this.fillFields = fillFields;
    }

    public TicketBean getTicket() {
        return ticket;
    }

    public void setTicket(TicketBean ticket) {
        this.ticket = ticket;
    }

    public int getCommentFlag() {
        return commentFlag;
    }

    public void setCommentFlag(int commentFlag) {
        this.commentFlag = commentFlag;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public int getAisignFlag() {
        return aisignFlag;
    }

    public void setAisignFlag(int aisignFlag) {
        this.aisignFlag = aisignFlag;
    }

    public int getInvoiceFlag() {
        return invoiceFlag;
    }

    public void setInvoiceFlag(int invoiceFlag) {
        this.invoiceFlag = invoiceFlag;
    }

    /**
     * The one ticket of a group-buy event: its names, price, amount and scale.
     */
    public static class TicketBean implements Serializable {
        private String name;
        private String typeName;
        /**
         * The price is a double, matching the other ticket beans.
         */
        private double price;
        /**
         * Both counts are plain ints with no limits here, and they are 0 when unset.
         */
        private int amount;
        private int scale;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getScale() {
            return scale;
        }

        public void setScale(int scale) {
            this.scale = scale;
        }
    }
}
