/*
 * Screen for sending one message to many users at once. It reads the chosen user ids and a mid
 * from the launching intent, and it shows the input row when the prompt is tapped. On send, it
 * builds a JSON body with anotherUids, content and mid for the presenter's sendBatchMsg. The reply
 * comes back through setBatchMsgSuccess, which on success shows a toast, sets result code 3014 and
 * closes the screen. The other view callbacks are empty here.
 */
package com.cynelio.meetingshare.tools.exportdata.groupmsg

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.utils.KeyBoardUtil

class GroupConsultMsgActivity : BaseActivity<ActGroupMsgContact.presenter>(), ActGroupMsgContact.view {

    private var checkUidList: ArrayList<String>? = null

    private var mid: Int = 0

    override fun setActMsgData(infoInitBean: InformationInitBean) {
        super.setActMsgData(infoInitBean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_groupmsg)
        initView()
        initData()
    }

    private fun initData() {
        // If the intent has no checkList extra, checkUidList stays null, and sendGroupMsg needs it
        // to be non-null. If there is no mid extra, mid falls back to 0.
        checkUidList = intent.getStringArrayListExtra("checkList")
        mid = intent.getIntExtra("mid",0)
    }

    private fun initView() {
        setTitle("消息群发")
        findViewById<TextView>(R.id.tv_groupOnlineMsg).setOnClickListener {
            // Tapping the prompt swaps it for the input row, then focuses the field before opening
            // the keyboard on it.
            findViewById<TextView>(R.id.tv_groupOnlineMsg).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_groupSendMsg).visibility = View.VISIBLE
            findViewById<EditText>(R.id.et_groupMessage).requestFocus()
            KeyBoardUtil.openKeybord(findViewById<EditText>(R.id.et_groupMessage), this)
        }
        findViewById<TextView>(R.id.tv_groupSendMsg).setOnClickListener {
            // The keyboard is closed before sending. The text is sent as it is, so an empty field
            // still sends an empty content.
            KeyBoardUtil.closeKeybord(findViewById<EditText>(R.id.et_groupMessage), this)
            sendGroupMsg()
        }
    }

    private fun sendGroupMsg() {
        val content = findViewById<EditText>(R.id.et_groupMessage).text.toString()
        val map = HashMap<String,Any>()
        map["anotherUids"]=checkUidList!!
        map["content"]=content
        map["mid"] = mid
        // For example, ids a and b, the text hi and mid 5 give one JSON object with anotherUids as
        // a two-item array, content hi and mid 5.
        presenter!!.sendBatchMsg(JSON.toJSONString(map))
    }

    override fun setBatchMsgSuccess(batchMsgBean: BatchMessageBean) {
        // When isSuccess is false nothing happens, and the screen stays open with the typed text.
        if (batchMsgBean.isSuccess){
            Toast.makeText(this, "消息已发送", Toast.LENGTH_SHORT).show()
            setResult(3014)
            finish()
        }

    }

    override fun setDelMsgSuccess(delSuc: BatchMessageBean) {
    }

    override fun setSysDetail(sysDetail: SysDetailInfoBean) {
    }

    override fun setTopMsgSuccess(topSuc: BatchMessageBean) {
    }

    override fun getConsultBean(consultBean: CreateConsultBean) {

    }

    override fun setUserInfoList(userInfo: UserInfoBean) {
    }

    override fun setSysInfoList(sysMsgBean: SystemMsgBean) {
    }

    override fun setSysMsgData(sysMsgData: MySysMsgBean) {
    }

    override fun setMsgListData(msglistData: MyMsgBean) {
    }

    /**
     * Supplies the presenter, built with this activity as the view that receives its replies.
     */
    override fun initPresenter(): ActGroupMsgContact.presenter {
        return ActGroupMsgPresenter(this)
    }


}
