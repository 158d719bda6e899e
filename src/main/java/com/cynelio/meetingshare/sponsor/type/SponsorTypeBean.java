/*
 * Answer of sponsor/recommended, sponsor/myattention and sponsor/latest: one page of sponsors; type 1 marks a footer row.
 */
package com.cynelio.meetingshare.sponsor.type;

import java.util.List;
import java.io.Serializable;

/**
 * Has the same shape as InterstedSponsorBean, plus paging counts and a type on each row. Every
 * class here is Serializable, and every int reads 0 until set.
 */
public class SponsorTypeBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * total, totalPages and currentPage are independent fields. None is derived from another here,
     * so a list that pages on them trusts the values exactly as set.
     */
    private int total;
    private int totalPages;
    private int currentPage;
    /**
     * result is stored and returned by reference, so appending a footer row to the list from
     * getResult() also changes the bean's list.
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

    public static class ResultBean implements Serializable {
        private int id;
        /**
         * type defaults to 0, so an entry made with new ResultBean() needs setType(1) before it
         * counts as the footer row.
         */
        private int type;
        private String name;
        private String logo;
        private String introduction;
        /**
         * anum and mnum are plain int counts that default to 0, with no bound enforced.
         */
        private int anum;
        private int mnum;
        /**
         * isAttention and isAuth are ints rather than booleans; nothing here limits them to 0 or
         * 1.
         */
        private int isAttention;
        private int isAuth;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getLogo() { return logo; }
        public void setLogo(String logo) { this.logo = logo; }
        public String getIntroduction() { return introduction; }
        public void setIntroduction(String introduction) { this.introduction = introduction; }
        public int getAnum() { return anum; }
        public void setAnum(int anum) { this.anum = anum; }
        public int getMnum() { return mnum; }
        public void setMnum(int mnum) { this.mnum = mnum; }
        public int getIsAttention() { return isAttention; }
        public void setIsAttention(int isAttention) { this.isAttention = isAttention; }
        public int getIsAuth() { return isAuth; }
        public void setIsAuth(int isAuth) { this.isAuth = isAuth; }
    }
}
