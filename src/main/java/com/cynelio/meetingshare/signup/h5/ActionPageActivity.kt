/*
 * Hosts a JsBridge WebView that shows an activity or group meeting page taken from the launch
 * Intent, and turns messages posted by that page into native actions: dialing, map choice,
 * calendar entries, login, and order or payment screens. onCreate builds the permission helper,
 * initView registers the bridge handlers, and then initData reads the extras, records the launch
 * URL's origin, loads the page and asks the presenter for detail data. Presenter callbacks and
 * page messages fill meetingName, coverUrl and shareContent, which the share dialog reads when it
 * opens. Child screens started with BACKCODE or SUCCESS_REGISTRATION close this screen when they
 * return RESULT_OK, and a CALL_PHONE grant ends in granted(), which dials telPhone.
 */
package com.cynelio.meetingshare.signup.h5

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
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
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.mine.collect.CollectBean
import com.cynelio.meetingshare.mine.person.SettingInfoBean
import com.cynelio.meetingshare.order.PayOrderDetailActivity
import com.cynelio.meetingshare.release.action.JoinInfoBean
import com.cynelio.meetingshare.release.action.MeetingQuestionBean
import com.cynelio.meetingshare.release.action.ReleaseDetailBean
import com.cynelio.meetingshare.release.action.SpellShareBean
import com.cynelio.meetingshare.release.action.bean.ActionDetailMoreActBean
import com.cynelio.meetingshare.release.action.bean.SingleTicketBean
import com.cynelio.meetingshare.release.group.GroupDetailBean
import com.cynelio.meetingshare.release.pay.PayActivity
import com.cynelio.meetingshare.signup.ActSignSucccessActivity
import com.cynelio.meetingshare.signup.ActionPageContact
import com.cynelio.meetingshare.signup.ActionPagePresenter
import com.cynelio.meetingshare.signup.h5.bean.OrderDataBean
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.MatchUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.utils.Utils
import com.cynelio.meetingshare.utils.originOf
import com.cynelio.meetingshare.widget.SelectorDialog
import com.cynelio.meetingshare.widget.dialog.ShareDialog
import kotlinx.android.synthetic.main.activity_actpage_layout.*

/**
 * 活动/拼团
 *
 */
class ActionPageActivity : BaseActivity<ActionPageContact.presenter>(), ActionPageContact.view, PermissionResultListener {
    // Created in onCreate before initView, because the phone actions and
    // onRequestPermissionsResult dereference it with !!.
    private var requestImpl: PermissionRequestImpl? = null
    private var crowdTel: String = ""

    // Intent extra keys read in initData; BACKCODE is the request code for the pay, order-detail
    // and spell success screens, checked in onActivityResult.
    companion object {
        val PARAM_MEETING_URL = "param_meeting_url"
        val PARAM_MEETING_ID = "param_meeting_id"
        val PARAM_MEETING_TYPE = "param_meeting_type"
        val PARAM_MEETING_NAME = "param_meeting_name"
        val PARAM_MEETING_COVERURL = "param_meeting_coverurl"
        val PARAM_MEETING_RECOMENDER = "param_meeting_recommender"
        var BACKCODE = 0x001
    }

    // Defaults to 0 when the extra is absent; it is sent to the presenter as the "mid" field.
    private var meetingId: Int = 0
    // Chooses the title and the detail request: 0 asks for action detail, and every other value
    // asks for group detail.
    private var meetingType: Int = 0
    // Request code used only for the free-activity success screen; its RESULT_OK closes this
    // screen without setting a result.
    private var SUCCESS_REGISTRATION = 0x002
    private var loadUrl: String? = ""
    private var coverUrl: String? = ""
    private var meetingName: String? = ""
    // Plain-text share body, written both by the page's introduction message and by the
    // presenter's detail callbacks, so whichever arrives last wins.
    private var shareContent: String = ""
    // Set by the two phone actions just before the CALL_PHONE request and read in granted(), so it
    // holds the number from the latest request.
    private var telPhone = ""

    // Set once in initData from loadUrl; if originOf gives null here, isTrustedPage returns false
    // for every page.
    private var trustedOrigin: String? = null

