/*
 * Declares the contract between a bank-card screen and its presenter. The presenter side names the
 * requests: card list, code and pay-password checks, binding, unbinding, withdrawal and address
 * lookup. The view side names the callback that receives each result.
 */
package com.cynelio.meetingshare.mine.wallet.bankcard

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import okhttp3.RequestBody

class BankCardContact {

     interface view : BaseView {
       fun  setBankCardList(bean: BindBankListBean)
       fun setAddressCacheInfo()
       fun setAddressInfo(data : String,version:Int)
       fun verifyCodeSuccess()
       fun getBankBindResult(bean:BindBankCardBean)
       fun getPayPwdResult(bean:BindBankCardBean)
       fun getUnbindCard(bean:BindBankCardBean)
       fun getVerifyPayPwd(bean:BindBankCardBean)
       fun getWithDrawResult(bean:BindBankCardBean)

    }


    interface presenter : BasePresenter{
        fun getBankCardList()
        fun verifyCodeFromServer(body:RequestBody)
        fun verifyPayPwd(params:String)
        fun unBindCard()
        fun setPayPwd(params:String)
        fun withdraw(params: String)
        /**
         * These two have empty default bodies, so an implementer need not override them.
         */
        fun addressInfo(params: String){}
        fun bindBankCard(params: String){}

    }


}
