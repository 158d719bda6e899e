/*
 * Defines the contract between coupon screens and their presenter. A screen calls a request method
 * on presenter, and the presenter answers later through the matching result callback on view with
 * a parsed bean. Most requests take a params string, which CouponUsedFragment fills with JSON text
 * built by JSONObject.toJSONString. Other requests take an integer mid or couponId instead.
 * getCouponSendResult is overloaded: the CouponSendListBean version answers the send list, and the
 * AddCouponBean version answers a single send.
 */
package com.cynelio.meetingshare.discount

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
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
 * 优惠券设置相关接口
 */
class DiscountSetContact {

    /**
     * Implementations must provide every callback, even ones a screen ignores, as
     * CouponUsedFragment does with empty bodies.
     */
    interface view : BaseView {
        // 我的优惠券列表
        fun getMyCouponList(bean: MyCouponBean)
        //设置优惠券列表
        fun getCouponSettingList(bean: CouponSettingListBean)

        //添加优惠券
        fun addCouponResult(bean: AddCouponBean)

        //发放优惠券列表
        fun getCouponSendResult(bean: CouponSendListBean)

        //发放
        fun getCouponSendResult(bean: AddCouponBean)

        //领取优惠券
        fun getCouponReceiveResult(bean: AddCouponBean)

        //用户是否已经领取
        fun getUserExists(bean: UserExistBean)
        /**
         * Callback taking the DisableCouponBean result type.
         */
        fun getDisableCouponResult(bean: DisableCouponBean)

        //活动详情添加优惠券记录相关信息
        fun getMeetingDetailReceiveCoupon(bean: MeetingDetailCouponBean)

        //编辑优惠券
        fun getCouponEditResult(bean: AddCouponBean)

        //删除优惠券
        fun getCouponDeleteResult(bean: AddCouponBean)
        //禁用优惠券
        fun getCouponDisableResult(bean: AddCouponBean)

        //优惠券详情
        fun getCouponDetail(bean: CouponDetailBean)
        //优惠券活动列表
        fun getCouponMeetingTicket(bean: ApplyTicketBean)
    }

    /**
     * Request side of the contract; each method starts work whose outcome is delivered through a
     * view callback rather than a return value.
     */
    interface presenter : BasePresenter {
        /**我的优惠券列表*/
        fun myCouponList(params: String)

        //设置优惠券列表
        fun couponSettingList(params: String)

        //添加优惠券
        fun addCoupon(params: String)

        //发放优惠券列表
        fun couponSendList(mid: Int, params: String)

        //发放优惠券
        fun couponSend(params: String)

        //领取优惠券
        fun couponReceive(params: String)

        //用户是否已经领取
        fun userExists(params: String)

        /**
         * Request method taking a params string, listed without a description.
         */
        fun getDisableCoupon(params: String)

        //活动详情添加优惠券记录相关信息
        fun meetingDetailReceiveCoupon(mid: Int)

        //编辑优惠券
        fun couponEdit(couponId: Int, params: String)
        //删除优惠券
        fun couponDelete(couponId: Int)
        //禁用优惠券
        fun couponDisable(couponId: Int)
        //优惠券详情
        fun couponDetail(couponId: Int)
        //优惠券 活动列表
        fun couponMeetingTicketList(params: String)
    }
}
