/*
 * Shows the publish time and text of one system message. onCreate styles a white status bar and
 * title bar with black title text and a back icon. It then reads the message id from the intent
 * and asks the presenter for the details. The presenter answers through setSysDetail, which fills
 * the two text views; the other view callbacks are required by ActGroupMsgContact.view and do
 * nothing here.
 */
package com.cynelio.meetingshare.tools.exportdata.groupmsg

import android.os.Bundle
import android.support.v4.content.ContextCompat

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.utils.StatusBarUtils
import kotlinx.android.synthetic.main.activity_sys_msg_detail.*

/**
* 系统消息详情
**/
class SysInfoDetailActivity : BaseActivity<ActGroupMsgContact.presenter>(), ActGroupMsgContact.view {

    private var infoId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sys_msg_detail)
        initView()
        // initView runs first so the bars and title are styled before the request goes out.
        initData()
    }

    private fun initData() {
        // When the extra is absent this is 0; unlike the team list there is no zero check, so the
        // request is sent with "0".
        infoId = intent.getIntExtra("sysInfomationID",0)
        // The id is passed as a string, e.g. 15 becomes "15".
        presenter!!.getSysDetail("$infoId")
    }


    override fun initPresenter(): ActGroupMsgContact.presenter {
        return ActGroupMsgPresenter(this)
    }

    override fun getConsultBean(consultBean: CreateConsultBean) {
    }

    override fun setUserInfoList(userInfo: UserInfoBean) {
    }

    override fun setSysInfoList(sysMsgBean: SystemMsgBean) {
    }

    override fun setMsgListData(msglistData: MyMsgBean) {
    }

    override fun setDelMsgSuccess(delSuc: BatchMessageBean) {
    }

    override fun setBatchMsgSuccess(batchMsgBean: BatchMessageBean) {
    }

    override fun setTopMsgSuccess(topSuc: BatchMessageBean) {
    }

    override fun setActMsgData(infoInitBean: InformationInitBean) {
        super.setActMsgData(infoInitBean)
    }

    override fun setSysMsgData(sysMsgData: MySysMsgBean) {
    }

    override fun setSysDetail(sysDetail: SysDetailInfoBean) {
        // Both values come from the response's result object and overwrite whatever the views
        // showed before.
        tv_publishTime.text = sysDetail.result.time
        tv_sysDetail.text = sysDetail.result.content

    }


    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        title = "系统消息"
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
    }


}
