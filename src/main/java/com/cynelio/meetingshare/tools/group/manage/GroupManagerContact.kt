/*
 * Declares the contract between the group management screen and its presenter: presenter calls
 * take request parameters, and view callbacks receive the result beans or success notices. Most
 * members have empty default bodies, so an implementation overrides only what it uses. The
 * bodiless members must be supplied by every implementation.
 */
package com.cynelio.meetingshare.tools.group.manage

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.discount.bean.ApplyTicketBean
import com.cynelio.meetingshare.mine.release.CancelAuthBean
import com.cynelio.meetingshare.release.action.ReleaseActionBean
import com.cynelio.meetingshare.release.action.SpellShareBean
import com.cynelio.meetingshare.signup.bean.SignMeetingStatsBean
import com.cynelio.meetingshare.tools.group.manage.bean.SendNotifycationBean
import com.cynelio.meetingshare.tools.group.manage.bean.TemplateBean
import com.cynelio.meetingshare.tools.group.manage.signin.SignBean

import java.util.HashMap

class GroupManagerContact {
    /**
     * Callbacks the screen receives. Only getSignMeetingStats, getApplyOpenResult, getCancelAuth,
     * getActionDisplaySuccess and getCouponMeetingTicket lack a default body.
     */
    interface view : BaseView {

        fun delSuccess() {}
        fun sendNotifySuccess() {}
        fun setSignResult(signBean: SignBean) {}
        fun stopActionSuccess() {}

        fun cancelOpenSuccess() {}


        fun setMsgTemplate(templateBean: TemplateBean) {}

        fun shareSuccess() {}
        fun sendMsgSuccess(msgBean: SendNotifycationBean) {}

        fun getSignMeetingStats(meetingStatsBean: SignMeetingStatsBean)

        fun getApplyOpenResult(bean: CancelAuthBean)
        fun getCancelAuth(bean: CancelAuthBean)
        fun getActionDisplaySuccess(bean: ReleaseActionBean)
        fun spellShareSuccess(spellShareBean: SpellShareBean) {}

        /**
         * Unlike its neighbours, this callback receives a plain String rather than a bean.
         */
        fun stopGroupSuccess(bean: String) {}

        fun getCouponMeetingTicket(bean: ApplyTicketBean)
    }

    /**
     * Requests the screen can issue. Only signMeetingStats, getActionEchoDisplay and
     * couponMeetingTicketList must be implemented.
     */
    interface presenter : BasePresenter {
        fun sign(params: String) {}

        fun delItem(params: String) {}
        fun signMeetingStats(mid: String)
        fun sendNotifycation(params: String) {}

        fun cancelOpen(params: String) {} //取消核销授权

        fun getMsgTemplate(params: String) {} //获取活动 显示的模板信息
        fun sendMsg(params: String) {} //发送 消息 自定义短信｜通知

        fun applyOpen(params: String) {}
        fun cancelAuth(params: String) {}
        /**
         * This is the only request that takes a map of parameters instead of a single string.
         */
        fun getActionEchoDisplay(params: HashMap<String, Any>)
        fun meetingShare(params: String) {}
        fun spellShare(params: String) {}
        /**
         * An extra manageType integer accompanies the parameters here.
         */
        fun stopGroupHandler(params: String, manageType: Int) {}

        //优惠券
        fun couponMeetingTicketList(params: String)

    }
}
