/*
 * Declares the contract between a meeting/action page screen and its presenter as two nested
 * interfaces. The presenter side holds request methods that take either one String of parameters
 * or numeric meeting and paging ids, and the view side holds callbacks that each receive one
 * result bean. Methods with an empty body are optional for implementers, while the rest must be
 * overridden. Because the optional presenter methods default to doing nothing, calling one that an
 * implementation has not overridden gives no error and no callback.
 */
package com.cynelio.meetingshare.signup

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.mine.collect.CollectBean
import com.cynelio.meetingshare.mine.person.SettingInfoBean
import com.cynelio.meetingshare.release.action.JoinInfoBean
import com.cynelio.meetingshare.release.action.JoinItemBean
import com.cynelio.meetingshare.release.action.MeetingQuestionBean
import com.cynelio.meetingshare.release.action.ReleaseDetailBean
import com.cynelio.meetingshare.release.action.SpellShareBean
import com.cynelio.meetingshare.release.action.bean.ActionDetailMoreActBean
import com.cynelio.meetingshare.release.action.bean.SingleTicketBean
import com.cynelio.meetingshare.release.group.GroupDetailBean
import com.cynelio.meetingshare.signup.h5.bean.MeetingSucBean
import com.cynelio.meetingshare.sponsor.AttetionSuccessBean

class ActionPageContact {

    /**
     * Nine of these callbacks have no default body: setCollectSponSor, setMeetingJoin,
     * setUserInfo, getSpellShare, getMeetingMoreRelated, setMeetingQuestion,
     * getMeetingDetailReceiveCoupon, getCouponReceiveResult and getsingleMeetingTicket. Every view
     * implementation must define them, even if the screen never uses the data.
     */
    interface view: BaseView {
        fun setCollectSponSor(bean: CollectBean)

        fun setMeetingJoin(bean: JoinInfoBean)

        fun setUserInfo(data: SettingInfoBean)

        fun setMeetingJoinData(bean: JoinItemBean){}

        fun setActionDetailData(bean: ReleaseDetailBean){}

        fun setGroupDetailData(bean: GroupDetailBean){}

        fun getSpellShare(spellShareBean: SpellShareBean)

        fun getMeetingMoreRelated(bean: ActionDetailMoreActBean)

        fun setMeetingQuestion(bean: MeetingQuestionBean)

        fun getAttentionSponsor(bean: AttetionSuccessBean){}

        fun getMeetingDetailReceiveCoupon(bean: MeetingDetailCouponBean)

        fun getCouponReceiveResult(bean: AddCouponBean)

        fun getsingleMeetingTicket(bean: SingleTicketBean)
        fun getMeetingSucData(bean: MeetingSucBean){}

    }

    /**
     * Only spellShare, meetingMoreRelated, meetingDetailReceiveCoupon, couponReceive and
     * singleMeetingTicket are abstract here, and each other request is a silent no-op unless
     * overridden.
     */
    interface presenter: BasePresenter {
        /**
         * The String parameter is passed through as one opaque value, so the caller and the
         * implementation must agree on its format.
         */
        fun getCollectSponSor(params: String){}

        fun getMeetingJoin(params: String){}

        fun settingInfo(){}

        fun getMeetingJoinData(params: String){}

        fun getActionDetailData(params: String){}

        fun getGroupDetailData(params: String){}

        fun getMeetingQuestion(params: String){}

        fun spellShare(params: String)

        /**
         * Paged request keyed by meeting id, with the page number and page size chosen by the
         * caller.
         */
        fun meetingMoreRelated(mid: Int, page: Int, pageSize: Int)

        fun setAttentionSponSor(params: String){}

        fun meetingDetailReceiveCoupon(mid: Int)

        fun couponReceive(params: String)

        fun singleMeetingTicket(mid: Int)
        fun getMeetingSuccessData(params: String){}

    }
}
