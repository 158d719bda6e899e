/*
 * Answer of index/channel: the user's channels; screens also build items of it as plain titled tabs.
 */
package com.cynelio.meetingshare.home.bean;

import java.util.List;
import java.io.Serializable;

/**
 * If no setter is called, result stays null rather than empty, so a reader must check it before
 * iterating.
 */
public class HomeChannelsBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    private List<ResultBean> result;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public List<ResultBean> getResult() { return result; }
    public void setResult(List<ResultBean> result) { this.result = result; }

    /**
     * Static and with a public no-argument constructor, so an item can be made and filled through
     * its two setters alone, with no enclosing answer.
     */
    public static class ResultBean implements Serializable {
        /**
         * channelId is 0 until set, so an item built without it cannot be told apart from one
         * whose channel id really is 0.
         */
        private int channelId;
        private String name;

        public int getChannelId() { return channelId; }
        public void setChannelId(int channelId) { this.channelId = channelId; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}
