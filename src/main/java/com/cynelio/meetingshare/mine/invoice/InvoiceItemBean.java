/*
 * Server answer listing wallet invoice entries, asked for or issued (one page).
 */
package com.cynelio.meetingshare.mine.invoice;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one decoded reply in plain mutable fields: a success flag, a message and an error code,
 * plus a nested ResultBean that pairs a total count with a list of ListBean entries. Each accessor
 * only reads or writes its own field, with no checks or conversion, so anything never set keeps
 * its Java default of false, 0, 0.0 or null. The nested classes are static, so each level can be
 * built and filled separately. All three implement Serializable, so a whole reply can be
 * serialized when the list it holds is itself serializable.
 */
public class InvoiceItemBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * Null until setResult is called, so code reading getResult().getList() has to check for null
     * at both levels before using the entries.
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
         * Stored on its own and never derived from list, so it can differ from list.size(); for
         * example, a reply holding 10 entries may carry totalCount 35, and the overall count comes
         * from this value, not from the list.
         */
        private int totalCount;
        private List<ListBean> list;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * Returns the held list itself rather than a copy, so adding to or removing from it
         * changes this bean's contents; it is null until setList runs.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private int id;
            private String name;
            private String orderno;
            /**
             * The three time fields are kept as strings exactly as set, with no parsing or format
             * check, so any ordering or date arithmetic has to parse them first.
             */
            private String meetingTime;
            private String createOrderTime;
            /**
             * Its getter and setter follow this spelling, so a bean-style mapper sees the property
             * as createIncoiceTime; renaming the field or its accessors changes that property
             * name.
             */
            private String createIncoiceTime;
            /**
             * amount is an int and holds whole numbers only, while money is a double and can hold
             * fractions such as 12.5; the two are set independently, and nothing here checks one
             * against the other.
             */
            private int amount;
            private double money;
            /**
             * Both flags are ints whose meanings are not defined in this class; an unset flag
             * reads 0, which cannot be told apart from a 0 that was set.
             */
            private int isOpen;
            private int invoicetype;
            /**
             * This and the following text fields are stored as given and stay null when never set,
             * so an entry may carry any subset of them.
             */
            private String title;
            private String taxcode;
            private String regaddress;
            private String regtel;
            private String bankname;
            private String bankcard;
            private String realname;
            private String tel;
            private String address;
            private String email;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOrderno() {
                return orderno;
            }

            public void setOrderno(String orderno) {
                this.orderno = orderno;
            }

            public String getMeetingTime() {
                return meetingTime;
            }

            public void setMeetingTime(String meetingTime) {
                this.meetingTime = meetingTime;
            }

            public String getCreateOrderTime() {
                return createOrderTime;
            }

            public void setCreateOrderTime(String createOrderTime) {
                this.createOrderTime = createOrderTime;
            }

            public String getCreateIncoiceTime() {
                return createIncoiceTime;
            }

            public void setCreateIncoiceTime(String createIncoiceTime) {
                this.createIncoiceTime = createIncoiceTime;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public int getIsOpen() {
                return isOpen;
            }

            public void setIsOpen(int isOpen) {
                this.isOpen = isOpen;
            }

            public int getInvoicetype() {
                return invoicetype;
            }

            public void setInvoicetype(int invoicetype) {
                this.invoicetype = invoicetype;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTaxcode() {
                return taxcode;
            }

            public void setTaxcode(String taxcode) {
                this.taxcode = taxcode;
            }

            public String getRegaddress() {
                return regaddress;
            }

            public void setRegaddress(String regaddress) {
                this.regaddress = regaddress;
            }

            public String getRegtel() {
                return regtel;
            }

            public void setRegtel(String regtel) {
                this.regtel = regtel;
            }

            public String getBankname() {
                return bankname;
            }

            public void setBankname(String bankname) {
                this.bankname = bankname;
            }

            public String getBankcard() {
                return bankcard;
            }

            public void setBankcard(String bankcard) {
                this.bankcard = bankcard;
            }

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }
        }
    }
}
