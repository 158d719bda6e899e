/*
 * Shows a vertical list of one team's information entries and opens a detail screen for the entry
 * tapped. onCreate builds the RecyclerView and its adapter before asking the presenter for data,
 * so the adapter already exists when the presenter calls setSysInfoList with the result. The
 * request carries the id from the launching intent together with page and pageSize serialized as
 * JSON. A tap forwards the item's informationDetailId to PlTeamDetailActivity.
 */
package com.cynelio.meetingshare.tools.exportdata.groupmsg

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import kotlinx.android.synthetic.main.activity_pl_msglist.*

/**
* 团队 更多信息
**/
class PlTeamInfoListActivity : BaseActivity<ActGroupMsgContact.presenter>(), ActGroupMsgContact.view {

    // Assigned in initView; the !! uses in initView and setSysInfoList depend on initView having
    // run first.
    private var plMsgAdapter: PlTeamMsgAdapter? = null
    // This list is given to the adapter at creation, but once setSysInfoList runs the adapter
    // holds the server's list instead.
    private var datas: MutableList<SystemMsgBean.ResultBean>? = null
    private var page = 1
    private var pageSize = 10
    private var infoId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pl_msglist)
        // initView must come before initData so the adapter is in place before any presenter
        // callback can reach it.
        initView()
        initData()
    }

    private fun initData() {
        // Falls back to 0 when the intent has no such extra.
        infoId = intent.getIntExtra("plInfomationId", 0)

        // With no id, no request is sent and the list stays empty.
        if (infoId != 0) {
            val params = HashMap<String, Any>()
            params["page"] = page
            params["pageSize"] = pageSize
            // With the defaults the body is {"page":1,"pageSize":10}, and the id is sent as a
            // string, e.g. 42 becomes "42".
            presenter!!.getSystemDetailList("$infoId", JSON.toJSONString(params))
        }
    }

    override fun initPresenter(): ActGroupMsgContact.presenter {
        return ActGroupMsgPresenter(this)
    }

    override fun getConsultBean(consultBean: CreateConsultBean) {
    }

    override fun setUserInfoList(userInfo: UserInfoBean) {
    }

    override fun setSysInfoList(sysMsgBean: SystemMsgBean) {
        // This local shadows the field and replaces the adapter's contents wholesale rather than
        // appending to them.
        val datas = sysMsgBean.result
        plMsgAdapter!!.setListData(datas)
    }

    override fun setMsgListData(msglistData: MyMsgBean) {
    }

    override fun setDelMsgSuccess(delSuc: BatchMessageBean) {
    }

    override fun setBatchMsgSuccess(batchMsgBean: BatchMessageBean) {
    }

    override fun setTopMsgSuccess(topSuc: BatchMessageBean) {
    }

    override fun setActMsgData(infoInitBean: InformationInitBean) {
        super.setActMsgData(infoInitBean)
    }

    override fun setSysMsgData(sysMsgData: MySysMsgBean) {
    }

    override fun setSysDetail(sysDetail: SysDetailInfoBean) {
    }

    private fun initView() {
        title = "示例团队"
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        plMsgRecycler.layoutManager = linearLayoutManager
        datas = ArrayList()
        plMsgAdapter = PlTeamMsgAdapter(this, datas as ArrayList<SystemMsgBean.ResultBean>)
        plMsgRecycler.adapter = plMsgAdapter
        plMsgAdapter!!.setOnClickItemListener(object : PlTeamMsgAdapter.OnClickItemListener {
            override fun clickItem(sysDetail: SystemMsgBean.ResultBean) {
                // The detail screen gets only the entry's id and looks up everything else itself.
                startActivity(Intent(this@PlTeamInfoListActivity, PlTeamDetailActivity::class.java)
                        .putExtra("plTeamMsgInfoId", sysDetail.informationDetailId))
            }
        })
    }
}
