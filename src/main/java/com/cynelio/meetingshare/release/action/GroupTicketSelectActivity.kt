/*
 * Shows the group-buy ticket options for one event and sends the user on to either open a new
 * group or join an existing one. onCreate reads the event id and the event detail bean from the
 * launching intent, then asks the presenter for group ticket data. The presenter answers through
 * setGroupTicketData, which fills the list and wires the adapter's button callbacks. A chosen
 * ticket is packed into a one-item list and sent to TicketFillContentActivity for a result, and a
 * successful result closes this screen with RESULT_OK too. Only the group-ticket callback of the
 * shared view contract does any work here.
 */
package com.cynelio.meetingshare.release.action

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.release.action.bean.GroupTicketItemBean
import com.cynelio.meetingshare.release.action.bean.GroupTicketWaitListBean
import com.cynelio.meetingshare.release.action.bean.SingleTicketItemBean
import com.cynelio.meetingshare.release.action.ticket.GroupTicketSelectAdapter
import com.cynelio.meetingshare.release.action.ticket.MeetingTicketContact
import com.cynelio.meetingshare.release.action.ticket.MeetingTicketPresenter
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.widget.DYLoadingView
import com.cynelio.meetingshare.widget.dialog.GroupSignFailDialog
import kotlinx.android.synthetic.main.act_group_ticket.*
import java.io.Serializable

/**
 * @Package:        com.cynelio.meetingshare.release.action
 * @ClassName:      GroupTicketSelectActivity
 * @Description:     拼团售票页面
 */
class GroupTicketSelectActivity : BaseActivity<MeetingTicketContact.presenter>(), MeetingTicketContact.view {

    /**
     * GROUP_OPEN_TYPE and GROUP_JOIN_TYPE are passed as the ticket type to the fill-in screen, and
     * SELECT_TICKET is the request code that onActivityResult matches.
     */
    companion object {
        //开团传参
        val GROUP_OPEN_TYPE = 0

        //参团传参
        val GROUP_JOIN_TYPE = 1

        //活动id
        val PARAM_ACTION_MID = "actionMid"

        //门票信息
        val SELECT_TICKET = 601
    }

