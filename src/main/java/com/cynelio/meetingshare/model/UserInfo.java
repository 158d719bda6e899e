// The user's profile in the older mine screen: avatar, names and counts.
package com.cynelio.meetingshare.model;

import java.io.Serializable;

/**
 * No field is computed or checked; the three counts are independent ints that nothing keeps in
 * step.
 */
public class UserInfo implements Serializable {
    private String avatar;
    private String nickname;
    /**
     * loginname is kept apart from nickname, and either can be null.
     */
    private String loginname;
    /**
     * attention, notification and collect default to 0 when absent, so a missing value and a real
     * zero look the same.
     */
    private int attention;
    private int notification;
    private int collect;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getNotification() {
        return notification;
    }

    public void setNotification(int notification) {
        this.notification = notification;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }
}
