/*
 * Shows the user's unpaid orders as a paged list filled through the order presenter. initData
 * sends a JSON request built from the current page, a fixed page size and an optional time span.
 * setOrderPaidList takes each response and either replaces the adapter's rows on page 1 or appends
 * them, switching between the list and an empty layout. The page, totalCount and isLoadingMore
 * fields tie scroll-triggered paging to those responses. Tapping a row either offers to pay again
 * once its countdown reads 00:00 or opens the order detail, whose OK result finishes the host
 * activity.
 */
package com.cynelio.meetingshare.order.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.mine.join.UpdateTicketBean
import com.cynelio.meetingshare.order.OrderContact
import com.cynelio.meetingshare.order.OrderPresenter
import com.cynelio.meetingshare.order.PayOrderAdapter
import com.cynelio.meetingshare.order.PayOrderDetailActivity
import com.cynelio.meetingshare.order.orderbean.CompleteBean
import com.cynelio.meetingshare.order.orderbean.GroupItemDetailBean
import com.cynelio.meetingshare.order.orderbean.MyOrderStats
import com.cynelio.meetingshare.order.orderbean.OrderDetailBean
import com.cynelio.meetingshare.order.orderbean.ReceivedBean
import com.cynelio.meetingshare.order.orderbean.TicketDetailBean
import com.cynelio.meetingshare.order.orderbean.TobePaidBean
import com.cynelio.meetingshare.order.orderbean.TobeattendBean
import com.cynelio.meetingshare.release.pay.PayActivity
import com.cynelio.meetingshare.signup.h5.ActionPageActivity
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.dialog.PayCancelDialog
import com.cynelio.meetingshare.wxapi.wxbean.WxPayBean