    /**
     * Event id from the intent, 0 when the extra is absent. It is sent both to the presenter and
     * to the fill-in screen.
     */
    private var mid = 0
    /**
     * Event detail that is passed through unchanged to the wait-list and fill-in screens.
     */
    private var actBean: ReleaseDetailBean? = null
    private var groupTicketAdapter: GroupTicketSelectAdapter? = null
    /**
     * Reused list that is cleared before each selection, so it holds exactly the one ticket being
     * bought when it is handed on.
     */
    private val ticketDatas = mutableListOf<MeetingTicketQuestionBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_group_ticket)
        mid = intent.getIntExtra(PARAM_ACTION_MID, 0)
        actBean = intent.extras.getSerializable("releaseActionBean") as ReleaseDetailBean?
        initView()
        initData()
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.login_back_button)
        setTitle("团购门票")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
    }

    private fun initData() {
        // The loading animation started here is stopped only in setGroupTicketData, so it keeps
        // running until that callback arrives.
        GtLoadingView.start()
        presenter!!.getGroupTicketData(mid)
    }


    override fun setGroupTicketData(bean: GroupTicketItemBean) {
        GtLoadingView.stop()
        GtLoadingView.visibility = View.GONE
        // With an empty result no adapter is attached and the list stays blank.
        if (bean.result.size > 0) {
            groupTicketAdapter = GroupTicketSelectAdapter(this, bean.result)
            groupTicketRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            groupTicketRecycler.adapter = groupTicketAdapter
            groupTicketAdapter!!.setClickBtnListener(object : GroupTicketSelectAdapter.OnClickBtnListener {

                override fun clickStartGroup(bean: GroupTicketItemBean.ResultBean) {
                    // A remainCount of -1 skips the stock check. Otherwise, fewer remaining
                    // tickets than the group size blocks opening a group: remainCount 2 with
                    // groupScale 3 shows the dialog instead of continuing.
                    if (bean.remainCount != -1 && bean.remainCount < bean.groupScale) {
                        val groupSignFailDialog = GroupSignFailDialog(this@GroupTicketSelectActivity)
                        groupSignFailDialog.setContent("剩余门票数量不足，无法发起拼团\n去单独报名吧~").setOnClickKonwListener(object : GroupSignFailDialog.OnClickKnowListener {
                            override fun know() {
                            }

                        }).show()
                    } else {
                        joinGroupBtn(bean, GROUP_OPEN_TYPE)
                    }
                }

                override fun clickJoinGroup(bean: GroupTicketItemBean.ResultBean) {
                    // Joining is blocked only when stock is short and there is also no groupNo to
                    // join. With a non-empty groupNo the user goes on even if remainCount is below
                    // groupScale.
                    if (bean.remainCount != -1 && bean.remainCount < bean.groupScale && TextUtils.isEmpty(bean.groupNo)) {
                        val groupSignFailDialog = GroupSignFailDialog(this@GroupTicketSelectActivity)
                        groupSignFailDialog.setContent("暂无拼团可参加，去试试单独报名吧~").setOnClickKonwListener(object : GroupSignFailDialog.OnClickKnowListener {
                            override fun know() {
                            }
                        }).show()

                    } else {
                        joinGroupBtn(bean, GROUP_JOIN_TYPE)
                    }
                }

                // Opens the wait list for this ticket, carrying both the ticket and the event
                // detail.
                override fun clickAllWaitGroup(ticketBean: GroupTicketItemBean.ResultBean) {
                    startActivity(Intent(this@GroupTicketSelectActivity, GroupTicketWaitListActivity::class.java)
                            .putExtra(GroupTicketWaitListActivity.PARAM_BEAN, ticketBean)
                            .putExtra(GroupTicketWaitListActivity.PARAM_ACT_BEAN, actBean))
                }
            })
        }
    }

    /**
     * Builds an order for one ticket at the group price. When a token is stored, it opens the
     * fill-in screen for a result. With an empty or missing token it sends the user to login
     * instead, and the fill-in screen is not opened.
     */
    fun joinGroupBtn(bean: GroupTicketItemBean.ResultBean, type: Int) {
        val token = SharedPreferencesUtil.getString(this, AppConst.TOKEN, "")
        val ticketBean = MeetingTicketQuestionBean()
        ticketBean.ticketName = bean.name
        ticketBean.price = bean.groupPrice
        ticketBean.tid = bean.tid
        ticketDatas.clear()
        ticketDatas.add(ticketBean)

        Log.e("fxg", "joinGroupBtn actBean:"+ com.alibaba.fastjson.JSONObject.toJSONString(actBean))
        Log.e("fxg", "joinGroupBtn ticketDatas:"+ com.alibaba.fastjson.JSONObject.toJSONString(ticketDatas))
        Log.e("fxg", "joinGroupBtn bean:"+ com.alibaba.fastjson.JSONObject.toJSONString(bean))

        if (!TextUtils.isEmpty(token)) {
            // The event detail and the ticket list travel as Serializable extras in a bundle
            // merged into the intent. They go alongside a total count of 1, a total price equal to
            // groupPrice, the group identifiers and the open/join type.
            var bundle = Bundle()
            bundle.putSerializable("releaseActionBean", actBean)
            bundle.putSerializable("ticketQuestionList", ticketDatas as Serializable?)
            startActivityForResult(Intent(this, TicketFillContentActivity::class.java)
                    .putExtra("ticketTotalNum", 1)
                    .putExtra("ticketTotalPrice", bean.groupPrice)
                    .putExtra(TicketFillContentActivity.PARAM_GROUP_TICKET_NO, bean.groupTicketNo)
                    .putExtra(TicketFillContentActivity.PARAM_GROUP_NO, bean.groupNo)
                    .putExtra(TicketFillContentActivity.PARAM_MID, mid)
                    .putExtra(TicketFillContentActivity.PARAM_CONTENT_TICKET_TYPE, type)
                    .putExtras(bundle), SELECT_TICKET)
        } else
            CommonUtils.loginAct(this)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK answer to SELECT_TICKET finishes this screen, handing the original
        // launching intent back as the result data. A cancel leaves the user here to pick again.
        when (resultCode) {
            RESULT_OK -> {
                when (requestCode) {
                    SELECT_TICKET -> {
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
            }
        }
    }


    /**
     * Creates the presenter with this activity as its view. initData depends on this presenter
     * being non-null.
     */
    override fun initPresenter(): MeetingTicketContact.presenter {
        return MeetingTicketPresenter(this)
    }

    /**
     * The single-ticket and wait-list callbacks of the shared contract are not used by this
     * screen.
     */
    override fun setSingleTicketData(bean: SingleTicketItemBean) = Unit

    override fun setGroupTicketWaitList(bean: GroupTicketWaitListBean) = Unit
}
