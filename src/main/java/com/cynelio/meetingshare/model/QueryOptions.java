// A sign-up question in the older advanced settings list: text, type and whether required (1).
package com.cynelio.meetingshare.model;

import java.io.Serializable;

public class QueryOptions implements Serializable {
    private String content;
    private int type;
    private int isrequire;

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
}
