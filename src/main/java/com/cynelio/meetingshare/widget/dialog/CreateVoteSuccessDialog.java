/*
 * Shows a centred, non-cancelable dialog with a caller-supplied title, hint and next-step text
 * plus five share targets and a close button. Every handled tap is reported to the
 * OnPlatformShareListener as a Platform value. Only close also dismisses, so the listener decides
 * what happens after a share or next-step tap. Call setPlatformShare before the dialog can be
 * tapped.
 */
package com.cynelio.meetingshare.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynelio.meetingshare.R;

/**
 * 分享成功弹出窗口
 */
public class CreateVoteSuccessDialog extends Dialog implements View.OnClickListener {

    /**
     * Set through setPlatformShare, not the constructor; onClick calls it on every handled tap.
     */
    private OnPlatformShareListener listener;
    private Context context;

    public enum Platform {
        SHARE_WECHAT, SHARE_WX_ZONE, SHARE_QQ, SHARE_SINA, SHARE_COPY, SHARE_NEXT, SHARE_CLOSE, SHARE_DING
    }

    public interface OnPlatformShareListener {
        void platformClick(Platform type);
    }

    public void setPlatformShare(OnPlatformShareListener shareListener) {
        this.listener = shareListener;
    }

    /**
     * Inflation, text binding, click wiring and sizing all happen only when getWindow() is
     * non-null. When isHideButton is true, the next-step view is set GONE, so it takes no space;
     * otherwise it is VISIBLE.
     */
    public CreateVoteSuccessDialog(@NonNull Context context, String title, String shareHint, String nextContent, boolean isHideButton) {
        super(context, R.style.AddressStyle);
        this.context = context;

        Window window = getWindow();
        if (window != null) {
            //设置背景暗化度
            window.getAttributes().dimAmount = 0.7f;
            // A transparent window background, so only the inflated layout draws over the 0.7 dim
            // behind it.
            window.setBackgroundDrawable(new ColorDrawable(0));

            View view = LayoutInflater.from(context).inflate(R.layout.dialog_create_vote_success, null);
            setContentView(view);

            TextView content2View = (TextView) view.findViewById(R.id.content2);
            content2View.setText(shareHint);

            ImageView closeView = (ImageView) view.findViewById(R.id.close);
            closeView.setOnClickListener(this);

            TextView titleView = (TextView) view.findViewById(R.id.title);
            titleView.setText(title);

            TextView nextStepView = (TextView) view.findViewById(R.id.next_step);
            nextStepView.setText(nextContent);

            RelativeLayout weChatView = (RelativeLayout) view.findViewById(R.id.wechat_layout);
            weChatView.setOnClickListener(this);

            RelativeLayout wxZoneView = (RelativeLayout) view.findViewById(R.id.wx_zone_layout);
            wxZoneView.setOnClickListener(this);

            RelativeLayout qqView = (RelativeLayout) view.findViewById(R.id.qq_layout);
            qqView.setOnClickListener(this);

            RelativeLayout wbView = (RelativeLayout) view.findViewById(R.id.wb_layout);
            wbView.setOnClickListener(this);

            RelativeLayout copyView = (RelativeLayout) view.findViewById(R.id.copy_layout);
            copyView.setOnClickListener(this);

            nextStepView.setOnClickListener(this);

            if(isHideButton) {
                nextStepView.setVisibility(View.GONE);
            } else {
                nextStepView.setVisibility(View.VISIBLE);
            }

            // 获取屏幕信息
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (manager != null) {
                manager.getDefaultDisplay().getMetrics(dm);
            }

            WindowManager.LayoutParams params = window.getAttributes();
            // The window is 80% of the display width and 60% of its height, truncated to int; a
            // 1080x1920 display gives 864x1152 px.
            params.width = (int) (dm.widthPixels * 0.8);
            params.height = (int) (dm.heightPixels * 0.6);
            window.setAttributes(params);

        }
        // The back key and outside taps cannot close the dialog; the close button is the only
        // built-in way out.
        setCancelable(false);
    }

    /**
     * Dispatches by view id. Share and next-step taps leave the dialog open, and any other id
     * falls to default and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wechat_layout:
                listener.platformClick(Platform.SHARE_WECHAT);
                break;
            case R.id.wx_zone_layout:
                listener.platformClick(Platform.SHARE_WX_ZONE);
                break;
            case R.id.qq_layout:
                listener.platformClick(Platform.SHARE_QQ);
                break;
            case R.id.wb_layout:
                listener.platformClick(Platform.SHARE_SINA);
                break;
            case R.id.copy_layout:
                listener.platformClick(Platform.SHARE_COPY);
                break;
            case R.id.next_step:
                listener.platformClick(Platform.SHARE_NEXT);
                break;
            // Reports SHARE_CLOSE before dismissing, so the listener sees the close while the
            // dialog is still showing.
            case R.id.close:
                listener.platformClick(Platform.SHARE_CLOSE);
                dismiss();
                break;

            default:
                break;
        }
    }
}
