/*
 * Reads a sign code typed by the user and packs it, with the saved token and the meeting id from
 * the intent, into one JSON string that it passes to SignResultActivity. onCreate sets the layout,
 * the length check on the input field, mid and the done-button listener. The group-manager
 * presenter callbacks are empty, and this activity makes no presenter call of its own.
 */
package com.cynelio.meetingshare.tools.group.manage.signin

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.discount.bean.ApplyTicketBean
import com.cynelio.meetingshare.mine.release.CancelAuthBean
import com.cynelio.meetingshare.release.action.ReleaseActionBean
import com.cynelio.meetingshare.signup.bean.SignMeetingStatsBean
import com.cynelio.meetingshare.tools.group.manage.GroupManagerContact
import com.cynelio.meetingshare.tools.group.manage.GroupManagerPresenter
import com.cynelio.meetingshare.utils.CommonUtils

class EnterSignCodeActivity:BaseActivity<GroupManagerContact.presenter>(),GroupManagerContact.view,View.OnClickListener {

    /**
     * Meeting id read from the intent; it stays 0 until initData runs, or when the extra is
     * missing.
     */
    private var mid:Int?=0

    override fun getCouponMeetingTicket(bean: ApplyTicketBean) {
    }

    override fun getActionDisplaySuccess(bean: ReleaseActionBean) {
    }

    override fun getCancelAuth(bean: CancelAuthBean) {
    }

    override fun getApplyOpenResult(bean: CancelAuthBean) {
    }

    override fun initPresenter()= GroupManagerPresenter(this)

    override fun getSignMeetingStats(meetingStatsBean: SignMeetingStatsBean) {
        TODO("not implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter_sign_code)
        initView()
        initData()
        initClick()
    }

    private fun initView(){
        setTitle(getString(R.string.enter_msg_sign_code))
        CommonUtils.verifyLength("",findViewById(R.id.enterCodeEt),20)
    }

    private fun initData(){
        mid=intent.getIntExtra(SignInActivity.MID,0)
    }

    private fun initClick(){
        findViewById<TextView>(R.id.enterCodeDoneTv).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val code=findViewById<EditText>(R.id.enterCodeEt).text.toString()
        // Tapping done with an empty field does nothing; whitespace-only input still counts as a
        // code and is sent.
        if(code.isNotEmpty()){
            val params= HashMap<String,Any>()
            params["code"]=code
            params["token"]=SharedPreferencesUtil.getString(applicationContext,AppConst.TOKEN,"")
            // The !! cannot throw, because the field starts at 0 and initData only assigns a
            // non-null Int.
            params["mid"]=mid!!
            params["type"]=1
            // Example: code "A1" with mid 5 gives a JSON object with code "A1", the token, mid 5
            // and type 1, with keys in HashMap order.
            val param= JSON.toJSONString(params)
            startActivity(Intent(applicationContext,SignResultActivity::class.java).putExtra(SignResultActivity.PARAM_SIGN_DATA,param))
        }
    }



}
