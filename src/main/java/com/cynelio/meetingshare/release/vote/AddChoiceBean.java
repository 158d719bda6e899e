/*
 * Mutable holder for one string, written by setAddText and read by getAddText.
 */
package com.cynelio.meetingshare.release.vote;

public class AddChoiceBean {

    private String addText;


    public String getAddText() {
        return addText;
    }

    public void setAddText(String addText) {
        this.addText = addText;
    }
}
