/*
 * Shows a paged list of votes with pull-to-refresh and loading at the bottom of the list; fetches
 * go to a presenter, which calls back setToolsVoteListData. The shared state is page and
 * isLoadMore. onCreate and onRefresh request page 1 with isLoadMore false, so the response
 * replaces the adapter. The scroll listener raises page only while isLoadMore is true, so that
 * response is appended. Each response sets isLoadMore to whether it carried any items.
 */
package com.cynelio.meetingshare.tools.vote.more

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.signup.h5.ActionPageActivity
import com.cynelio.meetingshare.utils.ToastUtils

class ToolsVoteListActivity:BaseActivity<ToolsVoteListContact.presenter>(),ToolsVoteListContact.view,
        SwipeRefreshLayout.OnRefreshListener{

    /**
     * Serves both as the flag for more pages and as the append-mode flag for the next response.
     */
    private var isLoadMore: Boolean = false

    private var isLoadingHasShow :Boolean=false

    private var isPageLoading :Boolean=false

    private var toolsVoteMoreDatas : MutableList<ToolsMoreVoteBean.ResultBean>?=null

    private var toolsVoteAdapter : ToolsMoreVoteAdapter?=null

    /**
     * Page number sent to the presenter, starting at 1 and reset to 1 on refresh.
     */
    private var page = 1

    /**
     * Used only as a threshold: loading at the bottom is skipped while fewer rows than this exist.
     */
    private var pageSize = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tools_list)
        initData()
        initView()
        initClick()
        showLoadingView()
        // The first request is made after the views and listeners exist, so the response can find
        // the RecyclerView and the empty layout.
        presenter!!.getToolsVoteListData(page)
    }
    private fun initData() {
        toolsVoteMoreDatas= ArrayList()
    }

    private fun initView() {
        baseActionBar!!.visibility=View.GONE
        setFitSystemWindows(false)
        findViewById<RelativeLayout>(R.id.toolsMoreListActionBar).setBackgroundResource(R.mipmap.vote_actionbar_bg)
        val titleView = findViewById<TextView>(R.id.toolsListTitleView)
        titleView.text=getString(R.string.vote)


        findViewById<SwipeRefreshLayout>(R.id.moreGroupSwipeLayout).setOnRefreshListener(this)
        findViewById<SwipeRefreshLayout>(R.id.moreGroupSwipeLayout).setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_green_light)

        val layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }

            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        findViewById<RecyclerView>(R.id.toolsListRecycler).layoutManager=layoutManager
        findViewById<RecyclerView>(R.id.toolsListRecycler).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // The first row gets no top gap, and every later row is pushed down by the dp10
                // dimension, so spacing appears only between rows.
                if (parent!!.getChildLayoutPosition(view) == 0) {
                    outRect!!.top = 0
                } else {
                    outRect!!.top = resources.getDimensionPixelOffset(R.dimen.dp10)
                }
            }
        })

        findViewById<RecyclerView>(R.id.toolsListRecycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//当 状态为滚动停止时 及松手时
                    val findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    //条件成立 代表到底了
                    if (layoutManager.itemCount - 1 <= findLastVisibleItemPosition && layoutManager.itemCount >= pageSize) {
                        if (isLoadMore) {
                            if (!isPageLoading) {
                                isPageLoading = true
                                page += 1
                                presenter!!.getToolsVoteListData(page)
                            }
                        } else
                            ToastUtils.show(getString(R.string.no_more))
                    }
                }
            }
        })
    }

    private fun initClick(){
        findViewById<ImageView>(R.id.groupBack).setOnClickListener {
            onBackPressed()
        }

    }

    override fun onRefresh() {
        page =1
        // Clearing isLoadMore makes the page-1 response build a new adapter instead of appending
        // to the old one.
        isLoadMore =false
        presenter!!.getToolsVoteListData(page)
        // Posting with zero delay ends the refresh spinner on the next main-thread message rather
        // than at once.
        findViewById<SwipeRefreshLayout>(R.id.moreGroupSwipeLayout).postDelayed({
            findViewById<SwipeRefreshLayout>(R.id.moreGroupSwipeLayout).isRefreshing = false
        },0)
    }

    override fun setToolsVoteListData(bean: ToolsMoreVoteBean) {
        isLoadingHasShow=true
        isPageLoading=false
        this@ToolsVoteListActivity.hideLoadingView()
        findViewById<SwipeRefreshLayout>(R.id.moreGroupSwipeLayout).isRefreshing=false

        toolsVoteMoreDatas=bean.result
        // The empty layout is shown only when a first load or refresh returns no items.
        if (toolsVoteMoreDatas!!.size==0 && !isLoadMore){
            findViewById<RelativeLayout>(R.id.emptyLayout).visibility=View.VISIBLE
        }else{
            findViewById<RelativeLayout>(R.id.emptyLayout).visibility=View.GONE
        }


        // isLoadMore still holds the value set before the request: false for the first load or a
        // refresh, true for a page triggered by scrolling.
        if (!isLoadMore){
            toolsVoteAdapter = ToolsMoreVoteAdapter(this,toolsVoteMoreDatas!!)
            findViewById<RecyclerView>(R.id.toolsListRecycler).adapter = toolsVoteAdapter
        }else{
            toolsVoteAdapter!!.addItem(toolsVoteMoreDatas!!)
        }
        // The listener is set again after each response; it opens the vote's detail page in
        // ActionPageActivity with type 2 and the vote's id, name and cover.
        toolsVoteAdapter!!.setOnVoteClickListener(object : ToolsMoreVoteAdapter.OnVoteClickListener{
            override fun onItemClick(datas: ToolsMoreVoteBean.ResultBean, layoutPosition: Int) {
                startActivity(Intent(applicationContext, ActionPageActivity::class.java)
                        .putExtra(ActionPageActivity.PARAM_MEETING_URL, Url.getVoteDetailUrl(datas.id))
                        .putExtra(ActionPageActivity.PARAM_MEETING_ID, datas.id)
                        .putExtra(ActionPageActivity.PARAM_MEETING_TYPE,2)
                        .putExtra(ActionPageActivity.PARAM_MEETING_NAME,datas.name)
                        .putExtra(ActionPageActivity.PARAM_MEETING_COVERURL,datas.pic)
                )
            }
        })

        // Any non-empty page allows another fetch, while an empty page stops it, so the next
        // scroll to the bottom shows the no_more toast.
        isLoadMore = toolsVoteMoreDatas!!.size > 0
    }


    override fun netWorkError() {
        // A failed next page is stepped back, so the next scroll to the bottom asks for it again.
        if (isPageLoading) page--
        isPageLoading = false
        hideLoadingView()
        findViewById<SwipeRefreshLayout>(R.id.moreGroupSwipeLayout).isRefreshing = false
    }

    override fun initPresenter(): ToolsVoteListContact.presenter {
        return ToolsVoteListPresenter(this)
    }

}
