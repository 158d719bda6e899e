/*
 * Lists the user's releases sent with status "2" in a pull-to-refresh RecyclerView, ten per
 * request through MyReleasePresenter. initData sends the current page; setReleaseData takes the
 * server's total and page, shows the list or a no-data layout, and feeds the adapter. Scrolling to
 * the last row loads the next page, while a pull, updateData or a return from GroupManagerActivity
 * reload from page 1.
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
import kotlinx.android.synthetic.main.fragment_beginning_release.*

import java.io.Serializable

class BeginReleaseFragment :BaseFragment<MyReleaseContact.presenter>(), MyReleaseContact.view, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Made from the first non-empty reply; later pages are added to it.
     */
    private var myReleaseAdapter: MyReleaseActAdapter? = null
    /**
     * Server total; paging stops once the adapter has this many rows.
     */
    private var totalCount = 0
    private var totalPage = 0
    /**
     * One-based page for the next request, replaced by currentPage in each reply.
     */
    private var page = 1
    /**
     * Guard against a second page request before setReleaseData runs.
     */
    private var isLoadingMore = false
    /**
     * Request code matched in onActivityResult.
     */
    private var GET_MANAGER_DATA = 1
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_beginning_release, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        myBeginReleaseSwip.setOnRefreshListener(this)
        myBeginReleaseSwip.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_green_light)
        // The spinner stays on until setReleaseData turns it off.
        myBeginReleaseSwip.isRefreshing = true

        val linearLayoutManager = LinearLayoutManager(Bugly.applicationContext, RecyclerView.VERTICAL, false)
        myBeginReleaseRecycler.layoutManager = linearLayoutManager

        myBeginReleaseRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val visbleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
                    // e.g. with 20 rows, reaching position 19 meets 19 <= 19.
                    if (linearLayoutManager.itemCount-1 <= visbleItemPosition) {
                        // With total 15, 10 rows asks for page 2, then 15 rows stops.
                        if (!isLoadingMore && linearLayoutManager.itemCount < totalCount) {
                            //如果滑动到最后一个item，并且总量大于已加载的数据量
                            isLoadingMore = true
                            page += 1
                            initData()
                        }
                    }
                }
            }
        })
    }

    private fun initData() {
        // The presenter must exist here, as the !! throws on null.
        presenter!!.getReleaseData(getParams())
    }

    private fun getParams(): String {
        val hashMap = HashMap<String, Any>()
        hashMap["token"] = SharedPreferencesUtil.getString(Bugly.applicationContext, AppConst.TOKEN, "")
        // Filter sent to the server; the all-releases screen sends an empty string.
        hashMap["status"] =  "2"
        hashMap["page"] = page
        hashMap["pageSize"] = 10//每页条数
        // Logs the parameters minus the token entry.
        Log.i("fxg", "start Relase params:${JSON.toJSONString(hashMap - "token")}")
        return JSON.toJSONString(hashMap)
    }

    override fun initPresenter(): MyReleaseContact.presenter {
       return MyReleasePresenter(this)
    }

    /**
     * Starts over at page 1 with an empty adapter so the reply replaces old rows.
     */
    override fun onRefresh() {

        page = 1
        isLoadingMore = false
        myReleaseAdapter?.clearData()
        initData()

    }

    /**
     * Public hook giving the same reload as a pull.
     */
    fun  updateData(){
        onRefresh()
    }


    /**
     * Called by the presenter with one page; clearing isLoadingMore allows the next scroll load.
     */
    override fun setReleaseData(myReleaseData: MyReleaseBean) {
        isLoadingMore = false
        totalCount = myReleaseData.total
        totalPage = myReleaseData.totalPages
        page = myReleaseData.currentPage

        // A zero total shows startingRelNoDataLayout and skips the adapter.
        if (totalCount > 0) {
            myBeginReleaseRecycler.visibility = View.VISIBLE
            startingRelNoDataLayout.visibility = View.GONE
            initReleaseData(myReleaseData.result)
        } else {
            myBeginReleaseRecycler.visibility = View.GONE
            startingRelNoDataLayout.visibility = View.VISIBLE
        }
        myBeginReleaseSwip.isRefreshing = false
    }

    private fun initReleaseData(result: List<MyReleaseBean.ResultBean>) {
        if (myReleaseAdapter == null) {
            // The reply list is cast, so it must be an ArrayList at runtime.
            myReleaseAdapter = MyReleaseActAdapter(Bugly.applicationContext, result as ArrayList<MyReleaseBean.ResultBean>)
            myBeginReleaseRecycler.adapter = myReleaseAdapter
        }else{
            // page holds the reply's currentPage, so a page 1 reply wipes the rows before adding.
            if (page == 1) {
                myReleaseAdapter?.clearData()
            }
            myReleaseAdapter?.addItem(result as ArrayList<MyReleaseBean.ResultBean>)

        }
        // Set again on every reply; a click opens GroupManagerActivity with manage type 1, the
        // item and its position.
        myReleaseAdapter?.setOnItemClickListener(object : MyReleaseActAdapter.onItemClickListener{
            override fun clickItem(resultBean: MyReleaseBean.ResultBean?, index: Int) {
                startActivityForResult(Intent(Bugly.applicationContext,GroupManagerActivity::class.java)
                    .putExtra(GroupManagerActivity.MANAGE_TYPE_INT,1)
                    .putExtra(GroupManagerActivity.ACTION_PARAM_SERIALIZABLE,resultBean as Serializable?)
                    .putExtra(GroupManagerActivity.GROUP_POSITION_INT,index),GET_MANAGER_DATA)
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for this request reloads from page 1, whatever resultCode is.
        if (requestCode == GET_MANAGER_DATA){
            onRefresh()
        }
    }
}
