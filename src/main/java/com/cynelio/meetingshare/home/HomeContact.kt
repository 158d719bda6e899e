/*
 * Defines the contract between a home screen view and its presenter: presenter methods request or
 * change data (feeds, channels, tags, messages, sign-up helper info), and view methods take the
 * resulting beans or a network error. Most members have empty default bodies, so an implementer
 * overrides only what it uses, and calling an unoverridden member does nothing. setTagList,
 * setSignHelperCount, setSignHelperMeetingLatest, setHeadLineAddRead, setTopMsgSuccess and
 * setDelMsgSuccess on the view, and getChannelLabelData, getTagList, getSignHelperCount and
 * getSignHelperMeetingLatest on the presenter, have no body and must be implemented. Requests and
 * callbacks are paired only by their names; nothing here enforces a call order.
 */
package com.cynelio.meetingshare.home

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.HomeBean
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
import com.cynelio.meetingshare.tools.group.more.ToolsMoreGroupBean
import com.cynelio.meetingshare.tools.vote.more.ToolsMoreVoteBean

/**
 * Holds no state; it only groups the view and presenter interfaces under one name.
 */
interface HomeContact {
    /**
     * Extends BaseView, so an implementer must also meet that interface's contract.
     */
    interface view : BaseView {
        //资讯接口
        fun setCurrentChannelData(currentChannelBean: CurrentChannelBean) {}
        //轮播接口
        fun setBinner(binners: List<HomeBinnerBean.ResultBean>) {}
        //热门推荐
        fun setRecommends(recommends: List<HomeRecommendBean.ResultBean>) {}
        //精彩频道
        fun setChannels(channels: List<HomeChannelsBean.ResultBean>) {}
        //切换频道
        fun setSwitchChannels(showChannels: List<SwitchChannelBean.ResultBean.ShowChannelsBean>, hideChannels: List<SwitchChannelBean.ResultBean.HideChannelsBean>) {}
        //大事发布 最热话题
        fun setHeadLines(headLines: List<HomeHeadLinesBean.ResultBean>) {}
        //更多
        fun setMoreHeadLines(headLines: List<HomeHeadLinesBean.ResultBean>) {}
        //切换频道接口
        fun setTagList(bean: TagListBean)

        //报名助手数量
        fun setSignHelperCount(bean: SignHelperCountBean)

        //报名助手最新一条会议信息
        fun setSignHelperMeetingLatest(bean: SignMeetingLatestBean)

        //消息
        fun setInfoUnread(infoUnreadbean: MsgUnreadBean) {}
        /**
         * Message list callbacks default to no-ops, so a screen that shows no messages need not
         * override them.
         */
        fun setInteractInfoList(infoInteractBean: MsgInteractBean) {}
        fun setSystemInfoList(sysInfoListBean: MsgInfoListBean) {}

        /**
         * 设置大事发布数据
         */
        fun setHeadLineData(headLineBean: HomeHeadLineBean) {}

        /**
         * 设置大事发布添加阅读量
         */
        fun setHeadLineAddRead(bean: HeadLineAddReadBean)

        /**
         * 设置精彩活动数据
         */
        fun setWonderfulActs(wonderfulActBean: HomeWonderfulActBean) {}

        /**
         * 设置精彩群组数据
         */
        fun setWonderfulGroups(wonderfulGroup: ToolsMoreGroupBean) {}

        /**
         * 设置精彩投票数据
         */
        fun setWonderfulVotes(wonderfulVote: ToolsMoreVoteBean) {}

        /**
         * Follows the same no-op default pattern as the group and vote callbacks above.
         */
        fun setWonderfulCrowds(wonderfulCrowd: ToolsMoreCrowdBean) {}

        /**
         * 线上活动
         */
        fun setHeadOnlineAct(actbean: HomeOnlineActBean) {}

        /**
         * 精彩活动频道
         */
        fun setChannelActions(channelActions: HomeWonderfulActBean) {}

