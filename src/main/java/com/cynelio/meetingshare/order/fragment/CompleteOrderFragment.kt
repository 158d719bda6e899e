/*
 * Shows completed orders as a paged, scroll-to-load list backed by OrderPresenter. initData sends
 * the current page, a page size of 10 and an optional timeSpan as a JSON string to
 * getOrderCompleteList, and setOrderCompleteList takes the result, replacing the adapter contents
 * for page 1 and appending for later pages. The scroll listener, onRefresh and onRefreshData all
 * start requests by changing page and isLoadingMore first, so both fields must be set before
 * initData runs. Tapping a row opens OrderDetailActivity with that row's order number.
 */
package com.cynelio.meetingshare.order.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.mine.join.UpdateTicketBean
import com.cynelio.meetingshare.order.CompleteOrderAdapter
import com.cynelio.meetingshare.order.OrderContact
import com.cynelio.meetingshare.order.OrderDetailActivity
import com.cynelio.meetingshare.order.OrderPresenter
import com.cynelio.meetingshare.order.orderbean.CompleteBean
import com.cynelio.meetingshare.order.orderbean.GroupItemDetailBean
import com.cynelio.meetingshare.order.orderbean.MyOrderStats
import com.cynelio.meetingshare.order.orderbean.OrderDetailBean
import com.cynelio.meetingshare.order.orderbean.ReceivedBean
import com.cynelio.meetingshare.order.orderbean.TicketDetailBean
import com.cynelio.meetingshare.order.orderbean.TobePaidBean
import com.cynelio.meetingshare.order.orderbean.TobeattendBean
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.wxapi.wxbean.WxPayBean
import kotlinx.android.synthetic.main.fragment_complete_order_layout.*

class CompleteOrderFragment : BaseFragment<OrderContact.presenter>(),
    OrderContact.view,
    SwipeRefreshLayout.OnRefreshListener {

    // One-based page number sent as "page"; a value of 1 also tells setOrderCompleteList to
    // replace the list rather than append to it.
    private var page = 1
    // Total row count from the last response; the scroll listener stops paging once the adapter
    // holds this many items.
    private var totalCount = 0
    // Set while a scroll-to-end page request is awaiting its response.
    private var isLoadingMore = false
    // First holds the list given to the adapter, then is overwritten with each response's result
    // page.
    private var datas: MutableList<CompleteBean.ResultBean>? = null
    private var completeOrderAdapter: CompleteOrderAdapter? = null
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_complete_order_layout, null)
    }
    // Time filter sent as "timeSpan"; 0 leaves the key out of the request, so no filter is
    // applied.
    private var timeType = 0

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    // Reads page and timeType at call time; while presenter is null nothing is sent and no state
    // changes.
    private fun initData() {
        val params = HashMap<String, Any>()
        params["page"] = page
        params["pageSize"] = 10
        if (timeType != 0) params["timeSpan"] = timeType
        if (this.presenter != null) {
            presenter?.getOrderCompleteList(JSON.toJSONString(params))
        }
    }

    // Switches the time filter and restarts from page 1, clearing isLoadingMore so a pending load
    // cannot block the new first page; that response then replaces the list.
    fun onRefreshData(time: Int) {
        this.timeType = time
        this.page = 1
        this.isLoadingMore = false
        initData()
    }



    private fun initView() {
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        completeRecyclerView.layoutManager = linearLayoutManager
        datas = mutableListOf()
        completeOrderAdapter = CompleteOrderAdapter(context, datas!!)
        completeRecyclerView.adapter = completeOrderAdapter
        completeOrderAdapter!!.setClickOrderItemListener(object : CompleteOrderAdapter.ClickOrderItemListener {
            override fun onClick(bean: CompleteBean.ResultBean) {
                startActivity(
                    Intent(context, OrderDetailActivity::class.java)
                        .putExtra("OrderId", bean.orderno))
            }
        })
        // Load the next page once the list is scrolled to its end
        completeRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                    val totalItemCount = linearLayoutManager.itemCount
                    // True only when the last item is at least partly visible, e.g. 20 items and
                    // last visible position 19.
                    if (totalItemCount - 1 <= lastVisibleItem) {
                        // More rows exist on the server: with total 23 and 20 items loaded, page
                        // goes from 2 to 3; the flag stops a second idle event from requesting a
                        // page before the first answer arrives.
                        if (linearLayoutManager.itemCount < totalCount) {
                            if (!isLoadingMore) {
                                isLoadingMore = true
                                page++
                                initData()
                            }
                        } else if (linearLayoutManager.itemCount > 8) {
                            // Reached once everything is loaded; the toast appears only for lists
                            // longer than 8 items, so a short complete list scrolled to its end
                            // stays silent.
                            ToastUtils.show(getString(R.string.no_more))
                        }
                    }
                }
            }
        })

    }

    // Clearing isLoadingMore first lets the next scroll to the end request again. An empty result
    // on page 1 shows the empty layout, while an empty later page leaves the current rows and
    // visibility unchanged.
    override fun setOrderCompleteList(bean: CompleteBean) {

        this.isLoadingMore = false
        this.totalCount = bean.total
        this.datas = bean.result
        if (datas != null && datas!!.size > 0) {
            emptyLayout.visibility = View.GONE
            completeRecyclerView.visibility = View.VISIBLE
            if (page == 1) {
                completeOrderAdapter!!.refreshData(datas!!)
            } else {
                completeOrderAdapter!!.addDatas(datas!!)
            }

        } else {
            if (page == 1) {
                emptyLayout.visibility = View.VISIBLE
                completeRecyclerView.visibility = View.GONE
            }

        }
    }

    // Swipe-to-refresh: reloads page 1 with the current timeType kept.
    override fun onRefresh() {
        this.page = 1
        this.isLoadingMore = false
        this.initData()

    }

    // Callbacks for other order lists come with OrderContact.view and do nothing on this screen.
    override fun setOrderAttendList(bean: TobeattendBean) {

    }

    override fun setGroupOrderList(bean: GroupItemDetailBean) {

    }

    override fun setOrderPaidList(bean: TobePaidBean) {

    }

    override fun setReceivedTicket(bean: ReceivedBean) {

    }

    override fun setWxPaySuccessData(result: WxPayBean.ResultBean) {
        super.setWxPaySuccessData(result)
    }

    override fun sendTicketSuccess() {
        super.sendTicketSuccess()
    }

    override fun updateTicketSuccess(updateResult: UpdateTicketBean) {

    }


    override fun setTicketDetail(bean: TicketDetailBean) {
    }


    override fun setOrderDetail(bean: OrderDetailBean) {
    }

    override fun setOrderStats(bean: MyOrderStats) {

    }

    // Supplies the presenter that initData uses, built with this fragment as its view.
    override fun initPresenter(): OrderContact.presenter {
        return OrderPresenter(this)
    }
}
