/*
 * Shows the settings screen: cache size, phone and WeChat binding state, and the account actions
 * behind each row. onCreate binds views, chooses between topLayout and wechatLayout from the
 * stored is_wx_login flag, then posts the stored token to the settings endpoint, whose reply fills
 * the two binding flags and the unionid that later clicks read. onClick routes each row to another
 * screen, a confirm dialog or a request, and the dialogs all reuse one layout with its input
 * hidden. Later state changes arrive through onActivityResult, the WeiXinInfoEvent handler and the
 * unbind reply, and each network success callback that writes bound views first checks bindStatus.
 */
package com.cynelio.meetingshare.my.setting;

import android.app.Dialog;
import com.cynelio.meetingshare.mine.setting.aboutus.AboutUsActivity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.base.PenglaiApplication;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.event.LoginEvent;
import com.cynelio.meetingshare.wxapi.WeiXinInfoEvent;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.JsonRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.Like;
import com.cynelio.meetingshare.utils.DataCleanUtil;
import com.cynelio.meetingshare.utils.GsonUtil;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.SharedPreferencesUtils;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.utils.Utils;
import com.cynelio.meetingshare.wxapi.WeChatLoginHelper;

import java.util.HashMap;

public class SettingActivity extends BaseActivity {
    @Bind(R.id.change_phonenumber)
    TextView changePhonenumber;
    @Bind(R.id.changepass)
    TextView changepass;
    @Bind(R.id.bind_weixin)
    TextView bindWeixin;
    @Bind(R.id.clear_cache)
    TextView clearCache;
    @Bind(R.id.about_us)
    TextView aboutUs;
    @Bind(R.id.quit_login)
    TextView quitLogin;
    @Bind(R.id.appcache)
    TextView appcache;
    @Bind(R.id.seeting_top_layout)
    LinearLayout topLayout;
    @Bind(R.id.weixin_layout)
    RelativeLayout bindWxLayout;
    @Bind(R.id.bind_phone_layout)
    LinearLayout wechatLayout;
    @Bind(R.id.bind_status)
    TextView bindStatus;
    @Bind(R.id.unbind_weixing)
    TextView unBindWx;
    @Bind(R.id.bind_phone)
    TextView bindPhone;
    @Bind(R.id.bind_phone_status)
    TextView bindPhoneStatus;
    @Bind(R.id.line)
    View lineView;
    @Bind(R.id.unbind_layout)
    RelativeLayout unbindLayoutView;

    /**
     * Both flags use 0 for bound and 1 for not bound, matching the settings reply; they start at 0
     * and so read as bound until that reply arrives.
     */
    private int isBindingLoginname;
    private int isBindingWeixin;

    /**
     * Created in onCreate; hanldeBindWx uses it to start WeChat authorization when the account is
     * not bound.
     */
    private WeChatLoginHelper weChatLogin;
    /**
     * Set when the server reports WeChat as bound or a bind succeeds. Until then it stays null and is sent as
     * null to the unbind and set-password calls.
     */
    private String unionid;

