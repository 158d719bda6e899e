/*
 * Holds one reply as mutable fields: a status on the outer class, then a single ResultBean with an
 * int count and a list of ListBean entries. Each entry pairs a templateId string with a content
 * string, and accessors only store and return fields.
 */
package com.cynelio.meetingshare.tools.group.manage.bean;

import java.util.List;

/** SMS templates and the sponsor's remaining SMS count. */
public class TemplateBean {
    private boolean success;
    private String msg;
    private int errorCode;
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

    public static class ResultBean {
        /**
         * Stays 0 when never set, so a missing count looks the same as a count of zero.
         */
        private int msgCount;
        /**
         * Null until set; callers reach the entries through getResult().getList(), and either step
         * can return null.
         */
        private List<ListBean> list;

        public int getMsgCount() {
            return msgCount;
        }

        public void setMsgCount(int msgCount) {
            this.msgCount = msgCount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * A String id, so matching entries needs equals rather than ==.
             */
            private String templateId;
            private String templateContent;

            public String getTemplateId() {
                return templateId;
            }

            public void setTemplateId(String templateId) {
                this.templateId = templateId;
            }

            public String getTemplateContent() {
                return templateContent;
            }

            public void setTemplateContent(String templateContent) {
                this.templateContent = templateContent;
            }
        }
    }
}
