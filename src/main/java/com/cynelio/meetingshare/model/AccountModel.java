// Account statement entries: order id, order type (0-8), amount and time.
package com.cynelio.meetingshare.model;

import java.io.Serializable;

/**
 * The outer class has no fields of its own and only hosts DataBean. Its instances carry nothing,
 * so code works with AccountModel.DataBean directly.
 */
public class AccountModel implements Serializable {

    public static class DataBean implements Serializable {
        private int ordertype;
        private double ordermoney;
        private long ordertime;
        /**
         * orderid is an int here, while the wallet beans carry order numbers as Strings, so the
         * two cannot be compared without converting one of them.
         */
        private int orderid;

        public int getOrdertype() {
            return ordertype;
        }

        public void setOrdertype(int ordertype) {
            this.ordertype = ordertype;
        }

        public double getOrdermoney() {
            return ordermoney;
        }

        public void setOrdermoney(double ordermoney) {
            this.ordermoney = ordermoney;
        }

        public long getOrdertime() {
            return ordertime;
        }

        public void setOrdertime(long ordertime) {
            this.ordertime = ordertime;
        }

        public int getOrderid() {
            return orderid;
        }

        public void setOrderid(int orderid) {
            this.orderid = orderid;
        }
    }
}
