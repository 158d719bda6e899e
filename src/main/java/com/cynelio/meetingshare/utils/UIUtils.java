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
     * The address of the picture scaled by the image server to width x height (dp of the view,
     * doubled for sharp pixels); an empty address stays empty.
     */
    public static String loadStr(String url, int width, int height) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "w=" + width * 2 + "&h=" + height * 2;
    }
}
