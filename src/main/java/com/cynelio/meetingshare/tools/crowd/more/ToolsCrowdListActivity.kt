/*
 * Shows a paged, pull-to-refresh list of crowd entries and opens a detail page when one is tapped.
 * onCreate builds the views and requests page 1. Each response arrives in setToolsCrowdListData,
 * which either builds a new adapter or appends to the current one, depending on isLoadMore. The
 * scroll listener requests the next page when the list comes to rest on its last item. onRefresh
 * resets page and isLoadMore so the next response replaces the list.
 */
package com.cynelio.meetingshare.tools.crowd.more

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.signup.h5.ActionPageActivity
import com.cynelio.meetingshare.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_tools_list.*

class ToolsCrowdListActivity : BaseActivity<ToolsCrowdListContact.presenter>(), ToolsCrowdListContact.view, SwipeRefreshLayout.OnRefreshListener {

    // Holds only the most recent page, because each response's result replaces it rather than
    // being added to it.
    private var toolsCrowdMoreDatas: MutableList<ToolsMoreCrowdBean.ResultBean>? = null
    // Page number sent to the presenter. It starts at 1 and is reset to 1 on refresh.
    private var page = 1
    // Minimum item count before reaching the end can trigger another load; with fewer than 10
    // items, nothing happens at the bottom.
    private var pageSize = 10
    // Becomes true after a non-empty page arrives. It decides whether a response appends and
    // whether reaching the bottom loads more or shows the no-more toast.
    private var isLoadMore = false
    private var toolsMoreCrowdAdapter: ToolsMoreCrowdAdapter? = null
    private var isLoadingHasShow = false
    // True while a load-more request is waiting for its response.
    private var isLoadingMore = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tools_list)
        initData()
        initView()
        initClick()
        showLoadingView()
        // Runs after initView so the recycler and swipe layout are set up before a response can
        // arrive.
        presenter!!.getToolsCrowdListData(page)
    }

    private fun initClick() {
        groupBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun initData() {
        toolsCrowdMoreDatas = ArrayList<ToolsMoreCrowdBean.ResultBean>()
    }

    private fun initView() {
        baseActionBar!!.visibility = View.GONE
        setFitSystemWindows(false)
        toolsMoreListActionBar.setBackgroundResource(R.mipmap.crowd_actionbar_bg)
        toolsListTitleView.text = getString(R.string.crowd)
        moreGroupSwipeLayout.setOnRefreshListener(this)
        moreGroupSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_green_light)
        var layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }

            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        toolsListRecycler.layoutManager = layoutManager
        toolsListRecycler.addItemDecoration(object :RecyclerView.ItemDecoration(){
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // The first item gets no top gap and every later item is pushed down by dp10, so
                // spacing appears only between rows.
                if(parent!!.getChildLayoutPosition(view) == 0)
                outRect!!.top = 0
                else
                    outRect!!.top = resources.getDimensionPixelOffset(R.dimen.dp10)
            }
        })
        toolsListRecycler.run {
            // Loads the next page once the list is scrolled to its last item
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val lastPosition = layoutManager.findLastVisibleItemPosition()
                        // True when the last adapter item is visible; for example, 10 items with
                        // last visible position 9 gives 9 <= 9.
                        if (layoutManager.itemCount - 1 <= lastPosition) {
                            if (layoutManager.itemCount >= pageSize)
                                if (isLoadMore) {
                                    // The page is advanced before the request. For example, after
                                    // page 1 returns 10 items, reaching the bottom asks for page
                                    // 2.
                                    if (!isLoadingMore) {
                                        isLoadingMore = true
                                        page++
                                        presenter!!.getToolsCrowdListData(page)
                                    }
                                } else {
                                    // Reached once a page has come back empty, since an empty page
                                    // sets isLoadMore to false.
                                    var noMoreMsg = getString(R.string.no_more)
                                    ToastUtils.show(noMoreMsg)
                                }
                        }
                    }
                }
            })
        }
    }

    override fun onRefresh() {
        page = 1
        // Clearing isLoadMore makes the next response build a fresh adapter instead of appending
        // to the old one.
        isLoadMore = false
        isLoadingMore = false
        presenter!!.getToolsCrowdListData(page)
        // Posting with no delay hides the spinner on a later pass of the main message loop. The
        // response handler also clears it.
        moreGroupSwipeLayout.postDelayed(object : Runnable {
            override fun run() {
                moreGroupSwipeLayout.isRefreshing = false
            }

        }, 0)
    }

    override fun setToolsCrowdListData(bean: ToolsMoreCrowdBean) {
        isLoadingHasShow = true
        isLoadingMore = false
        hideLoadingView()
        moreGroupSwipeLayout.isRefreshing = false
        toolsCrowdMoreDatas = bean.result
        if (!isLoadMore) {
            // A new adapter is built on the first load and after each refresh.
            toolsMoreCrowdAdapter = ToolsMoreCrowdAdapter(this, toolsCrowdMoreDatas!!)
            toolsListRecycler.adapter = toolsMoreCrowdAdapter
        } else
            toolsMoreCrowdAdapter!!.addItem(toolsCrowdMoreDatas!!)
        // The listener is set again on every response, including appends to the same adapter
        // instance.
        toolsMoreCrowdAdapter!!.setOnItemClickListener(object : ToolsMoreCrowdAdapter.OnItemClickListener {
            override fun onItemClick(result: ToolsMoreCrowdBean.ResultBean, position: Int) {
                // Opens the detail page with type 4, both in the URL and as the meeting type
                // extra, along with the entry's id, name and cover picture.
                startActivity(Intent(applicationContext, ActionPageActivity::class.java)
                        .putExtra(ActionPageActivity.PARAM_MEETING_URL, Url.getCrowdDetailUrl(4, result.id))
                        .putExtra(ActionPageActivity.PARAM_MEETING_ID, result.id)
                        .putExtra(ActionPageActivity.PARAM_MEETING_NAME, result.name)
                        .putExtra(ActionPageActivity.PARAM_MEETING_COVERURL, result.pic)
                        .putExtra(ActionPageActivity.PARAM_MEETING_TYPE, 4))
            }
        })
        // An empty page turns further loading off, while any non-empty page leaves it on, even one
        // shorter than pageSize.
        isLoadMore = (!(toolsCrowdMoreDatas!!.size <= 0))
    }

    override fun netWorkError() {
        // A failed next page is stepped back, so the next scroll to the bottom asks for it again.
        if (isLoadingMore) page--
        isLoadingMore = false
        hideLoadingView()
        moreGroupSwipeLayout.isRefreshing = false
    }

    override fun initPresenter(): ToolsCrowdListContact.presenter {
        return ToolsCrowdListPresenter(this)
    }
}
