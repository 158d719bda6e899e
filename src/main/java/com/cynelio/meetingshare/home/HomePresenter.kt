/*
 * Loads home-screen data for a HomeContact.view. Each public method starts one request from
 * RequestApi, runs it on the io scheduler, hands its Disposable to addDisposable from
 * BasePresenterImpl, and delivers the result on the Android main thread to a matching setter on
 * homeView. Some chains first reduce the response to its result list through the mapper objects in
 * this package. Others check isSuccess and then forward the bean, toast its msg, or drop it
 * without notice. Most failures end in homeView.netWorkError(), while a few requests use the
 * toast-showing error consumers or the empty TopMsgError. The presenter keeps no state beyond the
 * view reference, so overlapping calls deliver independently.
 */
package com.cynelio.meetingshare.home

import android.util.Log

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.home.bean.CurrentChannelBean
import com.cynelio.meetingshare.home.bean.HomeBinnerBean
import com.cynelio.meetingshare.home.bean.HomeHeadLinesBean
import com.cynelio.meetingshare.home.bean.HomeRecommendBean
import com.cynelio.meetingshare.home.bean.HomeWonderfulActBean
import com.cynelio.meetingshare.home.bean.SwitchChannelBean
import com.cynelio.meetingshare.home.bean.TagListBean
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.signup.bean.SignHelperCountBean
import com.cynelio.meetingshare.signup.bean.SignMeetingLatestBean
import com.cynelio.meetingshare.tools.crowd.more.ToolsMoreCrowdBean
import com.cynelio.meetingshare.tools.group.more.ToolsMoreGroupBean
import com.cynelio.meetingshare.tools.vote.more.ToolsMoreVoteBean
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The constructor view is stored in homeView and also passed to BasePresenterImpl; every callback
 * below talks to homeView directly.
 */
class HomePresenter(private var homeView: HomeContact.view) : BasePresenterImpl<HomeContact.view>(homeView), HomeContact.presenter {

