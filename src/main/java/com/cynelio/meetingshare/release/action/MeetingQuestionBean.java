/*
 * Holds the reply listing the sign-up questions of an event inside the usual status envelope. Each
 * ResultBean is one question: its text (fieldName), a single value and a list of values, an int
 * type, the isrequire and minChoiceNum settings, a selectNum count and two answer lists.
 * MeetingTicketQuestionBean keeps a whole MeetingQuestionBean per ticket, which is how every
 * ticket gets its own copy of the questions.
 */
package com.cynelio.meetingshare.release.action;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of meeting/question: the sign-up questions of an event; each ticket keeps its own copy with the answers.
 */
public class MeetingQuestionBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * Declared as ArrayList rather than List, so setResult accepts only an ArrayList and getResult
     * gives ArrayList methods without a cast.
     */
    private ArrayList<ResultBean> result;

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

    public ArrayList<ResultBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private int mid;
        private String fieldName;
        private String fieldValue;
        /**
         * fieldVals, selectFieldVals and fieldAnswerVals are three separate lists, so filling in
         * one never alters the others; each is null until set, and each getter returns the stored
         * list itself, so changes made through it show up in this bean.
         */
        private List<String> fieldVals;
        private int type;
        /**
         * isrequire, minChoiceNum and selectNum are plain ints; left unset all three read 0, and
         * nothing here checks selectNum against minChoiceNum.
         */
        private int isrequire;
        private int minChoiceNum;
        private int selectNum;
        /**
         * Holds SingleAnswerItemBean objects, so that class has to stay Serializable for a
         * ResultBean, and the MeetingTicketQuestionBean that holds it, to be written with Java
         * serialization; a non-serializable element makes the write throw
         * NotSerializableException.
         */
        private List<SingleAnswerItemBean> fieldAnswerVals;
        private List<String> selectFieldVals;

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public String getFieldValue() {
            return fieldValue;
        }

        public void setFieldValue(String fieldValue) {
            this.fieldValue = fieldValue;
        }

        public List<String> getFieldVals() {
            return fieldVals;
        }

        public void setFieldVals(List<String> fieldVals) {
            this.fieldVals = fieldVals;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIsrequire() {
            return isrequire;
        }

        public void setIsrequire(int isrequire) {
            this.isrequire = isrequire;
        }

        public int getMinChoiceNum() {
            return minChoiceNum;
        }

        public void setMinChoiceNum(int minChoiceNum) {
            this.minChoiceNum = minChoiceNum;
        }

        public int getSelectNum() {
            return selectNum;
        }

        public void setSelectNum(int selectNum) {
            this.selectNum = selectNum;
        }

        public List<SingleAnswerItemBean> getFieldAnswerVals() {
            return fieldAnswerVals;
        }

        public void setFieldAnswerVals(List<SingleAnswerItemBean> fieldAnswerVals) {
            this.fieldAnswerVals = fieldAnswerVals;
        }

        public List<String> getSelectFieldVals() {
            return selectFieldVals;
        }

        public void setSelectFieldVals(List<String> selectFieldVals) {
            this.selectFieldVals = selectFieldVals;
        }
    }
}
