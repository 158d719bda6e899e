/*
 * Lets the user top up a wallet by typing an amount and choosing Alipay or WeChat Pay. A text
 * watcher re-validates the amount on every edit and enables the confirm button only for values
 * above 0 and at most 5000. Clicking confirm sends a JSON request with the amount, the stored
 * token and payMethod to the presenter. The presenter answers through setOrderNum, which starts
 * the payment that payMethod selects. The payment result arrives as an event, and on success the
 * screen returns RESULT_OK and finishes.
 */
package com.cynelio.meetingshare.mine.wallet.recharge

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.alibaba.fastjson.JSON
import com.tencent.mm.opensdk.utils.Log
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.event.AlipayResultEvent
import com.cynelio.meetingshare.event.WechatPayResultEvent
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.wxapi.wxbean.WxPayBean
import kotlinx.android.synthetic.main.activity_recharge_layout.*

/**
 *description ：充值界面
 */
class RechargeActivity : BaseActivity<RechargeContact.presenter>(), RechargeContact.view, View.OnClickListener {

    // The value at click time is kept in orderPayMethod, so setOrderNum uses the channel the
    // order was created with.
    private var payMethod = 1//  支付方式   0:支付宝；1：微信
    private var orderPayMethod = payMethod

    override fun initPresenter(): RechargeContact.presenter = RechargePresenter(this)


    // Order matters here: the views inflated by setContentView must exist before initView and
    // initClick reference them.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_layout)
        initView()
        initData()
        initClick()
    }

    private fun initView() {
        setTitle(getString(R.string.recharge))
        rechargeEnterMoneyEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The whole field text is re-checked on every change, so the button state and hint
            // always follow the latest input. For example, "0" fails the above-zero check, "5000"
            // passes because 5000 < 5000 is false, and "5000.01" exceeds the limit.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(rechargeEnterMoneyEt.text.toString())) {
                    rechargeTv.setClickable(false)
                    rechargeTv.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.greyTextColor))
                } else {
                    rechargeTv.setClickable(true)
                    rechargeTv.setBackground(ContextCompat.getDrawable(applicationContext, R.drawable.selector_bluetextck_clickbg))

                    if (".".startsWith(rechargeEnterMoneyEt.text.toString())) {
                        rechargeEnterLimitTv.setText(getString(R.string.error_in_entering_amount))//输入错误
                        rechargeEnterLimitTv.setTextColor(ContextCompat.getColor(applicationContext, R.color.colorCC0))
                        rechargeTv.setClickable(false)
                        rechargeTv.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.greyTextColor))
                    } else if ((0).toDouble() >= rechargeEnterMoneyEt.text.toString().toDouble()) {
                        rechargeEnterLimitTv.setText(getString(R.string.error_in_entering_amount))//输入错误
                        rechargeEnterLimitTv.setTextColor(ContextCompat.getColor(applicationContext, R.color.colorCC0))
                        rechargeTv.setClickable(false)
                        rechargeTv.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.greyTextColor))
                    } else if ((5000).toDouble() < rechargeEnterMoneyEt.text.toString().toDouble()) {
                        rechargeEnterLimitTv.setText(getString(R.string.amount_exceeds_limit)) //金额超上限
                        rechargeEnterLimitTv.setTextColor(ContextCompat.getColor(applicationContext, R.color.colorCC0))
                        rechargeTv.setClickable(false)
                        rechargeTv.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.greyTextColor))
                    } else {
                        rechargeTv.setClickable(true)
                        rechargeTv.setBackground(ContextCompat.getDrawable(applicationContext, R.drawable.selector_bluetextck_clickbg))
                        rechargeEnterLimitTv.setText(getString(R.string.top_up_limit_per_order)) //单次充值上限5000元
                        rechargeEnterLimitTv.setTextColor(ContextCompat.getColor(applicationContext, R.color.greyTextColor))
                    }
                }
            }
        })
    }

    private fun initData() {
    }

    private fun initClick() {
        rechargeWxPayArea.setOnClickListener(this)
        rechargeAliPayArea.setOnClickListener(this)
        rechargeWxCheck.setOnClickListener(this)
        rechargeAliCheck.setOnClickListener(this)
        rechargeTv.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A row area and its check box lead to the same branch. Each branch unchecks the other
        // box, so the two options stay mutually exclusive and payMethod matches the checked box.
        when (v!!.id) {
            R.id.rechargeWxPayArea, R.id.rechargeWxCheck -> {//微信
                payMethod = 1
                rechargeWxCheck.isChecked = true
                rechargeAliCheck.isChecked = false
            }

            R.id.rechargeAliPayArea, R.id.rechargeAliCheck -> {//支付宝
                payMethod = 0
                rechargeAliCheck.isChecked = true
                rechargeWxCheck.isChecked = false
            }

            R.id.rechargeTv -> {//确定
                // Only emptiness is checked here; the range checks live in the text watcher.
                if (TextUtils.isEmpty(rechargeEnterMoneyEt.text.toString())) {
                    ToastUtils.show(getString(R.string.please_enter_recharge_money))//请输入充值金额
                } else {
                    orderPayMethod = payMethod
                    presenter!!.getOrderNum(getParams_2())
                }
            }
        }
    }

    // Builds the order request body as a JSON object. It holds the token from shared preferences
    // (an empty string if none is stored), the amount parsed as a Double, the numeric payMethod
    // and a fixed payInfo tag.
    private fun getParams_2(): String {
        var map = HashMap<String, Any>()
        map.put("token", SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, ""))
        map.put("money", rechargeEnterMoneyEt.text.toString().toDouble())
        map.put("payMethod", payMethod)
        map.put("payInfo", "PENG_LAI_RECHARGE")
        return JSON.toJSONString(map)
    }

    // Called back with the created order. Its orderno and money, not the typed amount, are passed
    // to the chosen payment call; any payMethod other than 0 or 1 starts nothing.
    override fun setOrderNum(orderInfo: RechargeBean.ResultBean) {
        if (orderPayMethod == 0) {
            presenter!!.aliPay(orderInfo.orderno, orderInfo.money.toString(), this)
        } else if (orderPayMethod == 1) {
            presenter!!.wxPay(orderInfo.orderno, orderInfo.money.toString(), this)
        }
    }

    /**
     *   支付宝
     */
    fun onEventMainThread(event: AlipayResultEvent) {
        // Only "successful" ends the screen with RESULT_OK; "cancel" and any other value leave it
        // open.
        if (TextUtils.equals("successful", event.resultType)) {
            setResult(RESULT_OK)
            finish()
        } else if (TextUtils.equals("cancel", event.resultType)) {
        }
    }

    /**
     *   微信
     */
    fun onEventMainThread(event: WechatPayResultEvent) {
        // Handled the same way as the Alipay result.
        if (TextUtils.equals("successful", event.resultType)) {
            setResult(RESULT_OK)
            finish()
        } else if (TextUtils.equals("cancel", event.resultType)) {
        }
    }

    // Only logs the serialized result; closing the screen waits for WechatPayResultEvent.
    override fun setWxPaySuccessData(result: WxPayBean.ResultBean) {
        Log.e("result>", JSON.toJSONString(result))
    }
}
