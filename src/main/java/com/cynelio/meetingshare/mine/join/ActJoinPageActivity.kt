/*
 * Hosts a web page in a JS-bridge WebView and exposes two handlers to it. The page URL comes from
 * the PARAM_LOADING_URL intent extra. initData records that URL's origin before loading. The
 * getToken handler answers with the stored token only while the WebView's current URL has the same
 * origin. A webViewClick message whose action is SEND_TICKET_SUCCESS ends the activity with
 * RESULT_OK and the starting intent. onCreate runs initView before initData, so both handlers are
 * registered before the page starts loading.
 */
package com.cynelio.meetingshare.mine.join

import android.app.Activity
import android.os.Bundle
import android.util.Log

import com.alibaba.fastjson.JSON
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.utils.originOf
import kotlinx.android.synthetic.main.activity_act_join_page.*

/**活动详情*/
class ActJoinPageActivity : BaseActivity<MyJoinContact.presenter>(), MyJoinContact.view {

    // Set in initData from the loaded URL. If originOf returns null, it stays null and
    // isTrustedPage always returns false.
    private var trustedOrigin: String? = null

    private fun isTrustedPage(): Boolean {
        // Uses the URL the WebView shows now, not the one first loaded, so a page from another
        // origin reached later gets no token.
        val origin = originOf(actJoinWeb.url)
        return origin != null && origin == trustedOrigin
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_act_join_page)
        initView()
        initData()
    }

    private fun initView() {
        setTitle(getString(R.string.mineJoin))
        actJoinWeb.registerHandler("getToken", BridgeHandler { s, function ->
            if (!isTrustedPage()) return@BridgeHandler
            // Replies with an empty string when no token is stored. An untrusted page gets no
            // reply at all, because the callback is never called.
            function.onCallBack(SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, ""))
        })
        actJoinWeb.registerHandler("webViewClick", BridgeHandler { s, function ->
            val jsonObj = JSON.parseObject(s)
            when (jsonObj.getString("action")) {
                "SEND_TICKET_SUCCESS" -> {
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        })
    }

    private fun initData() {
        val loadUrl = intent.getStringExtra(PARAM_LOADING_URL)
        Log.e("loadUrl >>", loadUrl)
        trustedOrigin = originOf(loadUrl)
        actJoinWeb.loadUrl(loadUrl)
    }

    override fun initPresenter(): MyJoinContact.presenter {
        return MyJoinPresenter(this)
    }

    override fun updateTicketSuccess(updateResult: UpdateTicketBean) {
    }

    override fun onDestroy() {
        if (actJoinWeb != null) {
            // Blanks the page and clears history before destroying the WebView, all ahead of
            // super.onDestroy.
            actJoinWeb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            actJoinWeb.loadUrl(null)
            actJoinWeb.clearHistory()
            actJoinWeb.destroy()
        }
        super.onDestroy()
    }

    companion object {
        /**
         * Intent extra key for the page URL, read by initData.
         */
        var PARAM_LOADING_URL = "param_loading_url"
    }
}
