// Request body of the older create / edit group-buy activity screen (token, activity id and type, and the activity itself).
package com.cynelio.meetingshare.model;

import java.io.Serializable;
import java.util.List;

/**
 * A mutable request body with no checks. Every setter stores its argument as given, null included,
 * and nothing ties mid, meetingtype and body together.
 */
public class GroupModel implements Serializable {
    /**
     * Null until set; it goes out with the rest of the body exactly as stored.
     */
    private String token;
    /**
     * Stays 0 until set. The class does not tell a 0 that was set apart from one that was never
     * set.
     */
    private int mid;
    private int meetingtype;
    /**
     * Null until setBody is called. Every activity detail lives in this one nested object, so a
     * request without it carries only token, mid and meetingtype.
     */
    private BodyBean body;

    /**
     * Declaring a no-argument constructor keeps instances buildable empty and filled through
     * setters, even if another constructor is added later.
     */
    public GroupModel() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public int getMeetingtype() {
        return meetingtype;
    }

    public void setMeetingtype(int meetingtype) {
        this.meetingtype = meetingtype;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * The activity itself. It is Serializable, as is each nested type it holds, so serializing a
     * GroupModel also writes the whole body tree.
     */
    public static class BodyBean implements Serializable {
        private String meetingname;
        private String pic;
        private String introduction;
        /**
         * Start and end are long, so values beyond the int range fit. The class does not check
         * that the end comes after the start.
         */
        private long meetingstarttime;
        private long meetingendtime;
        /**
         * This int is separate from TicketBean.scale, and nothing keeps the two equal.
         */
        private int scale;
        private int comment;
        /**
         * The switches here (comment, isopen, aisignflag, invoiceflag) are plain ints, not
         * booleans. Each starts at 0, and any meaning of a value is a convention kept outside this
         * class.
         */
        private int isopen;
        private int aisignflag;
        private int invoiceflag;
        /**
         * Null until set. When present, the address is sent as a nested object, not a single
         * string.
         */
        private AddressBean address;
        /**
         * The ids in sid are Strings, while mid elsewhere is an int. A caller must convert between
         * them.
         */
        private List<String> sid;
        private List<TagsModule> tags;
        /**
         * The list is stored and returned by reference. A caller that adds fields to the list it
         * got from getFillFields changes this body directly.
         */
        private List<FillFieldsBean> fillFields;
        /**
         * Two ticket shapes are present: one TicketBean and a list of ChooseTicket. Nothing here
         * stops both from being filled at once.
         */
        private TicketBean ticket;
        private List<ChooseTicket> meetingticket;

        /**
         * A no-argument constructor, so a BodyBean is built empty and filled field by field.
         */
        public BodyBean() {
        }

        public String getMeetingname() {
            return meetingname;
        }

        public void setMeetingname(String meetingname) {
            this.meetingname = meetingname;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public long getMeetingstarttime() {
            return meetingstarttime;
        }

        public void setMeetingstarttime(long meetingstarttime) {
            this.meetingstarttime = meetingstarttime;
        }

        public long getMeetingendtime() {
            return meetingendtime;
        }

        public void setMeetingendtime(long meetingendtime) {
            this.meetingendtime = meetingendtime;
        }

        public int getScale() {
            return scale;
        }

        public void setScale(int scale) {
            this.scale = scale;
        }

        public int getComment() {
            return comment;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public int getIsopen() {
            return isopen;
        }

        public void setIsopen(int isopen) {
            this.isopen = isopen;
        }

        public int getAisignflag() {
            return aisignflag;
        }

        public void setAisignflag(int aisignflag) {
            this.aisignflag = aisignflag;
        }

        public int getInvoiceflag() {
            return invoiceflag;
        }

        public void setInvoiceflag(int invoiceflag) {
            this.invoiceflag = invoiceflag;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public List<String> getSid() {
            return sid;
        }

        public void setSid(List<String> sid) {
            this.sid = sid;
        }

        public List<TagsModule> getTags() {
            return tags;
        }

        public void setTags(List<TagsModule> tags) {
            this.tags = tags;
        }

        public List<FillFieldsBean> getFillFields() {
            return fillFields;
        }

        public void setFillFields(List<FillFieldsBean> fillFields) {
            this.fillFields = fillFields;
        }

        public TicketBean getTicket() {
            return ticket;
        }

        public void setTicket(TicketBean ticket) {
            this.ticket = ticket;
        }

        public List<ChooseTicket> getMeetingticket() {
            return meetingticket;
        }

        public void setMeetingticket(List<ChooseTicket> meetingticket) {
            this.meetingticket = meetingticket;
        }

        /**
         * The location of the activity. Every field is settable one at a time, so a partly filled
         * address can exist.
         */
        public static class AddressBean implements Serializable {
            /**
             * The field is spelled provice, and the getter and setter follow that spelling. Any
             * mapping by property name goes by this spelling.
             */
            private String provice;
            private String city;
            private String dist;
            private String site;
            /**
             * lat and lng start at 0.0, and 0.0 is also a valid coordinate. From these fields
             * alone, an unset position cannot be told apart from one at latitude 0 and longitude
             * 0.
             */
            private double lat;
            private double lng;

            public AddressBean() {
            }

            public String getProvice() {
                return provice;
            }

            public void setProvice(String provice) {
                this.provice = provice;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getDist() {
                return dist;
            }

            public void setDist(String dist) {
                this.dist = dist;
            }

            public String getSite() {
                return site;
            }

            public void setSite(String site) {
                this.site = site;
            }

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLng() {
                return lng;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }
        }

        /** A question the buyer must answer (type 0 = text). */
        public static class FillFieldsBean implements Serializable {
            /**
             * The question text. Null until set.
             */
            private String content;
            private int type;
            /**
             * An int, not a boolean. It starts at 0 when never set.
             */
            private int isrequire;
            /**
             * The getter returns the stored array itself. Writing into the array from a caller
             * changes this question's options, and a null array is stored as given.
             */
            private String[] options;

            public FillFieldsBean() {
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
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

            public String[] getOptions() {
                return options;
            }

            public void setOptions(String[] options) {
                this.options = options;
            }
        }

        /** The group ticket: name, price, count and group size, sale end time. */
        public static class TicketBean implements Serializable {
            /**
             * The name of the single ticket. Null until set.
             */
            private String name;
            /**
             * A double, so prices carry binary floating-point rounding. By contrast, other models
             * in this package use BigDecimal for money.
             */
            private double price;
            /**
             * amount is the count of tickets and scale the group size. Both are ints that start at
             * 0, and nothing here checks one against the other.
             */
            private int amount;
            private int scale;
            /**
             * A long end time for sales. Nothing compares it with the activity's start or end
             * time.
             */
            private long tkendtime;

            public TicketBean() {
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public int getScale() {
                return scale;
            }

            public void setScale(int scale) {
                this.scale = scale;
            }

            public long getTkendtime() {
                return tkendtime;
            }

            public void setTkendtime(long tkendtime) {
                this.tkendtime = tkendtime;
            }
        }

        /**
         * One ticket type in the meetingticket list. It has no scale field, unlike TicketBean.
         */
        public static class ChooseTicket implements Serializable {
            private String name;
            /**
             * A double price, with the same rounding as TicketBean.price.
             */
            private double price;
            private int amount;
            /**
             * Named endtime here but tkendtime in TicketBean, so code copying between the two
             * classes must map the name by hand.
             */
            private long endtime;

            public ChooseTicket() {
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public long getEndtime() {
                return endtime;
            }

            public void setEndtime(long endtime) {
                this.endtime = endtime;
            }
        }
    }
}
