/*
 * Shows the details of one withdrawal. The id arrives as the "WID" intent extra, the presenter is
 * asked for that record, and setWithDrawDetail fills in the amount, status, time, target, order
 * number and progress timeline. initView must run before initData, because initData uses the swipe
 * refresh view and initView builds the adapter that the result feeds. A pull to refresh reruns
 * initData, which reads the id again and sends a fresh request.
 */
package com.cynelio.meetingshare.mine.wallet.recharge

import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.mine.wallet.MyWalletContact
import com.cynelio.meetingshare.mine.wallet.MyWalletPresenter
import com.cynelio.meetingshare.mine.wallet.bean.IncomeDetailBean
import com.cynelio.meetingshare.mine.wallet.bean.MyWalletBean
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.Utils
import kotlinx.android.synthetic.main.activity_cash_detail.*

class CashDetailActivity : BaseActivity<MyWalletContact.presenter>(),
    MyWalletContact.view, SwipeRefreshLayout.OnRefreshListener {

    override fun initPresenter(): MyWalletContact.presenter {
        return MyWalletPresenter(this)
    }

    override fun setWithDrawList(withDrawList: WithdrawListBean) {
        super<MyWalletContact.view>.setWithDrawList(withDrawList)
    }

    override fun setWalletData(walletBean: MyWalletBean.ResultBean) {
        super<MyWalletContact.view>.setWalletData(walletBean)
    }

    override fun setIncomeDetailData(incomeDetail: IncomeDetailBean) {
        super<MyWalletContact.view>.setIncomeDetailData(incomeDetail)
    }


    // This holds the withdrawal id read from the "WID" extra. It stays 0 when the extra is absent,
    // and 0 is then sent to the presenter unchanged.
    private var wid:Int = 0

    private var cashDetailProgressAdapter: CashDetailProgressAdapter? = null
    // This is the same list instance handed to the adapter, so when the adapter's setData clears
    // and refills it, this field sees the new contents too.
    private var datas = mutableListOf<WithdrawDetailBean.ResultBean.ProgListBean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_detail)
        initView()
        initData()
    }

    private fun initData() {
        // The spinner is switched on before the request so that setWithDrawDetail can tell a load
        // is pending and stop it.
        cashDetailSwipeRefresh.isRefreshing = true
        wid = intent.getIntExtra("WID",0)
        // The result is delivered back to setWithDrawDetail, which fills the screen.
        presenter!!.getWithDrawDetail(wid)
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle(getString(R.string.cash_record_detail_str))
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        cashDetailSwipeRefresh.setOnRefreshListener(this)
        cashDetailSwipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_green_light)
        cashDetailRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        cashDetailProgressAdapter = CashDetailProgressAdapter(this, datas)
        cashDetailRecycler.adapter = cashDetailProgressAdapter
    }

    override fun setWithDrawDetail(withdrawDetailBean: WithdrawDetailBean) {
        // The spinner is cleared 1.5 seconds after the response instead of at once, and this
        // happens whether or not the call succeeded.
        if (cashDetailSwipeRefresh.isRefreshing)
            Handler().postDelayed({
                cashDetailSwipeRefresh.isRefreshing = false
            }, 1500)

        // On an unsuccessful response nothing below runs, so the screen keeps whatever values it
        // showed before.
        if (withdrawDetailBean.isSuccess){
            cashDetailMoneyTv.text = "¥${Utils.doubleTrans(withdrawDetailBean.result.money)}"
            // Status -1 gets orange text and a failure label, while 0, 1 and 2 use dark text with
            // pending review, success and paying out labels. Any other value sets the dark color
            // but leaves the previous status text in place.
            if (withdrawDetailBean.result.status == -1){
                cashDetailStatusTv.setTextColor(ContextCompat.getColor(this, R.color.color_FF9144))
                cashDetailStatusTv.text = "提现失败"
            }else{
                cashDetailStatusTv.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                if (withdrawDetailBean.result.status == 0){
                    cashDetailStatusTv.text = "待审核..."
                }else if (withdrawDetailBean.result.status == 1){
                    cashDetailStatusTv.text = "提现成功"
                }else if (withdrawDetailBean.result.status == 2){
                    cashDetailStatusTv.text = "打款中..."
                }
            }

            cashDetailTimeTv.text = withdrawDetailBean.result.time
            cashDetailTargetTv.text = withdrawDetailBean.result.target
            cashDetailOrderTv.text = withdrawDetailBean.result.orderno
            // This replaces the timeline rows. The adapter was created in initView, so the !!
            // holds once onCreate has run.
            cashDetailProgressAdapter!!.setData(withdrawDetailBean.result.progList)
        }
    }

    // The swipe gesture reloads through the same path as the first load.
    override fun onRefresh() {
        initData()
    }
}
