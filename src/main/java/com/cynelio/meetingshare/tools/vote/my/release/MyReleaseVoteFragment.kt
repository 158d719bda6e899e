/*
 * Shows the votes the user has released as a paged, pull-to-refresh list. Each request is a JSON
 * body of token, page and an optional status filter, sent through the presenter, which calls back
 * setMyReleaseVoteData or netWorkError. The fields page, isLoadMore and isPageLoading together
 * decide whether a response replaces the list or is appended to it. Filter events from EventBus
 * and pull-to-refresh both reset paging to page 1. The inner adapter reads releaseVoteDatas
 * directly, and a tapped row opens VoteManagerActivity for a result that updates that row's status
 * in place.
 */
package com.cynelio.meetingshare.tools.vote.my.release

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

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.tools.vote.FilterVoteEvent
import com.cynelio.meetingshare.tools.vote.manage.VoteManagerActivity
import com.cynelio.meetingshare.tools.vote.my.FilterVotePopupWindow
import com.cynelio.meetingshare.tools.vote.my.MyVoteActivity
import com.cynelio.meetingshare.tools.vote.my.MyVoteBean
import com.cynelio.meetingshare.utils.DateUtil
import com.cynelio.meetingshare.utils.ToastUtils

import de.greenrobot.event.EventBus

import java.io.Serializable

import kotlinx.android.synthetic.main.fragment_my_join_vote.*
import kotlinx.android.synthetic.main.item_my_join_vote.view.*

import okhttp3.MediaType
import okhttp3.RequestBody

class MyReleaseVoteFragment : BaseFragment<MyReleaseVoteContact.presenter>(), MyReleaseVoteContact.view, SwipeRefreshLayout.OnRefreshListener {

