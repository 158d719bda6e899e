/*
 * Shows the coupon settings of one meeting, identified by the integer mid from the starting
 * intent, and lets the user create, edit, disable, share and hand out coupons. onCreate reads mid,
 * sets up the views, then asks the presenter for the meeting's tickets and its coupon list. The
 * presenter answers through getCouponMeetingTicket and getCouponSettingList. The ticket answer
 * sets isFreeTicket, which gates both create buttons. Every screen opened for a result, every pull
 * to refresh and every successful disable leads back to initData, so the list is reloaded from the
 * server instead of being patched in place.
 */
package com.cynelio.meetingshare.discount

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.discount.adapter.DiscountCouponSetAdapter
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.ApplyTicketBean
import com.cynelio.meetingshare.discount.bean.CouponDetailBean
import com.cynelio.meetingshare.discount.bean.CouponSendListBean
import com.cynelio.meetingshare.discount.bean.CouponSettingListBean
import com.cynelio.meetingshare.discount.bean.DisableCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.discount.bean.MyCouponBean
import com.cynelio.meetingshare.discount.bean.UserExistBean
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.dialog.CommonDialog
import com.cynelio.meetingshare.widget.dialog.CouponShareDialog
import com.cynelio.meetingshare.widget.dialog.ShareDialog
import kotlinx.android.synthetic.main.act_discount_set.*

/*
*优惠券设置
* */
class DiscountSetActivity : BaseActivity<DiscountSetContact.presenter>(), DiscountSetContact.view, SwipeRefreshLayout.OnRefreshListener {

    // Null until the first successful, non-empty list load, and rebuilt on every such load after
    // that.
    private var discountSetAdapter: DiscountCouponSetAdapter? = null
    // Meeting id read from the intent extra "mid", or 0 when the extra is absent. It is sent in
    // every request and passed on to every screen opened from here.
    var mid = 0

    // Set to true only when the ticket request succeeds with no tickets. If that request fails it
    // stays false, so creation stays allowed.
    private var isFreeTicket = false

    companion object {
        /**
         * Request code used when opening SendCouponActivity. onActivityResult does not check it.
         */
        var INTENT_SENDCOUPON = 810
    }

