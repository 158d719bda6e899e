/*
 * Shows the result of a withdrawal by formatting the card info, free amount and account amount
 * from intent extras into three text views. Both the button and the back key post
 * VerifyPersonalEvent with code 4 and an empty name.
 */
package com.cynelio.meetingshare.my.wallet.withdraw

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.app.BaseActivity
import com.cynelio.meetingshare.event.VerifyPersonalEvent

import de.greenrobot.event.EventBus

/**
 * 提现成功页面
 */
class WithdrawMoneySuccessActivity : BaseActivity(), View.OnClickListener {
    /**
     * Raw extra strings from checkIntent; any extra that is missing stays null.
     */
    private var bankCard: String? = null
    private var freeAmount: String? = null
    private var accountAmount: String? = null

    private var bankCardInfoView: TextView? = null
    private var freeAmountView: TextView? = null
    private var accountAmountView: TextView? = null
    private var withdrawBtnView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?, persistentState: Boolean) {
        super.onCreate(savedInstanceState, persistentState)
        setContentView(R.layout.activity_withdraw_success)
        initView()
    }

    private fun initView() {
        setTitle(getString(R.string.withdraw_detail))
        bankCardInfoView = findViewById(R.id.bank_card) as TextView
        freeAmountView = findViewById(R.id.free_amout) as TextView
        accountAmountView = findViewById(R.id.account_amount) as TextView
        withdrawBtnView = findViewById(R.id.withdraw_btn) as TextView
        withdrawBtnView!!.setOnClickListener(this)
        // Each value goes into its own format string, so checkIntent must have set these fields
        // before this point, or null is passed as the format argument.
        bankCardInfoView!!.setText(getString(R.string.bank_card_info, bankCard))
        freeAmountView!!.setText(getString(R.string.free_money, freeAmount))
        accountAmountView!!.setText(getString(R.string.account_amount, accountAmount))
    }

    override fun checkIntent(intent: Intent): Boolean {
        bankCard = intent.getStringExtra(PARAM_BANK_CARD_INFO_STRING)
        freeAmount = intent.getStringExtra(PARAM_FREE_AMOUNT_STRING)
        accountAmount = intent.getStringExtra(PARAM_ACCOUNT_AMOUNT_STRING)
        // Accepts the intent in every case, even when extras are missing.
        return true
    }

    override fun onClick(v: View?) {
        when (v!!.id) {

            R.id.withdraw_btn -> {
                // Event code 4 with an empty name is posted before this screen finishes.
                EventBus.getDefault().post(VerifyPersonalEvent(4, ""))
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // Posts the same event as the button, but neither finish nor super.onBackPressed is called
        // here.
        EventBus.getDefault().post(VerifyPersonalEvent(4, ""))
    }

    companion object {
        const val PARAM_FREE_AMOUNT_STRING = "free_amount"
        const val PARAM_BANK_CARD_INFO_STRING = "card_info"

        const val PARAM_ACCOUNT_AMOUNT_STRING = "account_amount"
    }
}
