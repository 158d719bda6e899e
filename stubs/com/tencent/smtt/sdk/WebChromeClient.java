/*
 * Stand-in for the unserved Tencent X5 web view (com.tencent.smtt.sdk): browser-chrome callbacks
 * of an X5 WebView, fed from the platform WebView it wraps.
 */
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onReceivedTitle(WebView view, String title) {
    }
}
