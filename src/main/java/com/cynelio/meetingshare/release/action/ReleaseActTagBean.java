package com.cynelio.meetingshare.release.action;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One tag shown on the release form and whether it is chosen.
 */
public class ReleaseActTagBean implements Serializable {
    private String tagStr;
    private boolean isSelect;

    public String getTagStr() {
        return tagStr;
    }

    public void setTagStr(String tagStr) {
        this.tagStr = tagStr;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
