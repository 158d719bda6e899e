/*
 * Shows a web page, passed in by intent extra, inside a WebView that is built in code and placed
 * in a FrameLayout under a white status bar and action bar. onCreate sets the layout, then
 * initIntent reads the address into linkUrl, then initView configures and loads the WebView.
 * initView relies on linkUrl already being read, so the two calls must stay in that order. The
 * WebView clients stop in-page link navigation, cancel loads that hit certificate errors and
 * handle JavaScript dialogs without showing them. onDestroy detaches the view and then destroys
 * it.
 */
package com.cynelio.meetingshare.base

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.home.HomeContact
import com.cynelio.meetingshare.home.HomePresenter
import com.cynelio.meetingshare.home.bean.HeadLineAddReadBean
import com.cynelio.meetingshare.home.bean.TagListBean
import com.cynelio.meetingshare.signup.bean.SignHelperCountBean
import com.cynelio.meetingshare.signup.bean.SignMeetingLatestBean
import com.cynelio.meetingshare.tools.exportdata.groupmsg.BatchMessageBean
import com.cynelio.meetingshare.utils.StatusBarUtils

/**
 * Implements HomeContact.view so it can sit on BaseActivity with the HomePresenter that
 * initPresenter builds.
 */
class BrowserActivity : BaseActivity<HomeContact.presenter>(), HomeContact.view {

    companion object {
        /**
         * Intent extra key under which callers put the address to open; it is read once, in
         * initIntent.
         */
        val PARAM_H5_URL_STRING = "h5_url"
    }

    private var webView: WebView? = null
    private var webViewLayout: FrameLayout? = null
    /**
     * Address to load; initView may prefix a scheme onto it before loading.
     */
    private var linkUrl: String? = "" //h5链接路径

    override fun initPresenter(): HomeContact.presenter {
        return HomePresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)
        initIntent()
        initView()
    }

    /**
     * 初始化intent对象
     */
    private fun initIntent() {
        linkUrl = intent.getStringExtra(PARAM_H5_URL_STRING)
        Log.e("linkUrl>>", linkUrl)

    }

    override fun setHeadLineAddRead(bean: HeadLineAddReadBean) {
    }

    /**
     * 初始化控件
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initView() {
        setTitle(getString(R.string.penglai))

        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        this.baseActionBarView!!.setBackgroundColor(
                ContextCompat.getColor(
                        this,
                        R.color.colorWhite
                )
        )
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        setBackDrawable(R.mipmap.login_back_button)

        // The WebView is not part of the layout; it is created below with the application context
        // and added to this container, which onDestroy empties before destroying it.
        webViewLayout = findViewById<View>(R.id.web_view_layout) as FrameLayout?
        //实例化 WebView 对象
        webView = WebView(applicationContext)

        webView!!.webViewClient = object : WebViewClient() {

            // Every link navigation is swallowed by loading an empty url
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                view!!.loadUrl("")
                // Returning true tells the WebView the app has handled the request, so the tapped
                // link itself is not loaded.
                return true
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Cancelling the handler stops the load whenever a certificate fails validation,
                // rather than continuing with it.
                handler!!.cancel()
            }

            /**
             * do nothing
             */
            override fun onLoadResource(view: WebView?, url: String?) {}

            /**
             * do nothing
             */
            override fun onPageFinished(view: WebView?, url: String?) {}

            /**
             * do nothing
             */
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {}

            /**
             * do nothing
             */
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {}
        }

        // The three JavaScript dialog hooks return true, which claims the dialog as handled, so
        // the WebView shows no alert, confirm or prompt of its own.
        webView!!.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                result?.confirm()
                return true
            }

            override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                result?.cancel()
                return true
            }

            override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
                result?.cancel()
                return true
            }

            /**
             * do nothing
             */
            override fun onProgressChanged(view: WebView?, newProgress: Int) {}

            /**
             * do nothing
             */
            override fun onReceivedTitle(view: WebView?, title: String?) {}

            /**
             * do nothing
             */
            override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {}
        }

        val settings = webView!!.settings
        settings.allowFileAccess = true
        // NARROW_COLUMNS lets text columns be narrowed to fit the screen width.
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.useWideViewPort = true   //将图片调整到适合webview的大小
        settings.setSupportMultipleWindows(true)
        // Together with useWideViewPort, this opens the page zoomed out so its full width fits the
        // view.
        settings.loadWithOverviewMode = true   //缩放至屏幕的大小
        settings.setAppCacheEnabled(true)
        settings.databaseEnabled = true
        settings.domStorageEnabled = true
        settings.setGeolocationEnabled(true)
        settings.displayZoomControls = false  //隐藏原生的缩放控件
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        // LOAD_NO_CACHE fetches every resource from the network, even though app cache and storage
        // are enabled above.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE

        //初始化 WebView 的布局属性
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT)
        //加载运用层布局
        webViewLayout!!.addView(webView, params)

        // When the extra is empty, nothing is loaded and the view stays blank.
        if ("" != linkUrl) {
            val lowerUrl = linkUrl!!.toLowerCase()
            if (!lowerUrl.startsWith("http://") && !lowerUrl.startsWith("https://") && !lowerUrl.startsWith("file://")) {
                linkUrl = "http://$linkUrl"
            }

            webView!!.loadUrl(linkUrl)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is first removed from its parent. Its cache, including disk files because of
        // true, and its history are then cleared, and destroy runs last.
        webViewLayout!!.removeAllViews()
        if (webView != null) {
            webView!!.clearCache(true)
            webView!!.clearHistory()
            webView!!.destroy()
        }
    }

    override fun setTopMsgSuccess(topSuc: BatchMessageBean) {

    }

    override fun setDelMsgSuccess(delSuc: BatchMessageBean) {
    }

    override fun setSignHelperMeetingLatest(bean: SignMeetingLatestBean) {
        TODO("not implemented")
    }

    override fun setSignHelperCount(bean: SignHelperCountBean) {
        TODO("not implemented")
    }

    override fun setTagList(bean: TagListBean) {

    }
}
