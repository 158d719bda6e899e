/*
 * Loads the user's releases through MyReleasePresenter ten at a time and shows them in a
 * pull-to-refresh RecyclerView, or a no-data layout when the server total is zero. initData sends
 * the current page, and the presenter answers through setReleaseData, which stores the server's
 * total and page and passes the items to an adapter created on the first reply. Scrolling to the
 * last row asks for the next page, while a pull, upDateData or a return from GroupManagerActivity
 * restart at page 1. A separate button opens ReleaseActActivity with locally stored action JSON,
 * or the login screen when there is no token.
 */
package com.cynelio.meetingshare.mine.release.type

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSON
import com.tencent.bugly.Bugly
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.MainActivity
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.mine.release.MyReleaseBean
import com.cynelio.meetingshare.mine.release.MyReleaseContact
import com.cynelio.meetingshare.mine.release.MyReleasePresenter
import com.cynelio.meetingshare.mine.release.adapter.MyReleaseActAdapter
import com.cynelio.meetingshare.release.action.ReleaseActActivity
import com.cynelio.meetingshare.release.action.ReleaseActionBean
import com.cynelio.meetingshare.tools.group.manage.GroupManagerActivity
import com.cynelio.meetingshare.utils.CommonUtils
import kotlinx.android.synthetic.main.fragment_all_release.*

import java.io.Serializable

class AllReleaseFragment : BaseFragment<MyReleaseContact.presenter>(), MyReleaseContact.view, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Built from the first non-empty reply and kept, so later pages are appended instead of
     * replacing it.
     */
    private var myReleaseAdapter: MyReleaseActAdapter? = null

    /**
     * Total reported by the server; the scroll listener stops asking for pages once the adapter
     * holds this many rows.
     */
    private var totalCount = 0
    private var totalPage = 0
    /**
     * One-based page for the next request; every reply overwrites it with the server's
     * currentPage.
     */
    private var page = 1
    /**
     * Blocks a second load-more request until setReleaseData clears it.
     */
    private var isLoadingMore = false

    /**
     * Request code that links onActivityResult to the GroupManagerActivity launch.
     */
    private var GET_MANAGER_DATA = 1

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_all_release, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initView also turns the spinner on, so it is already showing while page 1 loads.
        initView()
        initData()
    }

    private fun initView() {
        myAllReleaseSwip.setOnRefreshListener(this)
        myAllReleaseSwip.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_green_light)
        myAllReleaseSwip.isRefreshing = true

        val linearLayoutManager = LinearLayoutManager(Bugly.applicationContext, RecyclerView.VERTICAL, false)
        myAllReleaseRecycler.layoutManager = linearLayoutManager

        myAllReleaseRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val visbleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
                    // True only when the last row is visible, e.g. 10 rows and last visible
                    // position 9 gives 9 <= 9.
                    if (linearLayoutManager.itemCount-1 <= visbleItemPosition) {
                        // Example: total 23, so 10 rows after page 1 asks for page 2, and 20 rows
                        // asks for page 3; at 23 rows it stops.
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
        myReleaseActionTv.setOnClickListener(object :View.OnClickListener {
            override fun onClick(view: View?) {
                // A user with a non-empty token may release; otherwise the login screen opens.
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(Bugly.applicationContext,AppConst.TOKEN,""))){
                    //本地保存的发布活动json转model类
                    val localActionData = SharedPreferencesUtil.getString(Bugly.applicationContext, "action_data", "")
                    Log.e("localActionData",localActionData)
                    // The parsed bean goes to ReleaseActActivity as an extra, and the host
                    // activity is then finished.
                    val actionBean = JSON.parseObject(localActionData,ReleaseActionBean.ResultBean::class.java)
                    Log.e("localActionBean",JSON.toJSONString(actionBean))
                    startActivity(Intent(activity,ReleaseActActivity::class.java)
                            .putExtra(MainActivity.PARAM_LOCAL_ACTION_RELEASE_DATA,actionBean))
                    activity.finish()
                }else{
                    CommonUtils.loginAct(activity)
                }

            }
        })
    }

    override fun initPresenter(): MyReleaseContact.presenter {
        return MyReleasePresenter(this)

    }

    /**
     * Paging goes back to page 1 and the adapter is emptied before the request, so the reply
     * replaces the list.
     */
    override fun onRefresh() {
        page = 1
        isLoadingMore = false
        myReleaseAdapter?.clearData()
        initData()

    }

    /**
     * Public entry that reloads the same way a pull does.
     */
    fun upDateData(){
        onRefresh()
    }

    private fun initData() {
        // With no presenter the request is skipped.
        if (presenter != null) {
            presenter!!.getReleaseData(getParams())
        }
    }
    private fun getParams(): String {
        val hashMap = HashMap<String, Any>()
        hashMap["token"] = SharedPreferencesUtil.getString(Bugly.applicationContext, AppConst.TOKEN, "")
        hashMap["status"] = ""
        hashMap["page"] = page
        hashMap["pageSize"] = 10//每页条数
        // Subtracting the key logs a copy without the token; the request itself still carries it.
        Log.i("fxg", "all Relase params:${JSON.toJSONString(hashMap - "token")}")
        return JSON.toJSONString(hashMap)
    }

    /**
     * The presenter delivers one page here; clearing the guard lets the next scroll load again.
     */
    override fun setReleaseData(myReleaseData: MyReleaseBean) {
        isLoadingMore = false
        totalCount = myReleaseData.total
        page = myReleaseData.currentPage
        totalPage =  myReleaseData.totalPages
        Log.i("fxg","totalCount:${totalCount}")
        // At zero the list is hidden and result is never passed to the adapter.
        if (totalCount > 0) {
            myAllReleaseRecycler.visibility = View.VISIBLE
            allRelNoDataLayout.visibility = View.GONE
            initReleaseData(myReleaseData.result)
        } else {
            myAllReleaseRecycler.visibility = View.GONE
            allRelNoDataLayout.visibility = View.VISIBLE
        }
        myAllReleaseSwip.isRefreshing = false
    }

    private fun initReleaseData(result: List<MyReleaseBean.ResultBean>) {
        if (myReleaseAdapter == null) {
            // The cast needs the reply list to be an ArrayList at runtime.
            myReleaseAdapter = MyReleaseActAdapter(Bugly.applicationContext, result as ArrayList<MyReleaseBean.ResultBean>)
            myAllReleaseRecycler.adapter = myReleaseAdapter
        }else{
            // page was just set from currentPage, so any reply for page 1 clears old rows before
            // adding.
            if (page == 1) {
                myReleaseAdapter?.clearData()
            }
            myReleaseAdapter?.addItem(result as ArrayList<MyReleaseBean.ResultBean>)

        }
        // Reattached on every reply; a click sends the item, its position and manage type 1 to
        // GroupManagerActivity.
        myReleaseAdapter?.setOnItemClickListener(object :MyReleaseActAdapter.onItemClickListener{
            override fun clickItem(resultBean: MyReleaseBean.ResultBean?,index: Int) {
                startActivityForResult(Intent(Bugly.applicationContext,GroupManagerActivity::class.java)
                        .putExtra(GroupManagerActivity.MANAGE_TYPE_INT,1)
                        .putExtra(GroupManagerActivity.ACTION_PARAM_SERIALIZABLE,resultBean as Serializable?)
                        .putExtra(GroupManagerActivity.GROUP_POSITION_INT,index),GET_MANAGER_DATA)
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads from page 1 whatever resultCode says.
        if (requestCode == GET_MANAGER_DATA){
            onRefresh()
        }
    }

}
