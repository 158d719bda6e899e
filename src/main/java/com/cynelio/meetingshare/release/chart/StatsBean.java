/*
 * Holds the statistics answer for one event: the status envelope and a result with the event name,
 * total income, sign-in percentage, address and map strings, and three lists. The lists are
 * per-ticket sold shares, members with the ticket each holds, and per-date view and sign-up
 * counts. Every type is a plain Serializable holder with no logic or derived values. Any totals or
 * chart series are built by readers from these lists.
 */
package com.cynelio.meetingshare.release.chart;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the live statistics call: income, ticket shares, sign-in rate, members and daily views/sign-ups.
 */
public class StatsBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * This is null until set, as are the three lists inside it.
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
        private String meetingName;
        /**
         * Income is a double, matching the double prices on the ticket beans.
         */
        private double generalIncome;
        /**
         * This is a float, whereas soldPct below is a double; a reader mixing the two should widen
         * the float.
         */
        private float signPct;
        private String address;
        /**
         * The address and map are stored as separate strings, and neither is parsed here.
         */
        private String map;
        /**
         * Each entry pairs a ticket name with its sold share; nothing here checks that the shares
         * add up to any total.
         */
        private List<TicketSoldInfosBean> ticketSoldInfos;
        /**
         * Each member names the ticket they hold by ticketName, which is a string rather than a
         * tid.
         */
        private List<MembersBean> members;
        /**
         * There is one entry per dateStr, each with that day's view and sign-up counts; the order
         * is kept as received.
         */
        private List<ApplyAndViewsBean> applyAndViews;

        public String getMeetingName() {
            return meetingName;
        }

        public void setMeetingName(String meetingName) {
            this.meetingName = meetingName;
        }

        public double getGeneralIncome() {
            return generalIncome;
        }

        public void setGeneralIncome(double generalIncome) {
            this.generalIncome = generalIncome;
        }

        public float getSignPct() {
            return signPct;
        }

        public void setSignPct(float signPct) {
            this.signPct = signPct;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getMap() {
            return map;
        }

        public void setMap(String map) {
            this.map = map;
        }

        public List<TicketSoldInfosBean> getTicketSoldInfos() {
            return ticketSoldInfos;
        }

        public void setTicketSoldInfos(List<TicketSoldInfosBean> ticketSoldInfos) {
            this.ticketSoldInfos = ticketSoldInfos;
        }

        public List<MembersBean> getMembers() {
            return members;
        }

        public void setMembers(List<MembersBean> members) {
            this.members = members;
        }

        public List<ApplyAndViewsBean> getApplyAndViews() {
            return applyAndViews;
        }

        public void setApplyAndViews(List<ApplyAndViewsBean> applyAndViews) {
            this.applyAndViews = applyAndViews;
        }

        /**
         * One ticket's sold share, matched to a ticket only by its name.
         */
        public static class TicketSoldInfosBean implements Serializable {
            private String ticketName;
            /**
             * The value is stored as received, with no range check.
             */
            private double soldPct;

            public String getTicketName() {
                return ticketName;
            }

            public void setTicketName(String ticketName) {
                this.ticketName = ticketName;
            }

            public double getSoldPct() {
                return soldPct;
            }

            public void setSoldPct(double soldPct) {
                this.soldPct = soldPct;
            }
        }

        /**
         * One attendee, with contact details and the name of their ticket.
         */
        public static class MembersBean implements Serializable {
            private String name;
            private String phone;
            private String ticketName;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getTicketName() {
                return ticketName;
            }

            public void setTicketName(String ticketName) {
                this.ticketName = ticketName;
            }
        }

        /**
         * One day's counts for the views and sign-ups series.
         */
        public static class ApplyAndViewsBean implements Serializable {
            /**
             * The date is a string label and is not parsed; entries are not sorted here.
             */
            private String dateStr;
            private int viewCount;
            private int applyCount;

            public String getDateStr() {
                return dateStr;
            }

            public void setDateStr(String dateStr) {
                this.dateStr = dateStr;
            }

            public int getViewCount() {
                return viewCount;
            }

            public void setViewCount(int viewCount) {
                this.viewCount = viewCount;
            }

            public int getApplyCount() {
                return applyCount;
            }

            public void setApplyCount(int applyCount) {
                this.applyCount = applyCount;
            }
        }
    }
}
