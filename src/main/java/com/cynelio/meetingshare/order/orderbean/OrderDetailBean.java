/*
 * Models an order detail as a status envelope (error code, message, success flag) around a
 * ResultBean. That ResultBean nests money figures, time strings, a ticket list, a sponsor list,
 * group info and ticket purchase stats. Data moves only through plain getters and setters: nothing
 * is computed, validated or cross-checked, so related figures are kept independently and a caller
 * must not assume they agree. Every class in the tree implements Serializable, so a whole instance
 * can go through Java object serialization. Lists and nested beans stay null until set, and
 * getters return the stored references, not copies.
 */
package com.cynelio.meetingshare.order.orderbean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 */

public class OrderDetailBean implements Serializable{

    /**
     * errorCode reads 0 and success reads false until set. They are stored separately, so nothing
     * ties a nonzero code to a false flag.
     */
    private int errorCode;
    private String msg;
    /**
     * Null until setResult runs. Because ResultBean and all its nested types implement
     * Serializable, serializing this bean with a non-null result carries the whole tree; a nested
     * type without it would make serialization throw NotSerializableException.
     */
    private ResultBean result;
    private boolean success;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested class, so it can be created on its own and attached with setResult.
     */
    public static class ResultBean implements Serializable {

        private String name;
        private String pic;
        /**
         * startTime, startTimeTxt, endTime and createOrderTime are plain Strings: no date format
         * is parsed or checked here, and startTimeTxt is stored apart from startTime rather than
         * derived from it.
         */
        private String startTime;
        private String startTimeTxt;
        private  String endTime;
        private  String address;
        /**
         * Reads 0 until set. Nothing in this bean counts it down, so it keeps the value it was
         * given no matter how much time passes.
         */
        private long countDownTime;
        private  String createOrderTime;
        private  String introduction;
        /**
         * An int, so any value is kept as given; 0 before setIsFace runs.
         */
        private int isFace;
        private double money;
        private int mid;
        private  String orderno;
        /**
         * Null until setMytickets runs, so callers must check before iterating.
         */
        private List<MyticketsBean> mytickets;
        /**
         * discountMoney and realMoney are set independently of money. For example, setting money
         * to 100 and discountMoney to 20 leaves realMoney at 0.0 until setRealMoney is called.
         */
        private double discountMoney;
        private double realMoney;
        /**
         * Null when never set; its groupCountDown is separate from countDownTime above.
         */
        private GroupInfoBean groupInfo;
        private List<SponsorsBean> sponsors;
        private MyticketStatsBean myticketStats;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getDiscountMoney() {
            return discountMoney;
        }

        public void setDiscountMoney(double discountMoney) {
            this.discountMoney = discountMoney;
        }

        public long getCountDownTime() {
            return countDownTime;
        }

        /**
         * The parameter differs from the field only in letter case; the this-qualified assignment
         * stores it into countDownTime.
         */
        public void setCountDownTime(long CountDownTime) {
            this.countDownTime = CountDownTime;
        }

        public String getCreateOrderTime() {
            return createOrderTime;
        }

