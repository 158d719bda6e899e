/*
 * Offers a choice between personal and company verification and starts the matching screen for
 * result. When either screen reports RESULT_OK, this screen passes RESULT_OK on to its own caller
 * and finishes, so one completed verification closes both screens. The wallet view callbacks only
 * defer to the interface defaults.
 */
package com.cynelio.meetingshare.mine.wallet.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.mine.wallet.MyWalletContact
import com.cynelio.meetingshare.mine.wallet.MyWalletPresenter
import com.cynelio.meetingshare.mine.wallet.bean.IncomeDetailBean
import com.cynelio.meetingshare.mine.wallet.bean.MyWalletBean
import com.cynelio.meetingshare.mine.wallet.recharge.WithdrawDetailBean
import com.cynelio.meetingshare.mine.wallet.recharge.WithdrawListBean
import kotlinx.android.synthetic.main.activity_choose_auth_type.*

/**
 * @describe：选择认证类型 页面
 */
class ChooseAuthTypeActivity : BaseActivity<MyWalletContact.presenter>(),
    MyWalletContact.view, View.OnClickListener {
    // The request codes tell onActivityResult which of the two verification screens is reporting
    // back.
    private val PARAM_AUT_SELF = 1
    private val PARAM_AUT_COMPANY = 2

    override fun initPresenter(): MyWalletContact.presenter {
        return MyWalletPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_auth_type)
        initView()
        initClick()
    }

    private fun initView() {
        setTitle(getString(R.string.choose_auth_type))
    }

    private fun initClick() {
        selfCard.setOnClickListener(this)
        companyCard.setOnClickListener(this)
    }

    // The wallet callbacks required by MyWalletContact.view defer to the interface defaults, so
    // this screen shows no wallet data.
    override fun setWithDrawDetail(withdrawDetailBean: WithdrawDetailBean) {
        super<MyWalletContact.view>.setWithDrawDetail(withdrawDetailBean)
    }

    override fun setWalletData(walletBean: MyWalletBean.ResultBean) {
        super<MyWalletContact.view>.setWalletData(walletBean)
    }

    override fun setIncomeDetailData(incomeDetail: IncomeDetailBean) {
        super<MyWalletContact.view>.setIncomeDetailData(incomeDetail)
    }

    override fun setWithDrawList(withDrawList: WithdrawListBean) {
        super<MyWalletContact.view>.setWithDrawList(withDrawList)
    }

    // Each card starts its screen for result with its own code; other ids are ignored.
    override fun onClick(v: View?) {
        if (v!!.id == R.id.selfCard) {
            startActivityForResult(Intent(applicationContext, AuthSelfActivity::class.java), PARAM_AUT_SELF)
       } else if (v.id == R.id.companyCard) {
            startActivityForResult(Intent(applicationContext, AuthCompanyActivity::class.java), PARAM_AUT_COMPANY)
       }
    }

    // Only an OK from one of the two verification screens closes this screen; a cancelled result,
    // such as backing out, keeps the user here to choose again.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            Log.e("resultCode : ", "11111")
            if (requestCode == PARAM_AUT_SELF|| requestCode == PARAM_AUT_COMPANY) {
                Log.e("requestCode : ", "2222")
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
