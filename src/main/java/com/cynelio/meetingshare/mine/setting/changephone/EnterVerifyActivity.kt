/*
 * Second step of changing the phone number. It shows the number passed in the launching intent and
 * collects a verification code, then submits both through ChangePhonePresenter. On success it
 * returns the number to the caller as a RESULT_OK result. onCreate runs initView, initData and
 * initClick in that order. A text watcher enables the submit button only when exactly four
 * characters are entered. The presenter's success callback closes the screen, and back presses go
 * through a confirmation dialog instead of closing directly.
 */
package com.cynelio.meetingshare.mine.setting.changephone

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.login.verifycode.GetVerifyCodeImpl
import com.cynelio.meetingshare.mine.setting.aboutus.FuncIntroBean
import com.cynelio.meetingshare.utils.KeyBoardUtil
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.AutoClearEditText
import com.cynelio.meetingshare.widget.SelectorDialog
import com.cynelio.meetingshare.widget.dialog.ContentDialog

class EnterVerifyActivity : BaseActivity<ChangePhoneContact.presenter>(), ChangePhoneContact.view,
    View.OnClickListener, TextWatcher {

    /**
     * Filled from the intent in initData; getStringExtra gives null when the extra is absent, and
     * the later `!!` uses would then throw.
     */
    private var phoneNum: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter_verify_layout)
        initView()
        // initData must run before initClick so phoneNum is set before any click handler can read
        // it.
        initData()
        initClick()
    }

    /**
     * Left empty because this screen only calls changeTel, never getFunVersionList.
     */
    override fun setFunVersionList(bean: FuncIntroBean) {
        //版本升级历史
    }

    override fun initPresenter(): ChangePhoneContact.presenter {
        // The presenter gets this activity as its view, so setChangeTelSuccess is called back
        // here.
        return ChangePhonePresenter(this)
    }


    private fun initView() {
        //更改手机号输入验证码页面
        setTitle(getString(R.string.change_phone)) //更改手机号标题
    }

    private fun initData() {
        //获取传过来的手机号
        phoneNum = intent.getStringExtra(ChangePhoneActivity.PARAM_CHANGE_PHONENUM)
        val verifyPhoneNumTv = findViewById<TextView>(R.id.verifyPhoneNumTv)
        verifyPhoneNumTv.text = phoneNum

        val verifyCodeEt = findViewById<AutoClearEditText>(R.id.verifyCodeEt)
        // Focus and keyboard go to the code field right away so the user can type without tapping.
        verifyCodeEt.requestFocus()
        KeyBoardUtil.openKeybord(verifyCodeEt, applicationContext) //打开键盘
    }

    private fun initClick() {
        val submmitVerifyTv = findViewById<TextView>(R.id.verifySubmmitTv)
        submmitVerifyTv.setOnClickListener(this)

        val noReceiveVerifyCodeTv = findViewById<TextView>(R.id.noReceiveVerifyCodeTv)
        noReceiveVerifyCodeTv.setOnClickListener(this)

        val verifyCodeEt = findViewById<AutoClearEditText>(R.id.verifyCodeEt)
        verifyCodeEt.addTextChangedListener(this)
    }

    override fun onClick(v: View?) {

        when (v!!.id) {
            R.id.noReceiveVerifyCodeTv -> { //重新获取验证码

                // The selector offers one item with id 1. Choosing it requests a fresh SMS code
                // for the same number, passing 3 as the third argument. The existence callbacks
                // are left empty.
                val mDialog = SelectorDialog.Builder(this).addItem(1, getString(R.string.get_verify_again))
                    .setOnSelectedListener { i, _ ->
                        if (i == 1) { //获取短信验证码
                            val mVerify = GetVerifyCodeImpl(applicationContext!!, phoneNum!!, 3)
                            mVerify.getVerifyCode(null)
                            mVerify.setOnPhoneIsExistListener(object : GetVerifyCodeImpl.OnPhoneIsExistListener {
                                override fun isExist(isOldUser: Boolean) {

                                }

                                override fun isExistMsg(msg: String) {

                                }


                            })

                        }

                    }.build()
                mDialog.show()
            }
            R.id.verifySubmmitTv -> {
                //提交更改手机号

                val verifyCodeEt = findViewById<AutoClearEditText>(R.id.verifyCodeEt)
                val verifyCode = verifyCodeEt.text.toString()

                // Guards against an empty field; normally unreachable because the button is
                // enabled only at four characters.
                if (!TextUtils.isEmpty(verifyCode)) {
                    val params = HashMap<String, String>()
                    // The stored login token is read from shared preferences and sent with the old
                    // number and the typed code.
                    params["token"] = SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, "")
                    params["loginname"] = phoneNum!!
                    params["verifyCode"] = verifyCode

                    // Produces a JSON object such as
                    // {"token":"…","loginname":"…","verifyCode":"1234"}; key order follows the
                    // HashMap and is not fixed.
                    val paramsStr = JSON.toJSONString(params)
                    presenter!!.changeTel(paramsStr)  //进行手机号修改,成功后在回调中处理事件
                } else {
                    //请输入短信验证码
                    ToastUtils.show(getString(R.string.mobile_code_edit_hint))
                }
            }


        }
    }

    override fun setChangeTelSuccess() {
        super.setChangeTelSuccess()
        //回调成功后
        intent.putExtra(ChangePhoneActivity.PARAM_CHANGE_PHONENUM, phoneNum)
        setResult(Activity.RESULT_OK, intent)
        finish()

    }

    override fun onBackPressed() {

        // The dialog's cancel button is labelled "back" and its confirm button "wait";
        // super.onBackPressed is never called, so back alone never closes the screen.
        val mDialog = ContentDialog(this, R.style.TransationDialog).isShowEdit(false).setTile(
            getString(R.string.verify_reminder)
        ).setContentVisible(false).setCancelTv( //返回
            getString(R.string.back)
        ).setSureTv( //等待
            getString(R.string.wait)
        )

        mDialog.show()
        mDialog.setOnContentClickListener(object : ContentDialog.OnContentClickListener {
            override fun onClick(type: Int) {
                // Only type 0 ends the activity; any other type keeps the user on this page.
                if (type == 0) {
                    finish()
                }
            }
        })

    }


    override fun onStop() {
        super.onStop()
        //关闭键盘
        KeyBoardUtil.closeKeybord(findViewById<AutoClearEditText>(R.id.verifyCodeEt), applicationContext)
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val submmitVerifyTv = findViewById<TextView>(R.id.verifySubmmitTv)
        // Enabled for exactly four characters: "123" and "12345" disable it, "1234" enables it.
        submmitVerifyTv.isEnabled = s!!.length == 4

        if (s.length == 4) {
            // The keyboard closes as soon as the fourth character is typed, revealing the
            // now-enabled submit button.
            KeyBoardUtil.closeKeybord(findViewById<AutoClearEditText>(R.id.verifyCodeEt), applicationContext)
        }

    }


}
