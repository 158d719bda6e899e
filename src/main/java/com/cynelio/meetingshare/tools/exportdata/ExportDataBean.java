/*
 * Wraps a reply whose status fields sit beside a single nested ResultBean holding one url string,
 * with getters returning just what the setters stored.
 */
package com.cynelio.meetingshare.tools.exportdata;

/** Reply of an export: the url of the made spreadsheet. */
public class ExportDataBean {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * Null until set, so getResult().getUrl() throws NullPointerException when no result was
     * stored.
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
         * Kept as a plain String; nothing here checks its form.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
