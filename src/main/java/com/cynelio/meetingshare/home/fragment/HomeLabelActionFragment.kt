/*
 * Shows a paged list of activities for one channel, filtered by province and city, inside a
 * NestedScrollView. Each load goes through the presenter's getChannelLabelData with the current
 * page, channel name and region. The answer comes back in setChannelActions, which records the
 * paging totals and either builds the adapter or replaces or extends its items. Two scroll
 * listeners request the next page when the bottom is reached, and the isRefreshing flag, set
 * before a paged load and cleared on each response, keeps them from stacking requests. A host
 * registered through setRefreshFinishListener is told when loads start and finish and whether
 * pull-to-refresh may be enabled.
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
import kotlinx.android.synthetic.main.fragment_home_label_action_layout.*

/**
 * 主页“讲座”、“课程”...各个标签活动列表
 */
class HomeLabelActionFragment : BaseFragment<HomeContact.presenter>(), HomeContact.view {

    // Created on the first non-empty response and reused afterwards, so later pages are added to
    // it instead of replacing it.
    private var homeLabelActionAdapter: HomePageActAdapter? = null

    private var onRefreshFinishListener: onRefreshIsFinishListener? = null
    private var linearLayoutManager: LinearLayoutManager? = null//recyclerview设置LayoutManager
    // totalCount, currentPage and totalPages are copied from the latest response and drive the two
    // next-page checks; page is the number sent with the next request.
    private var totalCount: Int = 0
    private var city: String = ""
    private var pro: String = ""
    private var page = 1
    private var channelName = ""
    private var currentPage = 1
    private var totalPages = 0
    // True from the moment a load is requested until setChannelActions runs; while it holds,
    // reaching the bottom requests nothing.
    private var isRefreshing = false
    private var currentPosition = 0

