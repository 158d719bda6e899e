/*
 * Pairs a real name with an int that is passed as location, stored as door and returned by
 * getDoor.
 */
package com.cynelio.meetingshare.event;

public class VerifyPersonalEvent {
    private String realName;
    private int door;

    public VerifyPersonalEvent(int location, String realName) {
        this.realName = realName;
        this.door = location;
    }

    public String getRealName() {
        return realName;
    }

    public int getDoor() {
        return door;
    }
}