        /**
         * The same reply with the channel it was asked for; by default handed to setChannelActions.
         */
        fun setChannelActions(channelActions: HomeWonderfulActBean, channelName: String) {
            // Drops channelName and forwards to the one-argument overload, so a view that
            // overrides only that overload still gets the data. A view that must tell replies for
            // different channels apart has to override this overload instead.
            setChannelActions(channelActions)
        }

        /**
         * 是否显示发邀请主持人弹窗（邀请个人）
         */
        fun isShowInvitedSponsorDialog(isShow: Int){}

        //清除数据
        fun clearData(){}
        //置顶消息
        fun setTopMsgSuccess(topSuc : BatchMessageBean)
      //删除消息
        fun setDelMsgSuccess (delSuc : BatchMessageBean)

        /**
         * With the empty default, a view that does not override this ignores network failures.
         */
        fun netWorkError(){}

        /**
         * Takes a MutableList, so the implementer may change the list it receives in place.
         */
        fun setData(datas:MutableList<HomeBean.ResultBean.GroupBean>){}
    }

    /**
     * Extends BasePresenter; each getter with an empty default body triggers no request and
     * therefore no view callback unless overridden.
     */
    interface presenter :BasePresenter{

        /**
         * 获取大事发布数据
         */
        fun getHeadLineData(page: Int) {

        }

        /**
         * No-op by default; note that the matching view callback setHeadLineAddRead has no default
         * and must be implemented.
         */
        fun getHeadAddLine(tagId: Int) {

        }

        fun getHeadOnlineActData(page: Int) {

        }

        /**
         * Has no default body, so every presenter must implement it, unlike the other paged
         * getters.
         */
        fun getChannelLabelData(page : Int, channelName : String, pro : String,city: String)

        //获取数据
        fun getDataFromServer(){}

        //资讯接口
        fun getCurrentChannelData(channelId:Int,page : Int,city:String){}
        //获取轮播数据
        fun getBinnerData() {}
        //获取热门推荐
        fun getRecommends() {}
        //获取精彩频道
        fun getChannels(token: String) {}
        //获取切换频道
        fun getSwitchChannels(token: String) {}
        //获取大事发布最热话题
        fun getHeadLines(type : Int) {}
        //获取更多
        fun getMoreHeadLines(type : Int) {}
        //获取切换频道标签数据
        fun getTagList()

        /**
         * 报名助手数量
         */
        fun getSignHelperCount()

        /**
         * 获取报名助手最新一条会议信息
         */
        fun getSignHelperMeetingLatest()

        /**
         * 标签添加到频道
         */
        fun addChannel(params : String){}

        /**
         * 标签从频道去除
         */
        fun delChannel(params: String){}

        /**
         * 消息
         */
        fun getInfoInteractList(params:String){}
        /**
         * Takes an id along with a params string, unlike getInfoInteractList, which takes only
         * params.
         */
        fun getInformationList(informationId:Int,params: String){}
        /**
         * No arguments; its result type on the view side is MsgUnreadBean via setInfoUnread.
         */
        fun getInformationUnRead(){}

        /**
         * The only wonderful-content getter that takes a page size; the group, vote and crowd
         * getters below take only a page (plus city for groups).
         */
        fun getWonderActData(page:Int,pageSize: Int,pro:String,city: String){}
        /**
         * No-op default, so groups stay empty unless a presenter overrides it.
         */
        fun getWonderGroupData(page: Int, city: String) {

        }
        /**
         * No-op default; same paging shape as the crowd getter below.
         */
        fun getWonderVoteData(page: Int) {

        }
        /**
         * No-op default; the view's matching setWonderfulCrowds is also a no-op unless overridden.
         */
        fun getWonderCrowdData(page: Int) {

        }
        /**
         * 主持人引导功能
         */
        fun isShowInviteSponsorDialog(){}

        //置顶消息
        fun setTopMsg(infoId : String){}
        //删除消息
        fun setDelMsg(infoId: String){}
    }
}
