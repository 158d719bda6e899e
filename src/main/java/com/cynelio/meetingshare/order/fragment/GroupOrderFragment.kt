/*
 * Shows group orders as a paged, scroll-to-load list backed by OrderPresenter. initData posts
 * page, a page size of 10 and, unless timeType is ALL_TIME, a timeSpan as JSON to
 * getGroupOrderList; setGroupOrderList then replaces the adapter data for page 1 or appends it for
 * later pages. The scroll listener advances page and sets isLoadingMore, while onRefresh and
 * onRefreshData reset page to 1 and clear the flag before requesting. Tapping a row opens
 * OrderDetailActivity with that row's order number.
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
import com.cynelio.meetingshare.order.GroupOrderAdapter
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
import kotlinx.android.synthetic.main.fragment_group_order_layout.*

class GroupOrderFragment : BaseFragment<OrderContact.presenter>(),
    OrderContact.view,
    SwipeRefreshLayout.OnRefreshListener {
    // Time-span codes for onRefreshData; this class reads only ALL_TIME, which leaves out the
    // timeSpan key. The other codes can be read from outside but only assigned inside this class.
    companion object {
        val ALL_TIME = 0
        var THREE_MONTH = 1
            private set
        var HALF_YEAR = 2
            private set
        var YEAR = 3
            private set
        var LATE_YEAR = 4
            private set
    }
    // First holds the list given to the adapter, then is replaced by each response's result page.
    private var datas: MutableList<GroupItemDetailBean.ResultBean>? = null
    private var groupOrderAdapter: GroupOrderAdapter? = null
    private var params: HashMap<String, Any>? = null
    // Total reported by the server; paging continues only while the adapter has fewer items than
    // this.
    private var totalCount = 0
    // Current one-based page; a value of 1 makes the next response replace the list instead of
    // appending to it.
    private var page = 1
    // Set while a scroll-to-end page request is awaiting its response.
    private var isLoadingMore = false
    private var layoutPosition: Int? = 0
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_group_order_layout, null)
    }

    // Starts unfiltered; onRefreshData changes it, and onRefresh keeps whatever value was last
    // set.
    private var timeType = ALL_TIME

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()

    }

    // Reads page and timeType at call time, so callers must set them first; nothing is sent while
    // presenter is null.
    private fun initData() {
        val params = HashMap<String, Any>()
        params["page"] = page
        params["pageSize"] = 10
        if (timeType != ALL_TIME) params["timeSpan"] = timeType
        if (this.presenter!=null) {
            presenter?.getGroupOrderList(JSON.toJSONString(params))
        }
    }

    private fun initView(view: View?) {
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        groupRecyclerView.layoutManager = linearLayoutManager
        datas = mutableListOf()
        groupOrderAdapter = GroupOrderAdapter(context, datas!!)
        groupRecyclerView.adapter = groupOrderAdapter
        groupOrderAdapter!!.setClickItemListener(object : GroupOrderAdapter.ClickItemListener {
            override fun onClickItem(bean: GroupItemDetailBean.ResultBean) {
                startActivity(Intent(context, OrderDetailActivity::class.java)
                    .putExtra("OrderId", bean.orderno))
            }
        })
        // Load the next page once the list is scrolled to its end
        groupRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                    val totalItemCount = linearLayoutManager.itemCount
                    // Checked only after scrolling stops, so a fling is judged once, when it
                    // settles.
                    if (totalItemCount - 1 <= lastVisibleItem) {
                        // Example: total 25 with 20 loaded moves page from 2 to 3; if another idle
                        // event arrives before the response, isLoadingMore is still true and no
                        // duplicate request goes out.
                        if (linearLayoutManager.itemCount < totalCount) {
                            if (!isLoadingMore) {
                                isLoadingMore = true
                                page++
                                initData()
                            }
                        } else if (linearLayoutManager.itemCount > 8) {
                            // Runs once all rows are loaded; lists of 8 or fewer items never show
                            // the toast.
                            ToastUtils.show(getString(R.string.no_more))
                        }
                    }
                }
            }
        })
    }

    // Clears isLoadingMore so the next scroll to the end can request again. Non-empty results hide
    // the empty layout; an empty page 1 shows it and hides the list, and an empty later page
    // changes nothing.
    override fun setGroupOrderList(bean: GroupItemDetailBean) {
        this.isLoadingMore = false
        this.totalCount = bean.total
        this.datas = bean.result

        if (datas != null && datas!!.size > 0) {
            emptyLayout.visibility = View.GONE
            groupRecyclerView.visibility = View.VISIBLE
            if (page == 1) {
                groupOrderAdapter!!.refreshData(datas!!)
            } else {
                groupOrderAdapter!!.addDatas(datas!!)
            }

        } else {
            if (page == 1) {
                emptyLayout.visibility = View.VISIBLE
                groupRecyclerView.visibility = View.GONE
            }

        }
    }

    // The other list and ticket callbacks of OrderContact.view are not used by this screen; the
    // pay-success and send-ticket ones just call the inherited implementation.
    override fun setOrderAttendList(bean: TobeattendBean) {
    }

    override fun setOrderCompleteList(bean: CompleteBean) {

    }

    override fun setOrderPaidList(bean: TobePaidBean) {

    }

    override fun setReceivedTicket(bean: ReceivedBean) {

    }

    override fun updateTicketSuccess(updateResult: UpdateTicketBean) {
    }

    override fun sendTicketSuccess() {
        super.sendTicketSuccess()
    }

    override fun setTicketDetail(bean: TicketDetailBean) {

    }

    override fun setWxPaySuccessData(result: WxPayBean.ResultBean) {
        super.setWxPaySuccessData(result)
    }

    override fun setOrderDetail(bean: OrderDetailBean) {
    }

    override fun setOrderStats(bean: MyOrderStats) {

    }

    // Swipe-to-refresh: reloads from page 1 under the current timeType.
    override fun onRefresh() {
        this.page = 1
        this.isLoadingMore = false
        this.initData()

    }

    // Supplies the presenter that initData uses, built with this fragment as its view.
    override fun initPresenter(): OrderContact.presenter {
        return OrderPresenter(this)
    }

    // Sets the time filter to one of the companion codes and reloads from page 1, e.g. THREE_MONTH
    // sends timeSpan 1; the first-page response then replaces the current rows.
    fun onRefreshData(time:Int) {
        this.timeType = time
        this.page = 1
        this.isLoadingMore = false
        initData()
    }

}