        public void setCreateOrderTime(String createOrderTime) {
            this.createOrderTime = createOrderTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public GroupInfoBean getGroupInfo() {
            return groupInfo;
        }

        public void setGroupInfo(GroupInfoBean groupInfo) {
            this.groupInfo = groupInfo;
        }

        public String getIntroduction() {
               return introduction;
            }

            public void setIntroduction(String introduction) {
               this.introduction = introduction;
            }

        public int getIsFace() {
            return isFace;
        }

        public void setIsFace(int isFace) {
            this.isFace = isFace;
        }

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public MyticketStatsBean getMyticketStats() {
            return myticketStats;
        }

        public void setMyticketStats(MyticketStatsBean myticketStats) {
            this.myticketStats = myticketStats;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public double getRealMoney() {
            return realMoney;
        }

        public void setRealMoney(double realMoney) {
            this.realMoney = realMoney;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getStartTimeTxt() {
            return startTimeTxt;
        }

        public void setStartTimeTxt(String startTimeTxt) {
            this.startTimeTxt = startTimeTxt;
        }

        /**
         * Returns the stored list itself, so adding or removing elements through it changes this
         * bean.
         */
        public List<MyticketsBean> getMytickets() {
            return mytickets;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * here; null is accepted and clears the tickets.
         */
        public void setMytickets(List<MyticketsBean> mytickets) {
            this.mytickets = mytickets;
        }

        public List<SponsorsBean> getSponsors() {
            return sponsors;
        }

        public void setSponsors(List<SponsorsBean> sponsors) {
            this.sponsors = sponsors;
        }

        /**
         * Element type of the sponsors list. Its name and introduction are separate from
         * ResultBean's fields of the same names, so setting one never changes the other.
         */
        public static class SponsorsBean implements Serializable {

            private int sid;
            private int sponsorUid;
            private int status;
            private String name;
            private String logo;
            private String introduction;
            private int mnum;
            private int attentionNum;
            /**
             * isAttention and attentionNum are stored apart: setIsAttention(1) leaves attentionNum
             * unchanged, and any count adjustment must be made with setAttentionNum.
             */
            private int isAttention;
            /**
             * Stored as a String with no format check; null until set.
             */
            private String tel;
            private int isAuth;

            public int getAttentionNum() {
                return attentionNum;
            }

            public void setAttentionNum(int attentionNum) {
                this.attentionNum = attentionNum;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public int getIsAttention() {
                return isAttention;
            }

            public void setIsAttention(int isAttention) {
                this.isAttention = isAttention;
            }

            public int getIsAuth() {
                return isAuth;
            }

            public void setIsAuth(int isAuth) {
                this.isAuth = isAuth;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public int getMnum() {
                return mnum;
            }

            public void setMnum(int mnum) {
                this.mnum = mnum;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getSid() {
                return sid;
            }

            public void setSid(int sid) {
                this.sid = sid;
            }

            public int getSponsorUid() {
                return sponsorUid;
            }

            public void setSponsorUid(int sponsorUid) {
                this.sponsorUid = sponsorUid;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }
        }

        /**
         * totalBuyCount is not summed from the details list. With two details of buyCount 2 and 3,
         * getTotalBuyCount still returns 0 unless setTotalBuyCount was called.
         */
        public static class MyticketStatsBean implements Serializable {

            private int totalBuyCount;
            /**
             * Null until set; getMyticketStatsDtls returns this same list reference.
             */
            private List<MyticketStatsDtlsBean> myticketStatsDtls;

            public int getTotalBuyCount() {
                return totalBuyCount;
            }

            public void setTotalBuyCount(int totalBuyCount) {
                this.totalBuyCount = totalBuyCount;
            }

            public List<MyticketStatsDtlsBean> getMyticketStatsDtls() {
                return myticketStatsDtls;
            }

            public void setMyticketStatsDtls(List<MyticketStatsDtlsBean> myticketStatsDtls) {
                this.myticketStatsDtls = myticketStatsDtls;
            }

            /**
             * Element type of myticketStatsDtls. No line total is computed here: a caller wanting
             * price 50 times buyCount 2, giving 100, must multiply outside this class, and
             * discountMoney is kept alongside without being applied.
             */
            public static class MyticketStatsDtlsBean implements Serializable {

                private int buyCount;
                private double discountMoney;
                private double price;
                private String ticketName;

                public int getBuyCount() {
                    return buyCount;
                }

                public void setBuyCount(int buyCount) {
                    this.buyCount = buyCount;
                }

                public double getDiscountMoney() {
                    return discountMoney;
                }

                public void setDiscountMoney(double discountMoney) {
                    this.discountMoney = discountMoney;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public String getTicketName() {
                    return ticketName;
                }

                public void setTicketName(String ticketName) {
                    this.ticketName = ticketName;
                }
            }
        }

        /**
         * groupScale, requireNum and members are stored separately, so the members list size is
         * never checked against groupScale or requireNum.
         */
        public static class GroupInfoBean implements Serializable {

            private String groupNo;
            private int groupScale;
            private int requireNum;
            /**
             * A String set directly; it is not derived from members or requireNum.
             */
            private String groupProg;
            private String succeedTime;
            /**
             * Reads 0 until set and is not updated by, nor does it update, ResultBean's
             * countDownTime.
             */
            private long groupCountDown;
            private List<MembersBean> members;

            public long getGroupCountDown() {
                return groupCountDown;
            }

            public void setGroupCountDown(long groupCountDown) {
                this.groupCountDown = groupCountDown;
            }

            public String getGroupNo() {
                return groupNo;
            }

            public void setGroupNo(String groupNo) {
                this.groupNo = groupNo;
            }

            public String getGroupProg() {
                return groupProg;
            }

            public void setGroupProg(String groupProg) {
                this.groupProg = groupProg;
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

            public String getSucceedTime() {
                return succeedTime;
            }

            public void setSucceedTime(String succeedTime) {
                this.succeedTime = succeedTime;
            }

            public List<MembersBean> getMembers() {
                return members;
            }

            public void setMembers(List<MembersBean> members) {
                this.members = members;
            }

            /**
             * Element type of the members list. Nothing across the list limits how many members
             * have a nonzero isLeader.
             */
            public static class MembersBean implements Serializable {

                private String nickname;
                private String avatar;
                /**
                 * An int kept as given; 0 before setIsLeader runs.
                 */
                private int isLeader;

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public int getIsLeader() {
                    return isLeader;
                }

                public void setIsLeader(int isLeader) {
                    this.isLeader = isLeader;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }
            }
        }

        /**
         * Element type of mytickets. tid and meetingTicketId are separate ints, and name and
         * ticketName separate Strings; none is filled from another.
         */
        public static class MyticketsBean implements Serializable {

            private int tid;
            /**
             * isAllowSend and isMyticket are ints kept as given, each 0 until set.
             */
            private int isAllowSend;
            private int meetingTicketId;
            private String name;
            private double price;
            private String ticketName;
            private String tel;
            private int isMyticket;
            /**
             * faceUrl and signStatusTxt stay null until set; signStatusTxt is stored text, not
             * computed from any other field here.
             */
            private String faceUrl;
            private String signStatusTxt;

            public int getIsAllowSend() {
                return isAllowSend;
            }

            public void setIsAllowSend(int isAllowSend) {
                this.isAllowSend = isAllowSend;
            }

            public String getFaceUrl() {
                return faceUrl;
            }

            public void setFaceUrl(String faceUrl) {
                this.faceUrl = faceUrl;
            }

            public int getIsMyticket() {
                return isMyticket;
            }

            public void setIsMyticket(int isMyticket) {
                this.isMyticket = isMyticket;
            }

            public int getMeetingTicketId() {
                return meetingTicketId;
            }

            public void setMeetingTicketId(int meetingTicketId) {
                this.meetingTicketId = meetingTicketId;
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

            public String getSignStatusTxt() {
                return signStatusTxt;
            }

            public void setSignStatusTxt(String signStatusTxt) {
                this.signStatusTxt = signStatusTxt;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            /**
             * This ticketName is independent of the one in MyticketStatsDtlsBean, so changing one
             * leaves the other as it was.
             */
            public String getTicketName() {
                return ticketName;
            }

            public void setTicketName(String ticketName) {
                this.ticketName = ticketName;
            }

            /**
             * Reads 0 until setTid is called; no uniqueness is enforced across the mytickets list.
             */
            public int getTid() {
                return tid;
            }

            public void setTid(int tid) {
                this.tid = tid;
            }
        }
    }
}
