/*
 * Shows a paged list of activities fetched through the presenter, and loads the next page when
 * either the inner RecyclerView or the enclosing NestedScrollView is scrolled to its end. initData
 * and onRefreshData both set isRefreshing, call the host listener's beginRefresh and request a
 * page with getWonderActData; setWonderfulActs is the callback that clears isRefreshing, calls
 * isFinish, stores the paging totals and builds, resets or extends the adapter. The host passes in
 * an onRefreshIsFinishListener so it can drive a swipe-refresh indicator and enable it only while
 * the list sits at its top. The remaining view callbacks from HomeContact do nothing here.
 */
package com.cynelio.meetingshare.home.fragment

import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.home.HomeContact
import com.cynelio.meetingshare.home.HomePresenter
import com.cynelio.meetingshare.home.adapter.HomePageActAdapter
import com.cynelio.meetingshare.home.bean.HeadLineAddReadBean
import com.cynelio.meetingshare.home.bean.HomeWonderfulActBean
import com.cynelio.meetingshare.home.bean.TagListBean
import com.cynelio.meetingshare.signup.bean.SignHelperCountBean
import com.cynelio.meetingshare.signup.bean.SignMeetingLatestBean
import com.cynelio.meetingshare.tools.exportdata.groupmsg.BatchMessageBean
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.Utils

