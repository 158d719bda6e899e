/*
 * Connects the help-sign screen's view to the RequestApi singleton. Every request method builds an
 * RxJava chain that runs the call on the io scheduler and passes its Disposable to the base
 * class's addDisposable at subscription. Each chain switches to the main thread before touching
 * the view. Successful responses go unchanged to a matching view callback, and errors appear as a
 * toast of the throwable's toString. The methods that post JSON wrap a string the caller has
 * already built into a request body instead of building it here.
 */
package com.cynelio.meetingshare.signup

import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.signup.bean.SignAuthPeopleBean
import com.cynelio.meetingshare.signup.bean.SignAuthorizeBean
import com.cynelio.meetingshare.signup.bean.SignHelpMeetingListBean
import com.cynelio.meetingshare.signup.bean.SignHelperCountBean
import com.cynelio.meetingshare.signup.bean.SignMeetingLatestBean
import com.cynelio.meetingshare.signup.bean.SignMeetingSignedListBean
import com.cynelio.meetingshare.signup.bean.SignMeetingStatsBean
import com.cynelio.meetingshare.signup.bean.SignUserMeetingBean
import com.cynelio.meetingshare.tools.group.manage.signin.SignBean
import com.cynelio.meetingshare.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class ActionHelpSignPresenter:BasePresenterImpl<ActionHelpSignContact.view>,ActionHelpSignContact.presenter {

    /**
     * Holds the same view passed to the base constructor. It is assigned once in the constructor
     * and never reassigned here, so every success callback dereferences it with !! and relies on
     * it still being set when the response arrives.
     */
    private var actionHelpSignView:ActionHelpSignContact.view?=null


    override fun getHelpSignData(params:String){}

    /**
     * Hands the view to BasePresenterImpl and also keeps a typed reference of its own, which the
     * callbacks below use.
     */
    constructor(view: ActionHelpSignContact.view) : super(view){
        this.actionHelpSignView=view
    }

    override fun getSignHelperCount() {
        // doOnSubscribe passes the Disposable to addDisposable when subscription happens, before
        // any result can arrive. Because subscribeOn puts the request on io and observeOn follows
        // it, only the delivery of the result and the error runs on the main thread.
        RequestApi.getInstance().signHelperCount()
                .subscribeOn(Schedulers.io()).doOnSubscribe(Consumer<Disposable>{ addDisposable(it) }).observeOn(AndroidSchedulers.mainThread())
                .subscribe({t:SignHelperCountBean ->actionHelpSignView!!.setSignHelperCount(t) },{t:Throwable ->ToastUtils.show(t.toString()) })
    }

    override fun getSignHelperMeetingLatest() {
        RequestApi.getInstance().signHelperMeetingLatest()
            .subscribeOn(Schedulers.io()).doOnSubscribe(Consumer<Disposable>{ addDisposable(it) }).observeOn(AndroidSchedulers.mainThread())
            .subscribe({t:SignMeetingLatestBean ->actionHelpSignView!!.setSignHelperMeetingLatest(t) },{t:Throwable ->ToastUtils.show(t.toString()) })
    }

    /**
     * page is forwarded untouched. Any paging base or bounds are left to RequestApi and the
     * caller.
     */
    override fun getSignHelperMeetingList(page: Int) {
        RequestApi.getInstance().signHelperMeetingList(page)
            .subscribeOn(Schedulers.io()).doOnSubscribe(Consumer<Disposable>{ addDisposable(it) }).observeOn(AndroidSchedulers.mainThread())
            .subscribe({t:SignHelpMeetingListBean ->actionHelpSignView!!.setSignHelperMeetingList(t) },{t:Throwable ->ToastUtils.show(t.toString()) })
    }

    /**
     * The search result uses the same SignMeetingSignedListBean as the signed and unsigned lists.
     * The view can tell the three apart only by which setter is called.
     */
    override fun getSignMeetingSearch(mid: Int, page: Int, key: String) {
        RequestApi.getInstance().signMeetingSearch(mid, page, key)
            .subscribeOn(Schedulers.io()).doOnSubscribe(Consumer<Disposable>{ addDisposable(it) }).observeOn(AndroidSchedulers.mainThread())
            .subscribe({t:SignMeetingSignedListBean ->actionHelpSignView!!.setSignMeetingSearch(t) },{t:Throwable ->ToastUtils.show(t.toString()) })
    }

    override fun getSignMeetingSignedList(mid: Int, page: Int) {
        RequestApi.getInstance().signMeetingSignedList(mid,page)
            .subscribeOn(Schedulers.io()).doOnSubscribe(Consumer<Disposable>{ addDisposable(it) }).observeOn(AndroidSchedulers.mainThread())
            .subscribe({t:SignMeetingSignedListBean ->actionHelpSignView!!.setSignMeetingSignedList(t) },{t:Throwable ->ToastUtils.show(t.toString()) })
    }

    /**
     * This uses the same bean type and arguments as the signed list, and only the view callback
     * differs.
     */
    override fun getSignMeetingUnsignedList(mid: Int, page: Int) {
        RequestApi.getInstance().signMeetingUnsignedList(mid,page)
            .subscribeOn(Schedulers.io()).doOnSubscribe(Consumer<Disposable>{ addDisposable(it) }).observeOn(AndroidSchedulers.mainThread())
            .subscribe({t:SignMeetingSignedListBean ->actionHelpSignView!!.setSignMeetingUnsignedList(t) },{t:Throwable ->ToastUtils.show(t.toString()) })
    }

    /**
     * mid is a String here, while the list methods take an Int. The result is delivered through
     * the view's getSignMeetingStats.
     */
    override fun signMeetingStats(mid: String) {
        RequestApi.getInstance().signMeetingStats(mid)
            .subscribeOn(Schedulers.io()).doOnSubscribe(Consumer<Disposable>{ addDisposable(it) }).observeOn(AndroidSchedulers.mainThread())
            .subscribe({t:SignMeetingStatsBean ->actionHelpSignView!!.getSignMeetingStats(t) },{t:Throwable ->ToastUtils.show(t.toString()) })
    }

    /**
     * Results go to getSignUserBean, network errors to netWorkError; the view's "get" method names
     * here act as result setters.
     */
    override fun signUserCheckList(uid: String, mid: String, page: Int) {
        RequestApi.getInstance().userMeetingCheckList(uid,mid,page)
            .subscribeOn(Schedulers.io()).doOnSubscribe(Consumer<Disposable>{ addDisposable(it) }).observeOn(AndroidSchedulers.mainThread())
            .subscribe({t:SignUserMeetingBean ->actionHelpSignView!!.getSignUserBean(t) },{t:Throwable ->ToastUtils.show(t.toString())
                // Only this request also calls the view's netWorkError on failure, and it does so
                // after the toast.
                actionHelpSignView!!.netWorkError() })
    }

    override fun signAuthCancel(params: String) {
        // params must already be a JSON string. It is sent verbatim as the body with a UTF-8 JSON
        // media type and is not parsed or checked here.
        val body: RequestBody =RequestBody.create(MediaType.parse("application/json; charset=utf-8"),params)
        RequestApi.getInstance().signAuthorizeCancel(body)
            .subscribeOn(Schedulers.io()).doOnSubscribe(Consumer<Disposable>{ addDisposable(it) }).observeOn(AndroidSchedulers.mainThread())
            .subscribe({t:SignAuthorizeBean ->actionHelpSignView!!.authCancelStatus(t) },{t:Throwable ->ToastUtils.show(t.toString()) })
    }

    override fun signAuthorize(params: String) {
        // This uses the same JSON wrapping as signAuthCancel. Both return SignAuthorizeBean but
        // report to different view callbacks, getAuthorizeStatus here and authCancelStatus there.
        val body: RequestBody =RequestBody.create(MediaType.parse("application/json; charset=utf-8"),params)
        RequestApi.getInstance().postSignAuthorize(body)
            .subscribeOn(Schedulers.io()).doOnSubscribe(Consumer<Disposable>{ addDisposable(it) }).observeOn(AndroidSchedulers.mainThread())
            .subscribe({t:SignAuthorizeBean ->actionHelpSignView!!.getAuthorizeStatus(t) },{t:Throwable ->ToastUtils.show(t.toString()) })
    }

    /**
     * Fetches the authorized list for meeting mid and hands it to setAuthSignPeople, with errors
     * shown only as a toast.
     */
    override fun getAuthSignPeopleData(mid: String) {
        RequestApi.getInstance().getSignAuthorizedList(mid)
            .subscribeOn(Schedulers.io()).doOnSubscribe(Consumer<Disposable>{ addDisposable(it) }).observeOn(AndroidSchedulers.mainThread())
            .subscribe({t:SignAuthPeopleBean ->actionHelpSignView!!.setAuthSignPeople(t) },{t:Throwable ->ToastUtils.show(t.toString()) })

    }
    override fun sign(params: String) {
        // The inherited sign implementation is called first with the same params, before the
        // request below is built.
        super.sign(params)
        val body: RequestBody =RequestBody.create(MediaType.parse("application/json; charset=utf-8"),params)
        // The result is a SignBean from the group sign-in package, not one of the signup beans,
        // and it goes to setSignResult.
        RequestApi.getInstance().sign(body)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(Consumer<Disposable>{ addDisposable(it) })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({t:SignBean ->actionHelpSignView!!.setSignResult(t) },{t:Throwable ->ToastUtils.show(t.toString()) })
    }

}
