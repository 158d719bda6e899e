/*
 * Hosts a WebView page for a group the user joined, loading the URL passed in the launching Intent
 * and exposing two JavaScript bridge handlers to it. initData records the origin of that URL
 * before loading it. Both paths that return the login token compare the WebView's current origin
 * against that recorded value before answering. When the intent's join status is 1 or 2, a header
 * button opens the registration-success page for the group id. Back presses walk the WebView
 * history first, and onDestroy blanks and destroys the WebView.
 */
package com.cynelio.meetingshare.tools.group.my.join.h5

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.github.lzyzsd.jsbridge.DefaultHandler
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.signup.h5.SuccessRegistrationActivity
import com.cynelio.meetingshare.tools.group.my.MyGroupBean
import com.cynelio.meetingshare.tools.group.my.join.MyJoinGroupContact
import com.cynelio.meetingshare.tools.vote.my.join.MyJoinGroupPresenter
import com.cynelio.meetingshare.utils.originOf
import kotlinx.android.synthetic.main.activity_group_join_page.*

class GroupJoinPageActivity : BaseActivity<MyJoinGroupContact.presenter>(), MyJoinGroupContact.view {

    companion object {
        var PARAM_LOAD_URL = "param_load_url"
        var PARAM_TICKET_ID="param_ticket_id"
        val PARAM_JOIN_STATUS="param_join_status"

        val PARAM_JOIN_GROUPID = "param_join_groupid"
    }

    // Null until initData runs; while it is null, isTrustedPage returns false for every page,
    // because the null check fails first.
    private var trustedOrigin: String? = null

    // Reads the WebView's current URL on every call, so after the page navigates to another origin
    // the token handlers stop replying.
    private fun isTrustedPage(): Boolean {
        val origin = originOf(groupJoinWeb.url)
        return origin != null && origin == trustedOrigin
    }

    override fun setMyJoinData(bean: MyGroupBean) {
        super.setMyJoinData(bean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_join_page)
        initView()
        initData()
    }

    private fun initView() {
        setTitle(getString(R.string.mineJoin))

        // Both extras default to 0 when absent, and only statuses 1 and 2 show the detail button,
        // so a missing status leaves it hidden.
        val groupStatus= intent.getIntExtra(PARAM_JOIN_STATUS,0)
        val groupId=intent.getIntExtra(PARAM_JOIN_GROUPID,0)
        if (groupStatus == 1 || groupStatus ==2){
            doneTvView!!.visibility = View.VISIBLE
            doneTvView!!.text = getString(R.string.spell_group_detail)
            doneTvView!!.setOnClickListener { _ ->
                startActivity(Intent(applicationContext, SuccessRegistrationActivity::class.java)
                        .putExtra(SuccessRegistrationActivity.PARAM_SPELL_STATUS, true)
                        .putExtra(SuccessRegistrationActivity.PARAM_LOAD_URL, Url.getSuccessRegistrationUrl(groupId))
                )
            }
        }
        // Bridge messages sent without a registered handler name are routed to MyHadlerCallBack.
        groupJoinWeb.defaultHandler = MyHadlerCallBack()

        // Hands the stored login token to the web page
        groupJoinWeb.registerHandler("getToken",object :BridgeHandler{
            override fun handler(data: String?, function: CallBackFunction?) {
                // Returning without calling function leaves the page's callback unanswered; if no
                // token is stored, the page receives an empty string.
                if (!isTrustedPage()) return
                val token=SharedPreferencesUtil.getString(applicationContext,AppConst.TOKEN,"")
                function!!.onCallBack(token)
            }
        })

        // Dispatches actions sent from the web page by their "action" field
        groupJoinWeb.registerHandler("webViewClick",object : BridgeHandler{
            override fun handler(data: String?, function: CallBackFunction?) {
                // data must be a JSON object with a string "action" field; an action other than
                // the two handled below falls through the when and gets no reply.
                val jsonObject=JSON.parseObject(data)
                val action=jsonObject.getString("action")
                Log.e("action 11",action)
                when(action)
                {
                    "GET_TOKEN"->if (isTrustedPage()) function!!.onCallBack(SharedPreferencesUtil.getString(applicationContext,AppConst.TOKEN,""))
                    "GROUP_SEND_TICKE_SHARE"->{
                        Log.e("groupdata",data)
                        shareTicket()
                    }
                }
            }
        })
    }

    private fun initData() {
        val url = intent.getStringExtra(PARAM_LOAD_URL)
        Log.e("url>>",url)
        intent.getIntExtra(PARAM_TICKET_ID,0)
        // The origin is recorded before loadUrl, so bridge calls from the first page already have
        // a value to compare against.
        trustedOrigin = originOf(url)
        groupJoinWeb.loadUrl(url)
    }

    override fun initPresenter(): MyJoinGroupContact.presenter {
        return MyJoinGroupPresenter(this)
    }




    // Shows the raw data in a toast only when the page supplied a callback, and never invokes that
    // callback.
    private inner class MyHadlerCallBack : DefaultHandler() {

        override fun handler(data: String?, function: CallBackFunction?) {
            if (function != null) {
                Toast.makeText(this@GroupJoinPageActivity, "自定义类继承DefaultHandler：" + data!!, Toast.LENGTH_SHORT).show()
            }
        }

    }

    override fun onBackPressed() {
        // Steps back through pages visited inside the WebView before leaving the activity.
        if (groupJoinWeb.canGoBack()) {
            groupJoinWeb.goBack()
        } else {
            super.onBackPressed()
        }
    }

    private fun shareTicket(){

    }

    override fun onDestroy() {
        if (groupJoinWeb != null) {
            // Replaces the page with an empty document before clearing history and destroying the
            // view, and super.onDestroy runs only after that.
            groupJoinWeb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            groupJoinWeb.loadUrl(null)
            groupJoinWeb.clearHistory()
            groupJoinWeb.destroy()
        }
        super.onDestroy()
    }



}
