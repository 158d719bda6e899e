/*
 * Wraps one int from the constructor, which getLocation returns unchanged although it is stored as
 * type.
 */
package com.cynelio.meetingshare.event;

public class LoginEvent {
    private int type;

    public LoginEvent(int type) {
        this.type = type;
    }

    public int getLocation() {
        return type;
    }
}
