/*
 * Hosts the invoice screen: a ViewPager with two fragment pages, a MagicIndicator tab strip bound
 * to that pager, and a swipe-to-refresh layout. onCreate sets the layout, then initView styles the
 * status bar and title, shows the refresh spinner, builds the tabs and pages, and schedules the
 * spinner to stop after 2000 ms. Pull-to-refresh only schedules that stop again. The activity
 * implements the presenter's view interface, but its callbacks are empty or only call super, so
 * the list data is loaded inside the fragments.
 */
package com.cynelio.meetingshare.mine.wallet

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.view.ViewGroup

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.mine.invoice.InvoiceBean
import com.cynelio.meetingshare.mine.invoice.InvoiceContact
import com.cynelio.meetingshare.mine.invoice.InvoiceItemBean
import com.cynelio.meetingshare.mine.invoice.InvoicePresenter
import com.cynelio.meetingshare.mine.invoice.InvoiceSaveBean
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.widget.SimplePagerTextTypeTitleView

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_invoice_list_layout.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 发票
 */
class InvoiceListActivity : BaseActivity<InvoiceContact.presenter>(),InvoiceContact.view,SwipeRefreshLayout.OnRefreshListener{

    override fun setInvoiceData(bean: InvoiceBean.ResultBean?) {
        super.setInvoiceData(bean)
    }
    override fun setInvoiceList(invoiceData: InvoiceItemBean) {
        super.setInvoiceList(invoiceData)
    }

    override fun initPresenter(): InvoiceContact.presenter = InvoicePresenter(this)
    private var invoiceNavigator: CommonNavigator? = null
    private var invoiceViewPagerAdapter : CommonPageAdapter? = null
    /**
     * Titles are matched to pages by index: titleArr[0] labels invoiceFragments[0], and both the
     * pager and the tab strip take their counts from this list.
     */
    var titleArr: MutableList<String> = ArrayList()
    /**
     * Page instances are kept here and passed to the adapter, which returns these same objects
     * from getItem.
     */
    private val invoiceFragments = ArrayList<Fragment>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_list_layout)
        initView()
    }

    /**
     * 把发票的StatusBar改掉
     */
    private fun initView(){
        StatusBarUtils.setStatusBarColor(this@InvoiceListActivity,R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this,3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("开发票")
        setTitleTextColor(ContextCompat.getColor(this,R.color.colorBlack))
        invoiceSwipeLayout.setOnRefreshListener(this)
        invoiceSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // The spinner is turned on at start, and setOnRefreshFinish at the end of this method
        // turns it off.
        invoiceSwipeLayout.isRefreshing = true
        initMagicIndicator()
        setOnRefreshFinish()
    }

    private fun setOnRefreshFinish() {
        // A Handler on the current (main) thread's looper sets isRefreshing to false after 2000
        // ms; each call posts its own delayed callback.
        Handler().postDelayed({
            invoiceSwipeLayout.isRefreshing = false
        }, 2000)
    }


    private fun initMagicIndicator() {
        // Titles and fragments are added in the same order so that index 0 is the type 1 list and
        // index 1 is InvoicedFragment.
        titleArr.add("未开发票")
        titleArr.add("已开发票")
        invoiceFragments.add(InvoiceFragment())
        invoiceFragments.add(InvoicedFragment())
        invoiceViewPagerAdapter = CommonPageAdapter(supportFragmentManager, invoiceFragments, titleArr)
        invoiceViewpager.adapter = invoiceViewPagerAdapter
        invoiceViewpager.currentItem = 0
        // Forwards each pager callback to the indicator so the tab highlight follows swipes and
        // page changes.
        invoiceViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                invoiceIndicator.onPageScrollStateChanged(state)
            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                invoiceIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }
            override fun onPageSelected(position: Int) {
                invoiceIndicator.onPageSelected(position)

            }
        })

        invoiceNavigator = CommonNavigator(this)
        invoiceNavigator!!.isAdjustMode = true // 自适应大小模式, 宽度填充整个屏幕
        invoiceNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // Tab count comes from titleArr, the same list that sets the pager's page count.
                return titleArr.size
            }

            override fun getTitleView(context: Context?, position: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTextTypeTitleView(this@InvoiceListActivity)
                simplePagerTitleView.text = titleArr[position]
                simplePagerTitleView.textSize = 15f
                simplePagerTitleView.normalColor = Color.parseColor("#6D788E")
                simplePagerTitleView.selectedColor = Color.parseColor("#4398FF")
                // Tapping a tab selects the page at the same index, and the pager's onPageSelected
                // then updates the indicator.
                simplePagerTitleView.setOnClickListener {
                    invoiceViewpager.currentItem = position
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.lineWidth = 90f
                indicator.yOffset = 5f
                indicator.roundRadius = 5f
                // MODE_EXACTLY draws the line at the fixed lineWidth of 90 instead of stretching
                // it to the tab width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.setColors(Color.parseColor("#4398FF"))
                return indicator
            }
        }
        // The navigator is attached after its adapter is set, so the indicator builds its tabs
        // from the already-filled titleArr.
        invoiceIndicator.navigator = invoiceNavigator
        ViewPagerHelper.bind(invoiceIndicator, invoiceViewpager)
    }

    /**
     * Returns fixed fragment instances by position; getCount uses titles.size, so titles and
     * fragments must have the same length.
     */
    class CommonPageAdapter(sf: FragmentManager, private val fragments: List<Fragment>, private val titles: List<String>) : FragmentPagerAdapter(sf) {
        private var mFragmentManager: FragmentManager? = null

        init {
            this.mFragmentManager = sf
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        /**
         * Left empty so pages scrolled out of view are never detached; with two pages, both stay
         * attached.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // do nothing
        }

        override fun getCount(): Int {
            return titles.size
        }
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // The cast assumes every page object is a Fragment, which holds because
            // FragmentPagerAdapter's instantiateItem returns the fragment from getItem.
            return view === (`object` as Fragment).view
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }

        /**
         * Hides the fragment at delPos in a new transaction; the pager still counts that position
         * and its title.
         */
        fun hideFragment(delPos: Int) {
            val fragmentTransaction = mFragmentManager!!.beginTransaction()
            fragmentTransaction.hide(fragments[delPos])
            fragmentTransaction.commit()
        }
    }

    /**
     * Only schedules the spinner to stop after 2000 ms; no data is requested.
     */
    override fun onRefresh() {
        setOnRefreshFinish()
    }

    override fun setAddressInfo(data: String, version: Int) {
    }

    override fun setAddressCacheInfo() {
    }

    override fun setInvoiceSave(bean: InvoiceSaveBean) {

    }
}
