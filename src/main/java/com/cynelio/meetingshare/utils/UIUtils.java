// Screen measures (dp/px, screen width) and sized image addresses for lists and banners.
package com.cynelio.meetingshare.utils;

import com.tencent.bugly.Bugly;

public class UIUtils {

    private static float density() {
        return Bugly.applicationContext.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(float dp) {
        return (int) (dp * density() + 0.5f);
    }

    public static int px2dp(float px) {
        return (int) (px / density() + 0.5f);
    }

    public static int getScreenWidth() {
        return Bugly.applicationContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The address of the picture as the image server's processing gives it: auto-oriented, filled
     * to exactly width x height, at quality 100; an empty address stays empty.
     */
    public static String loadStr(String url, int width, int height) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        return url + "?x-oss-process=image/auto-orient,1/resize,m_fill,w_" + width + ",h_" + height + "/quality,q_100";
    }
}
