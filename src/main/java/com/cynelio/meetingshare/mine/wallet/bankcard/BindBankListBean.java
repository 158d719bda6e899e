/*
 * Server answer with the bank card bound to the wallet.
 */
package com.cynelio.meetingshare.mine.wallet.bankcard;

import java.io.Serializable;

public class BindBankListBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * Holds one ResultBean object, not a list. It is null when no result was set, so check it
     * before reading the card fields.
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

    /**
     * All four fields are strings stored as given. bankNumber and idCard keep any leading zeros
     * because they are never parsed as numbers.
     */
    public static class ResultBean implements Serializable {
        private String bankName;
        private String bankNumber;
        /**
         * idUserName and idCard sit next to the bank fields, so one object carries both the card
         * and the holder's identity details.
         */
        private String idUserName;
        private String idCard;

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankNumber() {
            return bankNumber;
        }

        public void setBankNumber(String bankNumber) {
            this.bankNumber = bankNumber;
        }

        public String getIdUserName() {
            return idUserName;
        }

        public void setIdUserName(String idUserName) {
            this.idUserName = idUserName;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }
    }
}
