/*
 * Extends the Baidu face liveness screen. It reads a ticket id from the launching intent, and when
 * liveness completes successfully it uploads the best captured image as JSON to the server. On a
 * success response it returns RESULT_OK with the launching intent and closes. On a request error
 * it shows a toast and closes without setting a result. On any of the three timeout statuses it
 * shows a one-button dialog whose button closes the screen, and other statuses get nothing beyond
 * the superclass.
 */
package com.cynelio.meetingshare.face;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.face.widget.DefaultDialog;
import com.cynelio.meetingshare.model.RequestApi;
import com.cynelio.meetingshare.utils.StatusBarUtils;
import com.cynelio.meetingshare.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FaceLivenessExpActivity extends FaceLivenessActivity {

    private DefaultDialog mDefaultDialog;
    // 订单号
    public static final String PARAM_ORDERNO = "param_orderno";
    // 门票id
    public static String PARAM_TID = "param_tid";
    private int tid;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.Companion.setStatusBarColor(this, R.color.color_5D);

        // The ticket id defaults to 0 when the extra is absent, and that 0 is then sent as
        // myticketId in the upload.
        tid = getIntent().getIntExtra(PARAM_TID, 0);
    }

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message,
            HashMap<String, String> base64ImageMap) {
        super.onLivenessCompletion(status, message, base64ImageMap);
        // The upload runs only when both hold: the status is OK and the superclass has set
        // mIsCompletion.
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            /**获取人脸合照**/
            uploadFace(base64ImageMap);

        } else if (status == FaceStatusEnum.Error_DetectTimeout
                || status == FaceStatusEnum.Error_LivenessTimeout
                || status == FaceStatusEnum.Error_Timeout) {
            // The three timeout statuses share one dialog, and any other error status falls
            // through with no action here.
            showMessageDialog(getString(R.string.face_collection),getString(R.string.acquisition_of_timeout));
        }
    }

    /** 上传**/
    private void uploadFace(HashMap<String, String> base64ImageMap) {
        // This log line writes only the image keys to logcat.
        Log.e("base64ImageMap>>", JSON.toJSONString(base64ImageMap.keySet()));
        // The body has three keys: myticketId, faceMsg taken from the bestImage0 entry of the
        // image map, and type fixed at 3. If bestImage0 is absent, faceMsg is null.
        Map<String,Object> map = new HashMap<>();
        map.put("myticketId",tid);
        map.put("faceMsg",base64ImageMap.get("bestImage0"));
        map.put("type", 3);
        // fastjson serialises the map, and it is sent as a UTF-8 JSON request body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(map));
        // The request runs on the IO scheduler and results arrive on the main thread, so the
        // toast, setResult and finish calls below run on the UI thread.
        RequestApi.Companion.getInstance().saveFaceInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(faceInfoBean -> {
                               Log.e("faceInfo>>", JSON.toJSONString(faceInfoBean));
                               ToastUtils.Companion.show(faceInfoBean.getMsg());
                               // Only a success response closes the screen, returning the same
                               // intent that launched it. On a failure response the message is
                               // toasted and the screen stays open for another try.
                               if (faceInfoBean.isSuccess()) {
                                   Intent intent = getIntent();
                                   String orderNo = intent.getStringExtra(PARAM_ORDERNO);
                                   setResult(Activity.RESULT_OK, intent);
                                   finish();
                               }
                           }, throwable -> {
                               // Any error toasts the throwable text and finishes without calling
                               // setResult, so the caller receives the default cancelled result.
                               Log.e("upload Error>", throwable.toString());
                               ToastUtils.Companion.show(throwable.toString());
                               finish();
                           }
                );
    }
    /**
     * 显示失败信息 可选，非必须。
     *
     * @param title
     * @param message
     */
    private void showMessageDialog(String title,String message) {
        // The dialog is built once and then reused, so later calls keep the first title and
        // message because the builder step is skipped once mDefaultDialog exists.
        if (mDefaultDialog == null) {
            DefaultDialog.Builder builder = new DefaultDialog.Builder(this);
            builder.setTitle(title).setMessage(message)
                    .setNegativeButton(getString(R.string.sure),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The button both dismisses the dialog and closes the
                                    // activity.
                                    mDefaultDialog.dismiss();
                                    finish();
                                }
                            });
            mDefaultDialog = builder.create();
            mDefaultDialog.setCancelable(true);
        }
        // Dismissing before showing keeps the call harmless when the dialog is already on screen.
        mDefaultDialog.dismiss();
        mDefaultDialog.show();
    }

    @Override
    public void finish() {
        super.finish();
    }

}
