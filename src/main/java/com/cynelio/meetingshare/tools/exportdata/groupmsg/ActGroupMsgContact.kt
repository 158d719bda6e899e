/*
 * Pairs the presenter and view interfaces of the message screens. Every presenter method has an
 * empty default body, so an implementation overrides only the requests it serves.
 */
package com.cynelio.meetingshare.tools.exportdata.groupmsg

import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView

class ActGroupMsgContact {
    interface presenter : BasePresenter {

        fun getUserInfo(params: String) {}
        fun getMsgList(params: String) {}
        fun getSystemDetailList(informationId: String, params: String) {}
        fun setTopMsg(infoId: String) {}
        fun setDelMsg(infoId: String) {}
        fun getActMsgData(params: String) {}
        fun getSysMsg() {}
        fun getSysDetail(infoId: String) {}
        fun createConsult(params: String) {}
        fun sendBatchMsg(params: String) {}


    }

    /**
     * Apart from setActMsgData, no callback here has a body, so each view must implement all of
     * them, even with an empty override.
     */
    interface view : BaseView {

        fun setUserInfoList(userInfo: UserInfoBean)
        fun setMsgListData(msglistData: MyMsgBean)
        fun setSysInfoList(sysMsgBean: SystemMsgBean)
        fun setTopMsgSuccess(topSuc: BatchMessageBean)
        fun setDelMsgSuccess(delSuc: BatchMessageBean)
        fun setActMsgData(infoInitBean: InformationInitBean) {}
        fun setSysMsgData(sysMsgData: MySysMsgBean)
        fun setSysDetail(sysDetail: SysDetailInfoBean)
        fun getConsultBean(consultBean: CreateConsultBean)
        fun setBatchMsgSuccess(batchMsgBean: BatchMessageBean)

    }
}
