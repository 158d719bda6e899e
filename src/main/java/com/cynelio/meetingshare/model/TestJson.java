/*
 * Builds a nested tree: a list of TickettypeBean, each with a count, name, BigDecimal price and
 * list of TicketcountBean, each of which holds a list of TypeproblemsBean field descriptors with
 * optional filled-in values. Callers can build the tree bottom-up through the convenience
 * constructors, passing lower lists into upper ones, or through no-arg constructors and setters.
 * Every class implements Serializable, so the whole tree serializes when the lists supplied are
 * serializable ones such as ArrayList.
 */
package com.cynelio.meetingshare.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TestJson implements Serializable {
    /**
     * Stores the caller's list itself, not a copy, so later additions to that ArrayList show up
     * here.
     */
    public TestJson(ArrayList<TickettypeBean> tickettype) {
        this.tickettype = tickettype;
    }

    /**
     * Leaves tickettype null until setTickettype is called.
     */
    public TestJson() {

    }

    private ArrayList<TickettypeBean> tickettype;

    public ArrayList<TickettypeBean> getTickettype() {
        return tickettype;
    }

    public void setTickettype(ArrayList<TickettypeBean> tickettype) {
        this.tickettype = tickettype;
    }


    public static class TickettypeBean implements Serializable {
        private int count;
        private String name;
        /**
         * Null when the no-arg constructor is used, unlike the int count, which defaults to 0.
         */
        private BigDecimal price;
        private List<TicketcountBean> ticketcount;

        public TickettypeBean() {
        }

        /**
         * Keeps the given ticketcount list by reference; count is stored as passed and is not
         * derived from that list's size, so e.g. count 3 with a two-element list is accepted.
         */
        public TickettypeBean(int count, String name, BigDecimal price, List<TicketcountBean> ticketcount) {
            this.count = count;
            this.name = name;
            this.price = price;
            this.ticketcount = ticketcount;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }

        public List<TicketcountBean> getTicketcount() {
            return ticketcount;
        }

        public void setTicketcount(List<TicketcountBean> ticketcount) {
            this.ticketcount = ticketcount;
        }

        public static class TicketcountBean implements Serializable {
            private List<TypeproblemsBean> typeproblems;

            public TicketcountBean() {
            }

            public TicketcountBean(List<TypeproblemsBean> typeproblems) {
                this.typeproblems = typeproblems;
            }

            public List<TypeproblemsBean> getTypeproblems() {
                return typeproblems;
            }

            public void setTypeproblems(List<TypeproblemsBean> typeproblems) {
                this.typeproblems = typeproblems;
            }

            public static class TypeproblemsBean implements Serializable {

                private int invoiceflag;
                private String fieldname;
                /**
                 * An int rather than a boolean, so any value can be stored; nothing in this class
                 * restricts it to 0 or 1.
                 */
                private int isrequire;
                private int mid;
                private int sid;
                private String fieldval;
                private int type;
                /**
                 * Kept by reference as passed to the constructor or setter; no method here reads
                 * it or checks it against type.
                 */
                private List<String> options;
                /**
                 * Declared as ArrayList while options is a List, so setFieldvals only accepts
                 * ArrayList instances; neither constructor sets fieldval or fieldvals, so both
                 * start null.
                 */
                private ArrayList<String> fieldvals;

                public TypeproblemsBean() {
                }

                /**
                 * Leaves invoiceflag at 0; the seven-argument overload below is identical except
                 * that it also sets invoiceflag.
                 */
                public TypeproblemsBean(String fieldname, int isrequire, int mid, int sid, int type, List<String> options) {
                    this.fieldname = fieldname;
                    this.isrequire = isrequire;
                    this.mid = mid;
                    this.sid = sid;
                    this.type = type;
                    this.options = options;
                }

                /**
                 * Same assignments as the six-argument form plus invoiceflag, e.g. passing 1 makes
                 * getInvoiceflag return 1 while fieldval and fieldvals remain null.
                 */
                public TypeproblemsBean(String fieldname, int isrequire, int mid, int sid, int type, List<String> options, int invoiceflag) {
                    this.invoiceflag = invoiceflag;
                    this.fieldname = fieldname;
                    this.isrequire = isrequire;
                    this.mid = mid;
                    this.sid = sid;
                    this.type = type;
                    this.options = options;
                }

                public ArrayList<String> getFieldvals() {
                    return fieldvals;
                }

                public void setFieldvals(ArrayList<String> fieldvals) {
                    this.fieldvals = fieldvals;
                }

                public String getFieldval() {
                    return fieldval;
                }

                public void setFieldval(String fieldval) {
                    this.fieldval = fieldval;
                }

                public String getFieldname() {
                    return fieldname;
                }

                public void setFieldname(String fieldname) {
                    this.fieldname = fieldname;
                }

                public int getIsrequire() {
                    return isrequire;
                }

                public void setIsrequire(int isrequire) {
                    this.isrequire = isrequire;
                }

                public int getMid() {
                    return mid;
                }

                public void setMid(int mid) {
                    this.mid = mid;
                }

                public int getSid() {
                    return sid;
                }

                public void setSid(int sid) {
                    this.sid = sid;
                }

                public int getInvoiceflag() {
                    return invoiceflag;
                }

                public void setInvoiceflag(int invoiceflag) {
                    this.invoiceflag = invoiceflag;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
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
}
