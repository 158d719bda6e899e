/*
 * Drives a form for creating, editing or deleting one ticket of an event. initIntent chooses add
 * or edit mode from the launch intent and, when editing, fills the form from the passed ticket. On
 * confirm or save, checkData copies every view into the t* string fields and validates them, and a
 * builder turns those strings into a MeetingTicketsBean. When mid is non-zero the bean goes to the
 * presenter as JSON, and a view callback finishes the screen once the request succeeds; when mid
 * is zero the bean goes straight back to the caller. Every exit uses result code 201 with
 * "ticket", "opearate" and "position" extras, and checkData must run before either builder because
 * the builders read only the cached strings.
 */
package com.cynelio.meetingshare.release.action.ticket.add

import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.alibaba.fastjson.JSONObject
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.datepicker.CustomDatePicker
import com.cynelio.meetingshare.datepicker.DateFormatUtils
import com.cynelio.meetingshare.release.action.ReleaseActionBean
import com.cynelio.meetingshare.release.action.ticket.PerfectTicketsContact
import com.cynelio.meetingshare.release.action.ticket.PerfectTicketsPresenter
import com.cynelio.meetingshare.release.action.ticket.SetUpTicketsActivity
import com.cynelio.meetingshare.utils.DateUtil
import com.cynelio.meetingshare.release.action.ticket.add.MoneyTextWatcher
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.utils.Utils
import com.cynelio.meetingshare.widget.dialog.TicketGroupScaleTipDialog

import kotlinx.android.synthetic.main.act_add_new_ticket.*

/**
 * @see 新增门票
 */
class AddNewTicketActivity : BaseActivity<PerfectTicketsContact.presenter>(), PerfectTicketsContact.view {

    // The presenter gets this activity as its view and reports results through getNewTicketBean,
    // getEditTicketBean and getDelTicketBean below.
    override fun initPresenter(): PerfectTicketsContact.presenter {
        return PerfectTicketsPresenter(this)
    }

    // Nothing to load here, because all initial state comes from the launch intent in initIntent.
    override fun setData() {
    }

    // Set in initIntent when the first group entry already has groupSoldCount > 0.
    internal var GroupTicketSold = false
    // Mirrors the ticket's hasSold == 1 flag in edit mode, and the next field mirrors isBindCoupon
    // == 1.
    internal var normalTicketSold = false
    internal var isBindCoupon = false

    // A non-zero mid sends add, edit and delete through the presenter; zero keeps everything local
    // and returns the bean to the caller.
    private var mid: Int = 0
    // Ticket id, used for editTicket and delTicket and copied into built beans only when non-zero.
    private var tid: Int = 0
    // Activity bounds in milliseconds, defaulting to 0 when the extra is missing; only
    // activityEndDate limits the sale time pickers.
    private var activityStartDate: Long = 0
    private var activityEndDate: Long = 0
    private var isEdit = false
    private var isReleaseAgain = false
    private var isEditTicket = false//当前编辑的是门票
    private var ticketBean: ReleaseActionBean.ResultBean.MeetingTicketsBean? = null
    // When this is 3 or 4, showBeginDate pre-fills the end time before opening the picker.
    private var ticketStatus: Int = 0
    private var saleStartTimePicker: CustomDatePicker? = null
    private var saleEndTimePicker: CustomDatePicker? = null
    // 选择控制
    private var isSelectBeginTime = false
    private var isSelectEndTime = false
    // Margin of 300000 ms (five minutes) subtracted from activityEndDate, so no sale time may be
    // later than five minutes before the activity ends.
    private val InterValTime = 300000
    // Stays -1 in add mode; in edit mode it comes from the intent (default 0) and is echoed back
    // so the caller can find the entry it passed.
    private var position = -1

    // These t* strings are snapshots that checkData takes from the views; getEditTicketBean and
    // getAddTicketBean read only these, never the views.
    private var tName = ""//门票名称
    private var tPrice = ""//门票价格
    private var tCount = ""//售票数量
    private var tBuyCount = ""//限购数量
    private var tStartTime = ""//门票开始时间
    private var tEndTime = ""//门票结束时间
    // The group defaults hold only until checkData or initIntent overwrites them.
    private var tGroupCount = "2"//拼团数量
    private var tGroupPrice = "0"//拼团价格
    private var tGroupTime = "24"//拼团等待时间
    private var tRemark = ""//门票说明

    // Hint snapshots, used as fallbacks when the matching field is empty.
    private var tHintGroupCount = ""//拼团数量
    private var tHintGroupTime = ""

    // For a free ticket in edit mode the price is shown only as the hint "0.00", so an empty price
    // field falls back to this and parses to 0.0.
    private var tHintPrice = ""//门票价格

