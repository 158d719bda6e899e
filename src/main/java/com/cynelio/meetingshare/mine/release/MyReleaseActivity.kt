/*
 * Shows the user's published events as a paged, pull-to-refresh list that can be filtered by
 * status, searched, deleted, and opened in a management screen. Each request goes as a JSON string
 * to the presenter from initPresenter, and the presenter answers through setReleaseData and the
 * success callbacks. The fields page, status and totalCount drive paging, while delPos and
 * layoutPosition remember which row a pending request targets so its success callback can update
 * that row. The refreshing flag of myReleaseSwip decides whether a response replaces the adapter
 * or is appended to it, so every path that restarts at page 1 sets it to true before calling
 * initData.
 */
package com.cynelio.meetingshare.mine.release

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View

import com.alibaba.fastjson.JSON
import com.tencent.bugly.Bugly
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.mine.release.adapter.MyReleaseAdapter
import com.cynelio.meetingshare.mine.release.filter.FilterActionPopWindow
import com.cynelio.meetingshare.tools.group.manage.GroupManagerActivity
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.LollipopDialog
import com.cynelio.meetingshare.widget.SwipeItemLayout

import kotlinx.android.synthetic.main.activity_my_release.*

/**
 *  发布管理
 */
class MyReleaseActivity : BaseActivity<MyReleaseContact.presenter>(), MyReleaseContact.view, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, MyReleaseAdapter.OnItemClickListener {
    /**
     * 适配器
     */
    private var myReleaseAdapter: MyReleaseAdapter? = null

    /**
     * 筛选状态对话框
     */
    private var popWindow: FilterActionPopWindow? = null

    // Total item count reported by the server; the scroll listener compares the loaded item count
    // with it to decide whether another page exists.
    private var totalCount: Int = 0
    // One-based page number sent with each request; refresh and filter reset it to 1, and reaching
    // the list bottom raises it.
    private var page: Int = 1
    // True while a next-page request is waiting for its response.
    private var isLoadingMore = false
    // A value of -1 means no filter; getParams_2 only sends a status when this is above -1.
    private var status = -1

    // Request code for GroupManagerActivity; onActivityResult ignores results that carry any other
    // code.
    private val GET_MANAGER_DATA = 1

