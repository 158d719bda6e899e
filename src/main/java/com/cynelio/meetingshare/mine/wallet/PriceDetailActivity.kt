/*
 * Shows wallet transaction records in a ViewPager with one IncomeAndExpenditureFragment per tab
 * title, and a MagicIndicator tab strip kept in step with the pager. A single `type` field holds
 * the chosen category code. The chip row in incomeTypeLayout or the popup items write it, and
 * filterIncomeOrExpend or a page change passes it to the fragment on screen, together with a
 * status taken from the page index. initData must have filled detailFragments before any filter
 * click or page change, because both look up a fragment by pager position. The MyWalletContact
 * view callbacks only delegate to their inherited implementations.
 */
package com.cynelio.meetingshare.mine.wallet

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.home.search.adapter.HomeSearchNavigatorAdapter
import com.cynelio.meetingshare.home.search.adapter.SearchPagerAdapter
import com.cynelio.meetingshare.mine.wallet.bean.IncomeDetailBean
import com.cynelio.meetingshare.mine.wallet.bean.MyWalletBean
import com.cynelio.meetingshare.mine.wallet.fragment.IncomeAndExpenditureFragment
import com.cynelio.meetingshare.mine.wallet.recharge.WithdrawDetailBean
import com.cynelio.meetingshare.mine.wallet.recharge.WithdrawListBean
import com.cynelio.meetingshare.utils.StatusBarUtils

