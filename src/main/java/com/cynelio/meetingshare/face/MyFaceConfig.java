// Face check settings of a screen that sends a ticket holder to the liveness check
// (FaceLivenessExpActivity): the actions asked for, in random order, and the SDK licence.
package com.cynelio.meetingshare.face;

import android.app.Activity;
import android.util.Log;

import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.cynelio.meetingshare.base.PenglaiApplication;

import java.io.IOException;
import java.util.Arrays;

public class MyFaceConfig {

    private final Activity activity;

    public MyFaceConfig(Activity activity) {
        this.activity = activity;
    }

    /** Blink, open the mouth and turn the head, in random order. */
    public void addFaceAction() {
        PenglaiApplication.Companion.getLivenessList().clear();
        PenglaiApplication.Companion.getLivenessList().addAll(Arrays.asList(
                LivenessTypeEnum.Eye, LivenessTypeEnum.Mouth, LivenessTypeEnum.HeadLeftOrRight));
        PenglaiApplication.Companion.setLivenessRandom(true);
    }

    /**
     * Looks for the licence file (Config.licenseFileName) in the assets; the face SDK needs it
     * for Config.licenseID. Returns whether it is there.
     */
    public boolean initLib() {
        try {
            boolean found = Arrays.asList(activity.getAssets().list("")).contains(Config.licenseFileName);
            if (!found) {
                Log.w("MyFaceConfig", "face licence " + Config.licenseFileName + " missing");
            }
            return found;
        } catch (IOException e) {
            return false;
        }
    }
}
