/*
 * Defines the contract between the settings screen and its presenter: the presenter takes JSON
 * request strings and reports back through the view's callbacks. Most members have empty default
 * bodies, so implementers override only what they need; logOffResult and logOff have no body and
 * must be implemented.
 */
package com.cynelio.meetingshare.mine.setting

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.mine.wallet.bankcard.BindBankCardBean

class SettingContact {
    interface view : BaseView {
        /**
         * 获取绑定微信、手机号信息
         */
        fun setBindInfo(result: SettingBean.ResultBean?) {
        }

        /**
         * 注销用户
         * @param bean
         */
        fun logOffResult(bean: BindBankCardBean)

        /**
         * 解绑微信
         */
        fun unBindWxSuccess() {
        }

        /**
         * 绑定微信
         */
        fun bindWxSuceess() {
        }

        /**
         * 用户切换（退出登录）后，处理数据
         */
        fun clearData() {
        }

    }

    interface presenter : BasePresenter {
        /**
         *获取绑定、微信、手机号信息
         */
        fun getBindInfo(params: String) {}

        /**
         * 退出登录
         */
        fun logOff()

        /**
         * 解绑微信
         */

        fun unBindWx(params: String) {

        }
        /**
         * 绑定微信信息
         */
        fun bindWx(params: String) {

        }
    }
}
