/*
 * Shows one electronic ticket, loaded by id through the presenter, and lets the holder fill in
 * attendee fields or give the ticket to another account. onCreate sets up the static views and
 * listeners, then initData reads the intent extras and requests the detail. The presenter answers
 * through setTicketDetail, sendTicketSuccess or updateTicketSuccess. setTicketDetail uses the
 * status text, the edit flag and the filled answers to show the field list either as an editable
 * form (TicketModifyItemAdapter) or read-only (TicketFillInfoAdapter), and saving reads back the
 * editable adapter's rows. Pull-to-refresh and a successful save both rerun initData, so each
 * reload rebuilds the adapters from fresh data.
 */
package com.cynelio.meetingshare.order

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.mine.join.UpdateTicketBean
import com.cynelio.meetingshare.order.orderbean.CompleteBean
import com.cynelio.meetingshare.order.orderbean.GroupItemDetailBean
import com.cynelio.meetingshare.order.orderbean.MyOrderStats
import com.cynelio.meetingshare.order.orderbean.OrderDetailBean
import com.cynelio.meetingshare.order.orderbean.ReceivedBean
import com.cynelio.meetingshare.order.orderbean.TicketDetailBean
import com.cynelio.meetingshare.order.orderbean.TobePaidBean
import com.cynelio.meetingshare.order.orderbean.TobeattendBean
import com.cynelio.meetingshare.utils.MatchUtils
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.utils.UIUtils
import com.cynelio.meetingshare.widget.dialog.CommonDialog
import com.cynelio.meetingshare.widget.dialog.SendTicketDialog
import com.cynelio.meetingshare.wxapi.wxbean.WxPayBean

