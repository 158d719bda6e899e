/*
 * Shows paginated search results for group listings in a swipe-refresh list. A new key or a
 * pull-to-refresh resets to page one and asks the presenter to search. Stopping a scroll at the
 * last item asks for the next page while fewer rows are loaded than the reported total. The
 * presenter answers through setSearchData with a JSON string, which sets the total, switches
 * between empty-state and list views, and then either replaces the adapter or appends to it. The
 * swipe indicator's refreshing flag marks which of these a response belongs to, and isLoading
 * blocks a second page request until a response arrives.
 */
package com.cynelio.meetingshare.home.search.fragment

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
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
import com.cynelio.meetingshare.tools.group.more.ToolsMoreGroupAdapter
import com.cynelio.meetingshare.tools.group.more.ToolsMoreGroupBean
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.ToastUtils
import kotlinx.android.synthetic.main.home_search_layout.*

/**
 * 搜索拼团
 */
class SearchSpellFragment:BaseFragment<SearchContact.presenter>(),SearchContact.view,SwipeRefreshLayout.OnRefreshListener {
    // Stays null until the first response that arrives while refreshing; appends are skipped until
    // then.
    private var spellAdapter:ToolsMoreGroupAdapter?=null
    // Total from the latest response, compared with the rows already loaded to decide whether more
    // pages exist.
    private var totalCount = 0
    private var page = 1
    // Never changed, so every search call sends 1.
    private var type = 1
    private var key = ""
    // Set when a next-page request goes out and cleared by the response or by a reset to page one.
    private var isLoading = false

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.home_search_layout,null,false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        homeSearchSwip.setOnRefreshListener(this)
        homeSearchSwip.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_green_light)
        val manager = LinearLayoutManager(context,RecyclerView.VERTICAL,false)
        homeSearchRecycler.layoutManager = manager
        // Leaves no gap above the first row and puts a dp10 gap above every other row.
        homeSearchRecycler.addItemDecoration(object :RecyclerView.ItemDecoration(){
            override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
                super.getItemOffsets(outRect, view, parent, state)
                if(parent!!.getChildLayoutPosition(view) == 0){
                    outRect!!.top = 0
                }else{
                    outRect!!.top = context!!.resources.getDimensionPixelOffset(R.dimen.dp10)
                }
            }
        })
        homeSearchRecycler.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val lastPosition = manager.findLastVisibleItemPosition()
                        // For example, with 10 rows loaded and row 9 last visible, 9 <= 9 passes;
                        // if the total is 25 and nothing is loading, page 2 is requested.
                        if (manager.itemCount - 1 <= lastPosition) {
                            //刷新加载更多数据
                            if(manager.itemCount<totalCount && !isLoading){
                                isLoading = true
                                page++
                                presenter!!.search(page,key,type)
                            }

                        }
                    }
                }
            }
        })
    }

    override fun onRefresh() {
        // Setting the flag before searching makes setSearchData treat the response as a
        // replacement rather than an append.
        homeSearchSwip.isRefreshing = true
        isLoading = false
        page = 1
        presenter!!.search(page,key,type)
    }

    // Stores the key so later refreshes and page loads reuse it, then fetches page one for it.
    fun setKey(searchData:String){
        key = searchData
        homeSearchSwip.isRefreshing = true
        isLoading = false
        page = 1
        presenter!!.search(page,searchData,type)
    }

    override fun setSearchData(searchBean: String) {
        super.setSearchData(searchBean)
        isLoading = false
        val bean = JSON.parseObject(searchBean, ToolsMoreGroupBean::class.java)
        totalCount = bean.total

        //置空判断
        if(totalCount==0){
            // A total of zero swaps the list, divider and bottom area for the empty-state message.
            searchActionNoDataLayout.visibility = View.VISIBLE
            homeSearchRecycler.visibility = View.GONE
            homeSearchLineView.visibility = View.GONE
            searchActBottomLayout.visibility = View.GONE
            noActionDataTv.text = "这里没有组团哦"
        }else{
            searchActionNoDataLayout.visibility = View.GONE
            homeSearchRecycler.visibility = View.VISIBLE
            homeSearchLineView.visibility = View.VISIBLE
            // The bottom area appears only when there are at least four results.
            if(totalCount>=4){
                searchActBottomLayout.visibility = View.VISIBLE
            }else{
                searchActBottomLayout.visibility = View.GONE
            }
        }
        if(bean.isSuccess){
            // While refreshing, the rows are replaced with a new adapter; otherwise the page is
            // appended to the existing one.
            if(homeSearchSwip.isRefreshing){
                spellAdapter = ToolsMoreGroupAdapter(context!!,bean.result)
                homeSearchRecycler.adapter = spellAdapter
            }else{
                if(bean.result.size<=totalCount && spellAdapter!=null){
                    spellAdapter!!.addItem(bean.result)
                }
            }
            // Re-attached after each successful response so that a newly built adapter also opens
            // the detail screen by the item's id.
            spellAdapter!!.setOnGroupClickListener(object :ToolsMoreGroupAdapter.OnGroupClickListener{
                override fun onItemClick(datas: ToolsMoreGroupBean.ResultBean, layoutPosition: Int) {
                    CommonUtils.actionDetailAct(context!!,datas.id)
                }
            })
        }else{
            // On failure only a toast is shown, but the total and the view states above have
            // already been updated from this response.
            ToastUtils.show(bean.msg)
        }
        // The refresh indicator is cleared after every response, success or failure;
        // line 117 reads it before this, so it marks whether this response came from a refresh or
        // new key rather than a scroll.
        homeSearchSwip.isRefreshing = false
    }



    override fun initPresenter(): SearchContact.presenter = SearchPresenter(this)
}
