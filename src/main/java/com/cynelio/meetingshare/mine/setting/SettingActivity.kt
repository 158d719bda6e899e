/*
 * Shows the account settings screen and sends each row's tap to a sub-screen, a presenter request
 * or a local action. On creation it reads the current phone number from the launching intent and
 * asks the presenter for binding info, sending a JSON body that holds the stored token. The
 * presenter answers through setBindInfo, which caches the result and sets the WeChat row label.
 * Binding WeChat takes two steps: sendOauth starts authorization, then a WeiXinInfoEvent carries
 * the profile that is posted to bindWx. Logging out, a successful unbind, or an OK result from the
 * password screen all finish this screen with RESULT_OK and a LogOff extra.
 */
package com.cynelio.meetingshare.mine.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.View

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.mine.MineFragment
import com.cynelio.meetingshare.mine.help.FeedBackActivity
import com.cynelio.meetingshare.mine.setting.aboutus.AboutUsActivity
import com.cynelio.meetingshare.mine.setting.changephone.ChangePhoneActivity
import com.cynelio.meetingshare.mine.wallet.bankcard.BindBankCardBean
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.DataCleanUtil
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.dialog.ContentDialog
import com.cynelio.meetingshare.wxapi.WeChatLoginHelper
import com.cynelio.meetingshare.wxapi.WeiXinInfoEvent

import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.activity_setting_layout.*

import java.util.HashMap

/**
 * 设置页面
 */
class SettingActivity : BaseActivity<SettingContact.presenter>(), SettingContact.view, View.OnClickListener {
    /**
     * Stays null until setBindInfo runs; until then, taps on the WeChat row do nothing.
     */
    private var settingInfo: SettingBean.ResultBean? = null

    /**
     * Request code for the phone-change screen; onActivityResult matches it to read the new number
     * back.
     */
    private var PARAM_CHANGEPHONE = 1
    /** 当前绑定的手机号  */
    private var curPhoneNum: String? = ""

