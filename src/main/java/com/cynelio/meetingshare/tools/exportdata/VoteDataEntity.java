/*
 * Holds one paged reply as mutable fields. The outer class has the status and paging counters,
 * plus a single ResultBean whose options list holds OptionsBean entries; each entry has pic, name
 * and tel strings, a createtime string and its own list of strings. Every accessor only stores or
 * returns a field, so nothing is checked, copied or computed.
 */
package com.cynelio.meetingshare.tools.exportdata;

import java.util.List;

/** One page of a vote's voters and their choices. */
public class VoteDataEntity {
    private boolean success;
    private String msg;
    private int errorCode;
    private int currentPage;
    /**
     * currentPage and totalPages are stored as given, with no check that one stays within the
     * other; both read 0 when never set.
     */
    private int totalPages;
    /**
     * A single object rather than a list, so the entries are reached through
     * getResult().getOptions(), and either step can return null.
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

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Shares its name with the field inside OptionsBean, but this list holds OptionsBean
         * objects while that one holds Strings.
         */
        private List<OptionsBean> options;

        public List<OptionsBean> getOptions() {
            return options;
        }

        public void setOptions(List<OptionsBean> options) {
            this.options = options;
        }

        public static class OptionsBean {
            private String pic;
            private String name;
            private String tel;
            /**
             * A String, so no parsing of the time happens here.
             */
            private String createtime;
            private List<String> options;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public List<String> getOptions() {
                return options;
            }

            public void setOptions(List<String> options) {
                this.options = options;
            }
        }
    }
}
