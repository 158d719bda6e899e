/*
 * Turns the view's order, ticket and payment requests into server calls and pushes the results
 * back to the view. Most methods follow one pattern: an already-serialized JSON string is wrapped
 * in a request body, the call runs on the IO scheduler, its disposable is handed to the base
 * presenter through addDisposable, and the result is observed on the main thread. Success
 * callbacks forward the response to the view only when its isSuccess flag is set, and failures
 * become a toast. Alipay is started entirely on the client, while WeChat Pay first asks the server
 * for the payment parameters.
 */
package com.cynelio.meetingshare.order

import android.app.Activity
import android.util.Log
import com.alibaba.fastjson.JSON
import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.alipay.AliPayBean
import com.cynelio.meetingshare.alipay.AliPayLaunch
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.wxapi.WXPayLaunch
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.HashMap
import okhttp3.MediaType
import okhttp3.RequestBody

class OrderPresenter(view: OrderContact.view) : BasePresenterImpl<OrderContact.view>(view), OrderContact.presenter {

    /**
     * Same view that is passed to the base class. It is nullable, yet every callback dereferences
     * it with !!, and nothing in this class sets it to null, so it must still be non-null whenever
     * a response arrives.
     */
    private var orderView: OrderContact.view? = view

    override fun updateTicketInfo(ticketId: String, params: String) {
        // params is sent unchanged as the JSON body, so the caller must supply valid JSON; nothing
        // here validates it.
        val paramsBody: RequestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance()
            .updateMyTicket(ticketId, paramsBody)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                // The disposable is registered the moment the subscription starts, before the
                // request finishes, so the base presenter can track a call that is still running.
                addDisposable(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Unlike the other methods, there is no isSuccess check here, so the view
                    // receives the response whatever its status.
                    orderView!!.updateTicketSuccess(it)
                },
                {
                    // Network and parsing failures only reach the user as the throwable's text;
                    // the view gets no callback, so it cannot tell that the update failed.
                    ToastUtils.show(it.toString())
                }
            )
    }

    override fun getOrderDetail(orderNo: String) {
        RequestApi.getInstance()
            .orderDetail(orderNo)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                addDisposable(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // A response with isSuccess false is dropped with no toast and no view call,
                    // so from the view's side it looks the same as a request that never returned.
                    if (it.isSuccess) {
                        orderView!!.setOrderDetail(it)
                    }
                },
                {
                    ToastUtils.show(it.toString())
                }
            )
    }

    override fun getOrderStats() {
        RequestApi.getInstance()
            .myOrderStats()
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                addDisposable(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.isSuccess) {
                        orderView!!.setOrderStats(it)
                    }
                },
                {
                    ToastUtils.show(it.toString())
                }
            )
    }

    override fun getOrderCompleteList(params: String) {
        val paramsBody: RequestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance()
            .myOrderCompleted(paramsBody)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                addDisposable(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.isSuccess) {
                        // Completed, to-be-attended and to-be-paid lists each go to their own view
                        // setter, so each list screen must implement only the setter it needs.
                        orderView!!.setOrderCompleteList(it)
                    }
                },
                {
                    ToastUtils.show(it.toString())
                }
            )
    }

    override fun getOrderAttendList(params: String) {
        val paramsBody: RequestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance()
            .myOrderTobeattend(paramsBody)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                addDisposable(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.isSuccess) {
                        orderView!!.setOrderAttendList(it)
                    }
                },
                {
                    ToastUtils.show(it.toString())
                }
            )
    }

    override fun getOrderPaidList(params: String) {
        val paramsBody: RequestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance()
            .myOrderTobePaid(paramsBody)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                addDisposable(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.isSuccess) {
                        orderView!!.setOrderPaidList(it)
                    }
                },
                {
                    ToastUtils.show(it.toString())
                }
            )
    }

    override fun getReceivedTicket(params: String) {
        val paramsBody: RequestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance()
            .myOrderReceivedTicket(paramsBody)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                addDisposable(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.isSuccess) {
                        orderView!!.setReceivedTicket(it)
                    }
                },
                {
                    ToastUtils.show(it.toString())
                }
            )
    }

    /**
     * The ticket id is passed straight to the API method with no JSON body, unlike the list
     * requests.
     */
    override fun getTicketDetail(id: Int) {
        RequestApi.getInstance()
            .myTicketDetail(id)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                addDisposable(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.isSuccess) {
                        orderView!!.setTicketDetail(it)
                    }
                },
                {
                    ToastUtils.show(it.toString())
                }
            )
    }

    override fun aliPay(orderNum: String, money: String, activity: Activity) {
        val aliPayBean = AliPayBean()
        // Only the order number and amount come from the caller; every other field is fixed, and
        // the amount string is passed through without parsing.
        aliPayBean.timeout_express = "30m"
        aliPayBean.body = "ACME_RECHAREGE_ALI"
        aliPayBean.product_code = "QUICK_MSECURITY_PAY"
        aliPayBean.subject = "钱包充值"
        aliPayBean.out_trade_no = orderNum
        aliPayBean.total_amount = money
        // No server round trip and no view callback happen in this method; handling the payment
        // outcome is left to AliPayLaunch.
        AliPayLaunch(activity).payV2(aliPayBean)
    }

    override fun wxPay(orderNum: String, money: String, activity: Activity) {
        val param = HashMap<String, Any>()
        param["orderno"] = orderNum
        // The amount string is parsed before anything is sent, so non-numeric input such as "abc"
        // throws NumberFormatException on the caller's thread. A valid "12.50" is stored as a
        // BigDecimal, which fastjson writes as a JSON number rather than a quoted string.
        param["money"] = BigDecimal(money)
        val json = JSON.toJSONString(param)
        // The full request body, including the order number and amount, is written to the log at
        // error level on every call.
        Log.e("param ", json)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        RequestApi.getInstance()
            .getWxPay(body)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                addDisposable(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ wxSuccess ->
                if (wxSuccess.isSuccess) {
                    // The WeChat client is launched before the view is told, and both use the same
                    // result object; if isSuccess is false, neither happens and no message is
                    // shown.
                    WXPayLaunch(activity).pay(wxSuccess.result)
                    orderView!!.setWxPaySuccessData(wxSuccess.result)
                }
            }, {
                ToastUtils.show(it.toString())
            })
    }

    /**
     * 转发门票
     * */
    override fun sendTicket(params: String) {
        super.sendTicket(params)
        val paramsBody: RequestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance()
            .sendTicket(paramsBody)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                addDisposable(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The server's message is shown for every response, success or not, but only a
                    // successful one tells the view the ticket was forwarded.
                    ToastUtils.show(it.msg)
                    if (it.isSuccess) {
                        // sendTicketSuccess carries no data, so a view that needs the updated
                        // ticket state has to request it again.
                        orderView!!.sendTicketSuccess()
                    }
                },
                {
                    ToastUtils.show(it.toString())
                }
            )
    }

    /**
     * 获取多项活动订单列表
     * */
    override fun getGroupOrderList(params: String) {
        val paramsBody: RequestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        RequestApi.getInstance()
            .getGroupOrderList(paramsBody)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                addDisposable(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.isSuccess) {
                        // As with the other list requests, a response whose isSuccess is false
                        // leaves the group order list untouched.
                        orderView!!.setGroupOrderList(it)
                    }
                },
                {
                    // Failures are shown as the raw throwable text, and the view is not notified.
                    ToastUtils.show(it.toString())
                }
            )
    }


}
