/*
 * Payment screen for buying a batch of text messages. The caller passes the meeting type, message
 * count and price in the intent, the user picks WeChat or Alipay, and a tap on the pay button asks
 * the presenter for an order. When the order number comes back, setBuyMsgOrder starts the chosen
 * payment through the presenter, and the outcome arrives as a result event in onEventMainThread.
 * On success the screen routes by meetingType. When a result screen it started returns RESULT_OK,
 * this activity passes RESULT_OK back and finishes.
 */
package com.cynelio.meetingshare.release.pay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.event.AlipayResultEvent
import com.cynelio.meetingshare.event.WechatPayResultEvent
import com.cynelio.meetingshare.mine.wallet.recharge.RechargeBean
import com.cynelio.meetingshare.mine.wallet.recharge.RechargeContact
import com.cynelio.meetingshare.mine.wallet.recharge.RechargePresenter
import com.cynelio.meetingshare.release.smallcrowd.crowdActivity.SupportSuccessActivity
import com.cynelio.meetingshare.signup.ActSignSucccessActivity
import com.cynelio.meetingshare.signup.h5.ActionPageActivity
import com.cynelio.meetingshare.signup.h5.SuccessRegistrationActivity
import com.cynelio.meetingshare.signup.h5.bean.OrderDataBean
import com.cynelio.meetingshare.signup.h5.bean.PayOrderInfo
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.Utils
import com.cynelio.meetingshare.wxapi.wxbean.WxPayBean

/**
 * Serves as the RechargeContact view, so the presenter from initPresenter calls back into
 * setBuyMsgOrder and the other setters below.
 */
