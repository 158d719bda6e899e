/*
 * Shows a paged list of interaction messages in a RecyclerView, requesting each page through the
 * presenter and rendering each response as it arrives. initData sends the paging parameters, and
 * setInteractInfoList switches between the empty-state layout and the list, then either creates
 * the adapter once or clears and appends rows. Pin and delete actions go back to the presenter,
 * and each successful result reloads from page 1. A host-supplied OnFinishListener is told when a
 * load has finished and when the detail screen has returned. The view must exist before results
 * arrive, because every callback reads it with `view!!`.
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
import com.tencent.bugly.Bugly
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.home.HomeContact
import com.cynelio.meetingshare.home.HomePresenter
import com.cynelio.meetingshare.home.adapter.MsgInteractItemAdapter
import com.cynelio.meetingshare.home.bean.HeadLineAddReadBean
import com.cynelio.meetingshare.home.bean.MsgInteractBean
import com.cynelio.meetingshare.home.bean.TagListBean
import com.cynelio.meetingshare.signup.bean.SignHelperCountBean
import com.cynelio.meetingshare.signup.bean.SignMeetingLatestBean
import com.cynelio.meetingshare.tools.exportdata.groupmsg.ActMessageActivity
import com.cynelio.meetingshare.tools.exportdata.groupmsg.BatchMessageBean
import com.cynelio.meetingshare.widget.SwipeItemLayout

import java.util.HashMap

class MsgInteractFragment : BaseFragment<HomeContact.presenter>(), HomeContact.view {
    /**
     * Holds the total from the latest response. Zero selects the empty-state layout; on first
     * creation the value is also passed to the adapter.
     */
    private var totalCount = 0
    private var onFinishListener: OnFinishListener? = null
    private var linearManager: LinearLayoutManager? = null
    private var msgInteractAdapter: MsgInteractItemAdapter? = null
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_interact_msg,null)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
    private  fun  initView(){
        linearManager = LinearLayoutManager(activity,LinearLayout.VERTICAL,false)
        // The layout manager and the swipe touch listener are attached once here, to the same
        // RecyclerView that later receives the adapter.
        view!!.findViewById<RecyclerView>(R.id.msgIteractRecyclerView).layoutManager = linearManager
        view!!.findViewById<RecyclerView>(R.id.msgIteractRecyclerView).addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(Bugly.applicationContext))


    }

   private var page = 1
   private var pageSize = 10
    /**
     * Sends the current page and size as JSON, for example {"page":1,"pageSize":10}. Within this
     * class, page is only ever reset to 1.
     */
    fun initData() {
        val map = HashMap<String,Any>()
        map["page"]=page
        map["pageSize"] = pageSize
        presenter!!.getInfoInteractList(JSON.toJSONString(map))
    }

    override fun setInteractInfoList(infoInteractBean: MsgInteractBean) {
        super.setInteractInfoList(infoInteractBean)
        // The listener is notified on every response, empty or not, before any view changes.
        onFinishListener?.onFinish()
        totalCount = infoInteractBean.total
        if (totalCount == 0) {
            view!!.findViewById<LinearLayout>(R.id.msgIteractNodataLayout).visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.msgIteractRecyclerView).visibility = View.GONE
        } else {
            view!!.findViewById<LinearLayout>(R.id.msgIteractNodataLayout).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.msgIteractRecyclerView).visibility = View.VISIBLE
            if (msgInteractAdapter == null) {
                msgInteractAdapter = MsgInteractItemAdapter(activity!!, infoInteractBean.result, totalCount)
                view!!.findViewById<RecyclerView>(R.id.msgIteractRecyclerView).adapter = msgInteractAdapter
            } else {
                // On page 1 the existing rows are dropped first, so a refresh replaces the list.
                // Any other page is appended to the rows already shown.
                if (page == 1) {
                    msgInteractAdapter?.clearDatas()
                }
                msgInteractAdapter?.addDatas(infoInteractBean.result)
            }
            // Re-registered on every non-empty response, which replaces the previous listener on
            // the adapter.
            msgInteractAdapter?.setOnClickItemListener(object : MsgInteractItemAdapter.OnItemClickItemListener {
                override fun clickTopBtn(bean: MsgInteractBean.ResultBean) {
                    presenter!!.setTopMsg(bean.informationId.toString())
                }

                override fun clickDelBtn(bean: MsgInteractBean.ResultBean) {
                  presenter!!.setDelMsg(bean.informationId.toString())
                }

                override fun onClickItem(bean: MsgInteractBean.ResultBean) {
                    // Request code 113 is the value that onActivityResult checks for.
                    startActivityForResult(Intent(activity,ActMessageActivity::class.java).putExtra("informationDetailId",bean.informationId).putExtra("role",bean.role),113)

                }

            })
        }
    }
    fun onRefreshData() {
        page = 1
        initData()
    }

    override fun setDelMsgSuccess(delSuc: BatchMessageBean) {
        if (delSuc.isSuccess){
            // Reloading from page 1 makes the list show the server's state after the change. If
            // the call was not successful, the list is left as it is.
            page=1
            initData()

        }
    }

    override fun setTopMsgSuccess(topSuc: BatchMessageBean) {
        if (topSuc.isSuccess){
            page=1
            initData()
        }
    }
     interface OnFinishListener{
        fun onFinish()
        fun  onRefresh()
    }

    /**
     * Any return with code 113, whatever its result code, asks the host to refresh instead of
     * reloading here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode==113){
            onFinishListener?.onRefresh()
        }
    }
    fun  setOnFinishListener(onFinishListener: OnFinishListener){
        this.onFinishListener = onFinishListener
    }

    /**
     * The presenter receives this fragment as its view, so its results come back through the set…
     * callbacks in this class.
     */
    override fun initPresenter(): HomeContact.presenter {
        return HomePresenter(this)
    }

    /**
     * Part of the shared view contract; this list has nothing to do with the result.
     */
    override fun setHeadLineAddRead(bean: HeadLineAddReadBean) {
    }

    override fun setTagList(bean: TagListBean) {
    }

    override fun setSignHelperMeetingLatest(bean: SignMeetingLatestBean) {
        TODO("not implemented")
    }

    override fun setSignHelperCount(bean: SignHelperCountBean) {
        TODO("not implemented")
    }
}
