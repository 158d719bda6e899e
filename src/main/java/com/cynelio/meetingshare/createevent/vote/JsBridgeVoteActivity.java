/*
 * Shows a vote or crowdfunding web page, picked from the intent extras, inside a bridge web view,
 * and answers the page's script through named bridge handlers. initView reads the extras, sets up
 * the title bar, registers every handler, applies the web settings and then loads pageUrl. The
 * token and phone handlers first check isPageFromLoadedHost against that pageUrl. Sharing goes
 * either through ShareDialog or through openShare, then sharePlatform, then shareWx, shareQQ or
 * copyUrl. collection() toggles the favourite state and updates collectIcon, whose first state
 * comes from loadVoteDataForServer; openLogin reports a finished login back to the page through
 * the "call" handler.
 */
package com.cynelio.meetingshare.createevent.vote;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.Environment;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.createevent.crowdfunding.CrowdFundingSupportActivity;
import com.cynelio.meetingshare.createevent.crowdfunding.FundingSendMsgActivity;
import com.cynelio.meetingshare.createevent.crowdfunding.module.CrowdDataModule;
import com.cynelio.meetingshare.event.ReleaseVoteSuccessEvent;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.JsonRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.Collect;
import com.cynelio.meetingshare.my.release.ReleaseActivity;
import com.cynelio.meetingshare.utils.CommonUtils;
import com.cynelio.meetingshare.utils.GsonUtil;
import com.cynelio.meetingshare.utils.KeyboardPatch;
import com.cynelio.meetingshare.utils.LogUtil;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.StatusBarUtils;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.widget.dialog.BindPhoneNumberDialog;
import com.cynelio.meetingshare.widget.dialog.CreateVoteSuccessDialog;
import com.cynelio.meetingshare.widget.dialog.LoadingDataDialog;
import com.cynelio.meetingshare.widget.dialog.LoginDialog;
import com.cynelio.meetingshare.widget.dialog.ShareDialog;
import com.cynelio.meetingshare.wxapi.WeChatLoginHelper;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：活动详情投票Activity
 */

public class JsBridgeVoteActivity extends AppCompatActivity {
    /**
     * Intent extra keys. PARAM_LINK_STRING holds an int id, read with getIntExtra, that becomes
     * mid; it defaults to 0 when the extra is missing.
     */
    public static final String PARAM_LINK_STRING = "link";
    public static final String PARAM_MEETING_TYPE_INTEGER = "meetingType";
    public static final String PARAM_MEETING_STATUS = "param_meeting_status";
    public static final String PARAM_MEETING_NAME = "param_meeting_name";
    /**
     * Extra key under which mid is handed to FundingSendMsgActivity.
     */
    public static final String CROWD_SEND_MSG = "crowd_send_msg";

