/*
 * Carries one meeting's display fields as a flat Serializable bean with getters and setters and no
 * logic. Every field name here also appears in ReleaseModel.ResultBean, which adds three more, but
 * rental here is a double rather than a BigDecimal, so copying between the two needs an explicit
 * conversion such as BigDecimal.valueOf.
 */
package com.cynelio.meetingshare.model;

import java.io.Serializable;

public class MyRelease implements Serializable {

    private String meetingname;
    private String meetingaddress;
    private int meetingtype;
    private String meetingpic;
    private int mid;
    private int meetingstatus;
    /**
     * meetingendtime and meetingstart are both long, but the start field lacks the time suffix
     * used on the end field, so the accessors are getMeetingstart and getMeetingendtime.
     */
    private long meetingendtime;
    private String sponsorlogo;
    private long meetingstart;
    /**
     * A double, so a value like 0.1 is held only approximately; ReleaseModel.ResultBean keeps a
     * field of the same name as an exact BigDecimal.
     */
    private double rental;
    private String sponsorname;
    /**
     * 报名人数
     */
    private int soldticket;

    public String getMeetingname() {
        return meetingname;
    }

    public void setMeetingname(String meetingname) {
        this.meetingname = meetingname;
    }

    public String getMeetingaddress() {
        return meetingaddress;
    }

    public void setMeetingaddress(String meetingaddress) {
        this.meetingaddress = meetingaddress;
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

    public int getMeetingstatus() {
        return meetingstatus;
    }

    public void setMeetingstatus(int meetingstatus) {
        this.meetingstatus = meetingstatus;
    }

    public long getMeetingendtime() {
        return meetingendtime;
    }

    public void setMeetingendtime(long meetingendtime) {
        this.meetingendtime = meetingendtime;
    }

    public String getSponsorlogo() {
        return sponsorlogo;
    }

    public void setSponsorlogo(String sponsorlogo) {
        this.sponsorlogo = sponsorlogo;
    }

    public long getMeetingstart() {
        return meetingstart;
    }

    public void setMeetingstart(long meetingstart) {
        this.meetingstart = meetingstart;
    }

    public double getRental() {
        return rental;
    }

    public void setRental(double rental) {
        this.rental = rental;
    }

    public String getMeetingpic() {
        return meetingpic;
    }

    public void setMeetingpic(String meetingpic) {
        this.meetingpic = meetingpic;
    }

    public String getSponsorname() {
        return sponsorname;
    }

    public void setSponsorname(String sponsorname) {
        this.sponsorname = sponsorname;
    }

    /**
     * Returns 0 when the count was never set, the int default.
     */
    public int getSoldticket() {
        return soldticket;
    }

    public void setSoldticket(int soldticket) {
        this.soldticket = soldticket;
    }
}
