// Activity search results of the older search screens.
package com.cynelio.meetingshare.model;

import java.io.Serializable;

/**
 * The outer class has no fields of its own; all data sits in the nested ResultBean, so code refers
 * to SearchMeetingModel.ResultBean.
 */
public class SearchMeetingModel implements Serializable {

    /**
     * One search hit, serializable on its own, independent of the empty outer class.
     */
    public static class ResultBean implements Serializable {
        /**
         * Primitive fields such as mid, meetingtype and starttime default to 0 when a source
         * leaves them out, so a real 0 can't be told apart from a missing value.
         */
        private int mid;
        private String name;
        private String pic;
        private int meetingtype;
        private long starttime;
        private String address;
        /**
         * price is a double here, whereas SubmmitIndent and SubmmitGroupIndent hold prices as
         * BigDecimal.
         */
        private double price;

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

        public int getMeetingtype() {
            return meetingtype;
        }

        public void setMeetingtype(int meetingtype) {
            this.meetingtype = meetingtype;
        }

        public long getStarttime() {
            return starttime;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
