/*
 * Shows the crowdfunding projects the user joined as a paged list with pull-to-refresh and a
 * status filter. Every load goes through getJoinCrowdFromServer, which sends token, page and an
 * optional status to the presenter; the reply comes back in setMyJoinData, or in netWorkError when
 * the request fails. page, isLoadMore and isPageLoading are the shared paging state: a filter
 * event or a refresh resets them to the first page, and a scroll to the bottom advances them. The
 * inner adapter reads joinCrowdDatas directly, so the rows are drawn from that list. onCreate
 * registers for events and creates the lists before onActivityCreated sends the first request.
 */
package com.cynelio.meetingshare.tools.crowd.my.join

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.tools.crowd.CrowdJoinPageActivity
import com.cynelio.meetingshare.tools.crowd.FilterCrowdEvent
import com.cynelio.meetingshare.tools.crowd.my.FilterCrowdPopupWindow
import com.cynelio.meetingshare.tools.crowd.my.MyCrowdActivity
import com.cynelio.meetingshare.tools.crowd.my.MyCrowdBean
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.ToastUtils
import de.greenrobot.event.EventBus
import okhttp3.MediaType
import okhttp3.RequestBody
import org.jetbrains.annotations.Nullable

/**
 * Description 我参与的众筹Fragment
 */
