package com.cynelio.meetingshare.my.release.model;

import java.util.List;

/**
 * Sign-up data of an event (Url.ACTIVITY_DATA): the server answers a JSON array of EventData,
 * one per entrant, each with the tickets (order) that entrant holds.
 */
public class EventDataModel {

    /** One entrant: who signed up, when, and how many tickets. */
    public static class EventData {
        private String avatar;
        private String nickname;
        /** The entrant's phone number, dialled from the list. */
        private String loginname;
        private int ticketcount;
        /** Sign-up time, epoch milliseconds. */
        private long time;
        private List<OrderBean> order;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getLoginname() {
            return loginname;
        }

        public void setLoginname(String loginname) {
            this.loginname = loginname;
        }

        public int getTicketcount() {
            return ticketcount;
        }

        public void setTicketcount(int ticketcount) {
            this.ticketcount = ticketcount;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public List<OrderBean> getOrder() {
            return order;
        }

        public void setOrder(List<OrderBean> order) {
            this.order = order;
        }
    }

    /** One ticket of an entrant; tocketstatus 0 = not signed in yet, else signed in. */
    public static class OrderBean {
        private String name;
        private String tel;
        private String ticketname;
        private int tocketstatus;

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

        public String getTicketname() {
            return ticketname;
        }

        public void setTicketname(String ticketname) {
            this.ticketname = ticketname;
        }

        public int getTocketstatus() {
            return tocketstatus;
        }

        public void setTocketstatus(int tocketstatus) {
            this.tocketstatus = tocketstatus;
        }
    }
}
