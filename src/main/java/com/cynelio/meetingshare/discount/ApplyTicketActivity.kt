/*
 * Shows a list of tickets passed in by the caller and returns the one the user taps. The launching
 * intent supplies an ApplyTicketBean and a tid, and onCreate reads both before it builds the list,
 * so the adapter receives them when it is created. Tapping an entry puts the chosen
 * ApplyTicketBean.ResultBean into the intent under "ApplyTicket", sets RESULT_OK and finishes. A
 * caller must therefore start this screen for a result to receive the choice. The presenter view
 * callbacks all have empty bodies, so no server response changes this screen.
 */
package com.cynelio.meetingshare.discount

import android.app.Activity
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.discount.adapter.ApplyTicketAdapter
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.ApplyTicketBean
import com.cynelio.meetingshare.discount.bean.CouponDetailBean
import com.cynelio.meetingshare.discount.bean.CouponSendListBean
import com.cynelio.meetingshare.discount.bean.CouponSettingListBean
import com.cynelio.meetingshare.discount.bean.DisableCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.discount.bean.MyCouponBean
import com.cynelio.meetingshare.discount.bean.UserExistBean
import com.cynelio.meetingshare.utils.StatusBarUtils
import kotlinx.android.synthetic.main.act_apply_ticket.*

import java.io.Serializable

class ApplyTicketActivity : BaseActivity<DiscountSetContact.presenter>(), DiscountSetContact.view {

    /**
     * Read from the "tid" extra, and 0 when that extra is absent; it is passed unchanged to the
     * adapter.
     */
    private var tid = 0
    private var mid = 0
    /**
     * Stays null when the intent carries no "applyTicketBean" extra; in that case no adapter is
     * attached and the list stays empty.
     */
    private var applyTicketBean: ApplyTicketBean? = null

    override fun initPresenter(): DiscountSetContact.presenter {
        return DiscountSetPresenter(this)
    }

    override fun getCouponSendResult(bean: CouponSendListBean) {

    }

    override fun getCouponDeleteResult(bean: AddCouponBean) {
    }

    override fun getCouponDisableResult(bean: AddCouponBean) {
    }

    override fun getCouponReceiveResult(bean: AddCouponBean) {
    }

    override fun getCouponEditResult(bean: AddCouponBean) {
    }

    override fun getMeetingDetailReceiveCoupon(bean: MeetingDetailCouponBean) {

    }

    override fun getMyCouponList(bean: MyCouponBean) {

    }

    override fun getCouponSettingList(bean: CouponSettingListBean) {

    }

    override fun getCouponSendResult(bean: AddCouponBean) {

    }

    override fun getCouponDetail(bean: CouponDetailBean) {

    }

    override fun getCouponMeetingTicket(bean: ApplyTicketBean) {

    }

    override fun addCouponResult(bean: AddCouponBean) {

    }

    override fun getDisableCouponResult(bean: DisableCouponBean) {

    }

    override fun getUserExists(bean: UserExistBean) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initData must run before initView, because initView reads applyTicketBean and tid to
        // build the adapter.
        setContentView(R.layout.act_apply_ticket)
        initData()
        initView()
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("适用门票")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        aTicketRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        if (null != applyTicketBean) {
            val actAdapter = ApplyTicketAdapter(this, applyTicketBean!!.result, tid)
            aTicketRecyclerView.adapter = actAdapter
            actAdapter.setOnClickSelectListener(object : ApplyTicketAdapter.OnClickSelectListener {
                override fun select(bean: ApplyTicketBean.ResultBean) {
                    // The activity's own launching intent is reused as the result, so its original
                    // extras travel back alongside the chosen ticket.
                    intent.putExtra("ApplyTicket", bean as Serializable)
                    this@ApplyTicketActivity.setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            })
        }
    }

    private fun initData() {
        tid = intent.getIntExtra("tid", 0)
        // Checked for null first, so a missing extra leaves applyTicketBean null instead of
        // failing the cast.
        if (intent.getSerializableExtra("applyTicketBean") != null) {
            applyTicketBean = intent.getSerializableExtra("applyTicketBean") as ApplyTicketBean
        }
    }
}
