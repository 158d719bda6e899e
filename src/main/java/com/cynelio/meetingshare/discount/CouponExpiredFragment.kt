/*
 * Lists the user's coupons with status 2 in a RecyclerView that pulls to refresh and loads page by
 * page. initData sends page, pageSize and status as a JSON string to the presenter's myCouponList.
 * The answer comes back through getMyCouponList, which either creates the adapter, replaces its
 * data on page 1, or appends a later page. The page counter and totalCount are shared by the
 * scroll listener, onRefresh and that callback: scrolling to the end raises page, and refreshing
 * resets it to 1. Among the view callbacks, only getMyCouponList does any work.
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

import com.alibaba.fastjson.JSONObject
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.discount.adapter.MyExpiredCouponAdapter
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.ApplyTicketBean
import com.cynelio.meetingshare.discount.bean.CouponDetailBean
import com.cynelio.meetingshare.discount.bean.CouponSendListBean
import com.cynelio.meetingshare.discount.bean.CouponSettingListBean
import com.cynelio.meetingshare.discount.bean.DisableCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.discount.bean.MyCouponBean
import com.cynelio.meetingshare.discount.bean.UserExistBean
import kotlinx.android.synthetic.main.fragment_coupon_expired.*

class CouponExpiredFragment : BaseFragment<DiscountSetContact.presenter>(), DiscountSetContact.view, SwipeRefreshLayout.OnRefreshListener {

    // Created in initView; the scroll listener unwraps it with !!, so initView must run before any
    // scroll event.
    private var linearLayoutManager: LinearLayoutManager? = null

    private var status: Int = 2        //2过期

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_coupon_expired, null)
    }

    // initView runs before initData so the listeners and layout manager exist before the first
    // response arrives.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        couponExpiredSwipeRefresh.setOnRefreshListener(this)
        couponExpiredSwipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_green_light)
        linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        couponExpiredRecycler.layoutManager = linearLayoutManager
        couponExpiredRecycler.adapter = myExpiredCouponAdapter
        couponExpiredRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Loads the next page only when scrolling stops with the last item visible and
                // fewer items shown than the server total. Example: with totalCount 25 and
                // pageSize 10, pages 2 and 3 are requested as itemCount reaches 10 and then 20; at
                // 25 the condition fails and loading stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (linearLayoutManager!!.findLastVisibleItemPosition()) >= (linearLayoutManager!!.itemCount - 1)
                        && linearLayoutManager!!.itemCount < totalCount && !isLoadingMore) {
                    //加载更多
                    isLoadingMore = true
                    page++
                    initData()
                }
            }
        })
    }

    private var page = 1
    private var isLoadingMore = false
    private var pageSize = 10
    // Taken from the last successful response; it stays 0 until then, which blocks load-more.
    private var totalCount = 0
    private fun initData() {
        val param = hashMapOf<String, Any>()
        param["page"] = page
        param["pageSize"] = pageSize
        param["status"] = status
        presenter!!.myCouponList(JSONObject.toJSONString(param))
    }

    // Resets to the first page; getMyCouponList then clears the adapter before adding the fresh
    // results.
    override fun onRefresh() {
        page = 1
        isLoadingMore = false
        initData()
    }


    override fun getMyCouponList(bean: MyCouponBean) {
        if (isLoadingMore) {
            isLoadingMore = false
            if (!bean.isSuccess && page > 1) page--
        }
        if (couponExpiredSwipeRefresh.isRefreshing)
            // The spinner is turned off 1.5 seconds after a response, whether or not the request
            // succeeded.
            Handler().postDelayed({couponExpiredSwipeRefresh?.isRefreshing = false},1500)
        // On failure only a next page's number is stepped back, so the list keeps its current
        // contents.
        if (bean.isSuccess) {
            totalCount = bean.total
            Log.e("fxg", "expiredCoupon num:" + bean.total)
            if (totalCount > 0) {
                couponExpiredRecycler.visibility = View.VISIBLE
                couponExpiredNoDataLayout.visibility = View.GONE
                // The first response always builds the adapter from its results, whatever the page
                // number.
                if (myExpiredCouponAdapter == null) {
                    myExpiredCouponAdapter = MyExpiredCouponAdapter(activity, bean.result)
                    couponExpiredRecycler.adapter = myExpiredCouponAdapter
                } else {
                    if (page == 1) {
                        myExpiredCouponAdapter!!.clearData()
                    }
                    myExpiredCouponAdapter!!.addItem(bean.result)
                }
            } else {
                // A total of 0 hides the list and shows the empty layout instead.
                couponExpiredRecycler.visibility = View.GONE
                couponExpiredNoDataLayout.visibility = View.VISIBLE
            }
        }

    }

    private var myExpiredCouponAdapter: MyExpiredCouponAdapter? = null


    override fun initPresenter(): DiscountSetContact.presenter {
        return DiscountSetPresenter(this)
    }

    override fun addCouponResult(bean: AddCouponBean) {

    }

    override fun getUserExists(bean: UserExistBean) {

    }

    override fun getCouponDeleteResult(bean: AddCouponBean) {
    }

    override fun getCouponDisableResult(bean: AddCouponBean) {
    }

    override fun getCouponReceiveResult(bean: AddCouponBean) {
    }

    override fun getCouponEditResult(bean: AddCouponBean) {
    }

    override fun getMeetingDetailReceiveCoupon(bean: MeetingDetailCouponBean) {
    }

    override fun getDisableCouponResult(bean: DisableCouponBean) {
    }

    override fun getCouponDetail(bean: CouponDetailBean) {
    }

    override fun getCouponMeetingTicket(bean: ApplyTicketBean) {

    }

    override fun getCouponSettingList(bean: CouponSettingListBean) {

    }

    override fun getCouponSendResult(bean: CouponSendListBean) {

    }

    override fun getCouponSendResult(bean: AddCouponBean) {

    }
}
