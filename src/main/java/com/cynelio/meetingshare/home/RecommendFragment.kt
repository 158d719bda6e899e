/*
 * Builds the home recommendation screen: a looping image banner with a dot indicator, a vertically
 * cycling headline pager, a horizontal strong-recommend list, and a bottom "wonderful" list that
 * shows one of four content types (activities, groups, votes or crowds). Data is requested through
 * the presenter in initData, onRefresh, refreshData and the filter popup, and comes back through
 * the view callbacks, which build or update the matching adapter. The SwipeRefreshLayout's
 * refreshing flag is shared state that decides whether an incoming wonderful page replaces the
 * list with a new adapter or is appended to the current one. After any of the four wonderful init
 * methods runs, only its own adapter is left non-null, and the scroll listener picks which type to
 * page by checking which adapter is set. A Handler started in onStart and cleared in onStop
 * advances the banner and the headlines together.
 */
package com.cynelio.meetingshare.home

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.baidu.idl.face.platform.utils.DensityUtils
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.home.adapter.HomeBinnerAdapter
import com.cynelio.meetingshare.home.adapter.HomeHeadLinesAdapter
import com.cynelio.meetingshare.home.adapter.HomeWonderfulActAdapter
import com.cynelio.meetingshare.home.adapter.StrongRecommendAdapter
import com.cynelio.meetingshare.home.bean.HeadLineAddReadBean
import com.cynelio.meetingshare.home.bean.HomeBinnerBean
import com.cynelio.meetingshare.home.bean.HomeHeadLinesBean
import com.cynelio.meetingshare.home.bean.HomeRecommendBean
import com.cynelio.meetingshare.home.bean.HomeWonderfulActBean
import com.cynelio.meetingshare.home.bean.TagListBean
import com.cynelio.meetingshare.signup.bean.SignHelperCountBean
import com.cynelio.meetingshare.signup.bean.SignMeetingLatestBean
import com.cynelio.meetingshare.tools.crowd.more.ToolsMoreCrowdAdapter
import com.cynelio.meetingshare.tools.crowd.more.ToolsMoreCrowdBean
import com.cynelio.meetingshare.tools.exportdata.groupmsg.BatchMessageBean
import com.cynelio.meetingshare.tools.group.more.ToolsMoreGroupAdapter
import com.cynelio.meetingshare.tools.group.more.ToolsMoreGroupBean
import com.cynelio.meetingshare.tools.vote.more.ToolsMoreVoteAdapter
import com.cynelio.meetingshare.tools.vote.more.ToolsMoreVoteBean
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.HomeFilterPopup
import com.cynelio.meetingshare.widget.VerticalViewPager

/**
 * One object serves as the refresh listener, the click and touch listener for the header views,
 * the banner's page-change listener and the presenter's view.
 */
