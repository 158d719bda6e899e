/*
 * Shows a paged list of coupons with status 1 in a pull-to-refresh RecyclerView, loaded through
 * the discount presenter. initData serializes page, pageSize and status into JSON and calls
 * presenter.myCouponList, and the reply comes back through getMyCouponList. That callback updates
 * totalCount, rolls back a failed page advance, and then creates the adapter, replaces its items
 * on page 1, or appends to them. Scroll-to-end and pull-to-refresh both adjust page and
 * isLoadingMore before calling initData, so these fields carry state between a request and its
 * response. The contract's other callbacks do nothing here.
 */
package com.cynelio.meetingshare.discount

import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.alibaba.fastjson.JSONObject
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.discount.adapter.MyUsedCouponAdapter
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.ApplyTicketBean
import com.cynelio.meetingshare.discount.bean.CouponDetailBean
import com.cynelio.meetingshare.discount.bean.CouponSendListBean
import com.cynelio.meetingshare.discount.bean.CouponSettingListBean
import com.cynelio.meetingshare.discount.bean.DisableCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.discount.bean.MyCouponBean
import com.cynelio.meetingshare.discount.bean.UserExistBean

/**
 * 优惠券使用过
 */
class CouponUsedFragment : BaseFragment<DiscountSetContact.presenter>(), DiscountSetContact.view, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Total reported by the last successful response, compared with the adapter's item count to
     * decide whether another page exists; while it is 0 no load-more can start.
     */
    private var totalCount = 0
    private lateinit var myUsedCouponAdapter: MyUsedCouponAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * 1-based page number sent with the next request; a response while it is 1 replaces the
     * adapter's items instead of appending.
     */
    private var page = 1
    /**
     * Blocks a second load-more while one is pending, and tells getMyCouponList that the current
     * response answers a load-more request.
     */
    private var isLoadingMore = false
    private val pageSize = 10
    /**
     * Fixed filter value sent with every request.
     */
    private val status = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_coupon_used, null)
    }

    /**
     * The layout exists by now, so the view!! calls in initView and getMyCouponList can rely on
     * it; initView must run before initData so the RecyclerView is ready for the adapter.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.couponUsedSwipeRefresh).setOnRefreshListener(this)
        view!!.findViewById<SwipeRefreshLayout>(R.id.couponUsedSwipeRefresh).setColorSchemeResources(
            android.R.color.holo_blue_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light,
            android.R.color.holo_green_light)
        linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.couponUsedRecycler).layoutManager = linearLayoutManager
        view!!.findViewById<RecyclerView>(R.id.couponUsedRecycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Load the next page once scrolling stops at the last item
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
                    // Example: with 10 items loaded, a last visible position of 9 meets 10 - 1 <=
                    // 9, so the list is at its end.
                    if ((linearLayoutManager.itemCount - 1) <= lastVisibleItemPosition) {
                        // Example: with totalCount 25 and 20 items loaded, 20 < 25, so page 3 is
                        // requested; once 25 items are shown, paging stops.
                        if (!isLoadingMore && linearLayoutManager.itemCount < totalCount) {
                            // Page is advanced before the response arrives and is rolled back in
                            // getMyCouponList if the request is unsuccessful.
                            isLoadingMore = true
                            page += 1
                            initData()
                        }
                    }
                }
            }
        })
    }

    private fun initData() {
        // Initial capacity matches the three keys put below.
        val map = HashMap<String, Any>(3)
        map["page"] = page
        map["pageSize"] = pageSize
        map["status"] = status

        // The request body is the JSON text of the map; the result arrives later in
        // getMyCouponList.
        presenter!!.myCouponList(JSONObject.toJSONString(map))
    }

    override fun getDisableCouponResult(bean: DisableCouponBean) {

    }

    override fun addCouponResult(bean: AddCouponBean) {

    }

    override fun getCouponSettingList(bean: CouponSettingListBean) {

    }

    override fun getCouponSendResult(bean: CouponSendListBean) {

    }

    override fun getUserExists(bean: UserExistBean) {

    }

    override fun getCouponSendResult(bean: AddCouponBean) {

    }

    override fun getCouponReceiveResult(bean: AddCouponBean) {

    }

    override fun getMeetingDetailReceiveCoupon(bean: MeetingDetailCouponBean) {

    }

    override fun getMyCouponList(bean: MyCouponBean) {
        // Only a load-more response can roll back the page, and page > 1 keeps it from dropping
        // below 1.
        if (isLoadingMore) {
            isLoadingMore = false
            if (!bean.isSuccess && page > 1) page -= 1
        }
        // The spinner is hidden 1.5 s later; the safe call covers the case where the fragment's
        // view is gone by then.
        if (view!!.findViewById<SwipeRefreshLayout>(R.id.couponUsedSwipeRefresh).isRefreshing){
            Handler().postDelayed({
                view?.findViewById<SwipeRefreshLayout>(R.id.couponUsedSwipeRefresh)?.isRefreshing = false
            }, 1500)
        }
        if (bean.isSuccess) {
            Log.e("devtag", "usedCoupon num:${bean.total}")
            totalCount = bean.total
            if (totalCount > 0) {
                view!!.findViewById<RecyclerView>(R.id.couponUsedRecycler).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.couponUsedNoDataLayout).visibility = View.GONE
                // The adapter is built lazily from the first non-empty successful page and reused
                // for all later responses.
                if (!this::myUsedCouponAdapter.isInitialized) {
                    myUsedCouponAdapter = MyUsedCouponAdapter(activity!!, bean.result)
                    view!!.findViewById<RecyclerView>(R.id.couponUsedRecycler).adapter = myUsedCouponAdapter
                } else {
                    // A refresh (page 1) replaces the list; later pages append to it.
                    if (page == 1) myUsedCouponAdapter.clearData()
                    myUsedCouponAdapter.addItem(bean.result)
                }
            } else {
                // A total of 0 shows the empty layout and leaves any existing adapter untouched.
                view!!.findViewById<RecyclerView>(R.id.couponUsedRecycler).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.couponUsedNoDataLayout).visibility = View.VISIBLE
            }
        }
    }

    override fun getCouponEditResult(bean: AddCouponBean) {

    }

    override fun getCouponDeleteResult(bean: AddCouponBean) {

    }

    override fun getCouponDisableResult(bean: AddCouponBean) {

    }

    override fun getCouponDetail(bean: CouponDetailBean) {

    }

    override fun getCouponMeetingTicket(bean: ApplyTicketBean) {

    }

    /**
     * Restarting at page 1 makes the response clear and refill the adapter, and the flag is reset
     * so paging is allowed again.
     */
    override fun onRefresh() {
        page = 1
        isLoadingMore = false
        initData()
    }

    /**
     * The presenter receives this fragment as the view that gets its callbacks.
     */
    override fun initPresenter(): DiscountSetContact.presenter = DiscountSetPresenter(this)


}
