/*
 * Shows the signed-in user's profile summary and routes taps on its rows to the matching screens.
 * The summary holds the avatar, nickname, masked phone number and the message, follow and
 * favourite counts. Login state is the "enterkey" string in shared preferences. onResume either
 * fetches the profile from Url.PERSON_LIST with that token or resets the views to defaults when
 * the token is empty. Each navigation helper checks the same token and, when it is absent, opens a
 * LoginDialog whose callbacks refetch the profile or start the phone login screen, and
 * onActivityResult reopens a screen once login has succeeded.
 */
package com.cynelio.meetingshare.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.event.LoginEvent;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.login.GetLoginVerifyCodeActivity;
import com.cynelio.meetingshare.login.NewLoginActivity;
import com.cynelio.meetingshare.model.UserInfo;
import com.cynelio.meetingshare.my.apply.SponsorActivity;
import com.cynelio.meetingshare.my.attetion.AttentionActivity;
import com.cynelio.meetingshare.my.collect.CollectActivity;
import com.cynelio.meetingshare.my.join.JoinActivity;
import com.cynelio.meetingshare.mine.news.MyNewsActivity;
import com.cynelio.meetingshare.mine.person.PersonActivity;
import com.cynelio.meetingshare.my.release.ReleaseActivity;
import com.cynelio.meetingshare.my.setting.SettingActivity;
import com.cynelio.meetingshare.mine.wallet.MyWalletActivity;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.widget.dialog.BindPhoneNumberDialog;
import com.cynelio.meetingshare.widget.dialog.LoadingDataDialog;
import com.cynelio.meetingshare.widget.dialog.LoginDialog;
import com.cynelio.meetingshare.wxapi.WeChatLoginHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

/**
 * 我的
 */
