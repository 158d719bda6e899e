/*
 * Shows one wallet transaction's details, read entirely from the launching Intent: a serializable
 * IncomeDetailBean.ResultBean under "IncomeDetail" and an int flag under "IncomeStatus". onCreate
 * sets the layout before initData because initData writes straight into the synthetic view fields.
 * initData styles a white title bar, then maps the bean's amount, number, time and type codes onto
 * text views.
 */
package com.cynelio.meetingshare.mine.wallet

import android.os.Bundle
import android.support.v4.content.ContextCompat

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.datepicker.DateFormatUtils
import com.cynelio.meetingshare.mine.wallet.bean.IncomeDetailBean
import com.cynelio.meetingshare.utils.StatusBarUtils
import kotlinx.android.synthetic.main.activity_income_detail.*

class IncomeDetailActivity : BaseActivity<MyWalletContact.presenter>(), MyWalletContact.view {
    private var incomeDetail: IncomeDetailBean.ResultBean? = null
    // Direction flag: 1 prints a minus sign, any other value, including the default 0 when the
    // extra is absent, prints a plus; for status 1 and ordermoney 20 the text reads -¥20.
    private var status = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_income_detail)
        initData()
    }

    private fun initData() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.login_back_button)
        setTitle(getString(R.string.income_detail))
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))

        // The extra must be present, since every later access uses !! and a missing bean throws
        // NullPointerException before anything is shown.
        incomeDetail = intent.getSerializableExtra("IncomeDetail") as IncomeDetailBean.ResultBean?
        status = intent.getIntExtra("IncomeStatus", 0)
        if (status == 1) {
            tv_chargeMoney.text = "-\u00A5" + incomeDetail!!.ordermoney
        } else {
            tv_chargeMoney.text = "+\u00A5" + incomeDetail!!.ordermoney
        }
        tv_chargeOrder.text = incomeDetail!!.orderno.toString()
        tv_chargeTime.text = DateFormatUtils.long2Str(incomeDetail!!.ordertime, true)

        // Codes 0 to 8 each get a fixed label; any other code shows the unknown-type label.
        when (incomeDetail!!.ordertype) {
            0//普通订单
            -> tv_chargeType.text = "普通订单"
            1//拼团订单
            -> tv_chargeType.text = "拼团订单"
            2//打赏
            -> tv_chargeType.text = "打赏"
            3//充值
            -> tv_chargeType.text = "充值"
            4//提现
            -> tv_chargeType.text = "提现"
            5//退款
            -> tv_chargeType.text = "退款"
            6//短信
            -> tv_chargeType.text = "短信订单"
            7//报名
            -> tv_chargeType.text = "报名订单"
            8 -> tv_chargeType.text = "众筹订单"
            else -> tv_chargeType.text = "未知类型"
        }
        // Codes 1 and 3 share one label, and codes outside 0 to 3 fall back to the other-type
        // label.
        when (incomeDetail!!.paymethd) {
            0 -> tv_chargeMethod.text = "支付宝"
            1 -> tv_chargeMethod.text = "微信"
            2 -> tv_chargeMethod.text = "钱包余额"
            3 -> tv_chargeMethod.text = "微信"
            else -> tv_chargeMethod.text = "其他类型"

        }
    }

    override fun initPresenter(): MyWalletContact.presenter {
        return MyWalletPresenter(this)
    }
}
