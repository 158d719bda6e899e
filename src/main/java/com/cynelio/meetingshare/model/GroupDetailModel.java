package com.cynelio.meetingshare.model;

import java.util.List;

/**
 * Details of one group purchase for a meeting, with the users who have joined it.
 */
public class GroupDetailModel {
    private String meetingname;
    private double price;
    /**
     * meetingtime is a long, so it can hold an epoch-millisecond value.
     */
    private long meetingtime;
    private int status;
    /**
     * countdown, surplus and scale are ints, while the start and join times are longs.
     */
    private int countdown;
    private int surplus;
    private int scale;
    private String pic;
    private List<SpelluserBean> spelluser;

    public String getMeetingname() {
        return meetingname;
    }

    public void setMeetingname(String meetingname) {
        this.meetingname = meetingname;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getMeetingtime() {
        return meetingtime;
    }

    public void setMeetingtime(long meetingtime) {
        this.meetingtime = meetingtime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public int getSurplus() {
        return surplus;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * This returns the stored list itself, or null if it was never set.
     */
    public List<SpelluserBean> getSpelluser() {
        return spelluser;
    }

    public void setSpelluser(List<SpelluserBean> spelluser) {
        this.spelluser = spelluser;
    }

    /**
     * One participant in the group. There is no no-argument constructor, so every instance is
     * built with all four values.
     */
    public static class SpelluserBean {
        private String nickname;
        private String avatar;
        private int type;
        private long jointime;

        public SpelluserBean(String nickname, String avatar, int type, long jointime) {
            this.nickname = nickname;
            this.avatar = avatar;
            this.type = type;
            this.jointime = jointime;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getJointime() {
            return jointime;
        }

        public void setJointime(long jointime) {
            this.jointime = jointime;
        }
    }
}
