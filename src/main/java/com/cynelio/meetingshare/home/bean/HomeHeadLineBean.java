/*
 * Answer of index/headline/list: one page of headlines; itemType 1 marks the footer row the screen appends.
 */
package com.cynelio.meetingshare.home.bean;

import java.util.List;
import java.io.Serializable;

/**
 * Adds total, totalPages and currentPage to the envelope; they are stored as given, and nothing
 * here checks that currentPage stays within totalPages or that result holds total rows.
 */
public class HomeHeadLineBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    private int total;
    private int totalPages;
    private int currentPage;
    /**
     * result is handed out by reference, so a row a screen appends through getResult lands in this
     * bean's own list.
     */
    private List<ResultBean> result;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public int getTotalPages() { return totalPages; }
    public void setTotalPages(int totalPages) { this.totalPages = totalPages; }
    public int getCurrentPage() { return currentPage; }
    public void setCurrentPage(int currentPage) { this.currentPage = currentPage; }
    public List<ResultBean> getResult() { return result; }
    public void setResult(List<ResultBean> result) { this.result = result; }

    /**
     * Static, so a footer row can be made with new and marked by itemType alone, with the other
     * fields left at null or 0.
     */
    public static class ResultBean implements Serializable {
        private int id;
        /**
         * itemType is 0 until set, so a row built without setItemType counts as an ordinary
         * headline, not the footer.
         */
        private int itemType;
        private String name;
        private String pic;
        private String url;
        /**
         * createtime and url stay as the text received; nothing here parses or checks them.
         */
        private String createtime;
        /**
         * readCount is a plain int with no update logic here; a counted read does not change it
         * unless a caller sets it.
         */
        private int readCount;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public int getItemType() { return itemType; }
        public void setItemType(int itemType) { this.itemType = itemType; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getPic() { return pic; }
        public void setPic(String pic) { this.pic = pic; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getCreatetime() { return createtime; }
        public void setCreatetime(String createtime) { this.createtime = createtime; }
        public int getReadCount() { return readCount; }
        public void setReadCount(int readCount) { this.readCount = readCount; }
    }
}
