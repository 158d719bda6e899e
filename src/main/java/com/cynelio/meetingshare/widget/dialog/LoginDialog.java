/*
 * A WeChat login popup sized to 80% of the screen width and 60% of its height. Tapping the WeChat
 * row shows a loading dialog and starts OAuth through WeChatLoginHelper. The result arrives as a
 * WeiXinInfoEvent on EventBus; this dialog is subscribed between onStart and onStop. The handler
 * posts the profile, the tokens and device identifiers to the login endpoint. It then stores the
 * returned token, avatar, nickname and a WeChat-login flag, and reports isBindPhone to the
 * callback. The agreement row goes to the callback, the agreement link opens BrowserActivity, and
 * the close image dismisses.
 */
package com.cynelio.meetingshare.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BrowserActivity;
import com.cynelio.meetingshare.base.PenglaiApplication;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.wxapi.WeiXinInfoEvent;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.utils.CommonUtils;
import com.cynelio.meetingshare.utils.LogUtil;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.SharedPreferencesUtils;
import com.cynelio.meetingshare.wxapi.WeChatLoginHelper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 微信登陆dialog
 */
public class LoginDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    /**
     * Address passed as the "link" extra when the agreement link is tapped.
     */
    private static final String USER_AGREEMENT = "http://m.meetingapp.example/agreement.html";
    private final WeChatLoginHelper weChatLogin;
    OnLoginCallBack callBack;
    /**
     * Kept so that the event handler can dismiss it. Each WeChat tap replaces it with a new
     * instance.
     */
    private LoadingDataDialog loadingDialog;

    /**
     * In this class, onClick only ever sends TYPE_USER_AGREE.
     */
    public enum LoginType {
        TYPE_WECHAT,TYPE_PHONE_LOGIN,TYPE_REGISTER,TYPE_USER_AGREE
    }
    public interface OnLoginCallBack{

        void onClick(LoginType type);

        /**
         * Called after the server accepts the WeChat login, with the server's isBindPhone value.
         */
        void login( boolean isBindPhone);
    }



    public LoginDialog(@NonNull Activity mActivity,OnLoginCallBack mCallBack) {
        super(mActivity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        activity = mActivity;
        callBack = mCallBack;
        Window window = getWindow();
        // The content, click listeners and sizing are set only when a window exists.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.7f;
            window.setBackgroundDrawable(new ColorDrawable(0x0));
            View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_login, null);
            RelativeLayout wxLayoutView = (RelativeLayout) contentView.findViewById(R.id.wx_layout);
            wxLayoutView.setOnClickListener(this);
            RelativeLayout userAgreeLayoutView = (RelativeLayout) contentView.findViewById(R.id.layout_user_agree);
            userAgreeLayoutView.setOnClickListener(this);
            contentView.findViewById(R.id.link_user_agreement).setOnClickListener(this);
            ImageView closeView = (ImageView) contentView.findViewById(R.id.close);
            closeView.setOnClickListener(this);
            setContentView(contentView);
            setCancelable(true);

            DisplayMetrics dm = new DisplayMetrics();
            WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (manager != null) {
                manager.getDefaultDisplay().getMetrics(dm);
            }

            WindowManager.LayoutParams lp = window.getAttributes();
            // For example, a 1080x1920 screen gives an 864x1152 dialog.
            lp.width = (int) (0.8 * dm.widthPixels); // 设置dialog宽为屏幕的0.8
            lp.height = (int) (0.6 * dm.heightPixels); // 设置dialog高为屏幕的0.6
            window.setAttributes(lp);
        }
        weChatLogin = new WeChatLoginHelper(activity);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart can run again each time the dialog is shown. EventBus rejects a second
        // registration of the same subscriber, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wx_layout:
                // The loading dialog is cancelable, so the user can leave the wait with the back
                // key.
                loadingDialog = new LoadingDataDialog.Builder(getContext()).setHint(getContext().getString(R.string.loadinging)).setCancelable(true).build();
                loadingDialog.show();
                // Nothing comes back here. The OAuth result comes back later through
                // onEventMainThread.
                weChatLogin.sendOauth();

                break;
            case R.id.layout_user_agree:
                callBack.onClick(LoginType.TYPE_USER_AGREE);
                break;
            case R.id.link_user_agreement:
                activity.startActivity(new Intent(activity, BrowserActivity.class).putExtra("link", USER_AGREEMENT));
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }


    /**
     * EventBus delivers methods with this name on the main thread, so views and dialogs can be
     * used directly.
     */
    public void onEventMainThread(WeiXinInfoEvent event) {
        // The field is null if an event arrives before any WeChat tap in this dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("nickname", event.getInfoModel().getNickname());
        map.put("city", event.getInfoModel().getCity());
        map.put("country", event.getInfoModel().getCountry());
        map.put("headimgurl", event.getInfoModel().getHeadimgurl());
        map.put("province", event.getInfoModel().getProvince());
        map.put("sex", event.getInfoModel().getSex());
        map.put("unionid", event.getInfoModel().getUnionid());
        map.put("openid", event.getInfoModel().getOpenid());
        map.put("accessToken",event.getAccessToken());
        map.put("refreshToken",event.getRefreshToken());
        map.put("expiration",event.getExpiresIn());
        // Device identifiers: a unique id from CommonUtils, and a stored registration id that is
        // empty if none was saved.
        map.put("alias", CommonUtils.getUniqueId());
        map.put("registrationID", SharedPreferencesUtil.getString(PenglaiApplication.getContext(), "registrationId",""));
        map.put("logintype", 3);
        // Brand and model joined by a hyphen.
        map.put("devicename", Build.BRAND + "-" + Build.MODEL);
        BaseRequest request = new BaseRequest(Url.WECHAT_LOGIN,new Gson().toJson(map));
        request.setProgressBar(null);
        request.post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int pager) {
                // A null response is ignored, and the dialog stays open.
                if (response != null) {
                    dismiss();
                    // The token is saved under "enterkey", which GiftTicketDialog later sends as
                    // its request token.
                    String token = JSON.parseObject(response).getString("token");
                    SharedPreferencesUtils.saveData(getContext(), "enterkey", token);
                    String avatar = JSON.parseObject(response).getString("avatar");
                    SharedPreferencesUtils.saveData(getContext(), "default_avatar", avatar);
                    String nickname = JSON.parseObject(response).getString("nickname");
                    SharedPreferencesUtils.saveData(getContext(), "defaultname", nickname);
                    // Records that the current session came from WeChat.
                    SharedPreferencesUtils.saveData(getContext(), "is_wx_login", true);
                    Boolean isBindPhone = JSON.parseObject(response).getBoolean("isBindPhone");
                    callBack.login(isBindPhone);
                    LogUtil.e("微信登陆");

                }
            }

            @Override
            public void onResponseFail(boolean status, String errorInf) {
                // A failure is only logged. The loading dialog was already closed, so the login
                // dialog stays up for another try.
                Log.e("微信登录",errorInf);

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering here keeps events from reaching the dialog after it closes. onStart
        // registers it again when the dialog is next shown.
        EventBus.getDefault().unregister(this);
    }




}
