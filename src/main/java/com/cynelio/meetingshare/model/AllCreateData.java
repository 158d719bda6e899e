package com.cynelio.meetingshare.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Request payload for creating a meeting. It is Serializable, so it and every nested bean can
 * travel in an Intent or Bundle.
 */
public class AllCreateData implements Serializable{
    private int meetingtype;
    private int mid;
    private String token;
    private BodyBean body;

    public AllCreateData() {
    }

    /**
     * This builds a JSON-like string from token and body only. mid and meetingtype never appear in
     * it, and string values are wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "{token:'" + token +"', body:" + body +"}";
    }


    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    /**
     * This constructor leaves mid and meetingtype at 0.
     */
    public AllCreateData(String token, AllCreateData.BodyBean body) {
        this.token = token;
        this.body = body;
    }


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public BodyBean getBody() {
        return body;
    }

    public int getMeetingtype() {
        return meetingtype;
    }

    public void setMeetingtype(int meetingtype) {
        this.meetingtype = meetingtype;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }




    /**
     * The meeting body. Each nested list element class is Serializable too, so the whole tree can
     * be serialized.
     */
    public static class BodyBean implements Serializable{
        private String pic;
        private String meetingname;
        private long meetingstarttime;
        private long meetingendtime;
        private String introduction;
        private int invoiceflag;
        private int isopen;
        private int comment;
        private AddressBean address;
        /**
         * aisignflag is not part of toString, and the long constructor does not set it.
         */
        private int aisignflag;

        public int getAisignflag() {
            return aisignflag;
        }

        public void setAisignflag(int aisignflag) {
            this.aisignflag = aisignflag;
        }

        /**
         * tags, fillFields and meetingticket are declared as List, but the long constructor only
         * accepts ArrayList values.
         */
        private List<TagsModule> tags;
        private List<FillFieldsBean> fillFields;
        private List<ChooseTicket> meetingticket;
        private ArrayList<String> sid;

        /**
         * The key for invoiceflag is written as invoicesflag, and its number is wrapped in quotes.
         * Anything reading this text sees that key and a quoted value.
         */
        @Override
        public String toString() {
            return "{pic:'" + pic + '\'' +
                    ", meetingname:'" + esc(meetingname) + '\'' +
                    ", meetingstarttime:" + meetingstarttime +
                    ", meetingendtime:" + meetingendtime +
                    ", introduction:'" + esc(introduction) + '\'' +
                    ", invoicesflag:'" + invoiceflag + '\'' +
                    ", isopen:" + isopen +
                    ", comment:" + comment +
                    ", address:" + address +
                    ", sid:" + sid +
                    ", tags:" + tags +
                    ", fillFields:" + fillFields +
                    ", meetingticket:" + meetingticket +
                    '}';
        }

        private static String esc(String s) {
            if (s == null) {
                return null;
            }
            return s.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
        }

        public BodyBean() {
        }

        /**
         * invoiceflag and aisignflag are not parameters here, so they stay 0 unless set
         * afterwards.
         */
        public BodyBean(String pic, String meetingname, long meetingstarttime,
                        long meetingendtime, String introduction, int isopen,
                        int comment, AddressBean address, ArrayList<String> sid,
                        ArrayList<TagsModule> tags, ArrayList<FillFieldsBean> fillFields, ArrayList<ChooseTicket> meetingticket) {
            this.pic = pic;
            this.meetingname = meetingname;
            this.meetingstarttime = meetingstarttime;
            this.meetingendtime = meetingendtime;
            this.introduction = introduction;

            this.isopen = isopen;
            this.comment = comment;
            this.address = address;
            this.sid = sid;
            this.tags = tags;
            this.fillFields = fillFields;
            this.meetingticket = meetingticket;
        }

        public int getInvoiceflag() {
            return invoiceflag;
        }

