/*
 * Shows an unpaid order and lets the user pay it by WeChat or Alipay through the presenter.
 * onCreate builds the views and click listeners, then initData reads the intent extras and asks
 * the presenter for the order detail. The reply arrives in setOrderDetail, which fills the fields
 * that the pay button and the navigation rely on (mid, name, picture, payMoney) and starts the
 * countdown. Payment outcomes come back through the onEventMainThread callbacks, which open a
 * success screen chosen by meetingType; when that screen returns RESULT_OK, onActivityResult
 * closes this one. Every exit path sets RESULT_OK with the launching intent before finishing.
 */
package com.cynelio.meetingshare.order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.event.AlipayResultEvent
import com.cynelio.meetingshare.event.WechatPayResultEvent
import com.cynelio.meetingshare.mine.join.UpdateTicketBean
import com.cynelio.meetingshare.order.orderbean.CompleteBean
import com.cynelio.meetingshare.order.orderbean.GroupItemDetailBean
import com.cynelio.meetingshare.order.orderbean.MyOrderStats
import com.cynelio.meetingshare.order.orderbean.OrderDetailBean
import com.cynelio.meetingshare.order.orderbean.ReceivedBean
import com.cynelio.meetingshare.order.orderbean.TicketDetailBean
import com.cynelio.meetingshare.order.orderbean.TobePaidBean
import com.cynelio.meetingshare.order.orderbean.TobeattendBean
import com.cynelio.meetingshare.release.action.TicketFillContentActivity
import com.cynelio.meetingshare.release.pay.PayActivity
import com.cynelio.meetingshare.signup.ActSignSucccessActivity
import com.cynelio.meetingshare.signup.h5.ActionPageActivity
import com.cynelio.meetingshare.signup.h5.SuccessRegistrationActivity
import com.cynelio.meetingshare.signup.h5.bean.OrderDataBean
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.OrderCountDownTimerUtils
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.UIUtils
import com.cynelio.meetingshare.utils.Utils
import com.cynelio.meetingshare.widget.dialog.PayCancelDialog

import kotlinx.android.synthetic.main.activity_pay_order_detail_layout.*

class PayOrderDetailActivity : BaseActivity<OrderContact.presenter>(), OrderContact.view {

    // Backing list for the ticket adapter; it is created empty in initView and handed to the
    // adapter, and later ticket rows are supplied through refreshData.
    private var ticketDatas: MutableList<OrderDetailBean.ResultBean.MyticketStatsBean.MyticketStatsDtlsBean>? = null
    private var payOrderTicketAdapter: PayOrderTicketAdapter? = null

    // Read from the "PayOrderId" extra; the same value is used for the detail request and for both
    // pay calls.
    private var orderId: String = ""
    private var meetingId: String = ""
    // Stays 0 until setOrderDetail runs, so a dialog opened before the detail arrives would
    // navigate with mid 0.
    private var mid: Int = 0
    private var meetingName: String = ""
    private var meetingPic: String = ""
    private var ticketType: Int = 0
    // 0 means WeChat and any other value means Alipay; it starts at 0, so WeChat is used unless
    // the user taps an Alipay control.
    private var payMethod: Int = 0
    // Copied from realMoney in setOrderDetail and sent through Double.toString, so 12.5 is sent as
    // "12.5" and 10.0 as "10.0".
    private var payMoney = 0.0
    // Defaults to -1 when the extra is missing; no when branch handles -1, so a success event then
    // opens no page and "pay again" only finishes.
    private var meetingType: Int = -1    //1 ：拼场活动  0：非拼场活动
    // Parsed only when meetingType is 1; the type-1 success branches dereference it with !!.
    private var dataBean: OrderDataBean? = null
    private var meetingData: String? = ""
    // Stays empty unless a non-empty extra is passed; it selects which actionDetailAct overload
    // "pay again" uses.
    private var recommender: String = ""
    private var orderCountDownTimerUtils: OrderCountDownTimerUtils? = null

    override fun initPresenter(): OrderContact.presenter {
        return OrderPresenter(this)
    }

