/*
 * Keeps the int passed as location in door and returns it from getDoor.
 */
package com.cynelio.meetingshare.event;

public class SetPwSuccessEvent {
    private int door;

    public SetPwSuccessEvent(int location) {
        this.door = location;
    }

    public int getDoor() {
        return door;
    }
}
