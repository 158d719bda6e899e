/*
 * Answer of tag/list: the event tags, in the order the home tabs show them.
 */
package com.cynelio.meetingshare.home.bean;

import java.util.List;
import java.io.Serializable;

/**
 * success stays false and result null until set, so an unfilled bean holds no tag list at all
 * rather than an empty one.
 */
public class TagListBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * The list keeps the order it was given and is returned without copying, so reordering it
     * through getResult changes the order stored here.
     */
    private List<ResultBean> result;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public List<ResultBean> getResult() { return result; }
    public void setResult(List<ResultBean> result) { this.result = result; }

    public static class ResultBean implements Serializable {
        /**
         * id is 0 until set, and nothing here checks tag ids for duplicates.
         */
        private int id;
        private String tagName;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getTagName() { return tagName; }
        public void setTagName(String tagName) { this.tagName = tagName; }
    }
}
