/*
 * Shows a bottom-anchored dialog with a numeric count, a countdown that updates every second, and
 * buttons for passing on the share link. The constructor only stores its arguments; the layout,
 * window width and views are set up in onCreate. initDialog starts a MyCountDownTimer that writes
 * into the hour view, and onStop cancels it. The buttons lead to share for platforms handled by
 * the social SDK, to shareQQ for an intent-based send, or copy the link to the clipboard.
 */
package com.cynelio.meetingshare.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.utils.MyCountDownTimer;
import com.cynelio.meetingshare.utils.ToastUtils;

public class CountDownShareDialog extends Dialog{

    private Activity activity;
    private String shareUrl;
    /**
     * Passed to MyCountDownTimer as its first argument, with 1000 as the tick interval.
     */
    private long countDown;
    /**
     * Shown as text in the peoples view.
     */
    private int spell;
    private MyCountDownTimer countDownTimer;

    private String meetingName;

    public CountDownShareDialog(Activity context, String shareUrl, long countDown, int spell, String meetingName) {
        super(context, R.style.TransationDialog);
        this.activity = context;
        this.shareUrl = shareUrl;
        this.countDown = countDown;
        this.spell = spell;
        this.meetingName = meetingName;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_group_success);
        initWindowSize();
        initDialog();
    }

    private void initWindowSize(){
        Window window = getWindow();
        if(window != null){
            window.setGravity(Gravity.BOTTOM);
            Display display = activity.getWindowManager().getDefaultDisplay();
            android.view.WindowManager.LayoutParams p = window.getAttributes();
            // Uses the activity's default display width so the dialog spans the screen.
            p.width = display.getWidth();
            window.setAttributes(p);
        }
    }

    private void initDialog() {
        TextView dPeoples = (TextView) findViewById(R.id.dialog_success_peoples_text);
        // Converted to a String because setText(int) would treat the number as a string resource
        // id.
        dPeoples.setText(String.valueOf(spell));
        TextView dHour = (TextView) findViewById(R.id.dialog_hour);
        // A new timer is created and started each time onCreate runs; it ticks every 1000 ms into
        // dHour until it is cancelled in onStop.
        countDownTimer = new MyCountDownTimer(countDown, 1000, dHour);
        countDownTimer.start();
        findViewById(R.id.dialog_group_success_cancel).setOnClickListener(v -> {
            dismiss();
        });
        findViewById(R.id.dialog_wx).setOnClickListener(v -> {
            share(SHARE_MEDIA.WEIXIN);
        });
        findViewById(R.id.dialog_wxpyq).setOnClickListener(v -> {
            share(SHARE_MEDIA.WEIXIN_CIRCLE);
        });
        findViewById(R.id.dialog_qq).setOnClickListener(v -> {
            shareQQ(activity);
        });
        findViewById(R.id.dialog_xl).setOnClickListener(v -> {
            share(SHARE_MEDIA.SINA);
        });
        findViewById(R.id.dialog_lj).setOnClickListener(v -> {
            // Copies the link as plain text under the label "shareUrl" and confirms it with a
            // toast.
            ClipboardManager c = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("shareUrl", shareUrl);
            c.setPrimaryClip(clipData);
            ToastUtils.show(activity.getString(R.string.copy_success));
        });
        findViewById(R.id.dialog_ding).setOnClickListener(v -> {
            share(SHARE_MEDIA.DINGTALK);
        });
    }

    private void share(SHARE_MEDIA share_media){
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.penglai_invite_logo);
        ShareAction shareAction = new ShareAction(activity);
        if(!TextUtils.isEmpty(shareUrl) && (shareUrl.startsWith("http://") || shareUrl.startsWith("https://"))){
            UMImage umImage = new UMImage(activity, bitmap);
            UMWeb umWeb = new UMWeb(shareUrl);
            umWeb.setTitle(meetingName);
            umWeb.setDescription(activity.getString(R.string.action_invite));
            umWeb.setThumb(umImage);
            // The SDK reports the outcome to umShareListener, which answers with a toast.
            shareAction.setPlatform(share_media).withMedia(umWeb).setCallback(umShareListener).share();
        }
    }

    /**
     * Reports success, failure or cancellation with a toast naming the platform and logs the error
     * message when one is given; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.e("plat", "platform"+share_media);

            Toast.makeText(activity, share_media + " 分享成功啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(activity, share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if(throwable!=null){
                Log.e("throw","throw:"+throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(activity, share_media + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Sends the link as plain text addressed to QQ's JumpActivity through a chooser. If starting
     * it throws, for example because no such activity exists, the component is cleared and the
     * untargeted intent is started, so the system picks a handler.
     */
    private void shareQQ(Context mContext){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        sendIntent.setType("text/plain");

        try {
            sendIntent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            Intent chooserIntent = Intent.createChooser(sendIntent, "选择分享途径");
            if(chooserIntent!=null){
                mContext.startActivity(chooserIntent);
            }
        }catch (Exception e){
            sendIntent.setComponent(null);
            mContext.startActivity(sendIntent);
        }
    }

    /**
     * Cancelling the timer stops it ticking into the hour view after the dialog is hidden; this
     * relies on onCreate having created the timer.
     */
    @Override
    protected void onStop() {
        super.onStop();
        countDownTimer.cancel();
    }
}
