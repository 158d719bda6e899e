/*
 * Declares the contract between the sponsor screens' presenter and view. The view receives the
 * beans that the presenter's requests produce. Presenter methods mostly take a single String of
 * request parameters; the exceptions are getIntrestedSponsor, which takes a page number, and
 * sponsorDetailCoupon, which takes a sponsor id. Members with empty bodies are optional no-op
 * defaults, so an implementer only overrides what its screen uses. The bodiless members must
 * always be implemented: the presenter's open-activity, detail, detail-coupon and coupon-receive
 * requests, and the view's four matching callbacks.
 */
package com.cynelio.meetingshare.sponsor

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.sponsor.type.SponsorTypeBean

interface SponsorContact {

    interface presenter : BasePresenter {
        fun getRecentVisitSponsor(params: String) {

        }

        fun getMyAttetitonSponsorList(params: String) {

        }

        fun getSponSorOpenAct(params: String)

        fun getSponsorDetail(params: String)

        fun searchSponsor(params: String) {

        }

        /**
         * Paged by an Int page number rather than a parameter string.
         */
        fun getIntrestedSponsor(page: Int) {

        }

        fun attetionSponsor(params: String) {

        }

        fun sponsorDetailCoupon(sponsorId: Int)

        fun couponReceive(params: String)
    }

    interface view : BaseView {

        fun getSponsorOpenAct(bean: SponsorDetailActBean)

        fun getSponsorDetail(bean: SponsorDetailBean)

        fun getCouponReceiveResult(bean: AddCouponBean)

        fun getSponsorDetailCoupon(bean: MeetingDetailCouponBean)

        fun setMyAttetionSponsorList(datas: SponsorTypeBean) {

        }

        fun setRecentVisitSponsor(datas: SponsorTypeBean) {

        }

        fun setIntrestedData(datas: SponsorTypeBean) {

        }

        fun setSearchData(bean: InterstedSponsorBean) {

        }

        /**
         * Receives only the nested ResultBean, not the whole AttetionSuccessBean.
         */
        fun setAttetionSuccess(bean: AttetionSuccessBean.ResultBean) {

        }

        /**
         * A recent-visit or recommended page request that failed (failure flag or network error).
         */
        fun netWorkError() {

        }

    }
}
