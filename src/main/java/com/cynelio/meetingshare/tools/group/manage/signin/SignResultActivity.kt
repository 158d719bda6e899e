/*
 * Shows the outcome of one sign-in request. onCreate sets the layout first, because the three init
 * steps after it touch views and the presenter. initData reads a request string from the launching
 * intent and passes it to the presenter's sign call. The presenter then reports back through
 * setSignResult, which sets the status image and text for success or failure.
 */
package com.cynelio.meetingshare.tools.group.manage.signin

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.Log

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.discount.bean.ApplyTicketBean
import com.cynelio.meetingshare.mine.release.CancelAuthBean
import com.cynelio.meetingshare.release.action.ReleaseActionBean
import com.cynelio.meetingshare.signup.bean.SignMeetingStatsBean
import com.cynelio.meetingshare.tools.group.manage.GroupManagerContact
import com.cynelio.meetingshare.tools.group.manage.GroupManagerPresenter
import kotlinx.android.synthetic.main.activity_sign_result.*

class SignResultActivity :BaseActivity<GroupManagerContact.presenter>(),GroupManagerContact.view {

    companion object {
        /**
         * Intent extra key for the sign request string. initData forwards that string to the
         * presenter without parsing it.
         */
        var PARAM_SIGN_DATA = "param_sign_data"
    }

    override fun getSignMeetingStats(meetingStatsBean: SignMeetingStatsBean) {
        TODO("not implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_result)
        initView()
        initData()
        initClick()
    }

    private fun initView() {
        setTitle(getString(R.string.sign_result))
    }

    private fun initData() {
        val signParams = intent.getStringExtra(PARAM_SIGN_DATA)
        Log.e("signParams>>", "$signParams")
        // If the extra is missing or empty, no request is sent and the screen keeps the default
        // state from its layout.
        if (!TextUtils.isEmpty(signParams)) {
            presenter!!.sign(signParams)
        }
    }

    private fun initClick() {
        backTv.setOnClickListener {
            onBackPressed()
        }
    }


    override fun setSignResult(signBean: SignBean) {
        super.setSignResult(signBean)
        // The selected state follows isSuccess, so statusImg's drawable can reflect the outcome
        // without separate image assignments.
        statusImg.isSelected = signBean.isSuccess
        if (signBean.isSuccess) {
            statusTv.text = getString(R.string.sign_success)
        } else {
            statusTv.text = getString(R.string.sign_fail)
            // Only the failure branch changes the text colour; on success the layout's colour
            // stays.
            statusTv.setTextColor(ContextCompat.getColor(applicationContext, R.color.colorCC0))
        }
    }


    override fun initPresenter(): GroupManagerContact.presenter {
        // The presenter is built with this view, which is how sign results reach setSignResult
        // here.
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
}
