/*
 * Requests a verification code for a login name. The name and type are serialized to JSON,
 * RSA-encrypted with a public key read from assets, Base64-encoded, and posted under a single
 * "pwd" field through RequestApi on an IO thread. The reply is handled on the main thread. On
 * success it starts a countdown on the given TextView and reports a new user. Error code -202
 * reports an existing user, and every failure message also goes to the listener.
 * setOnPhoneIsExistListener must be called before getVerifyCode, because every result path
 * dereferences the listener with !!.
 */
package com.cynelio.meetingshare.login.verifycode

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.Log
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.model.RequestApi
import com.cynelio.meetingshare.utils.CountDownTimerUtils
import com.cynelio.meetingshare.utils.IOUtils
import com.cynelio.meetingshare.utils.RsaUtils
import com.cynelio.meetingshare.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class GetVerifyCodeImpl(
    private val activity: Context,
    private val loginName: String,
    private val type: Int
) : GetVerifyCodeListener {


    /**
     * Created on the first successful send and reused afterwards, so later sends restart the timer
     * bound to the TextView passed the first time.
     */
    private var countDownTimerUtils: CountDownTimerUtils? = null
    private var encryptString = ""
    private var listener: OnPhoneIsExistListener? = null

    /**
     * isExist(false) follows a successful send, isExist(true) follows error code -202, and
     * isExistMsg receives the message of every failed reply or thrown error.
     */
    interface OnPhoneIsExistListener {
        fun isExist(isOldUser: Boolean)
        fun isExistMsg(msg: String)
    }


    @SuppressLint("CheckResult")
    override fun getVerifyCode(view: TextView?) {
        //参数区
        val verifyParams = HashMap<String, Any>()
        verifyParams["loginname"] = loginName
        verifyParams["type"] = type
        val verifyParamJson = JSON.toJSONString(verifyParams)

        // 获取公钥 并base64加密
        val publicKey = IOUtils.readAssetsFile(activity, "rsa_public_key.pem")
        Log.d("publicKey", publicKey)
        val utils = RsaUtils()
        utils.loadPublicKey(publicKey)
        encryptString = utils.encryptWithBase64(verifyParamJson)

        // 然后按照加密呗哦格式
        verifyParams.clear()
        verifyParams["pwd"] = encryptString
        val verifyCodeJson = JSON.toJSONString(verifyParams)
        val settingVerifyBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), verifyCodeJson)
        RequestApi.getInstance().setVerifyCode(settingVerifyBody)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) {
                    // A null view skips the countdown, but the toast and listener callbacks still
                    // run.
                    view?.let {
                        startTimer(it)
                    }
                    Log.d("SendVerifyCode", it.toString())
                    ToastUtils.show(activity.getString(R.string.send_verify_code_success))
                    listener!!.isExist(false)
                } else {
                    // Any other error code only reaches isExistMsg, with no isExist call.
                    if (it.errorCode == -202) {
                        //用户已存在
                        listener!!.isExist(true)
                    }
                    listener!!.isExistMsg(it.msg)
                    Log.d("SendVerifyCode", it.toString())
                    ToastUtils.show(it.msg)
                }
            }, {
                // Network or parsing errors are logged, passed to the listener and shown as a toast.
                Log.d("SendVerifyCode", it.toString())
                // A Throwable's message can be null, so this falls back to toString() to make sure
                // the listener and toast always get text.
                val errorMsg = it.message ?: it.toString()
                listener!!.isExistMsg(errorMsg)
                ToastUtils.show(errorMsg)
            })


    }

    /**
     * Counts down 60000 ms in 1000 ms steps, using the action-bar color.
     */
    private fun startTimer(view: TextView) {
        if (countDownTimerUtils == null) {
            countDownTimerUtils = CountDownTimerUtils(
                view,
                ContextCompat.getColor(activity, R.color.actionBarColor), 60000, 1000
            )
        }
        countDownTimerUtils!!.start()
        // onTick is called directly with the full 60000 ms right after start, instead of waiting
        // for the timer's own first callback.
        countDownTimerUtils!!.onTick(60000)
    }

    fun setOnPhoneIsExistListener(listener: OnPhoneIsExistListener) {
        this.listener = listener
    }

}
