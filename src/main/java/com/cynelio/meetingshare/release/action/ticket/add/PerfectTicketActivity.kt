/*
 * Shows a form for creating or editing one event ticket and hands the finished ticket back to the
 * calling screen. onCreate runs initIntent first, which fills the form from a serialized ticket
 * when one is passed, and then initView and initEvent, which set up the shared input rows and
 * attach listeners. Sale times use one of two modes. In default mode the time fields stay empty
 * and checkData fills in the current time and five minutes before the event end. In custom mode
 * the times come from date pickers bounded by activityEndDate. The action bar button runs
 * checkData, which validates the form, builds a MeetingTicketsBean and returns it with result code
 * 201 and the edit position.
 */
package com.cynelio.meetingshare.release.action.ticket.add

import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.baidu.idl.face.platform.utils.DensityUtils
import com.kyleduo.switchbutton.SwitchButton
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.datepicker.CustomDatePicker
import com.cynelio.meetingshare.datepicker.DateFormatUtils
import com.cynelio.meetingshare.release.action.ReleaseActionBean
import com.cynelio.meetingshare.release.action.ticket.PerfectTicketsContact
import com.cynelio.meetingshare.release.action.ticket.PerfectTicketsPresenter
import com.cynelio.meetingshare.release.action.ticket.SetUpTicketsActivity
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.DateUtil
import com.cynelio.meetingshare.utils.KeyBoardUtil
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.AutoClearEditText

import java.util.Calendar

/**
 * 完善当前门票信息
 */

class PerfectTicketActivity : BaseActivity<PerfectTicketsContact.presenter>(), PerfectTicketsContact.view, View.OnClickListener {

    private var currentYear: Int = 0
    private var currentMonth: Int = 0
    private var currentDay: Int = 0
    private var startDateYear: Int = 0
    private var startDateMonth: Int = 0
    private var startDateDay: Int = 0
    /**
     * startDateHour and startDateMimute hold the hour and minute last picked in showBeginTime, and
     * they seed the initial time of both time dialogs. endDateHour and endDateMimute are only
     * written, in showEndTime.
     */
    private var startDateHour: Int = 0
    private var startDateMimute: Int = 0
    private var endDateHour: Int = 0
    private var endDateMimute: Int = 0

    /**
     * Both values are epoch milliseconds from the launching intent, and they fall back to 0 when
     * the extra is absent. activityEndDate bounds every sale-time picker and supplies the default
     * end time.
     */
    private var activityEndDate: Long = 0
    private var activityStartDate: Long = 0

    /**
     * When true and the edited ticket uses custom times, initIntent replaces the stored sale times
     * with prompt labels so the user has to pick new ones.
     */
    private var isReleaseAgain = false

    override fun initPresenter(): PerfectTicketsContact.presenter {
        return PerfectTicketsPresenter(this)
    }

    override fun getNewTicketBean(bean: AddNewTicketResultBean) {
    }

    override fun getEditTicketBean(bean: AddNewTicketResultBean) {
    }

    override fun getDelTicketBean(bean: AddNewTicketResultBean) {
    }

    override fun setData() {
    }

    /**
     * 售票时间选择器
     */
    private var saleStartTimePicker: CustomDatePicker? = null
    /**
     * Both pickers are rebuilt each time they are opened, by initSaleStartTime and
     * initSaleEndTime. Their ranges therefore follow the current field text and activityEndDate.
     */
    private var saleEndTimePicker: CustomDatePicker? = null


    /**
     * The call order matters. initIntent sets isEdit and fills the views before initView reads
     * isEdit to decide whether to reset the time mode. initView and initEvent then attach
     * listeners, so the values loaded here do not trigger them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_perfect_tickets)
        initIntent()
        initActionBar()
        initView()
        initEvent()
    }

    /**
     * In custom time mode, checkData refuses to save unless both flags are true. The picker
     * callbacks set and clear them, and initIntent sets both when it restores a ticket that has
     * custom times.
     */
    private var isSelectBeginTime: Boolean = false
    private var isSelectEndTime: Boolean = false
    private var isEdit: Boolean = false

    /**
     * Stays -1 for a new ticket. When the intent carries a ticket, it takes the intent's
     * "position" extra, defaulting to 0. It is returned unchanged in backToSetUpActivity.
     */
    private var position: Int = -1

