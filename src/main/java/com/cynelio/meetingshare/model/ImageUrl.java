// One picture of a cover-picture category list: its address.
package com.cynelio.meetingshare.model;

import java.io.Serializable;

public class ImageUrl implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