    /**
     * Request code matched in onActivityResult; CALL_PHONE below is the code matched in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final int CALL_PHONE = 2;
    private BridgeWebView webView;
    private FrameLayout webViewLayout;
    private LoginDialog loginDialog;
    private ShareDialog dialog;
    private String tempUrl;
    /**
     * Id taken from the intent, reused in the page URL, the share URL and the request bodies under
     * the keys "id", "mid" and "smid".
     */
    private int mid;
    /**
     * Number from the page's "phone" call, kept in a field so that onRequestPermissionsResult can
     * still dial it after the asynchronous permission prompt.
     */
    private String tel;
    /**
     * Drives the layout: 2 shows the share and collect icons, 2, 4 and 5 show the title bar, and 4
     * or 5 select the crowdfunding URL.
     */
    private int meetingType;
    /**
     * When true, it overrides meetingType and makes the page load from CROWD_NO_RELEASE_URL.
     */
    private boolean meetingStatus;
    private ImageView collectIcon;
    private KeyboardPatch patch;
    private String meetingName;
    /**
     * Map shared by the "message" and "support" handlers; each call overwrites the same two keys
     * before the request is sent.
     */
    private HashMap<String, Object> params;
    private LoadingDataDialog loadingDialog;
    /**
     * Last share target picked by shareWx; it is assigned only for the three matched enum values
     * and keeps its earlier value otherwise.
     */
    private SHARE_MEDIA platform;
    private HashMap<String, Object> collect_params;
    /**
     * Shown in onCreate and dismissed by the chrome client once page progress reaches 100.
     */
    private LoadingDataDialog loadingDataDialog;
    private WeChatLoginHelper weChatLogin;
    /**
     * URL loaded into the web view; its host is the reference that isPageFromLoadedHost compares
     * against.
     */
    private String pageUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jsbridge_vote);

        // initView runs first and already starts loadUrl, so the loading dialog below is built
        // after the load has begun.
        initView();

        loadingDataDialog = new LoadingDataDialog.Builder(this)
                .setHint(getString(R.string.loading))
                .setCancelable(true)
                .build();
        loadingDataDialog.show();

        // 微信登陆类
        weChatLogin = new WeChatLoginHelper(this);
    }

    /**
     * Reads the extras, wires the title bar and registers all bridge handlers before loadUrl runs,
     * so that the page can call them as soon as it loads.
     */
    @JavascriptInterface
    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        mid = getIntent().getIntExtra(PARAM_LINK_STRING, 0);
        meetingName = getIntent().getStringExtra(PARAM_MEETING_NAME);
        meetingType = getIntent().getIntExtra(PARAM_MEETING_TYPE_INTEGER, 0);
        meetingStatus = getIntent().getBooleanExtra(PARAM_MEETING_STATUS, false);

        webViewLayout = findViewById(R.id.web_view_layout);


        RelativeLayout crowdTitleLayout = findViewById(R.id.js_title_layout);
        RelativeLayout crowdBackArea = findViewById(R.id.base_back_area);
        TextView crowdTitle = findViewById(R.id.funding_title);
        // Type 2 gets the vote title; every other type gets the crowdfunding-detail title.
        crowdTitle.setText(meetingType == 2 ? getString(R.string.vote) : getString(R.string.crowd_detail));
        crowdBackArea.setOnClickListener(v -> finish());
        // The title bar is visible only for types 2, 4 and 5 and is gone for any other type.
        crowdTitleLayout.setVisibility(meetingType == 2 || meetingType == 4 || meetingType == 5 ? View.VISIBLE : View.GONE);

        RelativeLayout jsShare = findViewById(R.id.action_share_icon_area);
        RelativeLayout jsCollect = findViewById(R.id.action_collect_icon_area);
        collectIcon = findViewById(R.id.action_collection_icon);
        jsShare.setVisibility(meetingType == 2 ? View.VISIBLE : View.GONE);
        jsCollect.setVisibility(meetingType == 2 ? View.VISIBLE : View.GONE);
        // For example, mid 42 gives SHARE_DOMAIN + "share/vote/42". The icon and the area around
        // it open the same dialog.
        String shareUrl = Url.SHARE_DOMAIN + "share/vote/" + mid;
        findViewById(R.id.action_share_icon).setOnClickListener(v -> share(meetingName, getString(R.string.vote_action_invite), shareUrl));
        jsShare.setOnClickListener(v -> share(meetingName, getString(R.string.vote_action_invite), shareUrl));
        collectIcon.setOnClickListener(v -> collection());
        jsCollect.setOnClickListener(v -> collection());

        // Every branch sets a white status bar. The only difference is whether webViewLayout fits
        // system windows: it does when the model contains "nubia" or when meetingType is 3 or
        // lower. A type-4 page on any other model skips it.
        String model = Environment.MODEL;
        if (!TextUtils.isEmpty(model) && model.contains("nubia")) {
            StatusBarUtils.Companion.setStatusBarColor(this, R.color.colorWhite);
            webViewLayout.setFitsSystemWindows(true);
        } else {
            if (meetingType > 3) {
                StatusBarUtils.Companion.setStatusBarColor(this, R.color.colorWhite);
            } else {
                StatusBarUtils.Companion.setStatusBarColor(this, R.color.colorWhite);
                webViewLayout.setFitsSystemWindows(true);
            }
        }
        // Light mode switches to dark status bar icons so they stay visible on the white bar.
        StatusBarUtils.Companion.StatusBarLightMode(this);

        webView = new BridgeWebView(this);
        // Receives any message the page sends without naming a registered handler.
        webView.setDefaultHandler(new MyHadlerCallBack());
        /**
         * 注册一个js调用到的方法，网页通过bridge.callHandler来调用
         */
        webView.registerHandler("submitFromWeb", (data, function) -> {
            // data就是网页传过来的参数
            // 需要js那边再一次返回的时候就使用function。
            function.onCallBack("传递数据给JS");
        });

        webView.registerHandler("getToken",(data, function) -> {
            // Returns the stored login token only while the current page's host matches pageUrl's
            // host; a page that has navigated elsewhere gets an empty string.
            String enterkey = isPageFromLoadedHost()
                    ? SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", "")
                    : "";
            // js那边取回值，就重新封装
            function.onCallBack( enterkey);
        });

        // openLogin and goBack ignore the data and never answer through the callback.
        webView.registerHandler("openLogin",(data, function) -> {
            openLogin();
        });
        webView.registerHandler("goBack",(data, function) -> {
            goBack();
        });
        // Collect state is fetched only for votes, because the collect icon is shown only when
        // meetingType is 2.
        if(meetingType == 2) {
           loadVoteDataForServer();
        }

        webView.registerHandler("openShare",(data, function) -> {
            // The page sends a JSON object with type, title, description and link. Type 0 opens
            // ShareDialog and type 1 opens the success dialog; any other type does nothing.
            JSONObject jsonObject = (JSONObject) JSONObject.parse(data);
            if (jsonObject != null) {
                int type = jsonObject.getInteger("type");
                String title = jsonObject.getString("title");
                String description = jsonObject.getString("description");
                String link = jsonObject.getString("link");
                if(type == 0 ){
                    share(title,description,link);
                } else if(type == 1){
                    openShare(title,description,link);
                }

            }
        });
        webView.registerHandler("message",(data, function) -> {
            // Only whether the payload parses is checked; its fields are not read. On success the
            // crowdfunding detail is fetched with id and token, and the creator's user name is
            // passed as "receiver". A failed request does nothing.
            JSONObject jsonObject = (JSONObject) JSONObject.parse(data);
            if (jsonObject != null) {
                if (params == null) {
                    params = new HashMap<>();
                }
                params.put("id", mid);
                params.put("token", SharedPreferencesUtil.getString(getApplicationContext(),"enterkey",""));
                BaseRequest baseRequest = new BaseRequest(Url.CROWD_FOUNDING_DISCOVER, new Gson().toJson(params));
                baseRequest.post(new ResponseInterface() {
                    @Override
                    public void onResponseSuccess(String result, int limit) {
                        CrowdDataModule crowdDataModule = JSON.parseObject(result, CrowdDataModule.class);

                        startActivity(new Intent(getApplicationContext(), FundingSendMsgActivity.class).putExtra(CROWD_SEND_MSG, mid).putExtra("receiver", crowdDataModule.getUserName()));

                    }
                    @Override
                    public void onResponseFail(boolean visible, String errorInf) {

                    }
                });
            }
        });

        webView.registerHandler("phone",(data, function) -> {
            JSONObject jsonObject = (JSONObject) JSONObject.parse(data);
            // Acts only while the current page stays on the loaded host. From Android M on, a
            // missing CALL_PHONE permission is requested first and the dial is finished in
            // onRequestPermissionsResult. Otherwise ACTION_DIAL opens the dialer filled with
            // "tel:" plus the number.
            if (jsonObject != null && isPageFromLoadedHost()) {
                tel = (String) jsonObject.get("num");
                if (!TextUtils.isEmpty(tel)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int checkPermission = checkSelfPermission(Manifest.permission.CALL_PHONE);
                        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                        startActivity(intent);
                    }
                }
            }
        });

        webView.registerHandler("support",(data, function) -> {
            // Uses the same detail request as "message", then hands the gear list to
            // CrowdFundingSupportActivity as a Serializable extra under "crowd_support_data",
            // together with the flag param_support_type set to true.
            JSONObject jsonObject = (JSONObject) JSONObject.parse(data);
            if (jsonObject != null) {
                if (params == null) {
                    params = new HashMap<>();
                }
                params.put("id", mid);
                params.put("token", SharedPreferencesUtil.getString(getApplicationContext(),"enterkey",""));
                BaseRequest baseRequest = new BaseRequest(Url.CROWD_FOUNDING_DISCOVER, new Gson().toJson(params));
                baseRequest.post(new ResponseInterface() {
                    @Override
                    public void onResponseSuccess(String result, int limit) {
                        CrowdDataModule crowdDataModule = JSON.parseObject(result, CrowdDataModule.class);
                        List<CrowdDataModule.GearsesBean> datas = crowdDataModule.getGearses();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("crowd_support_data", (Serializable) datas);
                        startActivity(new Intent(getApplicationContext(), CrowdFundingSupportActivity.class).putExtras(bundle).putExtra("param_support_type", true));
                    }
                    @Override
                    public void onResponseFail(boolean visible, String errorInf) {

                    }
                });
            }
        });
        webView.registerHandler("ddCode",(data, function) -> {
            // The code from the page is only logged.
            JSONObject jsonObject = (JSONObject) JSONObject.parse(data);
            if (jsonObject != null) {
                String code = (String) jsonObject.get("code");
                LogUtil.e("code>>>"+code);

            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            // The two-argument and three-argument openFileChooser forms both forward to the
            // one-argument form.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Intermediate progress values keep the loading dialog on screen; it closes only
                // at exactly 100.
                if (newProgress == 100) {
                    loadingDataDialog.dismiss();
                }
            }

            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                super.onConsoleMessage(message, lineNumber, sourceID);
                // Console output is logged as message-line-source under the WebMessage tag.
                Log.d("WebMessage", message + "-" + lineNumber + "-" + sourceID);
            }
        });

        WebSettings webSetting = webView.getSettings();
        // 设置UA
        String userAgent = webSetting.getUserAgentString();
        // A fixed token is appended to the default user agent rather than replacing it.
        webSetting.setUserAgentString(userAgent + " ExampleApp/1.3");
        // Exceptions here are swallowed, so the settings after this block are still applied.
        try {
            webSetting.setJavaScriptEnabled(true);
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        } catch (Exception e) {

        }
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setDisplayZoomControls(false);
        // Pages always come from the network, even though app cache and DOM storage are turned on
        // above.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The web view is created in code and added to fill webViewLayout only after all of its
        // handlers and settings are in place.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        webViewLayout.addView(webView,params);
        // meetingStatus true gives CROWD_NO_RELEASE_URL + mid; otherwise type 4 or 5 gives
        // CROWD_URL + mid, and any other type gives VOTE_URL + mid. For example, status false,
        // type 2 and mid 7 give VOTE_URL + "7".
        pageUrl = meetingStatus ? Url.CROWD_NO_RELEASE_URL + mid : (meetingType == 4 || meetingType == 5) ? Url.CROWD_URL +mid : Url.VOTE_URL + mid;
        webView.loadUrl(pageUrl);
    }

    /**
     * Compares the hosts of the current URL and pageUrl, ignoring case. It returns false when
     * either URL is null or pageUrl has no host, and a different subdomain also counts as a
     * mismatch.
     */
    private boolean isPageFromLoadedHost() {
        String current = webView.getUrl();
        if (current == null || pageUrl == null) {
            return false;
        }
        String host = Uri.parse(pageUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(current).getHost());
    }
    /**
     * Posts the token and mid to VOTE_DETAIL. On success, isCollect 0 shows the normal icon and
     * any other value shows the pressed one. A failure leaves the icon as it is.
     */
    private void loadVoteDataForServer() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        params.put("mid", mid);
        BaseRequest voteRequest = new BaseRequest(Url.VOTE_DETAIL, new Gson().toJson(params));
        voteRequest.post(new ResponseInterface() {
            @Override
            public void onResponseFail(boolean visible, String errorInf) {

            }

            @Override
            public void onResponseSuccess(String result, int limit) {
                JSONObject objResult = JSON.parseObject(result);
                int isCollect = (int) objResult.get("isCollect");
                collectIcon.setImageResource(isCollect == 0 ?  R.mipmap.ic_collection_normal : R.mipmap.ic_collection_pressed);
            }
        });
    }

    /**
     * The dialog is kept in a field so that onBackPressed and onDestroy can dismiss it. It is
     * given the title, meetingType and URL; the description is not passed on.
     */
    private void share(String title, String description, String shareUrl) {
        dialog = new ShareDialog(this).setShareTitle(title).setMeetingType(meetingType).setShareUrl(shareUrl).build();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only PERMISSION_REQUEST_CODE is handled. A result code of 7 starts ACTION_CALL with
        // tempUrl, and any other result shows the insufficient-permissions toast.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (resultCode == 7) {
                    Intent intent = new Intent(Intent.ACTION_CALL).setData(Uri.parse(tempUrl));
                    startActivity(intent);
                } else {
                    Toast.makeText(this, R.string.insufficient_permissions, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Every platform picked in the success dialog is forwarded, with the page's title, description
     * and link, to sharePlatform.
     */
    private void openShare(String title, String description, String shareUrl) {
        CreateVoteSuccessDialog dialog = new CreateVoteSuccessDialog(this, "投票成功！", getString(R.string.share_to_friend_vote), "", true);
        dialog.setPlatformShare(sharePlatform -> {
            sharePlatform(sharePlatform, title, description, shareUrl);
        });
        dialog.show();
    }

    /**
     * The three social targets go to shareWx, the QQ target gets only the URL through shareQQ, and
     * copy puts the URL on the clipboard.
     */
    private void sharePlatform(CreateVoteSuccessDialog.Platform platform, String title, String description, String shareUrl) {
        switch (platform) {
            case SHARE_WECHAT:
                shareWx(CreateVoteSuccessDialog.Platform.SHARE_WECHAT, title, description, shareUrl);
                break;

            case SHARE_WX_ZONE:
                shareWx(CreateVoteSuccessDialog.Platform.SHARE_WX_ZONE, title, description, shareUrl);
                break;
            case SHARE_QQ:
                shareQQ(shareUrl);
                break;
            case SHARE_SINA:
                shareWx(CreateVoteSuccessDialog.Platform.SHARE_SINA, title, description, shareUrl);
                break;
            case SHARE_COPY:
                copyUrl(shareUrl);
                break;
            case SHARE_NEXT:
                // 发起活动
                EventBus.getDefault().post(new ReleaseVoteSuccessEvent());
                startActivity(new Intent(this, ReleaseActivity.class));
                finish();
                break;
        }
    }

    private void copyUrl(String shareUrl) {
        // Nothing is copied and no toast appears when the clipboard service is null.
        ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (c != null) {
            ClipData mClipData = ClipData.newPlainText("shareUrl", shareUrl);
            c.setPrimaryClip(mClipData);
            ToastUtils.show(getString(R.string.copysuccess));
        }
    }

    // 分享到QQ
    public void shareQQ(String shareUrl) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        sendIntent.setType("text/plain");
        try {
            sendIntent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            Intent chooserIntent = Intent.createChooser(sendIntent, "选择分享途径");
            if (chooserIntent != null) {
                startActivity(chooserIntent);
            }
        } catch (Exception e) {
            sendIntent.setComponent(null);
            startActivity(sendIntent);
        }
    }

    // 分享到微信 微信朋友圈 新浪微博
    private void shareWx(CreateVoteSuccessDialog.Platform sharePlatform, String title,String description,String shareUrl) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.penglai_invite_logo);
        ShareAction shareAction = new ShareAction(this);
        if (!TextUtils.isEmpty(shareUrl)) {
            if (shareUrl.startsWith("http://") || shareUrl.startsWith("https://")) {
                UMImage umImage = new UMImage(this, bitmap);
                UMWeb umWeb = new UMWeb(shareUrl);
                umWeb.setTitle(title);
                umWeb.setDescription(description);
                umWeb.setThumb(umImage);

                // Maps the dialog enum to the share library's SHARE_MEDIA. The mapped value is
                // stored in the platform field before the share starts.
                if (sharePlatform == CreateVoteSuccessDialog.Platform.SHARE_WECHAT) {
                    platform = SHARE_MEDIA.WEIXIN;
                } else if (sharePlatform == CreateVoteSuccessDialog.Platform.SHARE_WX_ZONE) {
                    platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                }else if (sharePlatform == CreateVoteSuccessDialog.Platform.SHARE_SINA) {
                    platform = SHARE_MEDIA.SINA;
                }
                shareAction.setPlatform(platform).withMedia(umWeb).setCallback(umShareListener).share();
            }
        }
    }

    /**
     * Result, error and cancel are only logged; nothing is reported back to the page.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("ShareDialog", "platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                Log.e("ShareDialog", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e("ShareDialog", platform + " 分享取消了");
        }
    };

    /**
     * Answers unrouted page messages by showing a toast with their data, but only when the page
     * supplied a callback.
     */
    private class MyHadlerCallBack extends DefaultHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (function != null) {
                Toast.makeText(JsBridgeVoteActivity.this, "自定义类继承DefaultHandler：" + data, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void goBack() {
        finish();
    }

    /**
     * A successful login sends {"method":"loginSuccess"} to the page's "call" handler. Otherwise a
     * phone-binding dialog opens and sends the same message when it completes. The onClick cases
     * do nothing.
     */
    private void openLogin() {
        LoginDialog loginDialog = new LoginDialog(this, new LoginDialog.OnLoginCallBack() {
            @Override
            public void login(boolean flag) {
                if (flag) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("method","loginSuccess");
                    webView.callHandler("call", new Gson().toJson(params), new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                } else {
                    final BindPhoneNumberDialog dialog = new BindPhoneNumberDialog(JsBridgeVoteActivity.this, R.style.AddressStyle, () -> {
                        HashMap<String, Object> params1 = new HashMap<>();
                        params1.put("method", "loginSuccess");
                        webView.callHandler("call", new Gson().toJson(params1), new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                            }
                        });
                    });
                    dialog.show();
                }
            }

            @Override
            public void onClick(LoginDialog.LoginType from) {
                switch (from) {
                    case TYPE_WECHAT:
                        break;
                    case TYPE_REGISTER:
                        break;
                    case TYPE_PHONE_LOGIN:
                        break;
                }
            }
        });
        loginDialog.show();
    }

    // 收藏
    private void collection() {
        if ("".equals(SharedPreferencesUtil.getString(this, "enterkey", ""))) {
            LoginDialog loginDialog = new LoginDialog(this, new LoginDialog.OnLoginCallBack() {
                @Override
                public void login(boolean flag) {
                    if (!flag) {
                        final BindPhoneNumberDialog dialog = new BindPhoneNumberDialog(JsBridgeVoteActivity.this, R.style.AddressStyle, () -> {
                        });
                        dialog.show();
                    }
                }

                @Override
                public void onClick(LoginDialog.LoginType from) {
                }
            });

            loginDialog.show();
        } else {
            // Toggles the favourite on the server. The icon changes only when the returned message
            // equals one of the two fixed success texts; any other successful message shows a
            // toast but leaves the icon unchanged.
            JsonRequest.create().post(Url.COLLECT_EVENT, getCollect_params(), new JsonRequest.HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        Collect collect = GsonUtil.parseJsonToBean(result, Collect.class);
                        if (collect.isSuccess()) {
                            ToastUtils.showToast(collect.getMsg());
                            if (collect.getMsg().equals("收藏成功!")) {
                                CommonUtils.setScalse(collectIcon);
                                collectIcon.setImageResource(R.mipmap.ic_collection_pressed);
                            } else if (collect.getMsg().equals("取消收藏成功!")) {
                                collectIcon.setImageResource(R.mipmap.ic_collection_normal);
                            }
                        } else {
                            ToastUtils.showToast(collect.getMsg());
                        }
                    }
                }

                @Override
                public void onFail(Exception e) {
                    // Any network failure shows the generic network-state toast.
                    ToastUtils.showToast(getResources().getString(R.string.net_state));
                }
            });
        }
    }

    /**
     * Reuses one map but rereads the token on every call, so a login made after the first call is
     * picked up. The keys sent are token and smid.
     */
    public HashMap<String, Object> getCollect_params() {
        if (collect_params == null) {
            collect_params = new HashMap<>();
        }
        collect_params.put("token", SharedPreferencesUtil.getString(getApplicationContext(),"enterkey",""));
        collect_params.put("smid", mid);
        return collect_params;
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses any open share dialog, or else disables the keyboard patch, and
        // then lets the activity finish as usual.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        } else if (patch != null) {
            patch.disable();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The web view is detached from its layout before it is destroyed.
            webViewLayout.removeView(webView);
            webView.destroy();
        }
        super.onDestroy();

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        } else if (patch != null) {
            patch.disable();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a granted CALL_PHONE request dials the stored number. A denial, or any other
        // request code, shows the denied toast.
        if (requestCode == CALL_PHONE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
            startActivity(intent);
        } else {
            ToastUtils.show(getString(R.string.denied));
        }
    }
}
