/*
 * Holds the parsed answer that lists single tickets: a status envelope of success, msg and
 * errorCode, a hasCoupon flag, and a list of tickets, each with the coupons that apply to it. The
 * three nested levels are plain data holders with no logic or checks. A mapper or caller fills
 * them through the setters, and readers use the getters. Every level implements Serializable, so a
 * whole answer can be serialized as long as the list objects placed in it are serializable too.
 */
package com.cynelio.meetingshare.release.action.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of meeting/meetingticket/single: the single tickets on sale with the coupons each ticket can use.
 */
public class SingleTicketBean implements Serializable {
    /**
     * The status envelope is success, msg and errorCode; nothing here ties them together, so
     * callers must read each one themselves.
     */
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * This is a separate flag from the per-ticket coupon lists; it is not computed from them.
     */
    private boolean hasCoupon;
    /**
     * This stays null until set, because it has no initializer; callers must check it before
     * iterating.
     */
    private List<ResultBean> result;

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

    public boolean isHasCoupon() {
        return hasCoupon;
    }

    public void setHasCoupon(boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One ticket on sale, with its own limits and its list of usable coupons.
     */
    public static class ResultBean implements Serializable {
        private int tid;
        private String name;
        private double price;
        private String description;
        /**
         * Begin and end times are kept as strings here, whereas the coupon times below are longs;
         * the two are not interchangeable without parsing.
         */
        private String beginTime;
        private String endTime;
        /**
         * The int code is passed through as received; no values are interpreted in this class.
         */
        private int ticketStatus;
        /**
         * These three counts are stored independently, and nothing here enforces that one stays
         * within another.
         */
        private int remainCount;
        private int maxCount;
        private int selectCount;
        /**
         * This is null until set; an absent coupon list reads as null, not as an empty list.
         */
        private List<TicketCouponsBean> ticketCoupons;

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

        public List<TicketCouponsBean> getTicketCoupons() {
            return ticketCoupons;
        }

        public void setTicketCoupons(List<TicketCouponsBean> ticketCoupons) {
            this.ticketCoupons = ticketCoupons;
        }

        /**
         * One coupon that can be applied to its ticket; it holds both the coupon's own id and the
         * user's instance of it.
         */
        public static class TicketCouponsBean implements Serializable {
            private int couponId;
            private int userCouponId;
            /**
             * This repeats the owning ticket's tid, which lets a coupon be matched back to its
             * ticket once it is taken out of the list.
             */
            private int tid;
            private String ticketName;
            private String meetingName;
            /**
             * Like the ticket price, the amount is a double.
             */
            private double money;
            /**
             * The coupon's validity bounds are longs, unlike the string times on the ticket.
             */
            private long startTime;
            private long endTime;
            /**
             * The selection count and the selected flag are separate fields; setting one does not
             * change the other.
             */
            private int selectNum;
            /**
             * The field is named selectedFlag, but every accessor uses the name selected.
             */
            private boolean selectedFlag;

            public int getCouponId() {
                return couponId;
            }

            public void setCouponId(int couponId) {
                this.couponId = couponId;
            }

            public int getUserCouponId() {
                return userCouponId;
            }

            public void setUserCouponId(int userCouponId) {
                this.userCouponId = userCouponId;
            }

            public int getTid() {
                return tid;
            }

            public void setTid(int tid) {
                this.tid = tid;
            }

            public String getTicketName() {
                return ticketName;
            }

            public void setTicketName(String ticketName) {
                this.ticketName = ticketName;
            }

            public String getMeetingName() {
                return meetingName;
            }

            public void setMeetingName(String meetingName) {
                this.meetingName = meetingName;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public int getSelectNum() {
                return selectNum;
            }

            public void setSelectNum(int selectNum) {
                this.selectNum = selectNum;
            }

            /**
             * isSelected and getSelected both return selectedFlag, so either getter gives the same
             * value.
             */
            public boolean isSelected() {
                return selectedFlag;
            }

            public boolean getSelected() {
                return selectedFlag;
            }

            public void setSelected(boolean selected) {
                this.selectedFlag = selected;
            }
        }
    }
}
