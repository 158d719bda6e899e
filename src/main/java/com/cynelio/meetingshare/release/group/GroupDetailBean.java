/*
 * Holds the detail of one group-buy event as the status envelope and a result with the event id,
 * name, picture and introduction. Unlike most of the other answer beans, neither class implements
 * Serializable, so it cannot go through Java serialization.
 */
package com.cynelio.meetingshare.release.group;

/** A group-buy event's detail (name, cover, introduction) for sharing. */
public class GroupDetailBean {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * This is null until set; read it only after checking success.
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
         * The id of the event; the same mid field appears in ReleaseGroupBean, where it is used
         * for editing.
         */
        private int mid;
        private String meetingName;
        private String pic;
        /**
         * The introduction is kept as received, with no trimming or length limit here.
         */
        private String introduction;

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public String getMeetingName() {
            return meetingName;
        }

        public void setMeetingName(String meetingName) {
            this.meetingName = meetingName;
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
    }
}
