/*
 * Lets an organizer create a new coupon or edit an existing one for a meeting's ticket, chosen by
 * whether a non-zero couponId arrives in the launching intent. initView picks the mode and asks
 * the presenter for the meeting's ticket list and, in edit mode, the coupon detail. The presenter
 * answers through the view callbacks, which fill tid, ticketPrice and the send counts. Click and
 * text listeners keep the submit button's colour in step with isChangeCouponBtnStatus, while
 * checkData is the real gate before createCoupon or editCoupon builds the JSON body. Once a coupon
 * has been sent or claimed, totalSendCount blocks changes to the ticket, the dates, the amount and
 * deletion.
 */
package com.cynelio.meetingshare.discount

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import com.alibaba.fastjson.JSONObject
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.datepicker.CustomDatePicker
import com.cynelio.meetingshare.datepicker.DateFormatUtils
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.ApplyTicketBean
import com.cynelio.meetingshare.discount.bean.CouponDetailBean
import com.cynelio.meetingshare.discount.bean.CouponSendListBean
import com.cynelio.meetingshare.discount.bean.CouponSettingListBean
import com.cynelio.meetingshare.discount.bean.DisableCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.discount.bean.MyCouponBean
import com.cynelio.meetingshare.discount.bean.UserExistBean
import com.cynelio.meetingshare.release.action.ticket.add.MoneyTextWatcher
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.utils.Utils
import com.cynelio.meetingshare.widget.dialog.CommonDialog
import kotlinx.android.synthetic.main.act_discount_create.*

//创建优惠券页面
class CreateDiscountActivity : BaseActivity<DiscountSetContact.presenter>(), DiscountSetContact.view {

    // Meeting id read from the intent; it is only used to build the ticket-list query in initView.
    private var mid = 0
    // Zero means create mode. Any other value is the coupon being edited and is passed to the
    // detail, edit and delete calls.
    private var couponId = 0
    // Whole ticket-list response, kept so it can be handed to ApplyTicketActivity as the list to
    // choose from.
    private var applyTicketBean: ApplyTicketBean? = null
    // Set only from the ticket picker's result in onActivityResult; reading it before a ticket has
    // been picked there throws, as lateinit requires.
    private lateinit var ticketBean: ApplyTicketBean.ResultBean
    private var startDatePick: CustomDatePicker? = null
    private var endDatePick: CustomDatePicker? = null
    // Chosen ticket id. 0 means none, which both checkData and isChangeCouponBtnStatus treat as
    // incomplete.
    private var tid = 0
    // Counts from the coupon detail. totalSendCount is their sum and, when above zero, locks the
    // fixed fields. sendCount picks which lock message appears: above zero gives the "already
    // issued" text, otherwise the "already claimed" one.
    private var takeCount = 0
    private var sendCount = 0
    private var totalSendCount = 0
    private var ticketName = ""
    // Price of the chosen ticket; checkData requires the coupon money to be strictly below it.
    private var ticketPrice = 0.00

    //是否选中 分享场地详情
    private var isCheckActDetail = true
    //是否选中 分享活动发起人详情
    private var isCheckSponsorDetail = true


