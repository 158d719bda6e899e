/*
 * Models the event detail reply: a status envelope around one ResultBean with the event's name,
 * pictures, introduction, address and times as display strings, several prices, int states and
 * counters, a GroupInfoBean, the tickets, the sponsors and a list of the sponsors' other events.
 * Unlike ReleaseActionBean, which holds times as longs and the address as an object, this reply
 * holds them as Strings, so the two cannot be copied field by field without conversion. Every
 * nested class is static and Serializable, and no serialVersionUID is declared, so changing the
 * fields breaks reading instances serialized before.
 */
package com.cynelio.meetingshare.release.action;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Event detail answer of meeting/introduction: the event, its tickets, sponsors and the sponsors' other events.
 */
public class ReleaseDetailBean implements Serializable {
    /**
     * Fields that no setter has touched keep the Java defaults: false for success, 0 for
     * errorCode, null for msg and result.
     */
    private boolean success;
    private String msg;
    private int errorCode;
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

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        /**
         * An int that reads 0 when unset.
         */
        private int mid;
        private String meetingName;
        private String pic;
        private List<String> covers;
        private String introduction;
        /**
         * One string here, whereas ReleaseActionBean keeps the address as an AddressBean with
         * separate parts and coordinates.
         */
        private String address;
        /**
         * startTime and endTime are Strings, so comparing them compares characters, not times,
         * unless the format happens to sort that way: "9:00" sorts after "10:00" because '9' is
         * greater than '1'.
         */
        private String startTime;
        private String endTime;
        /**
         * price, maxPrice, singleMinPrice and groupMinPrice are four separate doubles; the class
         * derives none of them from meetingTickets, so they keep whatever was set even when the
         * ticket list changes.
         */
        private double price;
        private double maxPrice;
        private double singleMinPrice;
        private double groupMinPrice;
        /**
         * meetingStatus, meetingVersion, isSaling and isNeedApplyInfo are ints stored as given,
         * and the class attaches no meaning to their values; unset ones read 0.
         */
        private int meetingStatus;
        private int meetingVersion;
        private int isSaling;
        private int isNeedApplyInfo;
        /**
         * soldTicket, viewNum and collect are int counters that read 0 when unset and are not
         * derived from the ticket list.
         */
        private int soldTicket;
        private int viewNum;
        private int collect;
        /**
         * hasCoupon and hasGroupTicket are ints, not booleans, so any int can be stored; nothing
         * here ties hasGroupTicket to groupInfo or groupMinPrice.
         */
        private int hasCoupon;
        private int hasGroupTicket;
        /**
         * A long, unlike the int counters beside it; it is stored as given and does not change by
         * itself over time.
         */
        private long countTime;
        /**
         * Null until set.
         */
        private GroupInfoBean groupInfo;
        /**
         * Uses this class's own MeetingTicketsBean, which differs from
         * ReleaseActionBean.ResultBean.MeetingTicketsBean: String times, an int maxCount, and
         * remainCount and selectCount.
         */
        private List<MeetingTicketsBean> meetingTickets;
        private List<SponsorsBean> sponsors;
        private List<SponsorMeetingsBean> sponsorMeetings;

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public String getMeetingName() {
            return meetingName;
        }

