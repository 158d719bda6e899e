/*
 * Loads a user's sign-up profile fields through the presenter and shows them in editable views.
 * The user picks sex, age and province-city through popup windows, and the edited list is sent
 * back. onCreate builds the views, requests the settings and the address data, and wires the
 * listeners. The presenter answers through setUserInfo, setAddressInfo or setAddressCacheInfo, and
 * updateSettingInfo. settingInfoData is the shared state: setUserInfo fills it, checkoutData
 * writes edited values into it by fixed positions 0 to 8, and the save handler serializes it.
 */
package com.cynelio.meetingshare.mine.person

import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.release.map.AddressConvert
import com.cynelio.meetingshare.utils.ChineseCharComp
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.KeyBoardUtil
import com.cynelio.meetingshare.utils.MatchUtils
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.widget.AgeSelectPopwindow
import com.cynelio.meetingshare.widget.ChangeAddressPopwindow
import com.cynelio.meetingshare.widget.SexSelectPopwindow

import java.util.Collections
import java.util.HashMap

class SetSignInfoActivity : BaseActivity<PersonContact.presenter>(), PersonContact.view {

    /**
     * Only delegates to the base implementation.
     */
    override fun setPersonInfo() {
        super.setPersonInfo()
    }

    override fun initPresenter(): PersonContact.presenter {
        return PersonPresenter(this)
    }