    // The layout must be set before initView and initClick, because both reach views through the
    // synthetic properties of act_discount_create.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_discount_create)
        initView()
        initClick()
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)//状态栏背景颜色
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))

        mid = intent.getIntExtra("mid", 0)
        couponId = intent.getIntExtra("couponId", 0)
        // A non-zero couponId switches to edit mode: the save/delete bar replaces the create
        // button, and the stored coupon is requested so getCouponDetail can fill the form.
        if (couponId != 0) {
            title = "编辑优惠券"
            editCouponLayout.visibility = View.VISIBLE
            createDiscountTv.visibility = View.GONE
            presenter!!.couponDetail(couponId)
        } else {
            title = "创建优惠券"
            editCouponLayout.visibility = View.GONE
            createDiscountTv.visibility = View.VISIBLE
        }

        // The ticket list is fetched in both modes. In edit mode getCouponMeetingTicket only keeps
        // the list, so it never overrides the tid set from the coupon detail, whichever reply
        // arrives first.
        val queryMap = HashMap<String, Any>(1)
        // mid is sent as a string inside a one-key JSON object.
        queryMap["mid"] = "$mid"
        val json: String = JSONObject.toJSONString(queryMap)
        presenter!!.couponMeetingTicketList(json)
    }

    private fun initClick() {
        // The ticket can only be changed while nobody has received the coupon; otherwise a tip
        // explains why. The picker gets the stored list and the current tid and replies through
        // onActivityResult with INTENT_TICKET_ITEM.
        dCouponTicketTv.setOnClickListener {
            if (totalSendCount > 0) {
                if (sendCount > 0) {
                    showDiscountTip("该优惠券已发放，此项不可修改")
                } else {
                    showDiscountTip("该优惠券已被领取，此项不可修改")
                }
            } else {
                startActivityForResult(
                    Intent(this, ApplyTicketActivity::class.java)
                        .putExtra("applyTicketBean", applyTicketBean)
                        .putExtra("tid", tid),
                    INTENT_TICKET_ITEM
                )
            }
        }
        couponStartTimeTv.setOnClickListener {
            if (totalSendCount > 0) {
                if (sendCount > 0) {
                    showDiscountTip("该优惠券已发放，此项不可修改")
                } else {
                    showDiscountTip("该优惠券已被领取，此项不可修改")
                }
            } else {
                // A new picker is built on every tap, so its lower bound is the current time; it
                // opens positioned at now.
                initStartTimerPicker()
                val now = DateFormatUtils.long2Str(System.currentTimeMillis(), true)
                startDatePick!!.show(now)
            }
        }
        couponEndTimeTv.setOnClickListener {
            if (totalSendCount > 0) {
                if (sendCount > 0) {
                    showDiscountTip("该优惠券已发放，此项不可修改")
                } else {
                    showDiscountTip("该优惠券已被领取，此项不可修改")
                }
            } else {
                // Same as the start picker: it is rebuilt on each tap with a fresh lower bound of
                // the current time.
                initEndTimerPicker()
                val now = DateFormatUtils.long2Str(System.currentTimeMillis(), true)
                endDatePick!!.show(now)
            }
        }
        // discountYuanTv shows the read-only amount once the coupon is locked, so tapping it only
        // explains the lock; while unlocked, the tap does nothing.
        discountYuanTv.setOnClickListener {
            if (totalSendCount > 0) {
                if (sendCount > 0) {
                    showDiscountTip("该优惠券已发放，此项不可修改")
                } else {
                    showDiscountTip("该优惠券已被领取，此项不可修改")
                }
            }
        }

        /**
         * 优惠券数量开关
         */
        disCountNumStn.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Limited mode shows the count input and its unit. Unlimited mode hides them, and
                // createCoupon then sends amount as -1.
                disCountZhangTv.visibility = View.VISIBLE
                disCountNumInputTv.visibility = View.VISIBLE
                disCountLimitNumTv.text = "限量"
            } else {
                disCountZhangTv.visibility = View.GONE
                disCountNumInputTv.visibility = View.GONE
                disCountLimitNumTv.text = "不限量"
            }

            // Toggling changes whether the count is required, so the button colour is recomputed.
            if (isChangeCouponBtnStatus()) {
                createDiscountTv.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_4398FF
                    )
                )
            } else {
                createDiscountTv.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_804398FF
                    )
                )
            }
        }

        /**
         * 公开参加用户开关
         */
        openGetSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Public mode reveals the share choices that feed receivePos in createCoupon and
                // editCoupon.
                openGetTipTv.text = "公开"
                openGetLayout.visibility = View.VISIBLE
                noOpenGetTipTv.visibility = View.GONE
                openCouponLayout.visibility = View.VISIBLE
            } else {
                openGetTipTv.text = "不公开"
                openGetLayout.visibility = View.GONE
                noOpenGetTipTv.visibility = View.VISIBLE
                openCouponLayout.visibility = View.GONE
                // Making the coupon non-public also forces the quantity switch off. That runs the
                // quantity listener above, which hides the count input and sets the text to
                // unlimited.
                disCountNumStn.isChecked = false
            }

            if (isChangeCouponBtnStatus()) {
                createDiscountTv.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_4398FF
                    )
                )
            } else {
                createDiscountTv.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_804398FF
                    )
                )
            }
        }

        /**
         * 创建优惠券
         */
        createDiscountTv.setOnClickListener {
            // checkData shows its own tip on the first failing rule, so a rejected tap does
            // nothing else. The button colour alone never blocks the tap.
            if (checkData()) {
                createCoupon()
            }
        }

        //优惠券金额
        discountNumTv.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Each watched field re-evaluates the button colour after every edit.
                checkEditInputStatus(discountNumTv)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        //优惠券数量
        disCountNumInputTv.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                checkEditInputStatus(disCountNumInputTv)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        //每人限参数
        addTCountNumEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                checkEditInputStatus(addTCountNumEt)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        //删除优惠券
        delCouponLayout.setOnClickListener {
            if (totalSendCount > 0) {
                if (sendCount > 0) {
                    showDiscountTip("该优惠券已发放，不可删除")
                } else {
                    showDiscountTip("该优惠券已被领取，不可删除")
                }
            } else {
                // Deletion asks for confirmation first. leftBtn shows the loading view and calls
                // couponDelete, whose reply arrives in getCouponDeleteResult; rightBtn does
                // nothing here.
                CommonDialog(this)
                    .setTitle("删除优惠券", "优惠券删除后无法恢复\n您确定要删除吗？", "确定删除", "取消")
                    .setClickDoneListener(object : CommonDialog.ClickBtnListener {
                        override fun leftBtn() {
                            createDiscountLoadingView.visibility = View.VISIBLE
                            createDiscountLoadingView.start()
                            presenter!!.couponDelete(couponId)
                        }

                        override fun rightBtn() {}

                    })
                    .show()
            }
        }
        //保存优惠券
        saveCouponTv.setOnClickListener {
            // Editing runs the same checks as creating before editCoupon sends the form.
            if (checkData()) {
                editCoupon()
            }
        }
        //点击选择分享状态 场地详情
        disCountGetAddrTwoLayout.setOnClickListener {
            // The two share options can never both be off. A box may only be toggled while the
            // other one is checked, so trying to untick the last checked box is refused with a
            // tip.
            if (isCheckSponsorDetail) {
                isCheckActDetail = !isCheckActDetail
                if (isCheckActDetail) {
                    disCountGetAddrTwoIv.setBackgroundResource(R.mipmap.btn_create_coupon_checkbox_pre)
                } else {
                    disCountGetAddrTwoIv.setBackgroundResource(R.mipmap.btn_create_coupon_checkbox_nor)
                }
            } else {
                showDiscountTip("至少选择一项")
            }

        }
        //点击选择分享状态 活动发发起人详情
        disCountGetAddrOneLayout.setOnClickListener {
            // Mirror of the handler above, with the two flags swapped.
            if (isCheckActDetail) {
                isCheckSponsorDetail = !isCheckSponsorDetail
                if (isCheckSponsorDetail) {
                    disCountGetAddrOneIv.setBackgroundResource(R.mipmap.btn_create_coupon_checkbox_pre)
                } else {
                    disCountGetAddrOneIv.setBackgroundResource(R.mipmap.btn_create_coupon_checkbox_nor)
                }
            } else {
                showDiscountTip("至少选择一项")
            }
        }
        //金额输入格式化
        discountNumTv.addTextChangedListener(
            MoneyTextWatcher(discountNumTv).setDigits(2)
        )

    }

    /**
     * 创建优惠券
     */
    private fun createCoupon() {

        // The loading view stays up until addCouponResult hides it.
        createDiscountLoadingView.visibility = View.VISIBLE
        createDiscountLoadingView.start()
        val money: String = discountNumTv.text.toString()
        // The dates are shown as day strings. The start is pinned to 00:00 of its day and the end
        // to 23:59 of its day, so the coupon covers both whole days before both are turned into
        // epoch millis.
        val startTimeText: String = couponStartTimeTv.text.toString() + " " + "00:00"
        val endTimeText: String = couponEndTimeTv.text.toString() + " " + "23:59"
        val startTime: Long = DateFormatUtils.strYMDHM2Long(startTimeText)
        val endTime: Long = DateFormatUtils.strYMDHM2Long(endTimeText)
        val limitCount: String = addTCountNumEt.text.toString()
        // isOpen is sent as 1 for a public coupon and 0 otherwise.
        val isOpen: Int = if (openGetSwitch.isChecked) 1 else 0
        // receivePos encodes the share choices only for public coupons. Both boxes give 3, only
        // isCheckActDetail gives 1, and only isCheckSponsorDetail gives 2. A non-public coupon
        // keeps 0.
        var receivePos = 0
        if (openGetSwitch.isChecked) {
            receivePos = if (isCheckActDetail && isCheckSponsorDetail) {
                3
            } else if (isCheckActDetail) {
                1
            } else if (isCheckSponsorDetail) {
                2
            } else 0
        }

        // An unchecked quantity switch sends -1, the same value getCouponDetail reads back as
        // unlimited.
        val amount: String = if (disCountNumStn.isChecked) disCountNumInputTv.text.toString() else "-1"

        // money, limitCount and amount go as the raw field strings, and the times go as Long
        // millis; editCoupon sends the same keys and value kinds.
        val queryMap = java.util.HashMap<String, Any>()

        queryMap.put("money", money)
        queryMap.put("startTime", startTime)
        queryMap.put("endTime", endTime)
        queryMap.put("limitCount", limitCount)
        queryMap.put("isOpen", isOpen)
        queryMap.put("receivePos", receivePos)
        queryMap.put("amount", amount)
        queryMap.put("tid", tid)

        Log.e("fxg", "createCoupon Json:" + JSONObject.toJSONString(queryMap))


        val json: String = JSONObject.toJSONString(queryMap)
        // The reply comes back in addCouponResult.
        presenter!!.addCoupon(json)
    }

    /**
     * 编辑优惠券
     */
    private fun editCoupon() {

        // Builds exactly the same body as createCoupon but sends it with couponId to couponEdit,
        // so a change to the body format has to be made in both methods.
        createDiscountLoadingView.visibility = View.VISIBLE
        createDiscountLoadingView.start()
        val money: String = discountNumTv.text.toString()
        val startTimeText: String = couponStartTimeTv.text.toString() + " " + "00:00"
        val endTimeText: String = couponEndTimeTv.text.toString() + " " + "23:59"
        val startTime: Long = DateFormatUtils.strYMDHM2Long(startTimeText)
        val endTime: Long = DateFormatUtils.strYMDHM2Long(endTimeText)
        val limitCount: String = addTCountNumEt.text.toString()
        val isOpen: Int = if (openGetSwitch.isChecked) 1 else 0
        var receivePos = 0
        if (openGetSwitch.isChecked) {
            receivePos = if (isCheckActDetail && isCheckSponsorDetail) {
                3
            } else if (isCheckActDetail) {
                1
            } else if (isCheckSponsorDetail) {
                2
            } else 0
        }

        val amount: String = if (disCountNumStn.isChecked) disCountNumInputTv.text.toString() else "-1"
        val queryMap = java.util.HashMap<String, Any>()
        queryMap.put("money", money)
        queryMap.put("startTime", startTime)
        queryMap.put("endTime", endTime)
        queryMap.put("limitCount", limitCount)
        queryMap.put("isOpen", isOpen)
        queryMap.put("receivePos", receivePos)
        queryMap.put("amount", amount)
        queryMap.put("tid", tid)

        Log.e("fxg", "createCoupon Json:" + JSONObject.toJSONString(queryMap))

        val json: String = JSONObject.toJSONString(queryMap)
        // The reply comes back in getCouponEditResult.
        presenter!!.couponEdit(couponId, json)
    }

    /**
     * 检查可编辑框状态
     */
    private fun checkEditInputStatus(editText: EditText) {
        // An empty watched field always gives the inactive colour; otherwise the full completeness
        // check decides.
        val str = editText.text.toString()
        Log.e("fxg", "str:$str")
        if (!TextUtils.isEmpty(str)) {
            if (isChangeCouponBtnStatus()) {
                createDiscountTv.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_4398FF
                    )
                )
            } else {
                createDiscountTv.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_804398FF
                    )
                )
            }
        } else {
            createDiscountTv.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_804398FF
                )
            )
        }
    }

    /**
     * 校验数据
     */
    private fun checkData(): Boolean {
        val money: String = discountNumTv.text.toString()
        val startTimeText: String = couponStartTimeTv.text.toString()
        val endTimeText: String = couponEndTimeTv.text.toString()
        val currentNum: String = disCountNumInputTv.text.toString()
        val limitNum: String = addTCountNumEt.text.toString()

        // Checks run in order and stop at the first failure, each showing its own tip: ticket,
        // money presence and value, start and end dates, quantity when limited, then the
        // per-person limit.
        if (tid == 0) {
            showDiscountTip("请选择优惠券适用的门票")
            return false
        }

        if (TextUtils.isEmpty(money)) {
            showDiscountTip("请输入优惠券金额")
            return false
        }
        // Money text equal to the create_coupon_e_str resource is treated like an empty amount.
        if (money == getString(R.string.create_coupon_e_str)) {
            showDiscountTip("请输入优惠券金额")
            return false
        }
        if(money.toDoubleOrNull() == 0.0){
            showDiscountTip("优惠券金额不能为0")
            return false
        }
        // Worked case: with ticketPrice 30, money "30" is rejected and "29.5" passes. Text that is
        // not a number lands in the catch and gets the "amount is wrong" tip.
        try {
            if (money.toDouble() >= ticketPrice) {
                showDiscountTip("优惠券金额必须小于门票价格")
                return false
            }
            // The 1000000 ceiling only matters when the ticket itself costs more than that.
            if(money.toDouble() >= 1000000){
                showDiscountTip("优惠券金额不能大于等于1000000")
                return false
            }
        } catch (e: Exception) {
            showDiscountTip("优惠券金额有误")
            return false
        }
        // A date field still showing its resource text means no day was chosen. The pickers'
        // cancel callbacks put that text back.
        if (startTimeText == getString(R.string.create_coupon_j_str)) {
            showDiscountTip("请选择生效时间")
            return false
        }
        if (endTimeText == getString(R.string.create_coupon_k_str)) {
            showDiscountTip("请选择失效时间")
            return false
        }
        // The count is only checked when quantity is limited. "0" is caught by the text
        // comparison, and inputs such as "00" are caught by the numeric one.
        if (disCountNumStn.isChecked) {
            if (TextUtils.isEmpty(currentNum)) {
                showDiscountTip("请输入优惠券数量")
                return false
            }
            if(currentNum == "0"){
                showDiscountTip("输入优惠券数量不能为0")
                return false
            }
            try {
                if (currentNum.toDouble() == 0.00) {
                    showDiscountTip("输入优惠券数量不能为0")
                    return false
                }
            } catch (e: Exception) {
                showDiscountTip("优惠券数量有误")
                return false
            }
        }
        // The per-person limit is only checked for emptiness and for the exact text "0".
        if (TextUtils.isEmpty(limitNum)) {
            showDiscountTip("请输入每人限领张数")
            return false
        }

        if(limitNum == "0"){
            showDiscountTip("每人限领张数不能为0")
            return false
        }

        return true
    }

    /**
     * 判断提交按钮状态
     */
    private fun isChangeCouponBtnStatus(): Boolean {
        // Runs the same presence checks as checkData without the numeric ones. The button can
        // therefore look ready while checkData still refuses, for example money "0" or money not
        // below the ticket price.
        val money: String = discountNumTv.text.toString()
        val startTimeText: String = couponStartTimeTv.text.toString()
        val endTimeText: String = couponEndTimeTv.text.toString()
        val currentNum: String = disCountNumInputTv.text.toString()
        val limitNum: String = addTCountNumEt.text.toString()

        if (tid == 0) {
            return false
        }

        if (TextUtils.isEmpty(money)) {
            return false
        }
        if (money == getString(R.string.create_coupon_e_str)) {
            return false
        }
        if (startTimeText == getString(R.string.create_coupon_j_str)) {
            return false
        }
        if (endTimeText == getString(R.string.create_coupon_k_str)) {
            return false
        }
        // An empty count only matters in limited mode.
        if (disCountNumStn.isChecked) {
            if (TextUtils.isEmpty(currentNum)) {
                return false
            }
        }
        if (TextUtils.isEmpty(limitNum)) {
            return false
        }

        return true
    }

    /**
     * 优惠券提示
     */
    private fun showDiscountTip(content: String) {
        // The tip stays visible for 2000 ms and is then hidden by a delayed task posted through a
        // Handler on the calling thread's looper.
        createDiscountToastTv.visibility = View.VISIBLE
        createDiscountToastTv.text = content

        Handler().postDelayed({
            createDiscountToastTv.visibility = View.GONE
        }, 2000)
    }

    //时间选择器
    private fun initStartTimerPicker() {
        // The selectable range runs from now to the fixed far bound passed as the last constructor
        // argument.
        val beginTime = DateFormatUtils.long2Str(System.currentTimeMillis(), true)
        startDatePick = CustomDatePicker(this, object : CustomDatePicker.Callback {
            // Cancelling puts the start date back to its resource text and grey colour, and marks
            // the button inactive because the form is now incomplete.
            override fun onTimeCancel() {
                couponStartTimeTv.text = getString(R.string.create_coupon_j_str)
                couponStartTimeTv.setTextColor(
                    ContextCompat.getColor(
                        this@CreateDiscountActivity,
                        R.color.color_B9BFCA
                    )
                )
                createDiscountTv.setBackgroundColor(
                    ContextCompat.getColor(
                        this@CreateDiscountActivity,
                        R.color.color_804398FF
                    )
                )
            }

            override fun onTimeSelected(timestamp: Long) {

                // The end text is parsed as a day, and the check is skipped when that parse gives
                // 0. A start day after the end day is refused; a start on the end's day is
                // accepted.
                val endTime = couponEndTimeTv.text.toString()
                val endTimeLong = DateFormatUtils.strYMD2Long(endTime)
                val startDayLong = DateFormatUtils.strYMD2Long(DateFormatUtils.long2YMDString(timestamp))
                if (endTimeLong != 0L && endTimeLong < startDayLong) {
                    ToastUtils.show("生效时间不能晚于失效时间")
                    return
                }

                // Only an accepted day is written back, in the day format that createCoupon later
                // extends with a time.
                couponStartTimeTv.text = DateFormatUtils.long2YMDString(timestamp)
                couponStartTimeTv.setTextColor(
                    ContextCompat.getColor(
                        this@CreateDiscountActivity,
                        R.color.color_96959A
                    )
                )

                if (isChangeCouponBtnStatus()) {
                    createDiscountTv.setBackgroundColor(
                        ContextCompat.getColor(
                            this@CreateDiscountActivity,
                            R.color.color_4398FF
                        )
                    )
                } else {
                    createDiscountTv.setBackgroundColor(
                        ContextCompat.getColor(
                            this@CreateDiscountActivity,
                            R.color.color_804398FF
                        )
                    )
                }
            }
        }, beginTime, "2999-01-01 00:00")
        startDatePick!!.setCancelable(true)
        startDatePick!!.setCanShowPreciseTime(false)
        startDatePick!!.setScrollLoop(false)
        startDatePick!!.setCanShowAnim(true)
    }

    private fun initEndTimerPicker() {
        val beginTime = DateFormatUtils.long2Str(System.currentTimeMillis(), true)
        endDatePick = CustomDatePicker(this, object : CustomDatePicker.Callback {
            override fun onTimeCancel() {
                couponEndTimeTv.text = getString(R.string.create_coupon_k_str)
                couponEndTimeTv.setTextColor(
                    ContextCompat.getColor(
                        this@CreateDiscountActivity,
                        R.color.color_B9BFCA
                    )
                )
                createDiscountTv.setBackgroundColor(
                    ContextCompat.getColor(
                        this@CreateDiscountActivity,
                        R.color.color_804398FF
                    )
                )
            }

            override fun onTimeSelected(timestamp: Long) {
                // The start text is parsed as a day, and an end earlier than it is refused; an end
                // on the same day as the start is accepted.
                val startTime = couponStartTimeTv.text.toString()
                val startTimeLong = DateFormatUtils.strYMD2Long(startTime)
                if (timestamp < startTimeLong) {
                    ToastUtils.show("失效时间不能早于生效时间")
                    return
                }
                couponEndTimeTv.text = DateFormatUtils.long2YMDString(timestamp)
                couponEndTimeTv.setTextColor(
                    ContextCompat.getColor(
                        this@CreateDiscountActivity,
                        R.color.color_96959A
                    )
                )

                if (isChangeCouponBtnStatus()) {
                    createDiscountTv.setBackgroundColor(
                        ContextCompat.getColor(
                            this@CreateDiscountActivity,
                            R.color.color_4398FF
                        )
                    )
                } else {
                    createDiscountTv.setBackgroundColor(
                        ContextCompat.getColor(
                            this@CreateDiscountActivity,
                            R.color.color_804398FF
                        )
                    )
                }
            }
        }, beginTime, "2999-01-01 00:00")
        endDatePick!!.setCancelable(true)
        endDatePick!!.setCanShowPreciseTime(false)
        endDatePick!!.setScrollLoop(false)
        endDatePick!!.setCanShowAnim(true)
    }

    override fun getCouponMeetingTicket(bean: ApplyTicketBean) {
        if (bean.isSuccess) {
            // Kept in both modes so the ticket picker can offer the list.
            applyTicketBean = bean
            val beanArr = bean.result
            // Only in create mode does the first ticket become the default, filling tid, name and
            // price. An empty list leaves tid at 0, so a ticket still has to be picked.
            if (couponId == 0) {
                if (beanArr != null && beanArr.size > 0) {
                    val ticketBeanItem = beanArr[0]
                    tid = ticketBeanItem.tid
                    ticketName = ticketBeanItem.ticketName
                    ticketPrice = ticketBeanItem.price.toDouble()
                    dCouponTicketTv.text = ticketName
                    dCouponTicketTv.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.color_96959A
                        )
                    )
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a confirmed pick from the ticket picker is applied. data is then expected to be
        // present, with the "ApplyTicket" extra holding a ResultBean.
        if (requestCode == INTENT_TICKET_ITEM && resultCode == Activity.RESULT_OK) {
            ticketBean = data!!.getSerializableExtra("ApplyTicket") as ApplyTicketBean.ResultBean
            tid = ticketBean.tid
            ticketName = ticketBean.ticketName
            // Changing the ticket changes ticketPrice, which the money check in checkData compares
            // against.
            ticketPrice = ticketBean.price!!.toDouble()
            dCouponTicketTv.text = ticketName
            dCouponTicketTv.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_96959A
                )
            )
            Log.e("fxg","tid:${tid.toString()}")
        }
    }

    override fun addCouponResult(bean: AddCouponBean) {
        // The loading view is hidden whatever the result.
        createDiscountLoadingView.visibility = View.GONE
        createDiscountLoadingView.stop()
        if (bean.isSuccess) {
            // On success the message shows for 1200 ms, then RESULT_OK is returned to the caller
            // and the screen closes. On failure the server message is shown and the form stays
            // open.
            createDiscountToastTv.visibility = View.VISIBLE
            createDiscountToastTv.text = "创建优惠券成功"
            Handler().postDelayed({
                createDiscountToastTv.visibility = View.GONE
                this@CreateDiscountActivity.setResult(Activity.RESULT_OK)
                finish()
            }, 1200)
        } else {
            val msg: String = bean.msg
            showDiscountTip(msg)
        }
    }

    override fun getCouponDetail(bean: CouponDetailBean) {
        // Fills every field from the stored coupon, including tid and ticketPrice, so validation
        // behaves the same as after a manual pick.
        if (bean.isSuccess) {
            val detailItem = bean.result
            tid = detailItem.tid
            ticketPrice = detailItem.ticketPrice.toDouble()
            dCouponTicketTv.text = detailItem.ticketName
            discountNumTv.setText(Utils.decimalFormat(detailItem.money))
            couponStartTimeTv.text =
                DateFormatUtils.long2YMDString(detailItem.startTime)
            couponEndTimeTv.text = DateFormatUtils.long2YMDString(detailItem.endTime)
            // Setting isChecked fires the quantity listener when the state changes. The branch
            // below sets the same views directly, so the result holds either way.
            disCountNumStn.isChecked = detailItem.amount != -1
            if (detailItem.amount != -1) {
                disCountLimitNumTv.text = "限量"
                disCountZhangTv.visibility = View.VISIBLE
                disCountNumInputTv.visibility = View.VISIBLE
                disCountNumInputTv.setText("${detailItem.amount}")
            } else {
                disCountLimitNumTv.text = "不限量"
                disCountZhangTv.visibility = View.GONE
                disCountNumInputTv.visibility = View.GONE
            }
            addTCountNumEt.setText("${detailItem.limitCount}")
            // This is set after the quantity fields. If it turns the switch off, its listener also
            // unchecks disCountNumStn and hides the count just filled in.
            openGetSwitch.isChecked = detailItem.isOpen == 1
            // receivePos is decoded back into the two flags using the same mapping as
            // createCoupon; any other value leaves both flags as they were.
            if (detailItem.receivePos == 3) {
                isCheckSponsorDetail = true
                isCheckActDetail = true
                disCountGetAddrTwoIv.setBackgroundResource(R.mipmap.btn_create_coupon_checkbox_pre)
                disCountGetAddrOneIv.setBackgroundResource(R.mipmap.btn_create_coupon_checkbox_pre)
            } else if (detailItem.receivePos == 2) {
                isCheckSponsorDetail = true
                isCheckActDetail = false
                disCountGetAddrTwoIv.setBackgroundResource(R.mipmap.btn_create_coupon_checkbox_nor)
                disCountGetAddrOneIv.setBackgroundResource(R.mipmap.btn_create_coupon_checkbox_pre)
            } else if (detailItem.receivePos == 1) {
                isCheckSponsorDetail = false
                isCheckActDetail = true
                disCountGetAddrTwoIv.setBackgroundResource(R.mipmap.btn_create_coupon_checkbox_pre)
                disCountGetAddrOneIv.setBackgroundResource(R.mipmap.btn_create_coupon_checkbox_nor)
            }
            if (detailItem.isOpen == 1) {
                openCouponLayout.visibility = View.VISIBLE
            } else {
                openCouponLayout.visibility = View.GONE
            }

            //设置编辑可编辑框颜色
            dCouponTicketTv.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_96959A
                )
            )
            discountNumTv.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_96959A
                )
            )
            couponStartTimeTv.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_96959A
                )
            )
            couponEndTimeTv.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_96959A
                )
            )
            disCountNumInputTv.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_96959A
                )
            )
            addTCountNumEt.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_96959A
                )
            )

            // Worked case: takeCount 2 and sendCount 0 give totalSendCount 2, so the fields lock
            // and taps show the "already claimed" message. Any sendCount above zero shows "already
            // issued" instead.
            takeCount = detailItem.takeCount
            sendCount = detailItem.sendCount
            totalSendCount = takeCount + sendCount

            // A locked coupon hides the picker arrows, swaps the editable amount for read-only
            // text and greys the delete entry. The click handlers in initClick enforce the same
            // lock.
            if (totalSendCount > 0) {//说明领取或已经发放
                couponStartTimeRightIv.visibility = View.GONE
                couponEndTimeRightIv.visibility = View.GONE
                dCouponTicketRightIv.visibility = View.GONE
                discountYuanTv.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_96959A
                    )
                )
                discountYuanTv.text = "${detailItem.money}元"
                discountNumTv.visibility = View.GONE
                delCouponIv.setImageResource(R.mipmap.icon_delete_coupon_gray)
                delCouponTv.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_B7BCC7
                    )
                )
            }

        } else {
            val msg = bean.msg
            ToastUtils.showToast(msg)
        }
    }

    override fun getCouponDeleteResult(bean: AddCouponBean) {
        // Success closes at once with RESULT_OK. Failure keeps the screen open and shows the
        // server message as a toast.
        createDiscountLoadingView.visibility = View.GONE
        createDiscountLoadingView.stop()
        if (bean.isSuccess) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            val msg = bean.msg
            ToastUtils.showToast(msg)
        }
    }

    override fun getCouponEditResult(bean: AddCouponBean) {
        createDiscountLoadingView.visibility = View.GONE
        createDiscountLoadingView.stop()
        // Same flow as addCouponResult, with a save message instead of a create message.
        if (bean.isSuccess) {
            createDiscountToastTv.visibility = View.VISIBLE
            createDiscountToastTv.text = "保存成功"
            Handler().postDelayed({
                createDiscountToastTv.visibility = View.GONE
                this@CreateDiscountActivity.setResult(Activity.RESULT_OK)
                finish()
            }, 1200)
        } else {
            val msg: String = bean.msg
            showDiscountTip(msg)
        }
    }

    override fun getCouponSettingList(bean: CouponSettingListBean) {
    }

    override fun getMeetingDetailReceiveCoupon(bean: MeetingDetailCouponBean) {
    }

    override fun getUserExists(bean: UserExistBean) {
    }

    override fun getMyCouponList(bean: MyCouponBean) {
    }

    override fun getCouponDisableResult(bean: AddCouponBean) {
    }

    override fun getCouponSendResult(bean: CouponSendListBean) {
    }

    override fun getCouponSendResult(bean: AddCouponBean) {
    }

    override fun getDisableCouponResult(bean: DisableCouponBean) {
    }

    override fun getCouponReceiveResult(bean: AddCouponBean) {
    }

    // Builds the presenter with this activity as its view, so the presenter's replies land in the
    // overrides above.
    override fun initPresenter(): DiscountSetContact.presenter {
        return DiscountSetPresenter(this)
    }

    companion object {
        /**
         * Request code for the ticket picker, matched in onActivityResult.
         */
        var INTENT_TICKET_ITEM = 0x01A8
        var INTENT_DISCOUNT_SET = 0x01AA
    }

}
