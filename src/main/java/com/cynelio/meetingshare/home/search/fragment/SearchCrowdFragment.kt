/*
 * Shows crowd search results in a paged vertical list with pull-to-refresh, using the same
 * presenter and layout as the activity search. setKey stores a keyword and starts a first-page
 * search at once, and onRefresh reloads page 1. Answers arrive in setSearchData. Whether an answer
 * replaces the list or is appended depends on whether the refresh spinner is showing, not on the
 * page number. The isLoading flag stays set from a page request until its answer or error, which
 * keeps the scroll listener from sending overlapping requests.
 */
package com.cynelio.meetingshare.home.search.fragment

import android.graphics.Rect
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.home.search.SearchContact
import com.cynelio.meetingshare.home.search.SearchPresenter
import com.cynelio.meetingshare.tools.crowd.more.ToolsMoreCrowdAdapter
import com.cynelio.meetingshare.tools.crowd.more.ToolsMoreCrowdBean
import com.cynelio.meetingshare.utils.ToastUtils
import kotlinx.android.synthetic.main.home_search_layout.*

/**
 * @name: SearchCrowdFragment
 * @description: 搜索群众
 **/
class SearchCrowdFragment : BaseFragment<SearchContact.presenter>() ,SearchContact.view
,SwipeRefreshLayout.OnRefreshListener{
    override fun initPresenter(): SearchContact.presenter = SearchPresenter(this)

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater!!.inflate(R.layout.home_search_layout,null,false)

    // No request is made here, so the list stays empty until setKey runs or the user pulls to
    // refresh.
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    private var crowdAdapter: ToolsMoreCrowdAdapter?=null
    private var totalCount=0
    private var page = 1
    // Set when the scroll listener requests a page, and cleared in setSearchData and netWorkError.
    private var isLoading = false
    // Sent unchanged with every search.
    private var type=3
    private var key=""

    private fun initView() {
        homeSearchSwip.setOnRefreshListener(this)
        homeSearchSwip.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_green_light)

        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        homeSearchRecycler.layoutManager = manager
        //设置item之间的间隔
        homeSearchRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
                super.getItemOffsets(outRect, view, parent, state)
                if (parent!!.getChildLayoutPosition(view) == 0) {
                    outRect!!.top = 0
                } else {
                    outRect!!.top = context.resources.getDimensionPixelOffset(R.dimen.dp10)
                }
            }
        })
        homeSearchRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastPosition = manager.findLastVisibleItemPosition()
                    val itemCount = manager.itemCount - 1
                    // Example: 20 items loaded with totalCount 50 and the last visible position
                    // 19. Page goes to 2, isLoading is set, and a second idle event is ignored
                    // until the answer arrives. Once everything is loaded, the no-more toast only
                    // appears when more than 8 items are shown.
                    if (itemCount <= lastPosition && !isLoading) {
                        if (manager.itemCount < totalCount) {
                            page++
                            isLoading = true
                            presenter!!.search(page,key,type)
                        }else{
                            //没有更多了
                            if (manager.itemCount > 8) ToastUtils.show(getString(R.string.no_more))
                        }

                    }

                }
            }

        })
    }

    override fun onRefresh() {
        homeSearchSwip.isRefreshing=true
        page=1
        presenter!!.search(page,key,type)
    }

    // The spinner is shown before the request because setSearchData reads it to decide that this
    // answer replaces the list. This touches views and the presenter, so the view must already
    // exist.
    fun setKey(searchData: String) {
        key = searchData
        page = 1
        homeSearchSwip.isRefreshing=true
        presenter!!.search(page,searchData,type)
    }
    override fun setSearchData(searchBean: String) {
        super.setSearchData(searchBean)
        val it=JSON.parseObject(searchBean, ToolsMoreCrowdBean::class.java)
        totalCount=it.total
        // A total of 0 shows the empty layout, but the list itself is left as it was.
        if (totalCount==0){
            emptyLayout.visibility=View.VISIBLE
        }else{
            emptyLayout.visibility=View.GONE
        }
        if(it.isSuccess){
            // onRefresh and setKey turn the spinner on, but scroll paging does not. So their
            // answers build a new adapter, and paged answers are appended. This check must come
            // before the spinner is cleared below.
            if (homeSearchSwip.isRefreshing){
                crowdAdapter=ToolsMoreCrowdAdapter(context, it.result)
                homeSearchRecycler.adapter=crowdAdapter
            }else{
                // An answer can only be appended once an adapter exists, and only when the result
                // holds no more items than the reported total.
                if (it.result.size <= totalCount && crowdAdapter!=null) crowdAdapter!!.addItem(it.result)
            }
        }else{
            ToastUtils.show(it.msg)
        }
        // Both flags are cleared on success and on failure, so the next refresh or scroll can send
        // a request.
        homeSearchSwip.isRefreshing=false
        isLoading = false
    }

    override fun netWorkError() {
        super.netWorkError()
        // Clearing both flags here as well stops a failed request from blocking the scroll
        // listener. page keeps its value.
        homeSearchSwip.isRefreshing=false
        isLoading = false
    }

    override fun setKeyWord(hotWords: ArrayList<String>) {
        super.setKeyWord(hotWords)
    }
}
