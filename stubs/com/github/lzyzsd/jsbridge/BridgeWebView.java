/*
 * Stand-in for the unserved JsBridge library (com.github.lzyzsd.jsbridge): a platform WebView that
 * keeps Java handlers by name. A page call (dispatchFromPage, or the page script through the
 * "WebViewJavascriptBridgeNative" interface) runs the named handler, or the default handler when
 * the name is unknown, on the main thread. callHandler sends a message to the page's bridge script
 * and keeps the callback until the page answers (onPageResponse).
 */
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler = new DefaultHandler();
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void send(String handlerName, String data, final String callbackId) {
                mainHandler.post(() -> dispatchFromPage(handlerName, data,
                        callbackId == null ? null : answer -> respondToPage(callbackId, answer)));
            }

            @JavascriptInterface
            public void response(String callbackId, String data) {
                mainHandler.post(() -> onPageResponse(callbackId, data));
            }
        }, "WebViewJavascriptBridgeNative");
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) handlers.put(handlerName, handler);
    }

    public BridgeHandler getDefaultHandler() {
        return defaultHandler;
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Runs the handler registered under handlerName (the default one if none) with the page's data. */
    public void dispatchFromPage(String handlerName, String data, CallBackFunction responder) {
        BridgeHandler h = handlerName == null ? null : handlers.get(handlerName);
        if (h == null) h = defaultHandler;
        if (h != null) h.handler(data, responder != null ? responder : answer -> { });
    }

    /** Delivers the page's answer to the callHandler call that waits for it. */
    public void onPageResponse(String callbackId, String data) {
        CallBackFunction f = responseCallbacks.remove(callbackId);
        if (f != null) f.onCallBack(data);
    }

    /** Sends a message to the page script's handler handlerName; the answer goes to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject m = new JSONObject();
        try {
            m.put("handlerName", handlerName);
            m.put("data", data);
            if (callBack != null) {
                String id = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(id, callBack);
                m.put("callbackId", id);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        sendToPage(m);
    }

    private void respondToPage(String callbackId, String data) {
        JSONObject m = new JSONObject();
        try {
            m.put("responseId", callbackId);
            m.put("responseData", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        sendToPage(m);
    }

    private void sendToPage(JSONObject message) {
        final String js = "javascript:WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(message.toString()) + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) loadUrl(js);
        else mainHandler.post(() -> loadUrl(js));
    }
}
