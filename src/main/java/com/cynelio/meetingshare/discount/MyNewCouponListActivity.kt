/*
 * Implements the discount view contract with a DiscountSetPresenter but handles none of its
 * callbacks. It declares no onCreate, so this code sets no layout and sends no request, and any
 * reply the presenter delivers is ignored because every callback body is empty.
 */
package com.cynelio.meetingshare.discount

import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.ApplyTicketBean
import com.cynelio.meetingshare.discount.bean.CouponDetailBean
import com.cynelio.meetingshare.discount.bean.CouponSendListBean
import com.cynelio.meetingshare.discount.bean.CouponSettingListBean
import com.cynelio.meetingshare.discount.bean.DisableCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.discount.bean.MyCouponBean
import com.cynelio.meetingshare.discount.bean.UserExistBean

/**
 * 我的优惠券列表
 */
class MyNewCouponListActivity : BaseActivity<DiscountSetContact.presenter>(),
        DiscountSetContact.view {


    /**
     * Returns a presenter bound to this activity as the view, the same way MyCouponListActivity
     * does.
     */
    override fun initPresenter(): DiscountSetContact.presenter {
        return DiscountSetPresenter(this)
    }

    override fun addCouponResult(bean: AddCouponBean) {
    }

    override fun getCouponDeleteResult(bean: AddCouponBean) {
    }

    override fun getCouponDetail(bean: CouponDetailBean) {
    }

    override fun getCouponDisableResult(bean: AddCouponBean) {
    }

    override fun getCouponEditResult(bean: AddCouponBean) {
    }

    override fun getCouponMeetingTicket(bean: ApplyTicketBean) {
    }

    override fun getCouponReceiveResult(bean: AddCouponBean) {
    }

    override fun getCouponSendResult(bean: AddCouponBean) {
    }

    override fun getCouponSendResult(bean: CouponSendListBean) {
    }

    override fun getCouponSettingList(bean: CouponSettingListBean) {
    }

    override fun getDisableCouponResult(bean: DisableCouponBean) {
    }

    override fun getMeetingDetailReceiveCoupon(bean: MeetingDetailCouponBean) {
    }

    /**
     * Unlike in MyCouponListActivity, the coupon list reply is dropped here, so nothing is
     * displayed.
     */
    override fun getMyCouponList(bean: MyCouponBean) {
    }

    override fun getUserExists(bean: UserExistBean) {
    }


}
