/*
 * Shows a web page whose URL comes from the launching intent and reports a headline read for the
 * given tag through the presenter. onCreate builds the white title bar first, and then initData
 * reads the extras, calls getHeadAddLine and loads the page into the bridge web view. The
 * presenter's answer returns through setHeadLineAddRead, which only logs success, while the other
 * view callbacks do nothing or throw.
 */
package com.cynelio.meetingshare.home

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.util.Log

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.home.bean.HeadLineAddReadBean
import com.cynelio.meetingshare.signup.bean.SignHelperCountBean
import com.cynelio.meetingshare.signup.bean.SignMeetingLatestBean
import com.cynelio.meetingshare.tools.exportdata.groupmsg.BatchMessageBean
import com.cynelio.meetingshare.home.bean.TagListBean
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.widget.ProgressBridgeWebView

class HeadLineActivity : BaseActivity<HomeContact.presenter>(), HomeContact.view {

    companion object {
        var PARAM_LOAD_URL = "param_load_url"
        var PARAM_TAG_ID = "param_tag_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_head_line)
        initView()
        initData()
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("朋来头条")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
    }

    private fun initData() {
        val linkUrl = intent.getStringExtra(PARAM_LOAD_URL)
        // A missing tag extra falls back to 0, which is still sent to the presenter.
        val tagID = intent.getIntExtra(PARAM_TAG_ID, 0)
        presenter!!.getHeadAddLine(tagID)
        findViewById<ProgressBridgeWebView>(R.id.headLineWeb).loadUrl(linkUrl)
    }

    /**
     * Returns the HomePresenter bound to this activity as its HomeContact.view.
     */
    override fun initPresenter(): HomeContact.presenter {
        return HomePresenter(this)
    }

    override fun setTopMsgSuccess(topSuc: BatchMessageBean) {
    }

    override fun setDelMsgSuccess(delSuc: BatchMessageBean) {
    }

    override fun setTagList(bean: TagListBean) {
    }

    override fun setHeadLineAddRead(bean: HeadLineAddReadBean) {
        Log.i("fxg", "setHeadLineAddRead:${bean.isSuccess}")
    }

    override fun setSignHelperMeetingLatest(bean: SignMeetingLatestBean) {
        TODO("not implemented")
    }

    override fun setSignHelperCount(bean: SignHelperCountBean) {
        TODO("not implemented")
    }
}
