/*
 * Shows a paged list of headlines with pull-to-refresh and a load-more step when the list is
 * scrolled to its end. onCreate sets up the views, then asks the presenter for page 1. The
 * presenter answers through setMoreHeadLines, which builds the adapter the first time and appends
 * to it after that. The fields page, isLoadMore and headLinesAdapter carry state between the
 * scroll listener, onRefresh and that callback.
 */
package com.cynelio.meetingshare.home

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.home.adapter.HeadLinesAdapter
import com.cynelio.meetingshare.home.bean.HeadLineAddReadBean
import com.cynelio.meetingshare.home.bean.HomeHeadLinesBean
import com.cynelio.meetingshare.home.bean.TagListBean
import com.cynelio.meetingshare.signup.bean.SignHelperCountBean
import com.cynelio.meetingshare.signup.bean.SignMeetingLatestBean
import com.cynelio.meetingshare.tools.exportdata.groupmsg.BatchMessageBean
import com.cynelio.meetingshare.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_more_head_lines.*

class MoreHeadLinesActivity : BaseActivity<HomeContact.presenter>(), HomeContact.view, SwipeRefreshLayout.OnRefreshListener {


    override fun setTopMsgSuccess(topSuc: BatchMessageBean) {
    }

    override fun setTagList(bean: TagListBean) {
    }

    override fun setDelMsgSuccess(delSuc: BatchMessageBean) {
    }

    override fun setHeadLineAddRead(bean: HeadLineAddReadBean) {
    }

    private var headLinesAdapter: HeadLinesAdapter? = null
    // True only when the last delivered page had at least one item, and gates whether reaching the
    // bottom requests another page.
    private var isLoadMore = false
    // True from a load-more request until its page is delivered.
    private var isLoading = false
    // Page number sent to the presenter, starting at 1, raised by load-more and set back to 1 by
    // onRefresh.
    private var page = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_head_lines)
        initView()
        initData()
    }

    private fun initView() {
        setTitle(getString(R.string.pl_headline))

        headLineSwip.setOnRefreshListener(this)
        headLineSwip.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_green_light)
        // The spinner starts at once because onCreate calls initData right after initView.
        headLineSwip.isRefreshing = true

        val layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        headLinesRecycler.layoutManager = layoutManager



        headLinesRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()//最后一个item的index
                // With 10 items this fires only when scrolling has stopped and position 9 is
                // visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= layoutManager.itemCount - 1 && !isLoading) {
                    if (isLoadMore) {
                        isLoading = true
                        page++
                        initData()
                    } else {
                        // The no-more toast shows only for lists longer than 4, so a 3-item list
                        // stays silent.
                        if (layoutManager.itemCount > 4) {
                            ToastUtils.show(this@MoreHeadLinesActivity.getString(R.string.no_more))
                        }
                    }
                }
            }
        })
    }

    private fun initData() {
        presenter!!.getMoreHeadLines(page)
    }

    override fun onRefresh() {
        page = 1
        headLineSwip.isRefreshing = true
        // The adapter must already exist from an earlier setMoreHeadLines, and clearing first lets
        // the refreshed page 1 replace the old rows rather than repeat them.
        headLinesAdapter!!.datas.clear()
        initData()
    }

    override fun setMoreHeadLines(headLines: List<HomeHeadLinesBean.ResultBean>) {
        super.setMoreHeadLines(headLines)
        headLineSwip.isRefreshing = false
        // The first delivery creates the adapter, and later deliveries, including page 1 after a
        // refresh, are appended.
        if (headLinesAdapter == null) {
            headLinesAdapter = HeadLinesAdapter(applicationContext, headLines.toMutableList())
            headLinesRecycler.adapter = headLinesAdapter
        } else {
            headLinesAdapter!!.addItem(headLines)
        }
        // An empty page sets this false, so the next bottom scroll shows the toast instead of
        // requesting page + 1.
        isLoadMore = headLines.size > 0
        isLoading = false
    }

    override fun initPresenter(): HomeContact.presenter {
        return HomePresenter(this)
    }

    override fun setSignHelperMeetingLatest(bean: SignMeetingLatestBean) {
        TODO("not implemented")
    }

    override fun setSignHelperCount(bean: SignHelperCountBean) {
        TODO("not implemented")
    }

}
