/*
 * Shows a team's messages as a paged, vertically scrolling list that loads more pages as the user
 * reaches the bottom. The owner calls initData or onRefreshData with a team id. The request goes
 * through HomePresenter, and its response comes back in setSystemInfoList, which updates the
 * paging counters, switches between the empty layout and the list, and creates or fills the
 * adapter. The page, currentPage and totalPage counters are shared by the scroll listener and the
 * response handler, so that only one next page is requested at a time. An OnFinishListener set by
 * the owner hears about every response and is asked to refresh when a message detail screen
 * returns.
 */
package com.cynelio.meetingshare.home.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.HomeBean
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.home.HomeContact
import com.cynelio.meetingshare.home.HomePresenter
import com.cynelio.meetingshare.home.adapter.MsgPenglaiItemAdapter
import com.cynelio.meetingshare.home.bean.CurrentChannelBean
import com.cynelio.meetingshare.home.bean.HeadLineAddReadBean
import com.cynelio.meetingshare.home.bean.HomeBinnerBean
import com.cynelio.meetingshare.home.bean.HomeChannelsBean
import com.cynelio.meetingshare.home.bean.HomeHeadLineBean
import com.cynelio.meetingshare.home.bean.HomeHeadLinesBean
import com.cynelio.meetingshare.home.bean.HomeOnlineActBean
import com.cynelio.meetingshare.home.bean.HomeRecommendBean
import com.cynelio.meetingshare.home.bean.HomeWonderfulActBean
import com.cynelio.meetingshare.home.bean.MsgInfoListBean
import com.cynelio.meetingshare.home.bean.MsgInteractBean
import com.cynelio.meetingshare.home.bean.MsgUnreadBean
import com.cynelio.meetingshare.home.bean.SwitchChannelBean
import com.cynelio.meetingshare.home.bean.TagListBean
import com.cynelio.meetingshare.signup.bean.SignHelperCountBean
import com.cynelio.meetingshare.signup.bean.SignMeetingLatestBean
import com.cynelio.meetingshare.tools.crowd.more.ToolsMoreCrowdBean
import com.cynelio.meetingshare.tools.exportdata.groupmsg.BatchMessageBean
import com.cynelio.meetingshare.tools.exportdata.groupmsg.PlTeamDetailActivity
import com.cynelio.meetingshare.tools.group.more.ToolsMoreGroupBean
import com.cynelio.meetingshare.tools.vote.more.ToolsMoreVoteBean
import kotlinx.android.synthetic.main.fragment_pl_msg.*

class MsgPLFragment : BaseFragment<HomeContact.presenter>(), HomeContact.view {
    // Tag lists are ignored by this screen.
    override fun setTagList(bean: TagListBean) {
    }

    // Total number of messages reported by the last response; zero switches the screen to the
    // no-data layout.
    private var totalCount = 0
    // Page counts from the last response, which the scroll listener compares to decide whether
    // another page exists.
    private var totalPage = 0
    private var currentPage = 0
    // The page number the next request will ask for; 1 means a fresh load that clears the adapter
    // when the response arrives.
    private var page = 1
    private var pageSize = 10
    // Remembered so that scroll-triggered loads can repeat the request for the same team.
    private var teamInfoId = 0
    private var linearLayoutManger: LinearLayoutManager? = null
    private var msgPlAdapter: MsgPenglaiItemAdapter? = null

    // Supplied by the owner through setOnFinishListener and null-checked before each call, so
    // leaving it unset is allowed.
    private var onFinishListener: OnFinishListener? = null

