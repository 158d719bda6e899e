/*
 * Shows a paged list of system messages for the id passed in the launching intent. onCreate builds
 * the RecyclerView and swipe layout first, then asks the presenter for the list. The presenter
 * reports back through setSysInfoList, which stops the refresh spinner and hands the result to
 * MySystemMsgAdapter. Pulling to refresh resets page to 1 and sends the same request again, and
 * tapping a row opens SysInfoDetailActivity with that row's detail id.
 */
package com.cynelio.meetingshare.tools.exportdata.groupmsg

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import kotlinx.android.synthetic.main.activity_system_msg.*

class MySystemMsgActivity : BaseActivity<ActGroupMsgContact.presenter>(), ActGroupMsgContact.view, SwipeRefreshLayout.OnRefreshListener{
    private var mySystemMsgAdapter: MySystemMsgAdapter ?= null


    private var datas:List<SystemMsgBean.ResultBean>?= null

    private var plInfoId = 0
    // Read from the "sysInfomationId" extra; 0, the default when the extra is absent, means no
    // request is sent.
    private var sysInfoId = 0

    // Sent with pageSize as the paging fields of the request; onRefresh sets it back to 1 before
    // each reload.
    private var page = 1
    private var pageSize = 10

    override fun setActMsgData(infoInitBean: InformationInitBean) {
        super.setActMsgData(infoInitBean)
    }

    override fun getConsultBean(consultBean: CreateConsultBean) {
    }

    override fun setUserInfoList(userInfo: UserInfoBean) {
    }

    override fun setBatchMsgSuccess(batchMsgBean: BatchMessageBean) {
    }

    override fun setMsgListData(msglistData: MyMsgBean) {
    }

    override fun setSysMsgData(sysMsgData: MySysMsgBean) {
    }

    override fun setDelMsgSuccess(delSuc: BatchMessageBean) {
    }

    override fun setTopMsgSuccess(topSuc: BatchMessageBean) {
    }

    override fun setSysDetail(sysDetail: SysDetailInfoBean) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_system_msg)
        // initView must run before initData so the adapter exists by the time the presenter's
        // answer reaches setSysInfoList.
        initView()
        initData()
    }

    private fun initData() {
        sysInfoId = intent.getIntExtra("sysInfomationId",0)
        if (sysInfoId != 0){
            // The paging values go to the presenter as one JSON string, for example page 1 and
            // pageSize 10 serialized together.
            val map = HashMap<String,Any>()
            map["page"] = page
            map["pageSize"] = pageSize
            presenter!!.getSystemDetailList(sysInfoId.toString(),JSON.toJSONString(map))
        }
    }

    private fun initView() {
        setTitle("系统消息")
        val linearLayoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        sysMsgRecyclerView.layoutManager = linearLayoutManager
        // Starts empty, so the list shows no rows until the first response replaces the adapter's
        // data.
        datas = ArrayList()
        mySystemMsgAdapter = MySystemMsgAdapter(this,datas as ArrayList<SystemMsgBean.ResultBean>)
        sysMsgRecyclerView.adapter = mySystemMsgAdapter
        mySystemMsgAdapter!!.setOnClickItemListener(object :MySystemMsgAdapter.OnClickItemListener{
            override fun clickItem(sysDetail: SystemMsgBean.ResultBean) {
                startActivity(Intent(this@MySystemMsgActivity,SysInfoDetailActivity::class.java).putExtra("sysInfomationID",sysDetail.informationDetailId))
            }
        })

        systemMsgSwipeLayout.setOnRefreshListener(this)

    }

    override fun setSysInfoList(sysMsgBean: SystemMsgBean) {
        // Ends the pull-to-refresh spinner, whether the request came from onCreate or onRefresh.
        systemMsgSwipeLayout.isRefreshing = false
        val sysInfoListBean = sysMsgBean.result
        mySystemMsgAdapter!!.setListData(sysInfoListBean)
    }

    override fun onRefresh() {
        page = 1
        initData()
    }

    override fun initPresenter(): ActGroupMsgContact.presenter {
        return ActGroupMsgPresenter(this)
    }

}
