// Activity detail of the older activity screen: envelope and the activity (tickets, open groups, sponsors).
package com.cynelio.meetingshare.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * The envelope of the activity detail. success is false, msg null and result null until set.
 */
public class NormalDetail implements Serializable {
    private boolean success;
    private String msg;
    /**
     * Null until set. Every detail read goes through this one object.
     */
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The activity's scalar data plus three lists: tickets, open groups and sponsors. Each list is
     * stored and returned by reference.
     */
    public static class ResultBean implements Serializable {
        private String meetingname;
        private String pic;
        private String address;
        private String introduction;
        private int meetingtype;
        private int scale;
        /**
         * BigDecimal keeps the listed price exact, and it is null until set.
         */
        private BigDecimal price;
        /**
         * playnum and viewnum are int counters that start at 0.
         */
        private int playnum;
        private int viewnum;
        /**
         * commentflag and collect are ints, not booleans, and both start at 0.
         */
        private int commentflag;
        private int collect;
        /**
         * An int count of sold tickets. Nothing here compares it with scale or with the ticket
         * amounts.
         */
        private int soldticket;
        /**
         * starttime and endtime are longs, 0 until set.
         */
        private long starttime;
        private long endtime;
        /**
         * An int status that starts at 0. The class gives it no fixed values.
         */
        private int ticketstatus;
        /**
         * A long, so it has room for values beyond the int range. Nothing ties it to the other
         * time fields.
         */
        private long counttime;
        /**
         * Null until set. Since getTickets returns this list itself, setting totalPrice on an
         * element changes this detail object.
         */
        private List<TicketsBean> tickets;
        /**
         * The list of open groups, null until set.
         */
        private List<RandomnBean> randomn;
        /**
         * The list of sponsors, null until set.
         */
        private List<SponsorsBean> sponsors;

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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public int getMeetingtype() {
            return meetingtype;
        }

        public void setMeetingtype(int meetingtype) {
            this.meetingtype = meetingtype;
        }

        public int getScale() {
            return scale;
        }

        public void setScale(int scale) {
            this.scale = scale;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }

        public int getPlaynum() {
            return playnum;
        }

        public void setPlaynum(int playnum) {
            this.playnum = playnum;
        }

        public int getViewnum() {
            return viewnum;
        }

        public void setViewnum(int viewnum) {
            this.viewnum = viewnum;
        }

        public int getCommentflag() {
            return commentflag;
        }

        public void setCommentflag(int commentflag) {
            this.commentflag = commentflag;
        }

        public int getCollect() {
            return collect;
        }

        public void setCollect(int collect) {
            this.collect = collect;
        }

        public int getSoldticket() {
            return soldticket;
        }

        public void setSoldticket(int soldticket) {
            this.soldticket = soldticket;
        }

        public long getStarttime() {
            return starttime;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        public long getEndtime() {
            return endtime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public int getTicketstatus() {
            return ticketstatus;
        }

        public void setTicketstatus(int ticketstatus) {
            this.ticketstatus = ticketstatus;
        }

        public long getCounttime() {
            return counttime;
        }

        public void setCounttime(long counttime) {
            this.counttime = counttime;
        }

        public List<TicketsBean> getTickets() {
            return tickets;
        }

        public void setTickets(List<TicketsBean> tickets) {
            this.tickets = tickets;
        }

        public List<RandomnBean> getRandomn() {
            return randomn;
        }

        public void setRandomn(List<RandomnBean> randomn) {
            this.randomn = randomn;
        }

        public List<SponsorsBean> getSponsors() {
            return sponsors;
        }

        public void setSponsors(List<SponsorsBean> sponsors) {
            this.sponsors = sponsors;
        }

        /**
         * One ticket type. It mixes fields filled from the answer with totalPrice, which is set on
         * the client.
         */
        public static class TicketsBean implements Serializable {
            private String name;
            private String description;
            /**
             * BigDecimal, while totalPrice is a Float. Going from one to the other passes through
             * float rounding.
             */
            private BigDecimal price;
            /**
             * amount, remaincount and count are three separate ints. Nothing here keeps
             * remaincount within amount.
             */
            private int amount;
            private int remaincount;
            private int count;
            /**
             * begintime and endtime bound the ticket's own sale period. They are separate from the
             * activity's times.
             */
            private long begintime;
            private long endtime;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public BigDecimal getPrice() {
                return price;
            }

            public void setPrice(BigDecimal price) {
                this.price = price;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public int getRemaincount() {
                return remaincount;
            }

            public void setRemaincount(int remaincount) {
                this.remaincount = remaincount;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public long getBegintime() {
                return begintime;
            }

            public void setBegintime(long begintime) {
                this.begintime = begintime;
            }

            public long getEndtime() {
                return endtime;
            }

            public void setEndtime(long endtime) {
                this.endtime = endtime;
            }

            /** Most tickets of this type one buyer may take; -1 = no limit. */
            private int maxcount;
            /** Not from the server: price x count chosen on the ticket screen, null until chosen. */
            private Float totalPrice;

            /**
             * Returns the stored value, 0 if never set. A 0 and the -1 no-limit value are
             * different cases for any reader.
             */
            public int getMaxcount() {
                return maxcount;
            }

            public void setMaxcount(int maxcount) {
                this.maxcount = maxcount;
            }

            /**
             * Returns a boxed Float that may be null. Assigning it straight to a float unboxes it
             * and throws NullPointerException while it is null.
             */
            public Float getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(Float totalPrice) {
                this.totalPrice = totalPrice;
            }
        }

        /** An open group waiting for members. */
        public static class RandomnBean implements Serializable {
            /**
             * The avatar and nickname of the group's starter, both null until set.
             */
            private String avatar;
            private String nickname;
            /**
             * An int, 0 until set.
             */
            private int surplus;
            /**
             * A long, so large values fit. Nothing here counts it down; a reader must do that.
             */
            private long countdown;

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

            public int getSurplus() {
                return surplus;
            }

            public void setSurplus(int surplus) {
                this.surplus = surplus;
            }

            public long getCountdown() {
                return countdown;
            }

            public void setCountdown(long countdown) {
                this.countdown = countdown;
            }

            /** Id of the open group, and its size (members needed). */
            private int groupid;
            /**
             * The group size is held here on each open group, apart from the activity's own scale.
             */
            private int scale;

            public int getGroupid() {
                return groupid;
            }

            public void setGroupid(int groupid) {
                this.groupid = groupid;
            }

            public int getScale() {
                return scale;
            }

            public void setScale(int scale) {
                this.scale = scale;
            }
        }

        /**
         * One sponsor of the activity. Its sid is an int, while the create request holds sponsor
         * ids as Strings.
         */
        public static class SponsorsBean implements Serializable {
            private int sid;
            private String sponsorname;
            private String sponsorlogo;
            /**
             * An int, not a boolean, and 0 until set. It matches the int status in MyAttention.
             */
            private int attention;

            public int getSid() {
                return sid;
            }

            public void setSid(int sid) {
                this.sid = sid;
            }

            public String getSponsorname() {
                return sponsorname;
            }

            public void setSponsorname(String sponsorname) {
                this.sponsorname = sponsorname;
            }

            public String getSponsorlogo() {
                return sponsorlogo;
            }

            public void setSponsorlogo(String sponsorlogo) {
                this.sponsorlogo = sponsorlogo;
            }

            public int getAttention() {
                return attention;
            }

            public void setAttention(int attention) {
                this.attention = attention;
            }
        }
    }
}
