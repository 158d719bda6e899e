/*
 * Shows a paged list of coupon send records for the meeting whose id arrives as the "mid" extra.
 * onCreate sets up the title bar, list and pull-to-refresh, then initData asks the presenter for
 * the current page. The presenter answers through getCouponSendResult(CouponSendListBean), which
 * fills or extends the adapter. page and totalCount are shared by the scroll listener, the refresh
 * handler and that callback: refresh resets page to 1, reaching the end of the list raises it, and
 * the callback clears old rows only when page is 1.
 */
package com.cynelio.meetingshare.discount

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.alibaba.fastjson.JSONObject
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.discount.adapter.SendCouponRecordAdapter
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.ApplyTicketBean
import com.cynelio.meetingshare.discount.bean.CouponDetailBean
import com.cynelio.meetingshare.discount.bean.CouponSendListBean
import com.cynelio.meetingshare.discount.bean.CouponSettingListBean
import com.cynelio.meetingshare.discount.bean.DisableCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.discount.bean.MyCouponBean
import com.cynelio.meetingshare.discount.bean.UserExistBean
import com.cynelio.meetingshare.utils.StatusBarUtils
import kotlinx.android.synthetic.main.act_send_coupon_record.*

/**
 * 描述：发放记录列表
 */
class SendCouponRecordListActivity : BaseActivity<DiscountSetContact.presenter>(), DiscountSetContact.view, SwipeRefreshLayout.OnRefreshListener {
    // The presenter gets this activity as its view, so every contract callback below may be
    // invoked on it.
    override fun initPresenter(): DiscountSetContact.presenter {
        return DiscountSetPresenter(this)
    }

    private var sendCouponRecordAdapter: SendCouponRecordAdapter? = null

    // This screen only requests the send list, so this and the other contract callbacks up to
    // getCouponDisableResult do nothing here.
    override fun getCouponSendResult(bean: AddCouponBean) {

    }

    override fun getCouponDeleteResult(bean: AddCouponBean) {

    }

    override fun getCouponEditResult(bean: AddCouponBean) {

    }

    override fun getCouponMeetingTicket(bean: ApplyTicketBean) {

    }

    override fun getCouponSettingList(bean: CouponSettingListBean) {

    }

    override fun addCouponResult(bean: AddCouponBean) {

    }

    override fun getMyCouponList(bean: MyCouponBean) {

    }

    override fun getCouponReceiveResult(bean: AddCouponBean) {

    }

    override fun getCouponDetail(bean: CouponDetailBean) {

    }

    override fun getDisableCouponResult(bean: DisableCouponBean) {

    }

    override fun getMeetingDetailReceiveCoupon(bean: MeetingDetailCouponBean) {

    }

    override fun getUserExists(bean: UserExistBean) {
    }

    override fun getCouponDisableResult(bean: AddCouponBean) {
    }

    // Handles one page of send records; when isSuccess is false, only the refresh spinner
    // changes and page steps back, so the same page is requested again.
    override fun getCouponSendResult(bean: CouponSendListBean) {
        isLoading = false
        // The spinner is hidden 1.5 seconds after the response, not immediately.
        if (sendCouponSwipeRefresh.isRefreshing) {
            Handler().postDelayed({
                sendCouponSwipeRefresh.isRefreshing = false
            }, 1500)
        }
        // totalCount is the server's overall record count, which the scroll listener compares
        // against the rows loaded.
        if (bean.isSuccess) {
            totalCount = bean.total
            if (totalCount > 0) {
                couponSendRecycler.visibility = View.VISIBLE
                couponSendNoDataLayout.visibility = View.GONE
                // The first successful non-empty page creates the adapter with that page's rows.
                if (sendCouponRecordAdapter == null) {
                    sendCouponRecordAdapter = SendCouponRecordAdapter(this, bean.result)
                    couponSendRecycler.adapter = sendCouponRecordAdapter
                } else {
                    // A page 1 result comes from a pull-to-refresh, so old rows are dropped first;
                    // later pages are appended.
                    if (page == 1) {
                        sendCouponRecordAdapter!!.clearDatas()
                    }
                    sendCouponRecordAdapter!!.addSendCouponRecord(bean.result)
                }
            } else {
                // When the total is zero the list is hidden but the adapter keeps any rows it
                // already had.
                couponSendRecycler.visibility = View.GONE
                couponSendNoDataLayout.visibility = View.VISIBLE
            }
        } else if (page > 1) {
            page -= 1
        }
    }

    /**
     * 页码
     */
    private var page: Int = 1
    /**
     * 每页条数
     */
    private var pageSize: Int = 10

    private var isLoading = false

    // Set from each successful response and read by the scroll listener to decide whether more
    // pages exist.
    private var totalCount: Int = 0

    /**
     * 会议的id
     */
    private var mid = 0


    private var phone:String = ""

    private var linearManager: LinearLayoutManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_send_coupon_record)
        // initView must run first: it reads mid from the intent and creates linearManager before
        // the first request.
        initView()
        initData()
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("发放记录")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        val baseShareIv = findViewById<ImageView>(R.id.baseShareIv)
        baseShareIv.visibility = View.VISIBLE
        baseShareIv.setImageResource(R.mipmap.icon_nav_search)

        linearManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        couponSendRecycler.layoutManager = linearManager

        sendCouponSwipeRefresh.setOnRefreshListener(this)
        // 设置下拉刷新按钮的颜色
        sendCouponSwipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_green_light)

        couponSendRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 判断滚动到底部
                    if (linearManager!!.findLastVisibleItemPosition() >= (linearManager!!.itemCount - 1)) {
                        // More pages are loaded only while fewer rows are shown than totalCount.
                        // With 25 records, pages of 10 give 10, then 20, then 25 rows, and then
                        // loading stops.
                        if (linearManager!!.itemCount < totalCount && !isLoading) {
                            page++
                            initData()
                        }
                    }
                }
            }
        })

        // Defaults to 0 when the extra is missing.
        mid = intent.getIntExtra("mid",0)

        baseShareIv.setOnClickListener {
            startActivity(Intent(this@SendCouponRecordListActivity, MySendCouponSearchActivity::class.java).putExtra("mid", mid))
        }

    }

    // Builds the page request body from page, pageSize and phone, then serializes it as JSON.
    private fun initData() {
        val map = HashMap<String, Any>(3)
        // 页码
        map["page"] = page

        // 当前第几页需要的条数
        map["pageSize"] = pageSize

        // 发放对象
        if (TextUtils.isEmpty(phone)) {
            map["phone"] = phone
        }

        // The result arrives asynchronously in getCouponSendResult.
        isLoading = true
        presenter!!.couponSendList(mid, JSONObject.toJSONString(map))
    }

    // Resetting page to 1 makes the result callback replace the list instead of appending to it.
    override fun onRefresh() {
        page = 1
        initData()
    }
}
