/*
 * Tells whether a tap follows the previous one within 500 ms, keeping its state in one static
 * timestamp.
 */
package com.cynelio.meetingshare.utils;

public class NoDoubleClickUtils {
    /**
     * 控制快速性的参数(毫秒)
     * 200毫秒只能算是中速快速点击
     */
    private static final int SPACE_TIME = 500;

    private static long lastClickTime;

    public static void initLastClickTime() {
        lastClickTime = 0;
    }

    /**
     * 判断按钮是否快速点击（主要指时间）
     *
     * @return true ：快速点击
     */
    public static synchronized boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isClick;
        if (currentTime - lastClickTime > SPACE_TIME) {
            isClick = false;
        } else {
            isClick = true;
        }
        // The time is stored on every call, so steady taps 300 ms apart keep returning true; after
        // initLastClickTime the next call returns false.
        lastClickTime = currentTime;
        return isClick;
    }

}
