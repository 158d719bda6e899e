package com.cynelio.meetingshare.release.action;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One cover picture of the release form (picStr = its url; type tells a picture from the add button).
 */
public class ReleaseActionPicBean implements Serializable {
    private String picStr;
    private int type;

    public String getPicStr() {
        return picStr;
    }

    public void setPicStr(String picStr) {
        this.picStr = picStr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
