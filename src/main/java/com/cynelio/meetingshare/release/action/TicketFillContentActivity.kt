/*
 * Runs the screen where a user fills in attendee details for each ticket they picked and then
 * submits the sign-up. It reads the meeting and chosen tickets from the intent, then asks the
 * presenter for the meeting's questions. setMeetingQuestion then builds the list and adapter and
 * asks for the user's saved profile. setUserInfo prefills the first ticket and sets isFillOver. A
 * click on the step button rebuilds the submit payload, validates it and calls getMeetingJoin.
 * setMeetingJoin opens either the success screen or the payment screen, or shows a failure dialog.
 * onActivityResult passes RESULT_OK back and closes.
 */
package com.cynelio.meetingshare.release.action

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.mine.collect.CollectBean
import com.cynelio.meetingshare.mine.person.SettingInfoBean
import com.cynelio.meetingshare.order.PayOrderDetailActivity
import com.cynelio.meetingshare.release.action.bean.ActionDetailMoreActBean
import com.cynelio.meetingshare.release.action.bean.SingleTicketBean
import com.cynelio.meetingshare.release.group.GroupDetailBean
import com.cynelio.meetingshare.release.pay.PayActivity
import com.cynelio.meetingshare.signup.ActSignSucccessActivity
import com.cynelio.meetingshare.signup.ActionPageContact
import com.cynelio.meetingshare.signup.ActionPagePresenter
import com.cynelio.meetingshare.signup.h5.bean.MeetingSucBean
import com.cynelio.meetingshare.sponsor.AttetionSuccessBean
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.Utils
import com.cynelio.meetingshare.widget.DYLoadingView
import com.cynelio.meetingshare.widget.dialog.GroupSignFailDialog

import kotlinx.android.synthetic.main.activity_action_ticket_content_list.*

import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashMap

class TicketFillContentActivity : BaseActivity<ActionPageContact.presenter>(), ActionPageContact.view {

    /**
     * Intent extra keys, plus the two server error codes that setMeetingJoin checks to pick a
     * group-ticket failure dialog. PARAM_CONTENT_TICKET_TYPE is also forwarded to the success and
     * payment screens.
     */
    companion object {
        val PARAM_CONTENT_TICKET_TYPE = "fillContent_ticket_type"
        val PARAM_GROUP_TICKET_NO = "group_ticket_no"
        val PARAM_GROUP_NO = "group_no"
        val PARAM_MID = "mid"

        //团票满
        val MEETINGTICKET_GROUPTICKET_FULL: Int = -71048
        //团票过期
        val MEETINGTICKET_GROUPTICKET_EXPIRED: Int = -71050
    }

