/*
 * Hosts the SMS-notification screen as a tabbed pager. onCreate sets the layout, styles the title
 * bar, copies the launch intent's meeting details into class-level fields, and then links a tab
 * navigator to a ViewPager that holds a single MailFragment. As the presenter's view, the activity
 * either forwards each result callback to its inherited implementation or leaves it empty, so no
 * presenter result changes this screen.
 */
package com.cynelio.meetingshare.tools.group.manage.sendmsg

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.View

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.discount.bean.ApplyTicketBean
import com.cynelio.meetingshare.mine.release.CancelAuthBean
import com.cynelio.meetingshare.release.action.ReleaseActionBean
import com.cynelio.meetingshare.release.action.SpellShareBean
import com.cynelio.meetingshare.signup.bean.SignMeetingStatsBean
import com.cynelio.meetingshare.tools.group.manage.GroupManagerContact
import com.cynelio.meetingshare.tools.group.manage.GroupManagerPresenter
import com.cynelio.meetingshare.tools.group.manage.bean.SendNotifycationBean
import com.cynelio.meetingshare.tools.group.manage.bean.TemplateBean
import com.cynelio.meetingshare.tools.group.manage.sendmsg.adapter.BuyMsgPagerAdapter
import com.cynelio.meetingshare.tools.group.manage.signin.SignBean
import com.cynelio.meetingshare.utils.StatusBarUtils

import kotlinx.android.synthetic.main.activity_send_msg.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.BezierPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class SendMsgActivity : BaseActivity<GroupManagerContact.presenter>(),GroupManagerContact.view {

    /**
     * These fields belong to the class, not the instance, so there is one copy for all
     * SendMsgActivity instances. Each initData call overwrites them. Until the first call they
     * hold 0 or an empty string.
     */
    companion object {
        var mid = 0
        var enrollment = 0
        var meeting_name: String? = ""
        var act_time: Long = 0
        var act_location: String? = ""

    }

    /**
     * Nullable so initMagiceIndicator can tell the first setup, which creates and attaches the
     * adapter, from a later call, which only notifies the existing one.
     */
    private var buyMsgPagerAdapter: BuyMsgPagerAdapter? = null
    /**
     * Passes this activity to the presenter as its view, which is why the activity implements
     * GroupManagerContact.view.
     */
    override fun initPresenter(): GroupManagerContact.presenter = GroupManagerPresenter(this)

    /**
     * This override and the others down to cancelOpenSuccess only call the inherited version, so
     * the activity adds no handling of its own.
     */
    override fun sendMsgSuccess(msgBean: SendNotifycationBean) {
        super.sendMsgSuccess(msgBean)
    }

    override fun sendNotifySuccess() {
        super.sendNotifySuccess()
    }

    override fun delSuccess() {
        super.delSuccess()
    }

    override fun spellShareSuccess(spellShareBean: SpellShareBean) {
        super.spellShareSuccess(spellShareBean)
    }

    override fun shareSuccess() {
        super.shareSuccess()
    }

    override fun stopActionSuccess() {
        super.stopActionSuccess()
    }

    override fun stopGroupSuccess(bean: String) {
        super.stopGroupSuccess(bean)
    }

    override fun setMsgTemplate(templateBean: TemplateBean) {
        super.setMsgTemplate(templateBean)
    }

    override fun setSignResult(signBean: SignBean) {
        super.setSignResult(signBean)
    }

    override fun cancelOpenSuccess() {
        super.cancelOpenSuccess()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView and initData, because the synthetic sendMsgPager
        // and sendMsgIndicator properties look up their views in this content view.
        setContentView(R.layout.activity_send_msg)
        initView()
        initData()
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.login_back_button)
        setTitle("短信通知")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
    }

    /**
     * Missing extras fall back to defaults: mid, enrollment and act_time become 0. meeting_name
     * and act_location become null, replacing the empty-string defaults, which their nullable type
     * allows.
     */
    private fun initData() {
        mid = intent.getIntExtra("mid",0)
        enrollment = intent.getIntExtra("enrollment",0)
        meeting_name = intent.getStringExtra("meeting_name")
        act_time = intent.getLongExtra("act_time",0)
        act_location = intent.getStringExtra("act_location")
        // The pages and the tab titles come from separate sources: one MailFragment here, and the
        // titles from the sendmsgTabs array. The navigator's tab count follows the array size.
        val pageList: ArrayList<Fragment> = ArrayList()
        pageList.add(MailFragment())
        val tabs = resources.getStringArray(R.array.sendmsgTabs)
        initMagiceIndicator(tabs, pageList)
    }

    private fun initMagiceIndicator(tabs: Array<String>, pageList: ArrayList<Fragment>) {
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the title views evenly across the navigator width instead of letting
        // them scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabs.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                // The view is built with the application context, while colors are resolved from
                // the passed context. The !! throws if the navigator passes null.
                val simplePagerTitleView = ColorTransitionPagerTitleView(applicationContext)
                simplePagerTitleView.text = tabs[index]
                simplePagerTitleView.textSize = 14f
                // Normal and selected use the same color, so switching tabs shows no color
                // transition.
                simplePagerTitleView.normalColor = ContextCompat.getColor(context!!, R.color.color_2E)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(context!!, R.color.color_2E)
                simplePagerTitleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // Tapping a title moves the pager to that index. The indicator then
                        // follows through the page-change listener below.
                        sendMsgPager.currentItem = index
                    }
                })
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val bezierPagerIndicator = BezierPagerIndicator(applicationContext)
                // The indicator is created but kept hidden
                bezierPagerIndicator.visibility = View.GONE
                bezierPagerIndicator.setColors(Color.parseColor("#ff4a42"), Color.parseColor("#fcde64"), Color.parseColor("#73e8f4"), Color.parseColor("#76b0ff"), Color.parseColor("#c683fe"))
                return bezierPagerIndicator
            }
        }
        sendMsgIndicator.navigator = commonNavigator
        // Forwards every pager scroll, state and selection event to the indicator, so swipes move
        // the tab highlight.
        sendMsgPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                sendMsgIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                sendMsgIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                sendMsgIndicator.onPageSelected(position)
            }

        })
        // Only the first call builds the adapter from this call's pages and titles. A later call
        // keeps the existing adapter and just asks it to refresh.
        if (buyMsgPagerAdapter == null) {
            buyMsgPagerAdapter = BuyMsgPagerAdapter(supportFragmentManager, pageList, tabs)
            sendMsgPager.adapter = buyMsgPagerAdapter
        } else {
            buyMsgPagerAdapter!!.notifyDataSetChanged()
        }
        // Binds the indicator to the pager through the MagicIndicator helper.
        ViewPagerHelper.bind(sendMsgIndicator, sendMsgPager)
    }

    /**
     * This and the remaining view callbacks have empty bodies, so those presenter results are
     * ignored on this screen.
     */
    override fun getSignMeetingStats(meetingStatsBean: SignMeetingStatsBean) {

    }

    override fun getActionDisplaySuccess(bean: ReleaseActionBean) {

    }

    override fun getCouponMeetingTicket(bean: ApplyTicketBean) {

    }

    override fun getApplyOpenResult(bean: CancelAuthBean) {

    }

    override fun getCancelAuth(bean: CancelAuthBean) {

    }
}
