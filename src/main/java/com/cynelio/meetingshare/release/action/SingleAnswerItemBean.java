/*
 * Plain holder for one option: an int id, its text and a checked flag, each read and written by
 * one getter and setter with no checks.
 */
package com.cynelio.meetingshare.release.action;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One option of a choice question and whether the user ticked it.
 */
public final class SingleAnswerItemBean implements Serializable {
    private int id;
    private String answer;
    /**
     * Starts false, so a newly built option is unticked until setChecked(true) is called.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
