/*
 * EventBus event: the month picked in the invitation date pop-up.
 */
package com.cynelio.meetingshare.mine.invitation.myinvitate;

import java.io.Serializable;

/**
 * Month and year are kept as Strings, so any number check or date math needs them parsed first.
 * The no-argument constructor leaves both null.
 */
public class InvitateDateEvent implements Serializable {
    private String month;
    private String year;

    public InvitateDateEvent() {
    }

    public InvitateDateEvent(String month, String year) {
        this.month = month;
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
