/*
 * Shows a payment confirmation screen with a five-minute countdown, lets the user pick WeChat Pay
 * or Alipay, and starts payment through the recharge presenter. The meeting type extra decides how
 * the order is loaded. Types 0 and 1 fetch order details from the presenter, type 4 first asks the
 * presenter to create an SMS purchase order, and type 5 reads the order from a JSON extra.
 * Presenter callbacks either fill the views or chain into the payment call. Payment result events
 * then open a success screen chosen by the same type, and a RESULT_OK coming back from that screen
 * is passed up before this screen closes.
 */
package com.cynelio.meetingshare.release.pay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.View

import cn.iwgang.countdownview.CountdownView

import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.event.AlipayResultEvent
import com.cynelio.meetingshare.event.WechatPayResultEvent
import com.cynelio.meetingshare.mine.wallet.recharge.RechargeBean
import com.cynelio.meetingshare.mine.wallet.recharge.RechargeContact
import com.cynelio.meetingshare.mine.wallet.recharge.RechargePresenter
import com.cynelio.meetingshare.release.pay.adapter.OrderDetailAdapter
import com.cynelio.meetingshare.release.smallcrowd.crowdActivity.SupportSuccessActivity
import com.cynelio.meetingshare.signup.ActSignSucccessActivity
import com.cynelio.meetingshare.signup.h5.ActionPageActivity
import com.cynelio.meetingshare.signup.h5.SuccessRegistrationActivity
import com.cynelio.meetingshare.signup.h5.bean.OrderDataBean
import com.cynelio.meetingshare.signup.h5.bean.PayOrderInfo
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.wxapi.wxbean.WxPayBean

import kotlinx.android.synthetic.main.activity_pay_layout.*

class PayActivity : BaseActivity<RechargeContact.presenter>(), RechargeContact.view, View.OnClickListener {
    // Intent extra keys that callers use to fill this screen; PARAM_LOAD_URL is also reused as the
    // key when forwarding the link to the crowdfunding success screen.
    companion object {
        var PARAM_ORDERNO = "param_orderno"
        var PARAM_MEEINGTYPE = "param_meeingtype"
        var PARAM_MEETING_DATA = "param_meeting_data"
        var PARAM_MID = "param_mid"
        var PARAM_BUYMSGAMOUNT = "param_buymsgamount"
        var PARAM_BUYMSGMONEY = "param_paymoney"
        var PARAM_BUYMSGTIME = "param_buymsgtime"
        var PARAM_BUYMSGADDRESS = "param_buymsgaddress"
        var PARAM_MONEY = "param_money"
        val PARAM_LOAD_URL = "param_load_url"
        val PARAM_MEETING_NAME = "param_meeting_name"
        val PARAM_MEETING_PIC = "param_meeting_pic"
        val PARAM_SHARE_URL = "param_share_url"
    }

    private var orderno: String? = ""
    // Set when confirm is pressed and read again in setBuyMsgOrder, so for SMS purchases the
    // chosen method must be stored before getBuyMsgOrder answers.
    private var payMethod = 0 //0：微信1：支付宝
    private var bugMsgMoney: String = ""
    private var dataBean: OrderDataBean? = null
    private var buyMsgAmount: Int = 0 //购买短信条数
    private var meetingId: Int = 0
    private var meetingData: String? = ""
    // Stays -1 when the extra is missing, in which case no branch in initData matches and no order
    // data is loaded.
    private var meetingType = -1  //0：开通会议 1:报名
    private var payMoney = 0.0
    private var crowdName = ""
    private var crowdPic = ""
    // Only forwards to the inherited implementation; this screen adds nothing of its own.
    override fun setOrderNum(orderInfo: RechargeBean.ResultBean) {
        super.setOrderNum(orderInfo)
    }

    override fun setWxPaySuccessData(result: WxPayBean.ResultBean) {
        super.setWxPaySuccessData(result)
    }

