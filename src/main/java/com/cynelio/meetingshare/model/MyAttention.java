// A followed sponsor: id, name, logo and follow status (1 = followed).
package com.cynelio.meetingshare.model;

import java.io.Serializable;

/**
 * A flat bean of one followed entry, with no checks in any setter.
 */
public class MyAttention implements Serializable {
    /**
     * An int id, 0 until set.
     */
    private int id;
    private String name;
    private String logo;
    /**
     * An int status that starts at 0. Any meaning of a value is kept outside this class.
     */
    private int status;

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
