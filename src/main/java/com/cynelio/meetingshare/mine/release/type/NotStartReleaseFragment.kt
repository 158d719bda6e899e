/*
 * Shows the user's releases queried with status "0" as a paged list with pull-to-refresh, backed
 * by MyReleasePresenter. initData sends a JSON request built from page, and the presenter replies
 * through setReleaseData. That callback updates page and totalCount, switches between the list and
 * the empty-state layout, and hands the rows to initReleaseData. The scroll listener, onRefresh
 * and that callback share page, totalCount and isLoadingMore, so scrolling keeps at most one
 * next-page request outstanding. Opening a row starts GroupManagerActivity, and returning from it
 * reloads from page one.
 */
package com.cynelio.meetingshare.mine.release.type

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.alibaba.fastjson.JSON
import com.tencent.bugly.Bugly
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.mine.release.MyReleaseBean
import com.cynelio.meetingshare.mine.release.MyReleaseContact
import com.cynelio.meetingshare.mine.release.MyReleasePresenter
import com.cynelio.meetingshare.mine.release.adapter.MyReleaseActAdapter
import com.cynelio.meetingshare.tools.group.manage.GroupManagerActivity

import java.io.Serializable

class NotStartReleaseFragment : BaseFragment<MyReleaseContact.presenter>(), MyReleaseContact.view, SwipeRefreshLayout.OnRefreshListener {

    private var myReleaseAdapter: MyReleaseActAdapter? = null
    /**
     * Server-reported row total; once the adapter holds this many rows, scrolling stops requesting
     * pages.
     */
    private var totalCount = 0
    private var totalPage = 0
    /**
     * 1-based page for the next request, replaced by the server's currentPage in setReleaseData.
     */
    private var page = 1
    /**
     * Guards the scroll listener; cleared when a response arrives or a refresh starts.
     */
    private var isLoadingMore = false
    /**
     * Request code passed to startActivityForResult and checked in onActivityResult.
     */
    private var GET_MANAGER_DATA = 1

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_not_start_release, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
    }

    override fun initPresenter(): MyReleaseContact.presenter {
        return MyReleasePresenter(this)
    }

    /**
     * The spinner is not switched on here, so the first load runs without the refresh indicator.
     */
    private fun initView() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.myNotStartReleaseSwip)
            .setOnRefreshListener(this)
        view!!.findViewById<SwipeRefreshLayout>(R.id.myNotStartReleaseSwip)
            .setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light
            )

        val linearLayoutManager =
            LinearLayoutManager(
                Bugly.applicationContext,
                RecyclerView.VERTICAL,
                false
            )
        view!!.findViewById<RecyclerView>(R.id.myNotStartReleaseRecycler).layoutManager =
            linearLayoutManager
        // Load the next page once the list has been scrolled to its last item
        view!!.findViewById<RecyclerView>(R.id.myNotStartReleaseRecycler).addOnScrollListener(object : RecyclerView.OnScrollListener(){

            override fun onScrollStateChanged(
                recyclerView: RecyclerView?,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    var lastItemPosition =
                        linearLayoutManager.findLastVisibleItemPosition()
                    // With totalCount 7, the first page already holds all 7 rows, so the check 7 <
                    // 7 fails and no further request is sent.
                    if (!isLoadingMore && linearLayoutManager.itemCount - 1 <= lastItemPosition && linearLayoutManager.itemCount < totalCount) {
                        isLoadingMore = true
                        ++page
                        initData()
                    }
                }
            }
        })
    }

    private fun initData() {
        presenter!!.getReleaseData(getParams())
    }

    /**
     * Request body for the current page: status is fixed at "0", pageSize is 10, and the token
     * defaults to an empty string if none is stored.
     */
    private fun getParams(): String {
        var map = HashMap<String, Any?>()
        map["token"] =
            SharedPreferencesUtil.getString(Bugly.applicationContext, AppConst.TOKEN, "")
        map["status"] = "0"
        map["page"] = page
        map["pageSize"] = 10
        Log.i("fxg", "not start Relase params: status=0, page=" + page)
        return JSON.toJSONString(map)
    }

    /**
     * Clears the adapter and paging state before asking for page one; it is reached by a swipe, by
     * updateData or after GroupManagerActivity returns.
     */
    override fun onRefresh() {
        page = 1
        isLoadingMore = false
        if (myReleaseAdapter != null) {
            myReleaseAdapter!!.clearData()
        }
        initData()
    }
    fun updateData(){
        onRefresh()
    }

    /**
     * Handles each presenter response. isLoadingMore is cleared first so scrolling can fetch
     * again, and a total of 0 shows the empty layout and leaves the adapter as it is.
     */
    override fun setReleaseData(myReleaseData: MyReleaseBean) {
        isLoadingMore = false
        totalCount = myReleaseData.total
        totalPage = myReleaseData.totalPages
        page = myReleaseData.currentPage
        Log.i("fxg", "totalCount:" + totalCount)
        if (totalCount > 0) {
            view!!.findViewById<RecyclerView>(R.id.myNotStartReleaseRecycler).visibility =
                View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.notStartRelNoDataLayout).visibility =
                View.GONE
            initReleaseData(myReleaseData.result)
        } else {
            view!!.findViewById<RecyclerView>(R.id.myNotStartReleaseRecycler).visibility =
                View.GONE
            view!!.findViewById<LinearLayout>(R.id.notStartRelNoDataLayout).visibility =
                View.VISIBLE
        }
        view!!.findViewById<SwipeRefreshLayout>(R.id.myNotStartReleaseSwip).isRefreshing = false

    }

    private fun initReleaseData(result: List<MyReleaseBean.ResultBean>) {
        // Only the first response builds the adapter. After that, a page 1 clears and refills it
        // and later pages are appended. The page value was set from currentPage in setReleaseData,
        // so the page 1 check follows the server's answer. The cast requires an ArrayList from the
        // presenter.
        if (myReleaseAdapter == null) {
            myReleaseAdapter = MyReleaseActAdapter(
                Bugly.applicationContext,
                result as ArrayList<MyReleaseBean.ResultBean>
            )
            view!!.findViewById<RecyclerView>(R.id.myNotStartReleaseRecycler).adapter =
                myReleaseAdapter
        } else {
            if(page == 1){
                myReleaseAdapter!!.clearData()
            }
            myReleaseAdapter!!.addItem(result as ArrayList<MyReleaseBean.ResultBean>)
        }
        // The listener is set again after every response and opens GroupManagerActivity with
        // manage type 1, the tapped row and its position.
        myReleaseAdapter!!.setOnItemClickListener(object :
            MyReleaseActAdapter.onItemClickListener {
            override fun clickItem(resultBean: MyReleaseBean.ResultBean?, index: Int) {
                this@NotStartReleaseFragment.startActivityForResult(
                    Intent(
                        Bugly.applicationContext,
                        GroupManagerActivity::class.java
                    )
                        .putExtra(GroupManagerActivity.MANAGE_TYPE_INT, 1)
                        .putExtra(GroupManagerActivity.ACTION_PARAM_SERIALIZABLE, resultBean as Serializable?)
                        .putExtra(GroupManagerActivity.GROUP_POSITION_INT, index),
                    GET_MANAGER_DATA
                )
            }
        })
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for this request code, including a cancel, triggers a reload from page one.
        if (requestCode == GET_MANAGER_DATA){
            onRefresh()
        }
    }
    override fun cancelAuthSuccess() {
        super.cancelAuthSuccess()
    }

    override fun delSuccess() {
        super.delSuccess()
    }

    override fun cancelOpenSuccess() {
        super.cancelOpenSuccess()
    }
}
