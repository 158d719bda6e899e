/*
 * Holds the fields of a vote in one serializable object: token, name, introduction, picture,
 * option texts, a cap on choices, several int flags, an end time, a list of sponsor ids and a
 * sponsor names string. Each accessor is a plain field read or write. Nothing here checks that
 * maxOptions fits the number of options, or that sids matches sponsorNames.
 */
package com.cynelio.meetingshare.release.vote;

import java.io.Serializable;
import java.util.List;

/** A vote being created or edited (form state and request body). */
public class ReleaseVoteBean implements Serializable {
    private String token;
    private String name;
    private String introduction;
    private String pic;
    /**
     * Kept by reference and null until set; edits made through getOptions change this bean's
     * options.
     */
    private List<String> options;
    /**
     * Stored independently of options; for example, two options with maxOptions set to 5 are
     * accepted as they are.
     */
    private int maxOptions;
    /**
     * The controlflag, isopen, issign and commentflag fields are ints that all default to 0, and
     * the class gives no meaning to their values.
     */
    private int controlflag;
    private int isopen;
    private int issign;
    private int commentflag;
    /**
     * A long, so it can hold millisecond timestamps beyond the int range; its unit is whatever the
     * caller that fills it uses.
     */
    private long endtime;
    /**
     * Holds boxed Integer values, so the list may contain null elements; like options, it is kept
     * by reference.
     */
    private List<Integer> sids;
    private String sponsorNames;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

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

    public int getControlflag() {
        return controlflag;
    }

    public void setControlflag(int controlflag) {
        this.controlflag = controlflag;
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

    public int getCommentflag() {
        return commentflag;
    }

    public void setCommentflag(int commentflag) {
        this.commentflag = commentflag;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public List<Integer> getSids() {
        return sids;
    }

    public void setSids(List<Integer> sids) {
        this.sids = sids;
    }

    public String getSponsorNames() {
        return sponsorNames;
    }

    public void setSponsorNames(String sponsorNames) {
        this.sponsorNames = sponsorNames;
    }
}
