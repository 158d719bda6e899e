/*
 * One row of the city index: a letter, or (type 1) the "recent" header.
 */
package com.cynelio.meetingshare.home.bean;

import java.io.Serializable;

public class CityItemBean implements Serializable {
    private String name;
    private int type;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
