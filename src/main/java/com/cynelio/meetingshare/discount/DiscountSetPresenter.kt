/*
 * Sends coupon requests for a discount settings screen and hands each response back to a view.
 * Every implemented method follows one chain: wrap the caller's JSON text in a request body where
 * needed, call the matching RequestApi endpoint, run the call on the io scheduler, register its
 * disposable through addDisposable, then switch to the Android main thread to call one view
 * callback on success or show a toast on error. The presenter keeps no state besides the view
 * reference. Calls can therefore be made in any order, and several may be in flight at once, with
 * results arriving in whatever order the responses complete.
 */
package com.cynelio.meetingshare.discount

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The view is passed to the base class and also kept in this field, and every success callback
 * below calls it through this field directly.
 */
class DiscountSetPresenter(private var disCountSetView: DiscountSetContact.view) :
    BasePresenterImpl<DiscountSetContact.view>(disCountSetView), DiscountSetContact.presenter {

    /**
     * 主办方发送活动券
     */
    override fun couponSendList(mid: Int, params: String) {
        // params must already be serialized JSON text, and it is sent unchanged with a UTF-8 JSON
        // media type. An empty string produces an empty body here rather than an error.
        val body =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        // The meeting id mid goes to the endpoint as its own argument, beside the body rather than
        // inside it.
        RequestApi.getInstance().sendCouponList(mid, body)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { addDisposable(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // couponSend reports to this same callback, so the view cannot tell from the
                // callback alone which of the two requests finished.
                disCountSetView.getCouponSendResult(it)
            }) {
                // On any error, network or parsing, the only result is a toast of the throwable's
                // text, usually its class name and message. The view gets no callback, so anything
                // it changed before the request stays as it was.
                ToastUtils.show(it.toString())
            }
    }

    /**
     * 活动票种列表
     */
    override fun couponMeetingTicketList(params: String) {
        val body =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().couponMeetingTicketList(body)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { addDisposable(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                disCountSetView.getCouponMeetingTicket(it)
            }) {
                ToastUtils.show(it.toString())
            }
    }

    /**
     * 添加券
     */
    override fun addCoupon(params: String) {
        val body =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        // doOnSubscribe runs as the chain is subscribed, so the disposable reaches addDisposable
        // before the request can complete.
        RequestApi.getInstance().addCoupon(body)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { addDisposable(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                disCountSetView.addCouponResult(it)
            }) {
                ToastUtils.show(it.toString())
            }

    }

    /**
     * 优惠券列表
     */
    override fun couponSettingList(params: String) {
        val body =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        // The list result is passed to the view whole; any paging or filtering has to be expressed
        // inside params.
        RequestApi.getInstance().couponMeetingSettingList(body)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { addDisposable(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                disCountSetView.getCouponSettingList(it)
            }) {
                ToastUtils.show(it.toString())
            }
    }

    /**
     * 获取优惠券详情
     */
    override fun couponDetail(couponId: Int) {
        // Id-only requests build no body and pass just couponId to the endpoint.
        RequestApi.getInstance().couponDetail(couponId)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { addDisposable(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                disCountSetView.getCouponDetail(it)
            }) {
                ToastUtils.show(it.toString())
            }
    }

    /**
     * 删除优惠券
     */
    override fun couponDelete(couponId: Int) {
        RequestApi.getInstance().couponDelete(couponId)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { addDisposable(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Delete and disable each report through their own callback, so the view can react
                // differently to the two outcomes.
                disCountSetView.getCouponDeleteResult(it)
            }) {
                ToastUtils.show(it.toString())
            }
    }

    /**
     * 优惠券停用
     */
    override fun couponDisable(couponId: Int) {
        RequestApi.getInstance().couponDisable(couponId)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { addDisposable(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                disCountSetView.getCouponDisableResult(it)
            }) {
                ToastUtils.show(it.toString())
            }
    }

    /**
     * 修改优惠券
     */
    override fun couponEdit(couponId: Int, params: String) {
        val body =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        // Editing combines both forms: the coupon id is a separate argument, and the changed
        // values travel as the JSON body.
        RequestApi.getInstance().couponEdit(couponId, body)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { addDisposable(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                disCountSetView.getCouponEditResult(it)
            }) {
                ToastUtils.show(it.toString())
            }
    }

    /**
     * 查询用户是否存在
     */
    override fun userExists(params: String) {
        val body =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().userExists(body)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { addDisposable(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A failed lookup produces only the toast below, so getUserExists is called only
                // when the request itself succeeds.
                disCountSetView.getUserExists(it)
            }) {
                ToastUtils.show(it.toString())
            }
    }

    /**
     * 定向发券
     */
    override fun couponSend(params: String) {
        val body =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().couponSend(body)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { addDisposable(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                disCountSetView.getCouponSendResult(it)
            }) {
                ToastUtils.show(it.toString())
            }
    }

    /**
     * 定向领券
     */
    override fun couponReceive(params: String) {
    }

    /**
     * 用户拥有的券列表
     */
    override fun myCouponList(params: String) {
        val body =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        // The body is built the same way as for the other list requests.
        RequestApi.getInstance().myCouponlist(body)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { addDisposable(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                disCountSetView.getMyCouponList(it)
            }) {
                ToastUtils.show(it.toString())
            }
    }

    /**
     * 活动详情内领券
     */
    override fun meetingDetailReceiveCoupon(mid: Int) {
        // Only the meeting id is sent; no body is built.
        RequestApi.getInstance().meetingDetailReceiveCoupon(mid)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { addDisposable(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                disCountSetView.getMeetingDetailReceiveCoupon(it)
            }) {
                ToastUtils.show(it.toString())
            }
    }

    /**
     * 获取不可用的券
     */
    override fun getDisableCoupon(params: String) {
        val body =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance().getDisableCoupon(body)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { addDisposable(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // As with every method here, this callback runs on the main thread because of
                // observeOn above, so the view may update its widgets directly.
                disCountSetView.getDisableCouponResult(it)
            }) {
                ToastUtils.show(it.toString())
            }
    }
}
