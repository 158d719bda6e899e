// Crowdfunding list answer: envelope with one page of crowdfundings.
package com.cynelio.meetingshare.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Every instance is Serializable, so it can be written whole by Java serialization. That works
 * only while each field value is serializable too, so the list set into result must be a
 * serializable List implementation.
 */
public class FundingListModel implements Serializable {
    /**
     * Stays false until it is set, so a freshly built instance reads as a failed answer.
     */
    private boolean success;
    /**
     * Null until setResult is called, so a reader must handle null as well as an empty list. The
     * getter hands back the stored list itself, not a copy.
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
     * One crowdfunding on the page. It is Serializable because the outer object's serialization
     * also writes each element of result.
     */
    public static class ResultBean implements Serializable {
        private int id;
        private String name;
        private String pic;
        private int cfDate;
        /**
         * BigDecimal keeps the decimal digits of an amount exactly, with no binary rounding.
         * Unlike the int fields, it is null until set.
         */
        private BigDecimal money;
        private int percentage;
        private int collect;
        private int isCollect;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getCfDate() {
            return cfDate;
        }

        public void setCfDate(int cfDate) {
            this.cfDate = cfDate;
        }

        public BigDecimal getMoney() {
            return money;
        }

        public void setMoney(BigDecimal money) {
            this.money = money;
        }

        public int getPercentage() {
            return percentage;
        }

        public void setPercentage(int percentage) {
            this.percentage = percentage;
        }

        public int getCollect() {
            return collect;
        }

        public void setCollect(int collect) {
            this.collect = collect;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }
    }
}
