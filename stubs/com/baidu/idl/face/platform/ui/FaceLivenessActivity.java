/*
 * Stand-in for the unserved Baidu face liveness SDK (com.baidu.idl.face.platform): the liveness
 * camera screen. The face SDK and its licence cannot be had, so no face is ever detected: the
 * screen shows a plain notice and, once shown, reports Error_DetectTimeout with no images to
 * onLivenessCompletion.
 */
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceStatusEnum;

import java.util.HashMap;

public class FaceLivenessActivity extends Activity {
    /** True once a check has ended with OK. */
    protected boolean mIsCompletion;
    private boolean reported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView notice = new TextView(this);
        notice.setText("人脸识别不可用");
        notice.setGravity(Gravity.CENTER);
        notice.setTextColor(Color.WHITE);
        notice.setBackgroundColor(Color.BLACK);
        setContentView(notice);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reported) return;
        reported = true;
        getWindow().getDecorView().post(() ->
                onLivenessCompletion(FaceStatusEnum.Error_DetectTimeout, "未检测到人脸", new HashMap<>()));
    }

    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        mIsCompletion = status == FaceStatusEnum.OK;
    }
}