public class MineActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult; onActivityResult maps each one back to the screen
     * it reopens after login.
     */
    private static final int PARAM_SELF_INFO_LOGIN_REQUEST = 1;
    private static final int MY_MESSAGE_REQUEST_CODE = 2;
    private static final int MY_ATTETION_REQUEST_CODE = 3;
    private static final int MY_COLLECT_REQUEST_CODE = 4;
    private static final int MY_JOIN_REQUEST_CODE = 5;
    private static final int MY_RELEASE_REQUEST_CODE = 6;
    private static final int MY_APPLY_REQUEST_CODE = 7;
    private static final int MY_WALLET_REQUEST_CODE = 8;
    private static final int PARAM_SETTING_LOGIN_REQUEST = 9;
    /**
     * Filled by the generated binder during ButterKnife.bind and set to null again in onDestroy.
     */
    @Bind(R.id.mine_circle_headview)
    CircleImageView mineCircleHeadview;
    @Bind(R.id.username)
    TextView username;
    @Bind(R.id.usernumber)
    TextView usernumber;
    @Bind(R.id.messege_count)
    TextView messegeCount;
    @Bind(R.id.mine_attention_count)
    TextView attentionCount;
    @Bind(R.id.collection_count)
    TextView collectionCount;
    @Bind(R.id.login_changicon)
    RelativeLayout loginChangeIcon;
    @Bind(R.id.medal_view)
    ImageView medalView;
    private WeChatLoginHelper weChatLogin;
    /**
     * Request body map, rebuilt on every fetch so it holds only the current token.
     */
    private HashMap<String, Object> params;
    /**
     * Profile values from the most recent successful response. The ints stay 0 until a response
     * arrives, and attention and collection are passed on as intent extras.
     */
    private String avatar, nickname, loginname;
    private int attention, notification, collection;
    private LoadingDataDialog loadingDialog;
    /**
     * Latest dialog shown by handleLogin, kept so onResume can dismiss it once a token exists.
     */
    private LoginDialog loginDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState, boolean fromSavedInstanceState) {
        // The base class supplies the saved-state flag; the layout must be set before
        // ButterKnife.bind, which looks up every bound view and fails if one is missing.
        super.onCreate(savedInstanceState,fromSavedInstanceState);
        setContentView(R.layout.activity_mine);
        ButterKnife.bind(this);
        setTitle(getString(R.string.my));
        weChatLogin = new WeChatLoginHelper(MineActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty stored token means logged out; isUserLogin makes the same test.
        String token = SharedPreferencesUtil.getString(MineActivity.this, "enterkey", "");
        if (!"".equals(token)) {
            // The profile is refetched on every resume, so returning from login or profile editing
            // shows fresh data.
            requestnetForValue();
            if (null != loginDialog) {
                loginDialog.dismiss();
            }
            medalView.setVisibility(View.VISIBLE);
        } else {
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
            // Logged out: restore the placeholder avatar, default texts and zero counts so a
            // previous user's data is not left on screen.
            Glide.with(this).load(R.mipmap.pl_head_default).into(mineCircleHeadview);
            medalView.setVisibility(View.GONE);
            username.setText(getString(R.string.user_name));
            usernumber.setText(getString(R.string.register_num));
            messegeCount.setText("0");
            attentionCount.setText("0");
            collectionCount.setText("0");
        }
    }

    /**
     * Refetches the profile when a LoginEvent is delivered to this method, so a login finished on
     * another screen updates this one.
     */
    public void onEventMainThread(LoginEvent loginEvent) {
        requestnetForValue();
    }

    private void requestnetForValue() {
        params = new HashMap<>();
        // The body is the Gson JSON of a one-entry map, for example {"token":"abc"}.
        params.put("token", SharedPreferencesUtil.getString(MineActivity.this, "enterkey", ""));
        new BaseRequest(Url.PERSON_LIST, new Gson().toJson(params)).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String json, int TAG) {
                // An empty body is ignored and leaves the views as they were; the reply is parsed
                // with fastjson even though the request was built with Gson.
                if (!TextUtils.isEmpty(json)) {
                    UserInfo userInfo = JSON.parseObject(json, UserInfo.class);
                    avatar = userInfo.getAvatar();
                    // The avatar URL is cached in preferences before the view check below, so it
                    // is saved even if this screen is gone.
                    SharedPreferencesUtil.saveString(MineActivity.this, "avatar", avatar);
                    nickname = userInfo.getNickname();
                    loginname = userInfo.getLoginname();
                    attention = userInfo.getAttention();
                    notification = userInfo.getNotification();
                    collection = userInfo.getCollect();
                    // ButterKnife.unbind in onDestroy nulls the views, so a response that arrives
                    // after the activity is destroyed stops here; the fields above are still
                    // updated.
                    if (null == mineCircleHeadview) {
                        return;
                    }
                    if (!TextUtils.isEmpty(avatar)) {
                        Glide.with(MineActivity.this).load(avatar).into(mineCircleHeadview);
                    }
                    if (!TextUtils.isEmpty(nickname)) {
                        username.setText(nickname);
                    } else {
                        username.setText(getString(R.string.not_set));
                    }
                    // Only a login name longer than ten bytes in the default charset is treated as
                    // a phone number. It is stored under "phonekey" and shown with indices 3 to 6
                    // replaced by stars, so 12345678901 becomes 123****8901. Shorter names show
                    // the unbound-phone text.
                    if (!TextUtils.isEmpty(loginname) && loginname.getBytes().length > 10) {
                        SharedPreferencesUtil.saveString(MineActivity.this, "phonekey", loginname);
                        StringBuilder sbPhoneNum = new StringBuilder();
                        for (int i = 0; i < loginname.toCharArray().length; i++) {
                            if (i == 3 || i == 4 || i == 5 || i == 6) {
                                sbPhoneNum.append("*");
                            } else {
                                sbPhoneNum.append(loginname.toCharArray()[i]);
                            }
                        }
                        usernumber.setText(sbPhoneNum);
                    } else {
                        usernumber.setText("未绑定手机号");
                    }
                    // A count of -1 leaves the current text untouched, while the notification
                    // count is always written.
                    if (collection != -1) {
                        collectionCount.setText(String.valueOf(collection));
                    }
                    if (attention != -1) {
                        attentionCount.setText(String.valueOf(attention));
                    }
                    messegeCount.setText(String.valueOf(notification));
                }

            }

            @Override
            public void onResponseFail(boolean isExc, String info) {

                ToastUtils.show(info);
            }
        });
    }

    /**
     * The listed ids must match the ten listeners set by the generated binder. The head image and
     * login_changicon both lead to the profile screen.
     */
    @OnClick({R.id.mine_circle_headview, R.id.login_changicon, R.id.mine_messege, R.id.mine_attention, R.id.mine_collection, R.id.mine_wallet_join_area, R.id.mine_wallet_release_area, R.id.mine_wallet_apply_area, R.id.mine_wallet_money_area, R.id.mine_wallet_setting_area})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_circle_headview:
            case R.id.login_changicon:
                geToSelfResource();

                break;
            case R.id.mine_messege:
                goToMessege();

                break;
            case R.id.mine_attention:
                goToAttention();

                break;
            case R.id.mine_collection:
                goToCollect();

                break;
            case R.id.mine_wallet_join_area:
                goToMyJoin();

                break;
            case R.id.mine_wallet_release_area:
                goToMyRelease();

                break;
            case R.id.mine_wallet_apply_area:
                goToMyApply();
                break;
            case R.id.mine_wallet_money_area:
                goToMyWallet();

                break;
            case R.id.mine_wallet_setting_area:
                goToSetting();
                break;
            default:
                break;
        }
    }

    /**
     * 判断用户是否登录
     */
    private boolean isUserLogin() {
        // Returns true when the "enterkey" token is non-empty; each navigation helper checks this
        // first.
        return !"".equals(SharedPreferencesUtil.getString(MineActivity.this, "enterkey", ""));
    }

    /**
     * 跳转到设置
     */
    private void goToSetting() {
        if (isUserLogin()) {
            startActivity(new Intent(MineActivity.this, SettingActivity.class));
        } else {
            /** 跳转到登录 */
            handleLogin();
        }
    }

    /**
     * 跳转到登录
     */
    private void handleLogin() {
        (loginDialog = new LoginDialog(this, new LoginDialog.OnLoginCallBack() {
            @Override
            public void login(boolean isBindPhone) {
                // The dialog calls login() after a successful login. Without a bound phone number
                // the user must first finish BindPhoneNumberDialog, whose callback then refetches
                // the profile.
                if (isBindPhone) {
                    requestnetForValue();
                } else {
                    new BindPhoneNumberDialog(MineActivity.this, R.style.AddressStyle, () -> {
                        requestnetForValue();
                    }).show();
                }
            }

            @Override
            public void onClick(LoginDialog.LoginType type) {
                switch (type) {

                    case TYPE_PHONE_LOGIN:
                        // The phone login screen reports back under PARAM_SETTING_LOGIN_REQUEST,
                        // whichever row opened the dialog, so after a successful login
                        // onActivityResult opens Settings.
                        startActivityForResult(new Intent(MineActivity.this, NewLoginActivity.class), PARAM_SETTING_LOGIN_REQUEST);
                        break;
                    case TYPE_REGISTER:
                        // Registration starts without a request code, so nothing here reacts when
                        // it finishes; onResume still refetches if a token was stored.
                        startActivity(new Intent(MineActivity.this, GetLoginVerifyCodeActivity.class));
                        break;
                }
            }
        })).show();
    }

    /**
     * 跳转到个人资源资料
     */
    private void geToSelfResource() {

        if (isUserLogin()) {
            Intent self_intent = new Intent(MineActivity.this, PersonActivity.class);
            startActivity(self_intent);
        } else {
            /** 跳转到登录 */
            handleLogin();
        }
    }

    /**
     * 跳转到消息中心
     */
    private void goToMessege() {
        if (isUserLogin()) {
            Intent messege_intent = new Intent(MineActivity.this, MyNewsActivity.class);
            startActivity(messege_intent);
        } else {
            /** 跳转到登录 */
            handleLogin();
        }
    }

    /**
     * 跳转到我关注的
     */
    private void goToAttention() {
        if (isUserLogin()) {
            Intent attention_intent = new Intent(MineActivity.this, AttentionActivity.class);
            // Passes the last fetched follow count under two keys. It is 0 before any response and
            // can be -1 if the server sent that value.
            attention_intent.putExtra("attetion_num", attention);
            attention_intent.putExtra("count", attention);
            startActivity(attention_intent);
        } else {
            /** 跳转到登录 */
            handleLogin();
        }
    }

    /**
     * 跳转到我的收藏
     */
    private void goToCollect() {
        if (isUserLogin()) {
            // collection is the last fetched favourite count, with the same 0 and -1 cases as the
            // follow count.
            Intent collect_intent = new Intent(MineActivity.this, CollectActivity.class).putExtra("collect_nu", collection);
            startActivity(collect_intent);
        } else {
            /** 跳转到登录 */
            handleLogin();
        }
    }

    /**
     * 跳转到我参与的
     */
    private void goToMyJoin() {
        if (isUserLogin()) {
            Intent my_intent = new Intent(MineActivity.this, JoinActivity.class);
            startActivity(my_intent);
        } else {
            /** 跳转到登录 */
            handleLogin();
        }
    }

    /**
     * 跳转到我发布的
     */
    private void goToMyRelease() {
        if (isUserLogin()) {
            Intent release_intent = new Intent(MineActivity.this, ReleaseActivity.class);
            startActivity(release_intent);
        } else {
            /** 跳转到登录 */
            handleLogin();
        }
    }

    /**
     * 跳转到我申请的
     */
    private void goToMyApply() {
        if (isUserLogin()) {
            Intent my_intent = new Intent(MineActivity.this, SponsorActivity.class);
            startActivity(my_intent);
        } else {
            /** 跳转到登录 */
            handleLogin();
        }
    }

    /**
     * 跳转到我的钱包
     */
    private void goToMyWallet() {
        if (isUserLogin()) {
            Intent wallet_intent = new Intent(MineActivity.this, MyWalletActivity.class);
            startActivity(wallet_intent);
        } else {
            /** 跳转到登录 */
            handleLogin();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the request code alone and never reads resultCode or data. After a
        // cancelled login the token is still empty, so nothing opens.
        switch (requestCode) {
            case PARAM_SELF_INFO_LOGIN_REQUEST:
                if (isUserLogin()) {
                    Intent self_intent = new Intent(MineActivity.this, PersonActivity.class);
                    startActivity(self_intent);
                }
                break;
            case MY_MESSAGE_REQUEST_CODE:
                if (isUserLogin()) {
                    Intent messege_intent = new Intent(MineActivity.this, MyNewsActivity.class);
                    startActivity(messege_intent);
                }
                break;
            case MY_ATTETION_REQUEST_CODE:
                if (isUserLogin()) {
                    // These extras match goToAttention, so the screen gets the same data from
                    // either path.
                    Intent attention_intent = new Intent(MineActivity.this, AttentionActivity.class);
                    attention_intent.putExtra("attetion_num", attention);
                    attention_intent.putExtra("count", attention);
                    startActivity(attention_intent);
                }
                break;
            case MY_COLLECT_REQUEST_CODE:
                if (isUserLogin()) {
                    Intent collect_intent = new Intent(MineActivity.this, CollectActivity.class).putExtra("collect_nu", collection);
                    startActivity(collect_intent);
                }
                break;
            case MY_JOIN_REQUEST_CODE:
                if (isUserLogin()) {
                    Intent my_intent = new Intent(MineActivity.this, JoinActivity.class);
                    startActivity(my_intent);
                }
                break;
            case MY_RELEASE_REQUEST_CODE:
                if (isUserLogin()) {
                    Intent release_intent = new Intent(MineActivity.this, ReleaseActivity.class);
                    startActivity(release_intent);
                }
                break;
            case MY_APPLY_REQUEST_CODE:
                if (isUserLogin()) {
                    Intent apllyIntent = new Intent(MineActivity.this, SponsorActivity.class);
                    startActivity(apllyIntent);
                }
                break;
            case MY_WALLET_REQUEST_CODE:
                if (isUserLogin()) {
                    Intent wallet_intent = new Intent(MineActivity.this, MyWalletActivity.class);
                    startActivity(wallet_intent);
                }
                break;
            case PARAM_SETTING_LOGIN_REQUEST:
                if (isUserLogin()) {
                    startActivity(new Intent(MineActivity.this, SettingActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Accepts every launching intent without checking its extras.
        return true;
    }

    @Override
    protected void onBackButtonClicked(View v) {
        // The title bar's back button behaves like the system back key.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the base teardown; a network callback that runs later
        // relies on the null check in requestnetForValue.
        ButterKnife.unbind(this);
    }
}
