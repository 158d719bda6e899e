/*
 * Shows a paged, pull-to-refresh list of vote items fetched from the server, with an optional
 * status filter. getJoinDataFromServer builds a JSON body from the token, page and status and
 * hands it to the presenter, which calls back setMyJoinData or netWorkError. The fields page,
 * isLoadMore and isPageLoading drive paging, and both refresh and filter events reset them before
 * refetching. The adapter reads joinVoteDatas directly, so that list must exist, from initData in
 * onCreate, before any response arrives.
 */
package com.cynelio.meetingshare.tools.vote.my.join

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
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.signup.h5.ActionPageActivity
import com.cynelio.meetingshare.tools.vote.FilterVoteEvent
import com.cynelio.meetingshare.tools.vote.my.FilterVotePopupWindow
import com.cynelio.meetingshare.tools.vote.my.MyVoteActivity
import com.cynelio.meetingshare.tools.vote.my.MyVoteBean
import com.cynelio.meetingshare.utils.DateUtil
import com.cynelio.meetingshare.utils.ToastUtils

import de.greenrobot.event.EventBus

import kotlinx.android.synthetic.main.fragment_my_join_vote.*

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 我参与的投票
 *
 */

class MyJoinVoteFragment : BaseFragment<MyJoinVoteContact.presenter>(), MyJoinVoteContact.view, SwipeRefreshLayout.OnRefreshListener {


    private var contentView: View? = null
    private var myJoinVoteAdapter: MyJoinVoteAdapter? = null

    /**
     * joinTempVoteDatas holds only the latest response, while joinVoteDatas is the accumulated
     * list the adapter shows, replaced on a first page and appended on load-more.
     */
    private var joinTempVoteDatas: MutableList<MyVoteBean.ResultBean>? = null
    private var joinVoteDatas: MutableList<MyVoteBean.ResultBean>? = null


    private var myJoinVoteRecycler: RecyclerView? = null
    /**
     * True after any non-empty response; it makes the next request ask for page + 1 and makes its
     * result append instead of replace.
     */
    private var isLoadMore: Boolean = false
    private var page: Int = 1
    private var pageSize: Int = 10

