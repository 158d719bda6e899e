/*
 * Lists the sponsors invited in one year and month, which come from the launching intent, and
 * loads them ten at a time through the presenter. initData builds the JSON request for the current
 * page, and the presenter answers through setSponsorData. Scrolling to the bottom asks for the
 * next page until the server total is reached, and swipe-to-refresh goes back to page 1. The
 * refreshing flag is set only for page 1, and the page number tells setSponsorData whether to
 * rebuild the list or append to it.
 */
package com.cynelio.meetingshare.mine.invitation.invitateUser

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.sponsor.SponsorPageActivity
import com.cynelio.meetingshare.utils.DateUtil
import com.cynelio.meetingshare.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_invitate_sponsor_layout.*

class InvitationSponsorActivity : BaseActivity<InvitationUserContact.presenter>(), InvitationUserContact.view, SwipeRefreshLayout.OnRefreshListener {


    private var invitateSponsorAdapter: InvitateSponsorAdapter? = null
    // True while the latest scroll moved downward. The idle handler pages only when this is set.
    private var scrollUp = false
    // The total the server reported in its last response. Paging stops once the list holds this
    // many rows.
    private var totalCount = 0
    private var page = 1
    private var curSelectMonth = ""
    private var curSelectYear = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invitate_sponsor_layout)
        initView()
        initData()
    }

    private fun initData() {
        // Only the first page turns on the spinner, and that page later makes setSponsorData
        // replace the rows instead of appending to them.
        if (page == 1) {
            sponsor_SwipeRefresh.isRefreshing = true
        }
        val hashMap = HashMap<String, Any>()
        hashMap.put("month", curSelectMonth)
        hashMap.put("page", page)
        hashMap.put("pageSize", 10)
        hashMap.put("year", curSelectYear)
        presenter!!.getInvitateSponSorData(JSON.toJSONString(hashMap))
    }

    private fun initView() {
        setTitle("受邀主办方")
        // Month and year are sent back unchanged as the request filters on every page.
        curSelectMonth = intent.getStringExtra("month")
        curSelectYear = intent.getStringExtra("year")
        tv_sponsorMonthYear.text = curSelectYear + "-" + DateUtil.getFormatMonth(curSelectMonth)
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        invitateSponsor_Recycler.layoutManager = linearLayoutManager
        invitateSponsor_Recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollUp) {
                    val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                    // The list is at the bottom when the last visible index is the final row. For
                    // example, with pageSize 10 and a total of 25, reaching 10 and 20 rows
                    // requests pages 2 and 3, and paging stops at 25 rows.
                    if (lastVisibleItem + 1 >= linearLayoutManager.itemCount) {
                        if (linearLayoutManager.itemCount < totalCount) {
                            page++
                            initData()  // 加载更多数据
                        } else {
                            // The no-more toast is skipped when the whole list has 5 rows or
                            // fewer.
                            if (linearLayoutManager.itemCount > 5)
                            //  已到底部，提示没有更多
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
        sponsor_SwipeRefresh.setOnRefreshListener(this)
        sponsor_SwipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_green_light)
    }

    override fun initPresenter(): InvitationUserContact.presenter {
        return InvitationUserPresenter(this)
    }

    override fun setUserData(invitateUserBean: InvitateUserBean) {

    }

    override fun setSponsorData(invitateSporsorBean: InvitateSponSorBean) {
        val result = invitateSporsorBean.result
        totalCount = invitateSporsorBean.total
        // The empty state shows only when the first page returns nothing. An empty later page
        // leaves the existing rows visible.
        if (result.isEmpty() && page == 1) {
            emptyLayout.visibility = View.VISIBLE
            empty_spaceView.visibility = View.VISIBLE
            userNum_cardView.visibility = View.GONE
        } else {
            emptyLayout.visibility = View.GONE
            empty_spaceView.visibility = View.GONE
            userNum_cardView.visibility = View.VISIBLE
        }

        // Page 1 means this answers a page-1 request, so a new adapter replaces the old
        // rows. Otherwise the page is appended to the current adapter.
        if (page == 1) {
            invitateSponsorAdapter = InvitateSponsorAdapter(context = this, datas = result)
            invitateSponsor_Recycler.adapter = invitateSponsorAdapter
        } else {
            invitateSponsorAdapter!!.addItem(result)
        }

        // Set again after every response because a page-1 response creates a fresh adapter without
        // a listener.
        invitateSponsorAdapter!!.setOnClickItemListener(object : InvitateSponsorAdapter.OnClickItemListener {
            override fun clickItem(oid: Int) {
                startActivity(Intent(this@InvitationSponsorActivity, SponsorPageActivity::class.java)
                        .putExtra(SponsorPageActivity.PARAM_SPONSOR_URL, Url.sponsorDetail(oid))
                        .putExtra(SponsorPageActivity.PARAM_SPONSOR_ISATTEST, 1))
            }
        })
        Handler().postDelayed(object : Runnable {
            override fun run() {
                sponsor_SwipeRefresh.isRefreshing = false
            }
        }, 500)

    }

    override fun setUserQrCodeString(result: String) {

    }

    override fun onRefresh() {
        // Going back to page 1 makes initData turn the spinner on, so the response rebuilds the
        // list from scratch.
        page = 1
        initData()
    }


}
