/*
 * A JS-bridge WebView that sets up its settings on creation, draws its own thin horizontal
 * progress bar, and passes page file-chooser requests to a host listener. The init block applies
 * the settings first. It then adds the bar as a child view and installs a WebChromeClient that
 * drives the bar from load progress and hands file-chooser callbacks to the
 * OnImageSelectorListener. The host must call setOnSelectListener before any page opens a file
 * chooser, because both chooser paths dereference the listener with !!.
 */
package com.cynelio.meetingshare.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.cynelio.meetingshare.R

class ProgressBridgeWebView(context: Context, attr: AttributeSet) : BridgeWebView(context, attr) {
    private var progressBar: ProgressBar? = null
    /**
     * Set when a progress report reads 100. It keeps the next report below 100 from showing the
     * bar again, and that report clears it.
     */
    private var hasComplate: Boolean = false
    private var listener: OnImageSelectorListener? = null

    init {
        initWebViewSetting()
        progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
        progressBar!!.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.webview_hori_progress))
        // Full width and 6 pixels tall, with gravity 0.
        val progressParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 6, 0)
        progressBar!!.layoutParams = progressParams
        addView(progressBar)

        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Reads the WebView's own progress property, not newProgress. Example: for reports
                // of 100, 10 and 30, the bar stays hidden at 100 and at 10 (the flag set by 100
                // blocks it, then resets), and shows at 30.
                if (progress == 100) {
                    hasComplate = true
                    progressBar!!.visibility = View.GONE
                } else {
                    if (!hasComplate) {
                        progressBar!!.visibility = View.VISIBLE
                        progressBar!!.progress = progress
                    }
                    hasComplate = false
                }
            }

            // Called by older WebView versions; not part of the public WebChromeClient API
            override fun openFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String, capture: String) {
                Log.e("open pic", "openFileChooser")
                listener!!.chooseImageFromSys4(valueCallback)
            }

            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
                Log.e("open pic", "onShowFileChooser")
                listener!!.chooseImageFromSys(filePathCallback)
                // Returning true makes the WebView wait for filePathCallback, so the listener has
                // to answer it with a result or with null.
                return true
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebViewSetting() {
        val webSetting = settings
        webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSetting.setSupportZoom(true)
        webSetting.builtInZoomControls = true
        webSetting.useWideViewPort = true
        webSetting.setSupportMultipleWindows(true)
        webSetting.loadWithOverviewMode = true
        webSetting.setAppCacheEnabled(true)
        webSetting.databaseEnabled = true
        webSetting.domStorageEnabled = true
        webSetting.setGeolocationEnabled(true)
        webSetting.displayZoomControls = false
        webSetting.allowFileAccess = true
        webSetting.javaScriptEnabled = true
        webSetting.javaScriptCanOpenWindowsAutomatically = true
        webSetting.cacheMode = WebSettings.LOAD_DEFAULT
        // Appends a marker to the default user agent so served pages can tell they run inside this
        // app.
        webSetting.userAgentString = webSetting.userAgentString + "penglaiapp"
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSetting.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE//5.0以上开启混合模式加载
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page content is on only when the app's build is flagged
            // debuggable.
            WebView.setWebContentsDebuggingEnabled(context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
        }
    }

    interface OnImageSelectorListener {
        fun chooseImageFromSys4(valueCallback: ValueCallback<Uri>)
        fun chooseImageFromSys(filePathCallback: ValueCallback<Array<Uri>>?)
    }

    fun setOnSelectListener(listener: OnImageSelectorListener) {
        this.listener = listener
    }
}
