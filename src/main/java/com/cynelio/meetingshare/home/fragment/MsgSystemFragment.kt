/*
 * Shows a paged list of system messages in a RecyclerView for one informationId. initData asks the
 * presenter for one page, sending page and pageSize as JSON. setSystemInfoList handles each
 * response: it either builds the adapter or adds to it, and appends an extra entry of type 1 once
 * the last page is reached. The scroll listener asks for the next page when the list stops at its
 * last item and fewer than totalCount items are shown. The page, isLoading, informationId and
 * totalCount fields tie these steps together.
 */
package com.cynelio.meetingshare.home.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.home.HomeContact
import com.cynelio.meetingshare.home.HomePresenter
import com.cynelio.meetingshare.home.adapter.MsgSystemItemAdapter
import com.cynelio.meetingshare.home.bean.HeadLineAddReadBean
import com.cynelio.meetingshare.home.bean.MsgInfoListBean
import com.cynelio.meetingshare.home.bean.TagListBean
import com.cynelio.meetingshare.signup.bean.SignHelperCountBean
import com.cynelio.meetingshare.signup.bean.SignMeetingLatestBean
import com.cynelio.meetingshare.tools.exportdata.groupmsg.BatchMessageBean
import com.cynelio.meetingshare.tools.exportdata.groupmsg.SysInfoDetailActivity

/**
 * @describe 消息系统
 */
class MsgSystemFragment : BaseFragment<HomeContact.presenter>(), HomeContact.view {

    /**
     * Created from the first non-empty response and reused after that, so later pages are added to
     * it instead of replacing it.
     */
    private var msgSystemAdapter: MsgSystemItemAdapter? = null
    private var linearManager: LinearLayoutManager? = null
    /**
     * The 1-based page to request next; onRefreshData sets it back to 1, and the scroll listener
     * raises it before each further request.
     */
    private var page = 1
    private var pageSize = 10
    /**
     * Copied from each response; the scroll listener compares it with the adapter's item count to
     * decide whether more pages exist.
     */
    private var totalCount = 0
    private var totalPage = 0
    private var currentPage = 0
    /**
     * Stored by initData so that scroll and return-from-detail reloads ask for the same list.
     */
    private var informationId = 0
    /**
     * Set to true when a request is sent and to false in setSystemInfoList, so the scroll listener
     * sends no second page request while one is pending.
     */
    private var isLoading = false