        public void setMeetingName(String meetingName) {
            this.meetingName = meetingName;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public List<String> getCovers() {
            return covers;
        }

        public void setCovers(List<String> covers) {
            this.covers = covers;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(double maxPrice) {
            this.maxPrice = maxPrice;
        }

        public double getSingleMinPrice() {
            return singleMinPrice;
        }

        public void setSingleMinPrice(double singleMinPrice) {
            this.singleMinPrice = singleMinPrice;
        }

        public double getGroupMinPrice() {
            return groupMinPrice;
        }

        public void setGroupMinPrice(double groupMinPrice) {
            this.groupMinPrice = groupMinPrice;
        }

        public int getMeetingStatus() {
            return meetingStatus;
        }

        public void setMeetingStatus(int meetingStatus) {
            this.meetingStatus = meetingStatus;
        }

        public int getMeetingVersion() {
            return meetingVersion;
        }

        public void setMeetingVersion(int meetingVersion) {
            this.meetingVersion = meetingVersion;
        }

        public int getIsSaling() {
            return isSaling;
        }

        public void setIsSaling(int isSaling) {
            this.isSaling = isSaling;
        }

        public int getIsNeedApplyInfo() {
            return isNeedApplyInfo;
        }

        public void setIsNeedApplyInfo(int isNeedApplyInfo) {
            this.isNeedApplyInfo = isNeedApplyInfo;
        }

        public int getSoldTicket() {
            return soldTicket;
        }

        public void setSoldTicket(int soldTicket) {
            this.soldTicket = soldTicket;
        }

        public int getViewNum() {
            return viewNum;
        }

        public void setViewNum(int viewNum) {
            this.viewNum = viewNum;
        }

        public int getCollect() {
            return collect;
        }

        public void setCollect(int collect) {
            this.collect = collect;
        }

        public int getHasCoupon() {
            return hasCoupon;
        }

        public void setHasCoupon(int hasCoupon) {
            this.hasCoupon = hasCoupon;
        }

        public int getHasGroupTicket() {
            return hasGroupTicket;
        }

        public void setHasGroupTicket(int hasGroupTicket) {
            this.hasGroupTicket = hasGroupTicket;
        }

        public long getCountTime() {
            return countTime;
        }

        public void setCountTime(long countTime) {
            this.countTime = countTime;
        }

        public GroupInfoBean getGroupInfo() {
            return groupInfo;
        }

        public void setGroupInfo(GroupInfoBean groupInfo) {
            this.groupInfo = groupInfo;
        }

        public List<MeetingTicketsBean> getMeetingTickets() {
            return meetingTickets;
        }

        public void setMeetingTickets(List<MeetingTicketsBean> meetingTickets) {
            this.meetingTickets = meetingTickets;
        }

        public List<SponsorsBean> getSponsors() {
            return sponsors;
        }

        public void setSponsors(List<SponsorsBean> sponsors) {
            this.sponsors = sponsors;
        }

        public List<SponsorMeetingsBean> getSponsorMeetings() {
            return sponsorMeetings;
        }

        public void setSponsorMeetings(List<SponsorMeetingsBean> sponsorMeetings) {
            this.sponsorMeetings = sponsorMeetings;
        }

        /**
         * Describes a group-buy: the group number as a string, groupScale and requireNum ints, a
         * long groupCountDown, and the leader's nickname and avatar.
         */
        public static class GroupInfoBean implements Serializable {
            private String groupNo;
            /**
             * groupScale and requireNum are separate ints; the class computes neither from the
             * other.
             */
            private int groupScale;
            private int requireNum;
            /**
             * A plain long that does not count down by itself; it holds the same number until
             * setGroupCountDown is called, so showing a live count needs elapsed time tracked
             * elsewhere.
             */
            private long groupCountDown;
            private String leaderNickname;
            private String leadAvatar;

            public String getGroupNo() {
                return groupNo;
            }

            public void setGroupNo(String groupNo) {
                this.groupNo = groupNo;
            }

            public int getGroupScale() {
                return groupScale;
            }

            public void setGroupScale(int groupScale) {
                this.groupScale = groupScale;
            }

            public int getRequireNum() {
                return requireNum;
            }

            public void setRequireNum(int requireNum) {
                this.requireNum = requireNum;
            }

            public long getGroupCountDown() {
                return groupCountDown;
            }

            public void setGroupCountDown(long groupCountDown) {
                this.groupCountDown = groupCountDown;
            }

            public String getLeaderNickname() {
                return leaderNickname;
            }

            public void setLeaderNickname(String leaderNickname) {
                this.leaderNickname = leaderNickname;
            }

            public String getLeadAvatar() {
                return leadAvatar;
            }

            public void setLeadAvatar(String leadAvatar) {
                this.leadAvatar = leadAvatar;
            }
        }

        /**
         * One ticket as the detail reply shows it: its tid, name, price, description, sale window
         * as strings, an int ticketStatus and the counts remainCount, maxCount and selectCount.
         */
        public static class MeetingTicketsBean implements Serializable {
            private int tid;
            private String name;
            private double price;
            private String description;
            private String beginTime;
            private String endTime;
            private int ticketStatus;
            private int remainCount;
            /**
             * An int here but a long in ReleaseActionBean's ticket class, so copying from there
             * needs a cast, and a value above 2147483647 wraps to a negative number.
             */
            private int maxCount;
            /**
             * remainCount and selectCount have no counterpart in ReleaseActionBean's ticket class;
             * nothing here keeps selectCount within remainCount or maxCount, and unset it reads 0.
             */
            private int selectCount;

            public int getTid() {
                return tid;
            }

            public void setTid(int tid) {
                this.tid = tid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public int getTicketStatus() {
                return ticketStatus;
            }

            public void setTicketStatus(int ticketStatus) {
                this.ticketStatus = ticketStatus;
            }

            public int getRemainCount() {
                return remainCount;
            }

            public void setRemainCount(int remainCount) {
                this.remainCount = remainCount;
            }

            public int getMaxCount() {
                return maxCount;
            }

            public void setMaxCount(int maxCount) {
                this.maxCount = maxCount;
            }

            public int getSelectCount() {
                return selectCount;
            }

            public void setSelectCount(int selectCount) {
                this.selectCount = selectCount;
            }
        }

        /**
         * A sponsor as the detail reply shows it, with introduction, isAuth, isAttention,
         * attentionNum and mnum on top of sid, name and logo, but without the status field of
         * ReleaseActionBean.ResultBean.SponsorsBean.
         */
        public static class SponsorsBean implements Serializable {
            private int sid;
            private String name;
            private String logo;
            private String introduction;
            private int isAuth;
            /**
             * isAttention and attentionNum are separate ints, so setIsAttention leaves
             * attentionNum unchanged and the two move together only if both setters are called.
             */
            private int isAttention;
            private int attentionNum;
            private int mnum;

            public int getSid() {
                return sid;
            }

            public void setSid(int sid) {
                this.sid = sid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public int getIsAuth() {
                return isAuth;
            }

            public void setIsAuth(int isAuth) {
                this.isAuth = isAuth;
            }

            public int getIsAttention() {
                return isAttention;
            }

            public void setIsAttention(int isAttention) {
                this.isAttention = isAttention;
            }

            public int getAttentionNum() {
                return attentionNum;
            }

            public void setAttentionNum(int attentionNum) {
                this.attentionNum = attentionNum;
            }

            public int getMnum() {
                return mnum;
            }

            public void setMnum(int mnum) {
                this.mnum = mnum;
            }
        }

        /**
         * A short summary of another event of the sponsors: mid, name, pic, moneyTxt and an int
         * hasGroupTicket of the same name and type as the field on ResultBean.
         */
        public static class SponsorMeetingsBean implements Serializable {
            private int mid;
            private String name;
            private String pic;
            /**
             * The price already as text rather than a number, so it is shown as given and cannot
             * be summed or compared numerically without parsing.
             */
            private String moneyTxt;
            private int hasGroupTicket;

            public int getMid() {
                return mid;
            }

            public void setMid(int mid) {
                this.mid = mid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getMoneyTxt() {
                return moneyTxt;
            }

            public void setMoneyTxt(String moneyTxt) {
                this.moneyTxt = moneyTxt;
            }

            public int getHasGroupTicket() {
                return hasGroupTicket;
            }

            public void setHasGroupTicket(int hasGroupTicket) {
                this.hasGroupTicket = hasGroupTicket;
            }
        }
    }
}
