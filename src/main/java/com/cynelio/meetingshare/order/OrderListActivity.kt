/*
 * Shows the user's orders as five swipeable fragment pages under a tab indicator, with a drop-down
 * time filter above them and pull-to-refresh around them. onCreate inflates the layout. initView
 * then wires the title bar, the filter toggle and the refresh listener, and initData builds the
 * fragments and passes them to initMagiceIndicator, which binds the tabs to the pager. Picking a
 * filter row stores a code in timeType, restyles the rows, closes the drop-down and pushes
 * timeType into every fragment through refreshTab. Pulling to refresh calls refreshTab again with
 * the current code, so the chosen time range is kept.
 */
package com.cynelio.meetingshare.order

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.util.Log
import android.view.View

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.mine.join.UpdateTicketBean
import com.cynelio.meetingshare.order.fragment.AttendOrderFragment
import com.cynelio.meetingshare.order.fragment.CompleteOrderFragment
import com.cynelio.meetingshare.order.fragment.GroupOrderFragment
import com.cynelio.meetingshare.order.fragment.PayOrderFragment
import com.cynelio.meetingshare.order.fragment.ReceivedTicketFragment
import com.cynelio.meetingshare.order.orderbean.CompleteBean
import com.cynelio.meetingshare.order.orderbean.GroupItemDetailBean
import com.cynelio.meetingshare.order.orderbean.MyOrderStats
import com.cynelio.meetingshare.order.orderbean.OrderDetailBean
import com.cynelio.meetingshare.order.orderbean.ReceivedBean
import com.cynelio.meetingshare.order.orderbean.TicketDetailBean
import com.cynelio.meetingshare.order.orderbean.TobePaidBean
import com.cynelio.meetingshare.order.orderbean.TobeattendBean
import com.cynelio.meetingshare.release.postertemplate.PosterTemplateAdapter
import com.cynelio.meetingshare.utils.StatusBarUtils

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_order_layout.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * Acts as the view for the order presenter and as the click and refresh listener for its own
 * widgets, while the fragments do the loading per page.
 */
