/*
 * Carries an item index together with a FilterCrowdPopupWindow.STATUS value. The constructor takes
 * the index first and the status second, and both can be replaced later through setters, so the
 * object stays mutable after creation.
 */
package com.cynelio.meetingshare.tools.crowd;

import com.cynelio.meetingshare.tools.crowd.my.FilterCrowdPopupWindow;

public class FilterCrowdEvent {
    private FilterCrowdPopupWindow.STATUS status;
    private int currentItem;

    public FilterCrowdEvent(int currentItem, FilterCrowdPopupWindow.STATUS status) {
        this.currentItem = currentItem;
        this.status = status;
    }

    public FilterCrowdPopupWindow.STATUS getStatus() {
        return status;
    }

    public void setStatus(FilterCrowdPopupWindow.STATUS status) {
        this.status = status;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }
}
