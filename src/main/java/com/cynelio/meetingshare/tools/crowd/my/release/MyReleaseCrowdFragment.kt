/*
 * Shows the crowd entries released under the stored token as a paged list, loaded through the
 * presenter and reloaded by pull-down or by filter events. Each request is built by
 * getMyReleaseCrowdFromServer from the token, the current page and, unless the filter is all, a
 * status code. Results arrive in setMyReleaseCrowdData, which either replaces the list or appends
 * to it depending on isLoadMore. The scroll listener, the filter handler and onRefresh all share
 * the page, isLoadMore and isLoadingHasShow flags. The inner adapter reads releaseCrowdDatas
 * directly, so initData must create that list before the first response is bound.
 */
package com.cynelio.meetingshare.tools.crowd.my.release

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.tools.crowd.FilterCrowdEvent
import com.cynelio.meetingshare.tools.crowd.my.FilterCrowdPopupWindow
import com.cynelio.meetingshare.tools.crowd.my.MyCrowdBean
import com.cynelio.meetingshare.tools.crowd.manage.CrowdManageActivity
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.ToastUtils

import de.greenrobot.event.EventBus

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.fragment_my_join_crow.*
import kotlinx.android.synthetic.main.item_my_release_crowd.view.*

import okhttp3.MediaType
import okhttp3.RequestBody

