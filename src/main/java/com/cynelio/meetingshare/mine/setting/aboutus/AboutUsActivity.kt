/*
 * Shows the about screen: a white title bar, the installed app's version name read from the
 * package manager, and three tappable rows. The update row only shows a fixed toast. The agreement
 * row opens AgreementActivity and the feature row opens FuncIntroActivity. The presenter and
 * setFunVersionList exist only to satisfy BaseActivity and ChangePhoneContact.view, and this
 * screen never calls them.
 */
package com.cynelio.meetingshare.mine.setting.aboutus

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.mine.setting.changephone.ChangePhoneContact
import com.cynelio.meetingshare.mine.setting.changephone.ChangePhonePresenter
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_about_us_layout.*

/**
 * 关于我们
 */
class AboutUsActivity : BaseActivity<ChangePhoneContact.presenter>(), ChangePhoneContact.view {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must run before initView and initClick, because the synthetic view
        // properties they use resolve against the inflated layout.
        setContentView(R.layout.activity_about_us_layout)
        initView()
        initClick()
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("关于我们")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        val packageInfo = packageManager.getPackageInfo(this.packageName, 0)
        currentVersion.text = "V${packageInfo.versionName}"
    }

    private fun initClick() {
        updateVersion.setOnClickListener {
            ToastUtils.show("已经是最新版本了~")
        }
        version_agreement.setOnClickListener {
            startActivity(Intent(this, AgreementActivity::class.java))
        }

        funIntrTv.setOnClickListener {
            startActivity(Intent(this, FuncIntroActivity::class.java))
        }
    }

    // BaseActivity requires this, but nothing on this screen uses the presenter.
    override fun initPresenter(): ChangePhoneContact.presenter = ChangePhonePresenter(this)


    override fun setFunVersionList(bean: FuncIntroBean) {

    }

}
