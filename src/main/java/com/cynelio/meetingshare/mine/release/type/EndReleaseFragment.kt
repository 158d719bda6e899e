/*
 * Shows the user's releases queried with status "3" as a paged list with pull-to-refresh. initData
 * sends a JSON request through MyReleasePresenter, which answers through setReleaseData. That
 * callback records the paging totals, switches between the list and the empty-state layout, and
 * passes the rows to initReleaseData. The scroll listener, onRefresh and that callback share page,
 * totalCount and isLoadingMore, so the scroll listener cannot request another page until a
 * response arrives. Tapping a row opens GroupManagerActivity, and any return from it reloads the
 * list from page one.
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

class EndReleaseFragment : BaseFragment<MyReleaseContact.presenter>(), MyReleaseContact.view, SwipeRefreshLayout.OnRefreshListener {

    private var myReleaseAdapter: MyReleaseActAdapter? = null
    /**
     * Row total reported by the server; the scroll listener stops paging once the adapter holds
     * this many rows.
     */
    private var totalCount = 0
    private var totalPage = 0
    /**
     * 1-based page sent in the request, overwritten with the server's currentPage on every
     * response.
     */
    private var page = 1
    /**
     * Request code for GroupManagerActivity, matched in onActivityResult.
     */
    private var GET_MANAGER_DATA = 1
    /**
     * Set when a next-page request is sent and cleared by setReleaseData or onRefresh, so repeated
     * idle scroll events cannot stack requests.
     */
    private var isLoadingMore = false

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_end_release, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
    }

    override fun initPresenter(): MyReleaseContact.presenter {
        return MyReleasePresenter(this)
    }

    private fun initView() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.myEndReleaseSwip)
            .setOnRefreshListener(this)
        view!!.findViewById<SwipeRefreshLayout>(R.id.myEndReleaseSwip)
            .setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light
            )
        // Shows the spinner for the first load from onActivityCreated; initReleaseData reads this
        // flag to decide that the rows go into a new adapter.
        view!!.findViewById<SwipeRefreshLayout>(R.id.myEndReleaseSwip).isRefreshing = true

        val linearLayoutManager =
            LinearLayoutManager(
                Bugly.applicationContext,
                RecyclerView.VERTICAL,
                false
            )
        view!!.findViewById<RecyclerView>(R.id.myEndReleaseRecycler).layoutManager =
            linearLayoutManager
        // Load the next page once the list has been scrolled to its last item
        view!!.findViewById<RecyclerView>(R.id.myEndReleaseRecycler)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView?,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        var lastItemPosition =
                            linearLayoutManager.findLastVisibleItemPosition()
                        // Loads more only when the last row is visible and fewer rows are held
                        // than the server total; with totalCount 23 and pages of 10, it fetches
                        // pages 2 and 3 and then stops at 23 rows.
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

    private fun getParams(): String {
        // The token falls back to an empty string when none is stored; status is fixed at "3" and
        // each page asks for 10 rows.
        var map = HashMap<String, Any?>()
        map["token"] =
            SharedPreferencesUtil.getString(Bugly.applicationContext, AppConst.TOKEN, "")
        map["status"] = "3"
        map["page"] = page
        map["pageSize"] = 10
        Log.i("fxg", "end Relase params: status=3, page=" + page)
        return JSON.toJSONString(map)
    }

    /**
     * Resets paging and empties the list before asking for page one; the swipe widget calls this
     * on a pull, and updateData and onActivityResult call it directly.
     */
    override fun onRefresh() {
        page = 1
        isLoadingMore = false
        if (myReleaseAdapter != null) {
            myReleaseAdapter!!.clearData()
        }
        initData()
    }

    fun updateData() {
        onRefresh()
    }

    /**
     * Runs once per presenter response. The spinner is turned off only after initReleaseData,
     * because that method reads the flag. A total of 0 hides the list and shows the empty layout
     * without touching the adapter.
     */
    override fun setReleaseData(myReleaseData: MyReleaseBean) {
        isLoadingMore = false
        totalCount = myReleaseData.total
        totalPage = myReleaseData.totalPages
        page = myReleaseData.currentPage
        if (totalCount > 0) {
            view!!.findViewById<RecyclerView>(R.id.myEndReleaseRecycler).visibility =
                View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.endRelNoDataLayout).visibility =
                View.GONE
            initReleaseData(myReleaseData.result)
        } else {
            view!!.findViewById<RecyclerView>(R.id.myEndReleaseRecycler).visibility =
                View.GONE
            view!!.findViewById<LinearLayout>(R.id.endRelNoDataLayout).visibility =
                View.VISIBLE
        }
        view!!.findViewById<SwipeRefreshLayout>(R.id.myEndReleaseSwip).isRefreshing = false
    }

    private fun initReleaseData(result: List<MyReleaseBean.ResultBean>) {
        // During a spinner refresh, or before any adapter exists, a new adapter replaces the list.
        // Otherwise the rows are appended, for example a page 2 loaded by scrolling. A refresh
        // from updateData or onActivityResult does not show the spinner, so its page 1 lands in
        // the else branch and is cleared there. The cast requires the presenter to pass an
        // ArrayList.
        if (view!!.findViewById<SwipeRefreshLayout>(R.id.myEndReleaseSwip).isRefreshing || myReleaseAdapter == null) {
            myReleaseAdapter = MyReleaseActAdapter(
                Bugly.applicationContext,
                result as ArrayList<MyReleaseBean.ResultBean>
            )
            view!!.findViewById<RecyclerView>(R.id.myEndReleaseRecycler).adapter =
                myReleaseAdapter
        } else {
            // A page with more rows than the server total is dropped. If no adapter exists yet,
            // a fresh one is built above instead.
            if (result.size <= totalCount && myReleaseAdapter != null) {
                if (page == 1) {
                    myReleaseAdapter!!.clearData()
                }
                myReleaseAdapter!!.addItem(result as ArrayList<MyReleaseBean.ResultBean>)
            }
        }
        // The listener is set again on every response and sends the tapped row, its position and
        // manage type 1 to GroupManagerActivity.
        myReleaseAdapter!!.setOnItemClickListener(object :
            MyReleaseActAdapter.onItemClickListener {
            override fun clickItem(resultBean: MyReleaseBean.ResultBean?, index: Int) {
                this@EndReleaseFragment.startActivityForResult(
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
        // Reloads from page one whatever the result code, so the list is read again after the
        // manager screen closes.
        if (requestCode == GET_MANAGER_DATA) {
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
