// Order request of the older ticket order form (sent as JSON with Gson).
package com.cynelio.meetingshare.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Unlike SubmmitGroupIndent, tickets are listed one by one, each with its own name, price and
 * answers, next to the overall price and count; the class does not check that count equals
 * tickets.size() or that price matches the ticket sum.
 */
public class SubmmitIndent implements Serializable {
    private InvoicesBean invoices;
    private int mid;
    /**
     * BigDecimal keeps the exact decimal amount, for example 19.90 goes out as 19.90 rather than a
     * binary double approximation.
     */
    private BigDecimal price;
    private int count;
    private String token;
    /**
     * Stored by reference, so tickets added to the list after construction still go out with the
     * request.
     */
    private ArrayList<TicketsBean> tickets;

    public SubmmitIndent(InvoicesBean invoices, int mid, BigDecimal price, int count, String token, ArrayList<TicketsBean> tickets) {
        this.invoices = invoices;
        this.mid = mid;
        this.price = price;
        this.count = count;
        this.token = token;
        this.tickets = tickets;
    }

    /** Invoice wish: type 0 none, 1 normal, 2 VAT invoice (bank, tax number ...). */
    public static class InvoicesBean implements Serializable {
        /**
         * Every invoice field is set by the one constructor and there are no setters, so changing
         * an invoice means building a new object.
         */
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

        /**
         * Eleven parameters with several Strings in a row (address, banknum, bankname ...), so
         * swapped arguments still compile; keep call sites in the order of this signature.
         */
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
     * One ticket; fieldmsg is stored as given, so null is accepted and Gson's defaults then leave
     * the key out.
     */
    public static class TicketsBean implements Serializable {
        private String name;
        private BigDecimal price;
        private ArrayList<FieldmsgBean> fieldmsg;

        public TicketsBean(String name, BigDecimal price, ArrayList<FieldmsgBean> fieldmsg) {
            this.name = name;
            this.price = price;
            this.fieldmsg = fieldmsg;
        }

        /** An answered sign-up question. */
        public static class FieldmsgBean implements Serializable {
            /**
             * Same shape as SubmmitGroupIndent.FieldmsgBean, but nested under TicketsBean, so
             * answers are kept per ticket.
             */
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
}
