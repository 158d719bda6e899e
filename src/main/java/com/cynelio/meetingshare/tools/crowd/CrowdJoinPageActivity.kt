/*
 * Shows a web page in a JS-bridge WebView and hands the saved token to the page only while the
 * WebView's current URL has the same origin as the URL the activity was opened with. initView
 * records that origin from the PARAM_LOAD_URL extra, then loads the page. Both bridge handlers
 * check the origin through isTrustedPage before replying. Bridge calls with no registered handler
 * go to MyHadlerCallBack. onDestroy blanks and destroys the WebView before the base teardown runs.
 */
package com.cynelio.meetingshare.tools.crowd

import android.os.Bundle
import android.util.Log
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.github.lzyzsd.jsbridge.DefaultHandler
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.tools.crowd.my.MyCrowdContact
import com.cynelio.meetingshare.tools.crowd.my.MyCrowdPresenter
import com.cynelio.meetingshare.utils.originOf
import kotlinx.android.synthetic.main.activity_crowd_join.*

class CrowdJoinPageActivity : BaseActivity<MyCrowdContact.presenter>(), MyCrowdContact.view {
    companion object {
        var PARAM_LOAD_URL = "param_load_url"
    }

    // Origin of the intent URL, set in initView before loading; it stays null until then, or if
    // originOf returns null.
    private var trustedOrigin: String? = null

    // True only when both origins are non-null and equal, so a null trustedOrigin never matches
    // any page.
    private fun isTrustedPage(): Boolean {
        val origin = originOf(crowdJoinPage.url)
        return origin != null && origin == trustedOrigin
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crowd_join)
        initView()
    }

    private fun initView() {
        crowdJoinPage.setDefaultHandler(MyHadlerCallBack())
        crowdJoinPage.registerHandler("getToken", object : BridgeHandler {
            override fun handler(p0: String?, p1: CallBackFunction?) {
                // Returning without calling p1 leaves the page's request unanswered, so a page
                // from another origin gets no token.
                if (!isTrustedPage()) return
                val string = SharedPreferencesUtil.getString(applicationContext,AppConst.TOKEN,"")
                p1!!.onCallBack(string)
            }
        })
        crowdJoinPage.registerHandler("webViewClick", object : BridgeHandler {
            override fun handler(p0: String?, p1: CallBackFunction?) {
                // p0 is parsed as a JSON object and its "action" string is read; only "GET_TOKEN"
                // gets a reply, and any other action is dropped.
                val jsonObject = JSON.parseObject(p0)
                val action = jsonObject.getString("action")
                Log.e("action 11",action)
                when (action) {
                    "GET_TOKEN" -> {
                        if (!isTrustedPage()) return
                        p1!!.onCallBack(SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, ""))
                    }
                }
            }
        })

        setTitle(getString(R.string.support_detail))
        val loadUrl = intent.getStringExtra(PARAM_LOAD_URL)
        // The origin is stored before loadUrl so that it is already set when the page begins
        // calling the handlers.
        trustedOrigin = originOf(loadUrl)
        crowdJoinPage.loadUrl(loadUrl)
    }

    override fun initPresenter(): MyCrowdContact.presenter {
        return MyCrowdPresenter(this)
    }

    override fun onDestroy() {
        if (crowdJoinPage != null) {
            // Blanks the page, stops further loads and clears the back history, then destroys the
            // WebView before super.onDestroy.
            crowdJoinPage.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            crowdJoinPage.loadUrl(null)
            crowdJoinPage.clearHistory()
            crowdJoinPage.destroy()
        }
        super.onDestroy()
    }
    // 这里DefaultHandler就是系统默认的handler，通过子类继承的方式，实现BridgeHandler，
    // 这里当有调JS返回时，没有指定回调处理的，最后这些会执行到DefaultHandler中执行
    // 这里进行默认处理 （子类继承DefaultHandler实现BridgeHandler，注意只能在默认不指定回调处理的情况下才会触发到子类的DefaultHandler）
    private inner class MyHadlerCallBack : DefaultHandler() {
        override fun handler(data: String?, function: CallBackFunction?) {
            if (function != null) {
                Toast.makeText(this@CrowdJoinPageActivity, "自定义类继承DefaultHandler：${data!!}", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