    private var contentView:View? = null
    /**
     * Backing list shared with the adapter: its contents are replaced on a first-page response and
     * appended to on a load-more response.
     */
    var releaseVoteDatas: MutableList<MyVoteBean.ResultBean>? = null
    /**
     * The page exactly as last received; it drives the empty views and whether more pages are
     * requested.
     */
    private var releaseTempVoteDatas:List<MyVoteBean.ResultBean>? = null
    private var myJoinVoteRecycler:RecyclerView? = null
    private var myReleaseVoteAdapter:MyReleaseVoteAdapter? = null
    private var isLoadingHasShow = false
    /**
     * Stops a second load-more request while one is in flight; both presenter callbacks clear it.
     */
    private var isPageLoading = false
    /**
     * The last page that arrived; load-more requests send page + 1 rather than raising this first.
     */
    private var page = 1 //页码
    private var isFilterAll = true //是否筛选全部
    /**
     * Sent only when isFilterAll is false: 2 for voting and 3 for finished, the same values the
     * adapter colours.
     */
    private var status = 0
    /**
     * True when the last response was non-empty; it makes the next request ask for page + 1 and
     * makes its response append.
     */
    private var isLoadMore = false
    /**
     * Used only as the scroll threshold below; it is not sent in the request.
     */
    private var pageSize = 10 //每页数量
    private var position = 0
    private var voteStatus = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView = inflater!!.inflate(R.layout.fragment_my_join_vote,null)
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated because requestDataFromServer touches voteSwipeLayout;
        // onDestroy unregisters from EventBus.
        requestDataFromServer()
        EventBus.getDefault().register(this)
    }
    private fun initView(view: View?) {
       voteSwipeLayout.setOnRefreshListener(this)
       voteSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_green_light)
       myJoinVoteRecycler = view!!.findViewById(R.id.myVoteRecycler)
       val layoutManager =  object :LinearLayoutManager(activity){
           override fun canScrollVertically(): Boolean {
               return true
           }
           override fun canScrollHorizontally(): Boolean {
               return false
           }
       }
       myJoinVoteRecycler!!.layoutManager = layoutManager
       myJoinVoteRecycler!!.addOnScrollListener(object :RecyclerView.OnScrollListener(){
           override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
               super.onScrollStateChanged(recyclerView, newState)
               if (newState == RecyclerView.SCROLL_STATE_IDLE){
                   val findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                   // For example, with 10 items and index 9 visible, 9 <= 9 and 10 >= 10, so the
                   // list is at its end; a list shorter than pageSize never loads more.
                   if (layoutManager.itemCount-1 <= findLastVisibleItemPosition && layoutManager.itemCount >= pageSize){
                           if (isLoadMore){
                               if (isPageLoading) return
                               isPageLoading = true
                               // page is raised only when the next page arrives.
                               requestDataFromServer()
                           }else{
                               // Reached when the previous response was empty, so isLoadMore is
                               // false.
                               ToastUtils.show(getString(R.string.no_more))
                           }

                   }
               }
           }
       })
    }
    //回调方法，用来获取filterVotePopupWindow点击后的状态回调，
    fun onEventMainThread(event: FilterVoteEvent){
        // Events whose currentItem is not 1 are ignored by this fragment.
        if (event.currentItem == 1 ){
            if (event.status == FilterVotePopupWindow.STATUS.STATUS_ALL){
                isFilterAll = true
            }else if (event.status == FilterVotePopupWindow.STATUS.STATUS_VOTING){
                isFilterAll = false
                status = 2
            }else if (event.status == FilterVotePopupWindow.STATUS.STATUS_FINISH){
                isFilterAll = false
                status = 3
            }
            // Resetting paging makes the response replace the list instead of appending to it.
            page = 1
            isLoadMore = false
            isPageLoading = false
            requestDataFromServer()

        }
    }
    private fun initData() {
        releaseVoteDatas = ArrayList()
        releaseTempVoteDatas = ArrayList()
    }
    /**
     * 网络获取
     */
    private fun requestDataFromServer() {
        voteSwipeLayout.isRefreshing = true
        val map:MutableMap<String,Any> = HashMap()

        val string = SharedPreferencesUtil.getString(activity, AppConst.TOKEN, "")
        map["token"] = string
        // For example, with page 2 loaded and isLoadMore true, page 3 is sent; after a refresh or
        // a filter change, page 1 is sent.
        map["page"] = if (isLoadMore) page + 1 else page
        if (!isFilterAll){
            map["status"] = status
        }

       // The map is serialised with fastjson and posted as a UTF-8 JSON body.
       val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),JSON.toJSONString(map))
        presenter!!.getMyReleaseVoteData(body)
    }
    /**
     * 列表下拉刷新执行的方法
     */
    override fun onRefresh() {
        page = 1
        isLoadMore = false
        isPageLoading = false

        requestDataFromServer()
        // Posted with no delay, so the refresh spinner is hidden right after the request starts
        // rather than when the response arrives.
        voteSwipeLayout.postDelayed(Runnable {
            voteSwipeLayout.isRefreshing = false
        },0)
    }
    override fun setMyReleaseVoteData(myVoteBean: MyVoteBean) {
        isLoadingHasShow = true
        isPageLoading = false
        (activity as MyVoteActivity).hideLoadingView()
        voteSwipeLayout.isRefreshing = false
        releaseTempVoteDatas = myVoteBean.result
        // These views follow only the latest page; the adapter count check below can hide
        // emptyLayout again, for example when a load-more page comes back empty but earlier rows
        // remain.
        if (releaseTempVoteDatas!!.isEmpty()){
            emptyLayout.visibility = View.VISIBLE
            tv_bottomTip.visibility = View.GONE
        }else{
            emptyLayout.visibility = View.GONE
            tv_bottomTip.visibility = View.VISIBLE
        }
        if (!isLoadMore){
            releaseVoteDatas!!.clear()
            releaseVoteDatas!!.addAll(releaseTempVoteDatas!!)
            // A fresh adapter is set on every first-page response, so the list is rebuilt from the
            // top.
            myReleaseVoteAdapter = MyReleaseVoteAdapter()
            myJoinVoteRecycler!!.adapter = myReleaseVoteAdapter
        }else{
            // The page number advances only when an appended page actually arrives.
            page++
            myReleaseVoteAdapter!!.addItem(releaseTempVoteDatas!!)
        }
        if (myReleaseVoteAdapter!!.itemCount >0){
            emptyLayout.visibility = View.GONE
        }else{
            emptyLayout.visibility = View.VISIBLE
        }
        // An empty page stops load-more until a refresh or a filter change resets paging.
        isLoadMore = releaseTempVoteDatas!!.size >0
    }

    override fun netWorkError() {
        // page is raised only when a page arrives, so the next scroll to the bottom asks for the
        // failed page again.
        isPageLoading = false
        (activity as MyVoteActivity).hideLoadingView()
        voteSwipeLayout.isRefreshing = false
    }

    override fun initPresenter(): MyReleaseVoteContact.presenter {
        return MyReleaseVotePresenter(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the startActivityForResult in bindData.
        if (requestCode == 1 && resultCode == 201){
        position = data!!.getIntExtra(VoteManagerActivity.VOTE_POSITION_INT,0)
        // If the status extra is absent, the row is set to 2.
        voteStatus = data.getIntExtra(VoteManagerActivity.VOTE_STATUS_INT,2)
        // The position comes back from VoteManagerActivity, so it indexes the same list the row
        // was opened from; the adapter is notified so the row redraws.
        releaseVoteDatas!![position].status = voteStatus
        myReleaseVoteAdapter?.notifyItemChanged(position)
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    /**
     * 发布过道投票的adapter
     */
    inner class MyReleaseVoteAdapter: RecyclerView.Adapter<MyReleaseVoteAdapter.MyReleaseVoteViewHolder>(){
        /**
         * Binds one vote row and, on a tap, opens VoteManagerActivity for that row's result.
         */
        inner class MyReleaseVoteViewHolder internal constructor(private val context: Context, private val view: View) : RecyclerView.ViewHolder(view) {
            fun bindData(myResultBean: MyVoteBean.ResultBean) {
                Glide.with(context).load(myResultBean.pic).into(view.joinVoteCover)
                view.joinVoteTitle.text = myResultBean.name
                view.joinNum.text = getString( R.string.join_person,myResultBean.count)
                view.voteLimitTime.text = getString(R.string.limit_time , DateUtil.formatData(myResultBean.time))
                // Only status values 2 and 3 set the label and its colour.
                if (myResultBean.status == 2){
                    view.voteStatus.text = getString(R.string.voting)
                    view.voteStatus.setTextColor(ContextCompat.getColor(activity!!,R.color.actionBarColor))
                }else if (myResultBean.status ==3){
                    view.voteStatus.text = getString(R.string.has_complate)
                    view.voteStatus.setTextColor(ContextCompat.getColor(activity!!,R.color.colorAB))
                }
                view.setOnClickListener{
                    // Passes the row's layoutPosition and its bean, cast to Serializable, so
                    // onActivityResult can update the same index.
                    startActivityForResult(Intent(activity,VoteManagerActivity::class.java)
                            .putExtra(VoteManagerActivity.VOTE_POSITION_INT,layoutPosition)
                            .putExtra(VoteManagerActivity.VOTE_PARAM_SERIALIZABLE,releaseVoteDatas!![layoutPosition] as Serializable),1)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyReleaseVoteViewHolder {
            // The row layout is inflated without a parent.
            val view = View.inflate(context, R.layout.item_my_join_vote,null)
            return MyReleaseVoteViewHolder(context!!,view)
        }
        override fun getItemCount(): Int {
            return releaseVoteDatas!!.size
        }

        override fun onBindViewHolder(holder: MyReleaseVoteViewHolder, position: Int) {
            holder!!.bindData(releaseVoteDatas!![position])
        }
        /**
         * Appends to the shared backing list and redraws the whole list, not just the new range.
         */
        fun addItem(datas: List<MyVoteBean.ResultBean>) {
            releaseVoteDatas!!.addAll(datas)
            notifyDataSetChanged()
        }

    }
}
