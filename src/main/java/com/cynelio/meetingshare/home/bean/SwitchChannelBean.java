/*
 * Answer of channel/list: the channels shown and the ones the user hid.
 */
package com.cynelio.meetingshare.home.bean;

import java.util.List;
import java.io.Serializable;

/**
 * result is a single object, not a list, and it holds two lists; while result is null, neither
 * list can be read.
 */
public class SwitchChannelBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * Null until set; getResult returns this same object, so edits made through it change the
     * bean.
     */
    private ResultBean result;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public ResultBean getResult() { return result; }
    public void setResult(ResultBean result) { this.result = result; }

    /**
     * Static, so the pair of lists exists without an enclosing answer.
     */
    public static class ResultBean implements Serializable {
        /**
         * Either list may be null; each getter returns the stored list itself, so moving a channel
         * between them edits this bean's own lists.
         */
        private List<ShowChannelsBean> showChannels;
        private List<HideChannelsBean> hideChannels;

        public List<ShowChannelsBean> getShowChannels() { return showChannels; }
        public void setShowChannels(List<ShowChannelsBean> showChannels) { this.showChannels = showChannels; }
        public List<HideChannelsBean> getHideChannels() { return hideChannels; }
        public void setHideChannels(List<HideChannelsBean> hideChannels) { this.hideChannels = hideChannels; }

        /**
         * Has the same fields as HideChannelsBean, but the two are distinct types, so an entry
         * moved from shown to hidden must be rebuilt field by field.
         */
        public static class ShowChannelsBean implements Serializable {
            private int id;
            /**
             * id and channelId are separate ints, both 0 until set, and nothing here says which
             * one a request needs.
             */
            private int channelId;
            private String name;

            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public int getChannelId() { return channelId; }
            public void setChannelId(int channelId) { this.channelId = channelId; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
        }

        /**
         * Mirrors ShowChannelsBean; a change to one shape is not carried over to the other.
         */
        public static class HideChannelsBean implements Serializable {
            private int id;
            private int channelId;
            private String name;

            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public int getChannelId() { return channelId; }
            public void setChannelId(int channelId) { this.channelId = channelId; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
        }
    }
}