    /**
     * Set after the first response, so the activity's loading view is shown only for the initial
     * load.
     */
    private var isLoadingHasShow: Boolean = false
    /**
     * Blocks a second load-more request while one is in flight; cleared by either response
     * callback or by a reset.
     */
    private var isPageLoading = false
    private var isFilterAll = true
    /**
     * Sent only when isFilterAll is false; the filter event sets 2 or 3, otherwise the request
     * sends an empty string.
     */
    private var status = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView = inflater!!.inflate(R.layout.fragment_my_join_vote, null)

        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)
        getJoinDataFromServer()
        // Registered after the first request starts, so filter events posted before this point are
        // not received.
        EventBus.getDefault().register(this)
    }

    private fun initView(view: View?) {
        voteSwipeLayout.setOnRefreshListener(this)
        voteSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright,
                    android.R.color.holo_orange_light, android.R.color.holo_green_light)
        // Shows the spinner for the initial request, which onActivityCreated starts.
        voteSwipeLayout.isRefreshing = true
        myJoinVoteRecycler = view!!.findViewById(R.id.myVoteRecycler)
        // Kept as a local so the scroll listener below can read itemCount and the last visible
        // position.
        val layoutManager = object: LinearLayoutManager(activity) {
            override fun canScrollVertically(): Boolean {
                return true
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        myJoinVoteRecycler!!.layoutManager = layoutManager
        myJoinVoteRecycler!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {

                    // Load-more fires only when the list is idle, the last item is visible and at
                    // least pageSize items are listed. For example, with 10 items and the last
                    // visible position at 9, 9 <= 9 passes; a first page of 7 items never triggers
                    // it.
                    RecyclerView.SCROLL_STATE_IDLE ->

                        if (layoutManager.itemCount - 1 <= layoutManager.findLastVisibleItemPosition()
                                && layoutManager.itemCount >= pageSize) {

                            if (isLoadMore) {
                                if (isPageLoading) return
                                isPageLoading = true
                                // page holds the last page that loaded. The request asks for the
                                // next one, and page is raised only when that page arrives.
                                getJoinDataFromServer()

                            } else {
                                // Reached when the last response was empty, until a refresh or
                                // filter change resets isLoadMore.
                                ToastUtils.show(getString(R.string.no_more))
                            }
                        }
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    private fun initData() {
        joinTempVoteDatas = ArrayList()
        joinVoteDatas = ArrayList()
    }

    private fun getJoinDataFromServer() {

        val myMapData = HashMap<String, Any>()
        var token =  SharedPreferencesUtil.getString(activity,AppConst.TOKEN,"")
        myMapData["token"] = token
        // When not loading more (first load, refresh or filter change), page has been reset to 1
        // and is sent as is.
        myMapData["page"] = if (isLoadMore) page + 1 else page
        if(!isFilterAll) {
            myMapData["status"] = status
        } else {
            myMapData["status"] = ""
        }
        // The cast requires the fragment to be hosted by MyVoteActivity.
        if(!isLoadingHasShow) {
            (activity as MyVoteActivity).showLoadingView()
        }
        val jsonData = JSON.toJSONString(myMapData)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData)
        presenter!!.getMyJoinVoteData(requestBody)
    }

    override fun setMyJoinData(myVoteBean: MyVoteBean) {

        voteSwipeLayout.isRefreshing = false
        isLoadingHasShow = true
        isPageLoading = false
        (activity as MyVoteActivity).hideLoadingView()
        joinTempVoteDatas = myVoteBean.result
        // This checks only the latest page. The check at the adapter count below corrects the
        // empty layout on load-more: with 10 items shown and an empty next page, the bottom tip is
        // hidden but the empty layout is hidden again.
        if(joinTempVoteDatas!!.size == 0){
            tv_bottomTip.visibility = View.GONE
            emptyLayout.visibility = View.VISIBLE
        }else{
            emptyLayout.visibility = View.GONE
            tv_bottomTip.visibility = View.VISIBLE
        }
        // A first page replaces the data and installs a new adapter, which resets the list
        // position.
        if(!isLoadMore) {
            joinVoteDatas!!.clear()
            joinVoteDatas!!.addAll(joinTempVoteDatas!!)
            myJoinVoteAdapter = MyJoinVoteAdapter()
            myJoinVoteRecycler!!.adapter = myJoinVoteAdapter
        } else {
            // The only place page grows, so it always matches the last page that arrived.
            page++
            myJoinVoteAdapter!!.addItem(joinTempVoteDatas!!)
        }
        if(myJoinVoteAdapter!!.itemCount > 0)
            emptyLayout.visibility = View.GONE
        else
            emptyLayout.visibility = View.VISIBLE
        // An empty page turns off further requests from scrolling.
        isLoadMore = joinTempVoteDatas!!.size > 0

    }

    override fun netWorkError() {
        // page is raised only when a page arrives, so the next scroll to the bottom asks for the
        // failed page again.
        voteSwipeLayout.isRefreshing = false
        isPageLoading = false
        (activity as MyVoteActivity).hideLoadingView()
    }

    /**
     * Resets paging and refetches page 1. The spinner is hidden by a posted task instead of
     * waiting for the response.
     */
    override fun onRefresh() {
        page = 1
        isLoadMore = false
        isPageLoading = false
        getJoinDataFromServer()
        voteSwipeLayout.postDelayed({
            voteSwipeLayout.isRefreshing = false
        },0)
    }

    override fun initPresenter(): MyJoinVoteContact.presenter {

        return MyJoinVotePresenter(this)
    }


    /**
     * Only events with currentItem 0 are handled. Any other status value keeps the previous filter
     * but still refetches from page 1.
     */
    fun onEventMainThread(event: FilterVoteEvent){
        if(event.currentItem == 0) {

            if(event.status == FilterVotePopupWindow.STATUS.STATUS_ALL) {
                isFilterAll = true
            } else if(event.status == FilterVotePopupWindow.STATUS.STATUS_VOTING) {
                isFilterAll = false
                status = 2
            } else if(event.status == FilterVotePopupWindow.STATUS.STATUS_FINISH) {
                isFilterAll = false
                status = 3
            }
            page = 1
            isLoadMore = false
            isPageLoading = false
            getJoinDataFromServer()
        }
    }
    /**
     * An inner class, so it reads the fragment's joinVoteDatas directly and its count always
     * follows that list.
     */
    inner class MyJoinVoteAdapter : RecyclerView.Adapter<MyJoinVoteAdapter.MyJoinVoteViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyJoinVoteViewHolder {

            val view = View.inflate(context,R.layout.item_my_join_vote,null)
            return MyJoinVoteViewHolder(context!!,view)
        }

        override fun getItemCount(): Int {

            return joinVoteDatas!!.size
        }

        override fun onBindViewHolder(holder: MyJoinVoteViewHolder, position: Int) {

            holder!!.bindData(joinVoteDatas!![position])
        }

        inner class MyJoinVoteViewHolder(private val context: Context,private val view : View) : RecyclerView.ViewHolder(view){

            /**
             * The status label is set only for statuses 2 and 3.
             */
            fun bindData(myResultBean: MyVoteBean.ResultBean) {

                Glide.with(context)
                        .load(myResultBean.pic)
                        .into(view.findViewById<ImageView>(R.id.joinVoteCover))
                view.findViewById<TextView>(R.id.joinVoteTitle).text = myResultBean.name
                view.findViewById<TextView>(R.id.joinNum).text = getString(R.string.join_person,myResultBean.count)
                view.findViewById<TextView>(R.id.voteLimitTime).text = getString(R.string.limit_time,DateUtil.formatData(myResultBean.time))
                if(myResultBean.status == 2) {
                    view.findViewById<TextView>(R.id.voteStatus).text = getString(R.string.voting)
                    view.findViewById<TextView>(R.id.voteStatus).setTextColor(ContextCompat.getColor(activity!!,R.color.actionBarColor))
                }else if(myResultBean.status == 3){
                    view.findViewById<TextView>(R.id.voteStatus).text = getString(R.string.has_complate)
                    view.findViewById<TextView>(R.id.voteStatus).setTextColor(ContextCompat.getColor(activity!!,R.color.colorAB))
                }
                // Each tap opens ActionPageActivity with the item's detail URL, id, name and
                // cover, and type 2.
                view.setOnClickListener {

                    startActivity(Intent(context, ActionPageActivity::class.java)
                            .putExtra(ActionPageActivity.PARAM_MEETING_URL, Url.getVoteDetailUrl(myResultBean.id))
                            .putExtra(ActionPageActivity.PARAM_MEETING_TYPE, 2)
                            .putExtra(ActionPageActivity.PARAM_MEETING_ID, myResultBean.id)
                            .putExtra(ActionPageActivity.PARAM_MEETING_NAME, myResultBean.name)
                            .putExtra(ActionPageActivity.PARAM_MEETING_COVERURL,myResultBean.pic)
                    )

                }
            }
        }

        /**
         * Appends to the shared list and redraws the whole list.
         */
        fun addItem(datas: List<MyVoteBean.ResultBean>) {

            joinVoteDatas!!.addAll(datas)
            notifyDataSetChanged()
        }

    }
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onActivityCreated.
        EventBus.getDefault().unregister(this)
    }
}
