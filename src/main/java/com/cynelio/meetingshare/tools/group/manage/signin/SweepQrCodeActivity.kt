/*
 * Runs a camera QR scanner for meeting sign-in, with the meeting id (mid) read from the launching
 * intent. Each decoded code is combined with the stored token and mid into a JSON request, which
 * is sent through the presenter's sign call. setSignResult shows the outcome in a dialog. Closing
 * that dialog starts a new instance of this screen with the same mid and finishes the current one,
 * so scanning begins again. A manual-entry link opens HandleSignUpActivity for a result, and any
 * return from it closes this screen. A failed decode also closes the screen and hands a result
 * bundle to the caller.
 */
package com.cynelio.meetingshare.tools.group.manage.signin

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.util.Log

import com.alibaba.fastjson.JSON
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.discount.bean.ApplyTicketBean
import com.cynelio.meetingshare.mine.release.CancelAuthBean
import com.cynelio.meetingshare.release.action.ReleaseActionBean
import com.cynelio.meetingshare.signup.HandleSignUpActivity
import com.cynelio.meetingshare.signup.bean.SignMeetingStatsBean
import com.cynelio.meetingshare.tools.group.manage.GroupManagerContact
import com.cynelio.meetingshare.tools.group.manage.GroupManagerPresenter
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.widget.SignedSuccessDialog
import kotlinx.android.synthetic.main.activity_sweep_qrcode_layout.*

import java.util.HashMap

public class SweepQrCodeActivity :BaseActivity<GroupManagerContact.presenter>(),GroupManagerContact.view {
    /**
     * Meeting id. It is 0 until initData runs, and stays 0 if the intent carries no MID extra.
     */
    private var mid : Int? = 0

    override fun getSignMeetingStats(meetingStatsBean: SignMeetingStatsBean) {
        TODO("not implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sweep_qrcode_layout)
        initView()
        // initView runs first but only registers callbacks. Those callbacks read mid when they
        // fire, by which time initData has stored it.
        initData()

    }
    private fun initView() {

        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle(getString(R.string.scanCode_sign_str))
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        // The scanner fragment gets the my_camera layout and analyzeCallback before it is placed
        // into fl_my_container. Decoded text then arrives in onAnalyzeSuccess.
        val captureFragment = CaptureFragment()
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera)
        captureFragment.setAnalyzeCallback(analyzeCallback)
        supportFragmentManager.beginTransaction().replace(R.id.fl_my_container, captureFragment).commit()
        inputSignLayout.setOnClickListener {
            // Request code 3010 is checked again in onActivityResult to close this screen once
            // manual entry returns.
            startActivityForResult(Intent(this, HandleSignUpActivity::class.java).putExtra(SignInActivity.MID,mid), 3010)
        }
    }
    private fun initData() {
        mid = intent.getIntExtra(SignInActivity.MID,0)
    }
    override fun setSignResult(signBean: SignBean) {
        super.setSignResult(signBean)
        // Both branches show the same dialog type. Success uses a fixed message, and failure shows
        // signBean.msg from the result.
        if (signBean.isSuccess) {
            val dialog = SignedSuccessDialog(this)
            dialog.setSignStatusMsg("签到成功")
                    .setOnDoneListener(object : SignedSuccessDialog.OnDoneBtnListener {
                        override fun done() {
                            // A new instance restarts the scanner from scratch, and finish keeps
                            // old instances from piling up on the back stack.
                            startActivity(Intent(applicationContext, SweepQrCodeActivity::class.java).putExtra(SignInActivity.MID,mid))
                            finish()
                        }
                    })
                    .show()
        } else {
            val dialog = SignedSuccessDialog(this)
            dialog.setSignStatusMsg(signBean.msg)
                    .setOnDoneListener(object : SignedSuccessDialog.OnDoneBtnListener {
                        override fun done() {
                           startActivity(Intent(applicationContext, SweepQrCodeActivity::class.java).putExtra(SignInActivity.MID,mid))
                            finish()
                        }
                    })
                    .show()
        }

    }

    override fun onBackPressed() {
        // Going back reports RESULT_OK to the caller with no data; it is set before the default
        // handling, which finishes and hands the result on.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
        Log.i("fxg", "sweep onBackPressed")
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code and data are ignored: any return from request 3010, including a cancel,
        // finishes this screen.
        if (requestCode == 3010){
            finish()
        }
    }



    override fun initPresenter(): GroupManagerContact.presenter {
        return GroupManagerPresenter(this)
    }

    override fun getActionDisplaySuccess(bean: ReleaseActionBean) {
    }

    override fun getApplyOpenResult(bean: CancelAuthBean) {
    }

    override fun getCancelAuth(bean: CancelAuthBean) {
    }

    override fun getCouponMeetingTicket(bean: ApplyTicketBean) {
    }

    private val analyzeCallback = object : CodeUtils.AnalyzeCallback {
        override fun onAnalyzeSuccess(mBitmap: Bitmap, result: String) {
            // The request fields are collected in a map and serialized by fastjson into one JSON
            // object string: the scanned text under code, type 0, the token from shared
            // preferences, and mid.
            val params = HashMap<String, Any?>()
            params["code"] = result
            params["type"] = 0
            params["token"] = SharedPreferencesUtil.getString(this@SweepQrCodeActivity.applicationContext, AppConst.TOKEN, "")
            // mid is non-null here, because initData assigns the non-null Int returned by
            // getIntExtra.
            params["mid"] = mid!!
            presenter!!.sign(JSON.toJSONString(params))
        }

        override fun onAnalyzeFailed() {
            // On a decode failure, the caller gets RESULT_OK with result_type 2 and result_string
            // set to "", and this screen closes.
            val resultIntent = Intent()
            val bundle = Bundle()
            bundle.putInt("result_type", 2)
            bundle.putString("result_string", "")
            resultIntent.putExtras(bundle)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

}
