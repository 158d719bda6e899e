/*
 * Shows a paged list of the user's joined items. The presenter fetches each page and delivers it
 * to setJoinData. Every request is built by getParams_2 from the current page and status fields,
 * so refresh, the filter popup, scrolling to the end and a returned ticket screen all just adjust
 * those fields and call initData. The swipe layout's refreshing flag at delivery time chooses the
 * mode: if set, the list is replaced; if not, the page is appended. The flag is then cleared, and
 * the total from each response limits further page loads.
 */
package com.cynelio.meetingshare.mine.join

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.mine.join.adapter.MyJoinAdapter
import com.cynelio.meetingshare.mine.release.filter.FilterActionPopWindow
import com.cynelio.meetingshare.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_my_join_layout.*

class MyJoinActivity : BaseActivity<MyJoinContact.presenter>(), MyJoinContact.view, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private var joinAdapter: MyJoinAdapter? = null
    // Total reported by the server; compared with the list's item count to decide whether another
    // page exists.
    private var totalCount = 0
    // Filter status; -1 means no filter, and then no status parameter is sent.
    private var status = -1
    // 1-based page number sent with each request; reset to 1 on refresh or filter change.
    private var page = 1
    // Request code for the ticket screen; a RESULT_OK from it reloads the list.
    private var PARAM_JOINPAGE = 1
    private var popWindow: FilterActionPopWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_join_layout)
        initView()
        initData()
        initClick()
    }

    private fun initView() {
        title = getString(R.string.my_join)
        doneTvView!!.visibility = View.VISIBLE
        doneTvView!!.text = getString(R.string.filter)

        myJoinSwip.setOnRefreshListener(this)
        myJoinSwip.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_green_light)
        // Set before the first load so the first response installs a new adapter instead of
        // appending.
        myJoinSwip.isRefreshing = true

        val space = resources.getDimensionPixelOffset(R.dimen.dp10)
        val linearLayoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        myJoinRecycler.layoutManager = linearLayoutManager
        myJoinRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every item except the first gets a top gap, spacing the rows without a gap above
                // the list.
                if (parent!!.getChildLayoutPosition(view) != 0){
                    outRect!!.top = space
                }
            }
        })

        // load the next page once the list is scrolled to its end
        myJoinRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
                    // True once the last item is visible, e.g. 10 items and last visible position
                    // 9.
                    if (linearLayoutManager.itemCount - 1 <= lastVisibleItemPosition){
                        // With 10 loaded and a total of 25, the page goes up and the next page is
                        // appended; at 25 loaded, no request is made.
                        if (linearLayoutManager.itemCount < totalCount){
                            page += 1
                            initData()
                        }else{
                            // The end-of-list toast only appears when more than 6 items are shown,
                            // so short lists stay quiet.
                            if (linearLayoutManager.itemCount > 6) {
                                ToastUtils.show(getString(R.string.no_more))
                            }
                        }
                    }
                }
            }
        })
    }

    private fun initData() {
        presenter!!.getJoinData(getParams_2())
    }

    private fun initClick() {
        doneTvView!!.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v!!.id == R.id.tv_btn_done){
            val joinStatus = resources.getStringArray(R.array.filterJoinDatas)
            // The popup is created on the first click and reused afterwards.
            if (null == popWindow){
                popWindow = FilterActionPopWindow(this, joinStatus, 1)
            }
            popWindow!!.showDown(baseActionBarView!!)
            popWindow!!.setOnFilterListener(object : FilterActionPopWindow.OnFilterListener{
                override fun onFilter(filterStatus: Int) {
                    // A new filter restarts at page 1 and sets refreshing, so the response
                    // replaces the list.
                    page = 1
                    status = filterStatus
                    myJoinSwip.isRefreshing = true
                    initData()
                }
            })
        }
    }

    override fun setJoinData(joinBean: MyJoinBean) {
        Log.e("myJoinData>>", JSON.toJSONString(joinBean))
        totalCount = joinBean.total
        // The empty view follows the overall total, not the size of this page's result.
        if (totalCount == 0){
            emptyLayout.visibility = View.VISIBLE
        }else{
            emptyLayout.visibility = View.GONE
        }
        noDataTv.visibility = View.GONE
        if (null != joinBean.result) {
            initJoinData(joinBean.result)
        }
    }

    private fun initJoinData(result: MutableList<MyJoinBean.ResultBean>) {
        // Refreshing means a reload from page 1, so the adapter is rebuilt; otherwise the page is
        // added to the existing adapter.
        if (myJoinSwip.isRefreshing){
            joinAdapter = MyJoinAdapter(applicationContext, result)
            myJoinRecycler.adapter = joinAdapter
        }else{
            if (result.size <= totalCount && null != joinAdapter){
                joinAdapter!!.addItem(result)
            }
        }
        // The click handler opens the ticket screen with the tapped item's order number and waits
        // for a result under PARAM_JOINPAGE.
        joinAdapter!!.setOnItemClickListener(object : MyJoinAdapter.OnItemClickListener{
            override fun onItemClick(datas: List<MyJoinBean.ResultBean>, layoutPosition: Int) {
                Log.e("orderno>", datas[layoutPosition].orderno)
                startActivityForResult(Intent(applicationContext, JoinActTicketActivity::class.java)
                        .putExtra(JoinActTicketActivity.PARAM_TICKET_ORDER, datas[layoutPosition].orderno),
                        PARAM_JOINPAGE)
            }
        })

        // Clearing the flag makes the next scroll-triggered response append rather than replace.
        myJoinSwip.isRefreshing = false
    }

    override fun sendTicketSuccess() {
    }

    override fun setTicketInfo(result: List<JoinTicketInfo.ResultBean>) {
    }

    override fun setTicketDetail(myTicketBean: MyticketInfoBean) {
    }

    override fun updateTicketSuccess(updateResult: UpdateTicketBean) {
    }

    override fun onRefresh() {
        page = 1
        myJoinSwip.isRefreshing = true
        initData()
    }

    override fun onBackPressed() {
        // Returns RESULT_OK with the launching intent so the calling screen can react.
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun initPresenter(): MyJoinContact.presenter = MyJoinPresenter(this)

    override fun onStop() {
        super.onStop()
        if (null != popWindow){
            if (popWindow!!.isShowing){
                popWindow!!.dismiss()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == PARAM_JOINPAGE){
            page = 1
            myJoinSwip.isRefreshing = true
            initData()
        }
    }

    private fun getParams_2(): String {
        val params = HashMap<String, Any>()
        params["token"] = SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, "")
        // Status is sent only when a filter has been chosen.
        if (status > -1) {
            params["status"] = status
        }
        params["page"] = page
        // Map minus returns a new map, so the token is left out of the log but still goes in the
        // request.
        Log.e("PARAMS>>", JSON.toJSONString(params - "token"))
        return JSON.toJSONString(params)
    }

}
