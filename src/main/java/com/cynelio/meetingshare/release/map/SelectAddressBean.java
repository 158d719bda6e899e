/*
 * Holds the answer that supplies the region tree: the status envelope and a result with the tree
 * as JSON text plus a version number. The data string has the shape AddressConvert parses, so a
 * caller passes getResult().getData() to that constructor to build the picker lists. These are
 * plain Serializable holders with no logic.
 */
package com.cynelio.meetingshare.release.map;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of area/info: the region tree as JSON text (data) and its version.
 */
public class SelectAddressBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * This is null until set, so guard it before reading data.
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

    public static class ResultBean implements Serializable {
        /**
         * This is unparsed JSON text; it is turned into province, city and district lists only
         * when given to AddressConvert.
         */
        private String data;
        /**
         * The version is an int stored as received and is not compared with anything here.
         */
        private int version;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }
}
