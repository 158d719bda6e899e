/*
 * Shows activity search results in a paged vertical list with pull-to-refresh. Requests go out
 * through the presenter's search(page, key, type), and answers come back as JSON strings in
 * setSearchData. That method parses the string, switches between the empty view and the list, and
 * either builds a new adapter for page 1 or appends the next page. A new keyword arrives either
 * through an EventBus message or through a direct refreshData call, and both reset page to 1. The
 * scroll listener, the refresh handler and the response handlers share page, key and totalCount.
 */
package com.cynelio.meetingshare.home.search.fragment

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.home.adapter.HomeWonderfulActAdapter
import com.cynelio.meetingshare.home.bean.HomeWonderfulActBean
import com.cynelio.meetingshare.home.search.SearchContact
import com.cynelio.meetingshare.home.search.SearchPresenter
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.ToastUtils

import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.home_search_layout.*

/**
 * @name: SearchActFragment
 * @description: 搜索活动
 **/
class SearchActFragment : BaseFragment<SearchContact.presenter>(),SearchContact.view
,SwipeRefreshLayout.OnRefreshListener{

    // The presenter is given this fragment as its view, so its results come back through
    // setSearchData and netWorkError.
    override fun initPresenter(): SearchContact.presenter = SearchPresenter(this)

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater!!.inflate(R.layout.home_search_layout,null,false)

    // The layout is already inflated here, so the synthetic view references resolve. Listeners are
    // set up first, and then the current page is requested with whatever key has been stored so
    // far.
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }
    private var actAdapter: HomeWonderfulActAdapter?=null
    // Total reported by the last response. The scroll listener compares the number of loaded items
    // against it to decide whether another page exists.
    private var totalCount=0
    // Sent unchanged with every search and never changed in this class.
    private var type=0
    // One-based page of the latest request. It is reset to 1 by a refresh or a new key, raised by
    // the scroll listener and lowered again by netWorkError.
    private var page = 1
    private var key=""

    // Registration happens at construction, before any view exists, so an event may arrive before
    // onViewCreated. refreshData allows for this. Unregistration happens in onDestroy.
    init {
        EventBus.getDefault().register(this)
    }

    private fun initView() {
        homeSearchSwip.setOnRefreshListener(this)
        homeSearchSwip.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_green_light)
        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        homeSearchRecycler.layoutManager = manager
        //设置item之间的间隔
        homeSearchRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Only the first item gets no top gap, so the dp10 spacing appears between items and
            // not above the list.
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
                // Checks run only when scrolling stops. Example: 10 items loaded, so itemCount is
                // 9, the last visible position is 9 and totalCount is 25. Page goes from 1 to 2
                // and the next page is requested. With totalCount 10, nothing is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastPosition = manager.findLastVisibleItemPosition()
                    val itemCount = manager.itemCount - 1
                    if (itemCount <= lastPosition) {
                        if (manager.itemCount < totalCount) {
                            page++
                            presenter!!.search(page,key,type)
                        }
                    }

                }
            }

        })
    }

    // Shows the spinner, then requests the current page with the current key and type. This serves
    // both the first load and a reload.
    private fun initData() {
        //下拉刷新加载数据
        homeSearchSwip.isRefreshing=true
        presenter!!.search(page,key,type)
    }

    // Restarting at page 1 makes setSearchData replace the adapter instead of appending.
    override fun onRefresh() {
        page=1
        initData()
    }

    // If the view is not created yet, only key and page are stored. onViewCreated then loads with
    // them later.
    fun refreshData(key: String) {
        setKey(key)
        page=1
        if (view != null) initData()
    }

    /**
     * 设置key
     * @param key:搜索关键字
     */
    fun setKey(key:String){
        this.key=key
    }

    // Only messages whose what equals 3 are handled. The string form of obj becomes the new key.
    fun onEventMainThread(msg: Message) {
        if (msg.what == 3) {
            refreshData(msg.obj.toString())
        }
    }

    // Visibility is decided from total before isSuccess is checked.
    override fun setSearchData(searchBean: String) {
        super.setSearchData(searchBean)
        val bean=JSON.parseObject(searchBean, HomeWonderfulActBean::class.java)
        totalCount=bean.total
        if (bean.total==0){
            searchActionNoDataLayout.visibility=View.VISIBLE
            homeSearchRecycler.visibility=View.GONE
            homeSearchLineView.visibility=View.GONE
            searchActBottomLayout.visibility= View.GONE

        }else{
            searchActionNoDataLayout.visibility=View.GONE
            homeSearchRecycler.visibility=View.VISIBLE
            homeSearchLineView.visibility=View.VISIBLE
            // The bottom layout needs at least 4 results: a total of 3 hides it, and a total of 4
            // shows it.
            if (totalCount>=4){
                searchActBottomLayout.visibility=View.VISIBLE
            }else{
                searchActBottomLayout.visibility=View.GONE
            }
        }
        if(bean.isSuccess){
            if (page==1){
                // A first page replaces the list through a new adapter; otherwise it is appended
                // as the next page.
                actAdapter=HomeWonderfulActAdapter(context, bean.result)
                homeSearchRecycler.adapter=actAdapter
            }else{
                actAdapter!!.addItem(bean.result)
            }
            // The listener is set again after every successful response, because page 1 brings a
            // new adapter. A click opens the detail screen for the clicked item's id.
            actAdapter!!.setOnActClickListener(object : HomeWonderfulActAdapter.OnActClickListener {
                override fun onItemClick(datas: MutableList<HomeWonderfulActBean.ResultBean>, layoutPosition: Int) {
                    CommonUtils.actionDetailAct(context,datas[layoutPosition].id)
                }
            })
        }else{
            // On failure the parsed bean is logged and its msg is shown. The list stays as it was.
            Log.e("searchActBean:",JSON.toJSONString(bean))
            ToastUtils.show(bean.msg)
        }
        // The spinner is cleared a second later. The view may be gone by then, hence the
        // null check.
        Handler().postDelayed({
            if (homeSearchSwip!=null) homeSearchSwip.isRefreshing=false
            }, 1000)
    }

    override fun netWorkError() {
        super.netWorkError()
        // The view may already be gone when the error arrives.
        if (homeSearchSwip!=null) homeSearchSwip.isRefreshing=false
        // Undoes the scroll listener's increment so the same page is asked for again. Example: a
        // failed request for page 3 puts page back at 2, and the next scroll to the end raises it
        // to 3 again.
        if (page>1) page--
    }

    override fun setKeyWord(hotWords: ArrayList<String>) {
        super.setKeyWord(hotWords)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
