/*
 * Defines the contract between the help-sign screens and their presenter. The presenter interface
 * holds the request methods a screen calls, and the view interface holds the callbacks that return
 * results as beans. A screen implements view, builds a presenter, calls a request such as
 * getSignHelperMeetingList, and later receives the matching set or get callback with the result
 * bean.
 */
package com.cynelio.meetingshare.signup

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.meetingshare.signup.bean.SignAuthPeopleBean
import com.cynelio.meetingshare.signup.bean.SignAuthorizeBean
import com.cynelio.meetingshare.signup.bean.SignHelpMeetingListBean
import com.cynelio.meetingshare.signup.bean.SignHelperCountBean
import com.cynelio.meetingshare.signup.bean.SignMeetingLatestBean
import com.cynelio.meetingshare.signup.bean.SignMeetingSignedListBean
import com.cynelio.meetingshare.signup.bean.SignMeetingStatsBean
import com.cynelio.meetingshare.signup.bean.SignUserMeetingBean
import com.cynelio.meetingshare.tools.group.manage.signin.SignBean

class ActionHelpSignContact{
    interface presenter:BasePresenter{
        /**
         *  获取自己的用户 会议 签到列表
         *  */
        fun getSignHelperMeetingList(page: Int)

        /**授权帮我签到*/
        fun signAuthorize(params: String)

        /**
         * 接收：根据Uid,Mid查待签名单信息
         */
        fun signUserCheckList(uid: String, mid: String, page: Int)

        /**
         * 请求：根据Uid,Mid查待签名单信息
         */
        fun getHelpSignData(params: String)

        fun signAuthCancel(params: String)

        /**获取签到统计（会议）*/
        fun signMeetingStats(mid: String)

        /**
         * This has an empty default body, so presenters that never sign need not override it.
         */
        fun sign(params: String) {}

        fun getSignHelperCount()

        fun getSignHelperMeetingLatest()

        /**
         * Unsigned, signed and search results all come back as SignMeetingSignedListBean, through
         * the view callbacks with matching names.
         */
        fun getSignMeetingUnsignedList(mid: Int, page: Int)

        fun getSignMeetingSignedList(mid: Int, page: Int)

        fun getAuthSignPeopleData(mid: String)

        fun getSignMeetingSearch(mid: Int, page: Int, key: String)
    }

    /**
     * Every view must implement each callback that has no default body, even where a screen leaves
     * the body empty.
     */
    interface view: BaseView {
        /**已签到名单列表*/
        fun setSignMeetingSignedList(bean: SignMeetingSignedListBean)

        /**设置会议总签到数据信息*/
        fun getSignMeetingStats(meetingStatsBean: SignMeetingStatsBean)

        /**
         * 授权结果
         */
        fun getAuthorizeStatus(bean: SignAuthorizeBean)

        fun setSignHelperMeetingList(bean: SignHelpMeetingListBean)

        fun setHelpSignData()

        /**
         * 取消授权
         */
        fun authCancelStatus(bean: SignAuthorizeBean)
        /**
         *获取用户待签到名单
         */
        fun getSignUserBean(bean: SignUserMeetingBean)

        /**
         * signUserCheckList failed with a network error; does nothing unless a screen overrides it.
         */
        fun netWorkError() {}

        /**
         * setSignResult and setAuthSignPeople do nothing by default, so only the screens that use
         * them need to override them.
         */
        fun setSignResult(signBean: SignBean) {}

        fun setSignHelperCount(bean: SignHelperCountBean)

        fun setSignHelperMeetingLatest(bean:SignMeetingLatestBean)

        fun setSignMeetingUnsignedList(bean: SignMeetingSignedListBean)

        fun setSignMeetingSearch(bean:SignMeetingSignedListBean)

        fun setAuthSignPeople(bean: SignAuthPeopleBean) {}
    }
}
