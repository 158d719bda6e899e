/*
 * Shows a paged list of invited users for one year and month, fetching ten rows per page through
 * the presenter and appending them as the list reaches its end. initData sends the current page,
 * and the presenter answers through setUserData, which either replaces the list or appends to it.
 * The swipe-refresh spinner is shared state: it is on for page 1 and during a pull refresh, and
 * setUserData turns it off, while the page number chooses between a new adapter and appending.
 */
package com.cynelio.meetingshare.mine.invitation.invitateUser

import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.utils.DateUtil
import com.cynelio.meetingshare.utils.ToastUtils

import kotlinx.android.synthetic.main.activity_invitate_user_layout.*

class InvitationUserActivity : BaseActivity<InvitationUserContact.presenter>(), InvitationUserContact.view, SwipeRefreshLayout.OnRefreshListener {
    private var invitateUserAdapter: InvitateUserAdapter? = null
    // True when the latest scroll had a positive dy; only then does reaching the bottom load more
    // rows.
    private var scrollUp = false
    private var totalCount = 0
    private var page = 1
    private var curSelectYear = ""
    private var curSelctMonth = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invitate_user_layout)
        initView()
        initData()
    }

    // Serializes month, page, a pageSize of 10 and year to JSON for the presenter; the reply
    // arrives later in setUserData.
    private fun initData(){
        if(page == 1)
            user_SwipeRefresh.isRefreshing = true
        val params = HashMap<String,Any>()
        params["month"] = curSelctMonth
        params["page"] = page
        params["pageSize"] = 10
        params["year"] = curSelectYear
        presenter!!.getInvationUserData(JSON.toJSONString(params))
    }

    private fun initView(){
        setTitle("受邀用户")
        curSelectYear = intent.getStringExtra("year")
        curSelctMonth = intent.getStringExtra("month")
        tv_userMonthYear.text = curSelectYear+"-"+DateUtil.getFormatMonth(curSelctMonth)
        val layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        invitateUser_Recycler.layoutManager = layoutManager
        invitateUser_Recycler.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if(newState == RecyclerView.SCROLL_STATE_IDLE && scrollUp){
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    // Example: with 10 rows loaded and totalCount 25, the last visible position 9
                    // meets 10 - 1, so page becomes 2 and initData fetches the next ten rows.
                    if((layoutManager.itemCount - 1) <= lastVisibleItem){
                        if(layoutManager.itemCount < totalCount){
                            page++
                            initData()
                        }else if(layoutManager.itemCount > 5){
                            // When no page is left, this toast appears only if the list holds more
                            // than five rows.
                            ToastUtils.show(getString(R.string.no_more))
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollUp = dy > 0
            }
        })
        user_SwipeRefresh.setOnRefreshListener(this)
        user_SwipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_green_light)
    }

    override fun initPresenter(): InvitationUserContact.presenter {
        return InvitationUserPresenter(this)
    }

    override fun setUserData(invitateUserBean: InvitateUserBean) {
        val bean = invitateUserBean.result
        totalCount = invitateUserBean.total
        // An empty result counts as the empty state only on page 1; an empty later page leaves the
        // list and header visible.
        if(bean.size == 0 && page == 1){
            emptyLayout.visibility = View.VISIBLE
            empty_sponSpaceView.visibility = View.VISIBLE
            userNum_cardView.visibility = View.GONE
        }else{
            emptyLayout.visibility = View.GONE
            empty_sponSpaceView.visibility = View.GONE
            userNum_cardView.visibility = View.VISIBLE
        }
        // Replies for page 1 and for a pull refresh get a new adapter, while later pages append to
        // the existing one, so page 1 must have arrived first.
        if(page == 1){
            invitateUserAdapter = InvitateUserAdapter(this,bean)
            invitateUser_Recycler.adapter = invitateUserAdapter
        }else{
            invitateUserAdapter!!.addItem(bean)
        }
        Handler().postDelayed({
            user_SwipeRefresh.isRefreshing = false
        },500)

    }

    override fun setSponsorData(invitateSporsorBean: InvitateSponSorBean) {

    }

    // The widget has already turned the spinner on, and the reply to this page-1 request replaces
    // the list.
    override fun onRefresh() {
        page = 1
        initData()
    }

    override fun setUserQrCodeString(result: String) {}


}
