/*
 * Shows one release entry handed over by FuncIntroActivity. The version number goes into the title
 * and the update notes render as HTML in a WebView. The entry arrives as the serializable extra
 * FUN_BEAN and is read once in onCreate, after the title bar has been styled.
 */
package com.cynelio.meetingshare.mine.setting.aboutus

import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.mine.setting.changephone.ChangePhoneContact
import com.cynelio.meetingshare.mine.setting.changephone.ChangePhonePresenter
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.Utils
import kotlinx.android.synthetic.main.act_fun_detail.*

/**
 * 功能内容
 */
class FuncDetailActivity : BaseActivity<ChangePhoneContact.presenter>(), ChangePhoneContact.view {

    // Set from the intent in initData and null before that.
    private var funBean: FuncIntroBean.ResultBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_fun_detail)
        initView()
        initData()
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
    }

    private fun initData() {
        funBean = this.intent.getSerializableExtra("FUN_BEAN") as FuncIntroBean.ResultBean
        if (funBean != null) {
            setTitle("版本号" + funBean!!.clientVersion.toString())
            funTitleTv.text = "更新内容"
            // The notes pass through Utils.getHtmlData and load as UTF-8 HTML with a null base
            // URL, so any relative links in them have no page origin to resolve against.
            funWebView.loadDataWithBaseURL(null, Utils.getHtmlData(funBean!!.updateContent), "text/html", "utf-8", null)
        }
    }

    override fun initPresenter(): ChangePhoneContact.presenter = ChangePhonePresenter(this)

    override fun setFunVersionList(bean: FuncIntroBean) {

    }
}