    /**
     * setContentView must run before initView and initClick, because the synthetic view properties
     * are looked up in the inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_layout)
        initView()
        initData()
        initClick()
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        //设置状态栏颜色
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        //设置标题的颜色
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle(getString(R.string.mineSetting))
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        // The cache size is computed once here; afterwards only the clear-cache row changes this
        // label.
        cacheTv.text = DataCleanUtil.getTotalCacheSize(applicationContext)
    }

    /**
     * 初始化显示内容
     */
    private fun initData() {
        // This is null when the launcher sent no number, and it is passed on unchanged to the
        // password and phone screens.
        curPhoneNum = intent.getStringExtra(MineFragment.PARAM_PERSON_PHONE)
        val map = HashMap<String, Any>()
        val token = SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, "")
        map.put("token", token)
        // The body is a one-key JSON object such as {"token":"abc"}; the reply arrives later
        // through setBindInfo.
        presenter!!.getBindInfo(JSON.toJSONString(map))
    }

    private fun initClick() {
        changePhoneTv.setOnClickListener(this)
        unBindWxArea.setOnClickListener(this)
        helpLayout.setOnClickListener(this)
        clearCacheArea.setOnClickListener(this)
        aboutUsTv.setOnClickListener(this)
        exitLogin.setOnClickListener(this)
        upsetPass.setOnClickListener(this)
    }

    /**
     * 清除数据
     */
    override fun clearData() {
        // Clears every preference and then writes the token key again, so the key exists with an
        // empty value afterwards.
        DataCleanUtil.clearAllCache(applicationContext)
        SharedPreferencesUtil.clear(applicationContext)
        SharedPreferencesUtil.saveString(applicationContext, AppConst.TOKEN, "")
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.upsetPass -> {
                //修改密码
                startActivityForResult(Intent(applicationContext, UserSafeActivity::class.java)
                        .putExtra(MineFragment.PARAM_PERSON_PHONE, curPhoneNum),
                        261)
            }
            R.id.changePhoneTv -> {
                //修改手机号
                startActivityForResult(Intent(applicationContext, ChangePhoneActivity::class.java)
                        .putExtra(MineFragment.PARAM_PERSON_PHONE, curPhoneNum),
                        PARAM_CHANGEPHONE)
            }
            R.id.unBindWxArea -> {
                //解绑、绑定微信
                if (settingInfo != null) {
                    // A value of 0 makes the row offer unbinding; any other value starts a new
                    // binding.
                    if (settingInfo!!.isBindingWeixin != 0) {
                        // 绑定微信
                        CommonUtils.setBindWinXin(true)
                        WeChatLoginHelper(this).sendOauth()
                    } else {
                        //取消绑定微信
                        val builder = ContentDialog(this, R.style.TransationDialog)
                                .isShowEdit(false)
                                .setTile(getString(R.string.warm_reminder))
                                .setContent(getString(R.string.contact_unbind_wx))
                        builder.show()
                        // The request is sent only when the dialog reports 1; any other value
                        // leaves the binding as it is.
                        builder.setOnContentClickListener {
                            if (it == 1) {
                                val map = HashMap<String, Any>()
                                map.put("token", SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, ""))
                                // The unionid read here was saved by setBindInfo from the last
                                // bind-info reply.
                                map.put("unionid", SharedPreferencesUtil.getString(applicationContext, AppConst.UNION_ID, ""))
                                presenter!!.unBindWx(JSON.toJSONString(map))
                            }
                        }
                    }
                }
            }
            R.id.helpLayout -> {
                startActivityForResult(Intent(this, FeedBackActivity::class.java),
                        6001)
            }
            R.id.clearCacheArea -> {
                //清除缓存
                DataCleanUtil.clearAllCache(applicationContext)
                // The label is set to a fixed string instead of being measured again after the
                // clear.
                cacheTv.text = getString(R.string.KB0)
                ToastUtils.showGravityToast("清除缓存成功")
            }
            R.id.aboutUsTv -> {
                //关于我们
                startActivity(Intent(applicationContext, AboutUsActivity::class.java))
            }
            R.id.exitLogin -> {
                //退出登录
                exitLogin()
            }
        }
    }

    /**
     * 退出登录操作
     */
    private fun exitLogin() {
        // The token and the action_data entry are emptied before the exit message is posted and
        // the screen finishes.
        SharedPreferencesUtil.saveString(applicationContext, AppConst.TOKEN, "")
        SharedPreferencesUtil.saveString(applicationContext, "action_data", "")
        //发送退出登录的消息
        val mMessage = Message()
        // Posted on the default bus, so subscribers taking a Message receive it with what 0 and
        // the exit-login constant as obj.
        mMessage.what = 0
        mMessage.obj = AppConst.EXIT_LOGIN
        EventBus.getDefault().post(mMessage)
        // The extra is written onto this activity's own launching intent, which is then returned
        // as the result data.
        intent.putExtra("LogOff", "logOn")
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * 保存并显示微信绑定信息
     * @param result SettingBean.ResultBean?
     */
    override fun setBindInfo(result: SettingBean.ResultBean?) {
        settingInfo = result
        // The unionid is saved so that a later unbind request can send it with the token.
        SharedPreferencesUtil.saveString(applicationContext, AppConst.UNION_ID, settingInfo!!.unionid)
        unbindWxTv.text = getString(
                if (settingInfo!!.isBindingWeixin == 0) R.string.unbind_wx else R.string
                        .bind_weixin
        )
    }

    override fun unBindWxSuccess() {
        // Setting the flag to 1 makes the next tap start binding; the user is then logged out.
        settingInfo!!.isBindingWeixin = 1
        unbindWxTv.text = getString(R.string.bind_weixin)
        exitLogin()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PARAM_CHANGEPHONE) {
                //修改的手机号
                curPhoneNum = data!!.getStringExtra(ChangePhoneActivity.PARAM_CHANGE_PHONENUM)
                // Logs the number read back from the phone-change screen.
                Log.e("curPhoneNum", curPhoneNum)
            } else if (requestCode == 6001) {
                // Request code 6001 is the feedback screen opened from the help row.
                ToastUtils.show("您的提交已成功，感谢您的反馈！")
            } else if (requestCode == 261) {
                //退出操作
                intent.putExtra("LogOff", "logOff")
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * 绑定微信
     * @param event WeiXinInfoEvent
     */
    fun onEventMainThread(event: WeiXinInfoEvent) {
        val map = HashMap<String, Any?>()
        map["city"] = event.infoModel.city
        map["country"] = event.infoModel.country
        map["headimgurl"] = event.infoModel.headimgurl
        map["nickname"] = event.infoModel.nickname
        map["openid"] = event.infoModel.openid
        map["province"] = event.infoModel.province
        map["sex"] = event.infoModel.sex
        map["unionid"] = event.infoModel.unionid
        val token = SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, "")
        map.put("token", token)
        // The body carries every profile field plus the token; bindWxSuceess is called when the
        // request succeeds.
        presenter!!.bindWx(JSON.toJSONString(map))
    }

    override fun bindWxSuceess() {
        settingInfo!!.isBindingWeixin = 0
        unbindWxTv.text = getString(R.string.unbind_wx)
        // Asks for bind info again, so setBindInfo refreshes the cached state and unionid from the
        // server.
        initData()
    }

    override fun initPresenter(): SettingContact.presenter {
        return SettingPresenter(this)
    }

    /**
     * This callback is left empty, so a log-off result has no effect on this screen.
     */
    override fun logOffResult(bean: BindBankCardBean) {

    }
}
