/*
 * Drives a wallet recharge screen: it requests an order number, starts an Alipay or WeChat payment
 * for an order, and fetches order details or a message-purchase order, passing results back to the
 * view. Each network call runs on an IO thread, registers its disposable with the base presenter,
 * and delivers on the main thread. Errors and unsuccessful replies are shown as toasts.
 */
package com.cynelio.meetingshare.mine.wallet.recharge

import android.app.Activity
import android.util.Log

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.alipay.AliPayBean
import com.cynelio.meetingshare.alipay.AliPayLaunch
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.wxapi.WXPayLaunch

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class RechargePresenter(view: RechargeContact.view) :BasePresenterImpl<RechargeContact.view>(view),RechargeContact.presenter{
    /**
     * Holds the same view passed to the base class so the callbacks can call the recharge-specific
     * setters.
     */
    private var rechargeView:RechargeContact.view?=null
    init {
        this.rechargeView = view
    }
    override fun getOrderNum(params: String) {
        var body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),params)
        // The server message is toasted on every reply, successful or not; only a successful reply
        // forwards the order number to the view.
        RequestApi.getInstance().getRechargeOrderNum(body).subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }.observeOn(AndroidSchedulers.mainThread()).subscribe({
            ToastUtils.show(it.msg)
            if (it.isSuccess){
                rechargeView!!.setOrderNum(it.result)
            }

        },{ ToastUtils.show(it.toString()) })
    }

    /**
     * Builds the Alipay request locally from fixed product fields plus the given order number and
     * amount, with a 30-minute timeout, and hands it to AliPayLaunch; no request to the app's own
     * server is made here.
     */
    override fun aliPay(orderNum: String, money: String, activity: Activity) {
        var bean=AliPayBean()
        bean.timeout_express="30m"
        bean.body="PENGLAI_RECHAREGE_ALI"
        bean.product_code="QUICK_MSECURITY_PAY"
        bean.subject="钱包充值"
        bean.out_trade_no= orderNum
        bean.total_amount=money
        AliPayLaunch(activity).payV2(bean)
    }

    override fun wxPay(orderNum: String, money: String, activity: Activity) {
        var param = HashMap<String, Any?>()
        param.put("orderno", orderNum)
        // Parsing money as a BigDecimal sends "12.50" as a JSON number rather than a string; a
        // non-numeric string throws NumberFormatException before any request is made.
        param.put("money", money.toBigDecimal())
        val jsonStr= JSON.toJSONString(param)
        Log.e("param ", jsonStr)
        val body= RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonStr)
        RequestApi.getInstance().getWxPay(body).subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }.observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (it.isSuccess)  {
                // Launches the WeChat payment and then passes the same result to the view.
                WXPayLaunch(activity).pay(it.result)
                rechargeView!!.setWxPaySuccessData(it.result)
            }else{
                ToastUtils.show(it.msg)
            }


        },{  ToastUtils.show(it.toString()) })
    }

    override fun getOrderInfo(orderno: String) {
        super.getOrderInfo(orderno)
        RequestApi.getInstance().getOrderInfo(orderno).subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }.observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (it.isSuccess) {
                rechargeView!!.setOrderInfo(it.result)
            }else{
                ToastUtils.show(it.msg)
            }
        },{  ToastUtils.show(it.toString()) })
    }

    override fun getBuyMsgOrder(params: String) {
        super.getBuyMsgOrder(params)
        var body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),params)
        RequestApi.getInstance().getBuyMsgInfo(body).subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }.observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (it.isSuccess) {
                // Only the orderno field of the result reaches the view.
                rechargeView!!.setBuyMsgOrder(it.result.orderno)
            }else{
                ToastUtils.show(it.msg)
            }
        },{  ToastUtils.show(it.toString()) })
    }


}
