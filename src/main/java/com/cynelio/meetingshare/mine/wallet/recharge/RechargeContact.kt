/*
 * Pairs the recharge view and presenter contracts. View callbacks have empty default bodies, so an
 * implementer overrides only the ones it uses. On the presenter, only getOrderNum has no default
 * and must be implemented.
 */
package com.cynelio.meetingshare.mine.wallet.recharge

import android.app.Activity
import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.signup.h5.bean.PayOrderInfo
import com.cynelio.meetingshare.wxapi.wxbean.WxPayBean

class RechargeContact {

    interface view : BaseView {
        /**
         * RechargeActivity overrides this to start aliPay or wxPay with the returned order.
         */
        fun setOrderNum(orderInfo: RechargeBean.ResultBean) {}

        fun setOrderInfo(orderInfo: PayOrderInfo.ResultBean) {}

        fun setBuyMsgOrder(orderno: String?) {}

        fun setWxPaySuccessData(result: WxPayBean.ResultBean) {}
    }

    interface presenter :BasePresenter{
        fun getOrderNum(params: String)
        fun aliPay(orderNum: String, money: String, activity: Activity) {}
        fun wxPay(orderNum: String, money: String, activity: Activity) {}
        fun getOrderInfo(orderno: String) {}
        fun getBuyMsgOrder(params: String) {}
    }
}
