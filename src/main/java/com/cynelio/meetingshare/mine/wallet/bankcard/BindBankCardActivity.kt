/*
 * Collects what is needed to bind a bank card: the holder name from the launching intent, the bank
 * name, branch, card number and a province–city pick. When all are present, it opens
 * BindBankVerifyActivity with them in a BankCardInfoBean. On start it requests address data,
 * sending the cached version. The data returns through setAddressCacheInfo or setAddressInfo, and
 * convertAddress builds the sorted tables the location popup reads. An OK result from verification
 * closes this screen with RESULT_OK.
 */
package com.cynelio.meetingshare.mine.wallet.bankcard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.MotionEvent
import com.alibaba.fastjson.JSON
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.release.map.AddressConvert
import com.cynelio.meetingshare.utils.ChineseCharComp
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.ChangeAddressPopwindow
import kotlinx.android.synthetic.main.activity_bind_bankcard.*
import java.util.Collections

class BindBankCardActivity : BaseActivity<BankCardContact.presenter>(), BankCardContact.view {

    /**
     * idUserName comes from the intent. The other three are re-read from the inputs each time
     * checkBindCardData runs, then copied into the bean.
     */
    private var idUserName = ""
    private var bankName = ""
    private var bankSubBranch = ""
    private var bankCard = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_bankcard)
        initView()
        initData()
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this,R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this,3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("绑定银行卡")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        // Cursors stay hidden until a field is first pressed. Each touch listener returns false,
        // so the EditText still handles the touch and gains focus.
        bankCardEt.isCursorVisible = false
        bankZhiEt.isCursorVisible = false
        bankCardNumEt.isCursorVisible = false
        bankCardEt.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                bankCardEt.isCursorVisible = true
            }
            false
        }
        bankZhiEt.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                bankZhiEt.isCursorVisible = true
            }
            false
        }
        bankCardNumEt.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                bankCardNumEt.isCursorVisible = true
            }
            false
        }
        bankSelectAddrTv.setOnClickListener {
            // Before any pick the label still shows this exact prompt, so the popup opens on
            // 北京市/北京市. Later it reopens on the last chosen province and city.
            var initProvince = province
            var initCity = city
            if (bankSelectAddrTv.text == "选择开户省市") {
                initProvince = "北京市"
                initCity = "北京市"
            }
            // A new popup is built on every click from the tables filled by convertAddress.
            mChangeAddressPopwindow = ChangeAddressPopwindow(this, initProvince, initCity, "",
                    province_array, cityMap, areaMap, 2)
            mChangeAddressPopwindow!!.setAddress(initProvince, initCity, district)
            mChangeAddressPopwindow!!.showAtLocation(bankSelectAddrTv, Gravity.BOTTOM, 0, 0)
            // The area argument is ignored. Only province and city are stored and shown, for
            // example "广东省-广州市".
            mChangeAddressPopwindow!!.setAddresskListener { province, city, area ->
                this.province = province
                this.city = city
                bankSelectAddrTv.text = "$province-$city"
            }
        }

        bindCardStepTv.setOnClickListener{
            if (checkBindCardData()){//所有参数都没有问题
                val bean = BankCardInfoBean()
                bean.bankName = bankName
                bean.bankBranch = bankSubBranch
                bean.bankNumber = bankCard
                bean.bankUserName = idUserName
                bean.province = province
                bean.city = city
                // Request code 114 is the one matched in onActivityResult.
                startActivityForResult(Intent(this, BindBankVerifyActivity::class.java)
                        .putExtra("BANKCARD_INFO", bean), 114)
            }

        }
    }

    private fun initData() {
        idUserName = intent.getStringExtra("ID_USER_NAME")
        bankNameTv.text = idUserName

        // The stored version, 0 when nothing is saved, goes with the request.
        val version = SharedPreferencesUtil.getInt(applicationContext,
                "address_version", 0)
        val hashMap = HashMap<String, Any>()
        hashMap.put("platform", 0)
        hashMap.put("version", version)
        presenter!!.addressInfo(JSON.toJSONString(hashMap))
    }


    /**
     * Checks run in a fixed order and stop at the first failure with its toast. With a city chosen
     * and bank and branch filled but no card number, only the card-number message appears.
     * Province and city stay empty until the popup listener sets them, so never opening the popup
     * fails the first check.
     */
    private fun checkBindCardData(): Boolean {
        bankName = bankCardEt.text.toString()
        bankSubBranch = bankZhiEt.text.toString()
        bankCard = bankCardNumEt.text.toString()
        if (province == "" || city == ""){
            ToastUtils.show("请选择开户银行所在城市")
            return false
        }
        if (bankName == ""){
            ToastUtils.show("请填写真实详细的开户银行")
            return false
        }
        if (bankSubBranch == ""){
            ToastUtils.show("请填写真实详细的开户支行")
            return false
        }
        if (bankCard == ""){
            ToastUtils.show("请填写银行卡号")
            return false
        }
        return true
    }

    /**
     * Only the address callbacks are used on this screen; the other view callbacks do nothing.
     */
    override fun getBankBindResult(bean: BindBankCardBean) {}

    override fun verifyCodeSuccess() {}

    override fun getPayPwdResult(bean: BindBankCardBean) {}

    override fun getUnbindCard(bean: BindBankCardBean) {}

    override fun getVerifyPayPwd(bean: BindBankCardBean) {}

    override fun getWithDrawResult(bean: BindBankCardBean) {}

    override fun setBankCardList(bean: BindBankListBean) {}

    override fun initPresenter(): BankCardContact.presenter {
        return BankCardPresenter(this)
    }

    /**
     * Re-parses the address string saved by an earlier setAddressInfo.
     */
    override fun setAddressCacheInfo() {
        val share_data = SharedPreferencesUtil.getString(applicationContext,
                "address_data", "")
        convertAddress(share_data)
    }

    /**
     * Saves data and version before parsing, so the next launch sends this version.
     */
    override fun setAddressInfo(data: String, version: Int) {
        SharedPreferencesUtil.saveString(applicationContext, "address_data", data)
        SharedPreferencesUtil.saveInt(applicationContext, "address_version", version)
        convertAddress(data)
    }

    private var province_array: Array<String>? = null//创建一级选项的集合
    private var cityMap: Map<String, Array<String>>? = null//创建二级选项的集合
    private var areaMap: Map<String, Array<String>>? = null//创建三级选项的集合
    private var mChangeAddressPopwindow: ChangeAddressPopwindow? = null

    /**
     * Provinces are copied to a list, sorted with ChineseCharComp and written back as a new array.
     * Each city and area array is replaced in its map entry by a sorted copy, so the keys stay and
     * only the values change.
     */
    private fun convertAddress(data: String) {
        val convert = AddressConvert(data)
        convert.addressData
        province_array = convert.provinceData
        cityMap = convert.citisDatasMap
        areaMap = convert.areaDatasMap

        //排序
        val chineseComp = ChineseCharComp()
        val provinceList: MutableList<String> = province_array!!.toMutableList()
        Collections.sort(provinceList, chineseComp)
        province_array = provinceList.toTypedArray()

        for (entry in (cityMap as MutableMap<String, Array<String>>?)!!) {
            val cityList = entry.value!!.toList()
            Collections.sort(cityList, chineseComp)
            entry.setValue(cityList.toTypedArray())
        }

        for (entry in (areaMap as MutableMap<String, Array<String>>?)!!) {
            val areaList = entry.value.toList()
            Collections.sort(areaList, chineseComp)
            entry.setValue(areaList.toTypedArray())
        }
    }

    private var province = ""
    private var city = ""
    private var district = ""


    /**
     * Only an OK result for request 114 passes RESULT_OK up and closes this screen. Any other
     * result leaves the form open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 114) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
