// Old home page answer: envelope with the chosen activities, group buys, votes and crowdfundings.
package com.cynelio.meetingshare.model;

import java.io.Serializable;
import java.util.List;

/**
 * The envelope of the home page answer. success is false and result is null until set.
 */
public class HomeModel implements Serializable {
    private boolean success;
    /**
     * A single object holding four lists. Each list may be null on its own, so a reader checks
     * each one, not only result.
     */
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Groups the four kinds of home page entries. Each list is stored and returned by reference,
     * with no copy.
     */
    public static class ResultBean implements Serializable {
        /**
         * Null until set, and left null if the answer never supplies it.
         */
        private List<GeneralBean> general;
        /**
         * Likewise null until set. A non-null list may still be empty.
         */
        private List<GroupBean> group;
        /**
         * The vote entries, null until set.
         */
        private List<VoteBean> vote;
        /**
         * The crowdfunding entries, null until set.
         */
        private List<CfBean> cf;

        public List<GeneralBean> getGeneral() {
            return general;
        }

        public void setGeneral(List<GeneralBean> general) {
            this.general = general;
        }

        public List<GroupBean> getGroup() {
            return group;
        }

        public void setGroup(List<GroupBean> group) {
            this.group = group;
        }

        public List<VoteBean> getVote() {
            return vote;
        }

        public void setVote(List<VoteBean> vote) {
            this.vote = vote;
        }

        public List<CfBean> getCf() {
            return cf;
        }

        public void setCf(List<CfBean> cf) {
            this.cf = cf;
        }

        /**
         * Each entry type has its own mid int. The four types share no base class, so code that
         * handles entries of mixed kinds must read each type's getters separately.
         */
        public static class GeneralBean implements Serializable {
            private int mid;
            private String name;
            private String pic;
            /**
             * The address here is one String, not the structured address used by the create
             * request.
             */
            private String address;
            /**
             * A long start time, 0 until set.
             */
            private long starttime;
            /**
             * An int status that starts at 0. The class gives it no fixed set of values.
             */
            private int status;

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

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public long getStarttime() {
                return starttime;
            }

            public void setStarttime(long starttime) {
                this.starttime = starttime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        /**
         * A group-buy entry carries a price but no times.
         */
        public static class GroupBean implements Serializable {
            private int mid;
            private String name;
            private String pic;
            /**
             * A double price, so values such as 9.9 are held with binary rounding, not as exact
             * decimals.
             */
            private double price;
            /**
             * An int status that starts at 0.
             */
            private int status;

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

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        /**
         * A vote entry has an end time but no start time or price.
         */
        public static class VoteBean implements Serializable {
            private int mid;
            private String name;
            private String pic;
            private String introduction;
            /**
             * A long end time, 0 until set.
             */
            private long endtime;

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

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public long getEndtime() {
                return endtime;
            }

            public void setEndtime(long endtime) {
                this.endtime = endtime;
            }
        }

        /**
         * The smallest entry: only id, name and picture. It has no money or progress fields,
         * unlike FundingListModel.ResultBean.
         */
        public static class CfBean implements Serializable {
            private int mid;
            private String name;
            /**
             * A picture address String, null until set.
             */
            private String pic;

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
        }
    }
}
