/*
 * Answer of index/headline and index/headline/list read as a plain list of headlines.
 */
package com.cynelio.meetingshare.home.bean;

import java.util.List;
import java.io.Serializable;

/**
 * Carries no paging fields, so a caller of this type cannot learn the total or the page count,
 * only the rows in result.
 */
public class HomeHeadLinesBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * Returned and stored by reference with no copy; null until set.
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

    /**
     * Same fields as HomeHeadLineBean.ResultBean minus itemType and readCount; the two are
     * separate types, so a row of one must be copied field by field into the other.
     */
    public static class ResultBean implements Serializable {
        private int id;
        private String name;
        private String pic;
        private String url;
        /**
         * createtime is kept as the text received, not as a date.
         */
        private String createtime;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getPic() { return pic; }
        public void setPic(String pic) { this.pic = pic; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getCreatetime() { return createtime; }
        public void setCreatetime(String createtime) { this.createtime = createtime; }
    }
}
