/*
 * Holds balance amounts, int status flags and a name string as a plain bean with getters, setters
 * and a toString that prints all nine fields; no method computes or validates anything.
 */
package com.cynelio.meetingshare.model;

import java.math.BigDecimal;

public class Wallet {

    /**
     * A double, whereas useMoney is a BigDecimal, so comparing the two needs a conversion, for
     * example BigDecimal.valueOf(balance).
     */
    private double balance;

    private int remainmsg;
    /**
     * 是否绑定银行卡 1:绑定 0:没绑定
     */
    private int isBindingBank;

    private int isAuthor;

    private int idType;

    private int withdrawNum;

    private String idUserName;

    private int isPayPassword;
    /**
     * 可提现金额
     */

    private BigDecimal useMoney;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getRemainmsg() {
        return remainmsg;
    }

    public void setRemainmsg(int remainmsg) {
        this.remainmsg = remainmsg;
    }

    /**
     * The getter's name means JavaBeans introspection sees the property as isBindingBank; the int
     * is returned as stored, with nothing limiting it to 0 or 1.
     */
    public int getIsBindingBank() {
        return isBindingBank;
    }

    public void setIsBindingBank(int isBindingBank) {
        this.isBindingBank = isBindingBank;
    }

    public int getIsAuthor() {
        return isAuthor;
    }

    public void setIsAuthor(int isAuthor) {
        this.isAuthor = isAuthor;
    }

    public int getIdType() {
        return idType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public int getWithdrawNum() {
        return withdrawNum;
    }

    public void setWithdrawNum(int withdrawNum) {
        this.withdrawNum = withdrawNum;
    }

    public String getIdUserName() {
        return idUserName;
    }

    public void setIdUserName(String idUserName) {
        this.idUserName = idUserName;
    }

    public BigDecimal getUseMoney() {
        return useMoney;
    }

    public void setUseMoney(BigDecimal useMoney) {
        this.useMoney = useMoney;
    }

    public int getIsPayPassword() {
        return isPayPassword;
    }

    public void setIsPayPassword(int isPayPassword) {
        this.isPayPassword = isPayPassword;
    }

    /**
     * Prints isPayPassword last although useMoney is declared after it; a null idUserName or
     * useMoney prints as the text null rather than throwing.
     */
    @Override
    public String toString() {
        return "Wallet{" +
                "balance=" + balance +
                ", remainmsg=" + remainmsg +
                ", isBindingBank=" + isBindingBank +
                ", isAuthor=" + isAuthor +
                ", idType=" + idType +
                ", withdrawNum=" + withdrawNum +
                ", idUserName='" + idUserName + '\'' +
                ", useMoney=" + useMoney +
                ", isPayPassword=" + isPayPassword +
                '}';
    }
}
