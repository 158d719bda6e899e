/*
 * Models a reply whose result carries a showPoster code, a url, a name, an apply count and an
 * optional groupInfo object. The group object holds a group number, a leader avatar and nickname,
 * a required head count, a countdown and a scale. Values nest three levels deep, so a caller
 * reaches group data through getResult().getGroupInfo(), and each step can return null when that
 * part was never set.
 */
package com.cynelio.meetingshare.signup.h5.bean;

/** Result of a sign-up: poster/QR data and, for a group ticket, the group's state. */
public class MeetingSucBean {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * Null until set, so both the result and any group data behind it are unreachable until it is
     * checked.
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

    public static class ResultBean {
        /**
         * An int, not a boolean, so the test against it is left to the caller.
         */
        private int showPoster;
        private String url;
        private String name;
        /**
         * A plain int set as given; it is not tied to any field of groupInfo.
         */
        private int applyCount;
        /**
         * Null whenever no group object was set, so treat it as optional before reading its
         * fields.
         */
        private GroupInfoBean groupInfo;

        public int getShowPoster() {
            return showPoster;
        }

        public void setShowPoster(int showPoster) {
            this.showPoster = showPoster;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getApplyCount() {
            return applyCount;
        }

        public void setApplyCount(int applyCount) {
            this.applyCount = applyCount;
        }

        public GroupInfoBean getGroupInfo() {
            return groupInfo;
        }

        public void setGroupInfo(GroupInfoBean groupInfo) {
            this.groupInfo = groupInfo;
        }

        public static class GroupInfoBean {
            private String groupNo;
            private String leadAvatar;
            private String leaderNickname;
            /**
             * The requireNum and groupScale fields are independent ints; nothing here derives one
             * from the other or from applyCount.
             */
            private int requireNum;
            /**
             * A long, so a value in milliseconds above 2147483647 (about 24.8 days) still fits;
             * its unit depends on whoever sets it.
             */
            private long groupCountDown;
            private int groupScale;

            public String getGroupNo() {
                return groupNo;
            }

            public void setGroupNo(String groupNo) {
                this.groupNo = groupNo;
            }

            public String getLeadAvatar() {
                return leadAvatar;
            }

            public void setLeadAvatar(String leadAvatar) {
                this.leadAvatar = leadAvatar;
            }

            public String getLeaderNickname() {
                return leaderNickname;
            }

            public void setLeaderNickname(String leaderNickname) {
                this.leaderNickname = leaderNickname;
            }

            public int getRequireNum() {
                return requireNum;
            }

            public void setRequireNum(int requireNum) {
                this.requireNum = requireNum;
            }

            public long getGroupCountDown() {
                return groupCountDown;
            }

            public void setGroupCountDown(long groupCountDown) {
                this.groupCountDown = groupCountDown;
            }

            public int getGroupScale() {
                return groupScale;
            }

            public void setGroupScale(int groupScale) {
                this.groupScale = groupScale;
            }
        }
    }
}
