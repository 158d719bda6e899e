/*
 * Shows vote search results in a pull-to-refresh list that loads further pages as the user scrolls
 * to its end. A search starts from setKey or a pull refresh; both reset page to 1 and turn on the
 * refresh spinner before asking the presenter for results. Scrolling to the last row asks for the
 * next page while fewer rows are shown than the reported total. The presenter answers through
 * setSearchData, which uses the spinner state to choose between replacing the list and appending
 * to it, then clears the spinner and the loading flag.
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
import android.widget.RelativeLayout

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.home.search.SearchContact
import com.cynelio.meetingshare.home.search.SearchPresenter
import com.cynelio.meetingshare.tools.vote.more.ToolsMoreVoteAdapter
import com.cynelio.meetingshare.tools.vote.more.ToolsMoreVoteBean
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.ToastUtils

import java.util.ArrayList

/**
 * 搜索投票
 *
 */
class SearchVoteFragment : BaseFragment<SearchContact.presenter>(), SearchContact.view, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Total hit count from the last response; paging stops once the list holds this many rows, and
     * zero shows the empty layout.
     */
    private var totalCount = 0
    private var voteAdapter: ToolsMoreVoteAdapter? = null            //adapter
    private var page = 1                               //页数
    /**
     * Set when a next-page request is sent and cleared by a response or a network error, so
     * repeated idle scroll events cannot request again while one page is pending.
     */
    private var loading = false
    /**
     * Passed unchanged to every presenter search call made here.
     */
    private var type = 2

    /**
     * Last keyword given to setKey; pull refresh and paging reuse it.
     */
    private var key = ""

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.home_search_layout, null, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        initData()
    }

    override fun initPresenter(): SearchContact.presenter {
        return SearchPresenter(this)
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.homeSearchSwip)!!.setOnRefreshListener(this)
        view!!.findViewById<SwipeRefreshLayout>(R.id.homeSearchSwip)!!.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light)
        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.homeSearchRecycler).layoutManager = manager
        view!!.findViewById<RecyclerView>(R.id.homeSearchRecycler).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
                super.getItemOffsets(outRect, view, parent, state)
                // The first row gets no top gap and every later row gets dp10 above it, so spacing
                // appears only between rows.
                val pos = parent!!.getChildLayoutPosition(view)
                if (pos == 0) {
                    outRect!!.top = 0
                } else {
                    outRect!!.top = context.resources.getDimensionPixelOffset(R.dimen.dp10)
                }

            }

        })
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val last = manager.findLastVisibleItemPosition()
                    // The end is reached when the last visible position is at least itemCount - 1,
                    // e.g. with 10 rows, index 9 visible.
                    if (manager.itemCount - 1 <= last) {
                        // With totalCount 25 and 10 rows shown, page 2 is requested; at 25 rows
                        // the no-more branch runs instead.
                        if (manager.itemCount < totalCount) {
                            if (!loading) {
                                loading = true
                                page++
                                presenter!!.search(page, key, type)
                            }
                        } else {
                            // Lists of 8 rows or fewer reach the end without the no-more toast.
                            if (manager.itemCount > 8) {
                                ToastUtils.show(getString(R.string.no_more))
                            }

                        }
                    }
                }
            }
        }
        view!!.findViewById<RecyclerView>(R.id.homeSearchRecycler).addOnScrollListener(scrollListener)
    }

    override fun onRefresh() {
        // Turning the spinner on before the request marks the coming response as a fresh first
        // page for setSearchData.
        view!!.findViewById<SwipeRefreshLayout>(R.id.homeSearchSwip).isRefreshing = true
        page = 1
        presenter!!.search(page, key, type)
    }

    private fun initData() {

    }

    /**
     * 执行网络搜索
     *
     * @param searchData   数据
     */

    fun setKey(searchData: String) {
       this.key = searchData
        view!!.findViewById<SwipeRefreshLayout>(R.id.homeSearchSwip).isRefreshing = true
        // a new search replaces the list, so it starts from the first page
        page = 1
        presenter!!.search(page, searchData, type)
    }

    override fun setSearchData(searchBean: String) {
        super.setSearchData(searchBean)
        loading = false
        // The response is parsed into ToolsMoreVoteBean.
        val bean = JSON.parseObject(searchBean, ToolsMoreVoteBean::class.java)
        totalCount = bean.total
        // The empty layout follows the total before success is checked, so a failed response with
        // total 0 also shows it.
        if (totalCount == 0) {
            view!!.findViewById<RelativeLayout>(R.id.emptyLayout).visibility = View.VISIBLE
        } else {
            view!!.findViewById<RelativeLayout>(R.id.emptyLayout).visibility = View.GONE
        }
        if (bean.isSuccess) {
            // A spinner that is still on means the response answers setKey or onRefresh, so a new
            // adapter replaces the old list; otherwise the rows are a further page appended to the
            // current adapter.
            if (view!!.findViewById<SwipeRefreshLayout>(R.id.homeSearchSwip).isRefreshing) {
                //说明是初始化  或者刷新数据
                voteAdapter = ToolsMoreVoteAdapter(context, bean.result)
                view!!.findViewById<RecyclerView>(R.id.homeSearchRecycler).adapter = voteAdapter
            } else {
                //是加载更多
                if (bean.result.size <= totalCount) {
                    // Rows from a further page are dropped if no first page has created an adapter
                    // yet.
                    if (voteAdapter != null) {
                        voteAdapter!!.addItem(bean.result)
                    }
                }

            }
            // The click listener is attached again after each successful response; tapping a row
            // opens the detail screen for that vote's id.
            voteAdapter?.setOnVoteClickListener(object : ToolsMoreVoteAdapter.OnVoteClickListener {
                override fun onItemClick(datas: ToolsMoreVoteBean.ResultBean, layoutPosition: Int) {
                    CommonUtils.actionDetailAct(context, datas.id)
                }

            })
        } else {
            // On failure the response message is shown and the list is left unchanged.
            ToastUtils.show(bean.msg)
        }
        // The spinner is cleared last, so a later response that arrives without a refresh is
        // treated as an appended page.
        view!!.findViewById<SwipeRefreshLayout>(R.id.homeSearchSwip).isRefreshing = false
    }

    override fun setKeyWord(hotWords: ArrayList<String>) {
        super.setKeyWord(hotWords)
    }

    override fun netWorkError() {
        super.netWorkError()
        // Clearing loading lets the next scroll to the end send a new request.
        loading = false
    }
}
