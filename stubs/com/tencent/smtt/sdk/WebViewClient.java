/*
 * Stand-in for the unserved Tencent X5 web view (com.tencent.smtt.sdk): page-load callbacks of an
 * X5 WebView, fed from the platform WebView it wraps.
 */
package com.tencent.smtt.sdk;

public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
