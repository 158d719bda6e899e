/*
 * Lets an organizer hand out one coupon to chosen phone numbers. The coupon arrives as an intent
 * extra, and each entered phone is checked through the presenter's userExists call. A phone that
 * passes joins a pending list, shown by SendCouponUserAdapter, which is taken from the
 * application-wide couponList and written back on back press. Sending asks for confirmation, then
 * posts the coupon id with the whole list through couponSend. On success it clears the list and
 * finishes with RESULT_OK after a two-second dialog.
 */
package com.cynelio.meetingshare.discount

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.alibaba.fastjson.JSONObject
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.PenglaiApplication
import com.cynelio.meetingshare.datepicker.DateFormatUtils
import com.cynelio.meetingshare.discount.adapter.SendCouponUserAdapter
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.ApplyTicketBean
import com.cynelio.meetingshare.discount.bean.CouponDetailBean
import com.cynelio.meetingshare.discount.bean.CouponSendListBean
import com.cynelio.meetingshare.discount.bean.CouponSettingListBean
import com.cynelio.meetingshare.discount.bean.CouponUserBean
import com.cynelio.meetingshare.discount.bean.CouponUserSendBean
import com.cynelio.meetingshare.discount.bean.DisableCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.discount.bean.MyCouponBean
import com.cynelio.meetingshare.discount.bean.UserExistBean
import com.cynelio.meetingshare.utils.KeyBoardUtil
import com.cynelio.meetingshare.utils.MatchUtils
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.Utils
import com.cynelio.meetingshare.widget.dialog.CommonDialog
import com.cynelio.meetingshare.widget.dialog.SendCouponDialog
import kotlinx.android.synthetic.main.act_send_discount_coupon.*

class SendCouponActivity : BaseActivity<DiscountSetContact.presenter>(), DiscountSetContact.view {
    // Nullable only until initView builds it; later code dereferences it with !!, so nothing may
    // touch it before onCreate runs.
    var sendCouponUserAdapter: SendCouponUserAdapter? = null

    // The coupon being handed out, read from the "couponBean" extra; it supplies the id sent with
    // the users and every value shown in the header.
    private var couponBean: CouponSettingListBean.ResultBean? = null
    // Pending recipients, initialised from the application singleton's couponList so a list built
    // on an earlier visit reappears; each entry holds a phone and a coupon count.
    private val couponUsers: MutableList<CouponUserBean> = PenglaiApplication.singleInstance.couponList as MutableList<CouponUserBean>
    // Phone and count as they were when the last userExists request was made.
    private var pendingPhone: String? = null
    private var pendingCouponNum: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because the synthetic view references resolve
        // against it; initClick comes after initView because its listeners dereference the
        // adapter.
        setContentView(R.layout.act_send_discount_coupon)

