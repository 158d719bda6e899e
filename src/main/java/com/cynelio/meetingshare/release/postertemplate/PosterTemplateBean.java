/*
 * Carries one page of a picture listing: the reply envelope, a total count, and a list of entries
 * that each hold a single url string. The total is a separate field that is never compared with
 * the list's size. The list is handed out and stored by reference.
 */
package com.cynelio.meetingshare.release.postertemplate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of common/img/material: a page of cover pictures of one kind.
 */
public class PosterTemplateBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * Set on its own and not derived from result; a page of 12 entries can carry a total of 40
     * without any check here.
     */
    private int total;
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

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this bean's contents.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
