/*
 * Carries a server answer about an order to pay. The outer object holds success, msg and errorCode
 * beside a single result. The result holds the event's name, start time text and address, a total
 * and a list of ticket lines, each with a name, a price and a count. Nothing here computes the
 * total or checks it against the ticket lines; every value is stored as given. Unlike
 * OrderDataBean, none of these classes implements Serializable.
 */
package com.cynelio.meetingshare.signup.h5.bean;

import java.util.List;

/** An order to pay: event, totals and its tickets. */
public class PayOrderInfo {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * result stays null until setResult is called, so reading order details through getResult()
     * without a check throws NullPointerException.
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

    /**
     * Static, so it can be created without an enclosing PayOrderInfo instance.
     */
    public static class ResultBean {
        private String name;
        private String startTime;
        private String address;
        private double totalMoney;
        /**
         * orderTickets is null rather than empty if never set, and the setter keeps the caller's
         * list itself, so later changes to that list show through the bean.
         */
        private List<OrderTicketsBean> orderTickets;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }

        public List<OrderTicketsBean> getOrderTickets() {
            return orderTickets;
        }

        public void setOrderTickets(List<OrderTicketsBean> orderTickets) {
            this.orderTickets = orderTickets;
        }

        public static class OrderTicketsBean {
            private String ticketName;
            /**
             * No method here multiplies price by count, so any per-line subtotal has to be
             * computed by the caller.
             */
            private double price;
            private int count;

            public String getTicketName() {
                return ticketName;
            }

            public void setTicketName(String ticketName) {
                this.ticketName = ticketName;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