    /**
     * Read and written by fixed index: 0 name, 1 phone, 2 ID card, 3 sex code, 4 age, 5 city, 6
     * wx, 7 company, 8 position. It stays null until setUserInfo runs, and saving before then
     * does nothing.
     */
    private var settingInfoData: List<SettingInfoBean.ResultBean>? = null
    private var ageSelectPopWindow: AgeSelectPopwindow? = null
    private var sexSelectPopWindow: SexSelectPopwindow? = null
    private var mChangeAddressPopwindow: ChangeAddressPopwindow? = null
    /**
     * province and district are overwritten with fixed values every time the city layout is
     * clicked.
     */
    var province = ""
    private var city = ""
    var district = ""//区域
    private var street = ""//街道
    /**
     * Filled and sorted by convertAddress; until address data arrives these stay null and are
     * passed to the city popup as null.
     */
    private var province_array: Array<String>? = null
    private var cityMap: MutableMap<String, Array<String>>? = null
    private var areaMap: MutableMap<String, Array<String>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_sign_info)
        // initView runs first because it installs the save listener and length limits; the two
        // requests that follow answer asynchronously through the view callbacks.
        initView()
        initData()
        initAddressData()
        initClickListener()
    }

    private fun initData() {
        presenter!!.settingInfo()
    }

    /**
     * Sends the stored address version, 0 when none is saved, with platform 0. The answer comes
     * through setAddressInfo, which stores fresh data and its version, or setAddressCacheInfo,
     * which rebuilds from the stored copy.
     */
    private fun initAddressData() {
        //获取当前地址数据版本号
        var version = SharedPreferencesUtil.getInt(applicationContext, "address_version", 0)
        var map: MutableMap<String, Any> = HashMap<String, Any>()
        map["platform"] = 0
        map["version"] = version
        var requestInfo = JSON.toJSONString(map)
        presenter!!.addressInfo(requestInfo)
    }

    /**
     * Checks only phone and ID card, then copies all nine views into settingInfoData by index. On
     * the first failure it shows a toast and returns false before the list is changed.
     */
    private fun checkoutData(): Boolean {
        if (settingInfoData == null) {
            return false
        }
        var name = findViewById<EditText>(R.id.nameEdit).text.toString()
        var phone = findViewById<EditText>(R.id.phoneEdit).text.toString()
        var cardId = findViewById<EditText>(R.id.cardIdEdit).text.toString()
        var sex = findViewById<TextView>(R.id.sexTv).text
        var age = findViewById<TextView>(R.id.ageTv).text
        var city = findViewById<TextView>(R.id.cityTv).text
        var wx = findViewById<EditText>(R.id.wxEdit).text.toString()
        var company = findViewById<EditText>(R.id.companyTv).text.toString()
        var position = findViewById<EditText>(R.id.positionEdit).text.toString()
        // A value equal to the prompt text is treated the same as an empty one.
        if (TextUtils.isEmpty(phone) || phone == "请填写手机号码") {
            Toast.makeText(this, "请填写手机号码", Toast.LENGTH_SHORT).show()
            return false
        }

        // Only a minimum length is enforced: a 10-digit entry fails, while 11 or more characters
        // pass this step.
        if (phone.length < 11) {
            Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show()
            return false
        }

        if (TextUtils.isEmpty(cardId) || cardId == "请填写身份证号码") {
            Toast.makeText(this, "请填写身份证号码", Toast.LENGTH_SHORT).show()
            return false
        }

        if (!MatchUtils.isIDNumber(cardId)) {
            Toast.makeText(this, "身份证号码格式不正确", Toast.LENGTH_SHORT).show()
            return false
        }
        // Name is stored as typed, even when empty.
        settingInfoData!![0].value = name
        settingInfoData!![1].value = phone
        settingInfoData!![2].value = cardId
        // Sex is stored as code "1" or "2"; when the view shows neither label, index 3 keeps its
        // previous value.
        if (sex == "男") {
            settingInfoData!![3].value = "1"
        } else if (sex == "女") {
            settingInfoData!![3].value = "2"
        }

        // Age and city are taken from the TextView text; the prompt text is stored as empty.
        settingInfoData!![4].value = if (age.toString() == "请选择年龄") "" else age.toString()
        settingInfoData!![5].value = if (city.toString() == "请选择所在城市") "" else city.toString()
        settingInfoData!![6].value = wx
        settingInfoData!![7].value = company
        settingInfoData!![8].value = position
        return true
    }


    private fun initClickListener() {

        // Each popup is created anew on every click and shown at the bottom relative to
        // nameLayout, after closing the keyboard through nameEdit.
        findViewById<RelativeLayout>(R.id.sexLayout).setOnClickListener {
            KeyBoardUtil.closeKeybord(findViewById(R.id.nameEdit), this)
            sexSelectPopWindow = SexSelectPopwindow(this)
            sexSelectPopWindow!!.showAtLocation(findViewById<RelativeLayout>(R.id.nameLayout), Gravity.BOTTOM, 0, 0)
            sexSelectPopWindow!!.setAddresskListener { string ->
                /*
                性别
                 */
                findViewById<TextView>(R.id.sexTv).text = string
                // The dark color marks a chosen value, whereas setUserInfo uses the grey color for
                // prompts.
                findViewById<TextView>(R.id.sexTv).setTextColor(ContextCompat.getColor(this@SetSignInfoActivity, R.color.color_262626))

            }
        }



        findViewById<RelativeLayout>(R.id.ageLayout).setOnClickListener {
            KeyBoardUtil.closeKeybord(findViewById(R.id.nameEdit), this)
            ageSelectPopWindow = AgeSelectPopwindow(this)
            ageSelectPopWindow!!.showAtLocation(findViewById<RelativeLayout>(R.id.nameLayout), Gravity.BOTTOM, 0, 0)
            ageSelectPopWindow!!.setAddresskListener { string ->
                /*
                年龄
                 */
                findViewById<TextView>(R.id.ageTv).text = string
                findViewById<TextView>(R.id.ageTv).setTextColor(ContextCompat.getColor(this@SetSignInfoActivity, R.color.color_262626))


            }
        }

        // The picker always opens preset to the fixed province and district, not to the city
        // currently shown. It receives the arrays built by convertAddress.
        findViewById<RelativeLayout>(R.id.cityLayout).setOnClickListener {
            KeyBoardUtil.closeKeybord(findViewById(R.id.nameEdit), this)
            province = "安徽省"
            district = "安庆市"
            mChangeAddressPopwindow = ChangeAddressPopwindow(this, province, district, "", province_array, cityMap, areaMap, 2)
            mChangeAddressPopwindow!!.setAddress(province, district, "")
            mChangeAddressPopwindow!!.showAtLocation(findViewById<RelativeLayout>(R.id.nameLayout), Gravity.BOTTOM, 0, 0)
            mChangeAddressPopwindow!!.setAddresskListener { province, city, area ->
                var cityString = province + "-" + city
                findViewById<TextView>(R.id.cityTv).text = cityString
                findViewById<TextView>(R.id.cityTv).setTextColor(ContextCompat.getColor(this@SetSignInfoActivity, R.color.color_262626))

            }
        }

    }

    /**
     * Sets up the status bar and title, and turns the done view into the save button.
     */
    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("设置报名信息")
        setTitleTextColor(ContextCompat.getColor(this@SetSignInfoActivity, R.color.colorBlack))
        doneTvView!!.setText("保存")
        doneTvView!!.setTextColor(ContextCompat.getColor(this, R.color.color_1FA2FF))
        doneTvView!!.visibility = View.VISIBLE
        doneTvView!!.setOnClickListener {
            // When validation passes, the whole list is wrapped under the key "settingInfos",
            // serialized with fastjson and sent; the reply arrives in updateSettingInfo.
            if (checkoutData()) {
                var map: MutableMap<String, Any> = HashMap<String, Any>()
                map["settingInfos"] = settingInfoData!!
                var requestInfo = JSON.toJSONString(map)
                presenter!!.updateSettingInfo(requestInfo)
            }
        }

        // Each of the four free-text fields is passed to CommonUtils.verifyLength with a limit of
        // 30.
        CommonUtils.verifyLength("", findViewById(R.id.nameEdit), 30)
        CommonUtils.verifyLength("", findViewById<EditText>(R.id.wxEdit), 30)
        CommonUtils.verifyLength("", findViewById<EditText>(R.id.companyTv), 30)
        CommonUtils.verifyLength("", findViewById<EditText>(R.id.positionEdit), 30)

    }

    /**
     * Stores the raw data and its version, so the next initAddressData call sends this version;
     * then builds the picker collections.
     */
    override fun setAddressInfo(data: String, version: Int) {
        SharedPreferencesUtil.saveString(applicationContext, "address_data", data)
        SharedPreferencesUtil.saveInt(applicationContext, "address_version", version)
        convertAddress(data)
    }

    /**
     * AddressConvert parses the string into a province array and two maps of string arrays. Each
     * collection is then sorted with ChineseCharComp.
     */
    private fun convertAddress(data: String) {
        var addressConvert = AddressConvert(data)
        addressConvert.getAddressData()
        province_array = addressConvert.provinceData
        cityMap = addressConvert.citisDatasMap
        areaMap = addressConvert.areaDatasMap
        //排序
        var languageCollator = ChineseCharComp();
        //排序省份
        val provinceList = province_array!!.toMutableList()
        java.util.Collections.sort(provinceList, languageCollator)
        province_array = provinceList.toTypedArray()
        //排序city
        for ((key, array) in cityMap!!) {
            val list = array.toList()
            Collections.sort(list, languageCollator)
            cityMap!![key] = list.toTypedArray()
        }
        //排序区
        for ((key, array) in areaMap!!) {
            val list = array.toList()
            Collections.sort(list, languageCollator)
            areaMap!![key] = list.toTypedArray()
        }
    }

    /**
     * Keeps the server list and fills every view by index, so the list must hold at least nine
     * entries. Empty values get a hint or prompt text in grey.
     */
    override fun setUserInfo(data: SettingInfoBean) {
        settingInfoData = data.result
        if (TextUtils.isEmpty(settingInfoData!![0].value)) {
            findViewById<EditText>(R.id.nameEdit).hint = "请填写真实姓名"
        } else {
            findViewById<EditText>(R.id.nameEdit).setText(settingInfoData!![0].value)
            // Puts the cursor at the end of the restored text.
            findViewById<EditText>(R.id.nameEdit).setSelection(settingInfoData!![0].value.length)
        }

        if (TextUtils.isEmpty(settingInfoData!![1].value)) {
            findViewById<EditText>(R.id.phoneEdit).hint = "请填写手机号码"
        } else {
            findViewById<EditText>(R.id.phoneEdit).setText(settingInfoData!![1].value)
            findViewById<EditText>(R.id.phoneEdit).setSelection(settingInfoData!![1].value.length)
        }
        // ID card, wx, company and position are set directly, with no hint for empty values.
        findViewById<EditText>(R.id.cardIdEdit).setText(settingInfoData!![2].value)

        // Code "1" shows 男 and "2" shows 女; any other value shows the prompt in grey.
        if (settingInfoData!![3].value == "1") {
            findViewById<TextView>(R.id.sexTv).text = "男"
            findViewById<TextView>(R.id.sexTv).setTextColor(ContextCompat.getColor(this@SetSignInfoActivity, R.color.color_262626))
        } else if (settingInfoData!![3].value == "2") {
            findViewById<TextView>(R.id.sexTv).text = "女"
            findViewById<TextView>(R.id.sexTv).setTextColor(ContextCompat.getColor(this@SetSignInfoActivity, R.color.color_262626))
        } else {
            findViewById<TextView>(R.id.sexTv).text = "请选择性别"
            findViewById<TextView>(R.id.sexTv).setTextColor(ContextCompat.getColor(this@SetSignInfoActivity, R.color.color_B9BFCA))
        }

        if (TextUtils.isEmpty(settingInfoData!![4].value)) {
            findViewById<TextView>(R.id.ageTv).text = "请选择年龄"
            findViewById<TextView>(R.id.ageTv).setTextColor(ContextCompat.getColor(this@SetSignInfoActivity, R.color.color_B9BFCA))
        } else {
            findViewById<TextView>(R.id.ageTv).text = settingInfoData!![4].value
            findViewById<TextView>(R.id.ageTv).setTextColor(ContextCompat.getColor(this@SetSignInfoActivity, R.color.color_262626))
        }

        if (TextUtils.isEmpty(settingInfoData!![5].value)) {
            findViewById<TextView>(R.id.cityTv).text = "请选择所在城市"
            findViewById<TextView>(R.id.cityTv).setTextColor(ContextCompat.getColor(this@SetSignInfoActivity, R.color.color_B9BFCA))
        } else {
            findViewById<TextView>(R.id.cityTv).text = settingInfoData!![5].value
            findViewById<TextView>(R.id.cityTv).setTextColor(ContextCompat.getColor(this@SetSignInfoActivity, R.color.color_262626))
        }
        findViewById<EditText>(R.id.wxEdit).setText(settingInfoData!![6].value)
        findViewById<EditText>(R.id.companyTv).setText(settingInfoData!![7].value)
        findViewById<EditText>(R.id.positionEdit).setText(settingInfoData!![8].value)
    }

    /**
     * Only a successful reply is handled here: a toast is shown and the screen finishes 1000 ms
     * later. A failed reply changes nothing on screen.
     */
    override fun updateSettingInfo(data: SetInfoBean) {
        if (data.isSuccess) {
            Toast.makeText(this, "更新用户信息成功", Toast.LENGTH_SHORT).show()
            Handler().postDelayed({
                finish()
            }, 1000)
        }
    }

    /**
     * Rebuilds the picker collections from the string stored by setAddressInfo, without a new
     * download.
     */
    override fun setAddressCacheInfo() {
        var address = SharedPreferencesUtil.getString(applicationContext, "address_data", "")
        convertAddress(address)
    }
}