    // Layout must be set before initIntent, which writes to views; initIntent sets switch states
    // before initClick attaches their listeners, so it shows the matching info layouts itself.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_add_new_ticket)
        initIntent()
        initView()
        initClick()
    }

    private fun initIntent() {
        // Both bounds are read in either mode; the rest of the intent is read only in edit mode.
        activityStartDate = intent.getLongExtra(SetUpTicketsActivity.PARAM_ACTIVITY_START_TIME_LONG, 0L)
        activityEndDate = intent.getLongExtra(SetUpTicketsActivity.PARAM_ACTIVITY_END_TIME_LONG, 0L)
        //is_edit
        isEdit = intent.getBooleanExtra("isEdit", false)
        mid = intent.getIntExtra("MID", 0)
        if (isEdit) {
            position = intent.getIntExtra("position", 0)
            // The serialized ticket supplies every prefilled value; tid and ticketStatus are
            // copied out because later code reads the fields, not the bean.
            ticketBean = intent.getSerializableExtra("ticket") as ReleaseActionBean.ResultBean.MeetingTicketsBean
            Log.i("fxg", "initIntent ticketBean:" + JSONObject.toJSON(ticketBean))
            if (ticketBean != null) {
                setTitle("编辑门票")
                tid = ticketBean!!.tid
                ticketStatus = ticketBean!!.ticketStatus
                // A sold ticket keeps its name and price fixed by making both fields unfocusable.
                if (ticketBean!!.hasSold == 1) {
                    normalTicketSold = true
                    addTNameEt.isFocusable = false
                    addTPriceEt.isFocusable = false
                    addTYuanTv.setTextColor(ContextCompat.getColor(this, R.color.color_B9BFCA))
                } else {
                    normalTicketSold = false
                    addTYuanTv.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                }
                // The coupon check repeats the locking and runs after the sold check, so its
                // colour choice for the yuan label is the one that remains.
                if (ticketBean!!.isBindCoupon == 1) {
                    isBindCoupon = true
                    addTNameEt.isFocusable = false
                    addTPriceEt.isFocusable = false
                    addTYuanTv.setTextColor(ContextCompat.getColor(this, R.color.color_B9BFCA))
                } else {
                    isBindCoupon = false
                    addTYuanTv.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                }
                addTNameEt.setText(ticketBean!!.name)
                // A zero price is left as the hint so the field shows "0.00" without real text;
                // checkData then reads it through tHintPrice.
                if (ticketBean!!.price == 0.0) {
                    addTPriceEt.hint = "0.00"
                } else {
                    addTPriceEt.setText(Utils.formatDoubleToInt(ticketBean!!.price))
                }
                // An amount of -1 means unlimited; any other value turns the switch on and shows
                // the count, for example 100 shows "100". maxCount below follows the same rule.
                addTLimitNumStn.isChecked = ticketBean!!.amount != -1L
                if (addTLimitNumStn.isChecked) {
                    addTLimitNumInfoLayout.visibility = View.VISIBLE
                    addTCountNumEt.setText(ticketBean!!.amount.toString())
                }
                addTLimitBuyStn.isChecked = ticketBean!!.maxCount != -1L
                if (addTLimitBuyStn.isChecked) {
                    addTLimitBuyCountInfoLayout.visibility = View.VISIBLE
                    addTLimitBuyCountNumEt.setText(ticketBean!!.maxCount.toString())
                }
                addTStartTimeTv.text = DateUtil.formatData(ticketBean!!.beginTime)
                addTEndTimeTv.text = DateUtil.formatData(ticketBean!!.endTime)
                // Only the first groupTickets entry is used for the group fields.
                addTsetGroupStn.isChecked = ticketBean!!.isGroupStart
                if (addTsetGroupStn.isChecked) {
                    addTGroupInfoLayout.visibility = View.VISIBLE
                    if (ticketBean!!.groupTickets.size > 0) {
                        addTGroupCountNumEt.setText(ticketBean!!.groupTickets[0].groupScale.toString())
                        addTGroupPriceEt.setText(Utils.formatDoubleToInt(ticketBean!!.groupTickets[0].groupPrice))
                        addTGroupTimeEt.setText(ticketBean!!.groupTickets[0].waitHour.toString())
                        // The group switch stays editable only while the first group entry has no
                        // sales.
                        addTsetGroupStn.setEnabled(ticketBean!!.groupTickets[0].groupSoldCount <= 0)
                        tGroupCount = ticketBean!!.groupTickets[0].groupScale.toString()
                        tGroupPrice = ticketBean!!.groupTickets[0].groupPrice.toString()
                        tGroupTime = ticketBean!!.groupTickets[0].waitHour.toString()
                        // With group sales the three group fields are locked and their labels
                        // recoloured.
                        if (ticketBean!!.groupTickets[0].groupSoldCount > 0) {
                            addTGroupCountNumEt.isFocusable = false
                            addTGroupPriceEt.isFocusable = false
                            addTGroupTimeEt.isFocusable = false
                            GroupTicketSold = true
                            addTsetGroupStn.isChecked = false
                            addTGroupCountTv.setTextColor(ContextCompat.getColor(this, R.color.color_B9BFCA))
                            addTGroupPriceTv.setTextColor(ContextCompat.getColor(this, R.color.color_B9BFCA))
                            addTGroupTimeTv.setTextColor(ContextCompat.getColor(this, R.color.color_B9BFCA))
                        } else {
                            GroupTicketSold = false
                            addTsetGroupStn.isChecked = true
                            addTGroupCountTv.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                            addTGroupPriceTv.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                            addTGroupTimeTv.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                        }
                        // The final checked state comes from onoff == "on" and overrides the
                        // assignments in the branches above.
                        addTsetGroupStn.isChecked = ticketBean!!.groupTickets[0].onoff == "on"
                    }
                } else {
                    // With grouping off the list is replaced by an empty one, so the block below
                    // takes its else branch.
                    ticketBean!!.groupTickets = ArrayList()
                }

                // Applies the same fill from the first group entry again; after the emptying above
                // it has an effect only when isGroupStart was true.
                if (ticketBean!!.groupTickets != null && ticketBean!!.groupTickets.size > 0) {
                    addTGroupCountNumEt.setText(ticketBean!!.groupTickets[0].groupScale.toString())
                    addTGroupPriceEt.setText(Utils.formatDoubleToInt(ticketBean!!.groupTickets[0].groupPrice))
                    addTGroupTimeEt.setText(ticketBean!!.groupTickets[0].waitHour.toString())
                    addTsetGroupStn.setEnabled(ticketBean!!.groupTickets[0].groupSoldCount <= 0)
                    tGroupCount = ticketBean!!.groupTickets[0].groupScale.toString()
                    tGroupPrice = ticketBean!!.groupTickets[0].groupPrice.toString()
                    tGroupTime = ticketBean!!.groupTickets[0].waitHour.toString()
                    if (ticketBean!!.groupTickets[0].groupSoldCount > 0) {
                        addTGroupCountNumEt.isFocusable = false
                        addTGroupPriceEt.isFocusable = false
                        addTGroupTimeEt.isFocusable = false
                        GroupTicketSold = true
                        addTsetGroupStn.isChecked = false
                        addTGroupCountTv.setTextColor(ContextCompat.getColor(this, R.color.color_B9BFCA))
                        addTGroupPriceTv.setTextColor(ContextCompat.getColor(this, R.color.color_B9BFCA))
                        addTGroupTimeTv.setTextColor(ContextCompat.getColor(this, R.color.color_B9BFCA))
                    } else {
                        GroupTicketSold = false
                        addTsetGroupStn.isChecked = true
                        addTGroupCountTv.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                        addTGroupPriceTv.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                        addTGroupTimeTv.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                    }
                    addTsetGroupStn.isChecked = ticketBean!!.groupTickets[0].onoff == "on"
                } else {
                    ticketBean!!.groupTickets = ArrayList()
                }
                addTRemarkEt.setText(ticketBean!!.description)
                // Edit mode shows the save/delete layout in place of the single confirm button.
                addTEditLayout.visibility = View.VISIBLE
                addTConfirmTv.visibility = View.GONE
            } else {
                // No ticket in the intent falls back to the add-mode layout.
                addTEditLayout.visibility = View.GONE
                addTConfirmTv.visibility = View.VISIBLE
            }
        } else {

            // Add mode leaves all fields empty and the t* defaults in place.
            setTitle("添加门票")
            addTEditLayout.visibility = View.GONE
            addTConfirmTv.visibility = View.VISIBLE
        }
    }

    private fun initView() {
        // Styles the status bar and title bar white with dark text and a back icon.
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
    }

    private fun initClick() {
        //判断是否限量
        addTLimitNumStn.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Showing or hiding the count layout keeps any typed text, which checkData still
                // reads.
                addTLimitNumInfoLayout.setVisibility(View.VISIBLE)
                addTLimitNumTv.setText("限量")
            } else {
                addTLimitNumInfoLayout.setVisibility(View.GONE)
                addTLimitNumTv.setText("不限量")
            }
        }
        //判断是否限购
        addTLimitBuyStn.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Same pattern for the per-user purchase limit.
                addTLimitBuyCountInfoLayout.setVisibility(View.VISIBLE)
                addTLimitBuyTv.setText("限购")
            } else {
                addTLimitBuyCountInfoLayout.setVisibility(View.GONE)
                addTLimitBuyTv.setText("不限购")
            }
        }
        //设置拼团开关是否打开
        addTsetGroupStn.setOnClickListener {
            // This click listener runs alongside the checked-change listener below; turning the
            // switch back off also hides the group layout through that listener. An empty price
            // field passes, so a price shown only as the hint is not stopped here.
            if (addTsetGroupStn.isChecked) {
                var priceText = addTPriceEt.text.toString()
                if (!TextUtils.isEmpty(priceText) && priceText.toDouble() == 0.0) {
                    ToastUtils.showToast("门票价格为0不能开团")
                    addTsetGroupStn.isChecked = false
                }
            }
        }

        addTsetGroupStn.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Group layout visibility follows the switch, including when code sets isChecked.
                addTGroupInfoLayout.setVisibility(View.VISIBLE)
            } else {
                addTGroupInfoLayout.setVisibility(View.GONE)
            }
        }
        //选择门票开始时间
        addTStartTimeLayout.setOnClickListener {
            // Opens the sale start picker, or shows a toast when the activity ends too soon.
            showBeginDate()
        }
        //选择门票结束时间
        addTEndTimeLayout.setOnClickListener {
            // Requires a chosen start time before the end picker opens.
            showEndDate()
        }
        //确定——完成 点击事件
        //新增门票返回上一个界面
        addTConfirmTv.setOnClickListener {
            // New-ticket path: validate and snapshot first, then build and send or return the
            // bean.
            if (checkData()) {
                addNewTicket()
            }
        }
        //删除门票按钮点击事件
        deleteTicketTv.setOnClickListener {
            // With a server-side ticket the delete goes through the presenter and getDelTicketBean
            // finishes the screen; otherwise the screen finishes at once with a "Delete" result
            // for the stored position.
            if (mid != 0) {
                presenter!!.delTicket(tid)
            } else {
                val bundle = Bundle()
                bundle.putString("opearate", "Delete")
                bundle.putInt("position", position)
                this.intent.putExtras(bundle)
                // The launch intent, now with the new extras, is reused as the result data.
                this.setResult(201, intent)
                finish()
            }
        }
        //修改保存保存当前编辑的门票
        saveTicketTv.setOnClickListener {
            // Edit path: checkData refreshes the t* snapshot that getEditTicketBean reads.
            if (checkData()) {
                if (mid != 0) {
                    // Marks that the pending presenter call is an edit.
                    isEditTicket = true
                    var bean = getEditTicketBean()
                    Log.i("fxg", "tid:" + tid)
                    Log.i("fxg", "mid != 0 add TicketBean::" + JSONObject.toJSONString(bean))
                    // On success getEditTicketBean(bean) shows a banner, then validates, rebuilds
                    // and returns the ticket.
                    presenter!!.editTicket(tid, JSONObject.toJSONString(bean))
                } else {
                    var bean = getEditTicketBean()
                    // The local edit result carries isAdd = true, the same flag addNewTicket sets
                    // on its local path.
                    bean.isAdd = true
                    Log.i("fxg", "mid == 0 add TicketBean:" + JSONObject.toJSON(bean))
                    val bundle = Bundle()
                    bundle.putSerializable("ticket", bean)
                    bundle.putString("opearate", "Edit")
                    bundle.putInt("position", position)
                    this.intent.putExtras(bundle)
                    this.setResult(201, intent)
                    finish()
                }
            }
        }

        addTGroupTimeTipTv.setOnClickListener {
            // Explains the group-size field in a dialog.
            TicketGroupScaleTipDialog(this).show()//什么是成团人数
        }
        /**点击时将光标移到文本末尾 */
        addTNameEt.setOnClickListener { addTNameEt.setSelection(addTNameEt.length()) }

        // Tapping these fields moves the caret to the end of the existing text.
        addTPriceLayout.setOnClickListener { addTPriceEt.setSelection(addTPriceEt.length()) }
        addTGroupCountNumEt.setOnClickListener { addTGroupCountNumEt.setSelection(addTGroupCountNumEt.length()) }
        addTGroupPriceEt.setOnClickListener { addTGroupPriceEt.setSelection(addTGroupPriceEt.length()) }
        addTGroupTimeEt.setOnClickListener { addTGroupTimeEt.setSelection(addTGroupTimeEt.length()) }
        addTPriceEt.setOnClickListener { addTPriceEt.setSelection(addTPriceEt.length()) }
        addTPriceEt.setOnClickListener { addTPriceEt.setSelection(addTPriceEt.length()) }

        // Both money fields get MoneyTextWatcher with two decimal digits.
        addTPriceEt.addTextChangedListener(MoneyTextWatcher(addTPriceEt).setDigits(2))
        addTGroupPriceEt.addTextChangedListener(MoneyTextWatcher(addTGroupPriceEt).setDigits(2))
    }

    /**
     * 新增门票信息
     */
    private fun addNewTicket() {
        // With mid non-zero the bean is posted as JSON and getNewTicketBean finishes once the
        // server replies; otherwise it is returned at once with isAdd set and no "opearate" extra.
        if (mid != 0) {
            val addTicketBean = getAddTicketBean()
            presenter!!.addNewTicket(JSONObject.toJSONString(addTicketBean))
        } else {
            val addTicketBean = getAddTicketBean()
            addTicketBean.isAdd = true
            val bundle = Bundle()
            bundle.putSerializable("ticket", addTicketBean)
            this.intent.putExtras(bundle)
            this.setResult(201, this.intent)
            finish()
        }
    }

    /**
     * 封装编辑门票Bean
     */
    private fun getEditTicketBean(): ReleaseActionBean.ResultBean.MeetingTicketsBean {
        // Builds the edit payload from the t* snapshot, so checkData must have just run. tid and
        // mid are copied only when non-zero.
        val ticketsBean = ReleaseActionBean.ResultBean.MeetingTicketsBean()
        if (tid != 0) {
            ticketsBean.tid = tid
        }
        if (mid != 0) {
            ticketsBean.mid = mid
        }
        ticketsBean.name = tName
        // Empty price text falls back to the hint; for example, a free ticket with an empty field
        // and hint "0.00" gets 0.0.
        if (TextUtils.isEmpty(tPrice)) {
            ticketsBean.price = tHintPrice.toDouble()
        } else {
            ticketsBean.price = tPrice.toDouble()
        }
        //是否限量
        if (addTLimitNumStn.isChecked) {
            // checkData guarantees tCount is non-empty when this switch is on.
            ticketsBean.amount = tCount.toLong()
        } else {
            // -1 is the unlimited marker that initIntent reads back.
            ticketsBean.amount = -1
        }
        //是否限购
        if (addTLimitBuyStn.isChecked) {
            ticketsBean.maxCount = tBuyCount.toLong()
        } else {
            ticketsBean.maxCount = -1
        }
        // Start and end are converted from the picker's display text with DateUtil.formatDate.
        ticketsBean.beginTime = DateUtil.formatDate(tStartTime)
        ticketsBean.endTime = DateUtil.formatDate(tEndTime)

        var groupTicketlists: MutableList<ReleaseActionBean.ResultBean.MeetingTicketsBean.GroupTicketsBean> = ArrayList()
        var groupTicketBean = ReleaseActionBean.ResultBean.MeetingTicketsBean.GroupTicketsBean()
        // Empty group count or wait time falls back to its hint, and an empty group price becomes
        // 0.0.
        if (TextUtils.isEmpty(tGroupCount)) {
            groupTicketBean.groupScale = tHintGroupCount.toInt()
        } else {
            groupTicketBean.groupScale = tGroupCount.toInt()
        }
        if (TextUtils.isEmpty(tGroupPrice)) {
            groupTicketBean.groupPrice = 0.0
        } else {
            groupTicketBean.groupPrice = tGroupPrice.toDouble()
        }

        if (TextUtils.isEmpty(tGroupTime)) {
            groupTicketBean.waitHour = tHintGroupTime.toInt()
        } else {
            groupTicketBean.waitHour = tGroupTime.toInt()
        }

        // Records the switch state on the new group entry.
        groupTicketBean.onoff = if (addTsetGroupStn.isChecked) "on" else "off"
        //如果是开了开团
        if (addTsetGroupStn.isChecked) {
            groupTicketlists.add(groupTicketBean)
        } else {
            // With grouping off, the list read from the intent is sent back unchanged, keeping any
            // existing group entry and its old onoff, and the entry built above is dropped. This
            // relies on ticketBean, so it is only reached in edit mode.
            groupTicketlists = if (ticketBean!!.groupTickets != null && ticketBean!!.groupTickets.size > 0) {
                ticketBean!!.groupTickets
            } else {
                ArrayList()
            }
        }
        ticketsBean.groupTickets = groupTicketlists
        ticketsBean.description = tRemark
        return ticketsBean
    }

    // Builds the add payload from the t* snapshot; unlike getEditTicketBean, it attaches a group
    // list only when the switch is on.
    private fun getAddTicketBean(): ReleaseActionBean.ResultBean.MeetingTicketsBean {
        val addTicketBean = ReleaseActionBean.ResultBean.MeetingTicketsBean()
        if (tid != 0) {
            addTicketBean.tid = tid
        }
        if (mid != 0) {
            addTicketBean.mid = mid
        }
        addTicketBean.name = tName
        if (TextUtils.isEmpty(tPrice)) {
            addTicketBean.price = tHintPrice.toDouble()
        } else {
            addTicketBean.price = tPrice.toDouble()
        }
        //是否限量
        if (addTLimitNumStn.isChecked) {
            addTicketBean.amount = tCount.toLong()
        } else {
            addTicketBean.amount = -1
        }
        //是否限购
        if (addTLimitBuyStn.isChecked) {
            addTicketBean.maxCount = tBuyCount.toLong()
        } else {
            addTicketBean.maxCount = -1
        }
        addTicketBean.beginTime = DateUtil.formatDate(tStartTime)
        addTicketBean.endTime = DateUtil.formatDate(tEndTime)
        //如果是开了开团
        if (addTsetGroupStn.isChecked) {
            val groupTicketlists = ArrayList<ReleaseActionBean.ResultBean.MeetingTicketsBean.GroupTicketsBean>()
            val groupTicketBean = ReleaseActionBean.ResultBean.MeetingTicketsBean.GroupTicketsBean()
            // Empty count or wait time falls back to the hint; text that fails to parse becomes 0.
            if (TextUtils.isEmpty(tGroupCount)) {
                groupTicketBean.groupScale = tHintGroupCount.toInt()
            } else {
                try {
                    groupTicketBean.groupScale = tGroupCount.toInt()
                } catch (e: Exception) {
                    groupTicketBean.groupScale = 0
                }

            }
            // No fallback is needed, because checkData rejects an empty group price while the
            // switch is on.
            groupTicketBean.groupPrice = tGroupPrice.toDouble()
            if (TextUtils.isEmpty(tGroupTime)) {
                groupTicketBean.waitHour = tHintGroupTime.toInt()
            } else {
                try {
                    groupTicketBean.waitHour = tGroupTime.toInt()
                } catch (e: Exception) {
                    groupTicketBean.waitHour = 0
                }

            }
            // Always "on" here, since this runs only inside the checked branch.
            groupTicketBean.onoff = if (addTsetGroupStn.isChecked) "on" else "off"
            groupTicketlists.add(groupTicketBean)
            addTicketBean.groupTickets = groupTicketlists
        }
        addTicketBean.description = tRemark
        return addTicketBean
    }

    /**
     * 校验数据
     */
    private fun checkData(): Boolean {
        //取出输入框的数据赋值给成员变量
        tName = addTNameEt.text.toString()
        // Every field is snapshotted before any check, so the builders see current values even
        // when validation later fails. The first failing check shows a toast and returns false.
        tPrice = addTPriceEt.text.toString()
        tHintPrice = addTPriceEt.hint.toString()
        tCount = addTCountNumEt.text.toString()
        tBuyCount = addTLimitBuyCountNumEt.text.toString()
        tStartTime = addTStartTimeTv.text.toString()
        tEndTime = addTEndTimeTv.text.toString()
        tGroupCount = addTGroupCountNumEt.text.toString()
        tGroupPrice = addTGroupPriceEt.text.toString()
        tGroupTime = addTGroupTimeEt.text.toString()
        tRemark = addTRemarkEt.text.toString()
        tHintGroupCount = addTGroupCountNumEt.hint.toString()
        tHintGroupTime = addTGroupTimeEt.hint.toString()
        Log.i("fxg", "tPrice:" + tPrice)
        Log.i("fxg", "tHintPrice:" + tHintPrice)
        //检查门票名称
        if (TextUtils.isEmpty(tName)) {
            ToastUtils.show("请输入门票名称")
            return false
        }
        //检查门票价格 不能大于等于1000000
        if (TextUtils.isEmpty(tPrice) && TextUtils.isEmpty(tHintPrice)) {
            ToastUtils.show("请输入门票价格")
            return false
        } else if (!TextUtils.isEmpty(tPrice) && tPrice.toDouble() >= 1000000) {
            ToastUtils.show("门票价格不能大于等于1000000")
            return false
        }

        //是否限量
        if (addTLimitNumStn.isChecked && TextUtils.isEmpty(tCount)) {
            ToastUtils.show("请输入售票数量")
            return false
        }
        //是否限购以及限购数量
        if (addTLimitBuyStn.isChecked && TextUtils.isEmpty(tBuyCount)) {
            ToastUtils.show("请输入限购数量")
            return false
        }
        //门票开始时间、结束时间不允许为空
        if (TextUtils.isEmpty(tStartTime) || tStartTime == getString(R.string.act_rt_l_str)) {
            ToastUtils.show("请输入开售时间")
            return false
        }
        if (TextUtils.isEmpty(tEndTime) || tEndTime == getString(R.string.act_rt_m_str)) {
            ToastUtils.show("请输入停售时间")
            return false
        }
        //拼团相关
        if (addTsetGroupStn.isChecked) {
            //检查拼团人数
            if (TextUtils.isEmpty(tHintGroupCount) && TextUtils.isEmpty(tGroupCount)) {
                ToastUtils.show("请输入成团人数")
                return false
            } else if (tGroupCount == "1") {
                ToastUtils.show("成团人数不能为1")
                return false
            }
            //检查拼团价格
            if (TextUtils.isEmpty(tGroupPrice)) {
                ToastUtils.show("请输入拼团价格")
                return false
            } else if (tGroupPrice.toDouble() == 0.0) {
                ToastUtils.show("拼团价格不能为0")
                return false
            } else if (tGroupPrice.toDouble() < 0.01) {
                ToastUtils.show("拼团价格不能小于0.01")
                return false
            } else if (tGroupPrice.toDouble() >= 1000000) {
                ToastUtils.show("拼团价格不能大于等于1000000")
                return false
            }
            //检查成团等待时间
            if (TextUtils.isEmpty(tHintGroupTime) && TextUtils.isEmpty(tGroupTime)) {
                ToastUtils.show("请输入成团等待时间")
                return false
            }
            //判断拼团价格是否大于门票价格
            val ticketPrice = (if (TextUtils.isEmpty(tPrice)) tHintPrice else tPrice).toDoubleOrNull()
            if (ticketPrice != null && tGroupPrice.toDouble() > ticketPrice) {
                ToastUtils.show("拼团价格不能大于普通价格")
                return false
            }
        }
        //限购数不能大于售票数量
        if (addTLimitNumStn.isChecked && addTLimitBuyStn.isChecked && !TextUtils.isEmpty(tBuyCount) && !TextUtils.isEmpty(tCount)) {
            if (tBuyCount.toInt() > tCount.toInt()) {
                ToastUtils.show("限购数量不能大于售票数量")
                return false
            }
        }
        return true
    }

    /**
     * 选择门票开始时间
     */
    private fun showBeginDate() {

        // Refuses when now is within 300000 ms of the activity end or past it; with
        // activityEndDate missing (0) this always refuses.
        if (System.currentTimeMillis() >= activityEndDate - InterValTime) {
            ToastUtils.show("你选择的活动时间没有超过5分钟")
            return
        }

        // For status 3 or 4 the end time is preset to five minutes before the activity end.
        if (ticketStatus == 3 || ticketStatus == 4) {
            val endTime = activityEndDate - InterValTime
            addTEndTimeTv.setText(DateFormatUtils.long2Str(endTime, true))

        }

        // The picker is rebuilt on every open, so its lower bound is the current time; it opens at
        // now.
        initSaleStartTime()
        val startTime = DateFormatUtils.long2Str(System.currentTimeMillis(), true)
        saleStartTimePicker!!.show(startTime)

    }

    /**
     * 选择门票结束时间
     */
    private fun showEndDate() {

        // The start-time placeholder counts as no selection.
        if (addTStartTimeTv.text!!.isEmpty() || addTStartTimeTv.text == getString(R.string.act_rt_l_str)) {
            ToastUtils.show(resources.getString(R.string.choose_sale_start_time_first))
            return
        }

        // The end picker is rebuilt on every open, so its range starts at the current start text.
        initSaleEndTime()
        // Parsing and reformatting the start text gives the picker its initial value in the same
        // format it produces.
        val endTime = DateFormatUtils.long2Str(DateFormatUtils.str2Long(addTStartTimeTv.text.toString(), true), true)
        saleEndTimePicker!!.show(endTime)

    }

    // The range runs from now to five minutes before the activity end.
    private fun initSaleStartTime() {

        val Time = DateFormatUtils.long2Str(System.currentTimeMillis(), true)

        val endTime = DateFormatUtils.long2Str(activityEndDate - InterValTime, true)

        saleStartTimePicker = CustomDatePicker(
                this@AddNewTicketActivity, object : CustomDatePicker.Callback {

            // A chosen start must be strictly before an already chosen end; a parsed end of 0
            // skips the check.
            override fun onTimeSelected(timestamp: Long) {
                val mSaleEndTimeStr: Long
                mSaleEndTimeStr = DateFormatUtils.str2Long(addTEndTimeTv!!.text.toString(), true)
                if (mSaleEndTimeStr != 0L && mSaleEndTimeStr <= timestamp) {
                    ToastUtils.show("售票开始时间不能晚于售票结束时间")
                    return
                }

                addTStartTimeTv.text = DateFormatUtils.long2Str(timestamp, true)
                // Marks that a start time was picked.
                isSelectBeginTime = true

            }

            // Cancelling clears the start text, so showEndDate and checkData then treat it as
            // unset.
            override fun onTimeCancel() {
                addTStartTimeTv.text = ""
                isSelectBeginTime = false
            }
        }, Time, endTime)

        // Picker options: cancelable, hours and minutes shown, no wrap-around scrolling, animated.
        saleStartTimePicker!!.setCancelable(true)
        // 显示时和分
        saleStartTimePicker!!.setCanShowPreciseTime(true)
        //不循环滚动
        saleStartTimePicker!!.setScrollLoop(false)

        saleStartTimePicker!!.setCanShowAnim(true)

    }

    private fun initSaleEndTime() {
        // The range starts at the chosen sale start and ends five minutes before the activity end.
        val mSaleStartTimeStr = addTStartTimeTv.text.toString()

        val Time = DateFormatUtils.long2Str(DateFormatUtils.str2Long(mSaleStartTimeStr, true), true)

        val endTime = DateFormatUtils.long2Str(activityEndDate - InterValTime, true)

        saleEndTimePicker = CustomDatePicker(
                this@AddNewTicketActivity, object : CustomDatePicker.Callback {

            override fun onTimeSelected(timestamp: Long) {
                // The end must be strictly after the start; an equal timestamp is rejected.
                if (timestamp <= DateFormatUtils.str2Long(addTStartTimeTv.text.toString(), true)) {
                    ToastUtils.show("售票结束时间不能早于售票开始时间")
                    return
                }

                addTEndTimeTv.text = DateFormatUtils.long2Str(timestamp, true)
                // Marks that an end time was picked.
                isSelectEndTime = true
            }

            // Cancelling clears the end text, and checkData then reports it as missing.
            override fun onTimeCancel() {
                addTEndTimeTv.text = ""
                isSelectEndTime = false
            }
        }, Time, endTime)

        // Same options as the start picker.
        saleEndTimePicker!!.setCancelable(true)
        // 显示时和分
        saleEndTimePicker!!.setCanShowPreciseTime(true)
        //不循环滚动
        saleEndTimePicker!!.setScrollLoop(false)

        saleEndTimePicker!!.setCanShowAnim(true)

    }

    // Server delete succeeded; returns the same "Delete" result as the local delete path.
    override fun getDelTicketBean(bean: AddNewTicketResultBean) {
        val bundle = Bundle()
        bundle.putString("opearate", "Delete")
        bundle.putInt("position", position)
        intent.putExtras(bundle)
        this.setResult(201, intent)
        finish()
    }

    // Server edit succeeded; shows a banner, then after 1500 ms re-runs checkData on the current
    // form and returns the rebuilt ticket. If validation now fails, the screen stays open.
    override fun getEditTicketBean(bean: AddNewTicketResultBean) {
        Log.e("fxg", "getEditTicketBean:" + JSONObject.toJSONString(bean))
        Log.i("fxg", "getEditTicketBean isSuccess:" + bean.isSuccess)
        Log.i("fxg", "getEditTicketBean msg:" + bean.msg)
        addActToastTv.visibility = View.VISIBLE
        addActToastTv.text = "编辑门票成功"
        // Posted through a Handler bound to the current thread's looper.
        Handler().postDelayed({
            addActToastTv.visibility = View.GONE
            if (checkData()) {
                val ticketBean = getEditTicketBean()

                // The server's groupTicketNo is stamped onto the first group entry, if one exists,
                // so the caller holds the server's number.
                if (bean.result != null) {
                    val groupTicketNo = bean.result!!.groupTicketNo
                    if (ticketBean.groupTickets != null && ticketBean.groupTickets.size > 0) {
                        ticketBean.groupTickets[0].setGroupTicketNo(groupTicketNo)
                    }
                }

                val bundle = Bundle()
                bundle.putSerializable("ticket", ticketBean)
                bundle.putString("opearate", "Edit")
                bundle.putInt("position", position)
                this@AddNewTicketActivity.intent.putExtras(bundle)
                this@AddNewTicketActivity.setResult(201, this@AddNewTicketActivity.intent)
                finish()
            }
        }, 1500)
    }

    // Server add succeeded; rebuilds the bean from the cached strings, stamps the server's tid,
    // and returns it without an "opearate" extra.
    override fun getNewTicketBean(bean: AddNewTicketResultBean) {
        val addTicketBean = getAddTicketBean()
        addTicketBean.tid = bean.result!!.tid
        val bundle = Bundle()
        bundle.putSerializable("ticket", addTicketBean)
        bundle.putInt("position", position)
        this.intent.putExtras(bundle)
        this.setResult(201, intent)
        finish()
    }

}