class MyReleaseCrowdFragment : BaseFragment<MyReleaseCrowdContact.presenter>(),
    MyReleaseCrowdContact.view,
    SwipeRefreshLayout.OnRefreshListener {
    private var contentView: View? = null
    private var myCrowdRecycler: RecyclerView? = null
    private var myReleaseCrowdAdapter: MyReleaseCrowdAdapter? = null
    private var releaseCrowdDatas: MutableList<MyCrowdBean.ResultBean>? = null
    /**
     * Holds only the last page received; it is replaced on every response and never accumulates.
     */
    private var releaseTempCrowdDatas: MutableList<MyCrowdBean.ResultBean>? = null
    /**
     * True after a page came back with at least one row: the next response is appended. False
     * means the next response replaces the list, and reaching the bottom shows the no-more toast
     * instead of loading.
     */
    private var isLoadMore = false
    /**
     * Goes false while a next-page request is in flight, so repeated idle states at the bottom do
     * not ask for the same page twice. A response or an error sets it back to true.
     */
    private var isLoadingHasShow = false
    /**
     * Sent only while isFilterAll is false; the handler sets it to -1 through 4, the same codes
     * the adapter maps to status labels.
     */
    private var status = 0
    private var page = 1
    /**
     * Used only as a threshold in the scroll listener and never sent in the request; a list
     * shorter than this never asks for a next page.
     */
    private var pageSize = 10
    private var isFilterAll = true


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView = inflater!!.inflate(R.layout.fragment_my_join_crow, null)
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // The first request is sent here, before the view exists. Registering here keeps filter
        // events arriving until the matching unregister in onDestroy.
        getMyReleaseCrowdFromServer()
    }

    private fun initView(view: View?) {
        crowdSwipeLayout.setOnRefreshListener(this)
        crowdSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light)
        myCrowdRecycler = view!!.findViewById(R.id.myCrowdRecycler) as RecyclerView
        val layoutManager = object : LinearLayoutManager(activity) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }

            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        myCrowdRecycler!!.layoutManager = layoutManager
        myCrowdRecycler!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastVisiablePositon = layoutManager.findLastVisibleItemPosition()
                    // Loads more only when the last row is visible and the list holds at least
                    // pageSize rows. For example, page 1 returns 10 rows and a bottom scroll asks
                    // for page 2. If page 2 returns 3 rows, they are appended and paging stays
                    // open. If page 3 then returns 0 rows, isLoadMore turns false and the next
                    // bottom scroll only shows the toast.
                    if (layoutManager.itemCount - 1 <= lastVisiablePositon && layoutManager.itemCount >= pageSize) {
                        if (isLoadMore) {
                            if (isLoadingHasShow) {
                                isLoadingHasShow = false
                                page++
                                getMyReleaseCrowdFromServer()
                            }
                        } else {
                            ToastUtils.show(getString(R.string.no_more))
                        }
                    }
                }
            }
        })
    }

    fun onEventMainThread(event: FilterCrowdEvent) {
        // Only events whose currentItem is 1 are handled here; events for any other value are
        // ignored.
        if (event.currentItem == 1) {
            if (event.status == FilterCrowdPopupWindow.STATUS.STATUS_ALL) {
                isFilterAll = true
            } else if (event.status == FilterCrowdPopupWindow.STATUS.STATUS_CROWD_WAIT_RELEASE) {
                isFilterAll = false
                status = -1
            } else if (event.status == FilterCrowdPopupWindow.STATUS.STATUS_CROWD_AUDITING) {
                isFilterAll = false
                status = 0
            } else if (event.status == FilterCrowdPopupWindow.STATUS.STATUS_CROWDING) {
                isFilterAll = false
                status = 1
            } else if (event.status == FilterCrowdPopupWindow.STATUS.STATUS_CROWD_SUCCESS) {
                isFilterAll = false
                status = 2
            } else if (event.status == FilterCrowdPopupWindow.STATUS.STATUS_CROWD_FAIL) {
                isFilterAll = false
                status = 3
            } else if (event.status == FilterCrowdPopupWindow.STATUS.STATUS_CROWD_AUDIT_FAIL) {
                isFilterAll = false
                status = 4
            }
            // Any filter choice restarts at page 1 and replaces the list. A status matching none
            // of the branches keeps the previous filter but still reloads.
            page = 1
            isLoadMore = false
            getMyReleaseCrowdFromServer()
        }
    }

    private fun getMyReleaseCrowdFromServer() {
        val map = HashMap<String, Any>()
        // An empty token is sent when none is stored.
        val token = SharedPreferencesUtil.getString(activity, AppConst.TOKEN, "")
        map["token"] = token
        map["page"] = page
        if (!isFilterAll) {
            // Leaving the key out entirely, rather than sending a value, is what requests every
            // status.
            map["status"] = status
        }
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(map))
        presenter!!.getMyReleaseCrowdData(body)
    }

    private fun initData() {
        releaseCrowdDatas = ArrayList()
        releaseTempCrowdDatas = ArrayList()
    }

    override fun setMyReleaseCrowdData(bean: MyCrowdBean) {
        isLoadingHasShow = true
        crowdSwipeLayout.isRefreshing = false
        releaseTempCrowdDatas = bean.result
        // The empty layout is shown only when a first page comes back empty; an empty later page
        // leaves the rows already loaded visible.
        if (releaseTempCrowdDatas!!.size == 0 && !isLoadMore) {
            emptyLayout.visibility = View.VISIBLE
            tv_crowdBottomTip.visibility = View.GONE
        } else {
            emptyLayout.visibility = View.GONE
            tv_crowdBottomTip.visibility = View.VISIBLE
        }
        // A first-page response gets a fresh adapter, which also scrolls the list back to the top.
        // A later page is added to the adapter already attached.
        if (!isLoadMore) {
            releaseCrowdDatas!!.clear()
            releaseCrowdDatas!!.addAll(releaseTempCrowdDatas!!)
            myReleaseCrowdAdapter = MyReleaseCrowdAdapter()
            myCrowdRecycler!!.adapter = myReleaseCrowdAdapter
        } else {
            myReleaseCrowdAdapter!!.addItem(releaseTempCrowdDatas!!)
        }
        // Any non-empty page keeps paging open, even a short one such as 3 rows. Only an empty
        // page closes it until the next refresh or filter change.
        isLoadMore = if (releaseTempCrowdDatas!!.size > 0) {
            true
        } else {
            false
        }
    }

    override fun netWorkError() {
        // isLoadingHasShow is the paging guard here; a next page is asked for with page already
        // raised, so page steps back and the next scroll to the bottom asks for it again.
        isLoadingHasShow = true
        if (isLoadMore) page--
    }

    override fun initPresenter(): MyReleaseCrowdContact.presenter {
        return MyReleaseCrowdPresenter(this)
    }

    override fun onRefresh() {
        page = 1
        isLoadMore = false
        getMyReleaseCrowdFromServer()
        // The spinner is cleared on the next message loop pass rather than when the data arrives;
        // setMyReleaseCrowdData clears it again.
        crowdSwipeLayout.postDelayed({ crowdSwipeLayout.isRefreshing = false }, 0L)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    inner class MyReleaseCrowdAdapter : RecyclerView.Adapter<MyReleaseCrowdAdapter.MyReleaseCrowdViewHolder>() {
        /**
         * Binds one released entry into a row: cover image, title, days left, formatted amount,
         * and a status label with its colour.
         */
        inner class MyReleaseCrowdViewHolder(private val context: Context, private val view: View) : RecyclerView.ViewHolder(view) {
            fun bindData(myResultBean: MyCrowdBean.ResultBean) {
                Glide.with(context).load(myResultBean.pic).into(view.releaseCrowdCover)
                view.releaseCrowdTitle.text = myResultBean.name
                view.leftDay.text = getString(R.string.crowd_left_day, myResultBean.countDate)
                view.hasCrowdMoney.text = getString(R.string.rmb, CommonUtils.formatMoney(myResultBean.price))
                // Status -2, -1, 0, 3 and 4 use the colorAB colour; only 1 and 2 use the crowding
                // colour.
                when (myResultBean.status) {
                    -2 -> {
                        view.releaseCrowdStatus.text = "已删除"
                        view.releaseCrowdStatus.setTextColor(ContextCompat.getColor(activity!!, R.color.colorAB))
                    }
                    -1 -> {
                        view.releaseCrowdStatus.text = getString(R.string.wait_release_crow)
                        view.releaseCrowdStatus.setTextColor(ContextCompat.getColor(activity!!, R.color.colorAB))
                    }
                    0 -> {
                        view.releaseCrowdStatus.text = getString(R.string.auditing)
                        view.releaseCrowdStatus.setTextColor(ContextCompat.getColor(activity!!, R.color.colorAB))
                    }
                    1 -> {
                        view.releaseCrowdStatus.text = getString(R.string.crowding)
                        view.releaseCrowdStatus.setTextColor(ContextCompat.getColor(activity!!, R.color.crowding))
                    }
                    2 -> {
                        view.releaseCrowdStatus.text = getString(R.string.crowd_success)
                        view.releaseCrowdStatus.setTextColor(ContextCompat.getColor(activity!!, R.color.crowding))
                    }
                    3 -> {
                        view.releaseCrowdStatus.text = getString(R.string.crowd_fail)
                        view.releaseCrowdStatus.setTextColor(ContextCompat.getColor(activity!!, R.color.colorAB))
                    }
                    4 -> {
                        view.releaseCrowdStatus.text = getString(R.string.audit_fail)
                        view.releaseCrowdStatus.setTextColor(ContextCompat.getColor(activity!!, R.color.colorAB))
                    }
                }
                // Rows with status -2 only show the crowd_deleted toast. Every other row opens
                // CrowdManageActivity with the bean passed as a Serializable extra.
                view.setOnClickListener {
                    if (myResultBean.status == -2) {
                        ToastUtils.show(getString(R.string.crowd_deleted))
                        return@setOnClickListener
                    }
                    startActivity(Intent(activity, CrowdManageActivity::class.java).putExtra(CrowdManageActivity.PARAM_CROWD_DATA, myResultBean as Serializable))
                }
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyReleaseCrowdViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_my_release_crowd, parent, false)
            return MyReleaseCrowdViewHolder(context!!, view)
        }

        override fun getItemCount(): Int {
            // Reads the fragment's list, so this throws if a row is bound before initData has run.
            return releaseCrowdDatas!!.size
        }

        override fun onBindViewHolder(holder: MyReleaseCrowdViewHolder, position: Int) {
            holder!!.bindData(releaseCrowdDatas!![position])
        }

        /**
         * Appends to the same list the fragment owns. notifyDataSetChanged then rebinds every row,
         * not just the new ones.
         */
        fun addItem(datas: List<MyCrowdBean.ResultBean>) {
            releaseCrowdDatas!!.addAll(datas)
            notifyDataSetChanged()
        }
    }
}
