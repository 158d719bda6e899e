/*
 * Shows the user's wallet. On creation it asks the presenter for wallet data using the stored
 * token. The setWalletData callback then caches the response in walletBean and fills in the
 * account status, bank card label, message count and money fields. Each click handler branches on
 * the cached authStatus, commitStatus, isBindingBank and isPayPassword fields, and either shows a
 * dialog or toast or opens an authentication, bank card, pay password or withdrawal screen for a
 * result. When that screen returns RESULT_OK, onActivityResult loads the wallet data again, so the
 * page and the cached flags follow the change.
 */
package com.cynelio.meetingshare.mine.wallet

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.View
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.mine.wallet.auth.ChooseAuthTypeActivity
import com.cynelio.meetingshare.mine.wallet.bankcard.BindBankCardActivity
import com.cynelio.meetingshare.mine.wallet.bankcard.CashWithdrawActivity
import com.cynelio.meetingshare.mine.wallet.bankcard.ResetPayPwdActivity
import com.cynelio.meetingshare.mine.wallet.bankcard.UnBindCardActivity
import com.cynelio.meetingshare.mine.wallet.bean.IncomeDetailBean
import com.cynelio.meetingshare.mine.wallet.bean.MyWalletBean
import com.cynelio.meetingshare.mine.wallet.h5.WalletPageActivity
import com.cynelio.meetingshare.mine.wallet.recharge.CashRecordActivity
import com.cynelio.meetingshare.mine.wallet.recharge.WithdrawDetailBean
import com.cynelio.meetingshare.mine.wallet.recharge.WithdrawListBean
import com.cynelio.meetingshare.sponsor.SponsorPageActivity
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.AuthStatusDialog
import com.cynelio.meetingshare.widget.SelectorDialog
import com.cynelio.meetingshare.widget.dialog.NarmalDialog
import kotlinx.android.synthetic.main.activity_my_new_wallet_layout.*

import java.util.HashMap

class MyWalletActivity : BaseActivity<MyWalletContact.presenter>(), MyWalletContact.view, View.OnClickListener {
    /**
     * Request code for the pay password web page, checked in onActivityResult.
     */
    private var GET_RECHARGE_INFO = 1
    /**
     * Request code for ChooseAuthTypeActivity, shared by withAuth, withdrawCash and bankCard.
     */
    private val PARAM_TYPE_AUTH = 2//认证状态参数
    /**
     * Latest wallet response, replaced as a whole in setWalletData. Until the first response
     * arrives it is a default-constructed bean, so early clicks branch on that bean's default
     * field values.
     */
    private var walletBean: MyWalletBean.ResultBean? = MyWalletBean.ResultBean()

    companion object {
        // Extra key put on the withdrawal explanation intent, with the value 0x0001.
        var PARAM_WALLET_WITHDRAW = "param_wallet_withdraw"
        // Extra key read from this activity's own intent in payManager and passed on to
        // WalletPageActivity.
        val PARAM_LOGINNAME =  "param_loginname"
    }

    /**
     * These three overrides only delegate to the contract's defaults; this page shows no income or
     * withdrawal details.
     */
    override fun setIncomeDetailData(incomeDetail: IncomeDetailBean) {
        super.setIncomeDetailData(incomeDetail)
    }

    override fun setWithDrawDetail(withdrawDetailBean: WithdrawDetailBean) {
        super.setWithDrawDetail(withdrawDetailBean)
    }

    override fun setWithDrawList(withDrawList: WithdrawListBean) {
        super.setWithDrawList(withDrawList)
    }

    /**
     * The order matters. setContentView must create the views before initView styles the title and
     * initClick attaches listeners. initData only starts a request, and its callback fills the
     * views later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_new_wallet_layout)
        initView()
        initData()
        initClick()
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle(getString(R.string.mineWallet))
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
    }

    private fun initData() {
        // The request body is the JSON object with a single "token" entry; a missing token is sent
        // as an empty string.
        var map = HashMap<String, String>()
        map.put("token", SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, ""))
        presenter!!.getWalletData(JSON.toJSONString(map))
    }

    /**
     * All rows share this activity as their listener, and onClick dispatches on the view id.
     */
    private fun initClick() {
        cashTipTv.setOnClickListener(this)
        accountTipTv.setOnClickListener(this)
        cashRelayout.setOnClickListener(this)
        invoiceRelayout.setOnClickListener(this)
        payDetailRelayout.setOnClickListener(this)
        cardIdRelayout.setOnClickListener(this)

        accountCertRelayout.setOnClickListener(this)
        cashRecordRelayout.setOnClickListener(this)
    }


