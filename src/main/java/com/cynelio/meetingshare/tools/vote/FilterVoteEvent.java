/*
 * Pairs an int item index with a FilterVotePopupWindow.STATUS. Both are set by the constructor and
 * can be replaced through setters, with no checks, so the index can be any int and the status may
 * be null.
 */
package com.cynelio.meetingshare.tools.vote;

import com.cynelio.meetingshare.tools.vote.my.FilterVotePopupWindow;

public class FilterVoteEvent {

    private FilterVotePopupWindow.STATUS status;

    public FilterVoteEvent(int currentItem, FilterVotePopupWindow.STATUS status) {
        this.currentItem = currentItem;
        this.status = status;
    }

    public FilterVotePopupWindow.STATUS getStatus() {
        return status;
    }

    public void setStatus(FilterVotePopupWindow.STATUS status) {
        this.status = status;
    }

    private int currentItem;

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }
}
