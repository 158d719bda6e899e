/*
 * Backs the activity detail screen by sending its network requests and passing the results back to
 * the view. Each method builds a request from a JSON string or from plain ids and calls
 * RequestApi. The call runs on the IO scheduler, its subscription is handed to addDisposable from
 * the base presenter, and the result comes back on the main thread. Most handlers forward a
 * response only when isSuccess is true, while a few forward every response. Every error becomes a
 * toast showing the throwable's text, and every success callback dereferences the stored view with
 * !!.
 */
package com.cynelio.meetingshare.signup

import android.util.Log

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 活动详情页
 * 赋予view以及presenter对象
 */
class ActionPagePresenter(view: ActionPageContact.view) : BasePresenterImpl<ActionPageContact.view>(view), ActionPageContact.presenter {


    /**
     * Assigned once in init and never cleared in this class, so each success callback's !! assumes
     * the view is still set when a response arrives.
     */
    private var actionPageView: ActionPageContact.view? = null

    init {
        this.actionPageView = view
    }

    /**
     * Posts params as the body. On isSuccess the bean goes to setActionDetailData. When isSuccess
     * is false the view gets nothing and no toast is shown.
     */
    override fun getActionDetailData(params: String) {
        super.getActionDetailData(params)
        // Because the media type names charset utf-8, OkHttp encodes the params string as UTF-8
        // bytes in the body. It sends the string as is and does not validate the JSON.
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                params)
        // subscribeOn(io) moves the call off the main thread. doOnSubscribe registers the
        // Disposable with the base presenter before any result can arrive. observeOn(mainThread)
        // keeps the view calls on the UI thread.
        RequestApi.getInstance()
                .getMeetingDetail(requestBody)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ actionDetailBean ->
                    Log.i("fxg", "************************")
                    // These log lines only trace the outcome and do not affect what reaches the
                    // view.
                    Log.i("fxg", "isSuccess:" + actionDetailBean.isSuccess)
                    Log.i("fxg", "msg:" + actionDetailBean.msg)
                    Log.i("fxg", "************************")
                    // A response with isSuccess false is dropped silently, so the screen keeps
                    // whatever detail it showed before.
                    if (actionDetailBean.isSuccess) {
                        actionPageView!!.setActionDetailData(actionDetailBean)
                    }
                }, { throwable -> ToastUtils.show(throwable.toString()) })
    }

    /**
     * This follows the same pattern as the detail request but calls getSpellGroupDetail. The group
     * bean reaches setGroupDetailData only when isSuccess is true.
     */
    override fun getGroupDetailData(params: String) {
        super.getGroupDetailData(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                params)
        RequestApi.getInstance()
                .getSpellGroupDetail(requestBody)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ groupDetailBean ->
                    if (groupDetailBean.isSuccess) {
                        // This runs on the main thread because of the observeOn above, so the view
                        // can update widgets directly.
                        actionPageView!!.setGroupDetailData(groupDetailBean)
                    }
                }, { throwable -> ToastUtils.show(throwable.toString()) })
    }


    /**
     * Posts params to meetingSuccessMsg. A successful bean is passed to the view method
     * getMeetingSucData, and a failed one is ignored.
     */
    override fun getMeetingSuccessData(params: String) {
        super.getMeetingSuccessData(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , params)
        RequestApi.getInstance()
                .meetingSuccessMsg(requestBody)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ meetingSucBean ->
                    if (meetingSucBean.isSuccess) {
                        // A failed isSuccess gives the user no message here. Only transport errors
                        // reach the toast.
                        actionPageView!!.getMeetingSucData(meetingSucBean)
                    }
                }, { throwable -> ToastUtils.show(throwable.toString()) })
    }

    /**
     * Requests getMeetingJoinList with the JSON params. The view receives the bean through
     * setMeetingJoinData only on success.
     */
    override fun getMeetingJoinData(params: String) {
        super.getMeetingJoinData(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().getMeetingJoinList(requestBody)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable ->
                    addDisposable(disposable)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ meetingJoinBean ->
                    if (meetingJoinBean.isSuccess) {
                        actionPageView!!.setMeetingJoinData(meetingJoinBean)
                    }
                }, { throwable -> ToastUtils.show(throwable.toString()) })

    }

    //点击关注主持人
    override fun setAttentionSponSor(params: String) {
        // Calls the base implementation first, then posts params to attetionSponsor.
        super.setAttentionSponSor(params)
        val requestBoby = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance()
                .attetionSponsor(requestBoby)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ attentionBean ->
                    if (attentionBean.isSuccess) {
                        // Only a successful attention result reaches the view, so the view is not
                        // notified when isSuccess is false.
                        actionPageView!!.getAttentionSponsor(attentionBean)
                    }
                }, { throwable -> ToastUtils.show(throwable.toString()) })
    }

    //收藏活动
    override fun getCollectSponSor(params: String) {
        // Posts params to cancelCollectMeeting. The view is updated only on success, but the
        // server's msg is toasted in both cases.
        super.getCollectSponSor(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                params)
        RequestApi.getInstance()
                .cancelCollectMeeting(requestBody)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { it -> addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ collectData ->
                    if (collectData.isSuccess) {
                    actionPageView!!.setCollectSponSor(collectData)
                    }

                    // The toast runs outside the isSuccess check, so the user sees the server's
                    // message on both success and failure.
                    val msg = collectData.msg
                    ToastUtils.show(msg)
                }, { throwable -> ToastUtils.show(throwable.toString()) })
    }

    /**
     * Requests getMeetingQuestion with the JSON params and forwards a successful bean to
     * setMeetingQuestion.
     */
    override fun getMeetingQuestion(params: String) {
        super.getMeetingQuestion(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                params)
        RequestApi.getInstance().getMeetingQuestion(requestBody)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { addDisposable(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ meetingQuestionBean ->
                    if (meetingQuestionBean.isSuccess) {
                        actionPageView!!.setMeetingQuestion(meetingQuestionBean)
                    }
                }, { throwable -> ToastUtils.show(throwable.toString()) })
    }

    /**
     * Takes no input and builds no body, because RequestApi.settingInfo() is called without
     * arguments. A successful result reaches setUserInfo.
     */
    override fun settingInfo() {
        super.settingInfo()
        RequestApi.getInstance()
                .settingInfo()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    selectBean ->
                    if (selectBean.isSuccess) {
                        // When isSuccess is false nothing is shown, so the view keeps its previous
                        // user info.
                        actionPageView!!.setUserInfo(selectBean)

                    }
                }, { throwable ->
                    ToastUtils.show(throwable.toString())
                })


    }

    /**
     * Unlike getMeetingJoinData, this has no isSuccess check. The view receives every parsed
     * response and must inspect isSuccess itself.
     */
    override fun getMeetingJoin(params: String) {
        super.getMeetingJoin(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance()
                .getMeetingJoin(requestBody)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable ->
                    addDisposable(disposable)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    meetingJoinBean ->

                    Log.i("fxg", "meetingJoinBean" + meetingJoinBean.isSuccess)
                    // This forwards the bean unconditionally. Failed responses reach the view
                    // exactly like successful ones.
                    actionPageView!!.setMeetingJoin(meetingJoinBean)


                }, {
                    throwable ->
                    ToastUtils.show(throwable.toString())
                })
    }

    //拼团分享
    override fun spellShare(params: String) {
        // Builds the same UTF-8 JSON body as the other methods, but no base implementation is
        // called before the request.
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)

        RequestApi.getInstance()
                .spellGroupShare(requestBody)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    disposable ->
                    addDisposable(disposable)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    spellShareBean ->
                    if (spellShareBean.isSuccess) {
                        // Only a successful share result reaches getSpellShare.
                        actionPageView!!.getSpellShare(spellShareBean)
                    }
                    // As in getCollectSponSor, the server's msg is toasted whether or not
                    // isSuccess is true.
                    val msg = spellShareBean.msg
                    ToastUtils.show(msg)
                }, {
                    throwable -> ToastUtils.show(throwable.toString())
                })
    }

    //领取优惠券
    override fun meetingDetailReceiveCoupon(mid: Int) {
        // mid is passed directly as an Int argument rather than inside a JSON body. The response
        // reaches the view without any isSuccess check.
        RequestApi.getInstance()
                .meetingDetailReceiveCoupon(mid)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The bean is forwarded whatever its isSuccess value, so the view decides how
                    // to treat a failed coupon claim.
                    actDetailReceiveCouponBean ->

                    actionPageView!!.getMeetingDetailReceiveCoupon(actDetailReceiveCouponBean)
                }, { throwable ->
                    ToastUtils.show(throwable.toString())
                })
    }

    //活动详情更多活动
    override fun meetingMoreRelated(mid: Int, page: Int, pageSize: Int) {
        // Passes the paging values straight through. For example, mid 12, page 1 and pageSize 10
        // become the three arguments of meetingMoreRelated.
        RequestApi.getInstance()
                .meetingMoreRelated(mid, page, pageSize)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable ->
                    addDisposable(disposable)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    meetingMoreBean ->
                    if (meetingMoreBean.isSuccess) {
                        // On success the list goes to the view. Otherwise the else branch toasts
                        // the server's msg, and this is the only handler here that reports a
                        // failed isSuccess instead of dropping it.
                        actionPageView!!.getMeetingMoreRelated(meetingMoreBean)
                    } else {
                        val msg = meetingMoreBean.msg
                        ToastUtils.show(msg)
                    }
                }, { throwable -> ToastUtils.show(throwable.toString()) })
    }

    override fun couponReceive(params: String) {
        // The body is built the same way as in the other JSON requests, from the raw params
        // string.
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        // The coupon result is forwarded without an isSuccess check, so the view handles both
        // outcomes.
        RequestApi.getInstance()
                .couponReceive(requestBody)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable ->
                    addDisposable(disposable)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    couponReceiveResult ->
                    actionPageView!!.getCouponReceiveResult(couponReceiveResult)
                }, {
                    throwable ->
                    ToastUtils.show(throwable.toString())
                })
    }


    /**
     * mid is sent as a plain Int to getSingleMeetingTicket. Every parsed response goes to
     * getsingleMeetingTicket, and only errors are toasted.
     */
    override fun singleMeetingTicket(mid: Int) {
        RequestApi.getInstance()
                .getSingleMeetingTicket(mid)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    disposable ->
                    addDisposable(disposable)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    singleMeetingTicketBean ->
                    actionPageView!!.getsingleMeetingTicket(singleMeetingTicketBean)
                }, {
                    throwable ->
                    ToastUtils.show(throwable.toString())
                })
    }


}
