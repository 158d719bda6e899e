// A saved vote as the server returns it for editing.
package com.cynelio.meetingshare.model;

import java.io.Serializable;
import java.util.List;

/**
 * Several settings are plain int flags (commentflag, isopen, issign, controlflag) whose values
 * this class neither defines nor checks.
 */
public class VotebackDisplayModel implements Serializable {
    private String name;
    private String introduction;
    private String pic;
    private int commentflag;
    private int isopen;
    private int issign;
    /**
     * sponsors and options stay null when the source leaves them out, and the getters hand back
     * the stored list itself, not a copy.
     */
    private List<SponsorsBean> sponsors;
    /**
     * options holds only the option texts, with no ids or vote counts.
     */
    private List<String> options;
    /**
     * maxOptions is not checked against options.size(); 0 or a value above the number of options
     * passes through unchanged.
     */
    private int maxOptions;
    /**
     * endtime is a primitive long and reads as 0 when unset.
     */
    private long endtime;
    private int controlflag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getCommentflag() {
        return commentflag;
    }

    public void setCommentflag(int commentflag) {
        this.commentflag = commentflag;
    }

    public int getIsopen() {
        return isopen;
    }

    public void setIsopen(int isopen) {
        this.isopen = isopen;
    }

    public int getIssign() {
        return issign;
    }

    public void setIssign(int issign) {
        this.issign = issign;
    }

    public List<SponsorsBean> getSponsors() {
        return sponsors;
    }

    public void setSponsors(List<SponsorsBean> sponsors) {
        this.sponsors = sponsors;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public int getMaxOptions() {
        return maxOptions;
    }

    public void setMaxOptions(int maxOptions) {
        this.maxOptions = maxOptions;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public int getControlflag() {
        return controlflag;
    }

    public void setControlflag(int controlflag) {
        this.controlflag = controlflag;
    }

    /**
     * Only oid, name and logo of a sponsor, a subset of ShowSponsor's fields; the two types are
     * unrelated, so moving data between them is done field by field.
     */
    public static class SponsorsBean implements Serializable {
        private int oid;
        private String name;
        private String logo;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getOid() {
            return oid;
        }

        public void setOid(int oid) {
            this.oid = oid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
