package com.cynelio.meetingshare.model;

/**
 * Holds the text of one added choice. The field is public as well as exposed through its getter
 * and setter.
 */
public class AddChoice {
     public String addText;

    public String getAddText() {
        return addText;
    }

    public void setAddText(String addText) {
        this.addText = addText;
    }
}
