package com.cynelio.meetingshare.release.action;

/**
 * EventBus event posted when an answer of the sign-up form changes, so the "same as the first
 * ticket" switch is turned off.
 */
public class StandardEvent {

    private String message;

    public StandardEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