    private var contentView: View? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView = inflater!!.inflate(R.layout.fragment_home_label_action_layout, null)
        return contentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initView must run first: it assigns linearLayoutManager, which the scroll listener
        // dereferences with !!, before the first response can arrive.
        initView()
        initData()
    }

    private fun initView() {

        //嵌套在NestedScrollView中的RecyclerView设置为不可滚动
        labelActRecycler.isNestedScrollingEnabled = false
        labelActRecycler.setHasFixedSize(false)
        labelActRecycler.isFocusable = false

        //设置布局管理器
        linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        labelActRecycler.layoutManager = linearLayoutManager

        /**
         * 根据RecyclerView的滚动状态，判断是否是滑动到了RecyclerView的底部并且还有未加载的数据，满足时加载下一页
         */
        labelActRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个可见view的位置
                    val lastVisibleItemPosition = this@HomeLabelActionFragment.linearLayoutManager!!.findLastVisibleItemPosition()
                    // 判断recyclerview的状态是 空闲时 && 判断是否滑动到底部
                    //获取设置的布局管理的长度
                    Log.i("fxg", "lastVisibleItemPosition:" + lastVisibleItemPosition)
                    Log.i("fxg", "linearLayoutManager!!.itemCount:" + linearLayoutManager!!.itemCount)
                    // Bottom test: with 10 items and the last visible one at position 9, 9 <= 9
                    // passes; a next page is then fetched only if fewer items than totalCount are
                    // shown.
                    if (linearLayoutManager!!.itemCount - 1 <= lastVisibleItemPosition) {
                        if ((linearLayoutManager!!.itemCount) < totalCount && !isRefreshing) {
                            isRefreshing = true
                            page++
                            setChannelData(channelName, pro, city)
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //没有子view，或第一个子view的top值不小于0时，允许下拉刷新
                if (onRefreshFinishListener != null) {
                    // Pull-to-refresh is allowed only while the list sits at its top: either there
                    // are no children, or the first child has not moved above the top edge.
                    onRefreshFinishListener?.swipeRefreshIsEnable(
                            if (recyclerView!!.childCount == 0) {
                                true
                            } else {
                                val firstItemView = recyclerView?.getChildAt(0)
                                firstItemView!!.top >= 0
                            }
                    )
                }

            }
        })

    //NestScrollView设置
        labelActNestedScrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                if (scrollY == 0)
                    Log.i("fxg", "Top")
                // The measured child height minus the viewport height is the largest possible
                // scrollY, so this matches only when the view is scrolled fully down.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    Log.i("fxg", "Bottom")
                    Log.i("fxg", "currentPage:$currentPage")
                    Log.i("fxg", "totalPages:$totalPages")
                    // The isRefreshing guard keeps a repeated bottom event from requesting pages
                    // while a load is still pending; initData and both scroll listeners set it true.
                    if (currentPage < totalPages && !isRefreshing) {
                        isRefreshing = true
                        page++
                        setChannelData(channelName, pro, city)
                    }
                }
            }
        })

    }

    private fun initData() {
        // Marks the first load as pending so the scroll listeners cannot send a second request
        // before it answers; it starts on channel 讲座 at page 1 with an empty region.
        isRefreshing = true
        if (onRefreshFinishListener != null) {
            onRefreshFinishListener?.beginRefresh()
        }
        channelName = "讲座"
        presenter!!.getChannelLabelData(page, channelName, pro, city)
    }

    // Switches channel by tab position and always restarts at page 1; positions outside 1 to 6
    // keep the previous channelName. The request is skipped while presenter is still null.
    fun setChannelData(position: Int, pro: String, city: String) {
        if (onRefreshFinishListener != null) {
            onRefreshFinishListener?.beginRefresh()
        }
        page = 1
        this.pro = pro
        this.city = city
        if (position == 1) {
            channelName = "讲座"
        } else if (position == 2) {
            channelName = "课程"
        } else if (position == 3) {
            channelName = "公益"
        } else if (position == 4) {
            channelName = "游学"
        } else if (position == 5) {
            channelName = "竞赛"
        } else if (position == 6) {
            channelName = "其它"
        }
        Log.i("fxg", "channelName:" + channelName)
        if (presenter != null)
            presenter!!.getChannelLabelData(page, channelName, pro, city)
    }

    // Requests whatever page currently holds, so callers set it first: the scroll listeners
    // increment it for the next page and refreshData resets it to 1.
    fun setChannelData(channel: String, pro: String, city: String) {
        if (onRefreshFinishListener != null) {
            onRefreshFinishListener?.beginRefresh()
        }
        this.pro = pro
        this.city = city
        channelName = channel
        Log.i("fxg", "channelName:" + channelName)
        if (presenter != null)
            presenter!!.getChannelLabelData(page, channelName, pro, city)
    }

    // Reloads the current channel from page 1 with a new province and city; the position argument
    // is only stored in currentPosition.
    fun refreshData(position: Int, pro: String, city: String) {
        if (onRefreshFinishListener != null) {
            onRefreshFinishListener?.beginRefresh()
        }
        page = 1
        currentPosition = position
        this.pro = pro
        this.city = city
        setChannelData(channelName, pro, city)
    }

    override fun initPresenter(): HomeContact.presenter {
        return HomePresenter(this)
    }


    override fun setChannelActions(channelActions: HomeWonderfulActBean) {
        super.setChannelActions(channelActions)
        // Cleared on every response, even an empty one, so paging can be triggered again.
        isRefreshing = false
        if (onRefreshFinishListener != null) {
            onRefreshFinishListener?.isFinish()
        }
        totalCount = channelActions.total
        currentPage = channelActions.currentPage
        totalPages = channelActions.totalPages
        Log.i("fxg", "totalCount:" + totalCount)
        Log.i("fxg", "currentPage:" + currentPage)
        if (channelActions.result.size > 0) {
            homeLabelActionNodataLayout.visibility = View.GONE
            labelActRecycler.visibility = View.VISIBLE
            if (homeLabelActionAdapter == null) {
                Log.i("fxg", "homeLabelActionAdapter == null")
                // Adds a trailing bean with type 1 and nothing else set once the last page is in
                // and there are at least 4 results. For example, total 12 on page 2 of 2 adds it,
                // while total 3 on page 1 of 1 does not. How type 1 is drawn is up to
                // HomePageActAdapter.
                if (totalCount >= 4 && currentPage == totalPages) {
                    Log.i("fxg", "totalCount >= 4 && currentPage == totalPages")
                    val resultBean = HomeWonderfulActBean.ResultBean()
                    resultBean.type = 1
                    channelActions.result.add(resultBean)
                }
                homeLabelActionAdapter = HomePageActAdapter(activity, channelActions.result as ArrayList<HomeWonderfulActBean.ResultBean>)
                labelActRecycler.adapter = homeLabelActionAdapter
            } else {
                Log.i("fxg", "homeLabelActionAdapter != null")
                // A first-page response after a refresh or channel switch replaces the old items;
                // later pages are appended.
                if (currentPage == 1) {
                    Log.i("fxg", "homeLabelActionAdapter != null currentPage == 1")
                    homeLabelActionAdapter!!.clearDatas()
                }
                if (totalCount >= 4 && currentPage == totalPages) {
                    Log.i("fxg", "homeLabelActionAdapter != null totalCount >= 4 && currentPage == totalPages")
                    val resultBean = HomeWonderfulActBean.ResultBean()
                    resultBean.type = 1
                    channelActions.result.add(resultBean)
                }
                homeLabelActionAdapter!!.addDatas(channelActions.result as ArrayList<HomeWonderfulActBean.ResultBean>)
            }
            // The click listener is set again on each non-empty response; an item opens its detail
            // screen only when Utils.isFastClick() returns true.
            homeLabelActionAdapter!!.setOnItemClickListener(object : HomePageActAdapter.onItemClickListener {
                override fun clickItem(resultBean: HomeWonderfulActBean.ResultBean) {
                    if (Utils.isFastClick()) {
                        CommonUtils.actionDetailAct(context, resultBean.id)
                    }
                }
            })
        } else {
            // An empty result shows the no-data layout but leaves the adapter's items as they
            // were.
            homeLabelActionNodataLayout.visibility = View.VISIBLE
            labelActRecycler.visibility = View.GONE
        }


    }

    // Only delegates to the base view implementation; this list takes its data from
    // setChannelActions.
    override fun setWonderfulActs(wonderfulActBean: HomeWonderfulActBean) {
        super.setWonderfulActs(wonderfulActBean)
    }

    fun setRefreshFinishListener(onRefreshFinishListener: onRefreshIsFinishListener) {
        this.onRefreshFinishListener = onRefreshFinishListener
    }

    // Implemented by the host: beginRefresh is called before each load request, isFinish when a
    // response arrives, and swipeRefreshIsEnable on every RecyclerView scroll.
    interface onRefreshIsFinishListener {
        fun isFinish()
        fun beginRefresh()
        fun swipeRefreshIsEnable(isEnable: Boolean)
    }

    // The remaining HomeContact.view callbacks are not used by this list and are left empty.
    override fun setDelMsgSuccess(delSuc: BatchMessageBean) {
    }

    override fun setTopMsgSuccess(topSuc: BatchMessageBean) {
    }

    override  fun setTagList(bean: TagListBean) {}

    override  fun setHeadLineAddRead(bean: HeadLineAddReadBean) {}

    override  fun setSignHelperCount(bean: SignHelperCountBean) {}

    override  fun setSignHelperMeetingLatest(bean: SignMeetingLatestBean) {}


}
