/*
 * Server answer listing the app's version history (one page).
 */
package com.cynelio.meetingshare.mine.setting.aboutus;

import java.io.Serializable;
import java.util.List;

public class FuncIntroBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * total is kept apart from result and is never compared with it, so the two need not agree: a
     * list of 10 entries may come with a total of 25.
     */
    private int total;
    /**
     * result is null, not an empty list, until it is set, so loops over getResult() need a null
     * check first.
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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One version entry per element. clientVersion and updateContent are strings stored as given,
     * and updateTime is a long holding whatever number is set; the class does no formatting or
     * parsing.
     */
    public static class ResultBean implements Serializable {
        private String clientVersion;
        private String updateContent;
        private long updateTime;

        public String getClientVersion() {
            return clientVersion;
        }

        public void setClientVersion(String clientVersion) {
            this.clientVersion = clientVersion;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public void setUpdateContent(String updateContent) {
            this.updateContent = updateContent;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }
}
