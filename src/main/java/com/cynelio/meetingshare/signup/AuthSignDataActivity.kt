/*
 * Shows sign-in statistics for one meeting, whose id arrives in the launching intent, above two
 * swipeable tabs listing signed and unsigned attendees. onCreate styles the title bar, reads the
 * meeting id and asks the presenter for the counts, then builds the pager, its fragments and the
 * tab indicator. The presenter answers through getSignMeetingStats, which fills the count labels
 * and hides the refresh spinner. A pull to refresh requests the counts again and tells both list
 * fragments to reload. The other view callbacks required by the contract do nothing on this
 * screen.
 */
package com.cynelio.meetingshare.signup

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.ImageView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.home.adapter.CommonPageAdapter
import com.cynelio.meetingshare.home.bean.HomeChannelsBean
import com.cynelio.meetingshare.signup.bean.SignAuthorizeBean
import com.cynelio.meetingshare.signup.bean.SignHelpMeetingListBean
import com.cynelio.meetingshare.signup.bean.SignHelperCountBean
import com.cynelio.meetingshare.signup.bean.SignMeetingLatestBean
import com.cynelio.meetingshare.signup.bean.SignMeetingSignedListBean
import com.cynelio.meetingshare.signup.bean.SignMeetingStatsBean
import com.cynelio.meetingshare.signup.bean.SignUserMeetingBean
import com.cynelio.meetingshare.tools.group.manage.signin.SignInActivity
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.widget.SimplePagerTextTypeTitleView

import kotlinx.android.synthetic.main.activity_act_auth_data_page.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

//授权签到数据页面
class AuthSignDataActivity : BaseActivity<ActionHelpSignContact.presenter>(), ActionHelpSignContact.view, SwipeRefreshLayout.OnRefreshListener {

    /**  初始化网络请求    **/
    override fun initPresenter(): ActionHelpSignContact.presenter {
        // The presenter gets this activity as its view, so its results come back through the
        // override callbacks below, such as getSignMeetingStats.
        return ActionHelpSignPresenter(this)
    }

