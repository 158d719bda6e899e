/*
 * Lets the user pick coupons for tickets. It reads ticket and coupon data from the launch extras,
 * splits each ticket's coupons into a usable list and an unusable list, and shows them as two
 * pager tabs. initIntent must run before initView, because initCouponData fills the lists that the
 * fragments are built from. A result is returned only when the unusable tab reports its done
 * action: the activity then reads the chosen coupons and the best-coupon flag from the usable
 * fragment and finishes with RESULT_OK.
 */
package com.cynelio.meetingshare.discount

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.util.Log
import android.content.Context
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
import com.cynelio.meetingshare.release.action.bean.SingleTicketBean
import com.cynelio.meetingshare.release.postertemplate.PosterTemplateAdapter
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.widget.SimplePagerTextTypeTitleView
import java.io.Serializable
import kotlinx.android.synthetic.main.act_select_coupon.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class SelectCouponActivity : BaseActivity<DiscountSetContact.presenter>(), DiscountSetContact.view {

    private var selectCouponFragments: MutableList<Fragment>? = null
    private var usableFragment: CouponUsableFragment? = null
    private var unUsableFragment: CouponUnUsableFragment? = null
    /**
     * Coupons already chosen, from the optional "selectCouponData" extra; the list stays empty
     * when that extra is absent.
     */
    private var selectTicketCoupons: MutableList<SingleTicketBean.ResultBean.TicketCouponsBean> = mutableListOf()
    /**
     * One entry per ticket, each holding its tid, selectCount and ticketCoupons; the
     * "ticketCouponData" extra must be present, since it is cast straight to a non-null list.
     */
    private var ticketCouponDatas: MutableList<SingleTicketBean.ResultBean> = mutableListOf()
    private var usableTicketCoupons: MutableList<SingleTicketBean.ResultBean.TicketCouponsBean> = mutableListOf()
    private var unUsableTicketCoupons: MutableList<SingleTicketBean.ResultBean.TicketCouponsBean> = mutableListOf()
    private var isBestCoupon: Boolean = false
    private var mid: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_select_coupon)
        initIntent()
        initView()
    }

    private fun initIntent() {
        val bundle = intent.extras
        // The launching intent must carry extras, and only a present "selectCouponData" value
        // replaces the empty default.
        if (bundle.getSerializable("selectCouponData") != null) {
            selectTicketCoupons = bundle.getSerializable("selectCouponData") as MutableList<SingleTicketBean.ResultBean.TicketCouponsBean>
        }
        ticketCouponDatas = bundle.getSerializable("ticketCouponData") as MutableList<SingleTicketBean.ResultBean>
        // Bundle getters fall back to false and 0 when these keys are missing, so isBestCoupon and
        // mid then keep their defaults.
        isBestCoupon = bundle.getBoolean("isBestCoupon")
        mid = bundle.getInt("mid")
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("选择优惠券")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))

        // Runs before the fragments are created because both newInstance calls receive
        // usableTicketCoupons and unUsableTicketCoupons.
        initCouponData()

        val releaseTypeArr = resources.getStringArray(R.array.selectCouponTabs)
        selectCouponFragments = ArrayList()
        usableFragment = CouponUsableFragment.newInstance(selectTicketCoupons, usableTicketCoupons, isBestCoupon)
        unUsableFragment = CouponUnUsableFragment.newInstance(unUsableTicketCoupons, mid)

        // The done action on the unusable tab closes the whole screen, returning the usable
        // fragment's current selection under "couponData" and its best flag under "isBest".
        unUsableFragment!!.setOnUnDisableDoneListener(object : CouponUnUsableFragment.OnUnDisableDoneListener {
            override fun clickDisableDone() {
                Log.e("dev", "clickDisableDone")
                val selectTicketCoupons = usableFragment!!.getSelectCouponData()
                val isBest = usableFragment!!.getIsBestCoupon()
                val intent = Intent()
                val bundle = Bundle()
                bundle.putSerializable("couponData", selectTicketCoupons as Serializable)
                bundle.putSerializable("isBest", isBest)
                intent.putExtras(bundle)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })

        // Tab titles are taken by index from selectCouponTabs, so the first array entry labels the
        // usable page and the second labels the unusable page.
        selectCouponFragments!!.add(usableFragment!!)
        selectCouponFragments!!.add(unUsableFragment!!)
        initMagiceIndicator(releaseTypeArr, selectCouponFragments!!)
    }


    /**
     * Sorts every ticket's coupons by its selectCount. A count above zero sends them to the usable
     * list with the first min(selectCount, coupon count) marked selected, a count of zero sends
     * them to the unusable list, and tickets with no coupons are skipped. For example, selectCount
     * 2 with 3 coupons selects the first two, while selectCount 5 with 3 coupons selects all
     * three.
     */
    private fun initCouponData() {
        if (ticketCouponDatas.size > 0) {
            for (i in 0 until ticketCouponDatas.size) {
                val tid = ticketCouponDatas[i].tid
                val selectCount = ticketCouponDatas[i].selectCount
                val ticketCouponCount = ticketCouponDatas[i].ticketCoupons.size

                //data preprocess
                if (selectCount > 0 && ticketCouponCount > 0) {
                    // The equal and greater branches both select every coupon, so together the
                    // three branches select min(selectCount, size) coupons.
                    when {
                        selectCount < ticketCouponCount -> for (j in 0 until selectCount) ticketCouponDatas[i].ticketCoupons[j].selected = true
                        selectCount == ticketCouponCount -> for (j in 0 until ticketCouponDatas[i].ticketCoupons.size) ticketCouponDatas[i].ticketCoupons[j].selected = true
                        selectCount > ticketCouponCount -> for (j in 0 until ticketCouponDatas[i].ticketCoupons.size) ticketCouponDatas[i].ticketCoupons[j].selected = true
                    }
                    // Every coupon of the ticket, selected or not, gets the ticket's selectCount
                    // and tid, so each entry still carries them after merging into a flat list.
                    for (j in 0 until ticketCouponDatas[i].ticketCoupons.size) {
                        ticketCouponDatas[i].ticketCoupons[j].selectNum = selectCount
                        ticketCouponDatas[i].ticketCoupons[j].tid = tid
                    }
                    // addAll adds references, so these list entries are the same objects as in
                    // ticketCouponDatas, and changes made through the fragments show in both.
                    usableTicketCoupons.addAll(ticketCouponDatas[i].ticketCoupons)
                } else if (selectCount == 0 && ticketCouponCount > 0) {
                    unUsableTicketCoupons.addAll(ticketCouponDatas[i].ticketCoupons)
                }

            }
        }
    }

    /**
     * Builds the tab strip over the pager. The title count comes from releaseTypeArr, so it must
     * match the number of fragments passed to the adapter.
     */
    private fun initMagiceIndicator(releaseTypeArr: Array<String>, releaseFragments: List<Fragment>) {
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the titles across the full width of the strip instead of letting
        // them scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                var theme = SimplePagerTextTypeTitleView(context)
                theme.text = releaseTypeArr[index]
                theme.textSize = 15F
                theme.normalColor = Color.parseColor("#6D788E")
                theme.selectedColor = Color.parseColor("#4398FF")
                // Tapping a title switches the pager to that title's index.
                theme.setOnClickListener {
                    selectCouponViewPager.currentItem = index
                }
                return theme
            }

            override fun getCount(): Int {
                return releaseTypeArr.size
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.lineWidth = 90F
                indicator.yOffset = 5F
                indicator.roundRadius = 5F
                // MODE_EXACTLY draws the indicator line at the fixed lineWidth rather than
                // matching the title width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.setColors(Color.parseColor("#4398FF"))
                return indicator
            }

        }
        selectCouponMagicIndicator!!.navigator = commonNavigator
        //PageSelectScrollListener
        selectCouponViewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                selectCouponMagicIndicator!!.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                selectCouponMagicIndicator!!.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                curPositon = position
                selectCouponMagicIndicator!!.onPageSelected(position)
            }
        })

        // PosterTemplateAdapter receives both the fragments and the titles, and the pager starts
        // on the usable tab.
        selectCouponViewPager!!.adapter = PosterTemplateAdapter(supportFragmentManager, releaseFragments, releaseTypeArr)
        selectCouponViewPager!!.currentItem = 0
        ViewPagerHelper.bind(selectCouponMagicIndicator, selectCouponViewPager)
    }

    /**
     * The index of the last page reported by onPageSelected; it starts at 0 to match the initial
     * currentItem.
     */
    private var curPositon: Int = 0

    /**
     * Supplies a DiscountSetPresenter bound to this activity as its view.
     */
    override fun initPresenter(): DiscountSetContact.presenter {
        return DiscountSetPresenter(this)
    }

    /**
     * The view callbacks below have empty bodies, so presenter results have no effect on this
     * screen.
     */
    override fun addCouponResult(bean: AddCouponBean) {
    }

    override fun getCouponDeleteResult(bean: AddCouponBean) {
    }

    override fun getCouponDetail(bean: CouponDetailBean) {
    }

    override fun getCouponDisableResult(bean: AddCouponBean) {
    }

    override fun getCouponEditResult(bean: AddCouponBean) {
    }

    override fun getCouponMeetingTicket(bean: ApplyTicketBean) {
    }

    override fun getCouponReceiveResult(bean: AddCouponBean) {
    }

    override fun getCouponSendResult(bean: AddCouponBean) {
    }

    override fun getCouponSendResult(bean: CouponSendListBean) {
    }

    override fun getCouponSettingList(bean: CouponSettingListBean) {
    }

    override fun getDisableCouponResult(bean: DisableCouponBean) {
    }

    override fun getMeetingDetailReceiveCoupon(bean: MeetingDetailCouponBean) {
    }

    override fun getMyCouponList(bean: MyCouponBean) {
    }

    override fun getUserExists(bean: UserExistBean) {
    }


}