    @Override
    protected void onCreate(Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_setting);
        // Views must be bound before initData, which writes the cache size and visibility straight
        // into them.
        ButterKnife.bind(this);
        initData();
        setTitle(getString(R.string.setting));
        weChatLogin = new WeChatLoginHelper(this);
        // The unbind row and its divider start hidden, and nothing in this class makes them
        // visible again.
        unbindLayoutView.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        // The settings request is fired last; until its reply arrives the click handlers see the
        // default flags and a null unionid.
        isBindWeiXin();
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Accepts every launching intent; the screen reads no extras.
        return true;
    }

    @SuppressWarnings("ConstantConditions")
    private void initData() {
        //获取缓存大小
        appcache.setText(DataCleanUtil.getTotalCacheSize(this));
        // is_wx_login is read as a Boolean with false as the default; true shows wechatLayout
        // instead of topLayout, so after this runs only one of the two blocks is visible.
        boolean isWxLogin = (Boolean) SharedPreferencesUtils.getData(this, "is_wx_login", false);
        if (isWxLogin) {
            topLayout.setVisibility(View.GONE);
            wechatLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.VISIBLE);
            wechatLayout.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.bind_phone, R.id.unbind_weixing, R.id.change_phonenumber, R.id.changepass, R.id.clear_cache, R.id.about_us, R.id.quit_login, R.id.weixin_layout})
    public void onClick(View view) {
        switch (view.getId()) {


            //绑定手机
            case R.id.bind_phone:
                // A flag of 0 means a phone is already bound, so the change-phone screen opens
                // with door 1 and is_bind 0. Otherwise the WeChat bind-phone screen opens for a
                // result with request code 1, and onActivityResult updates the phone rows if it
                // returns result code 201.
                if (isBindingLoginname == 0) {
                    startActivity(new Intent(this, ChangePhoneActivity.class)
                            .putExtra("door", 1)
                            .putExtra("is_bind", isBindingLoginname));
                } else {
                    startActivityForResult(new Intent(this, WeChatBindPhoneActivity.class)
                            .putExtra("door", 1)
                            .putExtra("is_bind", isBindingLoginname), 1);
                }
                break;

            //换绑手机
            case R.id.change_phonenumber:
                Intent phone_intent = new Intent(this, ChangePhoneActivity.class);
                startActivity(phone_intent);
                break;

            //修改登录密码
            case R.id.changepass:
                changepassword();
                break;

            //绑定微信
            case R.id.weixin_layout:
                hanldeBindWx();
                break;

            //清除缓存
            case R.id.clear_cache:
                clearCache();
                break;

            //关于我们
            case R.id.about_us:
                Intent intent = new Intent(this, AboutUsActivity.class);
                startActivity(intent);
                break;

            //退出当前用户
            case R.id.quit_login:
                // Logging out stores an empty string under enterkey, the key every request in this
                // class reads its token from, then closes the screen.
                SharedPreferencesUtil.saveString(getApplicationContext(), "enterkey", "");
                finish();
                break;
            case R.id.unbind_weixing:
                handldeUnbindWeixin();
                break;
            default:
                break;
        }
    }

    private void handldeUnbindWeixin() {
        // Both branches fill the same dialog layout with its password field hidden. When a phone
        // is bound (flag 0), confirming opens SetLoginPwActivity instead of unbinding; otherwise
        // confirming sends the unbind request.
        if (isBindingLoginname == 0) {
            Dialog setLoginPwDialog = new Dialog(this, R.style.TransationDialog);
            setLoginPwDialog.setContentView(R.layout.dialog_changepassword);
            EditText getpass = (EditText) setLoginPwDialog
                    .findViewById(R.id.changepassword);
            TextView sureView = (TextView) setLoginPwDialog
                    .findViewById(R.id.dialog_get_ver);
            sureView.setText(getString(R.string.go_to_set));
            TextView cancelView = (TextView) setLoginPwDialog
                    .findViewById(R.id.dialog_cancel_ver);
            TextView title = (TextView) setLoginPwDialog
                    .findViewById(R.id.dialog_title);
            TextView content = (TextView) setLoginPwDialog
                    .findViewById(R.id.dialog_content);
            getpass.setVisibility(View.GONE);
            title.setText(getString(R.string.warm_prompt));
            content.setText(getString(R.string.set_login_pw_unbind));
            sureView.setOnClickListener(v -> {
                setLoginPw();
                setLoginPwDialog.dismiss();
            });
            cancelView.setOnClickListener(v -> setLoginPwDialog.dismiss());
            setLoginPwDialog.show();

        } else {
            Dialog unBindWeixin = new Dialog(this, R.style.TransationDialog);
            unBindWeixin.setContentView(R.layout.dialog_changepassword);
            EditText getpass = (EditText) unBindWeixin
                    .findViewById(R.id.changepassword);
            TextView sureView = (TextView) unBindWeixin
                    .findViewById(R.id.dialog_get_ver);
            sureView.setText(getString(R.string.unbind_weixin_));
            TextView cancelView = (TextView) unBindWeixin
                    .findViewById(R.id.dialog_cancel_ver);
            TextView title = (TextView) unBindWeixin
                    .findViewById(R.id.dialog_title);
            TextView content = (TextView) unBindWeixin
                    .findViewById(R.id.dialog_content);
            getpass.setVisibility(View.GONE);
            title.setText(getString(R.string.warm_prompt));
            content.setText(getString(R.string.sure_to_unbind_weixin));
            sureView.setOnClickListener(v -> {
                // The dialog is dismissed first; the request runs asynchronously and reports only
                // through toasts and the status label.
                unBindWeixin.dismiss();
                unBindWeiXin();
            });
            cancelView.setOnClickListener(v -> unBindWeixin.dismiss());
            unBindWeixin.show();
        }
    }

    private void setLoginPw() {
      // Shares request code 1 with the bind-phone screen, so onActivityResult handles result code
      // 201 from either one the same way.
      startActivityForResult(new Intent(this,SetLoginPwActivity.class)
              .putExtra("unionid",unionid),1);
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        DataCleanUtil.clearAllCache(this);
        // The label is reset to a fixed string resource rather than recomputed with
        // getTotalCacheSize.
        appcache.setText(getString(R.string.MB0));
    }

    private void isBindWeiXin() {
        HashMap<String, Object> params = new HashMap<>();
        // The token saved under enterkey is the only parameter; the empty-string default is sent
        // if none is stored.
        params.put("token", SharedPreferencesUtil.getString
                (getApplicationContext(), "enterkey",""));
        new BaseRequest(Url.SET_LIST,new Gson().toJson(params))
                .post(new ResponseInterface() {
                    @Override
                    public void onResponseSuccess(String response, int count) {
                        // One null check on bindStatus covers every view write below, since unbind
                        // clears all bound fields at once.
                        if (bindStatus == null) return;
                        JSONObject jsonObject = JSON.parseObject(response);
                        // A null parse result leaves the flags, unionid and labels as they were.
                        if (jsonObject != null) {
                            isBindingLoginname = jsonObject.getInteger("isBindingLoginname");
                            isBindingWeixin = jsonObject.getInteger("isBindingWeixin");
                            if (isBindingWeixin == 0) {
                                bindStatus.setText(getString(R.string.has_bind));
                                // unionid is read only when the reply says bound; with any other
                                // value the previous unionid is kept.
                                unionid = jsonObject.getString("unionid");
                            } else {
                                bindStatus.setText("");
                            }
                            // Flag 0 sets the phone row to the change action with a bound status;
                            // any other value shows the bind action with an empty status.
                            if (isBindingLoginname == 0){
                                bindPhoneStatus.setText(getString(R.string.has_bind));
                                bindPhone.setText(getString(R.string.change_phone));
                            }else {
                                bindPhoneStatus.setText("");
                                bindPhone.setText(getString(R.string.bind_phone));
                            }
                        }
                    }

                    @Override
                    public void onResponseFail(boolean isSuccess, String errorInf) {

                    }
                });

    }

    private void hanldeBindWx() {
        // With flag 1 (not bound) this starts WeChat authorization, and the bind itself is posted
        // by the WeiXinInfoEvent handler below. Any other value, including the default 0 before
        // the settings reply, opens the unbind confirmation.
        if (isBindingWeixin == 1) {
            weChatLogin.sendOauth();
        } else {
            initUnBindDialog();
        }
    }

    private void initUnBindDialog() {
        //解绑微信
        final Dialog unBindDialog = new Dialog(this, R.style.TransationDialog);
        unBindDialog.setContentView(R.layout.dialog_changepassword);
        EditText getpass = (EditText) unBindDialog
                .findViewById(R.id.changepassword);
        TextView sureView = (TextView) unBindDialog
                .findViewById(R.id.dialog_get_ver);
        sureView.setText(getString(R.string.unbind_weixin));
        TextView cancelView = (TextView) unBindDialog
                .findViewById(R.id.dialog_cancel_ver);
        TextView title = (TextView) unBindDialog
                .findViewById(R.id.dialog_title);
        TextView content = (TextView) unBindDialog
                .findViewById(R.id.dialog_content);
        getpass.setVisibility(View.GONE);
        title.setText(getString(R.string.warm_prompt));
        content.setText(getString(R.string.sure_to_unbind));
        sureView.setOnClickListener(v -> {
            // Here the unbind request is sent before the dialog closes; its reply is reported only
            // by toast and the status label.
            unBindWeiXin();
            unBindDialog.dismiss();
        });
        cancelView.setOnClickListener(v -> unBindDialog.dismiss());
        unBindDialog.show();
    }

    private void unBindWeiXin() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", SharedPreferencesUtil.getString
                (getApplicationContext(), "enterkey",""));
        // unionid comes from the settings reply or the last successful bind, and it is not cleared
        // after unbinding; only the flag changes.
        map.put("unionid", unionid);
        new BaseRequest(Url.UNBIND_WEIXIN, new Gson().toJson(map)).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int count) {
                if (bindStatus == null) return;
                // The raw response body is shown as the toast text, then the screen is marked
                // unbound so the next weixin_layout tap starts authorization.
                ToastUtils.show(response);
                bindStatus.setText("");
                isBindingWeixin = 1;
            }

            @Override
            public void onResponseFail(boolean isSuccess, String errorInf) {
                ToastUtils.show(errorInf);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode: 201 marks the phone as bound and sets the
        // change action, and any other code changes nothing.
        switch (resultCode){
            case 201:
                bindPhone.setText(getString(R.string.change_phone));
                isBindingLoginname = 0;
                bindPhoneStatus.setText(getString(R.string.has_bind));
                break;
        }
    }

    public void onEventMainThread(LoginEvent event) {
        // Any LoginEvent closes this screen, whatever it carries.
        finish();
    }

    //绑定微信
    public void onEventMainThread(WeiXinInfoEvent event) {
        // Builds the bind request from the WeChat profile and tokens carried by the event, the
        // stored token and the application's current location.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token",SharedPreferencesUtil.
                getString(getApplicationContext(),"enterkey",""));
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
        // The location from PenglaiApplication is dereferenced here, so one must be available when
        // the event arrives.
        map.put("lng", PenglaiApplication.getInstance().getLocation().getLongitude());
        map.put("lat", PenglaiApplication.getInstance().getLocation().getLatitude());


        new BaseRequest(Url.BIND_WEIXIN_MOVE,new Gson().toJson(map)).setProgressBar(null)
                .post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int count) {
                // The response is logged before the null check, so it is logged even if the screen
                // is already destroyed.
                Log.e("weixin_login", response);
                if (bindStatus == null) return;
                bindStatus.setText(getString(R.string.has_bind));
                // Setting the flag to 0 marks WeChat as bound. The unionid field is refreshed
                // from the event here.
                isBindingWeixin = 0;
                unionid = event.getInfoModel().getUnionid();
                ToastUtils.show(getString(R.string.bind_success));
            }

            @Override
            public void onResponseFail(boolean status, String errorInf) {
                ToastUtils.show(errorInf);
            }
        });
    }

    /**
     * 修改登录密码
     */
    private void changepassword() {
        // Only opens the old-password dialog; the actual change happens in ChangePassWordActivity
        // after the old password is verified.
        popupDialog();
    }

    private void popupDialog() {
        final Dialog dialog = new Dialog(this, R.style.TransationDialog);
        dialog.setContentView(R.layout.dialog_changepassword);
        final EditText getpass = (EditText) dialog
                .findViewById(R.id.changepassword);
        TextView getver = (TextView) dialog.findViewById(R.id.dialog_get_ver);
        TextView cancel_getver = (TextView) dialog
                .findViewById(R.id.dialog_cancel_ver);
        //取消
        cancel_getver.setOnClickListener(v -> dialog.dismiss());

        //验证原密码
        getver.setOnClickListener(v -> {
            final String input = getpass.getText().toString();
            // Empty input is rejected locally with a long toast; the appended input is empty here
            // and adds nothing to the message.
            if (TextUtils.isEmpty(input)) {
                Toast.makeText(getApplicationContext(), "搜索内容不能为空！" + input, Toast.LENGTH_LONG)
                        .show();
            } else {
                // The dialog is handed to the request so it is dismissed only when the check
                // succeeds.
                requestCheckOld(input, dialog);
            }
        });

        Window window = dialog.getWindow();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // Width is 80% of the display width truncated to an int, e.g. 1080 px gives 864 px; the
        // height is left as the layout sets it.
        p.width = (int) (display.getWidth() * 0.8); // 宽度为屏幕宽度0.8
        window.setAttributes(p);
        dialog.show();
    }

    /**
     * 验证原密码
     *
     * @param pass 密码
     */

    private void requestCheckOld(final String pass, final Dialog dialog) {
        // The password is posted with the stored token; a transport failure shows the
        // network-state toast and leaves the dialog open.
        JsonRequest.create().post(Url.VERIFY_PASSWORD, getPassParams(pass), new JsonRequest.HttpCallback() {

            @Override
            public void onSuccess(String result) {

                // GsonUtil parses the reply into Like, and only its success flag and message are
                // used here.
                Like like = GsonUtil.parseJsonToBean(result, Like.class);
                // On a failure the message is shown and the dialog stays open. A reply that
                // cannot be parsed shows nothing.
                if (like != null && like.isSuccess()) {
                    //密码匹配成功, 进入下一个页面
                    dialog.dismiss();
                    ToastUtils.showToast(like.getMsg());
                    Utils.startActivity(SettingActivity.this, ChangePassWordActivity.class, null);
                } else if (like != null) {
                    ToastUtils.showToast(like.getMsg());
                }
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.showToast(getString(R.string.net_state));
            }
        });
    }

    /**
     * 验证原密码的时候的回传参数
     */

    private HashMap<String, Object> passParams;

    /**
     * The map is created once and reused: each call overwrites token and oldloginpassword, so
     * every verify request shares the same instance, which keeps the last password entered for as
     * long as the activity lives.
     */
    public HashMap<String, Object> getPassParams(String pass) {
        if (passParams == null) {
            passParams = new HashMap<>();
        }
        passParams.put("token", SharedPreferencesUtil.getString
                (getApplicationContext(), "enterkey", ""));
        passParams.put("oldloginpassword", pass);
        return passParams;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after super.onDestroy(). Network callbacks that arrive
        // after this return without writing to those fields.
        ButterKnife.unbind(this);
    }


}