    /**
     * Forwards the TagListBean unchanged without an isSuccess check; a failure is toasted by
     * TagListError instead of going to netWorkError.
     */
    override fun getTagList() {
        RequestApi.getInstance().getTagList().subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { tagLitBean: TagListBean ->
                            homeView.setTagList(tagLitBean)
                        }, TagListError)

    }

    /**
     * Passes the SignHelperCountBean through unchecked; errors are toasted by SignHelperCountError
     * rather than reported through netWorkError.
     */
    override fun getSignHelperCount() {
        RequestApi.getInstance().signHelperCount().subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { helperCountBean: SignHelperCountBean ->
                            homeView.setSignHelperCount(helperCountBean)
                        }, SignHelperCountError)

    }

    /**
     * Passes the SignMeetingLatestBean through without checking isSuccess; errors are toasted by
     * SignHelperMeetingLatestError.
     */
    override fun getSignHelperMeetingLatest() {
        RequestApi.getInstance().signHelperMeetingLatest().subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { helperCountBean: SignMeetingLatestBean ->
                            homeView.setSignHelperMeetingLatest(helperCountBean)
                        }, SignHelperMeetingLatestError)

    }

    /**
     * DataFromServerMapper runs on the io thread, before observeOn. If result or group is null,
     * its !! throws inside map, and that reaches the error lambda as netWorkError. toMutableList
     * gives the view a new list rather than the bean's own.
     */
    override fun getDataFromServer() {
        RequestApi.getInstance().getHomeData().subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }
                .map(DataFromServerMapper)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { homeBean ->
                            homeView.setData(homeBean.toMutableList())
                        }, { t ->
                    homeView.netWorkError()
                })
    }


    /**
     * ChannelsMapper reduces the response to its result list, which goes to setChannels as is; no
     * isSuccess check is made.
     */
    override fun getChannels(token: String) {
        RequestApi.getInstance().getChannels(token).subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }
                .map(ChannelsMapper)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { channelsBean ->
                            homeView.setChannels(channelsBean)
                        }, { t ->
                    homeView.netWorkError()
                })
    }

    /**
     * On success the shown and hidden channel lists reach the view in one call. On failure the
     * server msg is toasted, and only errorCode -4 also calls clearData; for example, errorCode -1
     * gives just the toast.
     */
    override fun getSwitchChannels(token: String) {
        super.getSwitchChannels(token)
        RequestApi.getInstance().getSwitchChannels(token).subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { switchChannels: SwitchChannelBean ->
                            if (switchChannels.isSuccess) {
                                homeView.setSwitchChannels(switchChannels.result.showChannels, switchChannels.result.hideChannels)
                            } else {
                                ToastUtils.show(switchChannels.msg)
                                if (switchChannels.errorCode == -4) {
                                    //清除本地数据
                                    homeView.clearData()
                                }
                            }
                        }, { t ->
                    homeView.netWorkError()
                })
    }

    /**
     * Loads one page of meetings for a channel. Successful responses go to setChannelActions
     * tagged with channelName, and unsuccessful ones are dropped without any message.
     */
    override fun getChannelLabelData(page: Int, channelName: String, pro: String, city: String) {

        // A city of 全国 is replaced by an empty string before the request, and any other city is
        // sent unchanged; pro is never altered.
        val citName = if (city == "全国") "" else city
        // Logs the values after substitution, so a 全国 request shows an empty city here.
        Log.i("fxg", "getChannelLabelData:" + channelName + "pro:" + pro + "city:" + citName)
        RequestApi.getInstance().getChannelMeetings(page, channelName, pro, citName).subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { wonderfulAct: HomeWonderfulActBean ->
                            if (wonderfulAct.isSuccess) {
                                homeView.setChannelActions(wonderfulAct, channelName)
                            }
                        }, { t ->
                    homeView.netWorkError()
                })

    }

    /**
     * Handles replies like getSwitchChannels: success reaches setCurrentChannelData, and failure
     * toasts msg, with errorCode -4 also calling clearData. The city is passed as given, without
     * the 全国 substitution used by getChannelLabelData and getWonderActData.
     */
    override fun getCurrentChannelData(channelId: Int, page: Int, city: String) {
        super.getCurrentChannelData(channelId, page, city)
        Log.e("currentLocation ", city)
        RequestApi.getInstance().getCurrentChannelData(channelId, page, city).subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { currentChannelData: CurrentChannelBean ->
                            if (currentChannelData.isSuccess) {
                                homeView.setCurrentChannelData(currentChannelData)
                            } else {
                                ToastUtils.show(currentChannelData.msg)
                                if (currentChannelData.errorCode == -4) {
                                    //清除本地数据
                                    homeView.clearData()
                                }
                            }
                        }, { t ->
                    homeView.netWorkError()
                })
    }

    override fun delChannel(params: String) {
        super.delChannel(params)
        // params must already be a JSON string, since it is sent verbatim as a UTF-8 JSON body.
        // DelChannelConsumer parses the raw reply text. If that text is not valid JSON, the
        // exception thrown in the consumer is routed by RxJava to the error lambda, so
        // netWorkError follows.
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().delChannel(body).subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        DelChannelConsumer, { t -> homeView.netWorkError() })
    }

    /**
     * Mirrors delChannel with AddChannelConsumer; the same JSON-body requirement and error routing
     * apply.
     */
    override fun addChannel(params: String) {
        super.addChannel(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().addChannel(body).subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        AddChannelConsumer, { t -> homeView.netWorkError() })

    }

    /**
     * BinnerDataMapper strips the wrapper, so setBinner receives only the result list; no
     * isSuccess check is made.
     */
    override fun getBinnerData() {
        RequestApi.getInstance().getBinners().subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }
                .map(BinnerDataMapper)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { binnersBean: List<HomeBinnerBean.ResultBean> ->
                            homeView.setBinner(binnersBean)
                        }, { t ->
                    homeView.netWorkError()
                })
    }

    /**
     * type is forwarded unchanged, and HeadLinesMapper gives setHeadLines only the result list
     * without checking isSuccess.
     */
    override fun getHeadLines(type: Int) {
        RequestApi.getInstance().getHeadLines(type).subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }
                .map(HeadLinesMapper)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { headLinesBean: List<HomeHeadLinesBean.ResultBean> ->
                            homeView.setHeadLines(headLinesBean)
                        }, { t ->
                    homeView.netWorkError()
                })
    }

    /**
     * Unlike getHeadLines, this keeps the whole bean so it can test isSuccess, passing result on
     * success and toasting msg otherwise.
     */
    override fun getMoreHeadLines(type: Int) {
        super.getMoreHeadLines(type)
        RequestApi.getInstance().getMoreHeadLines(type).subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { headLinesBean: HomeHeadLinesBean ->
                            if (headLinesBean.isSuccess) {
                            homeView.setMoreHeadLines(headLinesBean.result)
                            } else {
                                ToastUtils.show(headLinesBean.msg)
                            }
                        }, { t ->
                    homeView.netWorkError()
                })
    }

    /**
     * RecommendsMapper reduces the response to its result list for setRecommends; no isSuccess
     * check is made.
     */
    override fun getRecommends() {
        RequestApi.getInstance().getRecommends().subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }
                .map(RecommendsMapper)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { recommentBean: List<HomeRecommendBean.ResultBean> ->
                            homeView.setRecommends(recommentBean)
                        }, { t ->
                    homeView.netWorkError()
                })
    }

    override fun getWonderActData(page: Int, pageSize: Int, pro: String, city: String) {
        // Uses the same 全国-to-empty city rule as getChannelLabelData, and pageSize is passed
        // through unchecked. Only successful responses reach setWonderfulActs; failed ones are
        // dropped without notice.
        val citName = if (city == "全国") "" else city

        Log.i("fxg", "pro:" + pro + "city:" + citName)

        RequestApi.getInstance().getWonderfulActs(page, pageSize, pro, citName).subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { wonderfulAct: HomeWonderfulActBean ->
                            if (wonderfulAct.isSuccess) {
                                homeView.setWonderfulActs(wonderfulAct)
                            }
                        }, { t ->
                    homeView.netWorkError()
                })

    }

    /**
     * city is sent as given here. A response with isSuccess false produces no callback at all, so
     * the view gets neither data nor netWorkError.
     */
    override fun getWonderGroupData(page: Int, city: String) {
        super.getWonderGroupData(page, city)
        RequestApi.getInstance().getToolsMoreGroupData(page, city).subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { wonderfulGroup: ToolsMoreGroupBean ->
                            if (wonderfulGroup.isSuccess) {
                                homeView.setWonderfulGroups(wonderfulGroup)
                            }
                        }, { t ->
                    homeView.netWorkError()
                })

    }

    /**
     * Only page is sent. Failed responses are dropped in the same way as in getWonderGroupData.
     */
    override fun getWonderVoteData(page: Int) {
        super.getWonderVoteData(page)
        RequestApi.getInstance().getToolsMoreVoteData(page).subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { wonderfulVote: ToolsMoreVoteBean ->
                            if (wonderfulVote.isSuccess) {
                                homeView.setWonderfulVotes(wonderfulVote)
                            }
                        }, { t ->
                    homeView.netWorkError()
                })

    }

    /**
     * Only page is sent. Failed responses are dropped without notice, and only transport errors
     * reach netWorkError.
     */
    override fun getWonderCrowdData(page: Int) {
        super.getWonderCrowdData(page)
        RequestApi.getInstance().getToolsMoreCrowdData(page).subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { wonderfulCrowd: ToolsMoreCrowdBean ->
                            if (wonderfulCrowd.isSuccess) {
                                homeView.setWonderfulCrowds(wonderfulCrowd)
                            }
                        }, { t ->
                    homeView.netWorkError()
                })

    }

    /**
     * On success only result.isWindow is passed to the view, not the whole bean; a failed response
     * toasts msg instead.
     */
    override fun isShowInviteSponsorDialog() {
        super.isShowInviteSponsorDialog()
        RequestApi.getInstance().isShowInviteSponsorDialog()
                .subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ isShowData ->
                    if (isShowData.isSuccess) {
                        homeView.isShowInvitedSponsorDialog(isShowData.result.isWindow)
                    } else {
                        ToastUtils.show(isShowData.msg)
                    }
                }, { t ->
                    homeView.netWorkError()
                })
    }

    /**
     * Successful pages go to setHeadLineData; unsuccessful replies are ignored without a toast.
     */
    override fun getHeadLineData(page: Int) {
        super.getHeadLineData(page)
        RequestApi.getInstance().getHeadLineList(page)
                .subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ headLineData ->
                    if (headLineData.isSuccess) {
                        homeView.setHeadLineData(headLineData)
                    }
                }, { t ->
                    homeView.netWorkError()
                })
    }

    /**
     * Successful pages go to setHeadOnlineAct; an unsuccessful reply produces no callback.
     */
    override fun getHeadOnlineActData(page: Int) {
        super.getHeadOnlineActData(page)
        RequestApi.getInstance().getOnlineActivity(page)
                .subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ onlineBean ->
                    if (onlineBean.isSuccess) {
                        homeView.setHeadOnlineAct(onlineBean)
                    }
                }, { t ->
                    homeView.netWorkError()
                })
    }

    /**
     * Unlike its neighbours, this forwards the bean whatever isSuccess says. The flag is only
     * logged, so setInfoUnread also receives unsuccessful replies.
     */
    override fun getInformationUnRead() {
        super.getInformationUnRead()
        RequestApi.getInstance().getInformationUnRead()
                .subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ unReadBean ->
                    Log.i("fxg", "unReadBean isSuccess:" + unReadBean.isSuccess)
                        homeView.setInfoUnread(unReadBean)
                }, { t ->
                    homeView.netWorkError()
                })
    }

    override fun getInformationList(informationId: Int, params: String) {
        super.getInformationList(informationId, params)
        // params is sent as a UTF-8 JSON body together with informationId in the request.
        // Successful replies go to setSystemInfoList, and others are dropped.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().getInformatonList(informationId, body)
                .subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ systemListBean ->
                    if (systemListBean.isSuccess) {
                        homeView.setSystemInfoList(systemListBean)
                    }
                }, { t ->
                    homeView.netWorkError()
                })
    }

    override fun getInfoInteractList(params: String) {
        super.getInfoInteractList(params)
        // Uses the same JSON-body handling as getInformationList but without an id; only
        // successful replies reach setInteractInfoList.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().getInteractInfoList(body)
                .subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ interactBean ->
                    if (interactBean.isSuccess) {
                        homeView.setInteractInfoList(interactBean)
                    }
                }, { t ->
                    homeView.netWorkError()
                })
    }

    /**
     * Success calls setTopMsgSuccess and a failed reply toasts msg. Thrown errors go to
     * TopMsgError, which does nothing, so this request never calls netWorkError.
     */
    override fun setTopMsg(infoId: String) {
        super.setTopMsg(infoId)
        RequestApi.getInstance().setMsgTop(infoId)
                .subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ topMsgbean ->
                    if (topMsgbean.isSuccess) {
                        homeView.setTopMsgSuccess(topMsgbean)
                    }else{
                        ToastUtils.show(topMsgbean.msg)
                    }
                },TopMsgError)
    }

    /**
     * Has the same shape as setTopMsg, but thrown errors are toasted by DelMsgError instead of
     * being swallowed.
     */
    override fun setDelMsg(infoId: String) {
        super.setDelMsg(infoId)
        RequestApi.getInstance().setMsgDelete(infoId)
                .subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ delMsgbean ->
                    if (delMsgbean.isSuccess) {
                        homeView.setDelMsgSuccess(delMsgbean)
                    }else{
                        ToastUtils.show(delMsgbean.msg)
                    }
                },DelMsgError)
    }

    /**
     * tagId is forwarded unchanged. Only successful replies reach setHeadLineAddRead, failed
     * replies are ignored, and thrown errors are toasted by HeadAddLineError.
     */
    override fun getHeadAddLine(tagId: Int) {
        super.getHeadAddLine(tagId)
        RequestApi.getInstance().getHeadlineAddRead(tagId)
                .subscribeOn(Schedulers.io()).doOnSubscribe { addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ headlineAddBean ->
                    if (headlineAddBean.isSuccess) {
                        homeView.setHeadLineAddRead(headlineAddBean)
                    }
                },HeadAddLineError)
    }

}
