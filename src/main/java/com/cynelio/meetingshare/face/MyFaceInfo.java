// Answer of face/save (the face picture of a ticket holder): success and the message to show.
package com.cynelio.meetingshare.face;

public class MyFaceInfo {

    private boolean success;
    private String msg;
    private int errorCode;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
