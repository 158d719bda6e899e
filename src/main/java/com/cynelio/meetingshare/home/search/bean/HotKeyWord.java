/*
 * Answer of index/hotkey: the hot search words.
 */
package com.cynelio.meetingshare.home.search.bean;

import java.util.List;
import java.util.ArrayList;
import java.io.Serializable;

/**
 * result is one object wrapping the word list, so both result and its list must be checked for
 * null before any word is read.
 */
public class HotKeyWord implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    private ResultBean result;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public ResultBean getResult() { return result; }
    public void setResult(ResultBean result) { this.result = result; }

    public static class ResultBean implements Serializable {
        /**
         * Declared as ArrayList, which is Serializable, so the words travel with the bean when it
         * is serialized; the getter returns this same list, not a copy.
         */
        private ArrayList<String> hotWords;

        public ArrayList<String> getHotWords() { return hotWords; }
        public void setHotWords(ArrayList<String> hotWords) { this.hotWords = hotWords; }
    }
}
