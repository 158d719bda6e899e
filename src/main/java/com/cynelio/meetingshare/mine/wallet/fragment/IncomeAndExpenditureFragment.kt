/*
 * Shows a paged wallet income and expense list with pull-to-refresh and load-more on scroll,
 * getting its data through the presenter. Each request goes through getParams, which turns the
 * current page, status and optional type into a JSON string for getIncomeDetail. The reply arrives
 * in setIncomeDetailData. That method checks the swipe layout's refreshing flag to decide whether
 * to build a new adapter or append to the existing one, so any caller that wants a fresh list must
 * set that flag before it requests. The totalCount from the last reply decides whether scrolling
 * to the bottom fetches another page.
 */
package com.cynelio.meetingshare.mine.wallet.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.mine.wallet.IncomeDetailActivity
import com.cynelio.meetingshare.mine.wallet.MyWalletContact
import com.cynelio.meetingshare.mine.wallet.MyWalletPresenter
import com.cynelio.meetingshare.mine.wallet.adapter.IncomeAndExpendAdapter
import com.cynelio.meetingshare.mine.wallet.bean.IncomeDetailBean
import com.cynelio.meetingshare.utils.ToastUtils

import java.io.Serializable
import java.util.HashMap

class IncomeAndExpenditureFragment : BaseFragment<MyWalletContact.presenter>(), MyWalletContact.view, SwipeRefreshLayout.OnRefreshListener {
    private var adapter: IncomeAndExpendAdapter? = null

    /**
     * The total number of records the server reports for the current filter. It is compared with
     * the loaded item count to decide whether another page exists.
     */
    private var totalCount = 0

    /**
     * A value of 0 or below means no type key is sent with the request.
     */
    private var type = 0
    private var page = 1
    /**
     * This status is sent with each request and also handed to the adapter, which passes it back
     * on item clicks.
     */
    private var status = 2

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.item_income_andexpenditure_layout, null, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.incomeAndExpendSwip)!!.setOnRefreshListener(this)
        view!!.findViewById<SwipeRefreshLayout>(R.id.incomeAndExpendSwip)!!.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_green_light)
        // Starting with this set to true makes the first reply from initData build a new adapter
        // instead of appending.
        view!!.findViewById<SwipeRefreshLayout>(R.id.incomeAndExpendSwip).isRefreshing = true

        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        view!!.findViewById<RecyclerView>(R.id.incomeAndExpendRecycler).layoutManager = manager
        view!!.findViewById<RecyclerView>(R.id.incomeAndExpendRecycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    /**
                     * 获取最后一个可见的ItemPosition
                     */
                    val lastVisibleItemPosition = manager.findLastVisibleItemPosition()
                    val totalItemCount = manager.itemCount

                    // 判断是否滚动到底部
                    if (lastVisibleItemPosition + 1 >= totalItemCount) {
                        // For example, with 20 items loaded and a totalCount of 45, the next page
                        // is requested. The page number is raised before getParams so that the
                        // request carries it.
                        if (manager.itemCount < totalCount) {
                            page++
                            presenter!!.getIncomeDetail(getParams())
                        } else if (manager.itemCount > 8) {
                            ToastUtils.show(getString(R.string.no_more))
                        }
                    }
                }
            }
        })
    }

    override fun onRefresh() {
        page = 1
        view!!.findViewById<SwipeRefreshLayout>(R.id.incomeAndExpendSwip).isRefreshing = true
        presenter!!.getIncomeDetail(getParams())
    }

    private fun initData() {
        presenter!!.getIncomeDetail(getParams())
    }

    override fun initPresenter(): MyWalletContact.presenter = MyWalletPresenter(this)

    override fun setIncomeDetailData(incomeDetail: IncomeDetailBean) {
        super.setIncomeDetailData(incomeDetail)
        Log.e("incomeDetail", com.alibaba.fastjson.JSON.toJSONString(incomeDetail))
        // When the request fails, only the message is shown. The current list stays, and the
        // spinner is still cleared below.
        if (incomeDetail.isSuccess) {
            totalCount = incomeDetail.totalCount
            if (totalCount == 0) {
                view!!.findViewById<RelativeLayout>(R.id.emptyLayout).visibility = View.VISIBLE
            } else {
                view!!.findViewById<RelativeLayout>(R.id.emptyLayout).visibility = View.GONE
            }

            // The refreshing flag marks a first-page request, whether initial, pulled or after a
            // filter change, so the reply replaces the whole list. Otherwise the reply is a
            // scroll-loaded page and is appended.
            if (view!!.findViewById<SwipeRefreshLayout>(R.id.incomeAndExpendSwip).isRefreshing) {
                adapter = IncomeAndExpendAdapter(context, incomeDetail.result, status)
                view!!.findViewById<RecyclerView>(R.id.incomeAndExpendRecycler).adapter = adapter
            } else if (adapter != null && incomeDetail.result.size > 0) {
                adapter!!.addItem(incomeDetail.result)
            }
        } else {
            ToastUtils.show(incomeDetail.msg)
        }

        // The listener is attached again after every reply because the adapter may be a new
        // instance. A click opens the detail screen with the record and its status.
        adapter?.setOnItemClickListener(object : IncomeAndExpendAdapter.OnItemListener {
            override fun itemClick(result: IncomeDetailBean.ResultBean, status: Int) {
                startActivity(Intent(context, IncomeDetailActivity::class.java)
                        .putExtra("IncomeDetail", result as Serializable)
                        .putExtra("IncomeStatus", status))
            }
        })

        // Clearing the flag last makes later scroll-loaded replies append instead of rebuilding
        // the list.
        view!!.findViewById<SwipeRefreshLayout>(R.id.incomeAndExpendSwip).isRefreshing = false
    }

    private fun getParams(): String {
        val map = HashMap<String, Any>()
        map["currentpage"] = page
        map["status"] = status
        if (type > 0) {
            map["type"] = type
        }
        return com.alibaba.fastjson.JSON.toJSONString(map)
    }

    /**
     * This uses view!!, so it may only be called after the fragment's view has been created.
     */
    fun setTypeAndStatus(status: Int, type: Int) {
        Log.e("status", "$status  type  $type")
        this.status = status
        this.type = type
        // Turning the spinner on makes the reply rebuild the list for the new filter. The page
        // number restarts from the first page.
        page = 1
        view!!.findViewById<SwipeRefreshLayout>(R.id.incomeAndExpendSwip).isRefreshing = true
        presenter!!.getIncomeDetail(getParams())
    }
}