    override fun onClick(view: View?) {
        // Assumes view is non-null; an id not listed here does nothing.
        when (view!!.id) {
        //绑定/解绑银行卡
            R.id.cardIdRelayout -> bankCard()
            R.id.cashRelayout-> withdrawCash()
            R.id.accountCertRelayout -> withAuth()
            R.id.cashRecordRelayout -> {
                startActivity(Intent(this, CashRecordActivity::class.java))

            }
            R.id.cashTipTv -> {
                // Reuses the sponsor page activity to show the withdrawal explanation URL, adding
                // the PARAM_WALLET_WITHDRAW flag.
                startActivity(Intent(applicationContext, SponsorPageActivity::class.java).putExtra(SponsorPageActivity.PARAM_SPONSOR_URL, Url.explainWithdraws()).putExtra(PARAM_WALLET_WITHDRAW, 0x0001))

            }
            R.id.accountTipTv -> {
                // This row only shows a toast and opens no screen.
                Toast.makeText(this@MyWalletActivity, "尚未结束活动的费用，需等待活动结束后即可提现", Toast.LENGTH_SHORT).show()
            }
            R.id.invoiceRelayout -> {
                //跳转到我的发票列表
                startActivity(Intent(applicationContext, InvoiceListActivity::class.java))
            }
        //消费明细
            R.id.payDetailRelayout -> seeDetail()
        }
    }

    /**
     * 我的账户认证
     */
    private fun withAuth() {
        // commitStatus 0 takes priority: the dialog is shown and the method returns. The dialog's
        // OK action opens authentication only when authStatus is -1 or 2; otherwise it just
        // closes.
        if (walletBean!!.commitStatus == 0) {
            val authDialog = AuthStatusDialog(this@MyWalletActivity, R.style.AddressStyle, object : AuthStatusDialog.OnAuthSureListener {
                override fun onSureClick() {
                    if (walletBean!!.authStatus == -1 || walletBean!!.authStatus == 2) {
                        startActivityForResult(Intent(applicationContext, ChooseAuthTypeActivity::class.java), PARAM_TYPE_AUTH)
                    }
                    return
                }
            })
            authDialog.setTitle(getString(R.string.accout_authing))
            authDialog.setContent(getString(R.string.accout_authing_content))
            authDialog.setSureText(getString(R.string.ok))
            authDialog.show()
            return
        } else if (walletBean!!.commitStatus == -1 && walletBean!!.authStatus == -1) {
            // Runs when commitStatus and authStatus are both -1. Execution then falls through to
            // the authStatus 1 check below, which does not match, so nothing else happens.
            startActivityForResult(Intent(applicationContext, ChooseAuthTypeActivity::class.java), PARAM_TYPE_AUTH)
        }
        // This block runs for any commitStatus other than 0, so commitStatus 1 with authStatus 1
        // still gets here. Re-authentication depends on the card: with no card it goes straight to
        // ChooseAuthTypeActivity, and with a bound card the user must first agree to unbind it.
        if (walletBean!!.authStatus == 1) {
            if (walletBean!!.isBindingBank == 0) {
                //未绑定银行卡，走认证流程；
                startActivityForResult(Intent(applicationContext, ChooseAuthTypeActivity::class.java), PARAM_TYPE_AUTH)
            }
            if (walletBean!!.isBindingBank == 1) {
                val dialog = NarmalDialog(this)
                dialog.setTitle("温馨提示").setContent("您已认证成功，需先解绑银行卡后才能重新认证！").isShowPromptBg(false).isShowSureTv(true).setOnPromPtClickListener(object : NarmalDialog.OnPromPtClickListener {
                    override fun onNegative() {
                        super.onNegative()
                    }

                    override fun onPositive() {
                        super.onPositive()
                        // 0x000CA is the unbind request code, also used in bankCard; a successful
                        // result reloads the wallet through initData.
                        startActivityForResult(Intent(applicationContext, UnBindCardActivity::class.java), 0x000CA)
                    }
                }).show()
            }
            return
        }

    }