    // initView runs first so the adapter and listeners exist before initData sends the detail
    // request.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_order_detail_layout)
        initView()
        initData()
    }

    private fun initData() {
        // The loading view runs until setOrderDetail or a payment result stops it.
        payOrderLoadingView!!.start()

        meetingType = intent.getIntExtra(PayActivity.PARAM_MEEINGTYPE, -1)
        ticketType = intent.getIntExtra(TicketFillContentActivity.PARAM_CONTENT_TICKET_TYPE, 0)

        // isEmpty is true for both null and "", so in either case recommender keeps its empty
        // default.
        if (!TextUtils.isEmpty(intent.getStringExtra("recommender"))) {
            recommender = intent.getStringExtra("recommender")
        }
        Log.e("fxg", "recomender:$recommender")

        // Only meetingType 1 carries the meeting JSON; it is kept raw for the success screen and
        // also parsed for its mid.
        if (meetingType == 1) {
            meetingData = intent.getStringExtra(PayActivity.PARAM_MEETING_DATA)
            dataBean = JSON.parseObject(meetingData, OrderDataBean::class.java)
        }

        orderId = intent.getStringExtra("PayOrderId")
        // The response is delivered to setOrderDetail.
        presenter!!.getOrderDetail(orderId)
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("支付订单")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        ticketDatas = mutableListOf()
        payOrderTicketAdapter = PayOrderTicketAdapter(this, ticketDatas!!)
        payOrderRecyclerView.adapter = payOrderTicketAdapter
        payOrderRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The loading view is shown on every tap, before the expiry check and the choice of
        // payment channel.
        payOrderBtn.setOnClickListener({
            payOrderLoadingView.visibility = View.VISIBLE
            payOrderLoadingView.start()
            // Expiry is detected by comparing the displayed countdown text with this exact literal
            // rather than a stored time, so the text written into countDownTimeTxt must end on
            // exactly this string for the dialog to appear.
            if (countDownTimeTxt.text == "00分00秒") {
                //倒计时结束
                PayCancelDialog(this).setClickListener(object : PayCancelDialog.ClickListener {
                    // Both dialog choices return RESULT_OK with the launching intent and close
                    // this screen.
                    override fun close() {
                        setResult(Activity.RESULT_OK,intent)
                        finish()
                    }
                    // This finishes first and then opens the meeting page: type 0 goes through
                    // CommonUtils, passing recommender only when it is non-empty, and type 1 opens
                    // ActionPageActivity with the spell-detail URL for mid plus name and cover.
                    override fun againPay() {
                        setResult(Activity.RESULT_OK,intent)
                        finish()
                        //再次支付：返回活动详情页
                        when (meetingType) {
                            0//普通活动
                            -> if (!TextUtils.isEmpty(recommender))
                                CommonUtils.actionDetailAct(this@PayOrderDetailActivity, mid, recommender)
                            else
                                CommonUtils.actionDetailAct(this@PayOrderDetailActivity, mid)
                            1//拼场活动
                            -> startActivity(Intent(this@PayOrderDetailActivity, ActionPageActivity::class.java).putExtra(ActionPageActivity.PARAM_MEETING_URL, Url.getSpellDetailUrl(mid))
                                    .putExtra(ActionPageActivity.PARAM_MEETING_ID, mid)
                                    .putExtra(ActionPageActivity.PARAM_MEETING_TYPE, 1)
                                    .putExtra(ActionPageActivity.PARAM_MEETING_NAME, meetingName)
                                    .putExtra(ActionPageActivity.PARAM_MEETING_COVERURL, meetingPic))
                        }
                    }
                }).show()
            } else {
                // The amount is sent as a string derived from payMoney, and the result arrives
                // later in the matching onEventMainThread overload.
                when (payMethod) {
                    //微信
                    0 -> {
                        presenter!!.wxPay(orderId, payMoney.toString(), this)
                    }
                    //支付宝
                    else -> {
                        presenter!!.aliPay(orderId, payMoney.toString(), this)
                    }
                }
            }
        })

        // The icon and its surrounding layout for each channel share identical handlers, so a
        // change to one must be repeated in the other.
        wechatPayPreIv.setOnClickListener({
            payMethod = 0
            wechatPayPreIv.setImageResource(R.mipmap.icon_checkbox_select_coupon_pre)
            aliPayPreIv.setImageResource(R.mipmap.icon_checkbox_select_coupon_nor)
        })

        wechatPayLayout!!.setOnClickListener({
            payMethod = 0
            wechatPayPreIv.setImageResource(R.mipmap.icon_checkbox_select_coupon_pre)
            aliPayPreIv.setImageResource(R.mipmap.icon_checkbox_select_coupon_nor)
        })

        // Selecting Alipay sets payMethod to 1 and swaps the two checkbox images.
        aliPayPreIv.setOnClickListener({
            payMethod = 1
            wechatPayPreIv.setImageResource(R.mipmap.icon_checkbox_select_coupon_nor)
            aliPayPreIv.setImageResource(R.mipmap.icon_checkbox_select_coupon_pre)
        })

        aliPayLayout!!.setOnClickListener({
            payMethod = 1
            wechatPayPreIv.setImageResource(R.mipmap.icon_checkbox_select_coupon_nor)
            aliPayPreIv.setImageResource(R.mipmap.icon_checkbox_select_coupon_pre)
        })
    }

    // Reacts only to a Message whose arg1 is 8 and whose obj equals "cancel" (== is equals in
    // Kotlin); it shows the same dialog as the expired-countdown path.
    fun onEventMainThread(msg: Message) {
        Log.e("fxg", "onEventMainThread")
        /** 支付取消回调结果  */
        if (msg.arg1 == 8 && msg.obj == "cancel") {
            PayCancelDialog(this).setClickListener(object : PayCancelDialog.ClickListener {
                override fun close() {
                    setResult(Activity.RESULT_OK,intent)
                    finish()
                }
                // Mirrors the pay-button dialog: finish, then reopen the meeting page chosen by
                // meetingType.
                override fun againPay() {
                    setResult(Activity.RESULT_OK,intent)
                    finish()
                    //再次支付：返回活动详情页
                    when (meetingType) {
                        0//普通活动
                        -> if (!TextUtils.isEmpty(recommender))
                            CommonUtils.actionDetailAct(this@PayOrderDetailActivity, mid, recommender)
                        else
                            CommonUtils.actionDetailAct(this@PayOrderDetailActivity, mid)
                        1//拼场活动
                        -> startActivity(Intent(this@PayOrderDetailActivity, ActionPageActivity::class.java).putExtra(ActionPageActivity.PARAM_MEETING_URL, Url.getSpellDetailUrl(mid))
                                .putExtra(ActionPageActivity.PARAM_MEETING_ID, mid)
                                .putExtra(ActionPageActivity.PARAM_MEETING_TYPE, 1)
                                .putExtra(ActionPageActivity.PARAM_MEETING_NAME, meetingName)
                                .putExtra(ActionPageActivity.PARAM_MEETING_COVERURL, meetingPic))
                    }
                }
            }).show()
        }
    }

    // Fills the screen from the order detail and stores the values that the later payment and
    // navigation steps read.
    override fun setOrderDetail(bean: OrderDetailBean) {
        Log.e("fxg", "OrderDetailBean:" + JSONObject.toJSONString(bean))
        payOrderLoadingView!!.stop()
        payOrderLoadingView!!.visibility = View.GONE
        mid = bean.result.mid
        meetingName = bean.result.name
        meetingPic = bean.result.pic
        meetingId = bean.result.mid.toString()
        Log.i("fxg", "setOrderDetail mid:" + mid)
        Log.i("fxg", "setOrderDetail meetingId:" + meetingId)
        //侧边主办方展示
        if (bean.result.sponsors.size > 0) {
            val sponsorsBean = bean.result.sponsors[0]
            Glide.with(this).load(UIUtils.loadStr(sponsorsBean.logo, 30, 30)).into(orderPaySponorIv)
            orderPaySponorTv.text = sponsorsBean.name
        }
        //侧边活动展示
        Glide.with(this).load(UIUtils.loadStr(bean.result.pic, 120, 80)).error(R.mipmap.list_def).fallback(R.mipmap.list_def).into(sponsorPayPicIv)
        sponsorPayNameTxt.text = bean.result.name
        //门票Adapter加载数据
        val myticketStats = bean.result.myticketStats
        // The adapter is refreshed only when there are ticket rows, so an empty result leaves the
        // list as it was.
        if (myticketStats.myticketStatsDtls.size > 0) {
            payOrderTicketAdapter!!.refreshData(myticketStats.myticketStatsDtls)
        }
        // For totalBuyCount 3 this shows "共3张".
        payOrderTicketNumTxt.text = "共" + myticketStats.totalBuyCount + "张"
        //门票总价钱
        payOrderTicketMoneyTxt.text = "¥" + Utils.doubleTrans(bean.result.realMoney) //现价
        payTotalMoneyText.text = "¥" + Utils.doubleTrans(bean.result.realMoney) //现价
        // The discount line is hidden only when discountMoney is exactly 0.0.
        if (bean.result.discountMoney == 0.0)
            payOrderCouponMoneyTxt.visibility = View.GONE
        else {
            payOrderCouponMoneyTxt.visibility = View.VISIBLE
            payOrderCouponMoneyTxt.text = "已优惠 ¥" + Utils.doubleTrans(bean.result.discountMoney)
        }

        // The pay button reads this; tapped before the detail arrives, it would send "0.0".
        payMoney = bean.result.realMoney
        //开启倒计时
        orderCountDownTimerUtils?.cancel()
        orderCountDownTimerUtils = OrderCountDownTimerUtils(countDownTimeTxt, bean.result.countDownTime, 1000, false)
        orderCountDownTimerUtils!!.start()
    }

    // Stops the loading view that the pay button started, whatever the result type.
    fun onEventMainThread(event: AlipayResultEvent) {
        payOrderLoadingView.stop()
        payOrderLoadingView.visibility = View.GONE
        // Only "successful" navigates; type 0 opens ActSignSucccessActivity with mid, order
        // number, ticket type and the share URL from the launching intent, while type 1 opens
        // SuccessRegistrationActivity built from dataBean and the raw meeting JSON.
        if (TextUtils.equals("successful", event.resultType)) {
            //跳转到支付成功页面
            when (meetingType) {
                //如果非拼场活动
                0 -> startActivityForResult(Intent(applicationContext, ActSignSucccessActivity::class.java)
                        .putExtra(ActSignSucccessActivity.PARAM_MID, mid)
                        .putExtra(ActSignSucccessActivity.PARAM_ORDERNO, orderId)
                        .putExtra(TicketFillContentActivity.PARAM_CONTENT_TICKET_TYPE, ticketType)
                        .putExtra(ActSignSucccessActivity.PARAM_SHARE_URL, intent.getStringExtra(PayActivity.PARAM_SHARE_URL)), ActionPageActivity.BACKCODE)
                //如果拼场活动
                1 -> startActivityForResult(
                        Intent(applicationContext, SuccessRegistrationActivity::class.java)
                                .putExtra(SuccessRegistrationActivity.PARAM_LOAD_URL, Url.getSuccessRegistrationUrl(dataBean!!.mid))
                                .putExtra(SuccessRegistrationActivity.PARAM_SPELL_DATA, meetingData),
                        ActionPageActivity.BACKCODE)
            }
        } else if (TextUtils.equals("cancel", event.resultType)) {
        }
    }

    // Handles the WeChat result the same way as the Alipay handler above, with the same two
    // success targets.
    fun onEventMainThread(event: WechatPayResultEvent) {
        payOrderLoadingView.stop()
        payOrderLoadingView.visibility = View.GONE
        if (TextUtils.equals("successful", event.resultType)) {
            when (meetingType) {
            //如果非拼场活动
                0 -> startActivityForResult(Intent(applicationContext, ActSignSucccessActivity::class.java)
                        .putExtra(ActSignSucccessActivity.PARAM_MID, mid)
                        .putExtra(ActSignSucccessActivity.PARAM_ORDERNO, orderId)
                        .putExtra(TicketFillContentActivity.PARAM_CONTENT_TICKET_TYPE, ticketType)
                        .putExtra(ActSignSucccessActivity.PARAM_SHARE_URL, intent.getStringExtra(PayActivity.PARAM_SHARE_URL)), ActionPageActivity.BACKCODE)
            //如果拼场活动
                1 -> startActivityForResult(
                        Intent(applicationContext, SuccessRegistrationActivity::class.java)
                                .putExtra(SuccessRegistrationActivity.PARAM_LOAD_URL, Url.getSuccessRegistrationUrl(dataBean!!.mid))
                                .putExtra(SuccessRegistrationActivity.PARAM_SPELL_DATA, meetingData),
                        ActionPageActivity.BACKCODE)
            }
        } else if (TextUtils.equals("cancel", event.resultType)) {
        }
    }

    // Both success screens are started with BACKCODE, so their RESULT_OK closes this screen too.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i("fxg","PayOrderDetail onActivityResult")
        Log.i("fxg","PayOrderDetail onActivityResult resultCode:" + resultCode)
        Log.i("fxg","PayOrderDetail onActivityResult requestCode:" + requestCode)
        // Any other result code or request code leaves this screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == ActionPageActivity.BACKCODE) {
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
    }

    // Going back also reports RESULT_OK with the launching intent, the same as every other exit.
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK,intent)
        finish()
        super.onBackPressed()
    }

    override fun onDestroy() {
        orderCountDownTimerUtils?.cancel()
        orderCountDownTimerUtils = null
        super.onDestroy()
    }

    // This screen only uses setOrderDetail from the view contract; the remaining callbacks are
    // left empty.
    override fun setReceivedTicket(bean: ReceivedBean) {
    }

    override fun setOrderAttendList(bean: TobeattendBean) {
    }

    override fun setOrderStats(bean: MyOrderStats) {
    }

    override fun setOrderCompleteList(bean: CompleteBean) {
    }

    override fun setOrderPaidList(bean: TobePaidBean) {
    }

    override fun setTicketDetail(bean: TicketDetailBean) {
    }

    override fun updateTicketSuccess(updateResult: UpdateTicketBean) {
    }

    override fun setGroupOrderList(bean: GroupItemDetailBean) {
    }
}
