// Listener told each time the current item of a WheelView changes.
package com.cynelio.meetingshare.widget.wheelview;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