    //提现具体逻辑
    private fun withdrawCash() {
        // One dialog is built up front, and only its texts change with authStatus. Its OK action
        // is the same in every case and opens authentication only for authStatus -1 or 2.
        val dialog = AuthStatusDialog(this@MyWalletActivity, R.style.AddressStyle, object : AuthStatusDialog.OnAuthSureListener {
            override fun onSureClick() {
                if (walletBean!!.authStatus == -1 || walletBean!!.authStatus == 2) {
                    startActivityForResult(Intent(applicationContext, ChooseAuthTypeActivity::class.java), PARAM_TYPE_AUTH)
                }
                return
            }
        })
        // With authStatus -1 the text depends on isBindingBank: 0 means nothing has been submitted
        // yet, and any other value is treated as incomplete information.
        if (walletBean!!.authStatus == -1) {
            if (walletBean!!.isBindingBank == 0) {
                //第一次认证，完全未认证
                dialog.setTitle(getString(R.string.count_not_auth))
                dialog.setContent(getString(R.string.not_auth_content))
                dialog.setSureText(getString(R.string.auth_now))
            } else
            //认证信息有缺失
            {
                dialog.setTitle(getString(R.string.acount_info_not_complete))
                dialog.setContent(getString(R.string.acount_not_complete_content))
                dialog.setSureText(getString(R.string.complete_immediately))
            }
            dialog.show()
        } else if (walletBean!!.authStatus == 1) {
           // With authStatus 1, withdrawal checks in order: a bound card (request 115), then a pay
           // password (request 116). Only when both exist does getCash open the withdrawal screen.
           // For example, a bound card with isPayPassword 0 leads to the password screen.
           if (walletBean!!.isBindingBank==0){
            ToastUtils.show("您还未绑定银行卡，请先去绑定银行卡")
               startActivityForResult(Intent(this,BindBankCardActivity::class.java).putExtra("ID_USER_NAME",walletBean!!.idUserName),115)
           }
            else if (walletBean!!.isPayPassword==0){
               ToastUtils.show("您还未设置交易密码，请先去设置")
               startActivityForResult(Intent(applicationContext,ResetPayPwdActivity::class.java),116)
           }

           else {
               getCash()
           }
            //认证成功
        } else if (walletBean!!.authStatus == 2) {
            //认证失败，请重新认证
            dialog.setTitle(getString(R.string.count_not_auth_failed))
            dialog.setContent(getString(R.string.auth_failed_content))
            dialog.setSureText(getString(R.string.auth_again))
            dialog.show()

        } else if (walletBean!!.authStatus == 0) {
            //认证中
            dialog.setTitle(getString(R.string.accout_authing))
            dialog.setContent(getString(R.string.accout_authing_content))
            dialog.setSureText(getString(R.string.ok))
            dialog.show()
        }
    }

    private fun getCash() {
        // Passes the withdrawable balance useMoney as USER_MONEY; request code 203 reloads the
        // wallet on success.
        startActivityForResult(Intent(applicationContext,CashWithdrawActivity::class.java).putExtra("USER_MONEY",walletBean!!.useMoney),203)
    }


    /**
     * Presenter callback. The parameter shadows the field, so this.walletBean is needed to store
     * it.
     */
    override fun setWalletData(walletBean: MyWalletBean.ResultBean) {
        // Logs the whole bean as JSON at error level on every load.
        Log.e("walletBean>", JSON.toJSONString(walletBean))
        this.walletBean = walletBean
        // authStatus -1 has no branch here, so the status icon and text keep their layout or
        // earlier values. The same happens for authStatus 1 when idType is neither 0 nor 1.
        if (walletBean.authStatus == 0) {
            countNewStatusIv.setImageResource(R.mipmap.icon_auditinh)
            countNewStatusTv.text ="审核中..."

        } else if (walletBean.authStatus == 1) {
            if (walletBean.idType == 0) {
                countNewStatusIv.setImageResource(R.mipmap.icon_self_count)
                countNewStatusTv.text = getString(R.string.selfCount)
            } else if (walletBean.idType == 1) {
                countNewStatusIv.setImageResource(R.mipmap.icon_company_count)
                countNewStatusTv.text = getString(R.string.companyCount)
            }
        } else if (walletBean.authStatus == 2) {
            countNewStatusIv.setImageResource(R.mipmap.icon_audit_failed)
            countNewStatusTv.text = getString(R.string.audit_fail)
        }
        // The label names the action the card row will take: unbind when isBindingBank is 1, bind
        // otherwise, matching the branch in bankCard.
        if (walletBean.isBindingBank == 1) {

            walletBindStatusTv.text = "银行卡解绑"
        } else {

            walletBindStatusTv.text ="银行卡绑定"
        }

        //剩余短信条数
        messageNumTv.text ="剩余短信条数："+walletBean.remainMsg.toString()

        //可提现余额
       cashMoneyTv.text = CommonUtils.formatMoney(walletBean.useMoney)

        //费用总额=账户余额-可提现余额
        accountMoneyTv.text=CommonUtils.formatMoney(walletBean.balance - walletBean.useMoney)

    }