    override fun initPresenter(): DiscountSetContact.presenter = DiscountSetPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_discount_set)
        // initIntent must run first, because the click listeners set up in initView and both
        // requests below read mid.
        initIntent()
        initView()
        initTicketData()
        initData()
    }

    private fun initIntent() {
        mid = intent.getIntExtra("mid", 0)
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this,R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this,3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("优惠券设置")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        couponSetSwipeRefreshLayout.setOnRefreshListener(this)
        couponSetSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_green_light)
        couponSetRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Both create entry points behave the same way. For a meeting without tickets they show a
        // tip. Otherwise they open CreateDiscountActivity with only mid, and onActivityResult
        // reloads the list afterwards.
        createDisCountTv.setOnClickListener {
            if (isFreeTicket) {
                showDiscountTip("免费门票不能创建优惠券")
            } else {
                startActivityForResult(Intent(this, CreateDiscountActivity::class.java).putExtra("mid", mid), CreateDiscountActivity.INTENT_DISCOUNT_SET)
            }
        }
        createDiscountLayout.setOnClickListener {
            if (isFreeTicket) {
                showDiscountTip("免费门票不能创建优惠券")
            } else {
                startActivityForResult(Intent(this, CreateDiscountActivity::class.java).putExtra("mid", mid), CreateDiscountActivity.INTENT_DISCOUNT_SET)
            }
        }

        // The title bar's done view opens the send record list. Its text, style and visibility are
        // set later, in getCouponSettingList.
        doneTvView!!.setOnClickListener { _ ->
            startActivity(Intent(this, SendCouponRecordListActivity::class.java).putExtra("mid", mid))
        }
    }

    private fun initData() {
        val map = HashMap<String, Any>()
        map["mid"] = mid
        // The request body is a JSON object holding only mid, e.g. mid 12 gives {"mid":12}.
        presenter!!.couponSettingList(JSONObject.toJSONString(map))
    }

    private fun initTicketData() {
        val map = HashMap<String, Any>()
        map["mid"] = mid
        // Sends the same body as initData. The answer decides isFreeTicket and how the create
        // button looks.
        presenter!!.couponMeetingTicketList(JSONObject.toJSONString(map))
    }

    override fun getCouponMeetingTicket(bean: ApplyTicketBean) {
        // Only a successful answer changes state. On failure, isFreeTicket and the button's look
        // stay as they were.
        if (bean.isSuccess) {
            // A non-empty ticket list enables creation with full colour and alpha 1. A null or
            // empty list marks the meeting as free, switches to the lighter colour resources and
            // dims the icon to alpha 0.5.
            if (bean.result != null && bean.result.size > 0) {
                isFreeTicket = false
                createDisCountTv.setBackgroundResource(R.drawable.crowd_4398ff_22_bg)
                createDiscountTv.setTextColor(ContextCompat.getColor(this, R.color.color_4398FF))
                createDiscountIv.alpha = 1f
            } else {
                isFreeTicket = true
                createDisCountTv.setBackgroundResource(R.drawable.crowd_804398ff_22_bg)
                createDiscountTv.setTextColor(ContextCompat.getColor(this, R.color.color_804398FF))
                createDiscountIv.alpha = 0.5f

            }
        }
    }

    override fun getCouponSettingList(bean: CouponSettingListBean) {
        // When a pull to refresh started this load, the spinner is hidden 1500 ms after the answer
        // rather than at once.
        if (couponSetSwipeRefreshLayout.isRefreshing) {
            Handler().postDelayed({ couponSetSwipeRefreshLayout.isRefreshing = false }, 1500)
        }
        if (bean.isSuccess) {
            // A non-empty list shows the list layout and the "发放记录" title action. A null or empty
            // list shows the empty layout and hides that action.
            if (bean.result != null && bean.result.size > 0) {
                doneTvView!!.text = "发放记录"
                doneTvView!!.setTextColor(ContextCompat.getColor(this, R.color.color_262626))
                doneTvView!!.visibility = View.VISIBLE
                doneTvView!!.textSize = 15f
                couponSetLayout.visibility = View.VISIBLE
                couponSetNoLayout.visibility = View.GONE
                // A new adapter and click listener are attached on each load, replacing the
                // previous ones.
                discountSetAdapter = DiscountCouponSetAdapter(this, bean.result)
                couponSetRecyclerView.adapter = discountSetAdapter
                discountSetAdapter!!.setOnClickSelectListener(object : DiscountCouponSetAdapter.OnClickSelectListener {

                    override fun editCoupon(bean: CouponSettingListBean.ResultBean) {
                        // An isEnable of 1 is treated as already disabled by every row action,
                        // which then only shows the tip. Unlike the create buttons, this intent
                        // also carries the row's couponId.
                        if (bean.isEnable == 1) {
                            showDiscountTip("优惠券已禁用，无法操作")
                        } else {
                            startActivityForResult(Intent(this@DiscountSetActivity, CreateDiscountActivity::class.java).putExtra("mid", mid).putExtra("couponId", bean.couponId), CreateDiscountActivity.INTENT_DISCOUNT_SET)
                        }
                    }

                    override fun disableCoupon(bean: CouponSettingListBean.ResultBean, position: Int) {
                        if (bean.isEnable == 1) {
                            showDiscountTip("优惠券已禁用，无法操作")
                        } else {
                            // Disabling asks for confirmation first. The dialog's leftBtn callback
                            // is the one that sends the disable request.
                            val commonDialog = CommonDialog(this@DiscountSetActivity)
                            commonDialog.setMulTypeTitle(
                                    "禁用优惠券",
                                    "<font color='#96959A'>禁用后，已经领取的券将不能使用</font><br><b color='#96959A'>此操作不可撤销</b><br><font color='#FF5C5C'>由此造成的后果将由您自行承担</font>",
                                    "确定禁用",
                                    "不禁用")
                            commonDialog.setClickDoneListener(object : CommonDialog.ClickBtnListener {
                                override fun leftBtn() {
                                    // The loading view stays visible until getCouponDisableResult
                                    // hides it.
                                    discountSetLoadingView.visibility = View.VISIBLE
                                    discountSetLoadingView.start()
                                    presenter!!.couponDisable(bean.couponId)
                                }

                                // Declining sends no request and leaves the list unchanged.
                                override fun rightBtn() {

                                }
                            })
                            commonDialog.show()

                        }
                    }

                    override fun shareCoupon(bean: CouponSettingListBean.ResultBean) {
                        // Sharing needs a coupon that is enabled and has isOpen not equal to 0.
                        // The checks run in that order, so a disabled private coupon shows the
                        // disabled tip.
                        if (bean.isEnable == 1) {
                            showDiscountTip("优惠券已禁用，无法操作")
                        } else if (bean.isOpen == 0) {
                            showDiscountTip("非公开优惠券不可分享")
                        } else {
                            showShareDialog(bean.couponId)
                        }
                    }

                    override fun grantCoupon(bean: CouponSettingListBean.ResultBean) {
                        if (bean.isEnable == 1) {
                            showDiscountTip("优惠券已禁用，无法操作")
                        } else {
                            // The whole row bean is passed to SendCouponActivity as the extra
                            // "couponBean".
                            startActivityForResult(Intent(this@DiscountSetActivity, SendCouponActivity::class.java).putExtra("couponBean", bean), INTENT_SENDCOUPON)
                        }
                    }

                })


            } else {
                doneTvView!!.visibility = View.GONE
                couponSetLayout.visibility = View.GONE
                couponSetNoLayout.visibility = View.VISIBLE

            }
        } else {
            // A failed answer only shows a toast with its message, and the layouts keep their
            // previous state.
            ToastUtils.showToast(bean.msg)
        }

    }

    fun showShareDialog(couponId: Int) {
        // The share link comes from Url.getCouponShareUrl for the given coupon id. Title, text and
        // cover are the same for every coupon.
        val dialog = CouponShareDialog(this)
                .setMeetingType(3)
                .setIsHideButton(false)
                .setShareContent("先领券，再报名")
                .setCoverUrl("https://img.example/meetingpic/cover.jpg")
                .setShareTitle("快来领取您的专属优惠券")
                .setButtonText("取消")
                .setShareUrl(Url.getCouponShareUrl(couponId))
                .build()
        dialog.setPlatformShare(object : CouponShareDialog.OnPlatformShareListener {
            override fun platformClick(platform: CouponShareDialog.Platform) {
                if (platform == CouponShareDialog.Platform.SHARE_NEXT || platform == CouponShareDialog.Platform.SHARE_WECHAT) {

                } else if (platform == CouponShareDialog.Platform.SHARE_WX_ZONE) {

                }
            }
        })
        dialog.show()
    }

    override fun getCouponDisableResult(bean: AddCouponBean) {
        // The loading view is stopped on both outcomes. On success, a tip is shown and the list is
        // reloaded so the row reflects its new state.
        discountSetLoadingView.visibility = View.GONE
        discountSetLoadingView.stop()
        if (bean.isSuccess) {
            showDiscountTip("禁用成功")
            initData()
        } else {
            ToastUtils.showToast(bean.msg)
        }
    }

    fun showDiscountTip(content: String) {
        // Shows a tip inside the layout and hides it 2000 ms later through a new Handler created
        // on each call.
        discountSetToastTv.visibility = View.VISIBLE
        discountSetToastTv.text = content
        Handler().postDelayed({
            discountSetToastTv.visibility = View.GONE
        }, 2000)
    }

    override fun getCouponDeleteResult(bean: AddCouponBean) {

    }

    override fun getCouponSendResult(bean: CouponSendListBean) {

    }

    override fun addCouponResult(bean: AddCouponBean) {

    }

    override fun getCouponEditResult(bean: AddCouponBean) {

    }

    override fun getCouponReceiveResult(bean: AddCouponBean) {

    }

    override fun getCouponDetail(bean: CouponDetailBean) {

    }

    override fun getUserExists(bean: UserExistBean) {

    }

    override fun getMyCouponList(bean: MyCouponBean) {

    }

    override fun getCouponSendResult(bean: AddCouponBean) {

    }

    override fun getDisableCouponResult(bean: DisableCouponBean) {

    }

    override fun getMeetingDetailReceiveCoupon(bean: MeetingDetailCouponBean) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("fxg", "DisCountSetActivity onActivityResult")
        // Reloads after any return, whatever the requestCode or resultCode. A cancelled create or
        // send screen therefore also triggers a fetch.
        initData()
    }

    override fun onRefresh() {
        // Pull to refresh reloads only the coupon list and not the ticket list, so isFreeTicket
        // keeps the value from the first load.
        initData()
    }

}
