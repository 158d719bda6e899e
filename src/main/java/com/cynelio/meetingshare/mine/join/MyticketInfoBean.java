/*
 * Server answer with the filled-in fields of one ticket.
 */
package com.cynelio.meetingshare.mine.join;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a reply whose result object wraps a list of ListBean entries, each giving one field's
 * name, answer, fieldVal, isrequire and type, alongside the usual success flag, message and error
 * code. Every accessor reads or writes one field directly, so unset values keep their Java
 * defaults.
 */
public class MyticketInfoBean implements Serializable {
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

    public static class ResultBean implements Serializable {
        /**
         * Null until setList is called, and getList returns that list itself, so changes made
         * through it show up in this object.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private String fieldName;
            /**
             * answer and fieldVal are separate strings set independently; nothing here keeps them
             * in step.
             */
            private String answer;
            private String fieldVal;
            /**
             * isrequire and type are ints with no meanings fixed in this class; each reads 0 when
             * unset.
             */
            private int isrequire;
            private int type;

            public String getFieldName() {
                return fieldName;
            }

            public void setFieldName(String fieldName) {
                this.fieldName = fieldName;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public String getFieldVal() {
                return fieldVal;
            }

            public void setFieldVal(String fieldVal) {
                this.fieldVal = fieldVal;
            }

            public int getIsrequire() {
                return isrequire;
            }

            public void setIsrequire(int isrequire) {
                this.isrequire = isrequire;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