    /**
     * Builds a four-item chooser whose item ids map one-to-one onto the handlers in onSelected.
     * The labels of items 3 and 4 follow the current authStatus and isBindingBank.
     */
    private fun walletDialog() {
        SelectorDialog.Builder(this)
                .addItem(1, getString(R.string.account_detail))//我的明细
                .addItem(2, getString(R.string.pay_manager))//支付管理
                .addItem(3, getString(if (walletBean!!.authStatus == -1) R.string.auth_now else R.string.auth_again))//未认证/认证
                .addItem(4, getString(if (walletBean!!.isBindingBank == 1) R.string.bind_bankcard_already else R.string.bind_bankcard))//绑定银行卡
                .setCancelable(true)
                .setOnSelectedListener(object : SelectorDialog.OnSelectedListener {
                    override fun onSelected(pos: Int, title: String) {
                        when (pos) {
                            1 -> seeDetail()
                            2 -> payManager()
                            3 -> withAuth()
                            4 -> bankCard()
                        }
                    }
                })
                .build()
                .show()
    }

    /**
     * With no bound card, binding needs authStatus 1 and a pay password. Status 0 or 2 only shows
     * a toast, and -1 opens authentication. Any isBindingBank other than 0 opens the unbind
     * screen, and a null walletBean does nothing.
     */
    private fun bankCard() {
        if (walletBean != null)
            if (walletBean!!.isBindingBank==0){
                if (walletBean!!.authStatus==1){
                    if (walletBean!!.isPayPassword==0){
                        ToastUtils.show("您还未设置交易密码，请先去设置")
                        startActivityForResult(Intent(applicationContext,ResetPayPwdActivity::class.java),116)
                    }
                    else
                    startActivityForResult(Intent(this,BindBankCardActivity::class.java).putExtra("ID_USER_NAME",walletBean!!.idUserName),115)

                } else if (walletBean!!.authStatus == 0) {
                    ToastUtils.show("您的资金账户认证还在审核中，审核通过后才能绑定银行卡")
                } else if (walletBean!!.authStatus == -1) {
                    startActivityForResult(Intent(applicationContext, ChooseAuthTypeActivity::class.java), PARAM_TYPE_AUTH)
                } else if (walletBean!!.authStatus == 2){
                    ToastUtils.show("您的资金账户认证失败，请先去重新认证")
                }
            }  else {
                startActivityForResult(Intent(applicationContext,UnBindCardActivity::class.java),0x000CA)

            }

    }

    //支付管理
    private fun payManager() {

        // Both branches open WalletPageActivity with request code GET_RECHARGE_INFO. They differ
        // in URL and PARAM_WALLET_TYPE (1 to set, 5 to change), and only the change path passes
        // the login name on from this activity's intent.
        if (walletBean!!.isPayPassword==0){
            //未设置跳设置的页面
            startActivityForResult(Intent(applicationContext,WalletPageActivity::class.java)
                    .putExtra(WalletPageActivity.PARAM_WALLET_URL, Url.setPayPasswordUrl())
                    .putExtra(WalletPageActivity.PARAM_WALLET_TYPE,1),GET_RECHARGE_INFO)
        }else {
            //已设置跳修改页面
            startActivityForResult(Intent(applicationContext,WalletPageActivity::class.java)
                    .putExtra(WalletPageActivity.PARAM_WALLET_URL, Url.changePayPasswordUrl())
                    .putExtra(WalletPageActivity.PARAM_WALLET_TYPE,5).putExtra(WalletPageActivity.PARAM_LOGINNAME,intent.getStringExtra(PARAM_LOGINNAME)),GET_RECHARGE_INFO)
        }



    }


    private fun seeDetail() {
        startActivity(Intent(applicationContext,PriceDetailActivity::class.java))
    }


    /**
     * Only RESULT_OK causes a reload; a cancelled screen leaves walletBean unchanged. Request
     * codes 1, 2, 0x000CA, 115, 116 and 203 all go through initData, which sends the token.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (RESULT_OK == resultCode) {
            if (requestCode == GET_RECHARGE_INFO) {
                initData()
            } else if (requestCode == PARAM_TYPE_AUTH) {
                initData()
            }else if (requestCode==0x000CA){
                initData()
            } else if (requestCode == 115) {
                initData()
            } else if (requestCode == 116) {
                initData()
            } else if (requestCode == 203) {
                initData()
            }
        }
    }


    /**
     * Creates MyWalletPresenter with this activity as its view, through which setWalletData is
     * called back.
     */
    override fun initPresenter(): MyWalletContact.presenter = MyWalletPresenter(this)


}
