/*
 * Carries one published event as a tree of plain beans: the outer class holds the event's own
 * settings plus its address, tags, sponsors, ticket types and sign-up fields, and each nested bean
 * holds one item of those. Fastjson fills the tree through the public setters, so each property
 * name has to keep matching its JSON key. No method does more than read or write one field. Every
 * getter hands back the stored object itself, so a screen that edits a returned list or array
 * changes this model too.
 */
package com.cynelio.meetingshare.my.release.model;

import com.cynelio.meetingshare.model.TagsModule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A published event as the server sends it back for editing (parsed with fastjson): the create
 * screens fill their fields from it and pass it, or its ticket and field lists, on in Intents, so
 * it and its nested beans are Serializable. Times are epoch milliseconds; comment, isopen and
 * invoiceflag are 1 for on, 0 for off.
 */
public class BackDisplayModel implements Serializable {
    private String meetingname;
    /**
     * Start and end are both epoch milliseconds, so a one-hour event has meetingendtime -
     * meetingstarttime = 3,600,000.
     */
    private long meetingstarttime;
    private long meetingendtime;
    private String introduction;
    private String pic;
    /**
     * These switches are primitive ints like isopen and invoiceflag below, so when the JSON lacks
     * a key the field stays 0 and reads as off. The same default leaves a missing scale at 0,
     * which is none of the 2, 3 or 5 group sizes.
     */
    private int comment;
    private int isopen;
    private int invoiceflag;
    /** Group size of a group-buy event (2, 3 or 5 people). */
    private int scale;
    /**
     * Object fields have no initializer, so address and the four lists below stay null until a
     * setter runs. An answer without one of these keys leaves that field null, and reading its
     * items then needs a null check.
     */
    private AddressBean address;
    /**
     * Serializing this model writes the tags list with it, so it throws NotSerializableException
     * unless every TagsModule in the list is serializable.
     */
    private List<TagsModule> tags;
    private List<SponsorsBean> sponsors;
    /**
     * ArrayList, unlike the List interface, is itself Serializable, so the ticket list and the
     * field list below can each go into an Intent extra on their own, apart from this model.
     */
    private ArrayList<MeetingticketBean> meetingticket;
    private ArrayList<FillFieldsBean> fillFields;

    public String getMeetingname() {
        return meetingname;
    }

    public void setMeetingname(String meetingname) {
        this.meetingname = meetingname;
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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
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

    public int getInvoiceflag() {
        return invoiceflag;
    }

    public void setInvoiceflag(int invoiceflag) {
        this.invoiceflag = invoiceflag;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public List<TagsModule> getTags() {
        return tags;
    }

    public void setTags(List<TagsModule> tags) {
        this.tags = tags;
    }

    public List<SponsorsBean> getSponsors() {
        return sponsors;
    }

    public void setSponsors(List<SponsorsBean> sponsors) {
        this.sponsors = sponsors;
    }

    public ArrayList<MeetingticketBean> getMeetingticket() {
        return meetingticket;
    }

    public void setMeetingticket(ArrayList<MeetingticketBean> meetingticket) {
        this.meetingticket = meetingticket;
    }

    public ArrayList<FillFieldsBean> getFillFields() {
        return fillFields;
    }

    public void setFillFields(ArrayList<FillFieldsBean> fillFields) {
        this.fillFields = fillFields;
    }

    /** Where the event takes place ("provice" is the server's spelling). */
    public static class AddressBean implements Serializable {
        private String provice;
        private String city;
        private String dist;
        private String site;
        /**
         * When the JSON omits them these stay 0.0, so an unset location cannot be told apart from
         * the point 0,0.
         */
        private double lat;
        private double lng;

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

    /** A sponsor named on the event. */
    public static class SponsorsBean implements Serializable {
        private String sid;
        private String name;

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /** A ticket type; amount is the number of tickets (-1 or 0 when not limited). */
    public static class MeetingticketBean implements Serializable {
        private String name;
        private double price;
        private String description;
        /**
         * This is the same epoch-millisecond scale as the event times, so a ticket's range can be
         * checked against the event's with plain long comparisons, for example endtime <=
         * meetingendtime.
         */
        private long begintime;
        private long endtime;
        /**
         * The setters store any int as given; this class keeps no relation between mincount,
         * maxcount and amount.
         */
        private int mincount;
        private int maxcount;
        private int amount;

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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public long getBegintime() {
            return begintime;
        }

        public void setBegintime(long begintime) {
            this.begintime = begintime;
        }

        public long getEndtime() {
            return endtime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public int getMincount() {
            return mincount;
        }

        public void setMincount(int mincount) {
            this.mincount = mincount;
        }

        public int getMaxcount() {
            return maxcount;
        }

        public void setMaxcount(int maxcount) {
            this.maxcount = maxcount;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }

    /** A sign-up field the entrant fills in; options are the choices of a choice field. */
    public static class FillFieldsBean implements Serializable {
        private String fieldname;
        /**
         * type and isrequire are stored as the raw ints the server sends; this class gives no
         * names to their values.
         */
        private int type;
        private int isrequire;
        /**
         * The setter keeps the array reference it receives, and the getter returns that same
         * array, so writing into it from outside changes this bean. It is null when no options
         * were set.
         */
        private String[] options;

        public String getFieldname() {
            return fieldname;
        }

        public void setFieldname(String fieldname) {
            this.fieldname = fieldname;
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
}
