/*
 * Shows a web page in a ProgressBridgeWebView and answers requests that the page sends through the
 * "webViewClick" bridge handler. onCreate sets the layout and builds the permission helper, then
 * initView picks a title and initData records the page's origin, loads the URL and registers the
 * handler. The token is handed back only while the current page's origin equals the one taken from
 * the starting URL. A phone request stores the number in telPhone and asks for CALL_PHONE, and
 * granted later opens the dialer with that number; an exit-login message reloads the page.
 */
package com.cynelio.meetingshare.sponsor

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.alibaba.fastjson.JSON
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionRequestListener
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.mine.wallet.MyWalletActivity
import com.cynelio.meetingshare.tools.group.my.join.h5.SponsorOpenActBean
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.ProgressBridgeWebView
import com.cynelio.meetingshare.utils.originOf
import kotlinx.android.synthetic.main.activity_page_layout.*

/**
 * 加载H5页面
 */
class SponsorPageActivity : BaseActivity<SponsorContact.presenter>(), SponsorContact.view, PermissionResultListener {

    companion object {
        var PARAM_SPONSOR_URL = "param_sponsor_url"
        val PARAM_SPONSOR_ISATTEST = "param_sponsor_isattest"
        val PARAM_URL_TITLE = "param_url_title"
    }

    private var sponsorUrl = ""
    private var request: PermissionRequestListener? = null

    // Reloads only for a message whose what is 0 and whose obj equals AppConst.EXIT_LOGIN; every
    // other message is ignored.
    fun onEventMainThread(msg: Message) {
        if (msg.what == 0 && msg.obj == AppConst.EXIT_LOGIN) {
            reloadUrl()
        }
    }

    // Written by the CALL_PHONE bridge action and read later in granted, after the permission
    // result; an empty value makes granted show a toast instead of dialing.
    private var telPhone: String = ""

    // Set once in initData before the first load, and used as the reference origin by
    // isTrustedPage.
    private var trustedOrigin: String? = null

    // A null origin for the current URL always fails the check, so a page whose origin cannot be
    // derived never passes, even when trustedOrigin is also null.
    private fun isTrustedPage(): Boolean {
        val origin = originOf(sponsorPageWebView.url)
        return origin != null && origin == trustedOrigin
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page_layout)
        // Must be created before initData, because the CALL_PHONE handler dereferences request
        // with !!.
        request = PermissionRequestImpl(this, this)
        initView()
        initData()
    }

    private fun initView() {
        val walletRechargeModel = intent.getIntExtra(MyWalletActivity.PARAM_WALLET_WITHDRAW, 0)
        var stringExtra = intent.getStringExtra(PARAM_URL_TITLE)
        titleLineView.visibility = View.GONE
        // A non-empty title extra wins; otherwise the wallet flag picks the text, e.g. no title
        // and flag 0 gives sponsorDetailStr, while flag 1 gives withdraw_explain.
        setTitle(if (TextUtils.isEmpty(stringExtra)) {
            getString(if (walletRechargeModel == 1) R.string.withdraw_explain else R.string.sponsorDetailStr)
        } else {
            stringExtra
        })
    }

    private fun initData() {
        sponsorUrl = intent.getStringExtra(PARAM_SPONSOR_URL)
        var isAttest = intent.getIntExtra(PARAM_SPONSOR_ISATTEST, 0)
        //特殊处理
        if (isAttest == 1) {
            StatusBarUtils.setStatusBarColor(this@SponsorPageActivity, R.color.color201C1A)
            baseActionBar!!.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.color201C1A))
        }


        // The origin is taken from the starting URL before loading, so later navigation inside the
        // view is compared against it.
        trustedOrigin = originOf(sponsorUrl)
        sponsorPageWebView.loadUrl(sponsorUrl)
        sponsorPageWebView.registerHandler("webViewClick") { data, function ->
            val jsonObjectAction = JSON.parseObject(data)
            val action = jsonObjectAction.getString("action")
            Log.e("action>", action)
            when (action) {
                "NEED_LOGIN" -> {
                    openLogin()
                }
                "GET_TOKEN" -> {
                    // Returning here sends no callback at all, so an untrusted page receives no
                    // reply rather than an empty token.
                    if (!isTrustedPage()) return@registerHandler
                    function.onCallBack(SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, ""))
                }
                "SPONSOR_OPEN_ACTIVITY_ITEM_CLICK" -> {
                    val openActBean: SponsorOpenActBean = JSON.parseObject(data, SponsorOpenActBean::class.java)
                    goGroupDetail(openActBean)
                }
                "CALL_PHONE" -> {
                    val dataAction = jsonObjectAction.getString("data")
                    // The phone number sits in a nested JSON string under "data"; a missing "data"
                    // or a missing "telPhone" both end up as "".
                    telPhone = dataAction?.let { JSON.parseObject(it) }?.getString("telPhone") ?: ""
                    Log.e("telPhone>>", telPhone)
                    //请求打电话权限
                    request!!.requestPermission(arrayOf(Manifest.permission.CALL_PHONE))
                }
            }
        }

    }


    /**
     * 跳转拼团详情
     */
    private fun goGroupDetail(data: SponsorOpenActBean) {
        CommonUtils.actionDetailAct(this, data.meeting.mid)
    }


    override fun getSponsorDetail(bean: SponsorDetailBean) {

    }

    override fun getSponsorDetailCoupon(bean: MeetingDetailCouponBean) {
    }

    override fun getCouponReceiveResult(bean: AddCouponBean) {
    }

    override fun getSponsorOpenAct(bean: SponsorDetailActBean) {

    }


    /**
     * 跳转登录
     */
    private fun openLogin() {
        CommonUtils.loginAct(this)
    }

    // Cache and history are cleared before loading the same URL, so the page is fetched again and
    // back navigation cannot return to pages from the earlier session.
    private fun reloadUrl() {
        Log.e("reload ", "sponsorUrl" + sponsorUrl)
        sponsorPageWebView.clearCache(true)
        sponsorPageWebView.clearHistory()
        sponsorPageWebView.loadUrl(sponsorUrl)
    }

    override fun initPresenter(): SponsorContact.presenter {
        return SponsorPresenter(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so that the helper built in onCreate can report the outcome to this
        // listener.
        request!!.onPermissionCallBack(requestCode, permissions, grantResults)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Blank content is loaded and history is cleared before destroy, after super.onDestroy has
        // run.
        if (sponsorPageWebView != null) {
            //先加载空内容
            sponsorPageWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            sponsorPageWebView.loadUrl(null)
            sponsorPageWebView.clearHistory()
            sponsorPageWebView.destroy()

        }

    }

    @SuppressLint("MissingPermission")
    override fun granted(permission: String) {
        when (permission) {
            //打电话
            Manifest.permission.CALL_PHONE -> {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                if (!TextUtils.isEmpty(telPhone)) {
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${telPhone}")))
                } else {
                    ToastUtils.show(resources.getString(R.string.bad_phone))
                }


            }
        }
    }

}
