/*
 * Receives WeChat's payment callbacks: the intent the WeChat app sends back is passed to the
 * shared API object in PenglaiApplication, which then calls onResp. onResp turns the pay error
 * code into a result string, shows a toast, closes the activity and posts a WechatPayResultEvent
 * on the default EventBus so that other screens learn the outcome.
 */
package com.cynelio.meetingshare.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.PenglaiApplication
import com.cynelio.meetingshare.event.WechatPayResultEvent
import com.cynelio.meetingshare.utils.ToastUtils

import de.greenrobot.event.EventBus

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    /**
     * Holds the last mapped result and starts as failure. An error code other than 0, -1 or -2
     * leaves it unchanged, so the event then carries the earlier value.
     */
    private var resultType = "failure"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {

            PenglaiApplication.appWxApi!!.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Replacing the stored intent keeps getIntent in step with the new callback when an
        // existing instance is reused.
        setIntent(intent)
        PenglaiApplication.appWxApi!!.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        req!!.type
    }

    override fun onResp(bResp: BaseResp?) {
        if (bResp != null) {
            // Only pay responses change the result, but every non-null response still posts an
            // event below.
            if (bResp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                if (bResp.errCode == 0) {
                    Log.e("WXPayEntryActivity1", "successful")
                    val message = applicationContext.resources.getString(R.string.wx_pay_sucess)
                    ToastUtils.show(message)
                    resultType = "successful"
                    finish()

                } else if (bResp.errCode == -1) {
                    val message = applicationContext.resources.getString(R.string.wx_pay_fail)
                    ToastUtils.show(message)
                    resultType = "failure"
                    finish()

                } else if (bResp.errCode == -2) {
                    resultType = "cancel"
                    val message = applicationContext.resources.getString(R.string.wx_pay_cancel)
                    ToastUtils.show(message)
                    finish()
                }
            }
            // This runs after finish, which only schedules the close, so subscribers still receive
            // the outcome.
            val wechatPayResultEvent = WechatPayResultEvent(resultType)
            EventBus.getDefault().post(wechatPayResultEvent)
        }
    }
}
