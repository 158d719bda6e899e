/*
 * Event holding two strings, a logout code and a phone value, that are fixed at construction and
 * only read back through getters.
 */
package com.cynelio.meetingshare.event;

/**
 * 用户操作事件
 *
 */

public class UserActionEvent {
    private String logoutCode;
    private String changePhone;

    public UserActionEvent(String logOutCode, String changePhone) {
        this.changePhone = changePhone;
        logoutCode = logOutCode;
    }
    public String getLogoutCode() {
        return logoutCode;
    }
    public String getChangePhone() {
        return changePhone;
    }

}
