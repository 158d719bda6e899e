/*
 * Edits the user's ID card number, validated by MatchUtils.isIdNumber, and saves it through
 * PersonPresenter.changePersonInfo with type 4. The field is prefilled from the IDCARDNUM extra.
 * The activity also watches typing and closes the keyboard once the text forms a valid number.
 * After the server confirms, setPersonInfo returns the entered text in the original intent with
 * RESULT_OK.
 */
package com.cynelio.meetingshare.mine.person

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.alibaba.fastjson.JSON
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.utils.KeyBoardUtil
import com.cynelio.meetingshare.utils.MatchUtils
import com.cynelio.meetingshare.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_setidcard_layout.*

class SetIdCardActivity :BaseActivity<PersonContact.presenter>(),PersonContact.view,View.OnClickListener,TextWatcher{

    private var savedIdCard: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setidcard_layout)
        initView()
        initData()
        initClick()
    }
    private fun initView(){
        setTitle(getString(R.string.set_id))
        doneTvView!!.visibility = View.VISIBLE
        doneTvView!!.text = getString(R.string.save)
    }
    private fun initData(){
        // When the extra is missing or empty, the field starts blank; otherwise the cursor is
        // placed after the prefilled text.
        var idCardCode = intent.getStringExtra(PersonActivity.IDCARDNUM)
        if(!TextUtils.isEmpty(idCardCode)){
            setIdEt.setText(idCardCode)
            setIdEt.setSelection(idCardCode!!.length)
        }
    }
    private fun initClick(){
        doneTvView!!.setOnClickListener(this)
        setIdEt.addTextChangedListener(this)
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.done_tv->{
                var idCardCode = setIdEt.text.toString()
                // Empty or badly formed input never reaches the server and only shows the enter_id
                // toast.
                if(!TextUtils.isEmpty(idCardCode)&&MatchUtils.isIdNumber(idCardCode)){
                    var params = HashMap<String,Any?>()
                    params.put("token",SharedPreferencesUtil.getString(applicationContext,AppConst.TOKEN,""))
                    // Type 4 marks this request as carrying the idCard field.
                    params.put("type",4)
                    params.put("idCard",idCardCode)
                    savedIdCard = idCardCode
                    val param = JSON.toJSONString(params)
                    presenter!!.changePersonInfo(param)
                }else{
                    ToastUtils.show(getString(R.string.enter_id))
                }

            }
        }
    }

    // Returns the text that was sent with the save request, not the field's current text.
    override fun setPersonInfo() {
        super.setPersonInfo()
        intent.putExtra(PersonActivity.IDCARDNUM,savedIdCard)
        setResult(RESULT_OK,intent)
        finish()
    }

    override   fun initPresenter(): PersonContact.presenter {
        return PersonPresenter(this)
    }

    override fun afterTextChanged(s: Editable?) {

    }


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    // Runs on every edit, so the keyboard closes each time the current text matches. Further edits
    // can reopen it by user action.
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if(MatchUtils.isIdNumber(s.toString())){
            KeyBoardUtil.closeKeybord(setIdEt,applicationContext)
        }
    }

    // Only changePersonInfo is used here, so these view callbacks have empty bodies.
    override fun setUserInfo(data: SettingInfoBean) {

    }

    override fun setAddressInfo(data: String, version: Int) {
    }

    override fun setAddressCacheInfo() {

    }

    override fun updateSettingInfo(data: SetInfoBean) {

    }
}
