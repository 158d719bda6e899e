// A headline / category entry of the old home page.
package com.cynelio.meetingshare.model;

import java.io.Serializable;

/**
 * A flat bean of one entry. Every field starts at its Java default (0, or null for the Strings)
 * until set.
 */
public class HeadNewsModel implements Serializable {
    private int id;
    private String name;
    private String pic;
    /**
     * url is a plain String. Nothing here checks its form or whether it is present.
     */
    private String url;
    /**
     * status and type are ints with no checks. A value of 0 from an unset field looks the same as
     * a real 0.
     */
    private int status;
    private int type;
    /**
     * createtime and updatetime are longs, so values beyond the int range fit. Nothing here orders
     * one before the other.
     */
    private long createtime;
    private long updatetime;

    /**
     * A no-argument constructor, so an entry is built empty and filled through setters.
     */
    public HeadNewsModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }
}
