/*
 * Groups the view and presenter contracts for the wallet screens. Presenter calls for wallet data,
 * income detail, the withdrawal list and withdrawal detail are paired with view setters that take
 * each result type.
 */
package com.cynelio.meetingshare.mine.wallet

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.mine.wallet.bean.IncomeDetailBean
import com.cynelio.meetingshare.mine.wallet.bean.MyWalletBean
import com.cynelio.meetingshare.mine.wallet.recharge.WithdrawDetailBean
import com.cynelio.meetingshare.mine.wallet.recharge.WithdrawListBean

class MyWalletContact {
    interface view : BaseView {
        /**
         * Every method in both interfaces has an empty default body, so an implementer overrides
         * only the ones its screen uses.
         */
        fun setWalletData(walletBean: MyWalletBean.ResultBean) {}
        fun setIncomeDetailData(incomeDetail: IncomeDetailBean) {}
        fun setWithDrawDetail(withdrawDetailBean: WithdrawDetailBean) {}
        fun setWithDrawList(withDrawList: WithdrawListBean) {}
    }

    interface presenter : BasePresenter {
        fun getWalletData(params: String) {}
        fun getIncomeDetail(params: String) {}
        fun getWithDrawList(params: String) {}
        fun getWithDrawDetail(wid: Int) {}
    }
}
