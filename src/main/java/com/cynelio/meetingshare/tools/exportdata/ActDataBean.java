/*
 * Holds one paged reply as plain mutable fields. The outer class has the status, the paging
 * counters and a list of ResultBean orders, and each order holds buyer strings, ticket counts, a
 * display flag and its own list of OrderMsgListBean rows. Data only goes from a setter into a
 * field and back out through the getter, with no checks, copies or derived values.
 */
package com.cynelio.meetingshare.tools.exportdata;

import java.io.Serializable;
import java.util.List;

/** One page of an event's sign-up orders (buyer, tickets, attendees). */
public class ActDataBean {
    private boolean success;
    private String msg;
    /**
     * Stays 0 if never set, which cannot be told apart from a real code of 0.
     */
    private int errorCode;
    /**
     * total, currentPage and totalPages are separate ints with no check between them, so a page
     * number above totalPages or a total smaller than the list size is stored as given.
     */
    private int total;
    private int currentPage;
    private int totalPages;
    /**
     * Null until set; getResult returns this same List, not a copy, so edits by the caller change
     * this bean.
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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Serializable, as is OrderMsgListBean, so an item with its nested rows can be serialized when
     * the List held in orderMsgList is itself serializable; the outer ActDataBean is not
     * Serializable.
     */
    public static class ResultBean implements Serializable {
        private String nickName;
        private String orderno;
        private String tel;
        private String avatar;
        private String loginName;
        /**
         * Kept as a String, so no date parsing or format check happens here.
         */
        private String time;
        private String groupTicketNo;
        /**
         * ticketCount and the size of orderMsgList are not kept in step; each holds what it was
         * set to.
         */
        private int ticketCount;
        private int groupScale;
        /**
         * A plain flag with no logic attached here; false until setShowAll(true) is called.
         */
        private boolean showAll;
        /**
         * Null until set, so callers must check it before looping over the rows.
         */
        private List<OrderMsgListBean> orderMsgList;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getGroupTicketNo() {
            return groupTicketNo;
        }

        public void setGroupTicketNo(String groupTicketNo) {
            this.groupTicketNo = groupTicketNo;
        }

        public int getTicketCount() {
            return ticketCount;
        }

        public void setTicketCount(int ticketCount) {
            this.ticketCount = ticketCount;
        }

        public int getGroupScale() {
            return groupScale;
        }

        public void setGroupScale(int groupScale) {
            this.groupScale = groupScale;
        }

        public boolean isShowAll() {
            return showAll;
        }

        public void setShowAll(boolean showAll) {
            this.showAll = showAll;
        }

        public List<OrderMsgListBean> getOrderMsgList() {
            return orderMsgList;
        }

        public void setOrderMsgList(List<OrderMsgListBean> orderMsgList) {
            this.orderMsgList = orderMsgList;
        }

        public static class OrderMsgListBean implements Serializable {
            private String name;
            private String tel;
            private String ticketName;
            /**
             * An int code whose values are not defined here; it reads 0 when never set.
             */
            private int signStatus;
            /**
             * With accessors isUseCoupon and setUseCoupon, JavaBeans naming gives the property
             * useCoupon while the field is isUseCoupon. A mapper that binds by field uses the key
             * isUseCoupon, and one that binds by accessor uses useCoupon.
             */
            private boolean isUseCoupon;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getTicketName() {
                return ticketName;
            }

            public void setTicketName(String ticketName) {
                this.ticketName = ticketName;
            }

            public int getSignStatus() {
                return signStatus;
            }

            public void setSignStatus(int signStatus) {
                this.signStatus = signStatus;
            }

            public boolean isUseCoupon() {
                return isUseCoupon;
            }

            public void setUseCoupon(boolean isUseCoupon) {
                this.isUseCoupon = isUseCoupon;
            }
        }
    }
}