        public void setInvoiceflag(int invoiceflag) {
            this.invoiceflag = invoiceflag;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPic() {
            return pic;
        }

        /**
         * getName and setName read and write the same field as getMeetingname and setMeetingname.
         */
        public String getName() {
            return meetingname;
        }

        public void setName(String name) {
            this.meetingname = name;
        }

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



        public int getIsopen() {
            return isopen;
        }

        public void setIsopen(int isopen) {
            this.isopen = isopen;
        }

        public int getComment() {
            return comment;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        /**
         * This returns the stored list itself, so changes made by the caller show up in the body.
         */
        public ArrayList<String> getSid() {
            return sid;
        }

        public void setSid(ArrayList<String> sid) {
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

        public List<ChooseTicket> getMeetingticket() {
            return meetingticket;
        }

        public void setMeetingticket(List<ChooseTicket> meetingticket) {
            this.meetingticket = meetingticket;
        }


        /**
         * A meeting location. provice, city and dist are separate fields, and lat and lng are
         * coordinates.
         */
        public static class AddressBean implements Serializable {
            private String site;
            private double lat;
            private double lng;
            private String provice;
            private String city;
            private String dist;

            /**
             * The parameter order is provice, city, dist, site, lat, lng, which differs from the
             * field order. Passing positionally in field order would swap values.
             */
            public AddressBean(String provice, String city, String dist, String site, double lat, double lng) {
                this.site = site;
                this.lat = lat;
                this.lng = lng;
                this.provice = provice;
                this.city = city;
                this.dist = dist;
            }

            public AddressBean() {
            }

            /**
             * lat and lng are written unquoted, while the text fields are written in single
             * quotes.
             */
            @Override
            public String toString() {
                return "{site:'" + site + '\'' +
                        ", lat:" + lat +
                        ", lng:" + lng +
                        ", provice:'" + provice + '\'' +
                        ", city:'" + city + '\'' +
                        ", dist:'" + dist + '\'' +
                        '}';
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
        }


        /**
         * One ticket type for the meeting.
         */
        public static class ChooseTicket implements Serializable {

            /**
             * mid is left out of this text, and price is wrapped in quotes even though it is a
             * double.
             */
            @Override
            public String toString() {
                return "{amount:" + amount +
                        ", description:'" + description + '\'' +
                        ", begintime:" + begintime +
                        ", endtime:" + endtime +
                        ", maxcount:" + maxcount +
                        ", mincount:" + mincount +
                        ", name:'" + name + '\'' +
                        ", price:'" + price + '\'' +
                        '}';
            }

            public ChooseTicket() {
            }

            /**
             * The arguments start with name and price, which differs from the order the fields are
             * assigned in. mid is not set here and stays 0.
             */
            public ChooseTicket(String name,double price, int amount, long begintime, long endtime, int mincount, int maxcount, String description) {
                this.amount = amount;
                this.begintime = begintime;
                this.description = description;
                this.endtime = endtime;
                this.maxcount = maxcount;
                this.mincount = mincount;
                this.name = name;
                this.price = price;
            }

            private int mid;
            private int amount;
            private long begintime;
            private String description;
            private long endtime;
            private int maxcount;
            private int mincount;
            private String name;
            /**
             * Price is a double, so amounts like 0.1 are not exact.
             */
            private double price;

            public int getMid() {
                return mid;
            }

            public void setMid(int mid) {
                this.mid = mid;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public long getBegintime() {
                return begintime;
            }

            public void setBegintime(long begintime) {
                this.begintime = begintime;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public long getEndtime() {
                return endtime;
            }

            public void setEndtime(long endtime) {
                this.endtime = endtime;
            }

            public int getMaxcount() {
                return maxcount;
            }

            public void setMaxcount(int maxcount) {
                this.maxcount = maxcount;
            }

            public int getMincount() {
                return mincount;
            }

            public void setMincount(int mincount) {
                this.mincount = mincount;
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

        }


        /**
         * One field that attendees fill in. options holds the choices for that field.
         */
        public static class FillFieldsBean implements Serializable {
            @Override
            public String toString() {
                // options is an array, so its elements are written out one by one in quotes.
                return "{type:" + type +
                        ", content:'" + content + '\'' +
                        ", isrequire:" + isrequire +
                        ", options:" + optionsText(options) +
                        '}';
            }

            private static String optionsText(String[] options) {
                if (options == null) {
                    return "null";
                }
                StringBuilder sb = new StringBuilder("[");
                for (int i = 0; i < options.length; i++) {
                    if (i > 0) {
                        sb.append(", ");
                    }
                    sb.append('\'').append(esc(options[i])).append('\'');
                }
                return sb.append(']').toString();
            }

            public FillFieldsBean(int type, String content, int isrequire, String[] options) {
                this.type = type;
                this.content = content;
                this.isrequire = isrequire;
                this.options = options;
            }

            public FillFieldsBean() {
            }

            /**
             * The site argument is stored as content, and options stays null.
             */
            public FillFieldsBean(int type, String site, int isrequire) {
                this.type = type;
                this.content = site;
                this.isrequire = isrequire;
            }

            private int type;
            private String content;
            private int isrequire;
            private String[] options;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getIsrequire() {
                return isrequire;
            }

            public void setIsrequire(int isrequire) {
                this.isrequire = isrequire;
            }

            /**
             * This returns the internal array, so writes to it change this bean.
             */
            public String[] getOptions() {
                return options;
            }

            public void setOptions(String[] options) {
                this.options = options;
            }

        }


    }
}