    // initView must run first so the recycler has a layout manager before setOrderInfo later
    // attaches an adapter; click listeners are wired last.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_layout)
        initView()
        initData()
        initClick()
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.login_back_button)
        title = getString(R.string.confirm_payment)
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        val linearLayoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        orderDetailRecycler.layoutManager = linearLayoutManager

    }

    private fun initData() {
        meetingType = intent.getIntExtra(PARAM_MEEINGTYPE, -1)
        // 5 * 60 * 1000 = 300000 ms, i.e. five minutes to complete payment.
        payCountDown.start(5 * 60 * 1000L) //开启倒计时 毫秒
        payCountDown.setOnCountdownEndListener(object : CountdownView.OnCountdownEndListener {
            override fun onEnd(cv: CountdownView) {
                // Only the confirm button is disabled on timeout; the payment method rows stay
                // clickable.
                paySureTv.isClickable = false
                paySureTv.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.color_C))
                ToastUtils.show(getString(R.string.pay_outtime))
            }
        })

        when (meetingType) {
            0 -> {
                //用户支付开通券信息
                orderno = intent.getStringExtra(PARAM_ORDERNO)
                meetingId = intent.getIntExtra(PARAM_MID, 0)
                payMoney = intent.getDoubleExtra(PARAM_MONEY, 0.0)
                // The order number extra is required here; a missing one throws on the !! before
                // any request is made.
                presenter!!.getOrderInfo(orderno!!)
            }
            1 -> {  //报名
                meetingData = intent.getStringExtra(PARAM_MEETING_DATA)
                // The whole JSON string is kept in meetingData as well, because the success screen
                // for type 1 receives it unchanged.
                dataBean = JSON.parseObject(meetingData, OrderDataBean::class.java)
                orderno = dataBean!!.orderno
                payMoney = dataBean!!.money
                presenter!!.getOrderInfo(dataBean!!.orderno)
            }
            4 -> {//购买短信
                title = getString(R.string.buy_messege)
                meetingId = intent.getIntExtra(PARAM_MID, 0)// 会议id
                bugMsgMoney = intent.getStringExtra(PARAM_BUYMSGMONEY)
                buyMsgAmount = intent.getIntExtra(PARAM_BUYMSGAMOUNT, 0) //购买短信条数
                // An SMS purchase has no meeting or ticket details and makes no getOrderInfo call,
                // so the price labels are filled directly below.
                orderMettingDataArea.visibility = View.GONE
                orderDetailTv.visibility = View.GONE
                orderDetailRecycler.visibility = View.GONE
                // For example, a money extra of "12.5" is parsed to 12.5, formatted, and inserted
                // into the ticket_price string for both labels.
                payPriceTv.text = getString(R.string.ticket_price, CommonUtils.formatMoney(bugMsgMoney.toDouble()))
                payMoneySumTv.text = getString(R.string.ticket_price, CommonUtils.formatMoney(bugMsgMoney.toDouble()))
            }
            5 -> {//班会筹
                val orderInfo = intent.getStringExtra(PARAM_MEETING_DATA)
                crowdName = intent.getStringExtra(PARAM_MEETING_NAME)
                crowdPic = intent.getStringExtra(PARAM_MEETING_PIC)
                // Parsed as a generic JSON object, so only its "orderno" and "money" keys are
                // read.
                val obj = JSON.parseObject(orderInfo)
                orderno = obj.getString("orderno")
                payMoney = obj.getDouble("money")
                payPriceTv.text = getString(R.string.ticket_price, CommonUtils.formatMoney(payMoney))
                payMoneySumTv.text = getString(R.string.ticket_price, CommonUtils.formatMoney(payMoney))
            }
        }

    }


    private fun initClick() {
        payWxArea.setOnClickListener(this)
        payAliArea.setOnClickListener(this)
        payAliCheck.setOnClickListener(this)
        payWxCheck.setOnClickListener(this)
        paySureTv.setOnClickListener(this)
    }

    // Tapping a row or its check box makes that method checked and the other unchecked, so the two
    // work as one choice.
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.payAliCheck, R.id.payAliArea -> {
                payWxCheck.setChecked(false)
                payAliCheck.setChecked(true)
            }
            R.id.payWxCheck, R.id.payWxArea -> {
                payAliCheck.setChecked(false)
                payWxCheck.setChecked(true)
            }
            R.id.paySureTv -> {
                // Alipay is tested first; if neither box is checked, pressing confirm does
                // nothing.
                if (payAliCheck.isChecked) {
                    payMethod = 1
                    // SMS purchases have no order number yet, so payment continues in
                    // setBuyMsgOrder once the presenter returns one.
                    if (meetingType == 4) {
                        presenter!!.getBuyMsgOrder(getBuyMsgParams())
                    } else {
                        // The amount is sent as Double.toString, e.g. 20.0 becomes "20.0".
                        presenter!!.aliPay(orderno!!, payMoney.toString(), this)
                    }
                } else {
                    if (payWxCheck.isChecked) {
                        payMethod = 0
                        if (meetingType == 4) {
                            presenter!!.getBuyMsgOrder(getBuyMsgParams())
                        } else {
                            presenter!!.wxPay(orderno!!, payMoney.toString(), this)
                        }
                    }
                }
            }
        }
    }

    //报名订单信息
    override fun setOrderInfo(orderInfo: PayOrderInfo.ResultBean) {
        // Callback for the getOrderInfo request made in initData for types 0 and 1; a new adapter
        // over orderTickets replaces any earlier one.
        super.setOrderInfo(orderInfo)
        meetingName.text = orderInfo.name
        meetingTime.text = orderInfo.startTime
        meetingLocation.text = orderInfo.address
        payMoneySumTv.text = getString(R.string.ticket_price, CommonUtils.formatMoney(orderInfo.totalMoney))
        payPriceTv.text = getString(R.string.ticket_price, CommonUtils.formatMoney(orderInfo.totalMoney))
        val adapter = OrderDetailAdapter(applicationContext, orderInfo.orderTickets)
        orderDetailRecycler.adapter = adapter
    }

    //获取购买短信订单
    override fun setBuyMsgOrder(orderno: String?) {
        // Second step of an SMS purchase: uses the order number from the server with the payMethod
        // stored at confirm time.
        super.setBuyMsgOrder(orderno)
        if (payMethod == 0) {
            presenter!!.wxPay(orderno!!, bugMsgMoney, this)
        } else if (payMethod == 1) {
            presenter!!.aliPay(orderno!!, bugMsgMoney, this)
        }
    }

    //支付宝回调
    fun onEventMainThread(event: AlipayResultEvent) {
        // Only "successful" changes anything; a cancel leaves the user on this screen to retry
        // while the countdown lasts.
        if (TextUtils.equals("successful", event.resultType)) { //支付成功
            when (meetingType) {
                // Started with BACKCODE so that its RESULT_OK reaches onActivityResult and also
                // closes this screen.
                0 -> startActivityForResult(Intent(applicationContext, ActSignSucccessActivity::class.java)
                        .putExtra(ActSignSucccessActivity.PARAM_MID, meetingId)
                        .putExtra(ActSignSucccessActivity.PARAM_ORDERNO, orderno)
                        .putExtra(ActSignSucccessActivity.PARAM_SHARE_URL, intent.getStringExtra(PARAM_SHARE_URL)),
                        ActionPageActivity.BACKCODE)
                1 -> {
                    startActivityForResult(Intent(applicationContext, SuccessRegistrationActivity::class.java)
                            .putExtra(SuccessRegistrationActivity.PARAM_LOAD_URL, Url.getSuccessRegistrationUrl(dataBean!!.mid))
                            .putExtra(SuccessRegistrationActivity.PARAM_SPELL_DATA, meetingData), ActionPageActivity.BACKCODE)
                }
                4 -> {
                    // SMS purchases simply leave the screen, with no result set.
                    onBackPressed()
                }
                5 ->{
                    supportSuccess()
                }
            }
        } else if (TextUtils.equals("cancel", event.resultType)) { //支付取消

        }
    }

    //微信回调
    fun onEventMainThread(event: WechatPayResultEvent) {
        // Routes a WeChat result exactly as the Alipay handler does, by meetingType.
        if (TextUtils.equals("successful", event.resultType)) { //支付成功
            when (meetingType) {
                0 -> startActivityForResult(Intent(applicationContext, ActSignSucccessActivity::class.java)
                        .putExtra(ActSignSucccessActivity.PARAM_MID, meetingId)
                        .putExtra(ActSignSucccessActivity.PARAM_ORDERNO, orderno)
                        .putExtra(ActSignSucccessActivity.PARAM_SHARE_URL, intent.getStringExtra(PARAM_SHARE_URL)),
                        ActionPageActivity.BACKCODE)
                1 -> {
                    startActivityForResult(Intent(applicationContext, SuccessRegistrationActivity::class.java)
                            .putExtra(SuccessRegistrationActivity.PARAM_LOAD_URL, Url.getSuccessRegistrationUrl(dataBean!!.mid))
                            .putExtra(SuccessRegistrationActivity.PARAM_SPELL_DATA, meetingData), ActionPageActivity.BACKCODE)
                }
                4 -> {
                    onBackPressed()
                }
                5 ->{
                    supportSuccess()
                }
            }
        } else if (TextUtils.equals("cancel", event.resultType)) { //支付取消

        }
    }

    // Opens the crowdfunding success screen, then sets RESULT_OK and finishes right away, so type
    // 5 does not wait for onActivityResult.
    private fun supportSuccess() {
        // The link from the incoming intent is forwarded under this class's own PARAM_LOAD_URL
        // key.
        val linkUrl =intent.getStringExtra(PARAM_LOAD_URL)
        startActivityForResult(Intent(applicationContext, SupportSuccessActivity::class.java)
                .putExtra(PARAM_LOAD_URL,linkUrl)
                .putExtra(SupportSuccessActivity.PARAM_CROWD_NAME,crowdName)
                .putExtra(SupportSuccessActivity.PARAM_CROWD_PIC,crowdPic),
                ActionPageActivity.BACKCODE)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
    // Acts only on RESULT_OK for BACKCODE, returning the original launch intent as the result so
    // the caller also sees success.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            Log.e("onActivityResult", "PayActivity")
            if (requestCode == ActionPageActivity.BACKCODE) {
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    // Builds the getBuyMsgOrder body; e.g. amount 100, money "12.5" and Alipay give amount 100,
    // money 12.5 and paymethd 1, with the key names used exactly as written.
    private fun getBuyMsgParams(): String {
        val params = HashMap<String, Any>()
        params.put("amount", buyMsgAmount)
        params.put("money", bugMsgMoney.toDouble())
        params.put("paymethd", payMethod)
        val payParams = JSON.toJSONString(params)
        return payParams
    }

    // Supplies the presenter that the rest of the class reaches through presenter!!, built with
    // this activity as its view so callbacks such as setOrderInfo land here.
    override fun initPresenter(): RechargeContact.presenter {
        return RechargePresenter(this)
    }
}