class MyJoinCrowdFragment : BaseFragment<MyJoinCrowdContact.presenter>(), MyJoinCrowdContact.view, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Items from the most recent reply only; their count decides whether paging continues.
     */
    private var joinTempCrowdDatas: MutableList<MyCrowdBean.ResultBean>? = null
    /**
     * All rows shown so far and the adapter's backing list; a first-page reply replaces its
     * contents, and later pages append to it.
     */
    private var joinCrowdDatas: MutableList<MyCrowdBean.ResultBean>? = null
    private var myCrowdRecycler: RecyclerView? = null
    private var myJoinCrowdAdapter: MyJoinCrowdAdapter? = null
    /**
     * Becomes true after the first successful reply, after which requests no longer show the
     * activity's loading view; a failure does not set it.
     */
    private var isLoadingHasShow: Boolean = false
    private var contentView: View? = null
    /**
     * Filter code sent as status (1, 2 or 3, chosen in onEventMainThread), used only while
     * isFilterAll is false.
     */
    private var status: Int = 0
    /**
     * 1-based page number sent with each request.
     */
    private var page: Int = 1
    private var isFilterAll = true
    /**
     * Minimum row count before a scroll to the bottom triggers paging or the no-more toast.
     */
    private var pageSize = 10
    /**
     * True once the last reply had items; it both allows the next page request and makes the
     * following reply append rather than replace.
     */
    private var isLoadMore = false
    /**
     * True while a next-page request is pending; cleared when a reply arrives, the request fails or
     * the list restarts.
     */
    private var isPageLoading = false

    @Nullable
    override fun onCreateView(inflater: LayoutInflater, @Nullable container: ViewGroup?, @Nullable savedInstanceState: Bundle?): View? {
        contentView = inflater!!.inflate(R.layout.fragment_my_join_crow, null)
        return contentView
    }

    override fun onViewCreated(view: View, @Nullable savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun onCreate(@Nullable savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister call in onDestroy; the lists are created here so they exist
        // before any reply arrives.
        EventBus.getDefault().register(this)
        initData()
    }

    override fun onActivityCreated(@Nullable savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The first request uses page 1 and the all filter; it needs the activity, because
        // getJoinCrowdFromServer casts it to MyCrowdActivity.
        getJoinCrowdFromServer()
    }

    private fun initView(view: View?) {
        this.view!!.findViewById<SwipeRefreshLayout>(R.id.crowdSwipeLayout).setOnRefreshListener(this)
        this.view!!.findViewById<SwipeRefreshLayout>(R.id.crowdSwipeLayout).setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_green_light)
        myCrowdRecycler = view!!.findViewById(R.id.myCrowdRecycler)
        // The anonymous subclass limits scrolling to the vertical axis.
        val layoutManager = object : LinearLayoutManager(activity) {
            override fun canScrollVertically(): Boolean {
                return true
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        myCrowdRecycler!!.layoutManager = layoutManager
        myCrowdRecycler!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The paging check runs only when a drag or fling settles, not on every scroll
                // step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastItemPosition = layoutManager.findLastVisibleItemPosition()
                    // Example: with 10 rows and the last visible position 9, 10 - 1 <= 9 and 10 >=
                    // 10, so paging proceeds; with 7 rows the second test fails, so there is
                    // neither a request nor a toast.
                    if (layoutManager.itemCount - 1 <= lastItemPosition && layoutManager.itemCount >= pageSize) {
                        if (isLoadMore) {
                            // Stops a second request when the list settles at the bottom again
                            // before the pending reply arrives.
                            if (isPageLoading) return
                            isPageLoading = true
                            // page is raised before sending; netWorkError lowers it again if the
                            // request fails.
                            page += 1
                            getJoinCrowdFromServer()
                        } else {
                            // isLoadMore is false after an empty reply, so the user is told there
                            // is nothing further.
                            val content = getString(R.string.no_more)
                            ToastUtils.show(content)
                        }
                    }
                }
            }
        })
    }

    fun onEventMainThread(event: FilterCrowdEvent) {
        // Only events whose currentItem is 0 are handled; all others are ignored.
        if (event.currentItem == 0) {
            // A status matching none of the four branches keeps the previous filter but still
            // reloads page 1.
            if (event.status == FilterCrowdPopupWindow.STATUS.STATUS_ALL) {
                isFilterAll = true
            } else if (event.status == FilterCrowdPopupWindow.STATUS.STATUS_CROWDING) {
                isFilterAll = false
                status = 1
            } else if (event.status == FilterCrowdPopupWindow.STATUS.STATUS_CROWD_SUCCESS) {
                isFilterAll = false
                status = 2
            } else if (event.status == FilterCrowdPopupWindow.STATUS.STATUS_CROWD_FAIL) {
                isFilterAll = false
                status = 3
            }
            // Resetting isLoadMore makes the coming reply replace the list instead of appending to
            // it.
            page = 1;
            isLoadMore = false;
            isPageLoading = false
            getJoinCrowdFromServer()
        }
    }

    /**
     * Builds a JSON body from token (read from shared preferences), page and, when filtering,
     * status, and hands it to the presenter; the answer arrives later in setMyJoinData or
     * netWorkError.
     */
    private fun getJoinCrowdFromServer() {
        val map = HashMap<String, Any>()
        val token = SharedPreferencesUtil.getString(activity, AppConst.TOKEN, "")
        map["token"] = token
        map["page"] = page
        if (!isFilterAll) {
            map["status"] = status
        }
        // The activity's loading view is shown only until a reply has succeeded once.
        if (!isLoadingHasShow) {
            (activity as MyCrowdActivity).showLoadingView()
        }
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(map))
        presenter!!.getMyJoinCrowdData(body)
    }

    private fun initData() {
        joinCrowdDatas = ArrayList()
        joinTempCrowdDatas = ArrayList()
    }

    /**
     * Presenter created with this fragment as its view.
     */
    override fun initPresenter(): MyJoinCrowdContact.presenter = MyJoinCrowdPresenter(this)

    /**
     * Handles each successful reply: it stops both loading indicators, then replaces or appends
     * rows depending on isLoadMore, and finally updates isLoadMore for the next scroll.
     */
    override fun setMyJoinData(myVoteBean: MyCrowdBean) {
        isLoadingHasShow = true
        isPageLoading = false
        (activity as MyCrowdActivity).hideLoadingView()
        view!!.findViewById<SwipeRefreshLayout>(R.id.crowdSwipeLayout).isRefreshing = false
        joinTempCrowdDatas = myVoteBean.result
        // First page after start, refresh or filter: the list is refilled and a new adapter is
        // attached.
        if (!isLoadMore) {
            joinCrowdDatas!!.clear()
            joinCrowdDatas!!.addAll(joinTempCrowdDatas!!)
            myJoinCrowdAdapter = MyJoinCrowdAdapter()
            myCrowdRecycler!!.adapter = myJoinCrowdAdapter
        } else {
            // Later pages go through addItem, which appends to joinCrowdDatas.
            myJoinCrowdAdapter!!.addItem(joinTempCrowdDatas!!)
        }
        // The empty state checks all rows shown, so an empty later page keeps the list and its
        // bottom tip visible.
        if (joinCrowdDatas!!.size == 0) {
            view!!.findViewById<RelativeLayout>(R.id.emptyLayout).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_crowdBottomTip).visibility = View.GONE
        } else {
            view!!.findViewById<RelativeLayout>(R.id.emptyLayout).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tv_crowdBottomTip).visibility = View.VISIBLE
        }
        // An empty reply ends paging: the next scroll to the bottom shows the no-more toast
        // instead of requesting.
        if (joinTempCrowdDatas!!.size > 0) {
            isLoadMore = true
        } else {
            isLoadMore = false
        }

    }

    override fun netWorkError() {
        // A next page is asked for with page already raised, so page steps back and the next
        // scroll to the bottom asks for the failed page again.
        if (isLoadMore) page -= 1
        isPageLoading = false
        (activity as MyCrowdActivity).hideLoadingView()
    }

    /**
     * Pull-to-refresh starts again from page 1 with the current filter.
     */
    override fun onRefresh() {
        page = 1
        isLoadMore = false
        isPageLoading = false
        getJoinCrowdFromServer()
        // Posting with zero delay clears the spinner on the next main-thread pass after the
        // request is sent, without waiting for the reply; setMyJoinData clears it again.
        view!!.findViewById<SwipeRefreshLayout>(R.id.crowdSwipeLayout).postDelayed({ view!!.findViewById<SwipeRefreshLayout>(R.id.crowdSwipeLayout).isRefreshing = false }, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }

    /**
     * An inner class, so rows read the fragment's joinCrowdDatas and use its getString, context
     * and activity.
     */
    inner class MyJoinCrowdAdapter : RecyclerView.Adapter<MyJoinCrowdAdapter.MyJoinCrowdViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyJoinCrowdViewHolder {
            val view = View.inflate(context, R.layout.item_my_join_crowd, null)
            return MyJoinCrowdViewHolder(context!!, view)
        }

        override fun getItemCount(): Int = joinCrowdDatas!!.size

        override fun onBindViewHolder(holder: MyJoinCrowdViewHolder, position: Int) {
            holder!!.bindData(joinCrowdDatas!![position])
        }

        /**
         * notifyDataSetChanged rebinds every row, not just the appended ones.
         */
        fun addItem(datas: List<MyCrowdBean.ResultBean>) {
            joinCrowdDatas!!.addAll(datas)
            notifyDataSetChanged()
        }

        inner class MyJoinCrowdViewHolder(private val context: Context, private val view: View) : RecyclerView.ViewHolder(view) {

            /**
             * Fills the cover, title and formatted support amount, then labels the status.
             */
            fun bindData(myResultBean: MyCrowdBean.ResultBean) {
                Glide.with(context).load(myResultBean.getPic()).into(view.findViewById<ImageView>(R.id.joinCrowdCover))
                view.findViewById<TextView>(R.id.joinCrowdTitle).text = myResultBean.getName()
                view.findViewById<TextView>(R.id.supportMoney).text = getString(R.string.crowd_support_money, CommonUtils.formatMoney(myResultBean.getPrice()))
                // Codes -1 to 4 each pick their own label string; 1 and 2 use R.color.crowding and
                // the others colorAB, while any other code leaves the label's text and color
                // unchanged.
                when (myResultBean.getStatus()) {
                    -1 -> {
                        view.findViewById<TextView>(R.id.crowdStatus).text = getString(R.string.wait_release_crow)
                        view.findViewById<TextView>(R.id.crowdStatus).setTextColor(ContextCompat.getColor(activity!!, R.color.colorAB))
                    }
                    0 -> {
                        view.findViewById<TextView>(R.id.crowdStatus).text = getString(R.string.auditing)
                        view.findViewById<TextView>(R.id.crowdStatus).setTextColor(ContextCompat.getColor(activity!!, R.color.colorAB))
                    }
                    1 -> {
                        view.findViewById<TextView>(R.id.crowdStatus).text = getString(R.string.crowding)
                        view.findViewById<TextView>(R.id.crowdStatus).setTextColor(ContextCompat.getColor(activity!!, R.color.crowding))
                    }
                    2 -> {
                        view.findViewById<TextView>(R.id.crowdStatus).text = getString(R.string.crowd_success)
                        view.findViewById<TextView>(R.id.crowdStatus).setTextColor(ContextCompat.getColor(activity!!, R.color.crowding))
                    }
                    3 -> {
                        view.findViewById<TextView>(R.id.crowdStatus).text = getString(R.string.crowd_fail)
                        view.findViewById<TextView>(R.id.crowdStatus).setTextColor(ContextCompat.getColor(activity!!, R.color.colorAB))
                    }
                    4 -> {
                        view.findViewById<TextView>(R.id.crowdStatus).text = getString(R.string.audit_fail)
                        view.findViewById<TextView>(R.id.crowdStatus).setTextColor(ContextCompat.getColor(activity!!, R.color.colorAB))
                    }
                    else -> {
                    }
                }
                // Tapping a row opens CrowdJoinPageActivity on the detail URL built from the
                // item's sid.
                view.setOnClickListener {
                    startActivity(
                            Intent(this@MyJoinCrowdFragment.context, CrowdJoinPageActivity::class.java)
                                    .putExtra(CrowdJoinPageActivity.PARAM_LOAD_URL, Url.getCrowdJoinDetailUrl(myResultBean.getSid()))
                    )
                }
            }
        }
    }
}