    override fun onCreateView(
            inflater: LayoutInflater?,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so layout params come from the layout's own root.
        return inflater!!.inflate(R.layout.fragment_pl_msg, null)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    // Only the layout manager and the scroll listener are set up here; the adapter is created
    // later, by the first non-empty response.
    private fun initView() {
        linearLayoutManger = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        msgPlRecyclerView.layoutManager = linearLayoutManger
        msgPlRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Loads the next page once the list can no longer scroll down and pages remain.
                // The check page <= currentPage blocks duplicates: with currentPage 2, totalPage 5
                // and page 2, page becomes 3 and a request goes out, and later scroll events see 3
                // > 2 and skip until the response raises currentPage to 3.
                if (!msgPlRecyclerView.canScrollVertically(1) && currentPage < totalPage && page <= currentPage) {
                    page = currentPage + 1
                    initData(teamInfoId)
                }
            }
        })
    }

    // Requests the page already stored in page and does not change it; callers set page first
    // (onRefreshData sets 1, the scroll listener sets currentPage + 1).
    fun initData(teamInfoId: Int) {
        this.teamInfoId = teamInfoId
        val map = HashMap<String, Any?>()
        map["page"] = page   //当前页
        map["pageSize"] = pageSize

        // The result arrives asynchronously through setSystemInfoList.
        presenter!!.getInformationList(teamInfoId, JSON.toJSONString(map))
    }

    override fun setSystemInfoList(sysInfoListBean: MsgInfoListBean) {
        super.setSystemInfoList(sysInfoListBean)
        // Called before the empty check, so the owner is notified for every response, including
        // one with no messages.
        if (null != onFinishListener) {
            onFinishListener!!.onFinish()
        }

        totalCount = sysInfoListBean.total
        totalPage = sysInfoListBean.totalPages
        currentPage = sysInfoListBean.currentPage

        // With no messages, the list is hidden and any existing adapter is kept with its old
        // items.
        if (totalCount == 0) {
            msgPlNodataLayout.visibility = View.VISIBLE
            msgPlRecyclerView.visibility = View.GONE
        } else {
            msgPlNodataLayout.visibility = View.GONE
            msgPlRecyclerView.visibility = View.VISIBLE

            // The first non-empty response builds the adapter around the response's own result
            // list; later responses go through addDatas.
            if (null == msgPlAdapter) {
                // A ResultBean with type 1 is appended after the real items when this is the only
                // page; its display is left to the adapter.
                if (totalPage == 1) {
                    val resultBean = MsgInfoListBean.ResultBean()
                    resultBean.type = 1
                    sysInfoListBean.result.add(resultBean)
                }

                msgPlAdapter = MsgPenglaiItemAdapter(
                        activity,
                        sysInfoListBean.result
                )
                msgPlRecyclerView.adapter = msgPlAdapter
            } else {
                // page is 1 only after onRefreshData or the initial load, so old items are dropped
                // before the first page is added again.
                if (page == 1) {
                    msgPlAdapter!!.clearDatas()
                }

                // Adds the same type-1 item when the received page is the last one; for example,
                // with totalPage 3 it is added only to the response whose currentPage is 3.
                if (totalPage == 1 || currentPage == totalPage) {
                    val resultBean = MsgInfoListBean.ResultBean()
                    resultBean.type = 1
                    sysInfoListBean.result.add(resultBean)
                }

                msgPlAdapter!!.addDatas(sysInfoListBean.result)
            }

            // The click listener is set again on every non-empty response.
            msgPlAdapter!!.setOnItemClickListener(object :
                    MsgPenglaiItemAdapter.OnItemClickListener {
                override fun onClickItem(bean: MsgInfoListBean.ResultBean) {
                    val intent = Intent(activity, PlTeamDetailActivity::class.java)
                    intent.putExtra("plTeamMsgInfoId", bean.informationDetailId)
                    // Request code 114 is the one matched in onActivityResult.
                    startActivityForResult(intent, 114)
                }
            })
        }
    }

    // Any result code, including a cancelled one, makes the owner refresh; the returned data is
    // not read.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 114) {
            if (null != onFinishListener) {
                onFinishListener!!.onRefresh()
            }
        }
    }

    // Resets paging so the response replaces the list instead of appending to it.
    fun onRefreshData(teamId: Int) {
        page = 1
        initData(teamId)
    }

    fun setOnFinishListener(onFinishListener: OnFinishListener) {
        this.onFinishListener = onFinishListener
    }

    // onFinish fires whenever a page response arrives, and onRefresh fires after the detail screen
    // returns.
    interface OnFinishListener {
        fun onFinish()

        fun onRefresh()
    }

    // Binds a HomePresenter to this fragment, which acts as its view for all HomeContact
    // callbacks.
    override fun initPresenter(): HomeContact.presenter {
        return HomePresenter(this)
    }

    // This and the following callbacks defer to the base view behaviour; setHeadLineAddRead,
    // setDelMsgSuccess and setTopMsgSuccess do nothing.
    override fun netWorkError() {
        super.netWorkError()
    }

    override fun clearData() {
        super.clearData()
    }

    override fun setHeadLines(headLines: List<HomeHeadLinesBean.ResultBean>) {
        super.setHeadLines(headLines)
    }

    override fun setHeadLineData(headLineBean: HomeHeadLineBean) {
        super.setHeadLineData(headLineBean)
    }

    override fun setMoreHeadLines(headLines: List<HomeHeadLinesBean.ResultBean>) {
        super.setMoreHeadLines(headLines)
    }

    override fun setHeadLineAddRead(bean: HeadLineAddReadBean) {
    }

    override fun setInfoUnread(infoUnreadbean: MsgUnreadBean) {
        super.setInfoUnread(infoUnreadbean)
    }

    override fun setInteractInfoList(infoInteractBean: MsgInteractBean) {
        super.setInteractInfoList(infoInteractBean)
    }

    override fun setDelMsgSuccess(delSuc: BatchMessageBean) {
    }

    override fun setTopMsgSuccess(topSuc: BatchMessageBean) {
    }

    override fun setWonderfulActs(wonderfulActBean: HomeWonderfulActBean) {
        super.setWonderfulActs(wonderfulActBean)
    }

    override fun setChannelActions(channelActions: HomeWonderfulActBean) {
        super.setChannelActions(channelActions)
    }

    override fun setWonderfulVotes(wonderfulVote: ToolsMoreVoteBean) {
        super.setWonderfulVotes(wonderfulVote)
    }

    override fun setWonderfulGroups(wonderfulGroup: ToolsMoreGroupBean) {
        super.setWonderfulGroups(wonderfulGroup)
    }

    override fun setWonderfulCrowds(wonderfulCrowd: ToolsMoreCrowdBean) {
        super.setWonderfulCrowds(wonderfulCrowd)
    }

    override fun setChannels(channels: List<HomeChannelsBean.ResultBean>) {
        super.setChannels(channels)
    }

    override fun setRecommends(recommends: List<HomeRecommendBean.ResultBean>) {
        super.setRecommends(recommends)
    }

    override fun setHeadOnlineAct(actbean: HomeOnlineActBean) {
        super.setHeadOnlineAct(actbean)
    }

    override fun setCurrentChannelData(currentChannelBean: CurrentChannelBean) {
        super.setCurrentChannelData(currentChannelBean)
    }

    override fun setSwitchChannels(
            showChannels: List<SwitchChannelBean.ResultBean.ShowChannelsBean>,
            hideChannels: List<SwitchChannelBean.ResultBean.HideChannelsBean>
    ) {
        super.setSwitchChannels(showChannels, hideChannels)
    }

    override fun setBinner(binners: List<HomeBinnerBean.ResultBean>) {
        super.setBinner(binners)
    }

    override fun setData(datas: MutableList<HomeBean.ResultBean.GroupBean>) {
        super.setData(datas)
    }

    override fun isShowInvitedSponsorDialog(invitedStatus: Int) {
        super.isShowInvitedSponsorDialog(invitedStatus)
    }
    override fun setSignHelperMeetingLatest(bean: SignMeetingLatestBean) {
        TODO("not implemented")
    }

    override fun setSignHelperCount(bean: SignHelperCountBean) {
        TODO("not implemented")
    }
}
