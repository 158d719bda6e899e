/*
 * Shows a paged, pull-to-refresh list of online activities and opens an activity's detail screen
 * when a row is tapped. onCreate builds the views and then asks the presenter for page 1. The
 * presenter's answer arrives in setHeadOnlineAct, which clears the adapter on page 1 and appends
 * on later pages. The fields page and totalCount are shared between the request side and the
 * response side. Pull-to-refresh resets page to 1, and scrolling to the bottom advances page until
 * the adapter holds as many items as the server total.
 */
package com.cynelio.meetingshare.home

import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.home.adapter.HomeOnlineActAdapter
import com.cynelio.meetingshare.home.bean.HeadLineAddReadBean
import com.cynelio.meetingshare.home.bean.HomeOnlineActBean
import com.cynelio.meetingshare.home.bean.TagListBean
import com.cynelio.meetingshare.signup.bean.SignHelperCountBean
import com.cynelio.meetingshare.signup.bean.SignMeetingLatestBean
import com.cynelio.meetingshare.tools.exportdata.groupmsg.BatchMessageBean
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.StatusBarUtils

/**
 * 活动列表
 * */
class HomeOnlineActActivity : BaseActivity<HomeContact.presenter>(), HomeContact.view, SwipeRefreshLayout.OnRefreshListener {

    override fun setHeadLineAddRead(bean: HeadLineAddReadBean) {
    }

    override fun setTagList(bean: TagListBean) {
    }

    override fun setDelMsgSuccess(delSuc: BatchMessageBean) {
    }

    override fun setTopMsgSuccess(topSuc: BatchMessageBean) {
    }

    override fun setSignHelperCount(bean: SignHelperCountBean) {
        TODO("not implemented")
    }

    override fun setSignHelperMeetingLatest(bean: SignMeetingLatestBean) {
        TODO("not implemented")
    }

    /**
     * The presenter is built with this activity as its view, so its results come back through the
     * view overrides in this class.
     */
    override fun initPresenter(): HomeContact.presenter {
        return HomePresenter(this)
    }

    /**
     * This is the same list instance the adapter is given in initView. It stays null until
     * initView runs.
     */
    private var datas: MutableList<HomeOnlineActBean.ResultBean>? = null
    /**
     * Holds the 1-based page that initData requests next. onRefresh resets it and the scroll
     * listener increments it.
     */
    private var page = 1
    private var totalPage = 0
    /**
     * This is the server's total item count. The scroll listener compares it with the adapter's
     * item count to decide whether another page exists.
     */
    private var totalCount = 0
    private var currentPage = 0
    private var linearManager: LinearLayoutManager? = null
    private var onlineActAdapter: HomeOnlineActAdapter? = null

    /**
     * Setting page back to 1 first makes setHeadOnlineAct clear the old rows instead of appending
     * to them.
     */
    override fun onRefresh() {
        page = 1
        initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_act_list_layout)
        // initView must run before initData so that the adapter and listeners exist before any
        // response arrives.
        initView()
        initData()
    }

    //请求接口
    private fun initData() {
        // Turning the spinner on here is also what setHeadOnlineAct and netWorkError check before
        // scheduling it off.
        findViewById<SwipeRefreshLayout>(R.id.onlineActSwipeRefreshView).isRefreshing = true
        presenter!!.getHeadOnlineActData(page)
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("线上活动")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))

        findViewById<SwipeRefreshLayout>(R.id.onlineActSwipeRefreshView).setOnRefreshListener(this)
        findViewById<SwipeRefreshLayout>(R.id.onlineActSwipeRefreshView)
                .setColorSchemeResources(
                        android.R.color.holo_blue_light,
                        android.R.color.holo_blue_bright,
                        android.R.color.holo_orange_light,
                        android.R.color.holo_green_light)

        linearManager = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.onlineActRecyclerView).layoutManager = linearManager
        datas = mutableListOf()
        onlineActAdapter = HomeOnlineActAdapter(this, datas!!)
        findViewById<RecyclerView>(R.id.onlineActRecyclerView).adapter = onlineActAdapter
        onlineActAdapter!!.setOnClickItemListener(object : HomeOnlineActAdapter.OnClickItemListener {
            override fun onClickItem(bean: HomeOnlineActBean.ResultBean) {
                CommonUtils.actionDetailAct(this@HomeOnlineActActivity, bean.id)
            }
        })

        findViewById<RecyclerView>(R.id.onlineActRecyclerView)
                .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // For example, with 20 rows loaded, the last index is 19. When row 19
                            // is visible and totalCount is 45, 20 < 45 holds, so page advances and
                            // the next page is requested. Once 45 rows are loaded, loading stops.
                            val lastItemPosition = linearManager!!.findLastVisibleItemPosition()
                            val totalItemCount = linearManager!!.itemCount - 1
                            if (totalItemCount <= lastItemPosition &&
                                    linearManager!!.itemCount < totalCount &&
                                    !findViewById<SwipeRefreshLayout>(R.id.onlineActSwipeRefreshView).isRefreshing) {
                                page++
                                initData()
                            }
                        }
                    }
                })

    }


    override fun setHeadOnlineAct(actbean: HomeOnlineActBean) {
        super.setHeadOnlineAct(actbean)
        totalCount = actbean.total
        currentPage = actbean.currentPage
        totalPage = actbean.totalPages
        if (findViewById<SwipeRefreshLayout>(R.id.onlineActSwipeRefreshView).isRefreshing) {
            // The spinner is hidden after a one-second delay rather than at once.
            Handler().postDelayed(
                    { findViewById<SwipeRefreshLayout>(R.id.onlineActSwipeRefreshView).isRefreshing = false },
                    1000)
        }
        // Page 1 means a fresh load or a refresh, so the previous rows are dropped before the new
        // ones are added.
        if (page == 1) {
            onlineActAdapter!!.clearDatas()
        }
        // A non-empty result shows the list and appends the rows. An empty result shows the
        // no-data layout and hides both the list and the line view.
        if (actbean.result.size > 0) {
            findViewById<LinearLayout>(R.id.homeOnlineNoDataLayout).visibility = View.GONE
            findViewById<RecyclerView>(R.id.onlineActRecyclerView).visibility = View.VISIBLE
            // The line view is visible only when the server total is at least 4.
            if (totalCount >= 4) {
                findViewById<LinearLayout>(R.id.onlineActLineView).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.onlineActLineView).visibility = View.GONE
            }
            onlineActAdapter!!.addDatas(actbean.result)

        } else {
            findViewById<LinearLayout>(R.id.homeOnlineNoDataLayout).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.onlineActRecyclerView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.onlineActLineView).visibility = View.GONE
        }
    }


    /**
     * On a network failure, a page after the first is stepped back so the next scroll requests it
     * again, and the spinner is switched off after two seconds if it is still showing.
     */
    override fun netWorkError() {
        super.netWorkError()
        if (page > 1) {
            page--
        }
        if (findViewById<SwipeRefreshLayout>(R.id.onlineActSwipeRefreshView).isRefreshing) {
            Handler().postDelayed({ findViewById<SwipeRefreshLayout>(R.id.onlineActSwipeRefreshView).isRefreshing = false }, 2000)
        }
    }

}
