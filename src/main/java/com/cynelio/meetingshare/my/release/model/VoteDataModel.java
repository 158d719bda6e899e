package com.cynelio.meetingshare.my.release.model;

import java.util.List;

/**
 * Vote data of a vote event (Url.VOTE_DATA): each option with its vote count and the users who
 * chose it. The expandable flag is screen state only (whether the option's row is open).
 */
public class VoteDataModel {
    private List<OptionsBean> options;

    public List<OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    public static class OptionsBean {
        private String content;
        private int count;
        private List<UsersBean> users;
        private boolean expandable;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<UsersBean> getUsers() {
            return users;
        }

        public void setUsers(List<UsersBean> users) {
            this.users = users;
        }

        public boolean isExpandable() {
            return expandable;
        }

        public void setExpandable(boolean expandable) {
            this.expandable = expandable;
        }
    }

    /** A user who voted for the option; time is epoch milliseconds. */
    public static class UsersBean {
        private String nickname;
        private String loginname;
        private long time;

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

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