class HomeActionFragment : BaseFragment<HomeContact.presenter>(), HomeContact.view {
    /**
     * Stays true from the moment a request is sent until setWonderfulActs runs, so neither scroll
     * trigger can start a second overlapping request.
     */
    private var isRefreshing = false
    /**
     * 1-based page number sent to the presenter; onRefreshData resets it to 1 and each scroll
     * trigger adds one before calling initData.
     */
    private var page = 1
    private var pageSize = 10
    private var city = ""
    private var pro = ""
    private var contentView: View? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    private var homeActionAdapter: HomePageActAdapter? = null
    /**
     * These three are copied from the latest response and decide whether another page may be
     * requested.
     */
    private var totalCount = 0
    private var currentPage = 0
    private var totalPages = 0
    private var onRefreshFinishListener: onRefreshIsFinishListener? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating with a null parent means the root layout parameters are not resolved against
        // the container.
        contentView = inflater!!.inflate(R.layout.fragment_home_action_layout, null)
        return contentView
    }

    /**
     * initView runs here rather than in onCreateView because it relies on view!!, which is set
     * only after onCreateView has returned.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    private fun initView() {
        // With nested scrolling off, the RecyclerView's movement is handled by the outer
        // NestedScrollView, which is why a second bottom check exists below.
        view!!.findViewById<RecyclerView>(R.id.homeActionRecycler).isNestedScrollingEnabled = false
        view!!.findViewById<RecyclerView>(R.id.homeActionRecycler).setHasFixedSize(false)
        view!!.findViewById<RecyclerView>(R.id.homeActionRecycler).isFocusable = false
        linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.homeActionRecycler).layoutManager = linearLayoutManager
        view!!.findViewById<RecyclerView>(R.id.homeActionRecycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                Log.i("fxg", "HomeActionFragment onScrollStateChanged")
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastVisibleItemPosition = linearLayoutManager!!.findLastVisibleItemPosition()
                    Log.i("fxg", "lastVisibleItemPosition:$lastVisibleItemPosition")
                    Log.i("fxg", "linearLayoutManager!!.itemCount:" + linearLayoutManager!!.itemCount)
                    // Loads more only when the last row is visible, fewer rows are loaded than the
                    // server total, and no request is pending; for example, with 10 rows, last
                    // visible position 9 and totalCount 25, page becomes 2.
                    if (linearLayoutManager!!.itemCount - 1 <= lastVisibleItemPosition && linearLayoutManager!!.itemCount < totalCount && !isRefreshing) {
                        page = page + 1
                        initData()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Log.i("fxg", "HomeActionFragment onScrolled")
                // Swipe refresh is allowed only when the first visible child's top is at or below
                // the list top, or when the list has no children.
                onRefreshFinishListener?.swipeRefreshIsEnable(if (recyclerView!!.childCount != 0) recyclerView.getChildAt(0).top >= 0 else true)
            }
        })

        // 绑定滚动监听器
        view!!.findViewById<NestedScrollView>(R.id.actionNestedScrollView).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            if (scrollY == 0) {
                Log.i("fxg", "Top")
            }

            // 获取 ScrollView 内部的第一个子 View
            val child = v.getChildAt(0)

            // 如果滚动到底部
            if (scrollY == child.measuredHeight - v.measuredHeight) {
                Log.i("fxg", "Bottom")
                Log.i("fxg", "currentPage:$currentPage")
                Log.i("fxg", "totalPages:$totalPages")
                // This second trigger fires when the outer NestedScrollView reaches the bottom.
                // isRefreshing keeps it from firing again while a request is still running, as it
                // does for the RecyclerView listener above.
                if (currentPage < totalPages && !isRefreshing) {
                    page = page + 1
                    initData()
                }
            }
        })
    }

    /**
     * Requests the page already held in page; callers must set page before calling.
     */
    private fun initData() {
        isRefreshing = true
        if (onRefreshFinishListener != null) {
            onRefreshFinishListener!!.beginRefresh()
        }
        presenter!!.getWonderActData(page, pageSize, pro, city)
    }

    // 刷新调用此方法
    fun onRefreshData(city: String) {
        isRefreshing = true
        page = 1
        this.city = city
        if (presenter != null) {
            if (onRefreshFinishListener != null) {
                onRefreshFinishListener!!.beginRefresh()
            }
            presenter!!.getWonderActData(page, pageSize, pro, city)
        }
    }

    override fun setWonderfulActs(wonderfulActBean: HomeWonderfulActBean) {
        super.setWonderfulActs(wonderfulActBean)
        isRefreshing = false
        if (onRefreshFinishListener != null) {
            onRefreshFinishListener!!.isFinish()
        }
        // currentPage and totalPages come from the server, not from the local page counter.
        totalCount = wonderfulActBean.total
        currentPage = wonderfulActBean.currentPage
        totalPages = wonderfulActBean.totalPages
        Log.i("fxg", "totalCount:$totalCount")
        Log.i("fxg", "currentPage:$currentPage")
        if (wonderfulActBean.result.size > 0) {
            view!!.findViewById<LinearLayout>(R.id.homePageActionNoDataLayout).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.homeActionRecycler).visibility = View.VISIBLE
            if (homeActionAdapter == null) {
                Log.i("fxg", "homeActionAdapter == null")
                // On the last page, when the total is at least 4, an extra ResultBean of type 1 is
                // appended after the real rows; for example, total 12 with pageSize 10 gives page
                // 2 of 2, so the entry is added.
                if (totalCount >= 4 && currentPage == totalPages) {
                    Log.i("fxg", "totalCount >= 4 && currentPage == totalPages")
                    val resultBean = HomeWonderfulActBean.ResultBean()
                    resultBean.setType(1)
                    wonderfulActBean.result.add(resultBean)
                }

                // The first non-empty response creates the adapter around the response's own
                // result list.
                homeActionAdapter = HomePageActAdapter(activity, wonderfulActBean.result as ArrayList<HomeWonderfulActBean.ResultBean>)
                view!!.findViewById<RecyclerView>(R.id.homeActionRecycler).adapter = homeActionAdapter
            } else {
                Log.i("fxg", "homeActionAdapter != null")
                // A page-1 response after a refresh drops the old rows before the new ones are
                // added, so refreshed data does not stack on top of stale rows.
                if (currentPage == 1) {
                    Log.i("fxg", "homeActionAdapter != null currentPage == 1")
                    homeActionAdapter!!.clearDatas()
                }
                if (totalCount >= 4 && currentPage == totalPages) {
                    Log.i("fxg", "homeActionAdapter != null currentPage == 1")
                    val resultBean = HomeWonderfulActBean.ResultBean()
                    resultBean.setType(1)
                    wonderfulActBean.result.add(resultBean)
                }
                homeActionAdapter!!.addDatas(wonderfulActBean.result as ArrayList<HomeWonderfulActBean.ResultBean>)
            }
            // The click listener is set again on every response; the detail screen opens only when
            // Utils.isFastClick returns true.
            homeActionAdapter!!.setOnItemClickListener(object : HomePageActAdapter.onItemClickListener {
                override fun clickItem(bean: HomeWonderfulActBean.ResultBean?) {
                    if (Utils.isFastClick()) {
                        CommonUtils.actionDetailAct(context!!, bean!!.id)
                    }
                }
            })
        } else {
            // Any response with an empty result, whatever its page, shows the no-data layout and
            // hides the list.
            view!!.findViewById<LinearLayout>(R.id.homePageActionNoDataLayout).visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.homeActionRecycler).visibility = View.GONE
        }
    }

    fun setRefreshFinishListener(onRefreshIsFinishListener: onRefreshIsFinishListener) {
        this.onRefreshFinishListener = onRefreshIsFinishListener
    }

    /**
     * Implemented by the host to follow request start and finish, and to toggle its swipe refresh
     * while the list scrolls.
     */
    interface onRefreshIsFinishListener {
        fun isFinish()
        fun beginRefresh()
        fun swipeRefreshIsEnable(isEnable: Boolean)
    }

    /**
     * The presenter is built with this fragment as its view, so results return through
     * setWonderfulActs.
     */
    override fun initPresenter(): HomeContact.presenter {
        return HomePresenter(this)
    }

    /**
     * These contract callbacks are not used by this screen and are left empty.
     */
    override fun setDelMsgSuccess(delSuc: BatchMessageBean) {
    }

    override fun setHeadLineAddRead(bean: HeadLineAddReadBean) {
    }

    override fun setSignHelperCount(bean: SignHelperCountBean) {
    }

    override fun setSignHelperMeetingLatest(bean: SignMeetingLatestBean) {
    }

    override fun setTagList(bean: TagListBean) {
    }

    override fun setTopMsgSuccess(topSuc: BatchMessageBean) {
    }

}
