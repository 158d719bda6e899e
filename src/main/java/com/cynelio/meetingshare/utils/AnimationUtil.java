/*
 * Slides a view in from the bottom of the screen, or out to it, over 200 ms, and records in
 * isAppear which way it last went; the flag is set when the animation starts.
 */
package com.cynelio.meetingshare.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;

public class AnimationUtil {
    public static boolean isAppear = true;

    public static void appearAnim(Activity activity, View view) {
        // The offset is the view's height plus the space below it, which equals the display height
        // minus the top: top 1000 and bottom 1200 on a 1920 display give 200 + 720 = 920.
        ObjectAnimator appearAnim = ObjectAnimator.ofFloat(view, "translationY",
                view.getBottom() - view.getTop() + (activity.getWindowManager().getDefaultDisplay().getHeight() - view.getBottom()),
                0);
        appearAnim.setDuration(200);
        appearAnim.start();
        isAppear = true;
    }

    public static void disappearAnim(Activity activity, View view){
        ObjectAnimator disAppearAnim = ObjectAnimator.ofFloat(view, "translationY",
                0,
                view.getBottom() - view.getTop() + (activity.getWindowManager().getDefaultDisplay().getHeight() - view.getBottom()));
        disAppearAnim.setDuration(200);
        disAppearAnim.start();
        isAppear = false;
    }
}
