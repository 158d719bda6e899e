// A group being formed: the activity, group size, price, time left, places left and its members.
package com.cynelio.meetingshare.model;

import java.io.Serializable;
import java.util.List;

/**
 * A snapshot of one group: scale, surplus and the spelluser list describe the same group, but
 * nothing in the class ties them together, so setting one does not update the others.
 */
public class SpellInfomation implements Serializable {
    private String meetingname;
    private String pic;
    private long meetingtime;
    /**
     * Nothing here checks that surplus stays within 0..scale or equals scale minus the number of
     * members.
     */
    private int scale;
    private double price;
    /**
     * countdown is a stored long, not a live timer, so it keeps the value it was filled with until
     * setCountdown changes it.
     */
    private long countdown;
    private int surplus;
    /**
     * status is a bare int code; this class defines no values for it.
     */
    private int status;
    /**
     * Null until set; the list reference is stored and returned as is, so changes made through the
     * list from getSpelluser show up in this object.
     */
    private List<SpelluserBean> spelluser;

    public String getMeetingname() {
        return meetingname;
    }

    public void setMeetingname(String meetingname) {
        this.meetingname = meetingname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public long getMeetingtime() {
        return meetingtime;
    }

    public void setMeetingtime(long meetingtime) {
        this.meetingtime = meetingtime;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public int getSurplus() {
        return surplus;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<SpelluserBean> getSpelluser() {
        return spelluser;
    }

    public void setSpelluser(List<SpelluserBean> spelluser) {
        this.spelluser = spelluser;
    }

    /** A member; type 0 = the one who opened the group, 1 = joined. */
    public static class SpelluserBean implements Serializable {
        private String nickname;
        private String avatar;
        private int type;
        /**
         * jointime is a primitive long and reads as 0 when unset.
         */
        private long jointime;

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
