/*
 * Shows one message detail made of a picture, a title and a body. initView styles the title bar,
 * reads the "plTeamMsgInfoId" extra and asks the presenter for the detail. The presenter answers
 * through setSysDetail, which loads the picture with Glide and fills the two text views.
 */
package com.cynelio.meetingshare.tools.exportdata.groupmsg

import android.os.Bundle
import android.support.v4.content.ContextCompat

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.utils.StatusBarUtils
import kotlinx.android.synthetic.main.activity_plmsg_detail_layout.*

class PlTeamDetailActivity : BaseActivity<ActGroupMsgContact.presenter>(), ActGroupMsgContact.view {
    override fun setActMsgData(infoInitBean: InformationInitBean) {
        super.setActMsgData(infoInitBean)
    }

    // Id of the detail to load; it is 0 when the launching intent has no such extra, and even then
    // it is sent to the presenter.
    private var infoId = 0
    override fun getConsultBean(consultBean: CreateConsultBean) {
        TODO("not implemented")
    }

    override fun setUserInfoList(userInfo: UserInfoBean) {
        TODO("not implemented")
    }

    override fun setBatchMsgSuccess(batchMsgBean: BatchMessageBean) {
        TODO("not implemented")
    }

    override fun setMsgListData(msglistData: MyMsgBean) {
        TODO("not implemented")
    }

    override fun setSysMsgData(sysMsgData: MySysMsgBean) {
        TODO("not implemented")
    }

    override fun setDelMsgSuccess(delSuc: BatchMessageBean) {
        TODO("not implemented")
    }

    override fun setTopMsgSuccess(topSuc: BatchMessageBean) {
        TODO("not implemented")
    }

    override fun setSysInfoList(sysMsgBean: SystemMsgBean) {
        TODO("not implemented")
    }

    override fun setSysDetail(sysDetail: SysDetailInfoBean) {
        // Glide loads the picture off the main thread and sets it into iv_plMsgPic once it is
        // ready; the text views are set at once.
        Glide.with(this).load(sysDetail.result.pic).into(iv_plMsgPic)
        tv_plMsgTitle.text = sysDetail.result.title
        tv_plMsgContent.text = sysDetail.result.content
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plmsg_detail_layout)
        initView()
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("示例团队")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))

        // The id is read only after the title bar is styled, and the request goes out straight
        // away, so the screen shows empty fields until setSysDetail runs.
        infoId = intent.getIntExtra("plTeamMsgInfoId", 0)
        presenter!!.getSysDetail(infoId.toString())
    }

    // The presenter is built with this activity as its view, so its results come back through the
    // overridden callbacks.
    override fun initPresenter(): ActGroupMsgContact.presenter {
        return ActGroupMsgPresenter(this)
    }

}
