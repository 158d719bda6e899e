// Collections answer: envelope with the collected activities, votes and crowdfundings.
package com.cynelio.meetingshare.model;

import java.io.Serializable;
import java.util.List;

/**
 * The collections envelope. success is false and result null until set.
 */
public class MyCollection implements Serializable {
    private boolean success;
    /**
     * A flat list in which every entry has the same shape, whatever kind of item it describes.
     */
    private List<ResultBean> result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One type serves every kind of collected item. Fields that don't apply to a kind stay at
     * their defaults (0, 0.0 or null), so a reader chooses which fields to show by type or
     * meetingtype.
     */
    public static class ResultBean implements Serializable {
        private int mid;
        private String name;
        private String pic;
        /**
         * type and meetingtype are two separate ints. Nothing here keeps them consistent.
         */
        private int type;
        private int meetingtype;
        /**
         * starttime and endtime are longs, 0 when the item has no times.
         */
        private long starttime;
        private long endtime;
        private String address;
        /**
         * A double price, 0.0 for kinds that carry no price.
         */
        private double price;
        /**
         * An int date that applies to crowdfunding entries.
         */
        private int cfDate;
        /**
         * Here money is a double, while FundingListModel.ResultBean holds it as BigDecimal. A
         * converted value can lose exact decimal digits.
         */
        private double money;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public long getEndtime() {
            return endtime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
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

        public int getCfDate() {
            return cfDate;
        }

        public void setCfDate(int cfDate) {
            this.cfDate = cfDate;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }
    }
}
