// Listener told when a WheelView starts and stops being scrolled by the user.
package com.cynelio.meetingshare.widget.wheelview;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