class MessagePayActivity : BaseActivity<RechargeContact.presenter>(),
        RechargeContact.view {

    companion object {

        /**
         * Intent extra keys; callers and this screen must use the same strings.
         */
        var PARAM_ORDERNO = "param_orderno"
        var PARAM_MEEINGTYPE = "param_meeingtype"
        var PARAM_MEETING_DATA = "param_meeting_data"
        var PARAM_MID = "param_mid"
        var PARAM_BUYMSGAMOUNT = "param_buymsgamount"
        /**
         * The key string differs from the field name; the price is read under this key as a
         * String.
         */
        var PARAM_BUYMSGMONEY = "param_paymoney"
        var PARAM_BUYMSGTIME = "param_buymsgtime"
        var PARAM_BUYMSGADDRESS = "param_buymsgaddress"
        var PARAM_MONEY = "param_money"
        val PARAM_LOAD_URL = "param_load_url"
        val PARAM_MEETING_NAME = "param_meeting_name"
        val PARAM_MEETING_PIC = "param_meeting_pic"
        val PARAM_SHARE_URL = "param_share_url"
    }

    /**
     * Number of messages to buy, read from PARAM_BUYMSGAMOUNT and sent as amount in the order
     * request.
     */
    private var buyMsgAmount: Int = 0
    private var payMoney: Double = 0.0
    private var dataBean: OrderDataBean? = null
    private var meetingId: Int = 0
    /**
     * -1 means the intent carried no type. The value decides both how initData fills the screen
     * and where a successful payment leads.
     */
    private var meetingType: Int = -1
    /**
     * 0 is WeChat and 1 is Alipay, set by the two option rows; with no tap, WeChat is used.
     */
    private var payMethod: Int = 0
    private var orderno = ""
    private var meetingData = ""
    private var crowdName = ""
    private var crowdPic = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the init steps, since each of them looks up views by id.
        setContentView(R.layout.activity_message_pay_layout)
        initView()
        initData()
        initClick()
    }

    private var bugMsgMoney: String = ""
    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.login_back_button)
        setTitle("支付")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
    }

    private fun initData() {
        meetingType = intent.getIntExtra(PARAM_MEEINGTYPE, -1)
        // Only type 4 fills the screen; for any other type the count and price keep their
        // defaults.
        when (meetingType) {
            4 -> {
                meetingId = intent.getIntExtra(PARAM_MID, 0)
                bugMsgMoney = intent.getStringExtra(PARAM_BUYMSGMONEY)
                buyMsgAmount = intent.getIntExtra(PARAM_BUYMSGAMOUNT, 0)
                // For example, an amount of 100 shows as 100条.
                findViewById<TextView>(R.id.messageNumTv).text = buyMsgAmount.toString() + "条"
                // The same formatted price is shown both on the item row and as the total to pay.
                findViewById<TextView>(R.id.messageMoneyTv).text = getString(R.string.ticket_price, Utils.doubleTrans(bugMsgMoney.toDouble()))
                findViewById<TextView>(R.id.msgBuyMoneyTv).text = getString(R.string.ticket_price, Utils.doubleTrans(bugMsgMoney.toDouble()))
            }
        }
    }

    private fun initClick() {
        // The two rows act as a radio pair: each one sets payMethod and swaps the checked and
        // unchecked icons.
        findViewById<RelativeLayout>(R.id.msgWechatPayLayout).setOnClickListener {
            payMethod = 0
            findViewById<ImageView>(R.id.msgWechatPayPreIv).setImageResource(R.mipmap.icon_checkbox_select_coupon_pre)
            findViewById<ImageView>(R.id.msgAliPayPreIv).setImageResource(R.mipmap.icon_checkbox_select_coupon_nor)
        }

        findViewById<RelativeLayout>(R.id.msgAliPayLayout).setOnClickListener {
            payMethod = 1
            findViewById<ImageView>(R.id.msgWechatPayPreIv).setImageResource(R.mipmap.icon_checkbox_select_coupon_nor)
            findViewById<ImageView>(R.id.msgAliPayPreIv).setImageResource(R.mipmap.icon_checkbox_select_coupon_pre)
        }

        /*购买短信*/
        findViewById<TextView>(R.id.messagePayTv).setOnClickListener { if (!TextUtils.isEmpty(bugMsgMoney)) presenter!!.getBuyMsgOrder(getBuyMsgParams()) }
    }

    /**
     * Presenter callback carrying the new order number. The payment method selected at that moment
     * decides which payment starts, and the order number must not be null.
     */
    override fun setBuyMsgOrder(orderno: String?) {
        super.setBuyMsgOrder(orderno)
        if (payMethod == 0) {
            presenter!!.wxPay(orderno!!, bugMsgMoney, this)
        } else if (payMethod == 1) {
            presenter!!.aliPay(orderno!!, bugMsgMoney, this)
        }
    }

    /**
     * Only the base behaviour runs here; this screen adds nothing for the order, recharge or
     * WeChat data callbacks.
     */
    override fun setOrderInfo(orderInfo: PayOrderInfo.ResultBean) {
        super.setOrderInfo(orderInfo)

    }

    override fun setOrderNum(orderInfo: RechargeBean.ResultBean) {
        super.setOrderNum(orderInfo)
    }

    override fun setWxPaySuccessData(result: WxPayBean.ResultBean) {
        super.setWxPaySuccessData(result)
    }

    /**
     * Receives the Alipay outcome. Only "successful" acts; "cancel" and any other result leave the
     * screen open so the user can pay again.
     */
    fun onEventMainThread(event: AlipayResultEvent) {
        if (TextUtils.equals("successful", event.resultType)) {
            when (meetingType) {
                // Types 0 and 1 open a result screen with BACKCODE, so its RESULT_OK return also
                // closes this screen through onActivityResult.
                0 -> {
                    startActivityForResult(Intent(getApplicationContext(), ActSignSucccessActivity::class.java)
                            .putExtra(ActSignSucccessActivity.PARAM_MID, meetingId)
                            .putExtra(ActSignSucccessActivity.PARAM_ORDERNO, orderno)
                            .putExtra(ActSignSucccessActivity.PARAM_SHARE_URL, intent.getStringExtra(PARAM_SHARE_URL)), ActionPageActivity.BACKCODE)
                }
                1 -> {
                    startActivityForResult(Intent(getApplicationContext(), SuccessRegistrationActivity::class.java)
                            .putExtra(SuccessRegistrationActivity.PARAM_LOAD_URL, Url.getSuccessRegistrationUrl(dataBean!!.mid))
                            .putExtra(SuccessRegistrationActivity.PARAM_SPELL_DATA, meetingData), ActionPageActivity.BACKCODE)
                }
                // Type 4, the message purchase this screen fills in, just goes back.
                4 -> {
                    onBackPressed()
                }
                5 -> supportSuccess()
            }
        } else if (TextUtils.equals("cancel", event.resultType)) {

        }
    }

    /**
     * Same routing as the Alipay handler, but for the WeChat result; a change to one branch needs
     * the matching change here.
     */
    fun onEventMainThread(event: WechatPayResultEvent) {
        if (TextUtils.equals("successful", event.resultType)) {
            when (meetingType) {
                0 -> {
                    startActivityForResult(Intent(getApplicationContext(), ActSignSucccessActivity::class.java)
                            .putExtra(ActSignSucccessActivity.PARAM_MID, meetingId)
                            .putExtra(ActSignSucccessActivity.PARAM_ORDERNO, orderno)
                            .putExtra(ActSignSucccessActivity.PARAM_SHARE_URL, intent.getStringExtra(PARAM_SHARE_URL)), ActionPageActivity.BACKCODE)
                }
                1 -> {
                    startActivityForResult(Intent(getApplicationContext(), SuccessRegistrationActivity::class.java)
                            .putExtra(SuccessRegistrationActivity.PARAM_LOAD_URL, Url.getSuccessRegistrationUrl(dataBean!!.mid))
                            .putExtra(SuccessRegistrationActivity.PARAM_SPELL_DATA, meetingData), ActionPageActivity.BACKCODE)
                }
                4 -> {
                    onBackPressed()
                }
                5 -> supportSuccess()
            }
        } else if (TextUtils.equals("cancel", event.resultType)) {
        }
    }

    /**
     * Opens the support success page with the URL from the intent and the crowd name and picture.
     */
    private fun supportSuccess() {
        val url = intent.getStringExtra(PARAM_LOAD_URL)
        startActivityForResult(Intent(getApplicationContext(), SupportSuccessActivity::class.java)
                .putExtra(PARAM_LOAD_URL, url).putExtra(SupportSuccessActivity.PARAM_CROWD_NAME, crowdName)
                .putExtra(SupportSuccessActivity.PARAM_CROWD_PIC, crowdPic)
                , ActionPageActivity.BACKCODE)
        // Returns RESULT_OK and finishes right after starting that page, so this screen does not
        // wait for that page's result.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return with BACKCODE closes this screen, passing RESULT_OK and the
        // original intent back to the caller; any other result keeps it open.
        if (resultCode == Activity.RESULT_OK) {
            Log.e("onActivityResult", "PayActivity")
            if (requestCode == ActionPageActivity.BACKCODE) {
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Supplies a RechargePresenter bound to this view; every presenter call in this screen goes
     * through it.
     */
    override fun initPresenter(): RechargeContact.presenter {
        return RechargePresenter(this)
    }

    /**
     * Builds the order request JSON. For example, 10 messages at price "5" paid with Alipay give
     * amount 10, money 5.0 and paymethd 1, with the key spelled paymethd.
     */
    private fun getBuyMsgParams(): String {
        var map: HashMap<String, Any> = HashMap()
        map.put("amount", buyMsgAmount)
        map["money"] = bugMsgMoney.toDouble()
        map["paymethd"] = payMethod
        return JSON.toJSONString(map)
    }
}
