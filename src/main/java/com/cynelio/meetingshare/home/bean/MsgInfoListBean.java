/*
 * Answer of information/{informationId}/detail/list: one page of messages; type marks footer rows a screen appends.
 */
package com.cynelio.meetingshare.home.bean;

import java.util.List;
import java.io.Serializable;

/**
 * total, totalPages and currentPage are held as given; nothing here checks them against each other
 * or against the rows in result.
 */
public class MsgInfoListBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    private int total;
    private int totalPages;
    private int currentPage;
    /**
     * Shared by reference, so footer rows a screen adds through getResult become part of this
     * bean's list.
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
     * Static, so a footer row can be built with new and set apart by type alone, with the message
     * fields left null or 0.
     */
    public static class ResultBean implements Serializable {
        private int type;
        /**
         * informationDetailId is 0 until set, and a footer row built here keeps that value.
         */
        private int informationDetailId;
        /**
         * title, content and cover are plain strings, each null until set; content is neither
         * trimmed nor escaped here.
         */
        private String title;
        private String content;
        private String cover;
        /**
         * time is the text received; nothing here parses it or orders messages by it.
         */
        private String time;
        /**
         * status and type are separate ints; nothing here ties one to the other or limits their
         * values.
         */
        private int status;

        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public int getInformationDetailId() { return informationDetailId; }
        public void setInformationDetailId(int informationDetailId) { this.informationDetailId = informationDetailId; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getCover() { return cover; }
        public void setCover(String cover) { this.cover = cover; }
        public String getTime() { return time; }
        public void setTime(String time) { this.time = time; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
    }
}