        initView()
        initClick()
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("定向发放")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))

        // The non-null cast throws if the caller did not put a CouponSettingListBean.ResultBean
        // under "couponBean", so this screen requires that extra.
        couponBean = intent.getSerializableExtra("couponBean") as CouponSettingListBean.ResultBean
        sendCouponUserRecycler.layoutManager = LinearLayoutManager(this@SendCouponActivity, LinearLayoutManager.VERTICAL, false)
        sendCouponUserAdapter = SendCouponUserAdapter(this@SendCouponActivity, couponUsers)
        sendCouponUserRecycler.adapter = sendCouponUserAdapter

        // A list restored from the singleton starts the send button in color_4398FF; otherwise the
        // button keeps its layout color until a user is added.
        if (couponUsers.size > 0) {
            sendCouponTv.setBackgroundColor(ContextCompat.getColor(this@SendCouponActivity, R.color.color_4398FF))
        }

        // Deletion goes through a confirmation dialog; only its right button removes the entry at
        // the adapter-reported position and refreshes the whole list.
        sendCouponUserAdapter!!.setCouponUserDeleteListener(object : SendCouponUserAdapter.OnCouponUserDeleteListener {
            override fun deleteCouponUser(bean: CouponUserBean, position: Int) {
                CommonDialog(this@SendCouponActivity).setTitle("删除待发放", "您确定删除待发放用户" + bean.phone + "?", "取消", "删除")
                        .setClickDoneListener(object : CommonDialog.ClickBtnListener {
                            override fun leftBtn() {
                            }

                            override fun rightBtn() {
                                sendCouponUserAdapter!!.datas.removeAt(position)
                                sendCouponUserAdapter!!.notifyDataSetChanged()

                                // Once the last entry is removed, the send button returns to
                                // color_804398FF, mirroring the switch to color_4398FF made when a
                                // user is added.
                                if (sendCouponUserAdapter!!.datas.size == 0) {
                                    sendCouponTv.setBackgroundColor(ContextCompat.getColor(this@SendCouponActivity, R.color.color_804398FF))
                                }
                            }
                        })
                        .show()
            }
        })

        // Header values: sendCount as plain text, money through Utils.decimalFormat, and the
        // validity range as two dates from DateFormatUtils.long2YMDString joined by a dash.
        couponNumTv.text = couponBean!!.sendCount.toString()
        disCountMoneyTv.text = Utils.decimalFormat(couponBean!!.money)
        discountTicketNameTv.text = "适用门票 " + couponBean!!.ticketName
        discountTicketTimeTv.text = "使用期限 " + DateFormatUtils.long2YMDString(couponBean!!.startTime) + " - " + DateFormatUtils.long2YMDString(couponBean!!.endTime)

    }

    private fun initClick() {
        // The add button's background tracks whether both fields hold text, and the same check
        // sits on both watchers so editing either field updates it. For example, after a
        // successful add clears the phone and resets the count to "1", the phone is empty and the
        // button falls back to crowd_804398ff_16_bg.
        disCouponPhoneEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val phone = disCouponPhoneEt.text.toString()
                val disCouponNum = disCouponNumEt.text.toString()

                if (phone.isNotEmpty() && disCouponNum.isNotEmpty()) {
                    addSendUserTv.setBackgroundResource(R.drawable.crowd_4398ff_16_bg)
                } else {
                    addSendUserTv.setBackgroundResource(R.drawable.crowd_804398ff_16_bg)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        disCouponNumEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val phone = disCouponPhoneEt.text.toString()
                val disCouponNum = disCouponNumEt.text.toString()

                if (phone.isNotEmpty() && disCouponNum.isNotEmpty()) {
                    addSendUserTv.setBackgroundResource(R.drawable.crowd_4398ff_16_bg)
                } else {
                    addSendUserTv.setBackgroundResource(R.drawable.crowd_804398ff_16_bg)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        addSendUserTv.setOnClickListener {
            // Utils.isFastClick(2000) gates the whole handler, so a tap for which it returns false
            // does nothing, not even closing the keyboard.
            if (Utils.isFastClick(2000)) {
                KeyBoardUtil.closeKeybord(disCouponNumEt, this@SendCouponActivity)
                val phone = disCouponPhoneEt.text.toString()
                val disCouponNum = disCouponNumEt.text.toString()

                // Checks run in order and the first failure wins: empty phone, then empty count,
                // then MatchUtils.isMobile. Only a phone that passes all three is sent as
                // {"phone": ...} JSON to userExists, whose answer arrives in getUserExists.
                when {
                    TextUtils.isEmpty(phone) -> showSendCouponErrorTip("请填写手机号")
                    TextUtils.isEmpty(disCouponNum) -> showSendCouponErrorTip("请填写优惠券张数")
                    MatchUtils.isMobile(phone) -> {
                        val params = HashMap<String, String>()
                        params["phone"] = phone
                        pendingPhone = phone
                        pendingCouponNum = disCouponNum
                        presenter!!.userExists(JSONObject.toJSONString(params))
                    }
                    else -> showSendCouponErrorTip("请填写正确的手机号")
                }
            }
        }

        sendCouponTv.setOnClickListener {
            // An empty pending list shows a tip instead of the dialog; a non-empty one needs the
            // confirmation's right button before sendCoupon runs.
            if (sendCouponUserAdapter!!.datas.size == 0) {
                showSendCouponErrorTip("请添加待发放用户")
            } else {
                CommonDialog(this@SendCouponActivity).setTitle("发放优惠券", "优惠券发放后不可收回\n您确定发放吗？", "取消", "确定发放")
                        .setClickDoneListener(object : CommonDialog.ClickBtnListener {
                            override fun leftBtn() {
                            }

                            override fun rightBtn() {
                                sendCoupon()
                            }
                        })
                        .show()
            }
        }
    }

    // Serialises the coupon id and the entire pending list together as one CouponUserSendBean with
    // fastjson, so every listed user is sent in a single request.
    fun sendCoupon() {
        val bean = CouponUserSendBean()
        bean.couponId = couponBean!!.couponId
        bean.users = couponUsers

        presenter!!.couponSend(JSONObject.toJSONString(bean))
    }

    // Shows the tip and hides it 2000 ms later on the calling thread's looper. A second call
    // inside that window swaps the text, but the first call's hide still fires on its own
    // schedule, so the newer tip can vanish early.
    fun showSendCouponErrorTip(content: String) {
        sendCouponToastTv.visibility = View.VISIBLE
        sendCouponToastTv.text = content
        Handler().postDelayed({
            sendCouponToastTv.visibility = View.GONE
        }, 2000)
    }

    override fun getUserExists(bean: UserExistBean) {
        // Only a successful reply that reports the phone as existing adds an entry; any other
        // reply, including a failed request, shows the not-registered tip.
        if (bean.isSuccess && bean.result.isIsExists) {
            couponNoUserTv.visibility = View.GONE
            sendCouponUserRecycler.visibility = View.VISIBLE

            sendCouponTv.setBackgroundColor(ContextCompat.getColor(this@SendCouponActivity, R.color.color_4398FF))
            val phone = pendingPhone ?: return
            val disCouponNum = pendingCouponNum ?: return

            // The values captured when the request was made are used here, and the count text
            // becomes the entry's amount through Integer.parseInt.
            val userBean = CouponUserBean()
            userBean.phone = phone
            userBean.amount = Integer.parseInt(disCouponNum)

            // an already listed phone gets its amount added up instead of a second entry
            if (isSendUserHasExist(userBean.phone)) {
                // Example: if an entry for a phone holds 2 coupons and the same phone is added
                // with 3, one entry remains and it holds 5.
                for (index in 0 until couponUsers.size) {
                    if (couponUsers[index].phone == userBean.phone) {
                        couponUsers[index].amount = couponUsers[index].amount + userBean.amount
                    }
                }
                sendCouponUserAdapter!!.notifyDataSetChanged()
            } else {
                couponUsers.add(userBean)
                sendCouponUserAdapter!!.notifyDataSetChanged()
            }

            // Resetting the inputs to an empty phone and a count of "1" readies the form for the
            // next recipient and, through the text watchers, returns the add button to its
            // inactive background.
            disCouponPhoneEt.text.clear()
            disCouponNumEt.setText("1")

            disCouponPhoneEt.requestFocus()
            disCouponPhoneEt.requestFocusFromTouch()

        } else {
            showSendCouponErrorTip("该手机号未注册朋来")
        }
    }

    // A linear scan of the adapter's list comparing phones with ==, which in Kotlin compares
    // string contents; it returns false when the adapter is not built yet or has no entries.
    private fun isSendUserHasExist(phone: String): Boolean {
        if (sendCouponUserAdapter != null && sendCouponUserAdapter!!.datas.size > 0) {
            for (index in 0 until sendCouponUserAdapter!!.datas.size) {
                if (sendCouponUserAdapter!!.datas[index].phone == phone) {
                    return true
                }
            }
        }
        return false
    }


    // On success the list is cleared and the adapter refreshed at once, while the dialog stays for
    // 2000 ms before the screen returns RESULT_OK and finishes. A reply without success changes
    // nothing, so the pending list stays for another attempt.
    override fun getCouponSendResult(bean: AddCouponBean) {
        if (bean.isSuccess) {
            val sendCouponDialog = SendCouponDialog(this@SendCouponActivity)
            sendCouponDialog.show()
            Handler().postDelayed({
                sendCouponDialog.dismiss()
                setResult(Activity.RESULT_OK)
                finish()
            }, 2000)
            couponUsers.clear()
            sendCouponUserAdapter!!.notifyDataSetChanged()
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()
        // Writing couponUsers back into the singleton keeps the pending recipients for the next
        // visit to this screen.
        PenglaiApplication.singleInstance.couponList = couponUsers
    }

    // Supplies a DiscountSetPresenter bound to this activity, which acts as the view that receives
    // its callbacks.
    override fun initPresenter(): DiscountSetContact.presenter = DiscountSetPresenter(this)


    // This and the following view callbacks are required by DiscountSetContact.view and do nothing
    // on this screen.
    override fun getCouponSettingList(bean: CouponSettingListBean) {
    }

    override fun getCouponMeetingTicket(bean: ApplyTicketBean) {
    }

    override fun addCouponResult(bean: AddCouponBean) {

    }

    override fun getCouponEditResult(bean: AddCouponBean) {

    }

    override fun getCouponDeleteResult(bean: AddCouponBean) {

    }

    override fun getCouponDetail(bean: CouponDetailBean) {

    }

    override fun getCouponReceiveResult(bean: AddCouponBean) {

    }

    override fun getDisableCouponResult(bean: DisableCouponBean) {

    }

    override fun getCouponDisableResult(bean: AddCouponBean) {

    }

    // This has the same name as the AddCouponBean handler above but a different parameter type, so
    // Kotlin treats it as a separate overload.
    override fun getCouponSendResult(bean: CouponSendListBean) {

    }

    override fun getMyCouponList(bean: MyCouponBean) {

    }

    override fun getMeetingDetailReceiveCoupon(bean: MeetingDetailCouponBean) {

    }



}