import java.util.ArrayList

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class PriceDetailActivity : BaseActivity<MyWalletContact.presenter>(),MyWalletContact.view,
View.OnClickListener,ViewPager.OnPageChangeListener{

    /**
     * Category code passed to the fragments as the second argument of setTypeAndStatus. It is kept
     * across page changes, so swiping to the other page reapplies the same category. The chip row
     * writes 0, 1, 3, 4 and 5, while 2 and 6 are set only from popup items.
     */
    private var type:Int = 0 //0全部 1报名 2赏金 3充值 4提现 5退款 6短信
    private var commonNavigator: CommonNavigator? = null
    private var homeNavigatorAdapter:HomeSearchNavigatorAdapter? = null
    /**
     * Index i holds the fragment for tab i and pager page i. Later code casts entries to
     * IncomeAndExpenditureFragment by that index, so every entry must be one.
     */
    private val detailFragments = ArrayList<Fragment>()
    private var adapter: SearchPagerAdapter? = null
    /**
     * Non-null from the moment showPopup creates a window until hidePopup clears it; showPopup
     * uses this to decide between opening and closing.
     */
    private var popupWindow:PopupWindow? = null

    /**
     * True while page 0 is selected (set in onPageSelected). It decides which of the two popup
     * layouts showPopup inflates.
     */
    private var isIncome = true //是否是收入 否则是支出

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_price_detail)

        initView()
        initData()
        initClick()
    }


    /**
     * Styles the title bar with a white background, black title and back icon. It also makes the
     * done text view visible as the filter button. doneTvView is asserted non-null with !!
     * and throws if the base class returns null.
     */
    private fun initView() {
        //设置沉浸式状态栏
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)

        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.login_back_button)
        setTitle(getString(R.string.income_detail))
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        doneTvView!!.setVisibility(View.VISIBLE)
        doneTvView!!.setText(getString(R.string.filter))
        doneTvView!!.setTextColor(ContextCompat.getColor(this, R.color.colorBlack))

    }

    private fun initData(){
        //添加列表fragment
        val tabs = resources.getStringArray(R.array.incomeAndExpendTabs)
        // Adds one fragment per tab title, so the pager adapter and the indicator report the same
        // page count.
        for (index in tabs.indices) {
            detailFragments.add(IncomeAndExpenditureFragment())
        }

        commonNavigator = CommonNavigator(this)
        // Adjust mode makes the CommonNavigator spread its tabs across the full indicator width
        // instead of letting them scroll.
        commonNavigator?.isAdjustMode = true
        // On the first run this attaches the navigator to the indicator and builds the adapter
        // from the tab titles. If initData runs again, the existing adapter is only refreshed.
        if (homeNavigatorAdapter == null) {
            val indicator = findViewById<MagicIndicator>(R.id.detailMagic)
            indicator.navigator = commonNavigator
            homeNavigatorAdapter = HomeSearchNavigatorAdapter(applicationContext, tabs)
            commonNavigator?.adapter = homeNavigatorAdapter
        } else {
            homeNavigatorAdapter?.notifyDataSetChanged()
        }

        //点击切换
        homeNavigatorAdapter?.setOnIndicatorClickListener(object : HomeSearchNavigatorAdapter.OnIndicatorClickListener {
            // Tapping a tab moves the pager. The resulting page change then reaches
            // onPageSelected, which refilters that page and updates isIncome.
            override fun onClick(postion: Int) {
                val pager = findViewById<ViewPager>(R.id.detailPager)
                pager.currentItem = postion
            }
        })

        // The pager adapter is built once from the same fragment list and titles, starting at page
        // 0. ViewPagerHelper.bind forwards pager scroll and selection events to the indicator.
        // Later calls only notify the existing adapter.
        if (adapter == null) {
            adapter = SearchPagerAdapter(supportFragmentManager, detailFragments, tabs)
            findViewById<ViewPager>(R.id.detailPager).adapter = adapter
            findViewById<ViewPager>(R.id.detailPager).currentItem = 0
            ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.detailMagic), findViewById<ViewPager>(R.id.detailPager))
        } else {
            adapter?.notifyDataSetChanged()
        }

    }

    /**
     * Wires the filter button and the page listener, then gives each category chip its own click
     * handler.
     */
    private fun initClick() {
        doneTvView!!.setOnClickListener(this)
        findViewById<ViewPager>(R.id.detailPager).addOnPageChangeListener(this)
        // Each chip handler follows the same steps: hide the chip panel, set `type`, refilter the
        // current page, then restyle the chips. The chosen chip gets a solid blue fill with white
        // text, and every other chip gets the stroked background with blue text. Tapping this chip
        // on page 1, for example, calls setTypeAndStatus(1, 0).
        findViewById<TextView>(R.id.allInvoiceTypeTv).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                findViewById<LinearLayout>(R.id.incomeTypeLayout).visibility = View.GONE
                type = 0
                filterIncomeOrExpend()
                //UI变更
                findViewById<TextView>(R.id.allInvoiceTypeTv).setBackgroundColor(ContextCompat.getColor(this@PriceDetailActivity, R.color.color_4398FF))
                findViewById<TextView>(R.id.allInvoiceTypeTv).setTextColor(ContextCompat.getColor(this@PriceDetailActivity, R.color.colorWhite))

                findViewById<TextView>(R.id.signTypeTv).setBackgroundResource(R.drawable.crowd_4398ff_stroke_bg)
                findViewById<TextView>(R.id.signTypeTv).setTextColor(ContextCompat.getColor(this@PriceDetailActivity, R.color.color_4398FF))

                findViewById<TextView>(R.id.chargeTypeTv).setBackgroundResource(R.drawable.crowd_4398ff_stroke_bg)
                findViewById<TextView>(R.id.chargeTypeTv).setTextColor(ContextCompat.getColor(this@PriceDetailActivity, R.color.color_4398FF))

                findViewById<TextView>(R.id.dSTypeTv).setBackgroundResource(R.drawable.crowd_4398ff_stroke_bg)
                findViewById<TextView>(R.id.dSTypeTv).setTextColor(ContextCompat.getColor(this@PriceDetailActivity, R.color.color_4398FF))

                findViewById<TextView>(R.id.tkTypeTv).setBackgroundResource(R.drawable.crowd_4398ff_stroke_bg)
                findViewById<TextView>(R.id.tkTypeTv).setTextColor(ContextCompat.getColor(this@PriceDetailActivity, R.color.color_4398FF))
            }
        })

        // Same pattern with type 1, with signTypeTv highlighted.
        findViewById<TextView>(R.id.signTypeTv).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                findViewById<LinearLayout>(R.id.incomeTypeLayout).visibility = View.GONE
                type = 1
                filterIncomeOrExpend()
                //UI变更
                findViewById<TextView>(R.id.allInvoiceTypeTv).setBackgroundResource(R.drawable.crowd_4398ff_stroke_bg)
                findViewById<TextView>(R.id.allInvoiceTypeTv).setTextColor(ContextCompat.getColor(this@PriceDetailActivity, R.color.color_4398FF))

                findViewById<TextView>(R.id.signTypeTv).setBackgroundColor(ContextCompat.getColor(this@PriceDetailActivity, R.color.color_4398FF))
                findViewById<TextView>(R.id.signTypeTv).setTextColor(ContextCompat.getColor(this@PriceDetailActivity, R.color.colorWhite))

                findViewById<TextView>(R.id.chargeTypeTv).setBackgroundResource(R.drawable.crowd_4398ff_stroke_bg)
                findViewById<TextView>(R.id.chargeTypeTv).setTextColor(ContextCompat.getColor(this@PriceDetailActivity, R.color.color_4398FF))

                findViewById<TextView>(R.id.dSTypeTv).setBackgroundResource(R.drawable.crowd_4398ff_stroke_bg)
                findViewById<TextView>(R.id.dSTypeTv).setTextColor(ContextCompat.getColor(this@PriceDetailActivity, R.color.color_4398FF))

                findViewById<TextView>(R.id.tkTypeTv).setBackgroundResource(R.drawable.crowd_4398ff_stroke_bg)
                findViewById<TextView>(R.id.tkTypeTv).setTextColor(ContextCompat.getColor(this@PriceDetailActivity, R.color.color_4398FF))
            }
        })

        // Same pattern with type 3, with chargeTypeTv highlighted.
        findViewById<TextView>(R.id.chargeTypeTv).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                findViewById<LinearLayout>(R.id.incomeTypeLayout).visibility = View.GONE
                type = 3
                filterIncomeOrExpend()
                //UI变更
                findViewById<TextView>(R.id.allInvoiceTypeTv).setBackgroundResource(R.drawable.crowd_4398ff_stroke_bg)
                findViewById<TextView>(R.id.allInvoiceTypeTv).setTextColor(ContextCompat.getColor(this@PriceDetailActivity, R.color.color_4398FF))

                findViewById<TextView>(R.id.signTypeTv).setBackgroundResource(R.drawable.crowd_4398ff_stroke_bg)
                findViewById<TextView>(R.id.signTypeTv).setTextColor(ContextCompat.getColor(this@PriceDetailActivity, R.color.color_4398FF))

                findViewById<TextView>(R.id.chargeTypeTv).setBackgroundColor(ContextCompat.getColor(this@PriceDetailActivity, R.color.color_4398FF))
                findViewById<TextView>(R.id.chargeTypeTv).setTextColor(ContextCompat.getColor(this@PriceDetailActivity, R.color.colorWhite))

                findViewById<TextView>(R.id.dSTypeTv).setBackgroundResource(R.drawable.crowd_4398ff_stroke_bg)
                findViewById<TextView>(R.id.dSTypeTv).setTextColor(ContextCompat.getColor(this@PriceDetailActivity, R.color.color_4398FF))

                findViewById<TextView>(R.id.tkTypeTv).setBackgroundResource(R.drawable.crowd_4398ff_stroke_bg)
                findViewById<TextView>(R.id.tkTypeTv).setTextColor(ContextCompat.getColor(this@PriceDetailActivity, R.color.color_4398FF))
            }
        })

        // Same pattern with type 4, with dSTypeTv highlighted.
        findViewById<TextView>(R.id.dSTypeTv).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                findViewById<LinearLayout>(R.id.incomeTypeLayout).visibility = View.GONE
                type = 4
                filterIncomeOrExpend()
                //UI变更
                findViewById<TextView>(R.id.allInvoiceTypeTv).setBackgroundResource(R.drawable.crowd_4398ff_stroke_bg)
                findViewById<TextView>(R.id.allInvoiceTypeTv).setTextColor(ContextCompat.getColor(this@PriceDetailActivity, R.color.color_4398FF))

                findViewById<TextView>(R.id.signTypeTv).setBackgroundResource(R.drawable.crowd_4398ff_stroke_bg)
                findViewById<TextView>(R.id.signTypeTv).setTextColor(ContextCompat.getColor(this@PriceDetailActivity, R.color.color_4398FF))

                findViewById<TextView>(R.id.chargeTypeTv).setBackgroundResource(R.drawable.crowd_4398ff_stroke_bg)
                findViewById<TextView>(R.id.chargeTypeTv).setTextColor(ContextCompat.getColor(this@PriceDetailActivity, R.color.color_4398FF))

                findViewById<TextView>(R.id.dSTypeTv).setBackgroundColor(ContextCompat.getColor(this@PriceDetailActivity, R.color.color_4398FF))
                findViewById<TextView>(R.id.dSTypeTv).setTextColor(ContextCompat.getColor(this@PriceDetailActivity, R.color.colorWhite))

                findViewById<TextView>(R.id.tkTypeTv).setBackgroundResource(R.drawable.crowd_4398ff_stroke_bg)
                findViewById<TextView>(R.id.tkTypeTv).setTextColor(ContextCompat.getColor(this@PriceDetailActivity, R.color.color_4398FF))
            }
        })

        // Same pattern with type 5, with tkTypeTv highlighted.
        findViewById<TextView>(R.id.tkTypeTv).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                findViewById<LinearLayout>(R.id.incomeTypeLayout).visibility = View.GONE
                type = 5
                filterIncomeOrExpend()
                //UI变更
                findViewById<TextView>(R.id.allInvoiceTypeTv).setBackgroundResource(R.drawable.crowd_4398ff_stroke_bg)
                findViewById<TextView>(R.id.allInvoiceTypeTv).setTextColor(ContextCompat.getColor(this@PriceDetailActivity, R.color.color_4398FF))

                findViewById<TextView>(R.id.signTypeTv).setBackgroundResource(R.drawable.crowd_4398ff_stroke_bg)
                findViewById<TextView>(R.id.signTypeTv).setTextColor(ContextCompat.getColor(this@PriceDetailActivity, R.color.color_4398FF))

                findViewById<TextView>(R.id.chargeTypeTv).setBackgroundResource(R.drawable.crowd_4398ff_stroke_bg)
                findViewById<TextView>(R.id.chargeTypeTv).setTextColor(ContextCompat.getColor(this@PriceDetailActivity, R.color.color_4398FF))

                findViewById<TextView>(R.id.dSTypeTv).setBackgroundResource(R.drawable.crowd_4398ff_stroke_bg)
                findViewById<TextView>(R.id.dSTypeTv).setTextColor(ContextCompat.getColor(this@PriceDetailActivity, R.color.color_4398FF))

                findViewById<TextView>(R.id.tkTypeTv).setBackgroundColor(ContextCompat.getColor(this@PriceDetailActivity, R.color.color_4398FF))
                findViewById<TextView>(R.id.tkTypeTv).setTextColor(ContextCompat.getColor(this@PriceDetailActivity, R.color.colorWhite))
            }
        })

    }

    /**
     * Supplies the presenter for the base activity, passing this activity as its view.
     */
    override fun initPresenter(): MyWalletContact.presenter {
        return MyWalletPresenter(this)
    }

    /**
     * Shared click handler for the filter button and for every popup item that showPopup
     * registers. Each popup item sets its category code, dismisses the popup and then refilters.
     * Items in the income layout map to 0, 1, 3 and 2, and the other layout adds 6, 4 and 5. The
     * view is asserted non-null with !!.
     */
    override fun onClick(v: View?) {
        when(v!!.id){
            doneTvView!!.id -> {
                // Toggles the chip panel between shown and gone.
                if(findViewById<LinearLayout>(R.id.incomeTypeLayout).visibility == View.GONE){
                    findViewById<LinearLayout>(R.id.incomeTypeLayout).visibility = View.VISIBLE
                }else{
                    findViewById<LinearLayout>(R.id.incomeTypeLayout).visibility = View.GONE
                }
            }
            R.id.income_all_tv -> {
                type = 0
                hidePopup()
                filterIncomeOrExpend()
            }
            R.id.sign_up_tv -> {
                type = 1
                hidePopup()
                filterIncomeOrExpend()
            }
            R.id.recharge_tv ->{
                type = 3
                hidePopup()
                filterIncomeOrExpend()
            }
            R.id.reward_tv -> {
                type = 2
                hidePopup()
                filterIncomeOrExpend()
            }
            R.id.expan_all ->{
                type = 0
                hidePopup()
                filterIncomeOrExpend()
            }
            R.id.expan_sign_order ->{
                type = 1
                hidePopup()
                filterIncomeOrExpend()
            }
            R.id.expan_message_order ->{
                type = 6
                hidePopup()
                filterIncomeOrExpend()
            }
            R.id.expan_reward ->{
                type = 2
                hidePopup()
                filterIncomeOrExpend()
            }
            R.id.expan_withdraw ->{
                type = 4
                hidePopup()
                filterIncomeOrExpend()
            }
            R.id.expan_refund ->{
                type = 5
                hidePopup()
                filterIncomeOrExpend()
            }
        }

    }

    /**
     * Sends status 2 when page 0 is showing and 1 for any other page, together with the current
     * `type`. For example, page 1 with type 4 results in setTypeAndStatus(1, 4) on
     * detailFragments[1]. The cast throws if that entry is not an IncomeAndExpenditureFragment.
     */
    private fun filterIncomeOrExpend(){
        val viewPager = findViewById<ViewPager>(R.id.detailPager)
        val currentItem = viewPager.currentItem

        (detailFragments[currentItem] as IncomeAndExpenditureFragment).setTypeAndStatus(if(currentItem == 0) 2 else 1,type)
    }

    /**
     * Forwards the pager's scroll state to the indicator so its tab animation follows drags.
     */
    override fun onPageScrollStateChanged(state: Int) {
        findViewById<MagicIndicator>(R.id.detailMagic).onPageScrollStateChanged(state)
    }

    /**
     * Forwards the scroll offset so the indicator can move part-way between tabs during a swipe.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        findViewById<MagicIndicator>(R.id.detailMagic).onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    /**
     * Reapplies the stored `type` to the newly selected fragment, so a filter chosen on one page
     * also holds after a swipe. For example, selecting page 0 while type is 3 calls
     * setTypeAndStatus(2, 3) and sets isIncome to true.
     */
    override fun onPageSelected(position: Int) {
        findViewById<MagicIndicator>(R.id.detailMagic).onPageSelected(position)
        (detailFragments[position] as IncomeAndExpenditureFragment).setTypeAndStatus(if(position == 0) 2 else 1,type)

        isIncome = position == 0
    }

    /**
     * Acts as a toggle: if a window reference exists it is only hidden. Otherwise the layout
     * matching isIncome is inflated, its items are routed to onClick, and a wrap-content window is
     * shown below the done view with outside touches enabled.
     */
    private fun showPopup(){
        if(popupWindow != null){
            hidePopup()
        }else{
            val popupView: View
            if(isIncome){
                popupView = View.inflate(this, R.layout.popup_account_filter, null)
                popupView.findViewById<TextView>(R.id.income_all_tv).setOnClickListener(this)
                popupView.findViewById<TextView>(R.id.sign_up_tv).setOnClickListener(this)
                popupView.findViewById<TextView>(R.id.recharge_tv).setOnClickListener(this)
                popupView.findViewById<TextView>(R.id.reward_tv).setOnClickListener(this)
            }else{
                popupView = View.inflate(this, R.layout.popup_account_income_filter, null)
                popupView.findViewById<TextView>(R.id.expan_all).setOnClickListener(this)
                popupView.findViewById<TextView>(R.id.expan_sign_order).setOnClickListener(this)
                popupView.findViewById<TextView>(R.id.expan_message_order).setOnClickListener(this)
                popupView.findViewById<TextView>(R.id.expan_reward).setOnClickListener(this)
                popupView.findViewById<TextView>(R.id.expan_withdraw).setOnClickListener(this)
                popupView.findViewById<TextView>(R.id.expan_refund).setOnClickListener(this)
            }
            popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindow?.isOutsideTouchable = true
            popupWindow?.showAsDropDown(doneTvView!!)
        }
    }

    /**
     * Dismisses the window and drops the reference so the next showPopup builds a fresh one. Does
     * nothing when no window is held.
     */
    private fun hidePopup(){
        if(popupWindow != null){
            popupWindow?.dismiss()
            popupWindow = null
        }
    }

    /**
     * Dismisses a popup that is still showing; otherwise it runs the base back handling and
     * clears the popup reference.
     */
    override fun onBackPressed() {
        if(popupWindow != null && popupWindow!!.isShowing){
            popupWindow?.dismiss()
        }else{
            super.onBackPressed()
            hidePopup()
        }
    }

    /**
     * Delegates the income detail result to the inherited MyWalletContact.view implementation
     * without using it here.
     */
    override fun setIncomeDetailData(incomeDetail: IncomeDetailBean) {
        super.setIncomeDetailData(incomeDetail)
    }

    /**
     * Delegates the wallet summary to the inherited implementation.
     */
    override fun setWalletData(walletBean: MyWalletBean.ResultBean) {
        super.setWalletData(walletBean)
    }

    /**
     * Delegates the withdrawal detail to the inherited implementation.
     */
    override fun setWithDrawDetail(withdrawDetailBean: WithdrawDetailBean) {
        super.setWithDrawDetail(withdrawDetailBean)
    }

    /**
     * Delegates the withdrawal list to the inherited implementation.
     */
    override fun setWithDrawList(withDrawList: WithdrawListBean) {
        super.setWithDrawList(withDrawList)
    }
}