    override fun initPresenter(): HomeContact.presenter {
        return HomePresenter(this)
    }


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_system_msg, null)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)

    }


    override fun setDelMsgSuccess(delSuc: BatchMessageBean) {
    }
    override fun setTopMsgSuccess(topSuc: BatchMessageBean) {
    }

    override fun setTagList(bean: TagListBean) {
    }

    override fun setHeadLineAddRead(bean: HeadLineAddReadBean) {
    }

    override fun setSignHelperMeetingLatest(bean: SignMeetingLatestBean) {
        TODO("not implemented")
    }

    override fun setSignHelperCount(bean: SignHelperCountBean) {
        TODO("not implemented")
    }


    /**
     * Starting again at page 1 makes setSystemInfoList clear the existing adapter items before
     * adding the new ones.
     */
    fun onRefreshData(informationId: Int) {
        page = 1
        initData(informationId)

    }


    fun initData(informationId: Int) {
        this.informationId = informationId
        isLoading = true
        // For example, page 2 with pageSize 10 sends a JSON object holding page 2 and pageSize 10.
        val map = hashMapOf<String, Int>()
        map["page"] = page
        map["pageSize"] = pageSize
        presenter!!.getInformationList(informationId, JSON.toJSONString(map))
    }

    private fun initView(view: View?) {
        linearManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        this.view.findViewById<RecyclerView>(R.id.msgSystemRecyclerView).layoutManager = linearManager

        //recycleview滚动监听
        this.view.findViewById<RecyclerView>(R.id.msgSystemRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//当前屏幕停止滚动
                    // Example: 20 items, totalCount 35, last visible position 19; 19 <= 19 and 20
                    // < 35, so page 2 becomes 3 and the next page is requested.
                    val scrollToPosition = linearManager!!.findLastVisibleItemPosition()  //得到最后一个显示的item
                    val itemCount = linearManager!!.itemCount - 1  //得到Item数量
                    if (!isLoading && itemCount <= scrollToPosition && linearManager!!.itemCount < totalCount) {
                        page++
                        initData(informationId)
                    }

                }
            }
        })


    }


    /**
     * setSystemInfoList  刷新
     */

    override fun setSystemInfoList(sysInfoListBean: MsgInfoListBean) {
        super.setSystemInfoList(sysInfoListBean)
        // Cleared, and onFinish is called, before the total is checked, so this happens for empty
        // responses too.
        isLoading = false
        if (onFinishListener != null) {
            onFinishListener!!.onFinish()
        }
        totalCount = sysInfoListBean.total
        totalPage = sysInfoListBean.totalPages
        currentPage = sysInfoListBean.currentPage
        // With no results, the no-data layout replaces the list and the adapter is left as it is.
        if (totalCount == 0) {
            view.findViewById<LinearLayout>(R.id.msgSystemNodataLayout).visibility = View.VISIBLE
            view.findViewById<RecyclerView>(R.id.msgSystemRecyclerView).visibility = View.GONE
        } else {
            view.findViewById<LinearLayout>(R.id.msgSystemNodataLayout).visibility = View.GONE
            view.findViewById<RecyclerView>(R.id.msgSystemRecyclerView).visibility = View.VISIBLE
            if (msgSystemAdapter == null) {

                // When everything fits on one page, an extra entry of type 1 is appended after the
                // real items.
                if (totalPage == 1) {
                    val resultBean = MsgInfoListBean.ResultBean()
                    resultBean.type = 1
                    sysInfoListBean.result.add(resultBean)
                }
                msgSystemAdapter = MsgSystemItemAdapter(activity, sysInfoListBean.result)
                view.findViewById<RecyclerView>(R.id.msgSystemRecyclerView).adapter = msgSystemAdapter
            } else {
                // Page 1 with an adapter already present means a refresh, so the old items are
                // removed first.
                if (page == 1) {
                    msgSystemAdapter!!.clearDatas()
                }
                // The type 1 entry is added only with the final page, so it stays at the end of
                // the list.
                if (totalPage == 1 || currentPage == totalPage) {
                    val resultBean = MsgInfoListBean.ResultBean()
                    resultBean.type = 1
                    sysInfoListBean.result.add(resultBean)
                }
                msgSystemAdapter!!.addDatas(sysInfoListBean.result)
            }


            // Set again on every non-empty response; a click opens the detail screen for that item
            // under request code 112.
            msgSystemAdapter!!.setOnItemClickListener(object : MsgSystemItemAdapter.OnItemClickListener {
                override fun onClickItemListener(bean: MsgInfoListBean.ResultBean) {
                    startActivityForResult(Intent(activity, SysInfoDetailActivity::class.java)
                            .putExtra("sysInfomationID", bean.informationDetailId)
                            , 112)
                }
            })

        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code from the detail screen reloads from page 1 and tells the listener
        // through onRefresh.
        if (requestCode == 112) {
            onRefreshData(informationId)
            if (onFinishListener != null) {
                onFinishListener!!.onRefresh()
            }

        }

    }

    private var onFinishListener: OnFinishListener? = null

    public fun setOnFinishListener(onFinishListener: OnFinishListener) {
        this.onFinishListener = onFinishListener
    }

    /**
     * onFinish runs after every list response; onRefresh runs after returning from the detail
     * screen.
     */
    interface OnFinishListener {
        fun onFinish()
        fun onRefresh()
    }

}
