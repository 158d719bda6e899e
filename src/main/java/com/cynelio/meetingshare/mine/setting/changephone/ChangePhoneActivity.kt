/*
 * Collects a new phone number for the account and hands the rest of the change off to
 * EnterVerifyActivity. Typing enables the next button only for a valid mobile number that differs
 * from the current one. Tapping it asks for confirmation in a dialog, requests a verification
 * code, and opens the verify screen only if that number is not yet registered. When the verify
 * screen returns RESULT_OK, the new number is copied into this activity's own intent and returned
 * to its caller.
 */
package com.cynelio.meetingshare.mine.setting.changephone

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.login.verifycode.GetVerifyCodeImpl
import com.cynelio.meetingshare.mine.MineFragment
import com.cynelio.meetingshare.mine.setting.aboutus.FuncIntroBean
import com.cynelio.meetingshare.utils.KeyBoardUtil
import com.cynelio.meetingshare.utils.MatchUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.dialog.ContentDialog
import kotlinx.android.synthetic.main.activity_changephone_layout.*

class ChangePhoneActivity : BaseActivity<ChangePhoneContact.presenter>(), ChangePhoneContact.view, View.OnClickListener, TextWatcher {

    companion object {
        /**
         * Extra key used both to pass the typed number to EnterVerifyActivity and to read and
         * return the confirmed number.
         */
        var PARAM_CHANGE_PHONENUM = "param_change_phonenum"
    }

    private var curPhoneNum: String? = ""
    // Request code for the verify screen, matched in onActivityResult.
    var CHANGE_PHONE = 1

    override fun setChangeTelSuccess() {
        super.setChangeTelSuccess()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_changephone_layout)
        initView()
        initData()
        initClick()
    }

    private fun initView() {
        setTitle(getString(R.string.change_phone))
        curPhoneNum = intent.getStringExtra(MineFragment.PARAM_PERSON_PHONE)
        currentPhoneNumTv.text = getString(R.string.phone_text, curPhoneNum)
        KeyBoardUtil.openKeybord(enterPhoneNumEt, this.applicationContext)
    }

    private fun initData() {}

    private fun initClick() {
        changePhoneNextTv.setOnClickListener(this)
        enterPhoneNumEt.addTextChangedListener(this)
    }

    override fun onClick(v: View?) {
        if (v!!.id == R.id.changePhoneNextTv) {
            val s = enterPhoneNumEt.text.toString()
            // An invalid number is ignored here without feedback.
            if (MatchUtils.isMobile(s)) {
                val dialog = ContentDialog(this, R.style.TransationDialog)
                val contentDialog = dialog
                        .isShowEdit(false)
                        .setTile(getString(R.string.confirm_phone_num))
                        .setContent(getString(R.string.send_verify_code_to_this_phone, s))
                contentDialog.show()
                contentDialog.setOnContentClickListener(object : ContentDialog.OnContentClickListener {
                    override fun onClick(type: Int) {
                        // Only a dialog click reported as type 1 sends the code; any other type
                        // does nothing here.
                        if (type == 1) {
                            val impl = GetVerifyCodeImpl(this@ChangePhoneActivity.applicationContext!!, s, 3)
                            impl.getVerifyCode(null)
                            impl.setOnPhoneIsExistListener(object : GetVerifyCodeImpl.OnPhoneIsExistListener {
                                override fun isExistMsg(msg: String) {}

                                override fun isExist(isOldUser: Boolean) {
                                    // only a number that is not registered yet can be bound
                                    if (!isOldUser) {
                                        startActivityForResult(Intent(this@ChangePhoneActivity.applicationContext, EnterVerifyActivity::class.java).putExtra(PARAM_CHANGE_PHONENUM, s), CHANGE_PHONE)
                                    }
                                }
                            })
                        }
                    }
                })
            }
        }
    }

    // Required by the view contract; left empty here.
    override fun setFunVersionList(bean: FuncIntroBean) {

    }

    // Only the verify screen's successful result is handled; the number it returns is copied into
    // this activity's launch intent, which is then returned as this screen's result before
    // closing.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == CHANGE_PHONE) {
            val phoneNum = data!!.getStringExtra(PARAM_CHANGE_PHONENUM)
            intent.putExtra(PARAM_CHANGE_PHONENUM, phoneNum)
            Log.e("phoneNum", phoneNum)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Re-entering the current number shows a duplicate toast and leaves the button's enabled
        // state as it was. Any other text enables the button only when it is a valid mobile
        // number, and the keyboard closes as soon as it becomes one.
        if (!TextUtils.equals(s.toString(), curPhoneNum)) {
            changePhoneNextTv.isEnabled = MatchUtils.isMobile(s.toString())
            if (MatchUtils.isMobile(s.toString())) {
                KeyBoardUtil.closeKeybord(enterPhoneNumEt, this.applicationContext)
            }
        } else {
            ToastUtils.show(getString(R.string.duplicate_account))
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun initPresenter(): ChangePhoneContact.presenter {
        return ChangePhonePresenter(this)
    }

    // Hides the keyboard opened in initView whenever the screen stops being visible.
    override fun onStop() {
        super.onStop()
        KeyBoardUtil.closeKeybord(enterPhoneNumEt, this.applicationContext)
    }
}
