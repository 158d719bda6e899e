/*
 * Shows the user's coupons as a paged vertical list driven by the discount presenter. onCreate
 * sets up the title bar, pull-to-refresh and scroll listener, then requests page 1. Each request
 * sends page and pageSize as a JSON string to myCouponList, and the reply arrives in
 * getMyCouponList. That callback stores the server total, shows either the list or the empty
 * layout, and creates or fills the adapter. Scrolling to the bottom increments page and requests
 * again, while pull-to-refresh resets page to 1 so the next reply replaces the list.
 */
package com.cynelio.meetingshare.discount

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.alibaba.fastjson.JSONObject
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.discount.adapter.MyCouponAdapter
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.ApplyTicketBean
import com.cynelio.meetingshare.discount.bean.CouponDetailBean
import com.cynelio.meetingshare.discount.bean.CouponSendListBean
import com.cynelio.meetingshare.discount.bean.CouponSettingListBean
import com.cynelio.meetingshare.discount.bean.DisableCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.discount.bean.MyCouponBean
import com.cynelio.meetingshare.discount.bean.UserExistBean
import com.cynelio.meetingshare.sponsor.SponsorDetailActivity
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.StatusBarUtils
import kotlinx.android.synthetic.main.act_my_coupon_list.*

import java.util.HashMap

/**
 * 我的优惠券列表
 */
class MyCouponListActivity :BaseActivity<DiscountSetContact.presenter>(),
        DiscountSetContact.view,
        SwipeRefreshLayout.OnRefreshListener {
    private var myCouponAdater :MyCouponAdapter? = null
    private var linearManager: LinearLayoutManager ?= null
    /**
     * Total number of coupons reported by the server, updated on every successful reply; the
     * scroll listener compares the adapter's item count with it to decide whether another page
     * exists.
     */
    private var totalCount:Int = 0

    private var status: Int = 0
    /**
     * One-based page number sent with each request. The scroll listener increments it, onRefresh
     * resets it to 1, and getMyCouponList reads it to decide whether to clear the adapter before
     * adding items.
     */
    private var page :Int = 1
    /**
     * Items requested per page; with 10, a total of 25 loads as pages 1, 2 and 3.
     */
    private var pageSize :Int = 10

    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_my_coupon_list)

        // initView runs before initData so the refresh listener, layout manager and scroll
        // listener are in place before the first page is requested.
        initView()
        initData()
    }

    override fun initPresenter(): DiscountSetContact.presenter {
        return  DiscountSetPresenter(this)
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this,R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("我的优惠券")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        // The done text view is reused as the history button; its click listener is set further
        // down in this method.
        doneTvView!!.text = "历史记录"
        doneTvView!!.setTextColor(ContextCompat.getColor(this, R.color.color_262626))
        doneTvView!!.visibility = View.VISIBLE
        doneTvView!!.textSize = 15.0f

        myCouponSwipeRefreshView.setOnRefreshListener(this)
        myCouponSwipeRefreshView.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_green_light)

        linearManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        myCouponListRecycler.layoutManager = linearManager

        myCouponListRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The next page loads only once scrolling stops, the last item is visible, and
                // fewer items are loaded than the total. With pageSize 10 and a total of 25, after
                // page 1 itemCount is 10 and the last visible position is 9, so 9 <= 9 and 10 < 25
                // request page 2. After page 3 itemCount is 25, which is not below 25, so loading
                // stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滚动
                    val lastItemPosition = linearManager!!.findLastVisibleItemPosition()
                    val itemCount = linearManager!!.itemCount
                    if (itemCount - 1 <= lastItemPosition) {
                        if (itemCount < totalCount && !isLoading) {
                            page += 1
                            initData()
                        }
                    }
                }
            }
        })

        doneTvView!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@MyCouponListActivity,MyCouponHistoryActivity::class.java))
            }

        })
    }

    /**
     * Builds the request body from the current fields, so callers must set page before calling;
     * the reply is handled in getMyCouponList.
     */
    private fun initData(){
        val paraMap = HashMap<String, Any>(2)
        paraMap["page"] = page
        paraMap["pageSize"] = pageSize
        isLoading = true
        presenter!!.myCouponList(JSONObject.toJSONString(paraMap))
    }

    /**
     * Pull-to-refresh restarts at page 1, so the reply clears an existing adapter before adding
     * the new items.
     */
    override fun onRefresh() {
        page = 1
        initData()
    }

    override fun getMyCouponList(bean: MyCouponBean) {
        isLoading = false
        // The spinner stops 1.5 s after the reply, and only when pull-to-refresh started it.
        if (myCouponSwipeRefreshView.isRefreshing){
            Handler().postDelayed({
                myCouponSwipeRefreshView.isRefreshing = false
            }, 1500)
        }

        // A failed reply keeps totalCount, the list and the empty view in their previous state,
        // and steps page back so the same page is requested again.
        if (bean.isSuccess){
            totalCount = bean.total
            if (totalCount > 0){
                myCouponListLayout.visibility = View.VISIBLE
                couponSetNoLayout.visibility = View.GONE
                // The first successful reply creates the adapter with its results. Later replies
                // clear it first when page is 1 and otherwise append, so scrolled pages
                // accumulate.
                if (myCouponAdater == null){
                    myCouponAdater = MyCouponAdapter(this,bean.result)
                    myCouponListRecycler.adapter = myCouponAdater
                }else{
                    if (page == 1){
                        myCouponAdater!!.clearData()
                    }
                    myCouponAdater!!.addItem(bean.result)
                }
                // The click listener is set again on every non-empty reply. Tapping a coupon opens
                // the detail screen for its mid, and tapping the sponsor opens
                // SponsorDetailActivity with its sponsorId.
                myCouponAdater!!.setOnClickCouponListener(object :MyCouponAdapter.OnClickCouponListener{
                    override fun clickCoupon(bean: MyCouponBean.ResultBean) {
                        //跳转到详情
                        CommonUtils.actionDetailAct(this@MyCouponListActivity, bean.mid)
                    }

                    override fun clickSponsor(bean: MyCouponBean.ResultBean) {
                        //跳转到商家详情
                        startActivity(Intent(this@MyCouponListActivity,SponsorDetailActivity::class.java)
                                .putExtra(SponsorDetailActivity.PARAM_SPONSOR_ID,bean.sponsorId))
                    }
                })
            }else{
                myCouponListLayout.visibility = View.GONE
                couponSetNoLayout.visibility = View.VISIBLE
            }
        } else if (page > 1) {
            page -= 1
        }
    }

    /**
     * The other callbacks of DiscountSetContact.view are not used by this screen and do nothing.
     */
    override fun getCouponDetail(bean: CouponDetailBean) {
    }

    override fun getCouponDisableResult(bean: AddCouponBean) {
    }

    override fun getCouponSendResult(bean: AddCouponBean) {
    }

    override fun getUserExists(bean: UserExistBean) {
    }

    override fun getCouponEditResult(bean: AddCouponBean) {
    }

    override fun getCouponMeetingTicket(bean: ApplyTicketBean) {
    }

    override fun addCouponResult(bean: AddCouponBean) {
    }

    override fun getCouponSettingList(bean: CouponSettingListBean) {
    }

    override fun getCouponReceiveResult(bean: AddCouponBean) {
    }

    override fun getCouponDeleteResult(bean: AddCouponBean) {
    }

    override fun getCouponSendResult(bean: CouponSendListBean) {
    }

    override fun getMeetingDetailReceiveCoupon(bean: MeetingDetailCouponBean) {
    }

    override fun getDisableCouponResult(bean: DisableCouponBean) {
    }
}
