/*
 * Carries one message string, set in the constructor and read back through getMsg.
 */
package com.cynelio.meetingshare.release.sponsor.list;

public class SponsorEvent {
    private String msg;

    public SponsorEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

}
