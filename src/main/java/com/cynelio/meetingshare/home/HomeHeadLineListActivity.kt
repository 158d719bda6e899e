/*
 * Shows a paged, pull-to-refresh list of headline items and opens a tapped item in
 * HeadLineActivity. Every load goes through initData, which turns on the refresh spinner and asks
 * the presenter for the current page. The answer comes back through setHeadLineData, or through
 * netWorkError on failure. Requests for page 1 (on create, on pull-down, or on return from a
 * detail screen) clear the adapter, while scrolling to the bottom increments page and appends.
 */
package com.cynelio.meetingshare.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.home.adapter.HomeHeadLineAdapter
import com.cynelio.meetingshare.home.bean.HeadLineAddReadBean
import com.cynelio.meetingshare.home.bean.HomeHeadLineBean
import com.cynelio.meetingshare.signup.bean.SignHelperCountBean
import com.cynelio.meetingshare.signup.bean.SignMeetingLatestBean
import com.cynelio.meetingshare.tools.exportdata.groupmsg.BatchMessageBean
import com.cynelio.meetingshare.home.bean.TagListBean
import com.cynelio.meetingshare.utils.StatusBarUtils
import kotlinx.android.synthetic.main.activity_headline_list_layout.*

class HomeHeadLineListActivity : BaseActivity<HomeContact.presenter>(), HomeContact.view, SwipeRefreshLayout.OnRefreshListener {

    // Next page to request. Resetting it to 1 reloads from scratch and makes setHeadLineData clear
    // the adapter.
    private var page : Int = 1
    private var datas: MutableList<HomeHeadLineBean.ResultBean>? = null
    private var homeLineAdapter : HomeHeadLineAdapter ?= null
    private var linearLayoutManager: LinearLayoutManager? = null
    private var currentPage: Int = 0
    private var totalPages: Int = 0
    // Total item count from the last response; the scroll listener compares it with the layout
    // manager's item count to decide whether more pages remain.
    private var totalCount: Int = 0

    override fun onRefresh() {
        page = 1
        initData()
    }

    override fun setSignHelperMeetingLatest(bean: SignMeetingLatestBean) {
        TODO("not implemented")
    }

    override fun setSignHelperCount(bean: SignHelperCountBean) {
        TODO("not implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_headline_list_layout)
        // initView must run first because initData uses the refresh view and setHeadLineData needs
        // the adapter.
        initView()
        initData()
    }

    private fun initData(){
        headlineSwipeRefreshView.isRefreshing = true
        // The !! requires the presenter to exist already; the result arrives later in a callback,
        // not as a return value.
        presenter!!.getHeadLineData(page)
    }

    private fun initView(){
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("朋来头条")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        headlineSwipeRefreshView.setOnRefreshListener(this)
        headlineSwipeRefreshView.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light)
        linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        headLineRecyclerView.layoutManager = linearLayoutManager
        datas = mutableListOf()
        homeLineAdapter = HomeHeadLineAdapter(this, datas!!)
        headLineRecyclerView.adapter = homeLineAdapter
        homeLineAdapter!!.setOnClickItemListener(object : HomeHeadLineAdapter.clickItemListener{
            override fun clickItem(bean: HomeHeadLineBean.ResultBean) {
                // Request code 108 ties this launch to onActivityResult, which reloads page 1 when
                // the detail screen closes, whatever its result code.
                startActivityForResult(Intent(this@HomeHeadLineListActivity, HeadLineActivity::class.java).putExtra(HeadLineActivity.PARAM_LOAD_URL, bean.url).putExtra(HeadLineActivity.PARAM_TAG_ID, bean.id), 108)
            }
        })
        headLineRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The end of the list is checked only once scrolling stops. For example, with 20
                // items loaded, the last visible index at 19 and totalCount 45, 19 <= 19 and 20 <
                // 45, so page goes up by one and the next page is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    /** 获取最后一个可见的ItemPosition  */
                    val lastVisibleItemPosition = linearLayoutManager!!.findLastVisibleItemPosition()
                    val totalItemCount = linearLayoutManager!!.itemCount
                    if (totalItemCount - 1 <= lastVisibleItemPosition && !headlineSwipeRefreshView.isRefreshing) {
                        if (linearLayoutManager!!.itemCount < totalCount) {
                            page += 1
                            initData()
                        }

                    }
                }
            }
        })
    }

    override fun setHeadLineData(headLineBean: HomeHeadLineBean) {
        super.setHeadLineData(headLineBean)
        currentPage = headLineBean.currentPage
        totalPages = headLineBean.totalPages
        totalCount = headLineBean.total
        // The spinner is hidden after a one-second delay rather than at once.
        if (headlineSwipeRefreshView.isRefreshing) {
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    headlineSwipeRefreshView.isRefreshing = false
                }
            }, 1000)
        }
        // The list is cleared only for the first page, so results for later pages append.
        if(page == 1){
            homeLineAdapter!!.clearDatas()
        }
        if (headLineBean.result.size > 0) {
            homeHeadLineNoDataLayout.visibility = View.GONE
            headLineRecyclerView.visibility = View.VISIBLE
            // On the last page, a blank ResultBean with itemType 1 is appended after the real
            // items. For example, currentPage 3 of totalPages 3 adds it. This extra row also
            // counts toward the layout manager's itemCount.
            if (totalPages == 1 || currentPage == totalPages) {
                val bean = HomeHeadLineBean.ResultBean()
                bean.itemType = 1
                headLineBean.result.add(bean)
            }
            homeLineAdapter!!.addDatas(headLineBean.result)
        } else {
            // An empty result hides the list and shows the no-data layout, even if earlier pages
            // were already loaded.
            homeHeadLineNoDataLayout.visibility = View.VISIBLE
            headLineRecyclerView.visibility = View.GONE
        }
    }

    override fun netWorkError() {
        super.netWorkError()
        // On failure, the spinner stays visible for two seconds, the list is left as it was and a
        // raised page is stepped back so it is requested again.
        if (page > 1) {
            page -= 1
        }
        if (headlineSwipeRefreshView.isRefreshing) {
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    headlineSwipeRefreshView.isRefreshing = false
                }
            }, 2000)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches the code used when opening a headline; the list is reloaded from the first page.
        if(requestCode == 108) {
            Log.i("fxg", "onActivityResult--------")
            page = 1
            initData()
        }
    }

    override fun initPresenter(): HomeContact.presenter {
        return HomePresenter(this)
    }

    // The remaining callbacks of the view contract have no effect on this screen.
    override fun setTagList(bean: TagListBean) {
    }

    override fun setTopMsgSuccess(topSuc: BatchMessageBean) {
    }

    override fun setDelMsgSuccess(delSuc: BatchMessageBean) {
    }

    override fun setHeadLineAddRead(bean: HeadLineAddReadBean) {
    }
}
