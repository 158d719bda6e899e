/*
 * Shows a paged, pull-to-refresh list of group activities. onCreate sets up the title bar, refresh
 * layout and scroll listener, and then initData asks the presenter for the current page. The
 * presenter answers through setGroupList, which stores the server's paging figures, creates the
 * adapter on the first response and appends to it afterwards, or shows the empty layout when there
 * is no data. page is the shared cursor: scrolling to the end increments it, refreshing resets it
 * to 1, and each response overwrites it. A failed request goes to netWorkError, which steps a
 * raised page back and stops the spinner.
 */
package com.cynelio.meetingshare.home.groupact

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
import com.cynelio.meetingshare.utils.StatusBarUtils

class GroupActListActivity : BaseActivity<GroupContact.presenter>(), GroupContact.view, SwipeRefreshLayout.OnRefreshListener {
    private var linearManager: LinearLayoutManager? = null
    private var groupActAdapter: HomeGroupActAdapter? = null
    /**
     * Total item count reported by the server. The scroll listener compares the adapter's item
     * count against it to decide whether more pages remain.
     */
    private var totalCount = 0
    /**
     * Used only to detect the last page, where the footer item is added.
     */
    private var totalPage = 0
    private var page = 1
    private var pageSize = 10
    private var isLoading = false
    private val refreshHandler = Handler()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_home_group_list)
        initView()
        initData()
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this@GroupActListActivity, R.color.colorWhite);
        StatusBarUtils.StatusBarLightMode(this@GroupActListActivity, 3);

        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("拼团活动")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        findViewById<SwipeRefreshLayout>(R.id.groupListSwipRefresh).setOnRefreshListener(this)
        findViewById<SwipeRefreshLayout>(R.id.groupListSwipRefresh).setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_green_light)
        linearManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.groupActRecycler).layoutManager = linearManager
        // Load the next page once scrolling stops at the last item and more items remain
        findViewById<RecyclerView>(R.id.groupActRecycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastItem = linearManager?.findLastVisibleItemPosition()
                    // Example: with 10 items loaded and totalCount 25, the last visible position
                    // reaching 9 satisfies 10 - 1 <= 9. Since 10 < 25, page becomes 2.
                    if (linearManager?.itemCount!! - 1 <= lastItem!!) {
                        if (!isLoading && linearManager?.itemCount!! < totalCount) {
                            page += 1
                            initData()
                        }
                    }
                }
            }
        })

    }

    private fun initData() {
        // Turns the spinner on before the request. setGroupList turns it off again after a
        // successful response.
        refreshHandler.removeCallbacksAndMessages(null)
        isLoading = true
        findViewById<SwipeRefreshLayout>(R.id.groupListSwipRefresh).isRefreshing = true
        presenter!!.getGroupList(page, pageSize)
    }

    override fun setGroupList(bean: GroupActBean) {
        // The server's currentPage overwrites the local counter, so the next scroll increment
        // starts from the page actually returned.
        isLoading = false
        page = bean.currentPage
        totalCount = bean.total
        totalPage = bean.totalPages
        if (totalCount > 0) {
            findViewById<LinearLayout>(R.id.GroupActNoDataLayout).visibility = View.GONE
            findViewById<RecyclerView>(R.id.groupActRecycler).visibility = View.VISIBLE
            if (groupActAdapter == null) {
                // On the last page, append a type-1 footer item
                if (page == totalPage && totalCount >= 4) {
                    val resultBean = GroupActBean.ResultBean()
                    resultBean.setType(1)
                    bean.result.add(resultBean)
                }
                // The cast requires bean.result to be an ArrayList at runtime.
                groupActAdapter = HomeGroupActAdapter(this, bean.result as ArrayList<GroupActBean.ResultBean>)
                findViewById<RecyclerView>(R.id.groupActRecycler).adapter = groupActAdapter
            } else {
                // Once the adapter exists, page 1 only comes from a pull-to-refresh, so the old
                // rows are cleared before the new page is added instead of being appended to.
                if (page == 1) {
                    groupActAdapter!!.clearDatas()
                }
                if (page == totalPage && totalCount >= 4) {
                    val resultBean = GroupActBean.ResultBean()
                    resultBean.setType(1)
                    bean.result.add(resultBean)
                }
                groupActAdapter!!.addDatas(bean.result as ArrayList<GroupActBean.ResultBean>)
            }
        } else {
            findViewById<LinearLayout>(R.id.GroupActNoDataLayout).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.groupActRecycler).visibility = View.GONE
        }
        // The spinner is cleared 2000 ms later by a posted Runnable rather than at once.
        if (findViewById<SwipeRefreshLayout>(R.id.groupListSwipRefresh).isRefreshing) {
            refreshHandler.postDelayed(object : Runnable {
                override fun run() {
                    findViewById<SwipeRefreshLayout>(R.id.groupListSwipRefresh).isRefreshing = false
                }
            }, 2000)
        }
    }


    override fun netWorkError() {
        // A failed next page is stepped back, so the next scroll to the bottom asks for it again.
        if (page > 1) {
            page -= 1
        }
        isLoading = false
        findViewById<SwipeRefreshLayout>(R.id.groupListSwipRefresh).isRefreshing = false
    }

    override fun initPresenter(): GroupContact.presenter {
        return GroupPresenter(this)
    }

    /**
     * Resetting to page 1 makes the next response clear the adapter in setGroupList.
     */
    override fun onRefresh() {
        page = 1
        initData()
    }
}
