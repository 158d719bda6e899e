// Answer of the home page's question whether to show the "invite to become a sponsor" window
// (result.isWindow, a count of open invitations; 0 shows none).
package com.cynelio.meetingshare;

public class ShowInvitedSponsorModel {

    private boolean success;
    private String msg;
    private int errorCode;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int isWindow;

        public int getIsWindow() {
            return isWindow;
        }
    }
}
