/*
 * Shows the user's coupon history as two swipeable pages, one of used coupons and one of expired
 * coupons. A row of tabs sits above the pages. initView builds the fragments and reads the tab
 * titles from a string array, then initMagiceIndicator wires the titles, the indicator line and
 * the ViewPager together. Tab taps move the pager, and pager scroll and selection events move the
 * indicator. The discount view callbacks are all empty here, so the activity only uses the
 * presenter it creates in initPresenter.
 */
package com.cynelio.meetingshare.discount

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.ApplyTicketBean
import com.cynelio.meetingshare.discount.bean.CouponDetailBean
import com.cynelio.meetingshare.discount.bean.CouponSendListBean
import com.cynelio.meetingshare.discount.bean.CouponSettingListBean
import com.cynelio.meetingshare.discount.bean.DisableCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.discount.bean.MyCouponBean
import com.cynelio.meetingshare.discount.bean.UserExistBean
import com.cynelio.meetingshare.release.postertemplate.PosterTemplateAdapter
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.widget.SimplePagerTextTypeTitleView

import kotlinx.android.synthetic.main.act_my_coupon_history.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * The base class is typed on the discount presenter contract, so this activity must implement
 * every view callback of DiscountSetContact.view.
 */
class MyCouponHistoryActivity:BaseActivity<DiscountSetContact.presenter>(),DiscountSetContact.view {

    /**
     * The list is filled in initView. Its order must match the couponHistoryTabs array: index 0 is
     * the used-coupon page and index 1 is the expired page.
     */
    private var myCouponFragments: MutableList<Fragment>? = null

    /**
     * Holds the index of the last selected page. It starts at 0 to match the initial currentItem
     * and is updated only in onPageSelected.
     */
    private var curPositon = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_my_coupon_history)

        // initView must run after setContentView, because the synthetic view references it touches
        // come from the inflated layout.
        initView()
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)

        setTitle("历史记录")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        // The array length sets the tab count in getCount. If the array has more entries than
        // there are fragments, the pager and the titles fall out of step.
        val strArr = resources.getStringArray(R.array.couponHistoryTabs)
        myCouponFragments = mutableListOf()
        myCouponFragments!!.add(CouponUsedFragment())
        myCouponFragments!!.add(CouponExpiredFragment())

        initMagiceIndicator(strArr, myCouponFragments!!)
    }


    private fun initMagiceIndicator(releaseTypeArr: Array<String>,releaseFragments: List<Fragment> ) {

        val commonNavigator = CommonNavigator(this@MyCouponHistoryActivity)
        // In adjust mode the tab titles share the navigator's width evenly instead of scrolling.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return releaseTypeArr.size
            }

            // The navigator calls this once per index from 0 to getCount() - 1, so index always
            // points to a valid title.
            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val simpleTitleView = SimplePagerTextTypeTitleView(context)

                simpleTitleView.text = releaseTypeArr[index]

                simpleTitleView.textSize = 15f
                simpleTitleView.normalColor = Color.parseColor("#6D788E")
                simpleTitleView.selectedColor = Color.parseColor("#4398FF")
                // Tapping a title jumps the pager to the same index. The indicator then follows
                // through the page-change callbacks below.
                simpleTitleView.setOnClickListener {
                    couponHistoryViewPager.currentItem = index

                }
                return simpleTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.lineWidth = 90f
                indicator.yOffset = 5f
                indicator.roundRadius = 5f
                // MODE_EXACTLY draws the line at the fixed lineWidth of 90 instead of stretching
                // it to the title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.setColors(Color.parseColor("#4398FF"))
                return indicator
            }
        }
        couponHistoryMagicIndicator.navigator = commonNavigator
        // Forwards each pager event to the indicator so that the line slides along with a swipe
        // and the selected title changes colour.
        couponHistoryViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

                couponHistoryMagicIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                couponHistoryMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                curPositon = position
                couponHistoryMagicIndicator.onPageSelected(position)
            }
        })
        // Receives the fragment manager, the fragments and the titles together, so all three must
        // stay index-aligned.
        val adapter = PosterTemplateAdapter(supportFragmentManager, releaseFragments, releaseTypeArr)
        couponHistoryViewPager.adapter = adapter
        couponHistoryViewPager.currentItem = 0
        // Binding comes last, after the navigator and the pager adapter are both set.
        ViewPagerHelper.bind(couponHistoryMagicIndicator, couponHistoryViewPager)
    }

    /**
     * This and the callbacks below have no body, so any result the presenter delivers to this
     * activity is ignored.
     */
    override fun getUserExists(bean: UserExistBean) {

    }

    override fun getMyCouponList(bean: MyCouponBean) {
    }
    override fun getMeetingDetailReceiveCoupon(bean: MeetingDetailCouponBean) {

    }

    override fun getDisableCouponResult(bean: DisableCouponBean) {

    }

    override fun addCouponResult(bean: AddCouponBean) {

    }

    override fun getCouponSendResult(bean: AddCouponBean) {

    }

    override fun getCouponEditResult(bean: AddCouponBean) {
    }

    override fun getCouponSendResult(bean: CouponSendListBean) {
    }

    override fun getCouponDeleteResult(bean: AddCouponBean) {
    }

    override fun getCouponSettingList(bean: CouponSettingListBean) {
    }
    /**
     * Passes this activity as the view, so the presenter reports its results through the empty
     * callbacks.
     */
    override fun initPresenter(): DiscountSetContact.presenter {
        return DiscountSetPresenter(this)
    }

    override fun getCouponDetail(bean: CouponDetailBean) {
    }
    override fun getCouponReceiveResult(bean: AddCouponBean) {
    }

    override fun getCouponDisableResult(bean: AddCouponBean) {

    }


    override fun getCouponMeetingTicket(bean: ApplyTicketBean) {

    }

}
