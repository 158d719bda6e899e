/*
 * Shows a coupon share dialog that can send a web link to WeChat friends or Moments through the
 * Umeng share SDK, copy the link to the clipboard, or pass a "next step" tap back to the caller.
 * Callers chain the setters and then call build(). build() reads the stored fields once to fill in
 * and size the views, so a setter called after build() does not change what is shown. Umeng
 * reports share outcomes later through umShareListener, which only shows toasts and writes logs.
 */
package com.cynelio.meetingshare.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.utils.ToastUtils;

import org.jetbrains.annotations.NotNull;

public class CouponShareDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept for the dialog's lifetime: it supplies string lookups and system services and hosts
     * each ShareAction.
     */
    private   Activity    context;
    private final Window  window;
    private View contentView;
    private String buttonText;
    private String coverUrl;
    private String shareUrl;
    private String shareTitle;
    private String mContent = "";
    private int success;
    private boolean isHideButton;
    private int meetingType;
    private boolean isHideTipView;
    private OnPlatformShareListener listener;
    /**
     * Umeng target chosen by the most recent shareWX call and passed straight to ShareAction.
     */
    private SHARE_MEDIA platform;

    public CouponShareDialog(@NonNull Activity context) {
        super(context, R.style.AddressStyle);
        this.context = context;
        window = getWindow();
        // Dimming, background and content are set up only when the dialog has a window. The
        // transparent background means only the inflated layout is drawn, with no default dialog
        // frame around it.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Dims the activity behind the dialog to 0.7 on a scale where 0 is no dimming and 1 is
            // opaque.
            params.dimAmount = 0.7f;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            contentView = LayoutInflater.from(context).inflate(com.cynelio.meetingshare.R.layout.dialog_share_coupon, null);
            setContentView(contentView);
        }
        // The back key and outside taps do not close the dialog. Only the close icon, or an action
        // button labelled "取消", dismisses it.
        setCancelable(false);
    }


    /**
     * Called only from build(). It uses buttonText and isHideButton as they are at that moment.
     */
    private void initView(View contentView) {
        TextView content2 = contentView.findViewById(R.id.content2);
        content2.setText(context.getString(R.string.share_dialog_coupon_content));
        ImageView close = contentView.findViewById(R.id.close);
        close.setOnClickListener(this);
        TextView title = (TextView) contentView.findViewById(R.id.title);
        TextView action = (TextView) contentView.findViewById(R.id.next_step);
        action.setText(buttonText);
        RelativeLayout wechatLayout = contentView.findViewById(R.id.wechat_layout);
        RelativeLayout wx_zoneLayout = contentView.findViewById(R.id.wx_zone_layout);
        RelativeLayout copyBtn = contentView.findViewById(R.id.copy_layout);
        wechatLayout.setOnClickListener(this);
        wx_zoneLayout.setOnClickListener(this);
        copyBtn.setOnClickListener(this);
        action.setOnClickListener(this);
        // GONE removes the button from the layout, so it also gives up its space.
        if (isHideButton) action.setVisibility(View.GONE);
        else action.setVisibility(View.VISIBLE);
        // A "取消" action button already closes the dialog, so the close icon is hidden. INVISIBLE
        // keeps the icon's space, so the header layout does not shift.
        if ("取消".equals(buttonText)) close.setVisibility(View.INVISIBLE);
        else
            close.setVisibility(View.VISIBLE);
        DisplayMetrics display = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(display);
        }

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Sets the dialog to 80% of the screen width, with the fraction cut off. For example, 1080
        // px gives 864 and 1081 px gives 864.8, which becomes 864.
        layoutParams.width = (int) (display.widthPixels * 0.8);
        window.setAttributes(layoutParams);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_step://下一步
                // With the "取消" label the button closes the dialog. With any other label the
                // dialog stays open and the listener from setPlatformShare receives SHARE_NEXT.
                if ("取消".equals(buttonText)) dismiss();
                else listener.platformClick(Platform.SHARE_NEXT);
                break;
            case R.id.close://关闭
                dismiss();
                break;
            case R.id.wechat_layout://分享到微信好友
                shareWX(Platform.SHARE_WECHAT);
                break;
            case R.id.wx_zone_layout://分享微信朋友圈
                shareWX(Platform.SHARE_WX_ZONE);
                break;
            case R.id.copy_layout://分享复制链接
                copyShareUrl();
                break;
        }
    }

    /**
     * Copies shareUrl exactly as stored, without the http check that shareWX makes. The success
     * toast appears only when a clipboard manager was obtained.
     */
    private void copyShareUrl() {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context
                .CLIPBOARD_SERVICE);
        if (manager != null) {
            ClipData data = ClipData.newPlainText("shareUrl", shareUrl);
            manager.setPrimaryClip(data);
            ToastUtils.Companion.showToast("复制成功");
        }
    }

    public CouponShareDialog setIsHideButton(boolean isHide) {
        this.isHideButton = isHide;
        return this;
    }


    public CouponShareDialog setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        return this;
    }

    public CouponShareDialog setShareUrl(String url) {
        this.shareUrl = url;
        return this;
    }

    public CouponShareDialog setSuccessText(int success) {
        this.success = success;
        return this;
    }

    public CouponShareDialog setButtonText(String text) {
        this.buttonText = text;
        return this;
    }

    public CouponShareDialog setShareTitle(String title) {
        this.shareTitle = title;
        return this;
    }

    @NotNull
    public CouponShareDialog setMeetingType(int type) {
        this.meetingType = type;
        return this;
    }

    public CouponShareDialog setShareContent(String content) {
        Log.e("content>>", content);
        this.mContent = content;
        return this;
    }

    /**
     * Must run after every setter and before show(), because initView reads the fields only once.
     */
    public CouponShareDialog build() {
        initView(contentView);
        return this;
    }


    private void shareWX(Platform platform) {
        ShareAction shareAction = new ShareAction(context);
        if (!TextUtils.isEmpty(shareUrl) && (shareUrl.startsWith("http://") || shareUrl.startsWith("https://"))) {
            UMImage umImage = new UMImage(context, coverUrl);
            UMWeb web = new UMWeb(shareUrl);
            web.setTitle(shareTitle);
            web.setDescription(mContent);
            web.setThumb(umImage);

            // onClick passes only these two values, so one of the two branches always sets the
            // field before share() runs.
            if (platform == Platform.SHARE_WECHAT) {//微信
                this.platform = SHARE_MEDIA.WEIXIN;
            } else if (platform == Platform.SHARE_WX_ZONE) {//微信朋友圈
                this.platform = SHARE_MEDIA.WEIXIN_CIRCLE;
            }
            shareAction.setPlatform(this.platform).withMedia(web).setCallback(umShareListener).share();
        }
    }


    /**
     * Must be set before an action button labelled anything other than "取消" is tapped, because
     * onClick calls the listener without a check.
     */
    public void setPlatformShare(OnPlatformShareListener listener) {
        this.listener = listener;
    }

    public interface OnPlatformShareListener {
        void platformClick(Platform share);
    }

    public enum Platform {
        SHARE_WECHAT, SHARE_WX_ZONE, SHARE_COPY, SHARE_NEXT
    }

    /**
     * One callback object serves both WeChat targets. It only gives feedback and does not dismiss
     * the dialog.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.e("plat", "platform" + platform);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("plat", "platform" + platform);
            ToastUtils.Companion.showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.Companion.showToast("分享失败");
            if (t != null) {
                Log.e("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.Companion.showToast("分享取消");
        }
    };
}
