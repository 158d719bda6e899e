/*
 * Shows an account-deletion screen with a styled warning, a notice panel that can be expanded or
 * collapsed, and a button that asks for confirmation before requesting deletion through the
 * presenter. The presenter reports back through logOffResult. On success, the stored token and
 * action data are blanked, a toast shows for two seconds and the screen finishes with RESULT_OK.
 * On failure, a dialog shows the returned message.
 */
package com.cynelio.meetingshare.mine.setting

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.mine.wallet.bankcard.BindBankCardBean
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.widget.dialog.LogOffDialog
import com.cynelio.meetingshare.widget.dialog.LogOffFailDialog

class LogOffActivity : BaseActivity<SettingPresenter>(), SettingContact.view {
    /**
     * The font tags alternate two colors so that the irreversible-action warning stands out;
     * initView renders this string with Html.fromHtml.
     */
    private val noticeStr = "<font color='#999999'>注销朋来账号是</font>" +
            "<font color='#FE9B05'>不可恢复</font>" +
            "<font color='#999999'>的操作，你应</font>" +
            "<font color='#FE9B05'>自行备份朋来" +
            " 账号相关的信息和数据。</font>" +
            "<font color='#999999'>操作之前，请确认与朋来账号相关的所有服务均已进行妥善处理。</font>"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_logoff)
        initView()
    }

    private fun initView() {
        // 设置状态栏黑色字体
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("注销账号")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))

        findViewById<TextView>(R.id.logOffNoticeTv).text = Html.fromHtml(noticeStr)
        findViewById<TextView>(R.id.applyLogOffTv).setOnClickListener {
            var logOffDialog = LogOffDialog(this)
            logOffDialog.setClickDoneListener(object : LogOffDialog.ClickDoneListener {
                override fun doneLogOff() {
                    // The loading view stays visible until logOffResult hides it.
                    showLoadingView()
                    presenter!!.logOff()
                }

                override fun rightBtn() {
                }

            }).show()
        }

        // The collapsed row and the notice panel are never visible at the same time: this click
        // expands the notice, and the hide row below restores the collapsed state.
        findViewById<RelativeLayout>(R.id.showContentLayout).setOnClickListener {
            findViewById<RelativeLayout>(R.id.showContentLayout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.noticeLiLayout).visibility = View.VISIBLE
        }

        findViewById<RelativeLayout>(R.id.hideContentLayout).setOnClickListener {
            findViewById<RelativeLayout>(R.id.showContentLayout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.noticeLiLayout).visibility = View.GONE
        }
    }

    override fun logOffResult(bean: BindBankCardBean) {
        hideLoadingView()
        if (bean.isSuccess){
            findViewById<TextView>(R.id.ActLogoffToastTv).text = "注销成功"
            // Clears the saved token and action data by writing empty strings rather than removing
            // the keys.
            SharedPreferencesUtil.saveString(applicationContext, AppConst.TOKEN, "")
            SharedPreferencesUtil.saveString(applicationContext, "action_data", "")

            findViewById<TextView>(R.id.ActLogoffToastTv).visibility = View.VISIBLE
            // The toast stays visible for 2000 ms before the screen finishes, and the caller
            // receives RESULT_OK only then.
            Handler().postDelayed({
                findViewById<TextView>(R.id.ActLogoffToastTv).visibility = View.GONE
                setResult(Activity.RESULT_OK)
                finish()
            }, 2000)
        }else{
            // Failure keeps the screen open, so the user can try again.
            LogOffFailDialog(this).setLogOffFailMsg(bean.msg).show()
        }
    }

    /**
     * Builds the presenter bound to this view, which the confirm button uses.
     */
    override fun initPresenter() = SettingPresenter(this)

}
