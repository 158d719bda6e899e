/*
 * Edits the user's nickname (NAMETYPE 0, the default) or real name (NAMETYPE 1) and saves it
 * through PersonPresenter.changePersonInfo, with type 1 for the nickname and type 2 for the real
 * name, as SetGenderActivity uses 3 and SetIdCardActivity 4. The field is prefilled from the
 * NICKNAME or REALNAME extra; after the server confirms, the text that was sent is returned under
 * the same key with RESULT_OK.
 */
package com.cynelio.meetingshare.mine.person

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.alibaba.fastjson.JSON
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.utils.ToastUtils

class SetNameActivity : BaseActivity<PersonContact.presenter>(), PersonContact.view {

    companion object {
        const val NAMETYPE = "name_type"
    }

    private var nameType = 0
    private var sentName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setname_layout)
        nameType = intent.getIntExtra(NAMETYPE, 0)
        setTitle(if (nameType == 1) "真实姓名" else "昵称")
        val nameEt = findViewById<EditText>(R.id.setNameEt)
        val old = intent.getCharSequenceExtra(key())
        if (!TextUtils.isEmpty(old) && old != "请填写昵称") {
            nameEt.setText(old)
            nameEt.setSelection(old!!.length)
        }
        doneTvView!!.visibility = View.VISIBLE
        doneTvView!!.text = getString(R.string.save)
        doneTvView!!.setOnClickListener {
            val name = nameEt.text.toString().trim()
            if (TextUtils.isEmpty(name)) {
                ToastUtils.show(if (nameType == 1) "请填写真实姓名" else "请填写昵称")
            } else {
                val params = HashMap<String, Any?>()
                params["token"] = SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, "")
                params["type"] = if (nameType == 1) 2 else 1
                params[key()] = name
                sentName = name
                presenter!!.changePersonInfo(JSON.toJSONString(params))
            }
        }
    }

    private fun key() = if (nameType == 1) PersonActivity.REALNAME else PersonActivity.NICKNAME

    override fun setPersonInfo() {
        super.setPersonInfo()
        intent.putExtra(key(), sentName)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun initPresenter(): PersonContact.presenter {
        return PersonPresenter(this)
    }

    override fun setUserInfo(data: SettingInfoBean) {
    }

    override fun updateSettingInfo(data: SetInfoBean) {
    }

    override fun setAddressCacheInfo() {
    }

    override fun setAddressInfo(data: String, version: Int) {
    }
}
