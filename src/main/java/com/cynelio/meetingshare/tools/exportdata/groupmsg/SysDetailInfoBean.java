/*
 * Holds one reply as mutable fields: a status on the outer class and a single nested ResultBean
 * with title, content, pic and time strings. Each accessor only stores or returns its field, with
 * no parsing or checks.
 */
package com.cynelio.meetingshare.tools.exportdata.groupmsg;

/** One system or team notice. */
public class SysDetailInfoBean {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * A single object, null until set, so getResult().getTitle() throws NullPointerException when
     * no result was stored.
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
        private String title;
        private String content;
        private String pic;
        /**
         * Kept as a String with no parsing, so its format is whatever was stored.
         */
        private String time;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
