// Order request of the older group-buy order form (sent as JSON with Gson).
package com.cynelio.meetingshare.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Built once through the constructor, with no setters or getters, so Gson reads the private fields
 * directly and their names become the JSON keys; renaming a field changes the request.
 */
public class SubmmitGroupIndent implements Serializable {
    private int count;
    private InvoicesBean invoices;
    private int mid;
    private String ticketname;
    /**
     * BigDecimal keeps the amount's decimal digits exactly, and Gson writes it as a JSON number.
     */
    private BigDecimal price;
    /**
     * If groupid or token is null, Gson's default settings leave that key out of the JSON.
     */
    private String groupid;
    private String token;
    /**
     * The list is kept by reference, not copied, so entries added after construction are still
     * sent.
     */
    private ArrayList<FieldmsgBean> fieldmsg;

    public SubmmitGroupIndent(int count, InvoicesBean invoices, int mid, String ticketname, BigDecimal price, String groupid, String token, ArrayList<FieldmsgBean> fieldmsg) {
        this.count = count;
        this.invoices = invoices;
        this.mid = mid;
        this.ticketname = ticketname;
        this.price = price;
        this.groupid = groupid;
        this.token = token;
        this.fieldmsg = fieldmsg;
    }

    /**
     * Same fields and constructor as SubmmitIndent.InvoicesBean, but a separate type, so one
     * cannot be passed where the other is expected.
     */
    public static class InvoicesBean implements Serializable {
        private String address;
        private String banknum;
        private String bankname;
        private int type;
        private String vipaddress;
        private String vipphone;
        private int status;
        private String taxnum;
        private String title;
        private String tel;
        private String realname;

        public InvoicesBean(String address, String banknum, String bankname, int type, String vipaddress, String vipphone, int status, String taxnum, String title, String tel, String realname) {
            this.address = address;
            this.banknum = banknum;
            this.bankname = bankname;
            this.type = type;
            this.vipaddress = vipaddress;
            this.vipphone = vipphone;
            this.status = status;
            this.taxnum = taxnum;
            this.title = title;
            this.tel = tel;
            this.realname = realname;
        }
    }

    /**
     * The constructor accepts both the single fieldval and the fieldvals list; either may be null,
     * and under Gson's defaults a null one is dropped from the JSON.
     */
    public static class FieldmsgBean implements Serializable {
        private String fieldname;
        private String fieldval;
        private int type;
        private ArrayList<String> fieldvals;

        public FieldmsgBean(String fieldname, String fieldval, int type, ArrayList<String> fieldvals) {
            this.fieldname = fieldname;
            this.fieldval = fieldval;
            this.type = type;
            this.fieldvals = fieldvals;
        }
    }
}