class TicketDetailActivity : BaseActivity<OrderContact.presenter>(), OrderContact.view, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Comes from the "ticketIndex" extra, default 0. Value 0 hides the index badge and is also
     * required for the send button and the giver block; any other value is shown as the badge
     * text.
     */
    private var ticketIndex = 0
    /**
     * Kept so that sendTicketSuccess can dismiss the open dialog; a new instance replaces it on
     * every tap of the send button.
     */
    internal var sendTicketDialog: SendTicketDialog? = null

    /**
     * Stays empty unless the intent carries a non-empty "name" extra; while it is empty, showing
     * the editable form also scrolls the page down to it.
     */
    private var name = ""
    /**
     * Comes from the "ticketId" extra, 0 when absent; used for the detail request, as "tid" in the
     * send payload and in the update call.
     */
    internal var ticketId: Int = 0
    private var ticketFillInfoAdapter: TicketFillInfoAdapter? = null
    /**
     * Only the adapter for the branch chosen in setTicketDetail gets attached. This is the one
     * that validation and saving read, and it is not cleared when a later load shows the read-only
     * list.
     */
    private var ticketModifyInfoAdapter: TicketModifyItemAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ticket_detail_layout)
        // initView runs first so the listeners and layout managers exist before initData starts
        // the request and the spinner.
        initView()
        initData()
    }

    private fun initData() {
        // The spinner starts before the request; setTicketDetail stops it 1.5 s after the data
        // arrives.
        findViewById<SwipeRefreshLayout>(R.id.ticketDetailSwipeRefresh).isRefreshing=true
        ticketId = intent.getIntExtra("ticketId", 0)
        ticketIndex = intent.getIntExtra("ticketIndex", 0)
        // name is only overwritten when the extra is non-empty, so a missing extra keeps the
        // earlier value.
        if (!TextUtils.isEmpty(intent.getStringExtra("name"))) {
            name = intent.getStringExtra("name")
        }
        // Nothing comes back from this call; the ticket arrives later through setTicketDetail.
        presenter!!.getTicketDetail(ticketId)
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("电子票")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        // The activity is its own refresh listener, so pulling down calls onRefresh, which reruns
        // initData.
        findViewById<SwipeRefreshLayout>(R.id.ticketDetailSwipeRefresh).setOnRefreshListener(this)
        findViewById<SwipeRefreshLayout>(R.id.ticketDetailSwipeRefresh).setColorSchemeResources(android.R.color.holo_blue_light
                , android.R.color.holo_blue_bright, android.R.color.holo_orange_light
                , android.R.color.holo_green_light)
        findViewById<RecyclerView>(R.id.ticketFillInfoRecycler).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.editTicketFillInfoRecycler).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        //解决嵌套滑动冲突的问题
        findViewById<RecyclerView>(R.id.ticketFillInfoRecycler).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.editTicketFillInfoRecycler).isNestedScrollingEnabled = false

        // Each tap builds a fresh SendTicketDialog; the presenter reports a successful send
        // through sendTicketSuccess.
        findViewById<TextView>(R.id.sendTicketBtn).setOnClickListener {
            sendTicketDialog = SendTicketDialog(this)
            sendTicketDialog!!.setClickListener(object : SendTicketDialog.ClickListener {
                override fun close() {}
                override fun sendTicket(editText: EditText) {
                    // Empty input only shows a toast and leaves the dialog open; only non-empty
                    // text reaches the presenter.
                    if (editText.text != null && editText.text.toString() != "") {
                        // The payload is {"loginname": entered account, "tid": ticketId},
                        // serialized with fastjson. For example, ticket 42 produces a body
                        // containing "tid":42.
                        val map = HashMap<String, Any>()
                        map["loginname"] = editText.text//赠送的账号
                        map["tid"] = ticketId//电子票Id
                        Log.e("PARAMS>>", JSON.toJSONString(map))
                        presenter!!.sendTicket(JSON.toJSONString(map)) //赠送票接口
                    } else {
                        ToastUtils.showToast("账号不能为空")
                    }
                }
            })
            sendTicketDialog!!.show()
        }


        // This tap opens a confirmation dialog and does not save straight away.
        findViewById<TextView>(R.id.editTicketFillInfoTv).setOnClickListener { showSaveDialog() }
    }

    /**
     * Saving takes three steps: confirm, validate, then update. Only the right button ("确认")
     * saves; the left button just closes the dialog.
     */
    private fun showSaveDialog() {
        CommonDialog(this).setTitle("温馨提示", "保存后不可修改，请确认您填写的信息无误！", "取消", "确认").setClickDoneListener(object : CommonDialog.ClickBtnListener {
            override fun leftBtn() {}
            override fun rightBtn() {
                // When validation fails a toast has already been shown, so nothing is sent.
                if (checkAnswerQuestion()) {
                    val map = HashMap<String, Any>()
                    // With no editable adapter, or an empty row list, the map stays empty and the
                    // update is still sent as "{}".
                    if (ticketModifyInfoAdapter != null&&ticketModifyInfoAdapter!!.datas!=null) {
                        if(ticketModifyInfoAdapter!!.datas.size>0){
                            map["list"] = ticketModifyInfoAdapter!!.datas//录入信息列表
                        }
                    }
                    // The result comes back through updateTicketSuccess, which reloads the ticket.
                    presenter!!.updateTicketInfo(ticketId.toString(), JSON.toJSONString(map))
                }
            }
        }).show()
    }

    /**
     * 校验是否合法
     */
    private fun checkAnswerQuestion(): Boolean {
        // With no editable adapter nothing is checked and the method returns true.
        if (ticketModifyInfoAdapter != null&&ticketModifyInfoAdapter!!.datas!=null) {
            // Stops at the first invalid row; rows that match neither rule are accepted without a
            // check.
            for (i in 0 until ticketModifyInfoAdapter!!.datas.size) {
                // A row counts as a phone field if its label is "手机号" or its type is 1; its
                // fieldVal must then pass MatchUtils.isPhoneNumber.
                if (ticketModifyInfoAdapter!!.datas[i].fieldName == "手机号" || ticketModifyInfoAdapter!!.datas[i].type == 1) {
                    if (!MatchUtils.isPhoneNumber(ticketModifyInfoAdapter!!.datas[i].fieldVal)) {
                        ToastUtils.showGravityToast("请输入正确的手机号！")
                        return false
                    }
                }
                // ID rows are matched by either of two labels or by type 7. A row that matches
                // both the phone rule and this rule must pass both checks.
                if (ticketModifyInfoAdapter!!.datas[i].fieldName == "身份证号码" || ticketModifyInfoAdapter!!.datas[i].fieldName == "身份证" || ticketModifyInfoAdapter!!.datas[i].type == 7) {
                    if (!MatchUtils.isIDNumber(ticketModifyInfoAdapter!!.datas[i].fieldVal)) {
                        ToastUtils.showGravityToast("请输入正确的身份证号！")
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * Closes the send dialog, returns RESULT_OK with the incoming intent and ends the screen.
     */
    override fun sendTicketSuccess() {
        super.sendTicketSuccess()
        if (sendTicketDialog != null) {
            sendTicketDialog!!.dismiss()
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The presenter calls this with the loaded ticket, and it repaints the whole screen. Each
     * branch therefore sets the views it uses explicitly; views a branch does not touch keep their
     * state from an earlier load.
     */
    override fun setTicketDetail(bean: TicketDetailBean) {
        // Only a running spinner is stopped, after a fixed 1500 ms delay.
        if (findViewById<SwipeRefreshLayout>(R.id.ticketDetailSwipeRefresh).isRefreshing) {
            Handler().postDelayed({ findViewById<SwipeRefreshLayout>(R.id.ticketDetailSwipeRefresh).isRefreshing=false }, 1500)
        }
        if (ticketIndex == 0) {
            findViewById<TextView>(R.id.ticketDetailIndexView).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.ticketDetailIndexView).visibility = View.VISIBLE
            findViewById<TextView>(R.id.ticketDetailIndexView).text = ticketIndex.toString()
        }
        // If the field list is empty, this section keeps whatever the layout or an earlier load
        // showed.
        if (bean.result.list.size > 0) {
            // The form is editable only when isEdit is 1, the status is not "已赠送" and no required
            // "姓名" answer exists. Example: isEdit 1, status "未使用" and a required "姓名" with an
            // empty answer give the editable form.
            if (bean.result.isEdit == 1 && bean.result.signStatusTxt != "已赠送" && !isFilledInfo(bean.result.list)) {
                findViewById<RecyclerView>(R.id.ticketFillInfoRecycler).visibility = View.GONE
                findViewById<LinearLayout>(R.id.editTicketFillInfoLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.ticketTillContentTv).text = "填写门票信息"
                // The scroll is posted so it runs after layout, then moves 500 dp down to the
                // form; it only happens when no name extra was passed.
                if (TextUtils.isEmpty(name) && bean.result.signStatusTxt != "已赠送") {
                    findViewById<NestedScrollView>(R.id.ticketDetailScrollView).post{ findViewById<NestedScrollView>(R.id.ticketDetailScrollView).smoothScrollTo(0,UIUtils.dp2px(500f))}
                }
                //编辑门票信息模块内容
                ticketModifyInfoAdapter = TicketModifyItemAdapter(this, bean.result.list)
                findViewById<RecyclerView>(R.id.editTicketFillInfoRecycler).adapter = ticketModifyInfoAdapter
            } else {//显示门票信息模块内容
                findViewById<RecyclerView>(R.id.ticketFillInfoRecycler).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.editTicketFillInfoLayout).visibility = View.GONE
                findViewById<TextView>(R.id.ticketTillContentTv).text = "门票信息"
                ticketFillInfoAdapter = TicketFillInfoAdapter(this, bean.result.list)
                findViewById<RecyclerView>(R.id.ticketFillInfoRecycler).adapter = ticketFillInfoAdapter
            }
        }
        // The send button appears only for an unused ticket, opened with ticketIndex 0, when
        // isAllowSend is 1.
        if (bean.result.signStatusTxt == "未使用" && ticketIndex == 0 && bean.result.isAllowSend == 1) {
            findViewById<TextView>(R.id.sendTicketBtn).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.sendTicketBtn).visibility = View.GONE
        }
        // The status text picks the card styling. A status outside these four leaves all of these
        // views as they were.
        if (bean.result.signStatusTxt == "未使用") {
            findViewById<TextView>(R.id.signCodeTxt).visibility = View.VISIBLE
            findViewById<TextView>(R.id.signCodeTxt).text = "签到码：${bean.result.signCode}"
            findViewById<ImageView>(R.id.ticketStatusIv).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ticketDetailTopLayout).setBackgroundResource(R.drawable.crowd_left_right_6d9dff_10_bg)
            findViewById<ImageView>(R.id.ticket_line_blueIv).setBackgroundResource(R.mipmap.ticket_line_blue)
        } else if (bean.result.signStatusTxt == "已使用") {
            findViewById<TextView>(R.id.signCodeTxt).visibility = View.GONE
            findViewById<ImageView>(R.id.ticketStatusIv).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ticket_line_blueIv).setBackgroundResource(R.mipmap.ticket_line_gray)
            findViewById<ImageView>(R.id.ticketStatusIv).setBackgroundResource(R.mipmap.tag_ticket_checked)
            findViewById<LinearLayout>(R.id.ticketDetailTopLayout).setBackgroundResource(R.drawable.crowd_left_right_96959a_10_bg)
        } else if (bean.result.signStatusTxt == "已赠送") {
            findViewById<TextView>(R.id.signCodeTxt).visibility = View.GONE
            // Only the given-away branch hides fillContentLayout and shows sendTimeView; no other
            // branch changes either view back.
            findViewById<LinearLayout>(R.id.fillContentLayout).visibility = View.GONE
            findViewById<ImageView>(R.id.ticketStatusIv).visibility = View.VISIBLE
            findViewById<View>(R.id.sendTimeView).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ticket_line_blueIv).setBackgroundResource(R.mipmap.ticket_line_gray)
            findViewById<ImageView>(R.id.ticketStatusIv).setBackgroundResource(R.mipmap.tag_ticket_give)
            findViewById<LinearLayout>(R.id.ticketDetailTopLayout).setBackgroundResource(R.drawable.crowd_left_right_96959a_10_bg)
        } else if (bean.result.signStatusTxt == "已过期") {
            findViewById<TextView>(R.id.signCodeTxt).visibility = View.GONE
            findViewById<ImageView>(R.id.ticketStatusIv).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ticket_line_blueIv).setBackgroundResource(R.mipmap.ticket_line_gray)
            findViewById<ImageView>(R.id.ticketStatusIv).setBackgroundResource(R.mipmap.tag_ticket_past)
            findViewById<LinearLayout>(R.id.ticketDetailTopLayout).setBackgroundResource(R.drawable.crowd_left_right_96959a_10_bg)
        }

        findViewById<TextView>(R.id.ticketActionNameTxt).text = bean.result.name
        Glide.with(this).load(bean.result.pic).into(findViewById<ImageView>(R.id.ticketPicIv))
        findViewById<TextView>(R.id.ticketSposorNameTxt).text = "主办方：${bean.result.sponsorName}"
        findViewById<TextView>(R.id.ticketSposorTimeTxt).text = "时间：${bean.result.startTime}-${bean.result.endTime}"
        // Any address that contains "线上活动" is shown as that label alone.
        if (bean.result.address.contains("线上活动")) {
            findViewById<TextView>(R.id.ticketSponsorAddrTxt).text = "地点：线上活动"
        } else {
            findViewById<TextView>(R.id.ticketSponsorAddrTxt).text = "地点：${bean.result.address}"
        }
        // The giver block shows when sendLoginname is set and ticketIndex is 0. It decides the
        // info section again using only isEdit and the name check, which overrides the earlier
        // choice and ignores the status text and an empty list.
        if (ticketIndex == 0 && !TextUtils.isEmpty(bean.result.sendLoginname)) {//赠送票
            findViewById<LinearLayout>(R.id.sendTicketInfoLayout).visibility = View.VISIBLE
            //发送/接受信息
            findViewById<TextView>(R.id.sendInfoTv).text = "赠送信息"
            findViewById<TextView>(R.id.ticketSendStatusTv).text = "赠送人"
            findViewById<TextView>(R.id.sendNameTv).text = bean.result.sendLoginname
            findViewById<TextView>(R.id.sendTimeText).text = "赠送时间"
            findViewById<TextView>(R.id.sendTimeTv).text = bean.result.sendTime
            if (bean.result.isEdit == 1 && !isFilledInfo(bean.result.list)) {
                findViewById<RecyclerView>(R.id.ticketFillInfoRecycler).visibility = View.GONE
                findViewById<LinearLayout>(R.id.editTicketFillInfoLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.ticketTillContentTv).text = "填写门票信息"
                if (TextUtils.isEmpty(name)) {
                    findViewById<NestedScrollView>(R.id.ticketDetailScrollView).post{ findViewById<NestedScrollView>(R.id.ticketDetailScrollView).smoothScrollTo(0,UIUtils.dp2px(500f))}
                }
                //编辑门票信息模块内容
                ticketModifyInfoAdapter = TicketModifyItemAdapter(this, bean.result.list)
                findViewById<RecyclerView>(R.id.editTicketFillInfoRecycler).adapter = ticketModifyInfoAdapter

            }else{
                //显示门票信息模块内容
                findViewById<RecyclerView>(R.id.ticketFillInfoRecycler).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.editTicketFillInfoLayout).visibility = View.GONE
                findViewById<TextView>(R.id.ticketTillContentTv).text = "门票信息"
                ticketFillInfoAdapter = TicketFillInfoAdapter(this, bean.result.list)
                findViewById<RecyclerView>(R.id.ticketFillInfoRecycler).adapter = ticketFillInfoAdapter

            }
        } else if (!TextUtils.isEmpty(bean.result.receiveLoginname) && bean.result.isMyticket == 0) {//受赠票
            findViewById<LinearLayout>(R.id.sendTicketInfoLayout).visibility = View.VISIBLE
            //发送/接受信息
            findViewById<TextView>(R.id.sendInfoTv).text = "赠送信息"
            findViewById<TextView>(R.id.ticketSendStatusTv).text = "受赠人"
            findViewById<TextView>(R.id.sendNameTv).text = bean.result.receiveLoginname
            findViewById<TextView>(R.id.sendTimeText).text = "赠送时间"
            findViewById<TextView>(R.id.sendTimeTv).text = bean.result.receiveTime

            //显示门票信息模块内容
            findViewById<RecyclerView>(R.id.ticketFillInfoRecycler).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.editTicketFillInfoLayout).visibility = View.GONE
            findViewById<TextView>(R.id.ticketTillContentTv).text = "门票信息"
            ticketFillInfoAdapter = TicketFillInfoAdapter(this, bean.result.list)
            findViewById<RecyclerView>(R.id.ticketFillInfoRecycler).adapter = ticketFillInfoAdapter

        } else {
            // In every other case the block is hidden and the info section keeps the earlier
            // choice.
            findViewById<LinearLayout>(R.id.sendTicketInfoLayout).visibility = View.GONE
        }
        Glide.with(this).load(bean.result.codeUrl).into(findViewById<ImageView>(R.id.ticketScanQrIv))
        // When a serial number exists the label is "ticketName|sn", for example "VIP|003";
        // otherwise it is ticketName alone.
        if (!TextUtils.isEmpty(bean.result.sn)) {
            findViewById<TextView>(R.id.signTicketNameOrIndex).text = bean.result.ticketName + "|" + bean.result.sn
        } else {
            findViewById<TextView>(R.id.signTicketNameOrIndex).text = bean.result.ticketName
        }
    }

    /**
     * 是否已填写录入信息
     * @param fieldNames 录入信息列表
     * @return 已填写录入信息返回true,没有返回false
     */
    private fun isFilledInfo(fieldNames: MutableList<TicketDetailBean.ResultBean.ListBean>): Boolean {
        // Returns true as soon as a required "姓名" row has a non-empty answer. Optional name rows,
        // all other rows and an empty list all lead to false, which makes the form editable when
        // isEdit is 1.
        for (i in fieldNames.indices) {
            val fieldName = fieldNames[i].fieldName
            val isrequire = fieldNames[i].isrequire
            val answer = fieldNames[i].answer
            if ("姓名" == fieldName && isrequire == 1) {
                if (!TextUtils.isEmpty(answer)) {
                    return true
                } else {
                    continue
                }
            }
        }
        return false
    }

    override fun updateTicketSuccess(updateResult: UpdateTicketBean) {
        // A failed update shows nothing. A successful one reloads the ticket, and the reloaded
        // answers decide whether the form stays editable.
        if (updateResult.isSuccess) {
            ToastUtils.showGravityToast("保存成功")
            initData() //刷新票数据
        }
    }

    /**
     * initData turns the spinner on again by itself, so a pull behaves like the first load.
     */
    override fun onRefresh() {
        initData()
    }

    /**
     * Supplies the presenter used by all the requests above.
     */
    override fun initPresenter(): OrderContact.presenter {
        return OrderPresenter(this)
    }

    /**
     * These list and order callbacks of the shared view contract are not used by this screen and
     * do nothing.
     */
    override fun setGroupOrderList(bean: GroupItemDetailBean) {

    }

    override fun setOrderDetail(bean: OrderDetailBean) {

    }


    override fun setReceivedTicket(bean: ReceivedBean) {

    }

    override fun setOrderStats(bean: MyOrderStats) {

    }

    override fun setOrderPaidList(bean: TobePaidBean) {

    }

    override fun setOrderAttendList(bean: TobeattendBean) {
    }

    override fun setOrderCompleteList(bean: CompleteBean) {

    }

    /**
     * Only passes the call on to the base implementation.
     */
    override fun setWxPaySuccessData(result: WxPayBean.ResultBean) {
        super.setWxPaySuccessData(result)
    }

    /**
     * Sets RESULT_OK with the incoming intent before the default back handling, which finishes
     * and hands the result on, the same way sendTicketSuccess does.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
        finish()
    }
}
