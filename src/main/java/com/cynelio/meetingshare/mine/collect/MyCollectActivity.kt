/*
 * Shows the current user's collected activities in a paged list with pull-to-refresh and load-more
 * on scroll. initData builds a JSON body from the stored token and the page number and passes it
 * to the presenter's getCollectAct. The presenter answers through setCollectAct, which updates
 * page, totalCount and totalPage from the response and fills or extends the adapter. The scroll
 * listener, onRefresh and onResume all set page before calling initData, so page must hold the
 * number to request at the moment initData runs.
 */
package com.cynelio.meetingshare.mine.collect

import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.alibaba.fastjson.JSON
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.utils.StatusBarUtils
import kotlinx.android.synthetic.main.activity_my_collect_layout.*

class MyCollectActivity : BaseActivity<MyCollectContact.presenter>(), MyCollectContact.view, SwipeRefreshLayout.OnRefreshListener {

    private var collectActAdapter: MyCollectActAdapter? = null

    private var linearManager: LinearLayoutManager? = null

    // Total from the last response, and the scroll listener stops requesting once the list holds
    // this many rows.
    private var totalCount = 0

    private var totalPage = 0

    // One-based page to request next, overwritten with the server's currentPage in setCollectAct.
    private var page = 1

    private var pageSize = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_collect_layout)
        initView()
        initData()
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this@MyCollectActivity, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("我的收藏")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        collectSwipeRefresh.setOnRefreshListener(this)
        collectSwipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light)

        linearManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        CollectActRecycler.layoutManager = linearManager
        CollectActRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // More rows load only after scrolling stops with the last row visible and
                    // fewer rows shown than totalCount. For example, with totalCount 25 and ten
                    // rows per response, reaching rows 10 and 20 requests pages 2 and 3. After
                    // page 3 there are 25 rows plus the extra type-1 row, and 26 is not below 25,
                    // so nothing more is requested.
                    val findLastVisibleItemPosition = linearManager!!.findLastVisibleItemPosition()
                    if (linearManager!!.itemCount - 1 <= findLastVisibleItemPosition) {
                        if (linearManager!!.itemCount < totalCount) {
                            page += 1
                            initData()
                        }
                    }
                }
            }
        })
    }

    override fun setActCollet() {
    }

    private fun initData() {
        val map = HashMap<String, Any>()
        map["token"] = SharedPreferencesUtil.getString(this, AppConst.TOKEN, "")
        map["page"] = page
        // The map is serialised with fastjson, so the presenter receives a JSON string with token
        // and page keys.
        presenter!!.getCollectAct(JSON.toJSONString(map))
    }

    override fun setCrowdCollect() {
    }

    override fun setSpellCollect() {
    }

    override fun setCollectData(result: String) {
    }

    override fun onRefresh() {
        // Set explicitly so that setCollectAct stops the spinner after this reload.
        collectSwipeRefresh.isRefreshing = true
        page = 1
        initData()
    }

    override fun setCollectAct(bean: MyCollectBean) {
        page = bean.currentPage
        totalCount = bean.total
        totalPage = bean.totalPages
        if (totalCount > 0) {
            CollectActNoDataLayout.visibility = View.GONE
            CollectActRecycler.visibility = View.VISIBLE
            // The first response builds the adapter around the response's own list, and later
            // responses reuse that adapter.
            if (collectActAdapter == null) {
                if (page == totalPage) {
                    // On the last page of a list with at least four entries, one extra ResultBean
                    // with only type set to 1 is appended after the real rows, and shorter lists
                    // get no such row.
                    if (totalCount >= 4) {
                        val resultBean = MyCollectBean.ResultBean()
                        resultBean.type = 1
                        bean.result.add(resultBean)
                    }

                }
                collectActAdapter = MyCollectActAdapter(this, bean.result as java.util.ArrayList<MyCollectBean.ResultBean>?)
                CollectActRecycler.adapter = collectActAdapter
            } else {
                // A page-1 response, from refresh or onResume, replaces the existing rows instead
                // of appending to them.
                if (page == 1) {
                    collectActAdapter!!.clearDatas()
                }
                if (page == totalPage) {
                    if (totalCount >= 4) {
                        val resultBean = MyCollectBean.ResultBean()
                        resultBean.type = 1
                        bean.result.add(resultBean)
                    }
                }
                collectActAdapter!!.addDatas(bean.result as java.util.ArrayList<MyCollectBean.ResultBean>?)
            }
        } else {
            // A total of zero shows the empty layout and hides the list, leaving the adapter
            // untouched.
            CollectActNoDataLayout.visibility = View.VISIBLE
            CollectActRecycler.visibility = View.GONE
        }
        if (collectSwipeRefresh.isRefreshing) {
            // The spinner is cleared two seconds after the data is shown, not at once.
            val handler = Handler()
            handler.postDelayed({ collectSwipeRefresh.isRefreshing = false }, 2000)
        }
    }

    override fun onResume() {
        super.onResume()
        page = 1
        initData()
    }

    override fun initPresenter(): MyCollectContact.presenter {
        return MyCollectPresenter(this)
    }
}