    /**
     * Gives both the tab count and the tab labels in the navigator adapter; initMagicIndicator
     * replaces it with a fresh list.
     */
    var titleSignDataList: MutableList<String> = ArrayList()//标题list
    /**
     * Set in initMagicIndicator with one bean per tab title, and handed to CommonPageAdapter as
     * the page titles.
     */
    private lateinit var signResultDataTitleList: MutableList<HomeChannelsBean.ResultBean> //标题自定义的bean对象的list
    private var signUpDataFragmentList: MutableList<Fragment> = ArrayList()//fragment的list
    private var signUpDataFragmentAdapter: CommonPageAdapter? = null//哦viewpager的适配器
    private var commonNavigator: CommonNavigator?=null
    private var signedFragment: SignedListFragment?=null
    private var noSignedFragment: NoSignedListFragment?=null
    /**
     * Meeting id, read from the intent in initData (0 when the extra is missing); it is copied
     * into the fragment arguments and the search intent.
     */
    private  var mid=0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_act_auth_data_page)

        // initData must run before initMagicIndicator, because the fragment bundle copies mid when
        // it is built; reversing them would give both fragments 0.
        initView()

        initData()

        initMagicIndicator()


    }

    /**
     * Also reused by onRefresh. It shows the spinner before the request, and getSignMeetingStats
     * hides it again.
     */
    private fun initData(){
        signUpedDataSwipeRefresh.isRefreshing=true
        mid=intent.getIntExtra(SignInActivity.MID,0)
        presenter!!.signMeetingStats(mid.toString())
    }

    private fun initView(){
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle(getString(R.string.auth_sign_data_str))
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        val baseShareIv = findViewById<ImageView>(R.id.baseShareIv)
        baseShareIv.visibility=View.VISIBLE
        baseShareIv.setImageResource(R.mipmap.icon_sign_nav_search)
        // mid is read when the icon is tapped, so the search screen gets the id that initData set.
        baseShareIv.setOnClickListener {
            startActivity(Intent(this,SearchSignedDataActivity::class.java)
                .putExtra("MID",mid))
        }

    }


    private fun initMagicIndicator(){
        titleSignDataList = ArrayList()
        signResultDataTitleList = ArrayList()
        titleSignDataList.add("已签到")
        titleSignDataList.add("未签到")
        // Each bean only carries a name, and the list keeps the same order as the titles: "已签到" at
        // 0, "未签到" at 1.
        for (i in 0 until titleSignDataList.size) {
            val bean = HomeChannelsBean.ResultBean()
            bean.name = titleSignDataList[i]

            signResultDataTitleList.add(bean)

        }
        signUpedDataSwipeRefresh.setOnRefreshListener (this)
        signUpedDataSwipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright,
            android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // One bundle holding the "MID" key is given to both fragments, so both lists load the same
        // meeting.
        val bundle=Bundle()
        bundle.putInt("MID",mid)
        signedFragment=SignedListFragment()
        signedFragment!!.arguments=bundle
        noSignedFragment=NoSignedListFragment()
        noSignedFragment!!.arguments=bundle
        // Index 0 must be the signed fragment and index 1 the unsigned one, to match the title
        // order and the casts in onRefresh.
        signUpDataFragmentList.add(signedFragment!!)
        signUpDataFragmentList.add(noSignedFragment!!)
        signUpDataFragmentAdapter = CommonPageAdapter(supportFragmentManager, signUpDataFragmentList, signResultDataTitleList)
        authSignDataViewPager.adapter = signUpDataFragmentAdapter
        authSignDataViewPager.currentItem = 0
        // Passes every pager scroll, settle and selection event to the indicator, so the underline
        // follows the swipe.
        authSignDataViewPager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
                authSignDataIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                authSignDataIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                authSignDataIndicator.onPageSelected(position)
            }

        })
        //初始化magicIndicator
        commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the two titles evenly across the indicator width.
        commonNavigator!!.isAdjustMode = true
        commonNavigator!!.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return titleSignDataList.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTextTypeTitleView(this@AuthSignDataActivity)//自定义的title布局
                simplePagerTitleView.text = titleSignDataList[index]
                simplePagerTitleView.textSize = 15f
                simplePagerTitleView.normalColor = Color.parseColor("#6D788E")
                simplePagerTitleView.selectedColor = Color.parseColor("#333333")
                // Tapping a title selects the page at the same index, since titles and fragments
                // share their order.
                simplePagerTitleView.setOnClickListener {  authSignDataViewPager.currentItem=index}
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.lineWidth = 90.0f
                indicator.yOffset = 5F
                indicator.roundRadius = 5f
                indicator.mode = 2
                indicator.setColors(Color.parseColor("#4398FF"))
                return indicator
            }
        }
        authSignDataIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(authSignDataIndicator,authSignDataViewPager)
    }

    /**
     * Requests the header counts again, then makes each list fragment reload; the casts depend on
     * the fixed order set in initMagicIndicator.
     */
    override fun onRefresh() {
        initData()
        if (signUpDataFragmentList.size>0){
            (signUpDataFragmentList[0]as SignedListFragment).onRefresh()
            (signUpDataFragmentList[1]as NoSignedListFragment).onRefresh()
        }

    }

    /** 授权签到统计  **/
    override fun getSignMeetingStats(meetingStatsBean: SignMeetingStatsBean) {
        // Worked example: 50 applicants and 32 sign-ins give an unsigned count of 18; the value is
        // shown as it is, with no clamping.
        val unsignCount=meetingStatsBean.result.applyCount-meetingStatsBean.result.signCount
        signUpedDataNumTv.text=meetingStatsBean.result.signCount.toString()
        signUpedDataApplyTv.text="总报名："+meetingStatsBean.result.applyCount+"人"
        signUpedDataSignedTv.text="未签到："+unsignCount+"人"
        // The spinner is hidden only when it is on, and stays visible for 1500 ms after the counts
        // arrive.
        if (signUpedDataSwipeRefresh.isRefreshing){
            Handler().postDelayed(object :Runnable{
                override fun run() {
                    signUpedDataSwipeRefresh.isRefreshing=false
                }

            },1500)

        }

    }

    /**
     * This and the callbacks below are part of the view contract but do nothing here; this screen
     * only uses the stats result.
     */
    override fun authCancelStatus(bean: SignAuthorizeBean) {
    }

    override fun getAuthorizeStatus(bean: SignAuthorizeBean) {
    }

    override fun getSignUserBean(bean: SignUserMeetingBean) {
    }

    override fun setHelpSignData() {
    }

    override fun setSignHelperCount(bean: SignHelperCountBean) {
    }

    override fun setSignHelperMeetingLatest(bean: SignMeetingLatestBean) {
    }

    override fun setSignHelperMeetingList(bean: SignHelpMeetingListBean) {
    }

    override fun setSignMeetingSearch(bean: SignMeetingSignedListBean) {
    }

    override fun setSignMeetingSignedList(bean: SignMeetingSignedListBean) {
    }

    override fun setSignMeetingUnsignedList(bean: SignMeetingSignedListBean) {
    }

}
