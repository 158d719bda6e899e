/*
 * Carries two values together: an int item index and a FilterGroupPopupWindow.STATUS. Both are set
 * by the constructor and can be replaced through setters, with no checks, so the index can be any
 * int and the status may be null.
 */
package com.cynelio.meetingshare.tools.group;

import com.cynelio.meetingshare.tools.group.my.FilterGroupPopupWindow;

public class FilterGroupEvent {

    private FilterGroupPopupWindow.STATUS status;

    public FilterGroupEvent(int currentItem, FilterGroupPopupWindow.STATUS status) {
        this.currentItem = currentItem;
        this.status = status;
    }

    public FilterGroupPopupWindow.STATUS getStatus() {
        return status;
    }

    public void setStatus(FilterGroupPopupWindow.STATUS status) {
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
