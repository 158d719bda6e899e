package com.cynelio.meetingshare.model;

/**
 * The logged-in account's profile and session token. All fields are public and can be changed
 * directly.
 */
public class LoginAccountModel {
    public int isActive;
    public int attention;
    public int collect;
    public String address;
    public int fl;
    public int gender;
    public String nickname;
    public String realname;
    public String loginname;
    public String token;
    public String avatar;

    public LoginAccountModel() {
    }

    /**
     * The argument order starts with token, loginname and avatar, which differs from the order the
     * fields are declared. Passing values positionally needs care.
     */
    public LoginAccountModel(String token, String loginname, String avatar, String realname, String nickname, int gender, int fl, String address, int collect, int attention, int isActive) {
        this.token = token;
        this.loginname = loginname;
        this.avatar = avatar;
        this.realname = realname;
        this.nickname = nickname;
        this.gender = gender;
        this.fl = fl;
        this.address = address;
        this.collect = collect;
        this.attention = attention;
        this.isActive = isActive;
    }

    /**
     * The output includes the token in plain text, so anything that logs this object also records
     * the token.
     */
    @Override
    public String toString() {
        return "LoginAccountModel{" +
                "isActive=" + isActive +
                ", attention=" + attention +
                ", collect=" + collect +
                ", address='" + address + '\'' +
                ", fl=" + fl +
                ", gender=" + gender +
                ", nickname='" + nickname + '\'' +
                ", realname='" + realname + '\'' +
                ", loginname='" + loginname + '\'' +
                ", token='" + token + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
