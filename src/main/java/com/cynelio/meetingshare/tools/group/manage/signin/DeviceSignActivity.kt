/*
 * Shows the sign code passed in the launching intent under the device-sign title. It implements
 * the group-manager view and creates a GroupManagerPresenter, but every callback body is empty.
 * onCreate sets the layout, then initView sets the title and initData copies the intent extra into
 * the code text view.
 */
package com.cynelio.meetingshare.tools.group.manage.signin

import android.os.Bundle
import android.widget.TextView
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.discount.bean.ApplyTicketBean
import com.cynelio.meetingshare.mine.release.CancelAuthBean
import com.cynelio.meetingshare.release.action.ReleaseActionBean
import com.cynelio.meetingshare.signup.bean.SignMeetingStatsBean
import com.cynelio.meetingshare.tools.group.manage.GroupManagerContact
import com.cynelio.meetingshare.tools.group.manage.GroupManagerPresenter

class DeviceSignActivity :BaseActivity<GroupManagerContact.presenter>(), GroupManagerContact.view {

    companion object {
        /**
         * Intent extra key that callers use to pass the code in; being a var, it can be reassigned
         * at run time.
         */
        var AIDSIGNCODE="aidsigncode"
    }

    override fun getCouponMeetingTicket(bean: ApplyTicketBean) {
    }

    override fun getActionDisplaySuccess(bean: ReleaseActionBean) {
    }

    override fun getCancelAuth(bean: CancelAuthBean) {
    }

    override fun getApplyOpenResult(bean: CancelAuthBean) {
    }

    override fun initPresenter()= GroupManagerPresenter(this)

    override fun getSignMeetingStats(meetingStatsBean: SignMeetingStatsBean) {
        TODO("not implemented")
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_sign)
        initView()
        initData()
    }

    private fun initView(){
        setTitle(getString(R.string.device_sign))
    }

    private fun initData(){
        // getStringExtra returns null when the extra is absent, and the text view then shows
        // nothing.
        val signCode=intent.getStringExtra(AIDSIGNCODE)
        findViewById<TextView>(R.id.signCodeTv).text=signCode
    }
}
