/*
 * Shows the account security screen, with entries for changing the login password, resetting the
 * payment password and logging off, and opens each of them for a result. The phone number from the
 * launching intent is forwarded to the password screen. When a child screen returns RESULT_OK,
 * this screen passes an OK result back to its own caller and closes. It acts as the settings view
 * and creates a SettingPresenter as its presenter.
 */
package com.cynelio.meetingshare.mine.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.mine.MineFragment
import com.cynelio.meetingshare.mine.setting.changepass.UpsetPassActivity
import com.cynelio.meetingshare.mine.wallet.bankcard.BindBankCardBean
import com.cynelio.meetingshare.mine.wallet.bankcard.ResetPayPwdActivity
import com.cynelio.meetingshare.utils.StatusBarUtils

/**
 * @description 账号安全
 *
 */
class UserSafeActivity : BaseActivity<SettingContact.presenter>(), SettingContact.view {
    private var phoneNum: String? = null
    override fun initPresenter(): SettingContact.presenter {
        return SettingPresenter(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_usersafe_layout)
        // This may be null if the launcher did not supply the extra, and it is forwarded as it is.
        phoneNum = intent.getStringExtra(MineFragment.PARAM_PERSON_PHONE)

        initView()
        initClick()
    }

    /**
     * 点击事件
     */
    private fun initClick() {
        //设置登录安全
        findViewById<TextView>(R.id.setLoginSercetTv)
                .setOnClickListener {
                    // The request codes 1121, 1122 and 260 identify the child screens in
                    // onActivityResult, although only 260 is checked there.
                    startActivityForResult(Intent(applicationContext, UpsetPassActivity::class.java)
                            .putExtra(MineFragment.PARAM_PERSON_PHONE, phoneNum), 1121)
                }
        //设置支付安全
        findViewById<TextView>(R.id.setPaySercetTv)
                .setOnClickListener {
                    startActivityForResult(Intent(applicationContext,ResetPayPwdActivity::class.java),
                            1122)
                }
        //注销
        findViewById<TextView>(R.id.logOffTv).setOnClickListener {
            startActivityForResult(Intent(this, LogOffActivity::class.java), 260)
        }
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite);
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("账号安全")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
    }
    /**
     * 接受用户修改密码的回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If any child returns RESULT_OK (-1), whatever its request code, this screen returns OK
        // with its own launch intent as the data and closes.
        if (resultCode==Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // After a log-off result, the result is set again without data before finishing.
        if (requestCode == 260 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun logOffResult(bean: BindBankCardBean) {

    }
}
