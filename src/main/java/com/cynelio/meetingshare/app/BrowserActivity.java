/*
 * Shows one web page, given by the link extra, full screen inside the base frame with the title
 * bar and divider hidden. checkIntent stores the link, initView builds a WebView and loads the
 * link, and the loading dialog shown at start closes when a page finishes. Telephone links go
 * through a permission screen, and its result decides in onActivityResult whether the stored
 * number is dialled. onDestroy detaches and destroys the WebView.
 */
package com.cynelio.meetingshare.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.permission.PermissionAuthorityActivity;
import com.cynelio.meetingshare.widget.dialog.LoadingDataDialog;

public class BrowserActivity extends BaseActivity {

    private FrameLayout webViewLayout;
    private WebView webView;
    private String link;
    public static final String PARAM_LINK_STRING = "link";
    private LoadingDataDialog dialog;
    private final static int PERMISSION_REQUEST_CODE = 1;
    private String tempUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);
        // initView must follow setContentView, because it looks up web_view_layout in the content
        // that was just attached.
        setContentView(R.layout.activity_browser);
        initView();
        actionBar.setVisibility(View.GONE);
        baseLine.setVisibility(View.GONE);
        dialog = new LoadingDataDialog.Builder(this)
                .setHint(getString(R.string.loading))
                .setCancelable(true)
                .build();
        dialog.show();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        webViewLayout = (FrameLayout) findViewById(R.id.web_view_layout);
        webView = new WebView(this);
        //设置WebChromeClient类
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // One fixed page title is shown as an empty title; any other title goes to
                // setTitle unchanged.
                if ("朋来".equals(s)) {
                    setTitle("");
                } else {
                    setTitle(s);
                }
            }
        });

        //设置WebViewClient类
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                // Closes the loading dialog shown in onCreate; if no page ever finishes, the
                // dialog stays until the user cancels it.
                dialog.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A tel: link is not loaded: it is kept in tempUrl for onActivityResult and the
                // permission screen is opened. Other links load in this same WebView. Returning
                // true in both cases stops the WebView's default handling.
                if (url.startsWith("tel:")) {
                    tempUrl=url;
                    startActivityForResult(new Intent(BrowserActivity.this, PermissionAuthorityActivity.class)
                    .putExtra("permissionName", "android.permission.CALL_PHONE")
                    .putExtra("permissionName", "callPhone"), PERMISSION_REQUEST_CODE);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        //获取设置
        WebSettings webSetting = webView.getSettings();
        // Each of these two settings is wrapped so that an exception from the WebView engine does
        // not stop the rest of the setup.
        try {
            webSetting.setJavaScriptEnabled(true);
        } catch (Exception ignore) {

        }
        // 让JavaScript可以自动打开windows
        try {
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        } catch (Exception ignore) {

        }
        webSetting.setAllowFileAccess(true);
        // Local files may be opened, but pages loaded from file URLs get no access to other files
        // or to cross-origin content.
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // 缩放
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);

        // 画面适应分辨率
        webSetting.setUseWideViewPort(true);

        webSetting.setSupportMultipleWindows(true);

        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(true);

        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setDisplayZoomControls(false);
        // LOAD_NO_CACHE makes each load go to the network, even though app cache, database and DOM
        // storage are enabled above.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        webViewLayout.addView(webView, params);
        // Nothing is loaded when link is null or empty, which is the case when checkIntent has not
        // stored one.
        if (link != null && !"".equals(link)) {
            String tmpLink = link.toLowerCase();
            if (!tmpLink.startsWith("http://") && !tmpLink.startsWith("https://") && !tmpLink.startsWith("file://")) {
                link = "http://" + link;
            }
            webView.loadUrl(link);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == PERMISSION_REQUEST_CODE) {
            // 7: 拨打电话权限已授予
            if(resultCode == PermissionAuthorityActivity.RESULT_PERMISSION_GRANTED) {
                // tempUrl still holds the tel: URL from the intercepted click, so ACTION_CALL
                // dials that number directly.
                Intent intent =  new Intent(Intent.ACTION_CALL)
                        .setData(Uri.parse(tempUrl));
                startActivity(intent);
            } else {
                Toast.makeText(BrowserActivity.this,R.string.insufficient_permissions,Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        link = intent.getStringExtra(PARAM_LINK_STRING);
        return link != null && !"".equals(link);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached from the layout before destroy, so the view hierarchy does not keep a destroyed
        // WebView.
        webViewLayout.removeAllViews();
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroy();
        }
    }
}
