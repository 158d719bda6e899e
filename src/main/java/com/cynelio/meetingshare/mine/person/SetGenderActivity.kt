/*
 * Lets the user choose between two genders, shown as a pair of mutually exclusive selected checks,
 * and saves the choice through PersonPresenter.changePersonInfo. The starting value comes from the
 * launching intent's GENDER extra. When the presenter reports success through setPersonInfo, the
 * chosen value is written back into that same intent and returned with RESULT_OK. onCreate must
 * build the title and Done button before the click listeners are attached to them.
 */
package com.cynelio.meetingshare.mine.person

import android.os.Bundle
import android.util.Log
import android.view.View
import com.alibaba.fastjson.JSON
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.constant.AppConst
import kotlinx.android.synthetic.main.activity_setgender_layout.*

class SetGenderActivity : BaseActivity<PersonContact.presenter>(), PersonContact.view,View.OnClickListener {
    private var sentGender = 2
    // This screen only calls changePersonInfo, so the other view callbacks have empty bodies here.
    override fun setUserInfo(data: SettingInfoBean) {

    }

    override fun updateSettingInfo(data: SetInfoBean) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setgender_layout)
        initView()
        initData()
        initClick()
    }
    private fun initView(){
        setTitle(getString(R.string.gender))
        doneTvView!!.visibility = View.VISIBLE
        doneTvView!!.text = getString(R.string.text_finish)
    }
    private fun initData(){
        // A missing extra defaults to 2. A value of 1 selects man and 2 selects woman; any other
        // value, such as 0, leaves both unselected.
        var gender = intent.getIntExtra(PersonActivity.GENDER,2)
        manCheck.isSelected = gender == 1
        womanCheck.isSelected = gender == 2


    }
    private fun initClick(){
        manCheckArea.setOnClickListener(this)
        womanCheckArea.setOnClickListener(this)
        manCheck.setOnClickListener(this)
        womanCheck.setOnClickListener(this)
        doneTvView!!.setOnClickListener(this)
    }

    // The row area and the check itself do the same thing, so after any tap exactly one option is
    // selected.
    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.womanCheckArea,R.id.womanCheck->{
                womanCheck.isSelected = true
                manCheck.isSelected = false
            }
            R.id.manCheckArea,R.id.manCheck->{
                manCheck.isSelected = true
                womanCheck.isSelected = false
            }
            R.id.done_tv->{

                var params = HashMap<String,Any?>()
                params.put("token",SharedPreferencesUtil.getString(applicationContext,AppConst.TOKEN,""))
                // Type 3 goes with the gender field, just as type 4 goes with idCard in
                // SetIdCardActivity.
                params.put("type",3)
                // The value depends only on manCheck, so when neither option is selected this
                // still sends 2.
                sentGender = if(manCheck.isSelected) 1 else 2
                params.put("gender", sentGender)
                val param = JSON.toJSONString(params)
                presenter!!.changePersonInfo(param)
            }
        }
    }

    // The result reuses the launching intent and overwrites its GENDER extra, for example 1 if man
    // was chosen.
    override fun setPersonInfo() {
        super.setPersonInfo()
        intent.putExtra(PersonActivity.GENDER,sentGender)
        Log.i("fxg","manCheck:"+manCheck.isSelected)
        setResult(RESULT_OK,intent)
        finish()

    }

    override  fun initPresenter(): PersonContact.presenter {
        return PersonPresenter(this)
    }

    override fun setAddressInfo(data: String, version: Int) {
    }

    override fun setAddressCacheInfo() {

    }
}
