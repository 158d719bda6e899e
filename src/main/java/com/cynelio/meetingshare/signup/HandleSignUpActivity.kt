/*
 * Lets the user check in an attendee for the meeting whose id arrives in the launching intent,
 * either by typing a sign code or by scanning one. A typed code is packed with the stored token,
 * the meeting id and a type of 1 into a JSON string and passed to the presenter's sign call. The
 * answer comes back through setSignResult and is shown in a SignedSuccessDialog. Scanning first
 * asks for the camera permission through PermissionRequestImpl, and only the granted callback
 * starts the scanner screen. Whatever the scanner returns, this screen then finishes.
 */
package com.cynelio.meetingshare.signup

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.signup.bean.SignAuthPeopleBean
import com.cynelio.meetingshare.signup.bean.SignAuthorizeBean
import com.cynelio.meetingshare.signup.bean.SignHelpMeetingListBean
import com.cynelio.meetingshare.signup.bean.SignHelperCountBean
import com.cynelio.meetingshare.signup.bean.SignMeetingLatestBean
import com.cynelio.meetingshare.signup.bean.SignMeetingSignedListBean
import com.cynelio.meetingshare.signup.bean.SignMeetingStatsBean
import com.cynelio.meetingshare.signup.bean.SignUserMeetingBean
import com.cynelio.meetingshare.tools.group.manage.signin.SignBean
import com.cynelio.meetingshare.tools.group.manage.signin.SignInActivity
import com.cynelio.meetingshare.tools.group.manage.signin.SweepQrCodeActivity
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.SignedSuccessDialog

import java.util.HashMap

/**
 * 手动检票页面
 */
class HandleSignUpActivity : BaseActivity<ActionHelpSignContact.presenter>(), ActionHelpSignContact.view, PermissionResultListener {
    private var requestImpl: PermissionRequestImpl? = null
    /**
     * Set once in initView from the intent, where getIntExtra yields a non-null Int, so the later
     * mid!! uses cannot throw; it is 0 when the caller gave no meeting id.
     */
    private var mid: Int? = 0
    /**
     * onActivityResult matches the scanner's reply against this code.
     */
    private val REQUEST_SCAN_CODE = 3011

    /**
     * A refused camera permission only reaches the base handling, so the scanner is never started
     * in that case.
     */
    override fun denied(permission: String) {
        super.denied(permission)
    }

    override fun deniedForever(permission: String) {
        super.deniedForever(permission)
    }

    override fun setAuthSignPeople(bean: SignAuthPeopleBean) {
        super.setAuthSignPeople(bean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_handle_sign_page)
        // Must be created before initClick wires the scan button, because its click handler
        // dereferences requestImpl with !!.
        requestImpl = PermissionRequestImpl(this, this)

        initView()
        initClick()
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        title = getString(R.string.scan_handle_signup_str)
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))

        // Falls back to 0 when the SignInActivity.MID extra is missing.
        mid = intent.getIntExtra(SignInActivity.MID, 0)
    }

    override fun onBackPressed() {
        // Gives a screen that started this one for a result RESULT_OK even when the user just goes
        // back.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    private fun initClick() {
        findViewById<RelativeLayout>(R.id.scanCodeLayout).setOnClickListener {
            //扫描二维码
            requestImpl!!.requestPermission(arrayOf(Manifest.permission.CAMERA))
        }

        findViewById<TextView>(R.id.handSignTv).setOnClickListener {
            //手动检票
            val signCode = findViewById<EditText>(R.id.inputSignEt).text.toString()
            // Only an empty field is rejected with a toast, and no request is sent.
            // Whitespace-only text passes this check and is sent.
            if (!TextUtils.isEmpty(signCode)) {
                val map = HashMap<String, Any?>()
                map["code"] = signCode
                // The token is an empty string when none has been stored.
                map["token"] = SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, "")
                map["mid"] = mid!!
                map["type"] = 1
                // fastjson turns the map into a JSON object string, for example
                // {"code":"A1","mid":5,"type":1,"token":"…"}. Key order follows the HashMap and is
                // not fixed.
                presenter!!.sign(JSON.toJSONString(map))
            } else
                ToastUtils.showToast("签到码不能为空")
        }
    }

    override fun setSignResult(signBean: SignBean) {
        super.setSignResult(signBean)
        // On success the dialog shows fixed text. On failure it shows the msg carried in the
        // result.
        if (signBean.isSuccess) {
            SignedSuccessDialog(this).setSignStatusMsg("签到成功").show()
        } else {
            SignedSuccessDialog(this).setSignStatusMsg(signBean.msg).show()
        }
    }

    /**
     * 已授权
     */
    override fun granted(permission: String) {
        // Only the camera permission is acted on, and any other granted permission is ignored. The
        // scanner receives the same meeting id as the manual path.
        when (permission) {
            Manifest.permission.CAMERA -> {
                //允许申请相机权限
                startActivityForResult(Intent(applicationContext, SweepQrCodeActivity::class.java)
                        .putExtra(SignInActivity.MID, mid), REQUEST_SCAN_CODE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The activity finishes whenever the scanner returns, whatever resultCode is, including a
        // cancel.
        when (requestCode) {
            REQUEST_SCAN_CODE -> {
                finish()
            }
        }
    }

    /**
     * This and the following contract callbacks are not used by this screen and do nothing.
     */
    override fun setHelpSignData() {
    }

    override fun setSignHelperCount(bean: SignHelperCountBean) {
    }

    override fun setSignHelperMeetingList(bean: SignHelpMeetingListBean) {
    }

    override fun setSignHelperMeetingLatest(bean: SignMeetingLatestBean) {
    }

    override fun setSignMeetingSearch(bean: SignMeetingSignedListBean) {
    }

    override fun setSignMeetingSignedList(bean: SignMeetingSignedListBean) {
    }

    override fun setSignMeetingUnsignedList(bean: SignMeetingSignedListBean) {
    }

    override fun getSignMeetingStats(meetingStatsBean: SignMeetingStatsBean) {
    }

    override fun getSignUserBean(bean: SignUserMeetingBean) {
    }

    override fun getAuthorizeStatus(bean: SignAuthorizeBean) {
    }

    override fun authCancelStatus(bean: SignAuthorizeBean) {
    }

    /**
     * Builds the presenter that the sign request goes through, with this activity as its view.
     */
    override fun initPresenter(): ActionHelpSignContact.presenter {
        return ActionHelpSignPresenter(this)
    }
}
