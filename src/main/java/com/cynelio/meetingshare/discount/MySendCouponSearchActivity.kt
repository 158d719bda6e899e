/*
 * Lists the coupons the current user has sent, filtered by a phone number typed into a search box.
 * Pressing the keyboard's search action stores the text as the key, resets to the first page and
 * asks the presenter for the send list. The presenter's answer arrives in the CouponSendListBean
 * overload of getCouponSendResult, which shows the rows or an empty-state label. Scrolling to the
 * end loads further pages until the server's total is reached. Nothing is requested when the
 * screen opens; the list stays empty until the first search.
 */
package com.cynelio.meetingshare.discount

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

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
import com.cynelio.meetingshare.utils.KeyBoardUtil
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils

/**
 * 描述：搜索优惠
 **/
class MySendCouponSearchActivity:BaseActivity<DiscountSetContact.presenter>(), DiscountSetContact.view{
    /**
     * Server-reported total for the current search; scroll paging stops once the adapter holds
     * this many rows.
     */
    private var totalCount=0
    /**
     * One-based page number; a new search resets it to 1 and scroll paging increments it.
     */
    private var page=1
    private var pageSize=10
    private var isLoading=false
    /**
     * Phone text from the last search; later pages reuse it, so edits not yet submitted don't
     * affect paging.
     */
    private var key=""

    private var sendCouponSearchAdapter:SendCouponRecordAdapter?=null
    private var linearManager: LinearLayoutManager? = null
    private var mid=0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_send_coupon_search)
        initView()
        initClick()
    }

    private fun initView() {
        baseActionBarView!!.visibility=View.GONE
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        linearManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.searchCouponRecycler).layoutManager=linearManager
        findViewById<RecyclerView>(R.id.searchCouponRecycler).addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState==RecyclerView.SCROLL_STATE_IDLE){
                    val lastVisibleItemPosition: Int = linearManager!!.findLastVisibleItemPosition()
                    // With pageSize 10 and a total of 25, settling on row 9 of 10 asks for page 2,
                    // then page 3; at 25 rows the second test fails and paging stops.
                    if (linearManager!!.itemCount - 1 <= lastVisibleItemPosition
                        && linearManager!!.itemCount<totalCount && !isLoading){
                        page++
                        initData()
                    }
                }
            }
        })
    }

    override fun initPresenter(): DiscountSetContact.presenter {
        return DiscountSetPresenter(this)
    }

    private fun initData() {
        // Read on every request, falling back to 0 when the launching intent carries no "mid".
        mid=intent.getIntExtra("mid",0)
        val map=HashMap<String,Any>(3)
        map["page"]=page
        map["pageSize"]=pageSize
        // The phone filter is sent only when non-empty; otherwise the request has just page and
        // pageSize.
        if (!TextUtils.isEmpty(key)){
            map["phone"]=key
        }
        isLoading=true
        presenter!!.couponSendList(mid,JSONObject.toJSONString(map))
    }

    private fun initClick() {
        //取消
        findViewById<TextView>(R.id.searchCouponCancelTv).setOnClickListener {
            onBackPressed()
        }
        // 输入监听
        findViewById<EditText>(R.id.searchCouponEt).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                // The clear icon is shown only while the box has text, so clearing it also hides
                // the icon.
                if (s.toString().isNotEmpty()) {
                    findViewById<ImageView>(R.id.clearSearchCouponKeyIv).visibility=View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.clearSearchCouponKeyIv).visibility=View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        //清除
        findViewById<ImageView>(R.id.clearSearchCouponKeyIv).setOnClickListener {
            // Clearing the box leaves key and the shown results unchanged until the next search.
            findViewById<EditText>(R.id.searchCouponEt).text.clear()
        }
        //键盘搜索
        findViewById<EditText>(R.id.searchCouponEt).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyBoardUtil.closeKeybord(findViewById(R.id.searchCouponEt),applicationContext)//隐藏键盘
                val text =findViewById<EditText>(R.id.searchCouponEt).text.toString()
                // An empty search doesn't query and only shows a hint.
                if (text.isNotEmpty()) {
                    key =text
                    page=1
                    initData()
                }else{
                    ToastUtils.show(getString(R.string.enter_search_text))
                }
            }
            // Returning false leaves the editor action unconsumed, so the default handling still
            // runs.
            false
        }
    }


    /**
     * The other contract callbacks are left empty; this screen acts only on the send-list result.
     */
    override fun addCouponResult(bean: AddCouponBean) {
    }

    override fun getUserExists(bean: UserExistBean) {
    }

    override fun getCouponSendResult(bean: AddCouponBean) {
    }

    override fun getCouponReceiveResult(bean: AddCouponBean) {
    }

    override fun getDisableCouponResult(bean: DisableCouponBean) {
    }

    override fun getMeetingDetailReceiveCoupon(bean: MeetingDetailCouponBean) {
    }

    override fun getCouponEditResult(bean: AddCouponBean) {
    }

    override fun getCouponDeleteResult(bean: AddCouponBean) {
    }

    override fun getCouponDisableResult(bean: AddCouponBean) {
    }

    override fun getMyCouponList(bean: MyCouponBean) {
    }

    override fun getCouponSettingList(bean: CouponSettingListBean) {
    }

    override fun getCouponDetail(bean: CouponDetailBean) {
    }

    /**
     * This overload, chosen by parameter type, handles the paged send list; the AddCouponBean
     * overload above does nothing here. A failed response changes nothing on screen and steps
     * page back, so the same page is requested again.
     */
    override fun getCouponSendResult(bean: CouponSendListBean) {
        isLoading=false
        if (bean.isSuccess){
            totalCount=bean.total
            if (totalCount>0){
                findViewById<RecyclerView>(R.id.searchCouponRecycler).visibility=View.VISIBLE
                findViewById<TextView>(R.id.searchCouponNoTv).visibility=View.GONE
                // The first non-empty result creates the adapter with its rows; later results go
                // to the same adapter.
                if (sendCouponSearchAdapter==null){
                    sendCouponSearchAdapter= SendCouponRecordAdapter(this,bean.result)
                    findViewById<RecyclerView>(R.id.searchCouponRecycler).adapter= sendCouponSearchAdapter
                }else{
                    // A new search arrives with page 1, so old rows are dropped first; later pages
                    // are appended.
                    if (page==1){
                        sendCouponSearchAdapter!!.clearDatas()
                    }
                    sendCouponSearchAdapter!!.addSendCouponRecord(bean.result)
                }
            }else{
                // A zero total only hides the list; the adapter keeps its old rows until a later
                // search fills it.
                findViewById<RecyclerView>(R.id.searchCouponRecycler).visibility=View.GONE
                findViewById<TextView>(R.id.searchCouponNoTv).visibility=View.VISIBLE
            }
        }else if (page>1){
            page--
        }

    }
    override fun getCouponMeetingTicket(bean: ApplyTicketBean) {
    }

}