class RecommendFragment : BaseFragment<HomeContact.presenter>(), HomeContact.view, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, View.OnTouchListener, ViewPager.OnPageChangeListener {
    /**
     * Auto-advance timer for the banner and headline pagers; created in initView, started in
     * onStart and stopped in onStop.
     */
    private var handler: Handler? = null
    /**
     * Pixel sizes filled in initData; the item decorations read them only at layout time, so
     * setting them after initView still takes effect.
     */
    private var spacing8 = 0//8 dp
    private var spacing10 = 0//10 dp
    private var spacing15 = 0//15 dp
    private var binnerAdapter: HomeBinnerAdapter? = null
    /**
     * Dot highlighted last, so onPageSelected can reset it to the dim background before
     * highlighting the new one.
     */
    private var preIv: View? = null
    private var homeHeadLinesAdapter: HomeHeadLinesAdapter? = null
    private var recommendAdapter: StrongRecommendAdapter? = null
    private var wonderfulAdapter: HomeWonderfulActAdapter? = null
    private var wonderfullGroupAdapter: ToolsMoreGroupAdapter? = null
    private var wonderfullVoteAdapter: ToolsMoreVoteAdapter? = null
    private var wonderfullCrowdAdapter: ToolsMoreCrowdAdapter? = null
    private var homeFilterPopup: HomeFilterPopup? = null
    /**
     * One page counter shared by all four wonderful types; it is reset to 1 whenever a list is
     * rebuilt (refresh, filter choice or city change).
     */
    private var page = 1
    /**
     * Server-reported totals per type, compared with the adapter's itemCount to decide whether
     * another page exists.
     */
    private var wonderfulTotal = 0
    private var groupTotal = 0
    private var voteTotal = 0
    private var crowdTotal = 0
    /**
     * Set by onTouch on the filter view before its click arrives, and read in onClick to choose
     * which way the popup opens.
     */
    private var isShowUp: Boolean? = false
    /**
     * Empty until refreshData supplies a city; passed to the activity and group requests.
     */
    private var city = ""

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.recommend_layout, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initClick()
    }

    private fun initView() {
        val displayMetrics = requireActivity().windowManager.defaultDisplay
        val width = displayMetrics.width
        val height = requireActivity().windowManager.defaultDisplay.height
        DensityUtils.px2dip(requireActivity(), width)
        DensityUtils.px2dip(requireActivity(), height)
        // 轮播图区域按屏幕宽度等比设置高度
        val bannerLayoutParams = view!!.findViewById<RelativeLayout>(R.id.homeBinnerArea).layoutParams as RelativeLayout.LayoutParams
        // Banner height is the screen width times a fixed factor; for example, a 1080 px wide
        // screen gives (1080 * 0.5669…).toInt() = 612 px.
        bannerLayoutParams.height = (width * 0.5669291338582677).toInt()
        view!!.findViewById<RelativeLayout>(R.id.homeBinnerArea).layoutParams = bannerLayoutParams
        view!!.findViewById<SwipeRefreshLayout>(R.id.recommendSwip).setOnRefreshListener(this)
        view!!.findViewById<SwipeRefreshLayout>(R.id.recommendSwip).setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_green_light)
        // Starting in the refreshing state makes the first activity result build a fresh adapter,
        // since initWonderfulActData only creates one while refreshing.
        view!!.findViewById<SwipeRefreshLayout>(R.id.recommendSwip).isRefreshing = true
        val recommendManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        view!!.findViewById<RecyclerView>(R.id.recommendRecycler).layoutManager = recommendManager
        // Horizontal spacing: the first item gets 15dp on the left and 8dp on the right, the last
        // gets 15dp on the right, and the rest get 8dp on the right. With three items, that gives
        // 15|A|8 B|8 C|15; a single item only matches the first branch.
        view!!.findViewById<RecyclerView>(R.id.recommendRecycler).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
                super.getItemOffsets(outRect, view, parent, state)
                if (parent!!.getChildLayoutPosition(view) == 0) {
                    outRect!!.left = spacing15
                    outRect.right = spacing8
                } else if (parent.getChildLayoutPosition(view) == recommendManager.itemCount - 1) {
                    outRect!!.right = spacing15
                } else {
                    outRect!!.right = spacing8
                }
            }
        })
        //没有滚轮效果
        val wonderfulManager: LinearLayoutManager = object : LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // Every wonderful item after the first is pushed down by 10dp, and the first sits flush at
        // the top.
        view!!.findViewById<RecyclerView>(R.id.homeWonderfulRecycler).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
                super.getItemOffsets(outRect, view, parent, state)
                if (parent!!.getChildLayoutPosition(view) == 0) {
                    outRect!!.top = 0
                } else
                    outRect!!.top = spacing10
            }
        })
        view!!.findViewById<RecyclerView>(R.id.homeWonderfulRecycler).layoutManager = wonderfulManager
        // Loads the next page when the scroll view reaches the bottom, meaning the content height
        // is at most the viewport height plus scrollY. For example, content 3000 px, viewport 1800
        // px and scrollY 1200 px gives 3000 <= 3000, which triggers a load. The type to page is
        // the one whose adapter is non-null, checked in the order activities, groups, votes,
        // crowds.
        view!!.findViewById<NestedScrollView>(R.id.recommendScroller).setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            v?.post(Runnable {
                val childView = (v as NestedScrollView).getChildAt(0)
                if (childView.measuredHeight <= v.height + scrollY) {
                    if (wonderfulAdapter != null) {
                        // More pages exist while fewer items are shown than the server total; for
                        // example, 20 shown of 25 moves page from 2 to 3 and requests it, and 25
                        // of 25 shows the no-more toast.
                        if (wonderfulAdapter!!.itemCount < wonderfulTotal) {
                            page++
                            presenter!!.getWonderActData(page, 10, "全国", city)
                        } else {
                            ToastUtils.show(getString(R.string.no_more))
                        }
                    } else if (wonderfullGroupAdapter != null) {
                        if (wonderfullGroupAdapter!!.itemCount < groupTotal) {
                            page++
                            presenter!!.getWonderGroupData(page, city)
                        } else {
                            ToastUtils.show(getString(R.string.no_more))
                        }
                    } else if (wonderfullVoteAdapter != null) {
                        if (wonderfullVoteAdapter!!.itemCount < voteTotal) {
                            page++
                            presenter!!.getWonderVoteData(page)
                        }
                    } else if (wonderfullCrowdAdapter != null) {
                        if (wonderfullCrowdAdapter!!.itemCount < crowdTotal) {
                            page++
                            presenter!!.getWonderCrowdData(page)
                        } else {
                            ToastUtils.show(getString(R.string.no_more))
                        }
                    }
                }
            })
        }
        // The no-argument Handler binds to the looper of the thread running initView, which here
        // is the main thread, so handleMessage may touch views.
        handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                // Each message schedules the next one 3 s later, so a single chain of what=0
                // messages keeps running until onStop removes it.
                sendEmptyMessageDelayed(0, 3000)
                // Moves the banner forward by one page. The init methods start each pager at count
                // / 2, so repeated +1 steps begin from the middle of the adapter's range.
                view!!.findViewById<ViewPager>(R.id.homeBinner).currentItem = view!!.findViewById<ViewPager>(R.id.homeBinner).currentItem + 1
                //同时轮播头条
                view!!.findViewById<VerticalViewPager>(R.id.homeHeadLinePager).currentItem = view!!.findViewById<VerticalViewPager>(R.id.homeHeadLinePager).currentItem + 1
            }
        }
    }

    private fun initData() {
        // Converts the dimension resources to whole pixels for the item decorations and the dot
        // margins.
        spacing8 = requireActivity().resources.getDimensionPixelOffset(R.dimen.dp8)
        spacing10 = requireActivity().resources.getDimensionPixelOffset(R.dimen.dp10)
        spacing15 = requireActivity().resources.getDimensionPixelOffset(R.dimen.dp15)
        val chooseCity = SharedPreferencesUtil.getString(requireContext(), "location_city", "全国")
        Log.e("chooseCity ", chooseCity)
        // Fires the four first-load requests; each result returns through the matching set*
        // callback below, and the activity page uses the still-empty city.
        presenter!!.getBinnerData()
        presenter!!.getHeadLines(1)
        presenter!!.getRecommends()
        presenter!!.getWonderActData(page, 10, "全国", city)
    }

    private fun initClick() {
        // The filter view gets both a touch and a click listener, because the touch handler
        // records where the finger is before the click opens the popup.
        view!!.findViewById<ViewPager>(R.id.homeBinner).addOnPageChangeListener(this)
        view!!.findViewById<TextView>(R.id.homeFilter).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.homeFilter).setOnTouchListener(this)
        view!!.findViewById<TextView>(R.id.homeChangeOneChange).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.homeHeadLineMoreTv).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.homeFilter -> {
                // 显示筛选菜单
                if (homeFilterPopup == null) {
                    homeFilterPopup = HomeFilterPopup(requireContext())
                }
                if (isShowUp!!) {
                    homeFilterPopup!!.showUp(view!!.findViewById<TextView>(R.id.homeFilter))
                } else {
                    homeFilterPopup!!.showDown(view!!.findViewById<TextView>(R.id.homeFilter))
                }
                homeFilterPopup!!.setOnFilterTypeListener(object : HomeFilterPopup.OnFilterTypeListener {
                    override fun onType(type: HomeFilterPopup.FilterType) {
                        // Resetting page and turning on refreshing makes the result callback
                        // replace the list with a new adapter instead of appending to the old one.
                        page = 1
                        view!!.findViewById<SwipeRefreshLayout>(R.id.recommendSwip).isRefreshing = true
                        when (type) {
                            HomeFilterPopup.FilterType.MEETING -> {
                                // 显示精彩活动
                                presenter!!.getWonderActData(page, 10, "全国", city)
                            }
                            HomeFilterPopup.FilterType.GROUP -> {
                                //显示精彩群聊
                                presenter!!.getWonderGroupData(page, city)
                            }
                            HomeFilterPopup.FilterType.VOTE -> {
                                //显示精彩投票
                                presenter!!.getWonderVoteData(page)
                            }
                            HomeFilterPopup.FilterType.CROWD -> {
                                //显示精彩众包
                                presenter!!.getWonderCrowdData(page)
                            }
                            else -> {
                            }
                        }
                    }
                })
            }
            R.id.homeHeadLineMoreTv -> {
                // Opens the full headline list screen.
                startActivity(Intent(requireContext(),MoreHeadLinesActivity::class.java))
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (v!!.id) {
            R.id.homeFilter -> {
                val dm = requireActivity().resources.displayMetrics
                // Opens upward when the touch is in the lower half of the screen. For example,
                // with a height of 1920 and rawY 1200, 1920 - 1200 = 720 <= 960, so isShowUp is
                // true. Returning false lets the click still be delivered.
                isShowUp = dm.heightPixels - event!!.rawY <= dm.heightPixels / 2
                return false
            }
            else -> return false
        }
    }

    /**
     * A pull-to-refresh reloads every section, and the wonderful list always returns to activities
     * from page 1, whatever filter was chosen before.
     */
    override fun onRefresh() {
        page = 1
        view!!.findViewById<SwipeRefreshLayout>(R.id.recommendSwip).isRefreshing = true
        presenter!!.getBinnerData()
        presenter!!.getHeadLines(1)
        presenter!!.getRecommends()
        presenter!!.getWonderActData(page, 10, "全国", city)
    }

    override fun setSignHelperMeetingLatest(bean: SignMeetingLatestBean) {
        TODO("not implemented")
    }

    override fun setSignHelperCount(bean: SignHelperCountBean) {
        TODO("not implemented")
    }

    /**
     * 轮播图数据
     */
    override fun setBinner(binners: List<HomeBinnerBean.ResultBean>) {
        initBinnerData(binners)
    }

    /**
     * 头条 轮播
     */
    override fun setHeadLines(headLines: List<HomeHeadLinesBean.ResultBean>) {
        initHeadLinesData(headLines)
    }

    /**
     * 大cp
     */
    override fun setRecommends(recommends: List<HomeRecommendBean.ResultBean>) {
        initRecommendData(recommends)
    }

    /**
     * 精彩活动
     */
    override fun setWonderfulActs(wonderfulActBean: HomeWonderfulActBean) {
        // The total is stored before the list is built, so the scroll listener compares against
        // the newest value.
        wonderfulTotal = wonderfulActBean.total
        initWonderfulActData(wonderfulActBean)
    }

    /**
     * 精彩群聊
     */
    override fun setWonderfulGroups(wonderfulGroup: ToolsMoreGroupBean) {
        groupTotal = wonderfulGroup.total
        super.setWonderfulGroups(wonderfulGroup)
        initWonderfulGroupData(wonderfulGroup)
    }

    /**
     * 精彩投票
     */
    override fun setWonderfulVotes(wonderfulVote: ToolsMoreVoteBean) {
        voteTotal = wonderfulVote.total
        super.setWonderfulVotes(wonderfulVote)
        initWonderfulVoteData(wonderfulVote)
        // Votes clear the refreshing flag here, after initWonderfulVoteData has already read it to
        // choose between building and appending.
        view!!.findViewById<SwipeRefreshLayout>(R.id.recommendSwip).isRefreshing = false
    }

    /**
     * 精彩众包
     */
    override fun setWonderfulCrowds(wonderfulCrowd: ToolsMoreCrowdBean) {
        crowdTotal = wonderfulCrowd.total
        super.setWonderfulCrowds(wonderfulCrowd)
        initWonderfulCrowdData(wonderfulCrowd)
        // As with votes, refreshing is cleared only after initWonderfulCrowdData has read it.
        view!!.findViewById<SwipeRefreshLayout>(R.id.recommendSwip).isRefreshing = false
    }

    override fun netWorkError() {
        super.netWorkError()
        Toast.makeText(requireActivity(), "无网络，请检查您的网络", Toast.LENGTH_SHORT).show()
    }

    /**
     * 轮播图
     */
    private fun initBinnerData(binners: List<HomeBinnerBean.ResultBean>) {
        if (binners.size > 0) {
            if (binnerAdapter == null) {
                createDots(binners.size)
                binnerAdapter = HomeBinnerAdapter(requireActivity(), binners)
                view!!.findViewById<ViewPager>(R.id.homeBinner).adapter = binnerAdapter
                view!!.findViewById<ViewPager>(R.id.homeBinner).currentItem = binnerAdapter!!.count / 2
            } else binnerAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * 创建默认轮播小圆点
     */
    private fun createDots(size: Int) {
        for (i in 0 until size) {
            if (view!!.findViewById<LinearLayout>(R.id.dotArea).childCount <= size) {
                val view = ImageView(requireContext())
                view.setBackgroundResource(R.drawable.shape_7rcircle_alpha_bg)
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.rightMargin = spacing8
                view.layoutParams = layoutParams
                this@RecommendFragment.view!!.findViewById<LinearLayout>(R.id.dotArea).addView(view)
            }
        }
    }

    /**
     * 头条轮播
     */
    private fun initHeadLinesData(headLines: List<HomeHeadLinesBean.ResultBean>) {
        // Uses the same first-time and later-call pattern as the banner, but with no check for an
        // empty list.
        if (homeHeadLinesAdapter == null) {
            homeHeadLinesAdapter = HomeHeadLinesAdapter(requireContext(), headLines)
            view!!.findViewById<VerticalViewPager>(R.id.homeHeadLinePager).adapter = homeHeadLinesAdapter
            view!!.findViewById<VerticalViewPager>(R.id.homeHeadLinePager).currentItem = homeHeadLinesAdapter!!.count / 2
        } else {
            homeHeadLinesAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * 大cp 列表
     */
    private fun initRecommendData(recommends: List<HomeRecommendBean.ResultBean>) {
        if (recommendAdapter == null) {
            recommendAdapter = StrongRecommendAdapter(requireContext(), recommends)
            view!!.findViewById<RecyclerView>(R.id.recommendRecycler).adapter = recommendAdapter
        } else {
            recommendAdapter!!.notifyDataSetChanged()
        }
        // The click listener is attached again on every result and opens the detail screen for the
        // tapped item's id.
        recommendAdapter!!.setOnItemClickListener(object : StrongRecommendAdapter.OnItemClickListener {
            override fun onItemClick(datas: List<HomeRecommendBean.ResultBean>, position: Int) {
                CommonUtils.actionDetailAct(requireContext(), datas[position].id)
            }
        })
    }

    /**
     * 精彩活动
     */
    private fun initWonderfulActData(wonderfulActBean: HomeWonderfulActBean) {
        //精彩活动
        view!!.findViewById<TextView>(R.id.wonderfulTv).text = getString(R.string.wonderfull_act)
        Log.e("boolean", view!!.findViewById<SwipeRefreshLayout>(R.id.recommendSwip).isRefreshing.toString())
        // While refreshing, this page replaces the list with a new adapter; otherwise it is a
        // scroll-loaded page appended to the current activity adapter. For example, a filter
        // choice sets refreshing, so page 1 builds an adapter, then a scroll loads page 2 with
        // refreshing false and it is appended.
        if (view!!.findViewById<SwipeRefreshLayout>(R.id.recommendSwip).isRefreshing) {
            wonderfulAdapter = HomeWonderfulActAdapter(requireContext(), wonderfulActBean.result)
            view!!.findViewById<RecyclerView>(R.id.homeWonderfulRecycler).adapter = wonderfulAdapter
        } else {
            wonderfulAdapter!!.addItem(wonderfulActBean.result)
        }
        wonderfulAdapter!!.setOnActClickListener(object : HomeWonderfulActAdapter.OnActClickListener {
            override fun onItemClick(datas: MutableList<HomeWonderfulActBean.ResultBean>, layoutPosition: Int) {
                CommonUtils.actionDetailAct(requireContext(), datas[layoutPosition].id)
            }
        })
        // Dropping the other three adapters makes the scroll listener page activities from now on.
        if (wonderfullGroupAdapter != null) wonderfullGroupAdapter = null
        if (wonderfullVoteAdapter != null) wonderfullVoteAdapter = null
        if (wonderfullCrowdAdapter != null) wonderfullCrowdAdapter = null
        // Clearing refreshing here means the next activity page that arrives without a refresh or
        // filter choice is appended rather than replacing the list.
        view!!.findViewById<SwipeRefreshLayout>(R.id.recommendSwip).isRefreshing = false
    }

    /**
     * 精彩群聊
     */
    private fun initWonderfulGroupData(wonderfulGroup: ToolsMoreGroupBean) {
        view!!.findViewById<TextView>(R.id.wonderfulTv).text = getString(R.string.wonderfull_group)
        val result = wonderfulGroup.result
        // Follows the same replace-or-append rule as activities, but keyed to the group adapter.
        if (view!!.findViewById<SwipeRefreshLayout>(R.id.recommendSwip).isRefreshing) {
            wonderfullGroupAdapter = ToolsMoreGroupAdapter(requireContext(), result!!)
            view!!.findViewById<RecyclerView>(R.id.homeWonderfulRecycler).adapter = wonderfullGroupAdapter
        } else {
            wonderfullGroupAdapter!!.addItem(result!!)
        }
        wonderfullGroupAdapter!!.setOnGroupClickListener(object : ToolsMoreGroupAdapter.OnGroupClickListener {
            override fun onItemClick(datas: ToolsMoreGroupBean.ResultBean, layoutPosition: Int) {
                CommonUtils.actionDetailAct(requireContext(), datas.id)
            }
        })
        // Leaves only the group adapter set, so scrolling now requests group pages.
        if (wonderfulAdapter != null) wonderfulAdapter = null
        if (wonderfullVoteAdapter != null) wonderfullVoteAdapter = null
        if (wonderfullCrowdAdapter != null) wonderfullCrowdAdapter = null
        view!!.findViewById<SwipeRefreshLayout>(R.id.recommendSwip).isRefreshing = false
    }

    /**
     * 精彩投票
     */
    private fun initWonderfulVoteData(wonderfulVote: ToolsMoreVoteBean) {
        view!!.findViewById<TextView>(R.id.wonderfulTv).text = getString(R.string.wonderfull_vote)
        val result = wonderfulVote.result
        // Votes build a new adapter while refreshing or when there is none, and otherwise append.
        // Leaving vote mode nulls this adapter, so re-entering the
        // mode builds a fresh one.
        if (wonderfullVoteAdapter == null || view!!.findViewById<SwipeRefreshLayout>(R.id.recommendSwip).isRefreshing) {
            wonderfullVoteAdapter = ToolsMoreVoteAdapter(requireContext(), result!!)
            view!!.findViewById<RecyclerView>(R.id.homeWonderfulRecycler).adapter = wonderfullVoteAdapter
        } else {
            wonderfullVoteAdapter!!.addItem(result!!)
        }
        wonderfullVoteAdapter!!.setOnVoteClickListener(object : ToolsMoreVoteAdapter.OnVoteClickListener {
            override fun onItemClick(datas: ToolsMoreVoteBean.ResultBean, layoutPosition: Int) {
                CommonUtils.actionDetailAct(requireContext(), datas.id)
            }
        })
        // Leaves only the vote adapter set; the refreshing flag is cleared by setWonderfulVotes
        // instead of here.
        if (wonderfulAdapter != null) wonderfulAdapter = null
        if (wonderfullGroupAdapter != null) wonderfullGroupAdapter = null
        if (wonderfullCrowdAdapter != null) wonderfullCrowdAdapter = null
    }

    /**
     * 精彩众包
     */
    private fun initWonderfulCrowdData(wonderfulCrowd: ToolsMoreCrowdBean) {
        view!!.findViewById<TextView>(R.id.wonderfulTv).text = getString(R.string.wonderfull_crowd)
        val result = wonderfulCrowd.result
        // Same rule as votes: build while refreshing or when there is none, then append.
        if (wonderfullCrowdAdapter == null || view!!.findViewById<SwipeRefreshLayout>(R.id.recommendSwip).isRefreshing) {
            wonderfullCrowdAdapter = ToolsMoreCrowdAdapter(requireContext(), result!!)
            view!!.findViewById<RecyclerView>(R.id.homeWonderfulRecycler).adapter = wonderfullCrowdAdapter
        } else {
            wonderfullCrowdAdapter!!.addItem(result!!)
        }
        wonderfullCrowdAdapter!!.setOnItemClickListener(object : ToolsMoreCrowdAdapter.OnItemClickListener {
            override fun onItemClick(result: ToolsMoreCrowdBean.ResultBean, position: Int) {
                CommonUtils.actionDetailAct(requireContext(), result.id)
            }
        })
        // Leaves only the crowd adapter set, so scrolling now requests crowd pages.
        if (wonderfulAdapter != null) wonderfulAdapter = null
        if (wonderfullGroupAdapter != null) wonderfullGroupAdapter = null
        if (wonderfullVoteAdapter != null) wonderfullVoteAdapter = null
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Maps the banner position to a dot using the position modulo the dot count; for example, with
     * 4 dots, position 10 highlights dot 2 and resets the dot highlighted before it. The extra
     * default dot is visible only when that index is 0. Dots are created before binnerAdapter is
     * assigned, so whenever this guard passes, the dot count is above zero.
     */
    override fun onPageSelected(position: Int) {
        if (binnerAdapter != null) {
            view!!.findViewById<ImageView>(R.id.defaultDotIv).visibility = if (position % view!!.findViewById<LinearLayout>(R.id.dotArea).childCount == 0) View.VISIBLE else View.GONE
            if (preIv != null) {
                preIv!!.setBackgroundResource(R.drawable.shape_7rcircle_alpha_bg)
            }
            var prePosition = view!!.findViewById<LinearLayout>(R.id.dotArea)
                    .getChildAt(position % view!!.findViewById<LinearLayout>(R.id.dotArea).childCount)
            prePosition.setBackgroundResource(R.drawable.shape_7rcircle_white_bg)
            preIv = prePosition
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Supplies the presenter bound to this fragment as its view.
     */
    override fun initPresenter(): HomeContact.presenter {
        return HomePresenter(this)
    }

    override fun onStart() {
        super.onStart()
        // The first auto-advance comes 5 s after the screen becomes visible, and handleMessage
        // repeats it every 3 s after that.
        handler!!.sendEmptyMessageDelayed(0, 5000)
    }

    override fun onStop() {
        super.onStop()
        // Removing the pending what=0 message breaks the self-rescheduling chain, so the pagers
        // stop advancing while the screen is not visible.
        handler!!.removeMessages(0)
    }

    /**
     * Entry point for a city change: it stores the city used by the activity and group requests,
     * resets paging and reloads every section, with the wonderful list in activity mode.
     */
    fun refreshData(city: String) {
        page = 1
        this.city = city
        if (view!!.findViewById<SwipeRefreshLayout>(R.id.recommendSwip) != null) {
            view!!.findViewById<SwipeRefreshLayout>(R.id.recommendSwip).isRefreshing = true
        }
        if (presenter != null) {
            presenter!!.getBinnerData()
            presenter!!.getHeadLines(1)
            presenter!!.getRecommends()
            presenter!!.getWonderActData(page, 10, "全国", city)
        }
    }

    /**
     * These contract callbacks do nothing on this screen.
     */
    override fun setDelMsgSuccess(delSuc: BatchMessageBean) {
    }

    override fun setHeadLineAddRead(bean: HeadLineAddReadBean) {
    }

    override fun setTagList(bean: TagListBean) {
    }

    override fun setTopMsgSuccess(topSuc: BatchMessageBean) {
    }
}