    // Compares the origin of the page shown now, which may differ from the launch page after
    // in-page navigation or a SPONSOR_OPEN_ACTIVITY_ITEM_CLICK reload, with the origin recorded at
    // launch; a null on the current page gives false.
    private fun isTrustedPage(): Boolean {
        val origin = originOf(actionWebView.url)
        return origin != null && origin == trustedOrigin
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_actpage_layout)
        requestImpl = PermissionRequestImpl(this, this)
        // Handlers must be registered before initData triggers the first loadUrl, or early page
        // messages would have no handler.
        initView()
        initData()
    }

    private fun initView() {
        baseShareIv.visibility = View.GONE
        baseShareIv.setOnClickListener { showShareDialog() }
        // Receives bridge messages sent without a registered handler name.
        actionWebView.setDefaultHandler(MyHadlerCallBack())
        // Replies with the stored token, or "" if none is saved; when the check fails it returns
        // without calling back, so the page gets no reply.
        actionWebView.registerHandler("getToken", BridgeHandler { data, function ->
            if (!isTrustedPage()) return@BridgeHandler
            val string = SharedPreferencesUtil.getString(this@ActionPageActivity.applicationContext, AppConst.TOKEN, "")
            function!!.onCallBack(string)
        })
        // 处理web页面交互事件
        actionWebView.registerHandler("webViewClick", BridgeHandler { data, function ->
            Log.e("actionData ", data)
            // The message is a JSON object whose "action" picks a branch; unknown actions are
            // ignored, and most branches parse a nested "data" value that is itself a JSON string.
            val parseObject = JSON.parseObject(data)
            when (parseObject.getString("action")) {
                "ACTIVITY_DETAIL_GOTOSIGN" -> {
                    baseShareIv.visibility = View.GONE
                }
                "CROWD_FUNDING_PHONE_CALL" -> {
                    val string = parseObject.getString("data")
                    // Example: data "{\"tel\":\"123\"}" gives telPhone "123"; a missing data or
                    // tel gives "", which granted() answers with a toast instead of dialing.
                    telPhone = string?.let { JSON.parseObject(it) }?.getString("tel") ?: ""
                    requestImpl!!.requestPermission(Manifest.permission.CALL_PHONE)
                }
                "CALL_PHONE" -> {
                    // Same flow as the crowdfunding call, but the number is read from the
                    // "telPhone" field.
                    telPhone = parseObject.getString("data")?.let { JSON.parseObject(it) }?.getString("telPhone") ?: ""
                    requestImpl!!.requestPermission(Manifest.permission.CALL_PHONE)
                }
                "HANDLER_MEETING_INTRODUCTION" -> {
                    val introData = parseObject.getString("data")
                    Log.e("introData>>", introData ?: "")
                    // Empty data or an empty introduction keeps the previous shareContent;
                    // otherwise MatchUtils.toText converts it before storing.
                    if (!TextUtils.isEmpty(introData)) {
                        val string = JSON.parseObject(introData).getString("introduction")
                        if (!TextUtils.isEmpty(string)) {
                            shareContent = MatchUtils.toText(string)
                        }
                    }
                }
                "ACTIVITY_PAY" -> {
                    // Steps the WebView back one history entry before the order flow starts.
                    actionWebView.goBack()
                    val actData = parseObject.getString("data")
                    subActOrder(actData)
                }
                "CROWD_PAY" -> {
                    val crowdData = parseObject.getString("data")
                    Log.e("crowdData>", crowdData)
                    // Crowdfunding payment: PayActivity gets type 5 and the raw data string, and
                    // its result comes back under BACKCODE.
                    startActivityForResult(
                            Intent(this@ActionPageActivity.applicationContext, PayActivity::class.java)
                                    .putExtra(PayActivity.PARAM_MEEINGTYPE, 5)
                                    .putExtra(PayActivity.PARAM_MEETING_DATA, crowdData)
                                    .putExtra(PayActivity.PARAM_MEETING_NAME, meetingName)
                                    .putExtra(PayActivity.PARAM_MEETING_PIC, coverUrl)
                                    .putExtra(PayActivity.PARAM_LOAD_URL, loadUrl),
                            BACKCODE)
                }
                "SPONSOR_OPEN_ACTIVITY_ITEM_CLICK" -> {
                    val spData = parseObject.getString("meeting")
                    // "meeting" is a JSON string carrying an integer "mid", whose detail URL
                    // replaces the page in this same WebView.
                    val mid = JSON.parseObject(spData).getInteger("mid")
                    //先清除已经加载过一次的缓存，重新加载
                    actionWebView.clearCache(false)
                    actionWebView.loadUrl(Url.getMeetingDetailUrl(mid))
                }
                "NEED_LOGIN" -> {
                    openLogin()
                }
                "GET_TOKEN" -> {
                    // Same origin check as the getToken handler, but the reply goes through this
                    // message's callback.
                    if (!isTrustedPage()) return@BridgeHandler
                    function!!.onCallBack(SharedPreferencesUtil.getString(this@ActionPageActivity.applicationContext, AppConst.TOKEN, ""))
                }
                "ACTIVITY_DETAIL_LOCATION_CLICK" ->{
                    // The nested data JSON must carry "address", which is handed to the map
                    // chooser.
                    val address = JSON.parseObject(parseObject.getString("data")).getString("address")
                    openMap(address)
                }
                "ACTIVITY_DETAIL_TIME_CLICK" -> {
                    // The raw data string goes to clickTime, which reads startTime, endTime and
                    // address from it.
                    val time = parseObject.getString("data")
                    clickTime(time)
                }
            }
        })
        //处理web 提交订单数据事件
        actionWebView.registerHandler("submitFromWeb", BridgeHandler { data, function -> submitOrder(data) })
        //用户调用登录
        actionWebView.registerHandler("openLogin", BridgeHandler { data, function -> openLogin() })

        //活动时间中的事件
        actionWebView.registerHandler("clickTime", BridgeHandler { data, function -> clickTime(data) })

        //点击活动地址
        actionWebView.registerHandler("clickAdress", BridgeHandler { data, function ->
            val adress = JSON.parseObject(data).getString("address")
            clickAdress(adress)
        })

    }

    // Reads the current field values at open time, so before the presenter answers it shows the
    // values from the Intent extras; the platform callback does nothing for any platform.
    private fun showShareDialog() {
        val dialog = ShareDialog(this)
                .setMeetingType(meetingType)
                .setIsHideButton(false)
                .setCoverUrl(coverUrl)
                .setShareTitle(meetingName)
                .setShareContent(shareContent)
                .setButtonText("取消")
                .setShareUrl(loadUrl)
                .build()
        dialog.setCanceledOnTouchOutside(true)
        dialog.setPlatformShare { shareData ->
            when (shareData) {
                ShareDialog.Platform.SHARE_NEXT -> {

                }
                else -> {}
            }
        }
        // Sends the {"mid":meetingId} request each time the dialog opens.
        presenter!!.getMeetingJoin(getMidParams())
        dialog.show()
    }

    private fun initData() {
        meetingId = intent.getIntExtra(PARAM_MEETING_ID, 0)
        Log.i("fxg", "id:" + meetingId)
        loadUrl = intent.getStringExtra(PARAM_MEETING_URL)
        meetingName = intent.getStringExtra(PARAM_MEETING_NAME)
        coverUrl = intent.getStringExtra(PARAM_MEETING_COVERURL)
        meetingType = intent.getIntExtra(PARAM_MEETING_TYPE, 0)
        // Types 3, 4 and 5 share the crowd title; any type outside 0 to 5 gets an empty title.
        val title = when (meetingType) {
            0 -> {
                getString(R.string.action)
            }
            1-> {
                getString(R.string.spell)
            }
            2 -> {
                getString(R.string.vote)
            }
            3 -> {
                getString(R.string.crowd)
            }
            4 -> {
                getString(R.string.crowd)
            }
            5 -> {
                getString(R.string.crowd)
            }
            else -> ""
        }
        setTitle(title)
        // The origin is recorded before loading so that isTrustedPage compares later pages with
        // the launch page.
        trustedOrigin = originOf(loadUrl)
        actionWebView.loadUrl(loadUrl)
        // Example: type 0 with id 12 calls getActionDetailData with {"mid":12}; type 1 sends the
        // same JSON to getGroupDetailData.
        if (meetingType == 0) {
            val map = hashMapOf<String, Any>(
                    "mid" to meetingId
            )
            presenter!!.getActionDetailData(JSON.toJSONString(map))
        } else {
            val map = hashMapOf<String, Any>(
                    "mid" to meetingId
            )
            presenter!!.getGroupDetailData(JSON.toJSONString(map))
        }
    }

    // Activity orders: money 0.0 opens the sign-up success screen under SUCCESS_REGISTRATION,
    // while money 9.9 opens the order-detail screen with type 0 and the order number under
    // BACKCODE.
    private fun subActOrder(orderData: String?) {
        Log.e("orderData ", orderData)
        val parseObject = JSON.parseObject(orderData)
        val money = parseObject.getDouble("money") //订单金额，如果是0元活动直接代表报名成功
        val mid = parseObject.getInteger("mid")
        val orderno = parseObject.getString("orderno")
        val shareImgUrl = parseObject.getString("shareImgUrl")

        // Zero and negative amounts are both treated as free sign-up.
        if (money <= 0) {
            startActivityForResult(
                    Intent(this.applicationContext, ActSignSucccessActivity::class.java)
                            .putExtra(ActSignSucccessActivity.PARAM_MID, mid)
                            .putExtra(ActSignSucccessActivity.PARAM_ORDERNO, orderno)
                            .putExtra(PayActivity.PARAM_SHARE_URL, shareImgUrl),
                    SUCCESS_REGISTRATION
            )
        } else {
            startActivityForResult(Intent(this.applicationContext, PayOrderDetailActivity::class.java)
                    .putExtra(PayActivity.PARAM_MEEINGTYPE, 0)
                    .putExtra("PayOrderId", orderno),
                    BACKCODE)
        }
    }

    // Group orders are parsed into OrderDataBean; free ones open the success page for their mid
    // with the raw data and meetingId, and paid ones open order detail with type 1, the raw data
    // and orderno, both under BACKCODE.
    private fun submitOrder(data: String) {
        val orderData = JSON.parseObject(data, OrderDataBean::class.java)
        val orderno = orderData.orderno
        Log.e("orderData ", data)
        Log.e("orderData.groupId", Url.getSuccessRegistrationUrl(orderData.mid))
        if (orderData.money <= 0) {
            startActivityForResult(
                    Intent(this.applicationContext, SuccessRegistrationActivity::class.java)
                            .putExtra(SuccessRegistrationActivity.PARAM_LOAD_URL, Url.getSuccessRegistrationUrl(orderData.mid))
                            .putExtra(SuccessRegistrationActivity.PARAM_SPELL_DATA, data)
                            .putExtra(SuccessRegistrationActivity.PARAM_SPELL_ID, meetingId),
                    BACKCODE)
        } else {
            startActivityForResult(Intent(this.applicationContext, PayOrderDetailActivity::class.java)
                    .putExtra(PayActivity.PARAM_MEEINGTYPE, 1)
                    .putExtra(PayActivity.PARAM_MEETING_DATA, data)
                    .putExtra("PayOrderId", orderno),
                    BACKCODE)
        }
    }

    private fun clickAdress(adress: String) {
        openMap(adress)
    }

    // Builds the same {"mid":meetingId} JSON shape that initData sends.
    private fun getMidParams(): String {
        val map = hashMapOf<String, Any>(
                "mid" to meetingId
        )
        return JSON.toJSONString(map)
    }

    private fun clickTime(time: String) {
        // The same string is parsed three times, once per field; meetingName becomes the calendar
        // event title.
        val startTime: Long = JSON.parseObject(time).getLong("startTime")
        val endTime: Long = JSON.parseObject(time).getLong("endTime")
        val address = JSON.parseObject(time).getString("address")
        Utils.setSysCalender(this.applicationContext, startTime, endTime, meetingName, address)
    }

    /**
     * 打开地图选择器
     */
    private fun openMap(address: String) {
        // Item ids 1 and 2 map to the Baidu and Gaode launches in onSelected; dismissing the
        // dialog starts neither.
        SelectorDialog.Builder(this)
                .addItem(1, getString(R.string.baidu_map))
                .addItem(2, getString(R.string.gaode_map))
                .setCancelable(true)
                .setOnSelectedListener(object : SelectorDialog.OnSelectedListener {
                    override fun onSelected(type: Int, text: String?) {
                        when (type) {
                            1 -> {
                                Utils.openBaidu(this@ActionPageActivity.applicationContext, address)
                            }
                            2 -> {
                                Utils.openGaode(this@ActionPageActivity.applicationContext, address)
                            }
                        }
                    }
                })
                .build()
                .show()
    }

    private fun openLogin(){
        CommonUtils.loginAct(this)
    }

    override fun onBackPressed() {
        // Back walks the WebView history first and leaves the screen only when no history remains.
        if (actionWebView.canGoBack()) {
            actionWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("onActivityResult", "ActionPageActivity")
        // Non-OK results keep this screen open; for BACKCODE the launch Intent is handed back as
        // result data so the caller also sees RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == BACKCODE) {
                setResult(Activity.RESULT_OK, intent)
                this.finish()
            } else if (requestCode == SUCCESS_REGISTRATION) {
                this.finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to the helper that was built with this activity as its listener.
        requestImpl!!.onPermissionCallBack(requestCode, permissions, grantResults)
    }

    // Only CALL_PHONE is handled; ACTION_DIAL opens the dialer with the number filled in, and an
    // empty number or the literal 未设置 shows a toast instead.
    @SuppressLint("MissingPermission")
    override fun granted(permission: String) {
        if(permission == Manifest.permission.CALL_PHONE){
            if(telPhone.isEmpty() || "未设置" == telPhone ){
                val bad_phone = resources.getString(R.string.bad_phone)
                ToastUtils.show(bad_phone)
            }else{
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$telPhone")))
            }
        }
    }



    fun onEventMainThread(msg: Message){
        when(msg.what){
            0 ->{
                when(msg.obj){
                    AppConst.EXIT_LOGIN ->{
                    }
                }
            }
        }
    }

    private fun reloadUrl() {
        actionWebView.clearView()
        actionWebView.loadUrl(loadUrl)
    }

    // Loads an empty document and clears history before destroy, and all of this runs before
    // super.onDestroy.
    override fun onDestroy() {
        if (actionWebView != null) {
            actionWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            //清除历史记录
            actionWebView.clearHistory()
            actionWebView.destroy()
        }
        super.onDestroy()
    }

    //Webview 交互 处理器
    private inner class MyHadlerCallBack: DefaultHandler() {

        /**
         * Shows a toast only when the page supplied a callback, and never replies through it.
         */
        override fun handler(data: String?, function: CallBackFunction?) {
            if (function != null) {
                Toast.makeText(this@ActionPageActivity, "自定义类继承DefaultHandler：" + data!!, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 初始化presenter
     */
    override fun initPresenter(): ActionPageContact.presenter = ActionPagePresenter(this)

    // Server detail overwrites the name and cover from the Intent; after toText, each &nbsp;
    // becomes a space, so "a&nbsp;b" becomes "a b".
    override fun setActionDetailData(bean: ReleaseDetailBean) {
        super.setActionDetailData(bean)
        meetingName = bean.result.meetingName
        coverUrl = bean.result.pic
        val text = MatchUtils.toText(bean.result.introduction)
        shareContent = text.replace("&nbsp;"," ")
    }

    // Same field updates as the action detail callback, taken from the group detail result.
    override fun setGroupDetailData(bean: GroupDetailBean) {
        super.setGroupDetailData(bean)
        meetingName = bean.result.meetingName
        coverUrl = bean.result.pic
        val text = MatchUtils.toText(bean.result.introduction)
        shareContent = text.replace("&nbsp;"," ")
    }

    override fun setCollectSponSor(bean: CollectBean) {
    }

    override fun setUserInfo(data: SettingInfoBean) {
    }

    override fun getMeetingDetailReceiveCoupon(bean: MeetingDetailCouponBean) {
    }

    override fun getCouponReceiveResult(bean: AddCouponBean) {
    }

    override fun setMeetingJoin(bean: JoinInfoBean) {
    }

    override fun setMeetingQuestion(bean: MeetingQuestionBean) {
    }

    override fun getSpellShare(spellShareBean: SpellShareBean) {

    }

    override fun getMeetingMoreRelated(bean: ActionDetailMoreActBean) {
    }

    override fun getsingleMeetingTicket(bean: SingleTicketBean) {
    }
}