    // Row of the pending delete, set before the request so that delSuccess removes the right row.
    private var delPos = 0
    // Row of the pending cancel-audit or cancel-promotion request, read by the matching success
    // callback.
    private var layoutPosition: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_release)
        initView()
        initClick()
        initData()
    }

    private fun initView() {
        actionbarRightText.visibility = View.VISIBLE
        draftView!!.visibility = View.GONE   //草稿箱
        baseDoneView!!.text = getString(R.string.filter)
        setTitle(getString(R.string.my_release))
        baseShareIv.visibility = View.VISIBLE
        baseShareIv.setImageResource(R.mipmap.icon_nav_search)
        baseShareIv.setOnClickListener { startActivity(Intent(this@MyReleaseActivity, MyReleaseSearchActivity::class.java)) }

        myReleaseSwip.setOnRefreshListener(this)
        myReleaseSwip.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_green_light)
        // The flag is set before the first initData so that initReleaseData builds a new adapter
        // instead of appending to one that does not exist yet.
        myReleaseSwip.isRefreshing = true
        //列表
        val linearLayoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        myReleaseRecycler.layoutManager = linearLayoutManager
        val dimensionPixelOffset = resources.getDimensionPixelOffset(R.dimen.dp10)
        myReleaseRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every row except the first gets a dp10 top offset, which spaces the items
                // without leaving a gap above the list.
                if (parent!!.getChildLayoutPosition(view) != 0) {
                    outRect!!.top = dimensionPixelOffset
                }
            }
        })
        //增加滑动删除
        myReleaseRecycler.addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(Bugly.applicationContext))
        myReleaseRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
                    // This check only runs when scrolling stops. For example, with 2 items loaded
                    // and totalCount 5, reaching position 1 gives 1 <= 1 and 2 < 5, so the next
                    // page is requested and appended because refreshing is false.
                    if (linearLayoutManager.itemCount - 1 <= findLastVisibleItemPosition) {
                        if (linearLayoutManager.itemCount < totalCount) {
                            if (!isLoadingMore) {
                                isLoadingMore = true
                                page += 1
                                initData()
                            }
                        } else if (linearLayoutManager.itemCount > 8) {
                            ToastUtils.show(getString(R.string.no_more))
                        }
                    }
                }
            }

        })
    }

    // Resetting page and setting the refreshing flag make the response replace the whole list
    // rather than append to it.
    override fun onRefresh() {
        page = 1
        isLoadingMore = false
        myReleaseSwip.isRefreshing = true
        initData()
    }

    private fun initData() {
        presenter!!.getReleaseData(getParams_2())
    }

    private fun initClick() {
        draftView!!.setOnClickListener(this)
        baseDoneView!!.setOnClickListener(this)
    }

    // The row position is passed along and returned under GROUP_POSITION_INT, so onActivityResult
    // can update that same row.
    override fun onItemClick(resultBean: MyReleaseBean.ResultBean, layoutPosition: Int) {
        Log.e("actionBean>", JSON.toJSONString(resultBean))
        //管理
        startActivityForResult(Intent(applicationContext, GroupManagerActivity::class.java)
                .putExtra(GroupManagerActivity.MANAGE_TYPE_INT, 1)
                .putExtra(GroupManagerActivity.ACTION_PARAM_SERIALIZABLE, resultBean)
                .putExtra(GroupManagerActivity.GROUP_POSITION_INT, layoutPosition),GET_MANAGER_DATA)
    }

    override fun onLongItemClick(datas: List<MyReleaseBean.ResultBean>, layoutPosition: Int) {
        deleteItem(datas, layoutPosition)
    }

    // The delete request is only sent after confirmation and only when applyCount is 0; otherwise
    // a toast explains the event cannot be deleted.
    private fun deleteItem(datas: List<MyReleaseBean.ResultBean>, layoutPosition: Int) {
        delPos = layoutPosition
        LollipopDialog.Builder(this)
                .setContent(getString(R.string.delete_event_sure))
                .setCancelable(true)
                .setPositiveButtonText(getString(R.string.sure))
                .setNegativeButtonText(getString(R.string.cancel))
                .setDialogListener(object : LollipopDialog.LollipopDialogListener {
                    override fun onClick(id: LollipopDialog.ButtonId) {
                        if (LollipopDialog.ButtonId.BUTTON_POSITIVE == id) {
                            if (datas[layoutPosition].applyCount==0) {  //报名人数为0
                                val hashMap: HashMap<String, Any> = HashMap()
                                hashMap["mid"] = datas[layoutPosition].mid
                                presenter!!.delItem(JSON.toJSONString(hashMap))
                            }else {
                                ToastUtils.show(getString(R.string.cannot_del))
                            }
                        }
                    }
                })
                .build().show()
    }

    // Removes the row recorded in delPos instead of reloading the list.
    override fun delSuccess() {
        super.delSuccess()
        myReleaseAdapter!!.delItem(delPos)
    }

    // Only a view with the baseDone id is handled. The popup is created once and then reused, and
    // a filter choice restarts at page 1 with the refreshing flag set, so the filtered result
    // replaces the list.
    override fun onClick(v: View?) {
        if (v!!.id == R.id.baseDone) {
            val stringArray = resources.getStringArray(R.array.filterDatas)
            if (popWindow == null) {
                popWindow = FilterActionPopWindow(this@MyReleaseActivity, stringArray, 0)
            }
            popWindow!!.showDown(baseActionBarView!!)
            popWindow!!.setOnFilterListener(object : FilterActionPopWindow.OnFilterListener {
                override fun onFilter(filterStatus: Int) {
                    myReleaseSwip.isRefreshing = true
                    page = 1
                    status = filterStatus
                    initData()
                }
            })
        }
    }

    // When the total is 0 the empty layout is shown; the result list is still passed on, so the
    // adapter is replaced or extended either way.
    override fun setReleaseData(myReleaseData: MyReleaseBean) {
        totalCount = myReleaseData.total
        if (totalCount == 0) {  //数据为空
            emptyLayout.visibility = View.VISIBLE
        } else {
            emptyLayout.visibility = View.GONE
        }
        val result = myReleaseData.result
        initReleaseData(result)
    }

    // When refreshing, a new adapter replaces the old one. Otherwise the page is appended, but
    // only if an adapter exists and the result is no larger than totalCount. The flag is then
    // cleared, and the click listener is attached to whichever adapter is current.
    private fun initReleaseData(result: MutableList<MyReleaseBean.ResultBean>) {
        if (myReleaseSwip.isRefreshing) {
            myReleaseAdapter = MyReleaseAdapter(applicationContext, result)
            myReleaseRecycler.adapter = myReleaseAdapter
        } else {
            if (result.size <= totalCount && myReleaseAdapter != null) {
                myReleaseAdapter!!.addItem(result)
            }
        }
        myReleaseSwip.isRefreshing = false
        isLoadingMore = false
        myReleaseAdapter!!.setOnItemClickListener(this)
    }

    override fun initPresenter(): MyReleaseContact.presenter {
        return MyReleasePresenter(this)
    }

    // Dismisses an open filter popup when the activity stops, so the popup does not stay attached
    // to a window that is no longer visible.
    override fun onStop() {
        super.onStop()
        if (popWindow != null && popWindow!!.isShowing) {
            popWindow!!.dismiss()
        }
    }

    // Builds the list request from the stored token, the status filter only when one is chosen,
    // the page number and a fixed page size. For example, status -1 and page 3 give the keys
    // token, page = 3 and pageSize = 2, with no status key.
    private fun getParams_2(): String {
        val hashMap: HashMap<String, Any> = HashMap()
        hashMap["token"] = SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, "")
        if (status > -1) {
            hashMap["status"] = status
        }
        hashMap["page"] = page
        // With a page size of 2, each stop at the list bottom loads two more items until the
        // loaded count reaches totalCount.
        hashMap["pageSize"] = 2
        return JSON.toJSONString(hashMap)
    }

    // Stores the row so that cancelOpenSuccess updates that row after the server confirms.
    override fun cancelOpenClick(resultBean: MyReleaseBean.ResultBean, layoutPosition: Int) {
        this.layoutPosition = layoutPosition
        val hashMap: HashMap<String, Any> = HashMap()
        hashMap["mid"] = resultBean.mid
        presenter!!.cancelOpen(JSON.toJSONString(hashMap))
    }

    override fun cancelAuditClick(resultBean: MyReleaseBean.ResultBean, layoutPosition: Int) {
        this.layoutPosition = layoutPosition
        val hashMap: HashMap<String, Any> = HashMap()
        hashMap["mid"] = resultBean.mid
        presenter!!.cancelAuth(JSON.toJSONString(hashMap))
    }

    override fun deleteClick(resultBean: MyReleaseBean.ResultBean, layoutPosition: Int) {
        delPos = layoutPosition
        if (resultBean.applyCount==0) { //没有人报名的时候可以删除
            val hashMap: HashMap<String, Any> = HashMap()
            hashMap["mid"] = resultBean.mid
            presenter!!.delItem(JSON.toJSONString(hashMap))
        }else {
            ToastUtils.show(getString(R.string.cannot_del))
        }
    }

    // Marks the row's authStatus as -1 locally and redraws only that row instead of fetching the
    // list again.
    override fun cancelAuthSuccess() {
        super.cancelAuthSuccess()
        ToastUtils.show("取消审核成功")
        myReleaseAdapter!!.datas[layoutPosition].authStatus = -1
        myReleaseAdapter!!.notifyItemChanged(layoutPosition)
    }

    // Sets the row's isOpen to 0 locally and redraws only that row.
    override fun cancelOpenSuccess() {
        super.cancelOpenSuccess()
        ToastUtils.show("取消推广成功")
        myReleaseAdapter!!.datas[layoutPosition].isOpen = 0
        myReleaseAdapter!!.notifyItemChanged(layoutPosition)
    }

    // Result code 201 from the management screen carries a row position and an isStop value, which
    // are applied to that one row. Result code 8882 triggers a full refresh from page 1.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 201) {//活动管理
            if (requestCode == GET_MANAGER_DATA) {//从管理活动返回
                //条目位置
                val pos = data!!.getIntExtra(GroupManagerActivity.GROUP_POSITION_INT, -1)
                val isStop = data.getIntExtra(GroupManagerActivity.PARAM_ISSTOP,0)
                if (myReleaseAdapter != null) {
                    if (myReleaseAdapter!!.datas!=null) {
                        if (myReleaseAdapter!!.datas.size > 0) {
                            myReleaseAdapter!!.datas[pos].isStop = isStop
                            myReleaseAdapter!!.notifyItemChanged(pos)
                        }
                    }
                }
            }
        } else if (resultCode == 8882) {    //刷新活动列表
            if (requestCode == GET_MANAGER_DATA) {//从管理活动返回
                onRefresh()
            }
        }
    }
}