class OrderListActivity : BaseActivity<OrderContact.presenter>(),OrderContact.view,View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the five pages in the fixed order attend, group, pay, complete, received; refreshTab
     * casts by index, so this order must match initData and the tab titles.
     */
    private var OrderTypes : MutableList<Fragment>? = null
    /**
     * True while the time drop-down is open; the header click branches on it.
     */
    private var isSelectTimeBtn = false
    /**
     * Time filter code sent to every fragment, set in onClick: 0 all orders, 1 three months, 2
     * half a year, 3 the row labelled this year, 4 earlier.
     */
    private var timeType = 0
    /**
     * Page index to open first, read from the launching intent; it is 0 when the extra is absent.
     */
    private var selectStatusItem = 0

    /**
     * Called by BaseActivity to create the presenter bound to this view.
     */
    override fun initPresenter(): OrderContact.presenter {
        return OrderPresenter(this)
    }

    override fun updateTicketSuccess(updateResult: UpdateTicketBean) {
    }
    override fun setTicketDetail(bean: TicketDetailBean) {
    }

    override fun setOrderDetail(bean: OrderDetailBean) {
    }

    override fun setGroupOrderList(bean: GroupItemDetailBean) {
    }

    override fun setOrderCompleteList(bean: CompleteBean) {
    }

    override fun setOrderAttendList(bean: TobeattendBean) {
    }

    override fun setReceivedTicket(bean: ReceivedBean) {
    }

    override fun setOrderPaidList(bean: TobePaidBean) {
    }

    override fun setOrderStats(bean: MyOrderStats){
    }


    /**
     * The order matters: initView and initData touch the synthetic views, which exist only after
     * setContentView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.cynelio.meetingshare.R.layout.activity_order_layout)
        initView()
        initData()
    }

    /**
     * Sets up the white title bar with dark title text and back icon, then the filter header and
     * the refresh spinner colors.
     */
    private fun initView(){
        StatusBarUtils.setStatusBarColor(this, com.cynelio.meetingshare.R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        title = "订单"
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))

        orderSelectLayout.visibility = View.VISIBLE
        // Read here in initView, so it is set before initData reaches initMagiceIndicator, which
        // applies it as the pager's current item.
        selectStatusItem = intent.getIntExtra("orderStatusItem",0)

        orderListRefreshLayout.setOnRefreshListener(this)
        orderListRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_green_light)
        // Toggles the drop-down: when closed it shows the up arrow and the row list; when open it
        // closes through setSelectDownStatus, which also clears the flag.
        orderSelectLayout.setOnClickListener {
            if(!isSelectTimeBtn){
                orderSelectIv.setImageResource(R.mipmap.icon_order_up)
                selectOrderTimeLayout.visibility = View.VISIBLE
                isSelectTimeBtn = true
            }else{
                setSelectDownStatus()
            }
        }
    }

    /**
     * Builds the page list, then the tabs and pager, then registers this activity as click
     * listener for the five time rows handled in onClick.
     */
    private fun initData(){
        // The tab count comes from this array's length, while the pages come from the list below,
        // so both need five entries in the same order.
        val mSponsorTabs = resources.getStringArray(R.array.orderTabs)
        OrderTypes = ArrayList()
        OrderTypes!!.add(AttendOrderFragment())
        OrderTypes!!.add(GroupOrderFragment())
        OrderTypes!!.add(PayOrderFragment())
        OrderTypes!!.add(CompleteOrderFragment())
        OrderTypes!!.add(ReceivedTicketFragment())
        // The same fragment instances stay in OrderTypes, so refreshTab later calls the objects
        // handed to the pager adapter here.
        initMagiceIndicator(mSponsorTabs,OrderTypes!!)
        allOrderLayout.setOnClickListener(this)
        threeOrderLayout.setOnClickListener(this)
        halfYearLayout.setOnClickListener(this)
        todayOrderLayout.setOnClickListener(this)
        laterOrderLayout.setOnClickListener(this)
    }

    /**
     * Each branch runs the same steps: set timeType, relabel the header, clear all rows, mark the
     * chosen row with its icon and grey background, close the drop-down and refresh every page.
     * For example, tapping threeOrderLayout sets timeType to 1, so each fragment gets
     * onRefreshData(1).
     */
    override fun onClick(v: View?) {
        // Views other than the five time rows match no branch and have no effect.
        when(v!!.id){
            R.id.allOrderLayout ->{
                timeType = 0
                orderSelectTxt.text = "全部订单"
                // Clearing comes first; otherwise the previously chosen row would keep its check
                // icon and grey background next to the new one.
                setClearOrderTimeStatus()
                allOrderIv.visibility = View.VISIBLE
                allOrderLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_F4F5F9))
                setSelectDownStatus()
                refreshTab()
            }
            R.id.threeOrderLayout ->{
                timeType = 1
                orderSelectTxt.text = "三个月内订单"
                setClearOrderTimeStatus()
                threeOrderIv.visibility = View.VISIBLE
                threeOrderLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_F4F5F9))
                setSelectDownStatus()
                refreshTab()
            }
            R.id.halfYearLayout ->{
                timeType = 2
                orderSelectTxt.text = "半年内订单"
                setClearOrderTimeStatus()
                halfYearIv.visibility = View.VISIBLE
                halfYearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_F4F5F9))
                setSelectDownStatus()
                refreshTab()
            }
            R.id.todayOrderLayout ->{
                timeType = 3
                orderSelectTxt.text = "今年内订单"
                setClearOrderTimeStatus()
                todayOrderIv.visibility = View.VISIBLE
                todayOrderLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_F4F5F9))
                setSelectDownStatus()
                refreshTab()
            }
            R.id.laterOrderLayout ->{
                timeType = 4
                orderSelectTxt.text = "更早之前订单"
                setClearOrderTimeStatus()
                laterOrderIv.visibility = View.VISIBLE
                laterOrderLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_F4F5F9))
                setSelectDownStatus()
                refreshTab()
            }
        }
    }

    //按当前时间范围刷新所有订单页
    fun refreshTab(){
        (OrderTypes!![0] as AttendOrderFragment).onRefreshData(timeType)
        (OrderTypes!![1] as GroupOrderFragment).onRefreshData(timeType)
        (OrderTypes!![2] as PayOrderFragment).onRefreshData(timeType)
        (OrderTypes!![3] as CompleteOrderFragment).onRefreshData(timeType)
        //收到的票
        (OrderTypes!![4] as ReceivedTicketFragment).onRefreshData(timeType)
    }

    //设置订单时间选择向下
    fun setSelectDownStatus(){
        // Shows the down arrow, hides the row list and clears the flag, so the next header tap
        // opens the list again.
        orderSelectIv.setImageResource(R.mipmap.icon_order_down)
        selectOrderTimeLayout.visibility = View.GONE
        isSelectTimeBtn = false
    }

    /**
     * Resets all five rows to white with their check icons hidden; onClick then marks exactly one
     * of them.
     */
    fun setClearOrderTimeStatus(){
        allOrderLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
        threeOrderLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
        halfYearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
        todayOrderLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
        laterOrderLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
        allOrderIv.visibility = View.GONE
        threeOrderIv.visibility = View.GONE
        halfYearIv.visibility = View.GONE
        todayOrderIv.visibility = View.GONE
        laterOrderIv.visibility = View.GONE
    }

    /**
     * Ties the tab titles, a line indicator and the ViewPager together; titles and fragments are
     * matched by index.
     */
    private fun initMagiceIndicator(sponsorTabs: Array<String>,sponsorTypes : List<Fragment> ) {
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the tabs evenly across the width instead of letting them scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return sponsorTabs.size
            }

            // The fifth tab (index 4) gets no text or colors here; its selected state is shown
            // through the receivedTicket views that onPageSelected updates.
            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {

                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                if(index != 4){
                    simplePagerTitleView.text = sponsorTabs[index]
                    simplePagerTitleView.textSize = 14f
                    simplePagerTitleView.paint.isFakeBoldText = true
                    simplePagerTitleView.normalColor = ContextCompat.getColor(context!!, R.color.color_6D788E)
                    simplePagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.color_1FA2FF)
                }
                // Every tab, including the blank fifth one, moves the pager to its own index when
                // tapped.
                simplePagerTitleView.setOnClickListener { orderViewPager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(this@OrderListActivity)
                indicator.lineWidth = 50f
                indicator.lineHeight = 6f
                // MODE_EXACTLY draws the line at the fixed lineWidth of 50 rather than at the
                // width of the title.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.setColors(Color.parseColor("#1FA2FF"))
                return indicator
            }
        }
        orderIndicator.setNavigator(commonNavigator)

        // Forwards pager scroll events to the indicator, so the line and the title colors follow a
        // swipe.
        orderViewPager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
                orderIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                orderIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                orderIndicator.onPageSelected(position)
                // Only the received page switches the ticket icon and label to the selected icon
                // and blue; every other page resets them to the normal icon and color_262626.
                if(position == 4){
                    receivedTicketImageView.setImageResource(R.mipmap.icon_ticket_pre)
                    receivedTicketTextView.setTextColor(ContextCompat.getColor(this@OrderListActivity, R.color.color_1FA2FF))
                }else{
                    receivedTicketImageView.setImageResource(R.mipmap.icon_ticket_nor)
                    receivedTicketTextView.setTextColor(ContextCompat.getColor(this@OrderListActivity, R.color.color_262626))
                }
            }
        })
        // The adapter receives the fragment list and the titles in the same order as the tabs.
        val pagerAdapter = PosterTemplateAdapter(supportFragmentManager, sponsorTypes, sponsorTabs)
        orderViewPager.adapter = pagerAdapter
        // Set after the adapter so the index has pages to select; ViewPager clamps a value outside
        // 0..4 to the nearest page.
        orderViewPager.currentItem =  selectStatusItem
        ViewPagerHelper.bind(orderIndicator, orderViewPager)
    }

    /**
     * Hands RESULT_OK with the launching intent back to the caller, then finishes.
     */
    override fun onBackPressed() {
        Log.i("dev","orderList onBackPressed")
        setResult(RESULT_OK,intent)
        finish()
    }

    /**
     * Runs on a pull gesture: a posted task hides the spinner after 2000 ms, whether or not the
     * fragments have finished loading, while every page reloads.
     */
    override fun onRefresh() {
        if(orderListRefreshLayout.isRefreshing){
            Handler().postDelayed({
                orderListRefreshLayout.isRefreshing = false
            },2000)
        }
        // Reloads all five pages with the filter last chosen, so a pull keeps the current time
        // range.
        refreshTab()
    }
}
