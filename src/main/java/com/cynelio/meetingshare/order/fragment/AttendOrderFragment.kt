/*
 * Shows a paged list of orders to attend, fetched through the presenter in pages of 10 and
 * optionally filtered by a time span. The first page replaces the list. Later pages, requested
 * when scrolling settles at the bottom, are appended. The page, loading flag and server total are
 * shared between the scroll listener and the response callback. Of the view callbacks, only
 * setOrderAttendList does anything. Tapping an order opens its detail screen with the order
 * number.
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
import android.widget.RelativeLayout
import com.alibaba.fastjson.JSON
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.mine.join.UpdateTicketBean
import com.cynelio.meetingshare.order.AttendOrderAdapter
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

class AttendOrderFragment : BaseFragment<OrderContact.presenter>(), OrderContact.view, SwipeRefreshLayout.OnRefreshListener {

    override fun updateTicketSuccess(updateResult: UpdateTicketBean) {

    }

    override fun setReceivedTicket(bean: ReceivedBean) {
    }

    override fun setTicketDetail(bean: TicketDetailBean) {
    }

    /**
     * This is the total reported by the server. It is compared with the adapter's item count to
     * decide whether another page exists.
     */
    private var totalCount = 0
    private var attendOrderAdapter: AttendOrderAdapter? = null
    private var datas: MutableList<TobeattendBean.ResultBean>? = null
    private var params: HashMap<String, Any>? = null
    private var page: Int = 1
    // Set while a scroll-to-end page request is awaiting its response.
    private var isLoadingMore = false
    private var layoutPosition: Int? = 0
    /**
     * Holds one of the companion constants. ALL_TIME leaves timeSpan out of the request.
     */
    private var timeType = ALL_TIME

    override fun initPresenter(): OrderContact.presenter {
        return OrderPresenter(this)
    }

    /**
     * These values are sent as timeSpan. ALL_TIME (0) is never sent.
     */
    companion object {
        val ALL_TIME = 0

        val THREE_MONTH = 1

        val HALF_YEAR = 2

        val YEAR=3

        val LATE_YEAR=4


    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_attend_order_layout, null)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
    }

    /**
     * Builds the request from the current page and filter, so callers set page first. For example,
     * page 3 with HALF_YEAR gives {"page":3,"pageSize":10,"timeSpan":2}.
     */
    private fun initData() {
        val map = HashMap<String, Any>()
        map["page"] = page
        map["pageSize"] = 10
        if (timeType != ALL_TIME)
            map["timeSpan"] = timeType
        presenter?.getOrderAttendList(JSON.toJSONString(map))
    }

    private fun initView(view: View?) {
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Reads this.view rather than the parameter. It is already set because this runs from
        // onViewCreated.
        this.view!!.findViewById<RecyclerView>(R.id.attendRecyclerView).layoutManager = linearLayoutManager
        datas = ArrayList()
        // The adapter starts with an empty list, and later data arrives through refreshData or
        // addDatas.
        attendOrderAdapter = AttendOrderAdapter(context, datas!!)
        this.view!!.findViewById<RecyclerView>(R.id.attendRecyclerView).adapter = attendOrderAdapter
        attendOrderAdapter!!.setClickOrderItemListener(object : AttendOrderAdapter.ClickOrderItemListener {
            override fun onClick(bean: TobeattendBean.ResultBean) {
                startActivity(Intent(context, OrderDetailActivity::class.java).putExtra("OrderId", bean.orderno))
            }
        })
        this.view!!.findViewById<RecyclerView>(R.id.attendRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Checks only when scrolling stops, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取不可见的条目,加载更多
                    // 获取最后一个可见的ItemPosition
                    val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                    val totalItemCount = linearLayoutManager.itemCount

                    // 判断是否滚动到底部
                    if (lastVisibleItem >= totalItemCount - 1) { //加载更多功能的代码
                        // With 20 items loaded and a total of 35, the next page is requested. The
                        // flag blocks repeat requests until the response clears it.
                        if (linearLayoutManager.itemCount < totalCount) {
                            if (!isLoadingMore) {
                                isLoadingMore = true
                                page++
                                initData()
                            }
                        } else if (linearLayoutManager.itemCount > 8) {
                            val string = getString(R.string.no_more)
                            ToastUtils.show(string)
                        }
                    }
                }
            }
        })
    }

    override fun setGroupOrderList(bean: GroupItemDetailBean) {
    }

    override fun setOrderAttendList(bean: TobeattendBean) {
        // Cleared first, so even an empty page allows another load.
        isLoadingMore = false
        totalCount = bean.total
        // datas now points to this page's list, not to the adapter's full list.
        datas = bean.result
        if (datas != null && datas!!.size > 0) {
            view!!.findViewById<RelativeLayout>(R.id.emptyLayout).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.attendRecyclerView).visibility = View.VISIBLE
            // Page 1 replaces the rows, and later pages are appended.
            if (page == 1) {
                attendOrderAdapter!!.refreshData(datas!!)
            } else {
                attendOrderAdapter!!.addDatas(datas!!)
            }
        } else if (page == 1) {
            view!!.findViewById<RelativeLayout>(R.id.emptyLayout).visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.attendRecyclerView).visibility = View.GONE
        }
    }

    override fun setOrderCompleteList(bean: CompleteBean) {
    }

    override fun setOrderPaidList(bean: TobePaidBean) {
    }

    override fun setOrderStats(bean: MyOrderStats) {
    }

    override fun onRefresh() {
        // Restarts from page 1 and keeps the current time filter.
        page = 1
        isLoadingMore = false
        initData()
    }

    override fun setOrderDetail(bean: OrderDetailBean) {
    }

    /**
     * Expects one of the companion constants and reloads from page 1 with the new filter.
     */
    fun onRefreshData(time: Int) {
        timeType = time
        page = 1
        isLoadingMore = false
        initData()
    }

}
