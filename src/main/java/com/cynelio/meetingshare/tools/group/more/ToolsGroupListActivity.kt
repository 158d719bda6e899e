/*
 * Shows a paginated list of group-buy items that can be pulled to refresh, and opens an item's
 * detail page when it is tapped. On creation it requests page 1 through the presenter, which later
 * calls setToolsGroupListData with each response. That callback either builds a new adapter or
 * appends to the existing one, depending on isLoadMore. Scrolling to the bottom requests the next
 * page, and a swipe refresh starts again from page 1.
 */
package com.cynelio.meetingshare.tools.group.more

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.signup.h5.ActionPageActivity
import com.cynelio.meetingshare.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_tools_list.*

/**
 * 工具列表拼团页面
 */
class ToolsGroupListActivity : BaseActivity<ToolsGroupListContact.presenter>(),
        ToolsGroupListContact.view, SwipeRefreshLayout.OnRefreshListener {

    private var toolsGroupMoreDatas: MutableList<ToolsMoreGroupBean.ResultBean>? = null
    private var toolsMoreGroupAdapter: ToolsMoreGroupAdapter? = null
    // Page number sent with the next request. It is pre-incremented before each load-more call and
    // reset to 1 on refresh.
    private var page = 1
    // Used only as a threshold: a load-more is attempted only when the list already holds at least
    // this many items.
    private var pageSize = 10
    // Serves as both the append flag and the has-more flag. When it is false, the next response
    // replaces the adapter. After each response it becomes true only if that page was non-empty.
    private var isLoadMore = false
    private var isLoadingHasShow = false
    // True while a next-page request is waiting for its response.
    private var isPageLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tools_list)
        initData()
        initView()
        showLoadingView()
        presenter!!.getToolsGroupListData(page, "")
    }

    private fun initData() {
        toolsGroupMoreDatas = ArrayList()
    }

    private fun initView() {
        baseActionBar!!.visibility = View.GONE
        setFitSystemWindows(false)
        toolsMoreListActionBar.setBackgroundResource(R.mipmap.group_actionbar_bg)
        toolsListTitleView.text = getString(R.string.spell_group)
        moreGroupSwipeLayout.setOnRefreshListener(this)
        moreGroupSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_green_light)
        //第一步先初始化我们的布局管理器
        val llm = object : LinearLayoutManager(this) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }

            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        toolsListRecycler.layoutManager = llm
        toolsListRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // The first row gets no top gap and every later row gets a dp10 gap, so spacing
                // appears only between items.
                if (parent!!.getChildLayoutPosition(view) == 0) {
                    outRect!!.top = 0
                } else {
                    outRect!!.top = resources.getDimensionPixelOffset(R.dimen.dp10)
                }
            }
        })
        //监听拉动到底部，加载更多列表
        toolsListRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastVisibleItemPosition = llm.findLastVisibleItemPosition()
                    // Example: with 10 items and the last visible position at 9, 9 <= 9 and 10 >=
                    // 10, so page 2 is requested. With 7 items nothing happens, not even the
                    // toast.
                    if (llm.itemCount - 1 <= lastVisibleItemPosition && llm.itemCount >= pageSize) {
                        if (isLoadMore) {
                            if (!isPageLoading) {
                                isPageLoading = true
                                presenter!!.getToolsGroupListData(++page, "")
                            }
                        } else ToastUtils.show(getString(R.string.no_more))
                    }
                }
            }
        })
        groupBack.setOnClickListener {
            finish()
        }
    }


    // Clears the loading view and the refresh spinner, then shows the empty layout only when a
    // response that replaces the list has an empty result list.
    override fun setToolsGroupListData(moreGroupBean: ToolsMoreGroupBean) {
        isLoadingHasShow = true
        isPageLoading = false
        hideLoadingView()
        moreGroupSwipeLayout!!.isRefreshing = false
        toolsGroupMoreDatas = moreGroupBean.result
        if (toolsGroupMoreDatas!!.size == 0 && !isLoadMore) {
            emptyLayout.visibility = View.VISIBLE
        } else {
            emptyLayout.visibility = View.GONE
        }
        if (!isLoadMore) {//没有向下滑动到底部刷新,设置adapter
            // The new adapter keeps this list by reference, so later pages are appended into it.
            toolsMoreGroupAdapter = ToolsMoreGroupAdapter(this, toolsGroupMoreDatas!!)
            toolsListRecycler.adapter = toolsMoreGroupAdapter
        } else toolsMoreGroupAdapter!!.addItem(toolsGroupMoreDatas!!)
        // The click listener is attached again on every response. A tap opens the detail page with
        // the item's detail URL, id, name and cover, plus type 1.
        toolsMoreGroupAdapter!!.setOnGroupClickListener(object : ToolsMoreGroupAdapter.OnGroupClickListener {
            override fun onItemClick(datas: ToolsMoreGroupBean.ResultBean, layoutPosition: Int) {
                Log.e("data>", datas.id.toString())
                startActivity(Intent(applicationContext, ActionPageActivity::class.java)
                        .putExtra(ActionPageActivity.PARAM_MEETING_URL, Url.getSpellDetailUrl(datas.id))
                        .putExtra(ActionPageActivity.PARAM_MEETING_ID, datas.id)
                        .putExtra(ActionPageActivity.PARAM_MEETING_TYPE, 1)
                        .putExtra(ActionPageActivity.PARAM_MEETING_NAME, datas.name)
                        .putExtra(ActionPageActivity.PARAM_MEETING_COVERURL, datas.pic)
                )
            }
        })
        // An empty page sets this false, so the next scroll to the bottom shows the no-more toast
        // instead of sending a request.
        isLoadMore = toolsGroupMoreDatas!!.size > 0

    }

    override fun onRefresh() {
        page = 1
        isLoadMore = false
        isPageLoading = false
        presenter!!.getToolsGroupListData(page, "")
        // Posting with zero delay hides the spinner on the next main-loop pass, without waiting
        // for the response, which also clears it.
        moreGroupSwipeLayout.postDelayed(object : Runnable {
            override fun run() {
                moreGroupSwipeLayout!!.isRefreshing = false
            }
        }, 0)
    }

    override fun netWorkError() {
        // A failed next page is stepped back, so the next scroll to the bottom asks for it again.
        if (isPageLoading) page--
        isPageLoading = false
        hideLoadingView()
        moreGroupSwipeLayout!!.isRefreshing = false
    }

    // Supplies the presenter that this screen calls for page data.
    override fun initPresenter(): ToolsGroupListContact.presenter {
        return ToolsGroupListPresenter(this)
    }

}
