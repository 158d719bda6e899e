/*
 * Server answer listing the crowdfunding projects the user collected.
 */
package com.cynelio.meetingshare.mine.collect;

import java.io.Serializable;
import java.util.List;

/**
 * Nests two levels: result is a ResultBeanX wrapper holding the total and the entries, each a
 * ResultBeanX.ResultBean. Every level implements Serializable, so a whole answer can be serialized
 * at once.
 */
public class CrowdCollectBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * Null until set. Both result and result.getResult() may be null before the entries are used.
     */
    private ResultBeanX result;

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

    public ResultBeanX getResult() {
        return result;
    }

    public void setResult(ResultBeanX result) {
        this.result = result;
    }

    public static class ResultBeanX implements Serializable {
        /**
         * totalCount is stored on its own and is not derived from the list's size; nothing here
         * keeps the two equal.
         */
        private int totalCount;
        private List<ResultBean> result;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * Shares its simple name with MyCollectBean.ResultBean in the same package, so code using
         * both must qualify this one through ResultBeanX.
         */
        public static class ResultBean implements Serializable {
            private int mid;
            private String name;
            private String pic;
            /**
             * money is a double, while mid and type are ints that read 0 when not set. cfDate is
             * kept as text, not as a parsed date.
             */
            private double money;
            private String cfDate;
            private int type;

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

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public String getCfDate() {
                return cfDate;
            }

            public void setCfDate(String cfDate) {
                this.cfDate = cfDate;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
