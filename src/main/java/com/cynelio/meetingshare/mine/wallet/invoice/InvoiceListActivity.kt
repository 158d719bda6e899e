/*
 * Shows the invoice list screen by inflating its layout and building a MyWalletPresenter bound to
 * this view. Each wallet view callback only forwards to the default body in MyWalletContact.view,
 * so data the presenter delivers never changes anything on this screen.
 */
package com.cynelio.meetingshare.mine.wallet.invoice

import android.os.Bundle
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.mine.wallet.MyWalletContact
import com.cynelio.meetingshare.mine.wallet.MyWalletPresenter
import com.cynelio.meetingshare.mine.wallet.bean.IncomeDetailBean
import com.cynelio.meetingshare.mine.wallet.bean.MyWalletBean
import com.cynelio.meetingshare.mine.wallet.recharge.WithdrawDetailBean
import com.cynelio.meetingshare.mine.wallet.recharge.WithdrawListBean

class InvoiceListActivity : BaseActivity<MyWalletContact.presenter>(), MyWalletContact.view {
    /**
     * BaseActivity calls this to get the presenter, and passing this lets the presenter report
     * results through the callbacks below.
     */
    override fun initPresenter(): MyWalletContact.presenter {
        return MyWalletPresenter(this)
    }

    /**
     * This forwards to the interface's default body and touches no views here.
     */
    override fun setWalletData(walletBean: MyWalletBean.ResultBean) {
        super<MyWalletContact.view>.setWalletData(walletBean)

    }

    override fun setIncomeDetailData(incomeDetail: IncomeDetailBean) {
        super<MyWalletContact.view>.setIncomeDetailData(incomeDetail)
    }



    override fun setWithDrawDetail(withdrawDetailBean: WithdrawDetailBean) {
        super<MyWalletContact.view>.setWithDrawDetail(withdrawDetailBean)
    }

    override fun setWithDrawList(withDrawList: WithdrawListBean) {
        super<MyWalletContact.view>.setWithDrawList(withDrawList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_list)
    }
}