    /**
     * Meeting detail passed in under "releaseActionBean". Its mid and meetingVersion go into the
     * join request.
     */
    private var bean: ReleaseDetailBean? = null
    private var ticketContentAdapter: TicketFillContentAdapter? = null
    private var ticketNewContentAdapter: TicketFillContentNewAdapter? = null
    private var mid: Int = 0
    private var ticketType: Int = 0
    private var totalNum: Int = 0
    private var totalPrice: Double = 0.toDouble()
    /**
     * Submit payload, one item per real ticket row. initMeetingJoinTickets clears and refills it
     * on every click, so it never carries rows from an earlier attempt.
     */
    private var meetingJoinTickets: MutableList<MeetingJoinTicketItemBean>? = null
    /**
     * Ticket rows shown by the adapter. After setMeetingQuestion, index 0 is a type 1 header,
     * index 1 is the first ticket, and index 2 is a type -1 separator when there are several
     * tickets. The remaining tickets follow from index 3.
     */
    private var ticketDatas: MutableList<MeetingTicketQuestionBean>? = null
    /**
     * Points at the adapter's own datas list. It is refreshed from the adapter before each read,
     * so it reflects what the user typed.
     */
    private var fillTicketDatas: MutableList<MeetingTicketQuestionBean>? = null
    private var meetingJoinCouponTickets: MutableList<JoinMeetingBaseBean>? = null
    /**
     * Sharer's uuid from the "recommender" extra. It is sent with the join request only when it is
     * not empty.
     */
    private var recommender: String = ""
    private var settingInfoData: MutableList<SettingInfoBean.ResultBean>? = null
    private val decimalFormat = DecimalFormat("######0.00")
    /**
     * Stays false until setUserInfo has run. While false, initMeetingJoinTickets leaves the
     * payload empty and checkData returns true without looking at any rows.
     */
    private var isFillOver: Boolean = false
    private var groupTicketExpiredDialog: GroupSignFailDialog? = null
    private var groupTicketFullDialog: GroupSignFailDialog? = null
    private var otherErrorDialog: GroupSignFailDialog? = null
    /**
     * Request codes for the success screen and the payment screen. onActivityResult tells the two
     * apart by these values.
     */
    private var SUCCESS_REGISTRATION: Int = 128
    private var BACKCODE: Int = 121
    /**
     * Group identifiers read in initData. When both are set, only groupNo is sent, because the
     * group checks are an if/else-if.
     */
    private var groupTicketNo: String = ""
    private var groupNo: String = ""
    private var clickStandardStatus: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the soft keyboard hidden when the screen opens, and pans the window rather than
        // resizing it when the keyboard appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        setContentView(R.layout.activity_action_ticket_content_list)
        // initData runs before initView, so the presenter request for questions is already sent
        // when the click listener and layout manager are set up.
        initData()
        initView()
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 2 or 1)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.login_back_button)
        setTitle("填写信息")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))

        acTicketContentRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        acTicketContentStepTv.setOnClickListener {
            //数据处理
            initMeetingJoinTickets()
            if (checkData()) {
                // The loading view stays visible until setMeetingJoin hides it.
                TcLoadingView.visibility = View.VISIBLE
                TcLoadingView.start()
                val params = HashMap<String, Any>()
                params.put("meetingVersion", bean!!.result.meetingVersion)
                params.put("mid", mid)
                meetingJoinCouponTickets = java.util.ArrayList()
                for (i in 0 until meetingJoinTickets!!.size) {
                    val meetingJoinTicketItemBean = meetingJoinTickets!![i]
                    // A userCouponId of 0 means no coupon, so the plain base bean is used. Only
                    // tickets with a coupon get a JoinMeetingCouponBean carrying userCouponId.
                    if (meetingJoinTicketItemBean.userCouponId == 0) {
                        val bean = JoinMeetingBaseBean()
                        bean.tid = meetingJoinTicketItemBean.tid
                        bean.fieldMsg = meetingJoinTicketItemBean.fieldMsg
                        bean.ticketName = meetingJoinTicketItemBean.ticketName
                        bean.ticketPrice = meetingJoinTicketItemBean.ticketPrice
                        meetingJoinCouponTickets!!.add(bean)
                    } else {
                        val bean = JoinMeetingCouponBean()
                        bean.tid = meetingJoinTicketItemBean.tid
                        bean.fieldMsg = meetingJoinTicketItemBean.fieldMsg
                        bean.ticketName = meetingJoinTicketItemBean.ticketName
                        bean.ticketPrice = meetingJoinTicketItemBean.ticketPrice
                        bean.userCouponId = meetingJoinTicketItemBean.userCouponId
                        meetingJoinCouponTickets!!.add(bean)
                    }
                }
                params.put("tickets", meetingJoinCouponTickets!!)
                // groupNo wins over groupTicketNo. At most one group key is sent, and none when
                // both are empty.
                if (!TextUtils.isEmpty(groupNo)) {
                    params["groupNo"] = groupNo
                } else if (!TextUtils.isEmpty(groupTicketNo)) {
                    params["groupTicketNo"] = groupTicketNo
                }

                //分享者的uuid
                if (!TextUtils.isEmpty(recommender)) {
                    params.put("uuid", recommender)
                }
                Log.e("fxg", "meetingJoin params:" + JSONObject.toJSONString(params))

                presenter!!.getMeetingJoin(JSON.toJSONString(params))
            }
        }
    }

    /**
     * Walks every real ticket row, skipping the header (type 1) and separator (type -1). It stops
     * at the first failed field and shows a toast naming the ticket and the field.
     */
    private fun checkData(): Boolean {
        if (isFillOver) {
            fillTicketDatas = ticketNewContentAdapter!!.datas
            for (i in fillTicketDatas!!.indices) {
                // The row type here is the ticket row's own type, not the question type checked
                // below.
                if (fillTicketDatas!![i].type == -1 || fillTicketDatas!![i].type == 1) {
                    continue
                }
                val meetingQuestionBean = fillTicketDatas!![i].meetingQuestionBean
                for (j in meetingQuestionBean.result.indices) {
                    // A required question of type 0 to 3 must have a non-empty fieldValue.
                    if (meetingQuestionBean.result[j].isrequire == 1 &&
                            (meetingQuestionBean.result[j].type == 0 || meetingQuestionBean.result[j].type == 1 || meetingQuestionBean.result[j].type == 2 || meetingQuestionBean.result[j].type == 3)
                    ) {
                        if (TextUtils.isEmpty(meetingQuestionBean.result[j].fieldValue)) {
                            // Turns the list index into a ticket number, counting past the header
                            // and separator. Index 1 gives ticket 1, index 3 gives 2, and index 4
                            // gives 3.
                            Toast.makeText(this, "第" + (if (i == 1) i else i - 1) + "张门票的" + meetingQuestionBean.result[j].fieldName + "内容不能为空", Toast.LENGTH_SHORT).show()
                            return false
                        }
                    }
                    // Any non-empty type 1 value shorter than 11 characters fails. An empty value
                    // is left to the required check above.
                    if (meetingQuestionBean.result[j].type == 1 && !TextUtils.isEmpty(meetingQuestionBean.result[j].fieldValue) && meetingQuestionBean.result[j].fieldValue.length < 11) {
                        Toast.makeText(this, "第" + (if (i == 1) i else i - 1) + "张门票的" + meetingQuestionBean.result[j].fieldName + "格式不正确", Toast.LENGTH_SHORT).show()
                        return false
                    }
                    // For type 2, the length rule only applies to the field whose name is 身份证.
                    // Values shorter than 18 characters are rejected.
                    if (meetingQuestionBean.result[j].type == 2 && meetingQuestionBean.result[j].fieldName == "身份证" && meetingQuestionBean.result[j].fieldValue.length < 18) {
                        Toast.makeText(this, "第" + (if (i == 1) i else i - 1) + "张门票的" + meetingQuestionBean.result[j].fieldName + "格式不正确", Toast.LENGTH_SHORT).show()
                        return false
                    }
                    // Required questions of type 4, 5 or 8 need a non-null and non-empty
                    // fieldAnswerVals list.
                    if (meetingQuestionBean.result[j].isrequire == 1 && (meetingQuestionBean.result[j].type == 4 || meetingQuestionBean.result[j].type == 5 || meetingQuestionBean.result[j].type == 8)) {
                        if (meetingQuestionBean.result[j].fieldAnswerVals == null) {
                            Toast.makeText(this, "第" + (if (i == 1) i else i - 1) + "张门票的" + meetingQuestionBean.result[j].fieldName + "选择内容不能为空", Toast.LENGTH_SHORT).show()
                            return false
                        } else if (meetingQuestionBean.result[j].fieldAnswerVals.size == 0) {
                            Toast.makeText(this, "第" + (if (i == 1) i else i - 1) + "张门票的" + meetingQuestionBean.result[j].fieldName + "选择内容不能为空", Toast.LENGTH_SHORT).show()
                            return false
                        } else if (meetingQuestionBean.result[j].type == 8) {
                            // For type 8, the check only fails when some selections exist but
                            // fewer than minChoiceNum. With minChoiceNum 3, picking 1 or 2 fails.
                            // An empty or null selectFieldVals passes this check.
                            if (meetingQuestionBean.result[j].selectFieldVals != null && meetingQuestionBean.result[j].selectFieldVals.size > 0 && meetingQuestionBean.result[j].selectFieldVals.size < meetingQuestionBean.result[j].minChoiceNum) {
                                Toast.makeText(this, "第" + (if (i == 1) i else i - 1) + "张门票的" + meetingQuestionBean.result[j].fieldName + "项必须选择" + meetingQuestionBean.result[j].minChoiceNum + "项", Toast.LENGTH_SHORT).show()
                                return false
                            }
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * Turns each real ticket row into a MeetingJoinTicketItemBean. Each answered question becomes
     * a FieldMsgBean holding the typed fieldValue and the list of checked answers.
     */
    private fun initMeetingJoinTickets() {
        meetingJoinTickets!!.clear()
        if (isFillOver) {
            fillTicketDatas = ticketNewContentAdapter!!.datas
            for (i in fillTicketDatas!!.indices) {
                if (fillTicketDatas!![i].type == -1 || fillTicketDatas!![i].type == 1) {
                    continue
                }
                val bean = MeetingJoinTicketItemBean()
                val fieldMsg = ArrayList<MeetingJoinTicketItemBean.FieldMsgBean>()
                bean.ticketName = fillTicketDatas!![i].ticketName
                bean.ticketPrice = fillTicketDatas!![i].price
                // userCouponId is copied only when it is non-zero, so the item keeps its default
                // for tickets without a coupon.
                if (fillTicketDatas!![i].userCouponId != 0) {
                    bean.userCouponId = fillTicketDatas!![i].userCouponId
                }
                bean.tid = fillTicketDatas!![i].tid
                val meetingQuestionBean = fillTicketDatas!![i].meetingQuestionBean
                for (j in meetingQuestionBean.result.indices) {
                    val fieldMsgBean = MeetingJoinTicketItemBean.FieldMsgBean()
                    val resultBean = meetingQuestionBean.result[j]
                    fieldMsgBean.fieldName = resultBean.fieldName
                    fieldMsgBean.fieldVal = resultBean.fieldValue

                    val fieldVals = resultBean.isrequire

                    val fieldVal = ArrayList<String>()
                    // Only answers marked isChecked are collected. A null or empty answer list
                    // gives an empty fieldVals list, never null.
                    if (resultBean.fieldAnswerVals != null && resultBean.fieldAnswerVals.size > 0) {
                        for (i in 0 until resultBean.fieldAnswerVals.size) {
                            if (resultBean.fieldAnswerVals[i].isChecked) {
                                fieldVal.add(resultBean.fieldAnswerVals[i].answer)
                            }
                        }
                    }
                    fieldMsgBean.fieldVals = fieldVal
                    fieldMsgBean.type = resultBean.type
                    fieldMsg.add(fieldMsgBean)
                }
                bean.fieldMsg = fieldMsg
                meetingJoinTickets!!.add(bean)
            }
        }
    }

    /**
     * 点击填写按钮的状态的回调
     */
    fun onEventMainThread(event: StandardEvent) {
        // Resets the adapter's standard-fill button to its off state.
        ticketNewContentAdapter!!.updateStanardBtnStatus(false)

    }

    private fun initData() {
        TcLoadingView.start()
        val intent = intent!!
        val bundle = intent.extras
        // Expects the caller to put the meeting detail and the ticket list as serializables in the
        // extras. The ticket list is mutated in place later, when header and separator rows are
        // added.
        bean = bundle.getSerializable("releaseActionBean") as ReleaseDetailBean?
        ticketDatas = bundle.getSerializable("ticketQuestionList") as MutableList<MeetingTicketQuestionBean>
        if (!TextUtils.isEmpty(intent.getStringExtra("recommender"))) {
            recommender = intent.getStringExtra("recommender")
        }

        mid = bean!!.result.mid

        ticketType = intent.getIntExtra(PARAM_CONTENT_TICKET_TYPE, 0)
        // For every ticket type except 2, the group ticket number and group number are read from
        // the intent.
        if (ticketType != 2) {
            groupTicketNo = intent.getStringExtra(PARAM_GROUP_TICKET_NO)
            groupNo = intent.getStringExtra(PARAM_GROUP_NO)
        }

        // Count and price are only shown here. The amount to pay comes back from the server in
        // setMeetingJoin.
        totalNum = intent.getIntExtra("ticketTotalNum", 0)
        totalPrice = intent.getDoubleExtra("ticketTotalPrice", 0.0)

        acTicketContentNumTv.text = "共" + totalNum + "张"
        acTicketContentPriceTv.text = "¥" + Utils.doubleTrans(totalPrice)

        meetingJoinTickets = java.util.ArrayList()
        fillTicketDatas = java.util.ArrayList()

        isFillOver = false

        val map = HashMap<String, Any>()
        map["mid"] = mid
        // Starts the load chain. The questions come back in setMeetingQuestion, which in turn
        // requests the user profile.
        presenter!!.getMeetingQuestion(JSON.toJSONString(map))
    }


    /**
     * 获取门票问题回调
     */
    override fun setMeetingQuestion(bean: MeetingQuestionBean) {
        // Gives each ticket its own copy of every question, so typing into one ticket does not
        // change the others. Only the listed fields are copied, so fieldAnswerVals and selectNum
        // start unset on each copy.
        for (i in ticketDatas!!.indices) {
            val meetingQuestionBean = MeetingQuestionBean()
            meetingQuestionBean.result = bean.result

            val results = ArrayList<MeetingQuestionBean.ResultBean>()
            for (j in bean.result.indices) {
                val resultBean = MeetingQuestionBean.ResultBean()
                resultBean.fieldValue = bean.result.get(j).fieldValue
                resultBean.fieldName = bean.result.get(j).fieldName
                resultBean.fieldVals = bean.result.get(j).fieldVals
                resultBean.isrequire = bean.result.get(j).isrequire
                resultBean.mid = bean.result.get(j).mid
                resultBean.type = bean.result.get(j).type
                resultBean.minChoiceNum = bean.result[j].minChoiceNum
                results.add(resultBean)
            }
            meetingQuestionBean.result = results
            ticketDatas!![i].meetingQuestionBean = meetingQuestionBean
        }

        if (ticketDatas != null) {
            // Adds the header row in front. With two or more tickets, it also adds a separator
            // after the first ticket. Three tickets give [header, t1, separator, t2, t3].
            if (ticketDatas!!.size == 1) {
                val bean = MeetingTicketQuestionBean()
                bean.type = 1
                ticketDatas!!.add(0, bean)
            } else if (ticketDatas!!.size > 1) {
                val bean = MeetingTicketQuestionBean()
                bean.type = 1
                ticketDatas!!.add(0, bean)
                val lineBean = MeetingTicketQuestionBean()
                lineBean.type = -1
                ticketDatas!!.add(2, lineBean)
            }
        }

        ticketNewContentAdapter = TicketFillContentNewAdapter(this, ticketDatas!!)
        acTicketContentRecyclerView.adapter = ticketNewContentAdapter

        // The adapter's standard-fill switch copies the first ticket's answers to the others when
        // it is on, and clears them when it is off.
        ticketNewContentAdapter!!.setOnClickBtnListener(object : TicketFillContentNewAdapter.OnClickBtnListener {
            override fun onclickBtn(isOpen: Boolean) {
                if (isOpen) {
                    fillStandardContent()
                } else {
                    clearStandardContent()
                }
            }
        })

        // Asks for the user's saved profile. The answer arrives in setUserInfo, which ends the
        // loading state.
        presenter!!.settingInfo()
    }

    override fun initPresenter(): ActionPageContact.presenter {
        return ActionPagePresenter(this)
    }

    /**
     * 获取填写的用户信息
     */
    override fun setUserInfo(data: SettingInfoBean) {
        TcLoadingView.stop()
        TcLoadingView.visibility = View.GONE
        settingInfoData = data.result

        //门票赋值
        if (ticketDatas != null && ticketDatas!!.size > 0) {
            // Only the first ticket (index 1) is prefilled. Each question takes the value of the
            // first profile entry whose name equals the question's fieldName.
            for (i in ticketDatas!![1].meetingQuestionBean.result!!.indices) {
                val fieldName = ticketDatas!![1].meetingQuestionBean.result!![i].fieldName
                for (j in settingInfoData!!.indices) {
                    val name = settingInfoData!![j].name
                    var value = settingInfoData!![j].value
                    Log.e("fxg", "name:$name")
                    Log.e("fxg", "value:$value")
                    // The profile stores gender as "1" or "2". It is shown as 男 or 女 so it matches
                    // the text the form expects. Any other value is kept as is.
                    if (name == "性别") {
                        if (value == "1") {
                            value = "男"
                        } else if (value == "2") {
                            value = "女"
                        }
                    }
                    if (fieldName == name) {
                        ticketDatas!![1].meetingQuestionBean.result!![i].fieldValue = value
                        break
                    }
                }
            }
        }

        ticketNewContentAdapter!!.updateData(ticketDatas)
        // From here on, submit and validation read the adapter's data.
        isFillOver = true
    }

    /**
     * 获取活动报名结果
     */
    override fun setMeetingJoin(bean: JoinInfoBean) {
        TcLoadingView.visibility = View.GONE
        TcLoadingView.stop()
        if (bean.isSuccess) {
            // A zero or negative amount due means no payment step, so the success screen opens
            // straight away. Otherwise the order number goes to the payment detail screen.
            if (bean.result.money <= 0) {
                val intent = Intent(applicationContext, ActSignSucccessActivity::class.java)
                        .putExtra(ActSignSucccessActivity.PARAM_MID, bean.result.mid)
                        .putExtra(ActSignSucccessActivity.PARAM_ORDERNO, bean.result.orderno)
                        .putExtra(TicketFillContentActivity.PARAM_CONTENT_TICKET_TYPE, ticketType)
                        .putExtra(PayActivity.PARAM_SHARE_URL, bean.result.shareImgUrl)
                startActivityForResult(intent, SUCCESS_REGISTRATION)
            } else {
                val intent = Intent(applicationContext, PayOrderDetailActivity::class.java)
                        .putExtra(PayActivity.PARAM_MEEINGTYPE, 0)
                        .putExtra(ActSignSucccessActivity.PARAM_MID, bean.result.mid)
                        .putExtra(TicketFillContentActivity.PARAM_CONTENT_TICKET_TYPE, ticketType)
                        .putExtra("PayOrderId", bean.result.orderno)
                startActivityForResult(intent, BACKCODE)
            }
        } else {
            // Both group-ticket failures close this screen after the user acknowledges.
            // Both hand back Activity.RESULT_OK.
            if (bean.errorCode == MEETINGTICKET_GROUPTICKET_FULL) {
                groupTicketFullDialog = GroupSignFailDialog(this).setTipType(0)
                        .setOnClickKonwListener(object : GroupSignFailDialog.OnClickKnowListener {
                            override fun know() {
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                        })
                groupTicketFullDialog?.show()
            } else if (bean.errorCode == MEETINGTICKET_GROUPTICKET_EXPIRED) {
                groupTicketExpiredDialog = GroupSignFailDialog(this).setTipType(1)
                        .setOnClickKonwListener(object : GroupSignFailDialog.OnClickKnowListener {
                            override fun know() {
                                setResult(Activity.RESULT_OK)
                                finish()
                            }

                        })
                groupTicketExpiredDialog?.show()
            } else {
                // Any other failure shows the server message. Its acknowledge handler does
                // nothing, so the user stays on the form and can retry.
                otherErrorDialog = GroupSignFailDialog(this)
                        .setContent(bean.msg)
                        .setOnClickKonwListener(object : GroupSignFailDialog.OnClickKnowListener {
                            override fun know() {

                            }

                        })
                otherErrorDialog?.show()
            }
        }
    }

    override fun setCollectSponSor(bean: CollectBean) {

    }

    override fun setActionDetailData(bean: ReleaseDetailBean) {
        super.setActionDetailData(bean)
    }

    override fun setMeetingJoinData(bean: JoinItemBean) {
        super.setMeetingJoinData(bean)
    }

    override fun setGroupDetailData(bean: GroupDetailBean) {
        super.setGroupDetailData(bean)
    }

    override fun getAttentionSponsor(bean: AttetionSuccessBean) {
        super.getAttentionSponsor(bean)
    }

    override fun getMeetingMoreRelated(bean: ActionDetailMoreActBean) {

    }

    override fun getCouponReceiveResult(bean: AddCouponBean) {

    }

    override fun getMeetingDetailReceiveCoupon(bean: MeetingDetailCouponBean) {
    }

    override fun getsingleMeetingTicket(bean: SingleTicketBean) {

    }


    override fun getMeetingSucData(bean: MeetingSucBean) {
        super.getMeetingSucData(bean)
    }

    override fun getSpellShare(spellShareBean: SpellShareBean) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // The two group-ticket dialogs are dismissed here only when the activity is not
        // finishing. The general error dialog is always dismissed.
        if (groupTicketFullDialog != null && !isFinishing) {
            groupTicketFullDialog?.dismiss()
        }
        if (groupTicketExpiredDialog != null && !isFinishing) {
            groupTicketExpiredDialog?.dismiss()
        }
        otherErrorDialog?.dismiss()
    }

    /**
     * 填写标准信息
     */
    fun fillStandardContent() {
        // Needs at least two tickets: the size exceeds 3 only with header, first ticket and
        // separator plus one more row. It copies the first ticket's values, answer lists and
        // selection counts into every ticket from index 3, matching questions by position.
        if (ticketDatas != null && ticketDatas!!.size > 3) {
            val resultList = ticketDatas!![1].meetingQuestionBean.result
            for (i in 3 until ticketDatas!!.size) {
                for (j in ticketDatas!![i].meetingQuestionBean.result.indices) {
                    ticketDatas!![i].meetingQuestionBean.result[j].fieldValue = resultList[j].fieldValue
                    // The answer list object is shared with the first ticket rather than copied;
                    // a later check stores a fresh list on its own ticket only, as each bind of
                    // TicketQuestionItemAdapter builds new option lists.
                    ticketDatas!![i].meetingQuestionBean.result[j].fieldAnswerVals = resultList[j].fieldAnswerVals
                    ticketDatas!![i].meetingQuestionBean.result[j].selectNum = resultList[j].selectNum
                }
            }
        }
        ticketNewContentAdapter!!.updateData(ticketDatas)
    }

    /**
     * 清除标准条件下填写的内容
     */
    fun clearStandardContent() {
        // Only text values are cleared. Answer lists and selection counts copied by
        // fillStandardContent stay in place. The first ticket is left untouched.
        if (ticketDatas != null && ticketDatas!!.size > 3) {
            for (i in 3 until ticketDatas!!.size) {
                for (j in ticketDatas!![i].meetingQuestionBean.result.indices) {
                    if (!TextUtils.isEmpty(ticketDatas!![i].meetingQuestionBean.result.get(j).fieldValue)) {
                        ticketDatas!![i].meetingQuestionBean.result.get(j).fieldValue = ""
                    }
                }
            }
            ticketNewContentAdapter!!.updateData(ticketDatas)
        }
    }


    /**
     * Both child screens end the flow the same way. When one returns RESULT_OK, this screen
     * returns RESULT_OK with its own launching intent and closes. Any other result leaves the form
     * open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                BACKCODE -> {
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                SUCCESS_REGISTRATION -> {
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }
}
