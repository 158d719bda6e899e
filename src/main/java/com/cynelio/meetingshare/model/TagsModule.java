// An activity tag: its text and its type.
package com.cynelio.meetingshare.model;

import java.io.Serializable;

/**
 * The empty constructor leaves content null and type 0, the two-argument one sets both at once,
 * and setters can change either later.
 */
public class TagsModule implements Serializable {
    private String content;
    private int type;

    public TagsModule() {
    }

    public TagsModule(String content, int type) {
        this.content = content;
        this.type = type;
    }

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