class PayOrderFragment : BaseFragment<OrderContact.presenter>(), OrderContact.view, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Zero means no time filter, so initData leaves the timeSpan key out of the request.
     */
    private var timeType = 0
    private var datas: MutableList<TobePaidBean.ResultBean>? = null
    private lateinit var payOrderAdapter: PayOrderAdapter
    /**
     * Server-reported total of unpaid orders; the scroll listener compares it with the adapter's
     * item count to decide whether another page exists.
     */
    private var totalCount = 0
    /**
     * One-based page index; setOrderPaidList uses page == 1 to decide between replacing and
     * appending rows.
     */
    private var page = 1
    // Set while a scroll-to-end page request is awaiting its response.
    private var isLoadingMore = false


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_pay_order_layout, null)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView looks up the list through getView(), which is only non-null once onCreateView
        // has returned, so this setup has to run here.
        initView(view)
        initData()
    }

    /**
     * For example, page 2 with timeType 3 sends a map holding page 2, pageSize 10 and timeSpan 3;
     * the answer arrives in setOrderPaidList.
     */
    private fun initData() {
        val map = HashMap<String, Any>()
        map["page"] = page
        map["pageSize"] = 10
        if (timeType != 0) {
            map["timeSpan"] = timeType
        }
        presenter?.getOrderPaidList(JSON.toJSONString(map))
    }

    /**
     * Resets paging as well as the filter, so the response replaces the rows instead of being
     * appended to rows loaded under the old filter.
     */
    fun onRefreshData(time: Int) {
        timeType = time
        page = 1
        isLoadingMore = false
        initData()
    }

    override fun sendTicketSuccess() {
        super.sendTicketSuccess()
    }

    override fun setWxPaySuccessData(result: WxPayBean.ResultBean) {
        super.setWxPaySuccessData(result)
    }

    override fun setGroupOrderList(bean: GroupItemDetailBean) {
    }

    private fun initView(view: View?) {
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        getView()!!.findViewById<RecyclerView>(R.id.payRecyclerView).layoutManager = linearLayoutManager
        datas = mutableListOf()
        // The adapter starts with this empty list; later responses reach it only through
        // refreshData or addDatas, not through the datas field.
        payOrderAdapter = PayOrderAdapter(context!!, datas!!)
        getView()!!.findViewById<RecyclerView>(R.id.payRecyclerView).adapter = payOrderAdapter
        payOrderAdapter.setClickItemListener(object : PayOrderAdapter.ClickItemListener {
            override fun onClickItem(bean: TobePaidBean.ResultBean, textView: TextView) {
                // Countdown has run out: offer to pay again instead of opening the order
                if (textView.text == "00:00") {
                    // The row's countdown has expired, so the dialog's againPay opens the detail
                    // screen for bean.mid, and close does nothing.
                    PayCancelDialog(activity!! as Activity)
                            .setClickListener(object : PayCancelDialog.ClickListener {
                                override fun close() {
                                }

                                override fun againPay() {
                                    CommonUtils.actionDetailAct(activity as Context, bean.mid)
                                }
                            })
                            .show()
                } else
                    startActivityForResult(Intent(context, PayOrderDetailActivity::class.java)
                            .putExtra(PayActivity.PARAM_MEEINGTYPE, 0)
                            .putExtra("PayOrderId", bean.orderno), ActionPageActivity.BACKCODE)
            }
        })
        // Load the next page once scrolling stops at the last item
        getView()!!.findViewById<RecyclerView>(R.id.payRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                    val totalItemCount = linearLayoutManager.itemCount
                    // With 10 rows, the last visible index 9 is at least 10 - 1, so the list is at
                    // its end; with totalCount 25, the check below then requests page 2.
                    if (lastVisibleItem >= totalItemCount - 1) {
                        if (linearLayoutManager.itemCount < totalCount) {
                            // Prevents a second idle scroll event from skipping a page while the
                            // previous request is still pending.
                            if (!isLoadingMore) {
                                isLoadingMore = true
                                page++
                                initData()
                            }
                        } else {
                            // The no-more toast is shown only for lists longer than 8 rows, so a
                            // short list that fits on screen stays silent.
                            if (linearLayoutManager.itemCount > 8)
                                ToastUtils.show(getString(R.string.no_more))
                        }
                    }
                }
            }
        })
    }

    override fun initPresenter(): OrderContact.presenter {
        return OrderPresenter(this)
    }

    override fun setOrderAttendList(bean: TobeattendBean) {
    }

    override fun setOrderPaidList(bean: TobePaidBean) {
        // Cleared on every response, including empty ones, so the next scroll to the end can
        // request again.
        isLoadingMore = false
        totalCount = bean.total
        datas = bean.result
        if (datas != null && datas!!.size > 0) {
            view!!.findViewById<RelativeLayout>(R.id.emptyLayout).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.payRecyclerView).visibility = View.VISIBLE
            if (page == 1)
                payOrderAdapter.refreshData(datas!!)
            else
                payOrderAdapter.addDatas(datas!!)
        } else {
            // An empty later page leaves the rows already shown in place; only an empty first page
            // swaps in the empty layout.
            if (page == 1) {
                view!!.findViewById<RelativeLayout>(R.id.emptyLayout).visibility = View.VISIBLE
                view!!.findViewById<RecyclerView>(R.id.payRecyclerView).visibility = View.GONE
            }
        }
    }

    override fun setOrderCompleteList(bean: CompleteBean) {
    }

    override fun setOrderStats(bean: MyOrderStats) {
    }

    override fun setOrderDetail(bean: OrderDetailBean) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a detail screen started with BACKCODE that returns RESULT_OK closes the host
        // activity.
        if (resultCode == Activity.RESULT_OK && requestCode == ActionPageActivity.BACKCODE)
            activity!!.finish()
    }

    /**
     * Swipe refresh reloads page 1 but keeps the current timeType, unlike onRefreshData, which
     * also sets the filter.
     */
    override fun onRefresh() {
        page = 1
        isLoadingMore = false
        initData()
    }

    override fun updateTicketSuccess(updateResult: UpdateTicketBean) {
    }

    override fun setReceivedTicket(bean: ReceivedBean) {
    }

    override fun setTicketDetail(bean: TicketDetailBean) {
    }
}
