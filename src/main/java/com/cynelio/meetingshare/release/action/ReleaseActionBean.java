/*
 * Models an event as it is built for publishing and sent back and forth: a status envelope around
 * one ResultBean with the event's name, start and end times, address, pictures, introduction,
 * several int flags, sponsors, tags, sign-up questions (fillFields) and tickets, each ticket able
 * to hold group-buy entries. All nested classes are static and Serializable, so the whole tree can
 * be passed as one object with Java serialization as long as every list put into it is itself
 * serializable. No serialVersionUID is declared, so Java derives one from the class shape; adding,
 * removing or retyping a field changes it and makes instances serialized before unreadable.
 */
package com.cynelio.meetingshare.release.action;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An event as the release form builds it and as meeting/add, drafts and meeting/updateSee carry it.
 */
public class ReleaseActionBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * Null until set; a fresh instance therefore has no event data at all, not an empty one.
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
         * The token is kept inside the event data itself, so copying or serializing a ResultBean
         * carries the token along with it.
         */
        private String token;
        private String meetingName;
        /**
         * Start and end times are longs here, unlike the String times in ReleaseDetailBean; unset,
         * both read 0, and nothing in this class checks that the start comes before the end.
         */
        private long meetingStartTime;
        private long meetingEndTime;
        private AddressBean address;
        /**
         * pic is a single string kept next to the covers list; the class does not keep them in
         * step, so setting one leaves the other as it was.
         */
        private String pic;
        /**
         * Null until set; getCovers returns the stored list itself, so adding to it changes this
         * bean without calling setCovers.
         */
        private List<String> covers;
        private String introduction;
        /**
         * invoiceFlag, isFace, isOpen and commentFlag are int flags rather than booleans, so any
         * int can be stored, and unset ones read 0.
         */
        private int invoiceFlag;
        private int isFace;
        private int isOpen;
        private int commentFlag;
        /**
         * config and reg_config are plain ints that this class does not interpret; reg_config
         * keeps its underscore, so its accessors are getReg_config and setReg_config.
         */
        private int config;
        private int reg_config;
        /**
         * Holds boxed Integer ids, so an element can be null, and unboxing a null element into an
         * int throws NullPointerException. sponsors holds full SponsorsBean objects with their own
         * int sid, and the class does not keep the two lists in step.
         */
        private List<Integer> sid;
        private String sponsorName;
        private List<SponsorsBean> sponsors;
        /**
         * tagName is one string while tags is a list of TagsBean; both are stored, and neither is
         * derived from the other here.
         */
        private String tagName;
        private List<TagsBean> tags;
        /**
         * Null until set; each entry is a FillFieldsBean, whose attributes map onto
         * MeetingQuestionBean.ResultBean as described on that class.
         */
        private List<FillFieldsBean> fillFields;
        /**
         * Each entry is one ticket of the event; the list order is the order in which they were
         * added, as the class never sorts it.
         */
        private List<MeetingTicketsBean> meetingTickets;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getMeetingName() {
            return meetingName;
        }

        public void setMeetingName(String meetingName) {
            this.meetingName = meetingName;
        }

        public long getMeetingStartTime() {
            return meetingStartTime;
        }

        public void setMeetingStartTime(long meetingStartTime) {
            this.meetingStartTime = meetingStartTime;
        }

        public long getMeetingEndTime() {
            return meetingEndTime;
        }

        public void setMeetingEndTime(long meetingEndTime) {
            this.meetingEndTime = meetingEndTime;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public List<String> getCovers() {
            return covers;
        }

        public void setCovers(List<String> covers) {
            this.covers = covers;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public int getInvoiceFlag() {
            return invoiceFlag;
        }

        public void setInvoiceFlag(int invoiceFlag) {
            this.invoiceFlag = invoiceFlag;
        }

        public int getIsFace() {
            return isFace;
        }

        public void setIsFace(int isFace) {
            this.isFace = isFace;
        }

        public int getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(int isOpen) {
            this.isOpen = isOpen;
        }

        public int getCommentFlag() {
            return commentFlag;
        }

        public void setCommentFlag(int commentFlag) {
            this.commentFlag = commentFlag;
        }

        public int getConfig() {
            return config;
        }

        public void setConfig(int config) {
            this.config = config;
        }

        public int getReg_config() {
            return reg_config;
        }

        public void setReg_config(int reg_config) {
            this.reg_config = reg_config;
        }

        public List<Integer> getSid() {
            return sid;
        }

        public void setSid(List<Integer> sid) {
            this.sid = sid;
        }

        public String getSponsorName() {
            return sponsorName;
        }

        public void setSponsorName(String sponsorName) {
            this.sponsorName = sponsorName;
        }

        public List<SponsorsBean> getSponsors() {
            return sponsors;
        }

        public void setSponsors(List<SponsorsBean> sponsors) {
            this.sponsors = sponsors;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }

        public List<FillFieldsBean> getFillFields() {
            return fillFields;
        }

        public void setFillFields(List<FillFieldsBean> fillFields) {
            this.fillFields = fillFields;
        }

        public List<MeetingTicketsBean> getMeetingTickets() {
            return meetingTickets;
        }

        public void setMeetingTickets(List<MeetingTicketsBean> meetingTickets) {
            this.meetingTickets = meetingTickets;
        }

        /**
         * Splits the place into provice, city, dist and site strings plus lat and lng doubles, all
         * kept as given with no check between the text and the coordinates.
         */
        public static class AddressBean implements Serializable {
            private String provice;
            private String city;
            private String dist;
            private String site;
            /**
             * Unset lat and lng read 0.0, the same as the point where the equator meets the prime
             * meridian, so the numbers alone do not show whether a position was chosen.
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

        /**
         * Holds a sponsor's sid, name, logo and an int status; it is a lighter shape than
         * ReleaseDetailBean.ResultBean.SponsorsBean, which has no status but adds introduction,
         * isAuth, isAttention, attentionNum and mnum.
         */
        public static class SponsorsBean implements Serializable {
            private int sid;
            private String name;
            private String logo;
            private int status;

            public int getSid() {
                return sid;
            }

            public void setSid(int sid) {
                this.sid = sid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        /**
         * Pairs the tag text (content) with an int type; an unset type reads 0 and content reads
         * null.
         */
        public static class TagsBean implements Serializable {
            private String content;
            private int type;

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
        }

        /**
         * Shares type, isrequire and minChoiceNum with MeetingQuestionBean.ResultBean, while the
         * question text is content here and fieldName there, and the value list is options here
         * and fieldVals there, so copying between the two has to rename those two fields.
         */
        public static class FillFieldsBean implements Serializable {
            private String content;
            private int type;
            private int isrequire;
            private int minChoiceNum;
            /**
             * Null until set, whatever the type; nothing here checks options against type.
             */
            private List<String> options;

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

            public int getMinChoiceNum() {
                return minChoiceNum;
            }

            public void setMinChoiceNum(int minChoiceNum) {
                this.minChoiceNum = minChoiceNum;
            }

            public List<String> getOptions() {
                return options;
            }

            public void setOptions(List<String> options) {
                this.options = options;
            }
        }

        /**
         * One ticket of the event: its ids, name, price, description, sale window (beginTime,
         * endTime), counts, int state fields and a list of group-buy entries.
         */
        public static class MeetingTicketsBean implements Serializable {
            private int tid;
            private int mid;
            private String name;
            private double price;
            private String description;
            /**
             * beginTime and endTime are longs that read 0 when unset; isCustomTicketTime is an int
             * kept beside them, and the class checks neither time against the other nor against
             * the event's own times.
             */
            private long beginTime;
            private long endTime;
            private int isCustomTicketTime;
            /**
             * amount and maxCount are longs while minCount, hasSold and soldCount are ints, so
             * copying maxCount into an int needs a cast, and a cast of a long above
             * Integer.MAX_VALUE wraps: (int) 2147483648L gives -2147483648.
             */
            private long amount;
            private long maxCount;
            private int minCount;
            /**
             * The only field in the class with an initializer: a new ticket starts at 1, not 0,
             * and keeps that unless setIsSwitch is called; with Java serialization the stored
             * value is read back from the stream instead.
             */
            private int isSwitch = 1;
            private int ticketStatus;
            private int hasSold;
            private int isBindCoupon;
            /**
             * Has two getters, isGroupStart and getGroupStart, that both return this field, so
             * either name reads the same value, and any change to one getter's body has to be made
             * in the other too to keep them alike.
             */
            private boolean groupStart;
            private int soldCount;
            /**
             * Defaults to false; its accessors are isAdd and setAdd, so under JavaBean naming the
             * property is called add.
             */
            private boolean isAdd;
            /**
             * Null until set, so a ticket with no group-buy entries can hold either null or an
             * empty list, and readers see both.
             */
            private List<GroupTicketsBean> groupTickets;

            public int getTid() {
                return tid;
            }

            public void setTid(int tid) {
                this.tid = tid;
            }

            public int getMid() {
                return mid;
            }

            public void setMid(int mid) {
                this.mid = mid;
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

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public long getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(long beginTime) {
                this.beginTime = beginTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public int getIsCustomTicketTime() {
                return isCustomTicketTime;
            }

            public void setIsCustomTicketTime(int isCustomTicketTime) {
                this.isCustomTicketTime = isCustomTicketTime;
            }

            public long getAmount() {
                return amount;
            }

            public void setAmount(long amount) {
                this.amount = amount;
            }

            public long getMaxCount() {
                return maxCount;
            }

            public void setMaxCount(long maxCount) {
                this.maxCount = maxCount;
            }

            public int getMinCount() {
                return minCount;
            }

            public void setMinCount(int minCount) {
                this.minCount = minCount;
            }

            public int getIsSwitch() {
                return isSwitch;
            }

            public void setIsSwitch(int isSwitch) {
                this.isSwitch = isSwitch;
            }

            public int getTicketStatus() {
                return ticketStatus;
            }

            public void setTicketStatus(int ticketStatus) {
                this.ticketStatus = ticketStatus;
            }

            public int getHasSold() {
                return hasSold;
            }

            public void setHasSold(int hasSold) {
                this.hasSold = hasSold;
            }

            public int getIsBindCoupon() {
                return isBindCoupon;
            }

            public void setIsBindCoupon(int isBindCoupon) {
                this.isBindCoupon = isBindCoupon;
            }

            public boolean isGroupStart() {
                return groupStart;
            }

            public boolean getGroupStart() {
                return groupStart;
            }

            public void setGroupStart(boolean groupStart) {
                this.groupStart = groupStart;
            }

            public int getSoldCount() {
                return soldCount;
            }

            public void setSoldCount(int soldCount) {
                this.soldCount = soldCount;
            }

            public boolean isAdd() {
                return isAdd;
            }

            public void setAdd(boolean isAdd) {
                this.isAdd = isAdd;
            }

            public List<GroupTicketsBean> getGroupTickets() {
                return groupTickets;
            }

            public void setGroupTickets(List<GroupTicketsBean> groupTickets) {
                this.groupTickets = groupTickets;
            }

            /**
             * One group-buy entry: its number as a string, the group size (groupScale),
             * groupPrice, waitHour, an onoff flag and groupSoldCount.
             */
            public static class GroupTicketsBean implements Serializable {
                private String groupTicketNo;
                private int groupScale;
                /**
                 * A double set on its own; nothing here compares it with the ticket's price.
                 */
                private double groupPrice;
                private int waitHour;
                /**
                 * onoff is a String, unlike the int flags elsewhere, so it is compared as text
                 * with equals, not with ==, which compares references.
                 */
                private String onoff;
                /**
                 * An int that reads 0 when unset; it is separate from the ticket's soldCount and
                 * hasSold, and the class adds none of them up.
                 */
                private int groupSoldCount;

                public String getGroupTicketNo() {
                    return groupTicketNo;
                }

                public void setGroupTicketNo(String groupTicketNo) {
                    this.groupTicketNo = groupTicketNo;
                }

                public int getGroupScale() {
                    return groupScale;
                }

                public void setGroupScale(int groupScale) {
                    this.groupScale = groupScale;
                }

                public double getGroupPrice() {
                    return groupPrice;
                }

                public void setGroupPrice(double groupPrice) {
                    this.groupPrice = groupPrice;
                }

                public int getWaitHour() {
                    return waitHour;
                }

                public void setWaitHour(int waitHour) {
                    this.waitHour = waitHour;
                }

                public int getGroupSoldCount() {
                    return groupSoldCount;
                }

                public void setGroupSoldCount(int groupSoldCount) {
                    this.groupSoldCount = groupSoldCount;
                }

                public String getOnoff() {
                    return onoff;
                }

                public void setOnoff(String onoff) {
                    this.onoff = onoff;
                }
            }
        }
    }
}
