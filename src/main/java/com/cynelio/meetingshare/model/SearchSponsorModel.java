/*
 * Holds a list of sponsor entries, each with an attention int, an id, a logo and a name, through
 * plain getters and setters. Unlike SponsorList.ResultBean.SponsorBean, neither class here
 * implements Serializable, so instances cannot be written with Java serialization.
 */
package com.cynelio.meetingshare.model;

import java.util.List;

public class SearchSponsorModel {

    /**
     * Null until set; the getter returns this same list object.
     */
    private List<ResultBean> beanList;

    public List<ResultBean> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<ResultBean> beanList) {
        this.beanList = beanList;
    }

    public static class ResultBean {
        private int attention;
        private int sponsorid;
        private String sponsorlogo;

        public int getAttention() {
            return attention;
        }

        public void setAttention(int attention) {
            this.attention = attention;
        }

        public int getSponsorid() {
            return sponsorid;
        }

        public void setSponsorid(int sponsorid) {
            this.sponsorid = sponsorid;
        }

        public String getSponsorlogo() {
            return sponsorlogo;
        }

        public void setSponsorlogo(String sponsorlogo) {
            this.sponsorlogo = sponsorlogo;
        }

        public String getSponsorname() {
            return sponsorname;
        }

        public void setSponsorname(String sponsorname) {
            this.sponsorname = sponsorname;
        }

        /**
         * Declared after the accessors, which Java allows; it is still the private field read and
         * written by getSponsorname and setSponsorname.
         */
        private String sponsorname;
    }
}
