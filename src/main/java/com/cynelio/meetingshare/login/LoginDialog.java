/*
 * Shows a login dialog that offers phone login, registration, WeChat login and the user agreement,
 * and routes each click to a callback, an activity or the WeChat helper. For WeChat, the click
 * sets awaitingWeChat before dismissing, so onStop keeps the EventBus subscription alive until the
 * result arrives as a WeiXinInfoEvent on the main thread. That event is saved to preferences and
 * posted as JSON to the bind-phone check on an IO thread. For a bound account, the token, avatar
 * and nickname are stored, the request header is set from that token and login(true) is reported;
 * an unbound account is sent to BindPhoneActivity.
 */
package com.cynelio.meetingshare.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.base.PenglaiApplication;
import com.cynelio.meetingshare.constant.AppConst;
import com.cynelio.meetingshare.login.bindphone.BindPhoneActivity;
import com.cynelio.meetingshare.login.bindphone.BindPhoneBean;
import com.cynelio.meetingshare.mine.setting.aboutus.AgreementActivity;
import com.cynelio.meetingshare.model.RequestApi;
import com.cynelio.meetingshare.utils.CommonUtils;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.wxapi.WeChatLoginHelper;
import com.cynelio.meetingshare.wxapi.WeiXinInfoEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginDialog extends Dialog implements View.OnClickListener {

    /**
     * Created once per dialog with the hosting activity; calling sendOauth on it starts the WeChat
     * request, whose outcome comes back through EventBus.
     */
    private final WeChatLoginHelper weChatLogin;

    private Activity activity;

    private OnLoginCallBack callBack;

    /**
     * True from the WeChat click until onEventMainThread runs; while it is true, onStop leaves the
     * subscription in place.
     */
    private boolean awaitingWeChat;

    /**
     * Set to true only when the register button launches BindPhoneActivity; the unbound WeChat
     * path starts the same activity without this extra.
     */
    public static final String PARAM_REGISTER = "param_register";

    /**
     * onClick is called only for the phone_login button, with TYPE_PHONE_LOGIN; login is called
     * only with true, after a bound WeChat account has been stored.
     */
    public interface OnLoginCallBack {
        void onClick(LoginType type);

        void login(boolean flag);
    }

    private static final String USER_AGREEMENT = "http://m.app.example/agreement.html";

    public LoginDialog(@NonNull Activity activity, OnLoginCallBack callBack) {
        super(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        this.activity = activity;
        this.callBack = callBack;

        weChatLogin = new WeChatLoginHelper(this.activity);

        Window window = getWindow();
        if (window != null) {
            window.getAttributes().dimAmount = 0.7f;
            // A color of 0 is fully transparent, so only the layout's own background shows above
            // the 0.7 dim.
            window.setBackgroundDrawable(new ColorDrawable(0));

            View view = LayoutInflater.from(this.activity).inflate(R.layout.dialog_login, null);

            RelativeLayout wxLayout = view.findViewById(R.id.wx_layout);

            //关闭
            ImageView closeIv = view.findViewById(R.id.close);

            //手机登录
            TextView phoneLoginDialogTv = view.findViewById(R.id.d_phone_login);

            //跳转用户协议
            view.findViewById(R.id.link_user_agreement).setOnClickListener(this);

            wxLayout.setOnClickListener(this);

            phoneLoginDialogTv.setOnClickListener(this);

            closeIv.setOnClickListener(this);

            setContentView(view);
            setCancelable(true);


            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(metrics);
            }

            WindowManager.LayoutParams p = window.getAttributes();
            // Sizes the window relative to the screen; for example, a 1080 by 1920 display gives a
            // window of 864 by 1152 pixels.
            p.width = (int) (metrics.widthPixels * 0.8);
            p.height = (int) (metrics.heightPixels * 0.6);

            // Applies the changed width and height to the window; editing the params object alone
            // does not relayout the window.
            window.setAttributes(p);

            TextView phoneLoginTv = view.findViewById(R.id.phone_login);
            TextView registerTv = view.findViewById(R.id.register);
            phoneLoginTv.setOnClickListener(this);
            registerTv.setOnClickListener(this);
        }
        // The dialog unregisters when it stops, unless a WeChat result is still awaited; then it
        // unregisters once that result arrives.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers again if an earlier onStop removed the subscription; the check matters because
        // the constructor already registered and EventBus rejects a second registration of the
        // same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters on dismiss or stop unless a WeChat result is pending, because that result
        // reaches only registered subscribers.
        if (!awaitingWeChat && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_login:
                // Closes the dialog first and then hands control to the caller.
                dismiss();
                callBack.onClick(LoginType.TYPE_PHONE_LOGIN);
                break;
            case R.id.register:
                dismiss();
                activity.startActivity(new Intent(activity, BindPhoneActivity.class)
                        .putExtra(PARAM_REGISTER, true));
                break;
            case R.id.close:
                dismiss();
                break;
            case R.id.d_phone_login:
                phoneLogin();
                break;
            case R.id.wx_layout:
                // This must be set before dismiss, because dismiss runs onStop, which would
                // otherwise unregister before the WeChat event arrives.
                awaitingWeChat = true;
                dismiss();
                weChatLogin.sendOauth();
                break;
            case R.id.link_user_agreement:
                activity.startActivity(new Intent(activity, AgreementActivity.class));
                break;
        }
    }

    /**
     * 手机登录
     */
    private void phoneLogin() {
        // Starts LoginActivity directly instead of going through the callback, then closes the
        // dialog.
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        dismiss();
    }

    public enum LoginType {
        TYPE_PHONE_LOGIN
    }

    /**
     * 微信登录的回调处理
     */
    public void onEventMainThread(WeiXinInfoEvent weiXinInfoEvent) {
        // EventBus calls this by its method name on the main thread; clearing the flag and
        // unregistering first means this dialog does not handle any later event.
        awaitingWeChat = false;
        EventBus.getDefault().unregister(this);
        // When getBindWinXin returns true, nothing further happens and the event is dropped
        // without being saved.
        if (!CommonUtils.Companion.getBindWinXin()) {
            // Stores the whole event as a JSON string under WX_LOGIN_PARAMS before the network
            // call, so it is kept even if the request fails.
            SharedPreferencesUtil.saveString(activity, AppConst.Companion.getWX_LOGIN_PARAMS(), JSON.toJSONString(weiXinInfoEvent));
            isBindPhone(weiXinInfoEvent);
        }
    }

    /**
     * 判断是否绑定手机号（微信登录）
     */
    private void isBindPhone(WeiXinInfoEvent weiXinInfoEvent) {
        // Builds the request from the WeChat identity, tokens and profile, plus this device's
        // registration ID, brand and model, and unique ID.
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("unionid", weiXinInfoEvent.getInfoModel().getUnionid());
        arg.put("openid", weiXinInfoEvent.getInfoModel().getOpenid());
        arg.put("accessToken", weiXinInfoEvent.getAccessToken());
        arg.put("refreshToken", weiXinInfoEvent.getRefreshToken());
        arg.put("expiration", weiXinInfoEvent.getExpiresIn());
        arg.put("logintype", 3);

        arg.put("nickname", weiXinInfoEvent.getInfoModel().getNickname());
        arg.put("city", weiXinInfoEvent.getInfoModel().getCity());
        arg.put("country", weiXinInfoEvent.getInfoModel().getCountry());
        arg.put("headimgurl", weiXinInfoEvent.getInfoModel().getHeadimgurl());
        arg.put("province", weiXinInfoEvent.getInfoModel().getProvince());
        arg.put("sex", weiXinInfoEvent.getInfoModel().getSex());
        // Falls back to an empty string when no registrationId has been saved.
        arg.put("registrationID", SharedPreferencesUtil.getString(PenglaiApplication.Companion.getSingleInstance(), "registrationId", ""));
        arg.put("devicename", Build.BRAND + "-" + Build.MODEL);
        arg.put("alias", CommonUtils.Companion.getUniqueId());


        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(arg));
        // The request runs on an IO thread and its result is handled on the main thread, where
        // dismiss and startActivity are called.
        RequestApi.Companion.getInstance().isBindPhone(body)
                .subscribeOn(Schedulers.io())
                .doOnDispose(() -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginStatusBean -> {
                    // A null result is ignored and no message is shown.
                    if (loginStatusBean != null) {
                        if (loginStatusBean.isSuccess()) {
                            if (loginStatusBean.getResult().isIsBindPhone()) {
                                dismiss();
                                // This runs before setHeader, which reads TOKEN back from
                                // preferences; swapping the two would set the header from the
                                // previous or empty token.
                                handleLoginData(loginStatusBean.getResult());
                                // 设置Token
                                RequestApi.Companion.setHeader(SharedPreferencesUtil.getString(activity, AppConst.Companion.getTOKEN(), ""));
                                callBack.login(true);
                            } else {
                                dismiss();
                                // An unbound account is sent to bind a phone without
                                // PARAM_REGISTER, and login is not reported through the callback
                                // on this path.
                                activity.startActivity(new Intent(activity, BindPhoneActivity.class));
                            }
                        } else {
                            ToastUtils.Companion.show(loginStatusBean.getMsg());
                        }
                    }

                }, throwable -> {
                    // Shows the throwable's text as a toast; no callback is made on error.
                    ToastUtils.Companion.showToast(throwable.toString());
                });
    }

    /**
     * 处理登录相关的的数据
     */
    private void handleLoginData(BindPhoneBean.ResultBean loginResultBean) {
        SharedPreferencesUtil.saveString(activity, AppConst.Companion.getTOKEN(), loginResultBean.getToken());
        SharedPreferencesUtil.saveString(activity, AppConst.Companion.getAVATAR(), loginResultBean.getAvatar());
        SharedPreferencesUtil.saveString(activity, AppConst.Companion.getNICKNAME(), loginResultBean.getNickname());

        // Posts a Message with what set to 0 and the EXIT_LOGIN value to other subscribers; this
        // dialog handles only WeiXinInfoEvent and has already unregistered.
        Message msg = new Message();
        msg.what = 0;
        msg.obj = AppConst.Companion.getEXIT_LOGIN();
        EventBus.getDefault().post(msg);
    }
}
