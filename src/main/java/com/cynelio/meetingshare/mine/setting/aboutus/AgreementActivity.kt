/*
 * Shows the user agreement in a WebView under a white title bar with a black title and a back
 * icon. It loads the address returned by Url.toUserAgreement once, when the screen is created.
 * Like the other about screens, it borrows the change-phone presenter contract only to fit
 * BaseActivity, and its setFunVersionList does nothing.
 */
package com.cynelio.meetingshare.mine.setting.aboutus

import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.mine.setting.changephone.ChangePhoneContact
import com.cynelio.meetingshare.mine.setting.changephone.ChangePhonePresenter
import com.cynelio.meetingshare.utils.StatusBarUtils
import kotlinx.android.synthetic.main.activity_agreement_layout.*

/**
 * 用户协议页面
 */
class AgreementActivity : BaseActivity<ChangePhoneContact.presenter>(), ChangePhoneContact.view {

    override fun initPresenter(): ChangePhoneContact.presenter = ChangePhonePresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agreement_layout)
        setTitle("用户协议")
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        // getBaseActionBarView is asserted non-null, so the base layout must supply an action bar
        // view by the time onCreate reaches this step.
        baseActionBarView!!.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        setBackDrawable(R.mipmap.login_back_button)
        initData()
    }

    private fun initData() {
        agreementWebView.loadUrl(Url.toUserAgreement())
    }


    override fun setFunVersionList(bean: FuncIntroBean) {
    }
}
