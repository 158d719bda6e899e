/*
 * Shows the user's received tickets as a paged list that can be filtered by a time span. initData
 * sends the current page, a page size of 10 and an optional time span to the presenter as JSON,
 * and the presenter answers through setReceivedTicket, which replaces the list on page 1 and
 * appends on later pages. Scrolling to the end requests the next page until the server's total is
 * reached. Tapping a ticket's face view stores its tid, asks for camera permission and, once
 * granted, opens a liveness check. A successful check or detail screen reloads from page 1.
 */
package com.cynelio.meetingshare.order.fragment

import android.Manifest
import android.app.Activity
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
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionRequestListener
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.face.FaceLivenessExpActivity
import com.cynelio.meetingshare.face.MyFaceConfig
import com.cynelio.meetingshare.mine.join.UpdateTicketBean
import com.cynelio.meetingshare.order.OrderContact
import com.cynelio.meetingshare.order.OrderPresenter
import com.cynelio.meetingshare.order.ReceivedTicketAdapter
import com.cynelio.meetingshare.order.TicketDetailActivity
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

/**
 * 描述:接收到的门票
 */
class ReceivedTicketFragment : BaseFragment<OrderContact.presenter>(), OrderContact.view,
        SwipeRefreshLayout.OnRefreshListener, PermissionResultListener {

    private var receivedTicketAdapter: ReceivedTicketAdapter? = null
    /**
     * After the first response this holds only the most recently received page, not the combined
     * list the adapter shows.
     */
    private var datas: MutableList<ReceivedBean.ResultBean>? = null

    /**
     * Zero means no timeSpan key is sent, so the request is unfiltered.
     */
    private var timeType: Int = 0
    private var page = 1
    // Set while a scroll-to-end page request is awaiting its response.
    private var isLoadingMore = false
    /**
     * Tid of the ticket whose face view was tapped, read later in granted because the permission
     * result arrives asynchronously.
     */
    private var tid = 0
    /**
     * Server-reported total, compared with the loaded item count to decide whether another page
     * exists.
     */
    private var totalCount = 0

    /**
     * Request code for the liveness activity, matched in onActivityResult.
     */
    private var GET_FACE_CODE = 1

    private var request: PermissionRequestListener? = null
    private var config: MyFaceConfig? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_received_ticket_layout, null)
    }

    override fun initPresenter(): OrderContact.presenter {
        return OrderPresenter(this)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The permission helper reports back to this fragment through granted, denied and
        // deniedForever.
        request = PermissionRequestImpl(activity as Activity, this)
        config = MyFaceConfig(activity as Activity)
        // initView must run before initData so the adapter exists when setReceivedTicket handles
        // the response.
        initView(view)
        initFace()
        initData()
    }

    /**
     * Example: page 2 with timeType 3 sends {"page":2,"pageSize":10,"timeSpan":3}. If the
     * presenter is null the request is silently skipped.
     */
    private fun initData() {
        val mParams = HashMap<String, Any>()
        mParams["page"] = page
        mParams["pageSize"] = 10
        if(timeType!=0)
            mParams["timeSpan"] = timeType

        if(presenter!=null)
            presenter!!.getReceivedTicket(JSON.toJSONString(mParams))
    }

    private fun initFace() {
        config!!.addFaceAction()
        config!!.initLib()
    }


    /**
     * Sets the time filter and restarts at page 1 so the response replaces the list instead of
     * appending.
     */
    fun onRefreshData(time: Int) {
        this.timeType = time
        page = 1
        isLoadingMore = false
        initData()
    }

    private fun initView(view: View?) {

        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Looks up the list through the fragment's own view rather than the view parameter.
        this.view.findViewById<RecyclerView>(R.id.receiveTicketRecyclerView).layoutManager = linearLayoutManager
        datas = mutableListOf()

        receivedTicketAdapter = ReceivedTicketAdapter(context, datas!!)

        this.view.findViewById<RecyclerView>(R.id.receiveTicketRecyclerView).adapter = receivedTicketAdapter

        receivedTicketAdapter!!.setClickItemListener(object :ReceivedTicketAdapter.ClickItemListener{
            override fun clickFaceView(bean: ReceivedBean.ResultBean) {
                // Saved before requesting permission because the camera grant is handled later, in
                // granted.
                tid = bean.tid
                request!!.requestPermission(Manifest.permission.CAMERA)
            }

            override fun clickItem(bean: ReceivedBean.ResultBean) {

                // Request code 923 is matched in onActivityResult to reload after the detail
                // screen returns OK.
                startActivityForResult(
                        Intent(activity, TicketDetailActivity::class.java)
                                .putExtra("ticketId", bean.tid)
                                .putExtra("ticketIndex", 0)
                        , 923)

            }

        })

        this.view.findViewById<RecyclerView>(R.id.receiveTicketRecyclerView)
                .addOnScrollListener(object : RecyclerView.OnScrollListener(){
                    override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Paging is checked only when scrolling stops, not on every scroll frame.
                        if(newState == RecyclerView.SCROLL_STATE_IDLE){
                            val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                            // True when the last adapter item is at least partly visible.
                            if(linearLayoutManager.itemCount-1<=lastVisibleItem){

                                // Example: 10 items loaded and total 25 requests page 2. The
                                // isLoadingMore flag stops repeated idle events from requesting
                                // the same page twice.
                                if(linearLayoutManager.itemCount<totalCount) {
                                    if(!isLoadingMore) {
                                        isLoadingMore = true
                                        page += 1
                                        initData()
                                    }
                                }else if(linearLayoutManager.itemCount>8){
                                    ToastUtils.show(getString(R.string.no_more))
                                }
                            }
                        }
                    }
                })
    }

    override fun setReceivedTicket(bean: ReceivedBean) {
        // Cleared on every response, including an empty one, so the next scroll-to-end can request
        // again.
        isLoadingMore = false
        totalCount = bean.total
        datas = bean.result
        if(datas!=null&&datas!!.isNotEmpty()){
            view.findViewById<RelativeLayout>(R.id.emptyLayout).visibility = View.GONE
            view.findViewById<RecyclerView>(R.id.receiveTicketRecyclerView).visibility = View.VISIBLE

            // Page 1 replaces the adapter contents, and later pages append.
            if(page==1){
                receivedTicketAdapter!!.refreshData(datas!!)
            }else{
                receivedTicketAdapter!!.addDatas(datas!!)
            }
        }else{
            // An empty later page leaves the list visible and unchanged. Only an empty first page
            // shows the empty layout.
            if(page==1) {//无数据
                view.findViewById<RelativeLayout>(R.id.emptyLayout).visibility = View.VISIBLE
                view.findViewById<RecyclerView>(R.id.receiveTicketRecyclerView).visibility = View.GONE
            }
 
        }
    }

    override fun granted(permission: String) {
        // Only the camera grant starts an action, and it passes the stored tid to the liveness
        // activity.
        if (Manifest.permission.CAMERA == permission) {
            startActivityForResult(Intent(activity, FaceLivenessExpActivity::class.java)
                    .putExtra(FaceLivenessExpActivity.PARAM_TID, tid)
                    .putExtra("param_orderno", ""), GET_FACE_CODE)
        }
    }

    override fun denied(permission: String) {
        super.denied(permission)
    }

    override fun deniedForever(permission: String) {
        super.deniedForever(permission)
    }

    /**
     * Same reset as onRefreshData but keeps the current time filter.
     */
    override fun onRefresh() {
        page = 1
        isLoadingMore = false
        initData()
    }

    /**
     * A successful liveness check or ticket detail screen reloads from page 1, so the result
     * replaces the list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results leave the list as it is.
        if(requestCode == GET_FACE_CODE && resultCode == Activity.RESULT_OK) {
            page = 1
            initData()
        }
        if(requestCode == 923 && resultCode == Activity.RESULT_OK){
            page = 1
            initData()
        }
    }


    /**
     * This screen only acts on received-ticket results; the remaining view callbacks do nothing or
     * defer to inherited behaviour.
     */
    override fun setTicketDetail(bean: TicketDetailBean) {
    }

    override fun setOrderDetail(bean: OrderDetailBean) {
    }

    override fun setWxPaySuccessData(result: WxPayBean.ResultBean) {
        super.setWxPaySuccessData(result)
    }

    override fun setOrderPaidList(bean: TobePaidBean) {
    }

    override fun setOrderAttendList(bean: TobeattendBean) {
    }

    override fun setOrderCompleteList(bean: CompleteBean) {
    }

    override fun setOrderStats(bean: MyOrderStats) {
    }

    override fun setGroupOrderList(bean: GroupItemDetailBean) {

    }

    override fun sendTicketSuccess() {
        // The qualifier selects the OrderContact.view implementation explicitly.
        super<OrderContact.view>.sendTicketSuccess()
    }

    override fun updateTicketSuccess(updateResult: UpdateTicketBean) {
    }
}
