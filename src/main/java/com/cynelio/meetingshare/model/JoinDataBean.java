package com.cynelio.meetingshare.model;

import java.io.Serializable;

/**
 * A meeting the user has joined, including ticket, sign-in and group-purchase state. It is
 * Serializable, so it can be passed between screens.
 */
public class JoinDataBean implements Serializable{

    /**
     * countdown is a long here, but spellgrouptime and the group fields are ints.
     */
    private long countdown;
    private String meetingaddress;
    private long meetingendtime;
    private int meetingmid;
    private String meetingname;
    private long meetingstarttime;
    private int meetingstatus;
    private int meetingtype;
    private String qcode;
    /**
     * The field is signcode, but its accessors are getSignCode and setSignCode. Bean-style mapping
     * sees the property as signCode, not signcode.
     */
    private String signcode;
    private int signstatus;
    private int spellgroupcount;
    private int spellgroupid;
    private int spellgroupstatus;
    private int spellgrouptime;
    private String ticketname;
    private int tickettype;
    /**
     * tid is kept alongside tickettype and ticketname, the ticket's identifier next to its type
     * and name.
     */
    private int tid;
    private String username;

    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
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

    public long getMeetingstarttime() {
        return meetingstarttime;
    }

    public void setMeetingstarttime(long meetingstarttime) {
        this.meetingstarttime = meetingstarttime;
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

    public String getQcode() {
        return qcode;
    }

    public void setQcode(String qcode) {
        this.qcode = qcode;
    }

    public String getSignCode() {
        return signcode;
    }

    public void setSignCode(String signcode) {
        this.signcode = signcode;
    }

    public int getSignstatus() {
        return signstatus;
    }

    public void setSignstatus(int signstatus) {
        this.signstatus = signstatus;
    }

    public int getSpellgroupcount() {
        return spellgroupcount;
    }

    public void setSpellgroupcount(int spellgroupcount) {
        this.spellgroupcount = spellgroupcount;
    }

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

    public int getSpellgrouptime() {
        return spellgrouptime;
    }

    public void setSpellgrouptime(int spellgrouptime) {
        this.spellgrouptime = spellgrouptime;
    }

    public String getTicketname() {
        return ticketname;
    }

    public void setTicketname(String ticketname) {
        this.ticketname = ticketname;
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
}
