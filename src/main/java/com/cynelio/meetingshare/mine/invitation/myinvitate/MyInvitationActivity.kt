/*
 * Shows monthly invitation figures (invited users, sponsors, meetings and applications) for a
 * selected year and month, and links to the detail, share and history screens. The month starts as
 * the current one and can be changed through a pop-up whose choice returns as an
 * InvitateDateEvent. Every load builds a year/month JSON request and passes it to
 * InvitationPresenter, which answers with either setInvitationData or setErrorMsg; both stop the
 * swipe-refresh spinner. Loads happen on create, on each resume and on pull-to-refresh.
 */
package com.cynelio.meetingshare.mine.invitation.myinvitate

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.view.Gravity
import android.view.View

import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.mine.invitation.invitateUser.InvitationSponsorActivity
import com.cynelio.meetingshare.mine.invitation.invitateUser.InvitationUserActivity
import com.cynelio.meetingshare.mine.invitation.invitatecareer.InvitationHistoryActivity
import com.cynelio.meetingshare.mine.invitation.invitateshare.InvitateShareActivity
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.InvateDatePopWindow

import de.greenrobot.event.EventBus

import kotlinx.android.synthetic.main.activity_invitation.*

import java.util.Calendar
import java.util.HashMap

/**
 * 我的邀请
 * */
class MyInvitationActivity : BaseActivity<InvitationContact.presenter>(),
        InvitationContact.view, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private var mInvitePopwindow: InvateDatePopWindow? = null
    /**
     * Both fields hold bare numbers such as "3" rather than "3月", and requestData and the detail
     * screens use them as they are.
     */
    private var selectMonth: String = ""
    private var selectYear: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invitation)
        initView()
        initData()
        setListener()

    }

    private fun initView() {
        setTitle("我的邀请")
        myInvitateSwipeRefresh.setOnRefreshListener(this)
        myInvitateSwipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_blue_bright, android.R.color.holo_orange_light,
                android.R.color.holo_green_light)
    }

    private fun initData() {
        val calendar = Calendar.getInstance()
        // Calendar.MONTH counts from 0, so January yields 0 + 1 = "1".
        selectMonth = (calendar.get(Calendar.MONTH) + 1).toString()
        selectYear = calendar.get(Calendar.YEAR).toString()
        timeTv.text = selectYear + "年 " + selectMonth + "月"
        requestData()
    }

    private fun requestData() {
        val map = HashMap<String, String>()
        map.put("month", selectMonth)
        map.put("year", selectYear)
        // Produces a flat object with "month" and "year" keys whose values are JSON strings, not
        // numbers.
        presenter!!.getInvitationData(JSON.toJSONString(map))
    }

    private fun setListener() {
        timeTv.setOnClickListener(this)
        timeView.setOnClickListener(this)
        userNum_cardView.setOnClickListener(this)
        sponsorNum_cardView.setOnClickListener(this)
        invateTv.setOnClickListener(this)
        invateHisTv.setOnClickListener(this)
    }

    override fun initPresenter(): InvitationContact.presenter {
        return InvitationPresenter(this)
    }

    override fun setInvitationData(result: InvitateBean.ResultBean) {
        super.setInvitationData(result)
        tv_UserNum.text = result.invitedUserCount.toString()
        tv_SponsorNum.text = result.invitedSponsorCount.toString()
        campaignNumTv.text = result.meetingCount.toString()
        baomingNumTv.text = result.applyCount.toString()
        // The spinner is cleared half a second later rather than at once, and setErrorMsg does the
        // same.
        Handler().postDelayed({myInvitateSwipeRefresh.isRefreshing = false},500)

    }

    override fun setErrorMsg(msg: String) {
        ToastUtils.show(msg)
        Handler().postDelayed({myInvitateSwipeRefresh.isRefreshing = false},500)
    }

    /**
     * The event text carries the unit characters, so it is shown as is but stripped before
     * storing; "3月" becomes "3".
     */
    fun onEventMainThread(event: InvitateDateEvent) {
        timeTv.text = event.year + " " + event.month
        selectMonth = event.month.replace("月", "")
        selectYear = event.year.replace("年", "")
        requestData()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.invateTv -> startActivity(Intent(this, InvitateShareActivity::class.java))
            R.id.invateHisTv -> startActivity(Intent(this, InvitationHistoryActivity::class.java))
            R.id.timeTv, R.id.timeView -> {
                // A new pop-up is built on every tap, and the chosen date comes back through
                // onEventMainThread.
                mInvitePopwindow = InvateDatePopWindow(this)
                mInvitePopwindow!!.showAtLocation(timeView, Gravity.BOTTOM, 0, 0)
            }
            // The detail screens receive the same bare year and month strings that were used for
            // the request.
            R.id.userNum_cardView -> startActivity(Intent(this, InvitationUserActivity::class.java)
                    .putExtra("year", selectYear)
                    .putExtra("month", selectMonth))
            R.id.sponsorNum_cardView -> startActivity(Intent(this, InvitationSponsorActivity::class.java)
                    .putExtra("year", selectYear)
                    .putExtra("month", selectMonth))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, including the first one, right after onCreate has
        // already issued a request.
        onRefresh()
    }

    override fun onRefresh() {
        // Set explicitly so that a load started from onResume also shows the spinner, not only a
        // pull gesture.
        myInvitateSwipeRefresh.isRefreshing = true
        requestData()
    }
}