    /**
     * 门票回显
     */
    private fun initIntent() {
        // Missing extras give 0 milliseconds.
        activityStartDate = intent.getLongExtra(SetUpTicketsActivity.PARAM_ACTIVITY_START_TIME_LONG, 0)
        activityEndDate = intent.getLongExtra(SetUpTicketsActivity.PARAM_ACTIVITY_END_TIME_LONG, 0)
        isReleaseAgain = intent.getBooleanExtra("isReleaseAgain", false)
        Log.e("StartTimeHHHH ", activityStartDate.toString() + " EndTimeHHHH " + activityEndDate)
        // Editing mode is chosen only by the presence of a "ticket" extra. Without it the form
        // keeps its blank layout defaults.
        if (intent.getSerializableExtra("ticket") != null) {
            isEdit = true
            position = intent.getIntExtra("position", 0)
            val ticketBean: ReleaseActionBean.ResultBean.MeetingTicketsBean = intent.getSerializableExtra("ticket") as ReleaseActionBean.ResultBean.MeetingTicketsBean
            Log.e("ticketBean", JSON.toJSONString(ticketBean))
            if (!TextUtils.isEmpty(ticketBean.getName())) {
                findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).setText(ticketBean.getName())
                // The selection is posted so the cursor moves to the end of the restored name
                // after the view has processed the new text.
                findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).post { findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).setSelection(ticketBean.getName().length) }
            }
            findViewById<View>(R.id.ticketPrice).findViewById<AutoClearEditText>(R.id.ticketAutoClear).setText("${ticketBean.getPrice()}")
            if (ticketBean.getBeginTime() == 0L) {
                findViewById<TextView>(R.id.saleStartTime).text = ""

            } else {
                findViewById<TextView>(R.id.saleStartTime).text = DateUtil.formatData(ticketBean.getBeginTime())
            }
            if (ticketBean.getEndTime() == 0L) {
                findViewById<TextView>(R.id.saleEndTime).text = ""

            } else {
                findViewById<TextView>(R.id.saleEndTime).text = DateUtil.formatData(ticketBean.getEndTime())
            }

            // A positive amount means a limited quantity, so the unlimited switch is turned off
            // and the number is shown. Zero or -1 turns the switch on, which matches checkData
            // saving -1 when the switch is checked.
            if (ticketBean.getAmount() > 0) {
                findViewById<View>(R.id.limitNum).findViewById<SwitchButton>(R.id.switchTicketButton).isChecked = false
                findViewById<View>(R.id.limitNum).findViewById<AutoClearEditText>(R.id.ticketAutoClear).setText("${ticketBean.getAmount()}")
            } else {
                findViewById<View>(R.id.limitNum).findViewById<SwitchButton>(R.id.switchTicketButton).isChecked = true
            }
            // A non-positive max count shows an empty field, and checkData turns an empty field
            // back into -1 on save.
            if (ticketBean.getMaxCount() <= 0) {
                findViewById<View>(R.id.limitSaleNum).findViewById<AutoClearEditText>(R.id.ticketAutoClear).setText("")

            } else {
                findViewById<View>(R.id.limitSaleNum).findViewById<AutoClearEditText>(R.id.ticketAutoClear).setText("${ticketBean.getMaxCount()}")

            }
            // The value 1 marks custom sale times. The mode is shown through the checkboxes'
            // selected state rather than their checked state, and the time row is made visible and
            // enabled only in this branch.
            if (ticketBean.getIsCustomTicketTime() == 1) {
                isSelectBeginTime = true
                isSelectEndTime = true
                findViewById<CheckBox>(R.id.defaultTimeCb).isSelected = false
                findViewById<CheckBox>(R.id.customTimeCb).isSelected = true
                findViewById<TextView>(R.id.customTimeTv).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_1FA2FF))
                findViewById<TextView>(R.id.dafaultTimeTv).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorTextHint))
                // The displayed texts are replaced with prompt labels here and both flags are
                // cleared, so checkData will refuse the form until new times are picked.
                if (isReleaseAgain) {
                    isSelectBeginTime = false
                    isSelectEndTime = false
                    findViewById<TextView>(R.id.saleStartTime).text = "售票开始时间"
                    findViewById<TextView>(R.id.saleEndTime).text = "门票结束时间"
                    ticketBean.setBeginTime(Long.MAX_VALUE)
                    ticketBean.setEndTime(Long.MAX_VALUE)
                }
                findViewById<TextView>(R.id.saleStartTime).setEnabled(true)
                findViewById<TextView>(R.id.saleEndTime).setEnabled(true)
                val ticketTimeLayout = findViewById<LinearLayout>(R.id.ticketTimeLayout)
                ticketTimeLayout.visibility = View.VISIBLE
            } else {
                findViewById<CheckBox>(R.id.defaultTimeCb).isSelected = true
                findViewById<CheckBox>(R.id.customTimeCb).isSelected = false
                findViewById<TextView>(R.id.customTimeTv).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorTextHint))
                findViewById<TextView>(R.id.dafaultTimeTv).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_1FA2FF))
                findViewById<TextView>(R.id.saleStartTime).setEnabled(false)
                findViewById<TextView>(R.id.saleEndTime).setEnabled(false)
                val ticketTimeLayout = findViewById<LinearLayout>(R.id.ticketTimeLayout)
                ticketTimeLayout.visibility = View.GONE
            }
            findViewById<EditText>(R.id.ticketIntro).setText(ticketBean.getDescription().toString())
        }
    }

    /**
     * Adds a right-aligned text button to the base action bar. It uses 40 px horizontal padding
     * and stays on one line, ellipsized at the end. Tapping it is the only path to checkData and
     * so to returning a ticket.
     */
    private fun initActionBar() {
        val actionBarMoreView = TextView(this)
        actionBarMoreView.isClickable = true
        actionBarMoreView.setTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        actionBarMoreView.text = getString(R.string.complate)
        actionBarMoreView.gravity = Gravity.CENTER
        actionBarMoreView.textSize = 14f
        actionBarMoreView.maxLines = 1
        actionBarMoreView.ellipsize = TextUtils.TruncateAt.END
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        params.addRule(RelativeLayout.CENTER_VERTICAL)
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        actionBarMoreView.setPadding(40, 0, 40, 0)
        actionBarMoreView.setOnClickListener(View.OnClickListener { checkData() })
        this.baseActionBarView!!.addView(actionBarMoreView, params)
    }

    /**
     * Checks run in this order: name and price must be non-empty, custom mode needs both times
     * picked, and a limited quantity must be non-zero. Each failure shows a toast and returns
     * without setting a result, so the screen stays open.
     */
    private fun checkData() {
        if (TextUtils.isEmpty(findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).text) || TextUtils.isEmpty(findViewById<View>(R.id.ticketPrice).findViewById<AutoClearEditText>(R.id.ticketAutoClear).text)) {
            ToastUtils.show("请完善门票名称或门票价格")
            return
        }
        if (findViewById<CheckBox>(R.id.customTimeCb).isSelected) {
            if (!isSelectBeginTime || !isSelectEndTime) {
                ToastUtils.showToast("请选择售票开始时间和结束时间")
                return
            }
        }

        KeyBoardUtil.closeKeybord(findViewById<View>(R.id.ticketPrice).findViewById(R.id.ticketAutoClear), this)
        val meetingTicketsBean = ReleaseActionBean.ResultBean.MeetingTicketsBean()
        meetingTicketsBean.setName(findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).text.toString())
        // The price text is parsed as a Double, so "12.50" is stored as 12.5.
        meetingTicketsBean.setPrice(findViewById<View>(R.id.ticketPrice).findViewById<AutoClearEditText>(R.id.ticketAutoClear).text.toString().toDouble())
        // A checked unlimited switch stores -1 as the amount. Otherwise the field must hold a
        // value other than "0" or empty: "50" becomes 50, while "0" shows a toast and aborts.
        if (findViewById<View>(R.id.limitNum).findViewById<SwitchButton>(R.id.switchTicketButton).isChecked) {
            meetingTicketsBean.setAmount(-1)
        }
        if (!findViewById<View>(R.id.limitNum).findViewById<SwitchButton>(R.id.switchTicketButton).isChecked) {
            if ("0" == findViewById<View>(R.id.limitNum).findViewById<AutoClearEditText>(R.id.ticketAutoClear).text.toString() || TextUtils.isEmpty(findViewById<View>(R.id.limitNum).findViewById<AutoClearEditText>(R.id.ticketAutoClear).text.toString())) {
                ToastUtils.show("请修改售票数量")
                return
            } else {
                meetingTicketsBean.setAmount(findViewById<View>(R.id.limitNum).findViewById<AutoClearEditText>(R.id.ticketAutoClear).text.toString().toLong())
            }
        }
        // An empty start field means default mode, so sales begin at the moment of saving.
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.saleStartTime).text.toString())) {
            meetingTicketsBean.setBeginTime(System.currentTimeMillis())
        } else {
            meetingTicketsBean.setBeginTime(DateUtil.formatDate(findViewById<View>(R.id.saleStartTime).findViewById<TextView>(R.id.saleStartTime).text.toString()))
        }
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.saleEndTime).text.toString())) {
            // An empty end field defaults to five minutes before the event end. For example, an
            // event ending at 20:00 gets a sale end of 19:55, because 300000 ms is subtracted.
            meetingTicketsBean.setEndTime(activityEndDate - InterValTime)
        } else {
            meetingTicketsBean.setEndTime(DateUtil.formatDate(findViewById<View>(R.id.saleEndTime).findViewById<TextView>(R.id.saleEndTime).text.toString()))
        }
        meetingTicketsBean.setDescription(findViewById<EditText>(R.id.ticketIntro).text.toString())
        // An empty per-buyer limit is stored as -1. Any other text is parsed as a Long.
        meetingTicketsBean.setMaxCount(
            if (TextUtils.isEmpty(findViewById<View>(R.id.limitSaleNum).findViewById<AutoClearEditText>(R.id.ticketAutoClear).text.toString())) {
                -1
            } else {
                findViewById<View>(R.id.limitSaleNum).findViewById<AutoClearEditText>(R.id.ticketAutoClear).text.toString().toLong()
            }
        )
        // The minimum purchase count is always 1.
        meetingTicketsBean.setMinCount(1)
        // The saved mode comes from the default checkbox's selected state: 0 when it is selected,
        // 1 otherwise.
        meetingTicketsBean.setIsCustomTicketTime(if (findViewById<CheckBox>(R.id.defaultTimeCb).isSelected) 0 else 1)
        backToSetUpActivity(meetingTicketsBean)
    }

    /**
     * The caller receives result code 201 with the ticket under "ticket" and the edit index under
     * "position" (-1 for a new ticket), and then this screen finishes.
     */
    private fun backToSetUpActivity(ticketBean: ReleaseActionBean.ResultBean.MeetingTicketsBean) {
        val intent = Intent()
        val mBundle = Bundle()
        mBundle.putSerializable("ticket", ticketBean)
        mBundle.putInt("position", position)
        intent.putExtras(mBundle)
        setResult(201, intent)
        finish()
    }

    /**
     * The title, price, limitNum and limitSaleNum rows share one included layout. Each inner view
     * is therefore found by the row container id first and then by the shared inner id such as
     * ticketAutoClear.
     */
    private fun initView() {
        setTitle(getString(R.string.perfect_ticket))
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        baseActionBarView!!.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        setBackDrawable(R.mipmap.login_back_button)

        CommonUtils.setHintTextSize(findViewById<View>(R.id.ticketTitle).findViewById(R.id.ticketAutoClear), getString(R.string.limite_10), 12)
        // The red asterisk marks the name and price as required, which matches the first check in
        // checkData.
        findViewById<View>(R.id.ticketTitle).findViewById<TextView>(R.id.ticketHint).text = Html.fromHtml("<font color=\"red\">*</font>" + resources.getString(R.string.ticketTitle))
        findViewById<View>(R.id.ticketTitle).findViewById<RelativeLayout>(R.id.umlimitedLayout).visibility = View.GONE
        // The name is length-checked at 15 characters here, and the introduction at 200 further
        // down.
        CommonUtils.verifyLength("门票名称", findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear), 15)
        //键盘弹出
        KeyBoardUtil.openKeybord(findViewById<View>(R.id.ticketTitle).findViewById(R.id.ticketAutoClear), this)
        findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).requestFocus()
        findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).isFocusable = true
        findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).isFocusableInTouchMode = true
        findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).isCursorVisible = true
        findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).setTextIsSelectable(true)

        CommonUtils.setHintTextSize(findViewById<View>(R.id.ticketPrice).findViewById(R.id.ticketAutoClear), getString(R.string.input_price_hint), 12)
        findViewById<View>(R.id.ticketPrice).findViewById<TextView>(R.id.ticketHint).text = Html.fromHtml("<font color=\"red\">*</font>" + resources.getString(R.string.ticketPrice) + "(\u00A5)")
        findViewById<View>(R.id.ticketPrice).findViewById<RelativeLayout>(R.id.umlimitedLayout).visibility = View.GONE
        findViewById<View>(R.id.ticketPrice).findViewById<AutoClearEditText>(R.id.ticketAutoClear).inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL
        findViewById<View>(R.id.ticketPrice).findViewById<AutoClearEditText>(R.id.ticketAutoClear).inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // A new ticket's price field starts as "0.00". An edited ticket keeps the price that
        // initIntent filled in.
        if (!isEdit) {
            findViewById<View>(R.id.ticketPrice).findViewById<AutoClearEditText>(R.id.ticketAutoClear).setText("0.00")
        }
        findViewById<View>(R.id.ticketPrice).findViewById<AutoClearEditText>(R.id.ticketAutoClear).addTextChangedListener(MoneyTextWatcher(findViewById<View>(R.id.ticketPrice).findViewById(R.id.ticketAutoClear)).setDigits(2))

        CommonUtils.setHintTextSize(findViewById<View>(R.id.limitNum).findViewById(R.id.ticketAutoClear), getString(R.string.input_sale_num), 12)
        findViewById<View>(R.id.limitNum).findViewById<TextView>(R.id.ticketHint).text = resources.getString(R.string.ticketSaleNum)
        // Only the quantity row shows the unlimited toggle area. The other rows hide it, and its
        // field is narrowed to 120 dp converted to pixels.
        findViewById<View>(R.id.limitNum).findViewById<RelativeLayout>(R.id.umlimitedLayout).visibility = View.VISIBLE
        var showNumParams = findViewById<View>(R.id.limitNum).findViewById<AutoClearEditText>(R.id.ticketAutoClear).layoutParams as RelativeLayout.LayoutParams
        showNumParams.width = DensityUtils.dip2px(this, 120f)
        findViewById<View>(R.id.limitNum).findViewById<AutoClearEditText>(R.id.ticketAutoClear).layoutParams = showNumParams
        findViewById<View>(R.id.limitNum).findViewById<AutoClearEditText>(R.id.ticketAutoClear).setIsVisibleRightIcon(false)
        findViewById<View>(R.id.limitNum).findViewById<AutoClearEditText>(R.id.ticketAutoClear).inputType = InputType.TYPE_CLASS_NUMBER

        CommonUtils.setHintTextSize(findViewById<View>(R.id.limitSaleNum).findViewById(R.id.ticketAutoClear), getString(R.string.input_buy_limit), 12)
        findViewById<View>(R.id.limitSaleNum).findViewById<TextView>(R.id.ticketHint).text = resources.getString(R.string.ticketBuyNum)
        findViewById<View>(R.id.limitSaleNum).findViewById<RelativeLayout>(R.id.umlimitedLayout).visibility = View.GONE
        findViewById<View>(R.id.limitSaleNum).findViewById<AutoClearEditText>(R.id.ticketAutoClear).inputType = InputType.TYPE_CLASS_NUMBER
        CommonUtils.verifyLength("门票介绍", findViewById<EditText>(R.id.ticketIntro), 200)

        // Only new tickets are forced into default time mode. When editing, the mode restored by
        // initIntent is kept.
        if (!isEdit) {
            defaultTimeStatus()
        }
        findViewById<TextView>(R.id.saleStartTime).setOnClickListener(this)
        findViewById<TextView>(R.id.saleEndTime).setOnClickListener(this)

        // Tapping the row around the switch toggles the unlimited state through onClick.
        findViewById<View>(R.id.limitNum).findViewById<RelativeLayout>(R.id.umlimitedLayout).setOnClickListener(this)

        // This listener is attached after initIntent has set the quantity, so the restored amount
        // does not change the switch. Later typing does.
        findViewById<View>(R.id.limitNum).findViewById<AutoClearEditText>(R.id.ticketAutoClear).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 不限量开关仅在未填写数量时打开
                findViewById<View>(R.id.limitNum).findViewById<SwitchButton>(R.id.switchTicketButton).isChecked = !(s!!.length > 0)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * The start-time field hides the keyboard before opening its picker, while the end-time field
     * opens its picker directly.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.umlimitedLayout -> {
                findViewById<View>(R.id.limitNum).findViewById<SwitchButton>(R.id.switchTicketButton).isChecked = !findViewById<View>(R.id.limitNum).findViewById<SwitchButton>(R.id.switchTicketButton).isChecked
            }
            R.id.saleStartTime -> {
                hideSoftInput()
                showBeginDate()
            }
            R.id.saleEndTime -> showEndDate()
        }
    }

    /**
     * The keyboard is dismissed using the window token of each of the four shared-row inputs in
     * turn.
     */
    private fun hideSoftInput() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).windowToken, 0)
        inputMethodManager.hideSoftInputFromWindow(findViewById<View>(R.id.ticketPrice).findViewById<AutoClearEditText>(R.id.ticketAutoClear).windowToken, 0)
        inputMethodManager.hideSoftInputFromWindow(findViewById<View>(R.id.limitNum).findViewById<AutoClearEditText>(R.id.ticketAutoClear).windowToken, 0)
        inputMethodManager.hideSoftInputFromWindow(findViewById<View>(R.id.limitSaleNum).findViewById<AutoClearEditText>(R.id.ticketAutoClear).windowToken, 0)
    }

    /**
     * The picker is refused when fewer than five minutes remain before the event end. For example,
     * with the event ending at 10:00 and the time now 09:56, 09:56 is at or after 09:55, so only
     * the toast appears.
     */
    private fun showBeginDate() {
        if (System.currentTimeMillis() >= activityEndDate - (InterValTime)) {
            ToastUtils.show("你选择的活动时间没有超过5分钟")
            return
        }
        initSaleStartTime()
        val time = DateFormatUtils.long2Str(System.currentTimeMillis(), true)
        saleStartTimePicker!!.show(time)
    }

    /**
     * The picker range runs from now to five minutes before the event end, and the picker opens at
     * the current time.
     */
    private fun initSaleStartTime() {
        val startTime = DateFormatUtils.long2Str(System.currentTimeMillis(), true)
        val endTime = DateFormatUtils.long2Str(activityEndDate - InterValTime, true)
        saleStartTimePicker = CustomDatePicker(this, object : CustomDatePicker.Callback {
            override fun onTimeSelected(timestamp: Long) {
                val endTime = DateFormatUtils.str2Long(findViewById<TextView>(R.id.saleEndTime).text.toString(), true)
                // An end time that str2Long turns into 0 is treated as not chosen. Otherwise the
                // new start must fall strictly before the existing end, or it is rejected with a
                // toast and the field keeps its old value.
                if (endTime != 0L && endTime <= timestamp) {
                    ToastUtils.show("售票开始时间不能晚于售票结束时间")
                    return
                }
                findViewById<TextView>(R.id.saleStartTime).text = DateFormatUtils.long2Str(timestamp, true)
                isSelectBeginTime = true
            }

            // Cancelling clears the start field and the flag, so checkData will block saving in
            // custom mode until a time is picked again.
            override fun onTimeCancel() {
                findViewById<TextView>(R.id.saleStartTime).text = ""
                isSelectBeginTime = false
            }
        }, startTime, endTime)
        saleStartTimePicker!!.setCancelable(true)
        saleStartTimePicker!!.setCanShowPreciseTime(true)
        saleStartTimePicker!!.setScrollLoop(false)
        saleStartTimePicker!!.setCanShowAnim(true)
    }

    /**
     * The range starts at whatever the start field currently shows, converted through str2Long and
     * back, and ends five minutes before the event end.
     */
    private fun initSaleEndTime() {
        val startTime = DateFormatUtils.long2Str(DateFormatUtils.str2Long(findViewById<TextView>(R.id.saleStartTime).text.toString(), true), true)
        val endTime = DateFormatUtils.long2Str(activityEndDate - InterValTime, true)
        saleEndTimePicker = CustomDatePicker(this, object : CustomDatePicker.Callback {
            override fun onTimeSelected(timestamp: Long) {
                val startTime = DateFormatUtils.str2Long(findViewById<TextView>(R.id.saleStartTime).text.toString(), true)
                // An end equal to or before the start is rejected, so the sale window always has
                // positive length.
                if (timestamp <= startTime) {
                    ToastUtils.show("售票结束时间不能早于售票开始时间")
                    return
                }
                findViewById<TextView>(R.id.saleEndTime).text = DateFormatUtils.long2Str(timestamp, true)
                isSelectEndTime = true
            }

            override fun onTimeCancel() {
                findViewById<TextView>(R.id.saleEndTime).text = ""
                isSelectEndTime = false
            }
        }, startTime, endTime)
        saleEndTimePicker!!.setCancelable(true)
        saleEndTimePicker!!.setCanShowPreciseTime(true)
        saleEndTimePicker!!.setScrollLoop(false)
        saleEndTimePicker!!.setCanShowAnim(true)
    }


    /**
     * The end picker opens only once a start time has been picked, and it opens at the chosen
     * start time.
     */
    private fun showEndDate() {
        if (!isSelectBeginTime) {
            ToastUtils.show(resources.getString(R.string.choose_sale_start_time_first))
            return
        }
        initSaleEndTime()
        val startTime = DateFormatUtils.str2Long(findViewById<TextView>(R.id.saleStartTime).text.toString(), true)
        saleEndTimePicker!!.show(DateFormatUtils.long2Str(startTime, true))
    }

    /**
     * The date string and the picked hour and minute are joined through the date_add_h_m string
     * resource, then converted with DateUtil.formatSelectDate. The new start is rejected when a
     * non-zero end time already exists and is not after it.
     */
    private fun showBeginTime(selectTimeString: String) {
        val calendar = Calendar.getInstance()
        startDateHour = calendar.get(Calendar.HOUR_OF_DAY)
        startDateMimute = calendar.get(Calendar.MINUTE)
        TimePickerDialog(this, TimePickerDialog.OnTimeSetListener { timePicker, hourOfDay, minute ->
            val start = DateUtil.formatSelectDate(getString(R.string.date_add_h_m, selectTimeString, hourOfDay, minute))
            startDateHour = hourOfDay
            startDateMimute = minute
            //如果结束日期小于开始日期
            if (DateUtil.formatDate(findViewById<TextView>(R.id.saleEndTime).text.toString()) != 0L && DateUtil.formatDate(findViewById<TextView>(R.id.saleEndTime).text.toString()) <= start) {
                ToastUtils.show("售票开始时间不能晚于售票结束时间")
                return@OnTimeSetListener
            }
            findViewById<TextView>(R.id.saleStartTime).text = DateUtil.formatData(start)
        }, startDateHour, startDateMimute, true).show()
    }


    /**
     * The dialog opens at the hour and minute stored by showBeginTime. The picked end must be
     * after the start field's time and more than five minutes before the event end. For example,
     * with the event ending at 10:00, 09:57 leaves 180000 ms, which is at most 300000, so it is
     * rejected. Exactly 09:55 is also rejected because the test uses <=.
     */
    private fun showEndTime(selectTimeString: String) {
        TimePickerDialog(this, TimePickerDialog.OnTimeSetListener { timePicker, hourOfDay, minute ->
            val endTime = DateUtil.formatSelectDate(getString(R.string.date_add_h_m, selectTimeString, hourOfDay, minute))
            endDateHour = hourOfDay
            endDateMimute = minute
            val startTime = DateUtil.formatDate(findViewById<TextView>(R.id.saleStartTime).text.toString())
            if (endTime <= startTime) {
                ToastUtils.show("售票结束时间不能早于售票开始时间")
                return@OnTimeSetListener
            }
            if (activityEndDate - endTime <= InterValTime) {
                ToastUtils.show("为保证报名通道畅通,您必须在活动结束前5分钟停止售票")
                return@OnTimeSetListener
            }
            findViewById<TextView>(R.id.saleEndTime).text = DateUtil.formatData(endTime)
        }, startDateHour, startDateMimute, true).show()

    }

    /**
     * The value is 300000 ms. It sets the latest allowed sale time, the default end time and the
     * guard in showBeginDate.
     */
    private val InterValTime: Int = 5 * 60 * 1000//5分钟的时间差

    /**
     * When any other input gains focus, the title field is made unfocusable with its cursor
     * hidden, so it cannot take focus again until it is tapped. Its click listener then restores
     * focusability.
     */
    private fun initEvent() {
        findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    KeyBoardUtil.openKeybord(findViewById<View>(R.id.ticketTitle).findViewById(R.id.ticketAutoClear), this@PerfectTicketActivity)
                }
            }
        }
        findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).setOnClickListener {
            findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).requestFocus()
            findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).isFocusable = true
            findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).isFocusableInTouchMode = true
            findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).isCursorVisible = true
            findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).setTextIsSelectable(true)
        }

        findViewById<View>(R.id.ticketPrice).findViewById<AutoClearEditText>(R.id.ticketAutoClear).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).isFocusable = false
                    findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).isFocusableInTouchMode = false
                    findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).isCursorVisible = false
                }
            }
        }

        findViewById<View>(R.id.limitNum).findViewById<AutoClearEditText>(R.id.ticketAutoClear).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).isFocusable = false
                    findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).isFocusableInTouchMode = false
                    findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).isCursorVisible = false
                }
            }
        }

        findViewById<View>(R.id.limitSaleNum).findViewById<AutoClearEditText>(R.id.ticketAutoClear).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).isFocusable = false
                    findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).isFocusableInTouchMode = false
                    findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).isCursorVisible = false
                }
            }
        }
        findViewById<EditText>(R.id.ticketIntro).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).isFocusable = false
                    findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).isFocusableInTouchMode = false
                    findViewById<View>(R.id.ticketTitle).findViewById<AutoClearEditText>(R.id.ticketAutoClear).isCursorVisible = false
                }
            }
        }
        // The row and the checkbox of each mode both switch modes, so tapping either one has the
        // same effect.
        findViewById<RelativeLayout>(R.id.dafaultTimeLayout).setOnClickListener {
            defaultTimeStatus()
        }
        findViewById<RelativeLayout>(R.id.customTimeLayout).setOnClickListener {
            customTimeStatus()
        }
        findViewById<CheckBox>(R.id.defaultTimeCb).setOnClickListener {
            defaultTimeStatus()
        }
        findViewById<CheckBox>(R.id.customTimeCb).setOnClickListener {
            customTimeStatus()
        }
        // The two views act as a toggle pair: tapping one hides it and shows the other.
        findViewById<TextView>(R.id.ticketMoreSetting).setOnClickListener {
            findViewById<TextView>(R.id.ticketMoreSetting).visibility = View.GONE
            findViewById<TextView>(R.id.moreExpandTicketSetting).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.moreExpandTicketSetting).setOnClickListener {
            findViewById<TextView>(R.id.moreExpandTicketSetting).visibility = View.GONE
            findViewById<TextView>(R.id.ticketMoreSetting).visibility = View.VISIBLE
        }
    }

    /**
     * Besides marking default mode, this re-reads both event times from the intent and empties
     * both time fields. An empty field is what makes checkData apply the default start and end
     * times.
     */
    fun defaultTimeStatus() {
        findViewById<CheckBox>(R.id.defaultTimeCb).isSelected = true

        findViewById<CheckBox>(R.id.customTimeCb).isSelected = false

        findViewById<TextView>(R.id.dafaultTimeTv).setTextColor(ContextCompat.getColor(applicationContext, R.color.color_1FA2FF))
        findViewById<TextView>(R.id.customTimeTv).setTextColor(ContextCompat.getColor(applicationContext, R.color.colorTextHint))
        findViewById<TextView>(R.id.saleStartTime).setEnabled(false)
        findViewById<TextView>(R.id.saleEndTime).setEnabled(false)
        activityStartDate = intent.getLongExtra(SetUpTicketsActivity.PARAM_ACTIVITY_START_TIME_LONG, 0)
        activityEndDate = intent.getLongExtra(SetUpTicketsActivity.PARAM_ACTIVITY_END_TIME_LONG, 0)

        findViewById<TextView>(R.id.saleStartTime).text = ""
        findViewById<TextView>(R.id.saleEndTime).text = ""
        val ticketTimeLayout = findViewById<LinearLayout>(R.id.ticketTimeLayout)
        ticketTimeLayout.visibility = View.GONE
    }

    /**
     * The time fields are filled with prompt labels instead of being left empty, so they are not
     * treated as default times. Both picked-time flags are cleared here.
     */
    fun customTimeStatus() {
        findViewById<CheckBox>(R.id.defaultTimeCb).isSelected = false

        findViewById<CheckBox>(R.id.customTimeCb).isSelected = true

        findViewById<TextView>(R.id.dafaultTimeTv).setTextColor(ContextCompat.getColor(applicationContext, R.color.colorTextHint))
        findViewById<TextView>(R.id.customTimeTv).setTextColor(ContextCompat.getColor(applicationContext, R.color.color_1FA2FF))
        findViewById<TextView>(R.id.saleStartTime).setEnabled(true)
        findViewById<TextView>(R.id.saleEndTime).setEnabled(true)
        val ticketTimeLayout = findViewById<LinearLayout>(R.id.ticketTimeLayout)
        ticketTimeLayout.visibility = View.VISIBLE
        findViewById<TextView>(R.id.saleStartTime).text = "售票开始时间"
        findViewById<TextView>(R.id.saleEndTime).text = "售票结束时间"
        isSelectBeginTime = false
        isSelectEndTime = false
    }

    internal var mHandler = Handler()
    private var isFirstEnter = true

    override fun onBackPressed() {
        super.onBackPressed()
        KeyBoardUtil.closeKeybord(findViewById<View>(R.id.ticketTitle).findViewById(R.id.ticketAutoClear), this)
    }
}
