/*
 * Shows a paged list of withdrawal records for one year and opens a record's details when a row is
 * tapped. onCreate builds the views, wires the year picker, then calls initData, which sends page,
 * pageSize and year as JSON to the presenter's getWithDrawList. The presenter answers through
 * setWithDrawList, which replaces the adapter's rows on page 1 and appends them on later pages.
 * The fields page, currentYear and totalCount are shared between these paths: pull-to-refresh and
 * picking a year reset page to 1, and scrolling to the bottom moves it forward.
 */
package com.cynelio.meetingshare.mine.wallet.recharge

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.Gravity
import android.view.View

import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.mine.wallet.MyWalletContact
import com.cynelio.meetingshare.mine.wallet.MyWalletPresenter
import com.cynelio.meetingshare.mine.wallet.bean.IncomeDetailBean
import com.cynelio.meetingshare.mine.wallet.bean.MyWalletBean
import com.cynelio.meetingshare.utils.DateUtil
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.widget.YearSelectPopwindow
import kotlinx.android.synthetic.main.activity_cash_record.*

import java.util.HashMap

/*
* 提现记录
* */
class CashRecordActivity : BaseActivity<MyWalletContact.presenter>(), MyWalletContact.view, SwipeRefreshLayout.OnRefreshListener {

    private var cashRecordAdapter: CashRecordAdapter? = null
    private var linearlayoutManager: LinearLayoutManager? = null
    private var datas: MutableList<WithdrawListBean.ResultBean> = mutableListOf()
    /**
     * One-based page number sent with each request; it must be set to 1 before any request whose
     * result should replace the list.
     */
    private var page = 1
    private val pageSize = 10
    /**
     * initView overwrites this with the system year before the first initData call, so the first
     * request uses the current year.
     */
    private var currentYear = "2019"
    /**
     * Total record count reported by the server; the scroll listener compares it with the loaded
     * row count to decide whether another page exists.
     */
    private var totalCount: Int = 0
    var yearSelectPopWindow: YearSelectPopwindow? = null

    override fun setWalletData(walletBean: MyWalletBean.ResultBean) {
        super.setWalletData(walletBean)
    }

    override fun setIncomeDetailData(incomeDetail: IncomeDetailBean) {
        super.setIncomeDetailData(incomeDetail)
    }


    /**
     * total is stored even when isSuccess is false; a total of 0 shows the empty text instead of
     * the list, and otherwise page picks replace or append, e.g. page 2 adds rows 11–20 after the
     * first ten.
     */
    override fun setWithDrawList(withDrawList: WithdrawListBean) {
        super.setWithDrawList(withDrawList)
        totalCount = withDrawList.total
        if (withDrawList.isSuccess) {
            if (totalCount == 0) {
                cashDetailNoTv.visibility = View.VISIBLE
                cashRecordRecyclerLayout.visibility = View.GONE
            } else {
                cashDetailNoTv.visibility = View.GONE
                cashRecordRecyclerLayout.visibility = View.VISIBLE
                if (page == 1) {
                    cashRecordAdapter!!.setData(withDrawList.result)
                } else {
                    cashRecordAdapter!!.addDatas(withDrawList.result)
                }
            }
        }
        //延迟结束刷新动画
        if (cashRecordSwipeRefresh.isRefreshing) {
            // The spinner is stopped 1.5 seconds later whether or not the request succeeded.
            Handler().postDelayed({ cashRecordSwipeRefresh.isRefreshing = false }, 1500)
        }
    }

    override fun setWithDrawDetail(withdrawDetailBean: WithdrawDetailBean) {
        super.setWithDrawDetail(withdrawDetailBean)
    }

    /**
     * Resetting page makes setWithDrawList replace the list rather than append to it.
     */
    override fun onRefresh() {
        page = 1
        initData()
    }

    override fun initPresenter(): MyWalletContact.presenter {
        return MyWalletPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView must run before initData, because it creates cashRecordAdapter, which
        // setWithDrawList dereferences, and it sets currentYear.
        setContentView(R.layout.activity_cash_record)
        initView()
        initClick()
        initData()
    }

    /**
     * 请求接口
     * */
    fun initData() {
        /**
         *  加载动画
         * */
        if (page == 1) {
            // Only first-page loads show the refresh spinner; later pages load without it.
            cashRecordSwipeRefresh.isRefreshing = true
        }
        val params = HashMap<String, Any>()
        params["page"] = page
        params["pageSize"] = pageSize
        params["year"] = currentYear
        Log.i("fxg", "params:" + JSON.toJSONString(params))

        // The result comes back through setWithDrawList.
        presenter!!.getWithDrawList(JSON.toJSONString(params))
    }

    private fun initView() {
        //状态栏颜色
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        //状态栏深色字体
        StatusBarUtils.StatusBarLightMode(this, 3)

        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle(getString(R.string.cash_record_str))
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))

        //下拉刷新设置初始化,颜色
        cashRecordSwipeRefresh.setOnRefreshListener(this)
        cashRecordSwipeRefresh.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light)

        linearlayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter is given this same datas list, so its setData and addDatas change this
        // field's contents.
        cashRecordAdapter = CashRecordAdapter(this, datas)
        cashRecordRecycler.adapter = cashRecordAdapter
        cashRecordRecycler.layoutManager = linearlayoutManager

        //监听
        cashRecordAdapter!!.setOnItemClickListener(object : CashRecordAdapter.OnItemClickListener {
            override fun onItemClick(wid: Int) {
                startActivity(Intent(this@CashRecordActivity, CashDetailActivity::class.java).putExtra("WID", wid))
            }
        })

        cashRecordRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastVisibleItemPosition = linearlayoutManager!!.findLastVisibleItemPosition()
                    // Triggers only when scrolling stops with the last row visible and fewer rows
                    // are loaded than totalCount; e.g. 10 loaded of 25 with row index 9 visible
                    // requests page 2, and once 25 are loaded no further request is made.
                    if (linearlayoutManager!!.itemCount - 1 <= lastVisibleItemPosition) {
                        if (linearlayoutManager!!.itemCount < totalCount) {
                            // The next page follows the rows loaded, so a page whose request
                            // failed is asked for again.
                            page = linearlayoutManager!!.itemCount / pageSize + 1
                            initData()
                        }
                    }
                }
            }
        })
        // Also shown in the year label so the picker and the request agree.
        currentYear = DateUtil.getSystemYear()
        cashSelectTimeTv.text = currentYear
    }

    private fun initClick() {
        cashSelectTimeLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A new popup is built on each click, starting from the year currently selected.
                yearSelectPopWindow = YearSelectPopwindow(this@CashRecordActivity, currentYear)
                //显示窗口
                yearSelectPopWindow!!.showAtLocation(cashSelectTimeLayout, Gravity.BOTTOM, 0, 0)
                yearSelectPopWindow!!.setAddresskListener(object : YearSelectPopwindow.OnAddressCListener {
                    override fun onClick(year: String) {
                        cashSelectTimeTv.text = year
                        cashSelectTimeTv.setTextColor(ContextCompat.getColor(this@CashRecordActivity, R.color.color_262626))
                        currentYear = year
                        // The new year's records replace the old list, starting from its first
                        // page.
                        page = 1
                        initData()
                    }

                })

            }
        })
    }
}
