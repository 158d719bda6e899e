/*
 * Shows the members of one meeting as a checkable list and passes the chosen ones on to a
 * group-message screen. onCreate builds the list with an empty adapter, then asks the presenter
 * for members using the meetingId extra, and setUserInfoList hands the result to the adapter. The
 * activity and the adapter hold the same row objects, so a check flipped on either side is seen by
 * both, and refreshData recounts the checks after every change. The next button opens
 * GroupConsultMsgActivity with the checked uids, and this screen closes when that one returns
 * result code 3014.
 */
package com.cynelio.meetingshare.tools.exportdata.groupmsg

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.utils.StatusBarUtils

import kotlinx.android.synthetic.main.activity_group_msg.*

class ActGroupMsgActivity : BaseActivity<ActGroupMsgContact.presenter>(), ActGroupMsgContact.view {
    private var isAllCheck = false
    private var actGroupMsgAdaper: ActGroupMsgAdapter? = null
    private var datas: List<UserInfoBean.ResultBean>? = null
    private var mid: Int? = 0
    // Uid strings of the checked members, rebuilt from scratch by refreshData and sent as the
    // checkList extra.
    private var checkDatas: ArrayList<String>? = null
    // Checked count from the last refreshData; zero makes the next button do nothing.
    private var checkSize: Int?=0
    override fun setActMsgData(infoInitBean: InformationInitBean) {
        super.setActMsgData(infoInitBean)
    }

    override fun getConsultBean(consultBean: CreateConsultBean) {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_msg)
        // initView must run first, because it creates the adapter that setUserInfoList
        // dereferences with !!.
        initView()
        initData()

    }


    private fun initData() {
        mid = intent.getIntExtra("meetingId", 0)
        // The request body is a JSON object holding only the meeting id, e.g. {"mid":12} for
        // meetingId 12; a missing extra sends 0.
        var map = HashMap<String, Any>()
        map.put("mid", mid!!)
        presenter!!.getUserInfo(JSON.toJSONString(map))
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)

        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("消息群发")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        doneTv.visibility = View.VISIBLE
        doneTv.text = "全选"
        doneTv.setTextColor(ContextCompat.getColor(this, R.color.colorBlack))

        // Sets every row to the new select-all state. The state flips on each tap whatever the
        // rows show, so the first tap always checks every row.
        doneTv.setOnClickListener {
            isAllCheck = !isAllCheck
            datas!!.indices
                .forEach {
                    datas!![it].isCheck = isAllCheck
                    actGroupMsgAdaper!!.notifyDataSetChanged()
                }
            refreshData()
        }
        tv_next.setOnClickListener {
            // Nothing is sent while no member is selected
            if (checkSize!=null&&checkSize==0){

            }else{
                startActivityForResult(Intent(this, GroupConsultMsgActivity::class.java).putStringArrayListExtra("checkList",checkDatas).putExtra("mid",mid), 3015)
            }


        }
        var manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
            false)
        act_msg_recyclerView.layoutManager = manager
        datas = arrayListOf()
        actGroupMsgAdaper = ActGroupMsgAdapter(this, datas)
        act_msg_recyclerView.adapter = actGroupMsgAdaper
        actGroupMsgAdaper!!.setOnClickItemListener(object : ActGroupMsgAdapter.OnClickItemListener {
            override fun clickItem(actGroupBean: UserInfoBean.ResultBean) {
                refreshData()

            }
        })


    }


    fun refreshData() {

        // Example: with three members where the first and third are checked, the list ends with
        // their two uids, the count is 2 and the button turns actionBarColor; with none checked it
        // turns bordercolor.
        checkDatas = arrayListOf()

        var checkCount = 0

        actGroupMsgAdaper!!.datas!!.indices
            .forEach {
                if (actGroupMsgAdaper!!.datas!![it].isCheck) {
                    checkCount += 1
                    checkDatas!!.add(actGroupMsgAdaper!!.datas!![it].uid.toString())
                }

            }

        checkSize = checkCount
        tv_next.text = "下一步(已选${checkCount}人)"
        if (checkSize!=null&&checkSize==0){
            tv_next.setBackgroundColor(ContextCompat.getColor(this,R.color.bordercolor))

        }else{
            tv_next.setBackgroundColor(ContextCompat.getColor(this,R.color.actionBarColor))

        }
    }

    override fun initPresenter(): ActGroupMsgContact.presenter {
        return ActGroupMsgPresenter(this)
    }

    override fun setBatchMsgSuccess(batchMsgBean: BatchMessageBean) {
    }

    override fun setDelMsgSuccess(delSuc: BatchMessageBean) {
    }

    override fun setSysInfoList(sysMsgBean: SystemMsgBean) {
    }

    override fun setTopMsgSuccess(topSuc: BatchMessageBean) {
    }

    override fun setMsgListData(msglistData: MyMsgBean) {
    }

    override fun setSysMsgData(sysMsgData: MySysMsgBean) {
    }

    override fun setSysDetail(sysDetail: SysDetailInfoBean) {
    }

    override fun setUserInfoList(userInfo: UserInfoBean) {
        // The same list goes to the adapter, so both sides share the rows and their isCheck flags;
        // refreshData then counts any rows that arrive already checked.
        this.datas = userInfo.result
        if (datas!!.size > 0) {
            act_no_msg_recyclerView.visibility = View.GONE
            act_msg_recyclerView.visibility = View.VISIBLE
            actGroupMsgAdaper!!.updataData(datas)
            refreshData()

        } else {
            act_no_msg_recyclerView.visibility = View.VISIBLE
            act_msg_recyclerView.visibility = View.GONE

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result 3014 for the 3015 request closes this screen; any other return leaves the
        // current selection in place.
        if (requestCode == 3015 &&resultCode==3014) {
            finish()
        }
    }
}
