/*
 * Shows one meeting's check-in screen and loads its sign-in numbers. The meeting id comes from the
 * launching intent and is passed to two fragments shown as pages under a tab indicator. The
 * presenter is asked for sign-in statistics, and the result comes back through
 * getSignMeetingStats, which fills the count labels. Pull-to-refresh and returns from the scan or
 * manual-entry screens reload the numbers, and selecting a page refreshes that fragment. onCreate
 * must read mid in initView before initMagicIndicator, because both fragments get mid in their
 * arguments.
 */
package com.cynelio.meetingshare.signup

import android.Manifest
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

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionResultListener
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
import com.cynelio.meetingshare.tools.group.manage.signin.SweepQrCodeActivity
import com.cynelio.meetingshare.utils.StatusBarUtils

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_act_auth_sign_page.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import com.cynelio.meetingshare.widget.SimplePagerTextTypeTitleView

/**
 * Acts as the presenter's view. Of its callbacks, only getSignMeetingStats updates the screen; the
 * others do nothing.
 */
class AuthSignActivity : BaseActivity<ActionHelpSignContact.presenter>(), ActionHelpSignContact.view, PermissionResultListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * A swipe reloads only the statistics header. The fragments refresh on their own when a page
     * is selected or after a result returns.
     */
    override fun onRefresh() {
        initData()
    }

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

    //签到会议统计信息
    override fun getSignMeetingStats(meetingStatsBean: SignMeetingStatsBean) {
        // The unsigned count is derived, not read from the bean. For example, applyCount 40 and
        // signCount 25 give 15, shown as "未签到：15人".
        var unSignedCount: Int = meetingStatsBean.result.applyCount - meetingStatsBean.result.signCount
        signUpedPeopleNumTv.text = meetingStatsBean.result.signCount.toString()
        applyCountTv.text = "总报名：" + meetingStatsBean.result.applyCount + "人"
        unSignedCountTv.text = "未签到：" + unSignedCount + "人"
        // Hiding the spinner is posted 1500 ms after the data arrives, so the spinner stays
        // visible briefly. It is posted only if a refresh was actually showing.
        if (signUpedSwipeRefresh.isRefreshing) {
            Handler().postDelayed({
                signUpedSwipeRefresh.isRefreshing = false
            }, 1500)
        }

    }

    /**
     * Holds the page titles wrapped as ResultBean for CommonPageAdapter. Each entry matches
     * titleSignList by index.
     */
    private var signResultTitleList: MutableList<HomeChannelsBean.ResultBean>? = null
    /**
     * Index 0 holds AuthSignUpFragment and index 1 holds MySignUpInfoFragment. onPageSelected and
     * onActivityResult both depend on this order.
     */
    private val signUpFragmentList: MutableList<Fragment> = ArrayList()
    private var titleSignList: MutableList<String>? = ArrayList()
    private var signUpFragmentAdapter: CommonPageAdapter? = null
    private var commonNavigator: CommonNavigator? = null
    private var authSignUpFragment: AuthSignUpFragment? = null
    private var mySignUpInfoFragment: MySignUpInfoFragment? = null
    override fun initPresenter(): ActionHelpSignContact.presenter {
        return ActionHelpSignPresenter(this)
    }

    private var requestImpl: PermissionRequestImpl? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_act_auth_sign_page)
        requestImpl = PermissionRequestImpl(this, this)
        initView()
        initMagicIndicator()
        initClick()
        initData()
    }


    /**
     * The scanner and manual entry share this request code, so onActivityResult handles both
     * results the same way.
     */
    private val SCAN_REQUESTCODE = 3006
    /**
     * Starts at 0 and is replaced in initView from the intent extra. If the extra is missing, it
     * stays 0. The presenter gets it as a string and the fragments get it as an int.
     */
    private var mid: Int? = 0


    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 0x0003)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle(getString(R.string.actionSign_str))
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        this.mid = intent.getIntExtra(SignInActivity.MID, 0)

    }

    private fun initMagicIndicator() {
        titleSignList = ArrayList()
        this.signResultTitleList = ArrayList()
        titleSignList!!.add("授权签到信息")
        titleSignList!!.add("我的签到信息")
        // Wraps each title one-to-one, so the titles, the wrapped beans and the fragments line up
        // by index.
        for (i in 0 until titleSignList!!.size) {
            var bean = HomeChannelsBean.ResultBean()
            bean.setName(titleSignList!![i])
            this.signResultTitleList!!.add(bean)
        }
        signUpedSwipeRefresh.setOnRefreshListener(this)
        // 设置下拉进度的主题颜色
        signUpedSwipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_green_light)

        // Both fragments share one Bundle. Each reads mid from it under the key "MID".
        val bundle: Bundle = Bundle()
        bundle.putInt("MID", mid!!)
        authSignUpFragment = AuthSignUpFragment()
        authSignUpFragment!!.arguments = bundle
        mySignUpInfoFragment = MySignUpInfoFragment()
        mySignUpInfoFragment!!.arguments = bundle
        this.signUpFragmentList.add(authSignUpFragment!!)
        this.signUpFragmentList.add(mySignUpInfoFragment!!)
        this.signUpFragmentAdapter = CommonPageAdapter(supportFragmentManager, signUpFragmentList, signResultTitleList!!)
        authSignViewPager.adapter = this.signUpFragmentAdapter
        authSignViewPager.currentItem = 0
        // Forwards scroll events to the indicator. It also refreshes the page that was just
        // selected.
        authSignViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                authSignIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                authSignIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                authSignIndicator.onPageSelected(position)
                // Position 0 refreshes the first fragment. Any other position refreshes the second
                // fragment.
                if (position == 0) {
                    authSignUpFragment!!.onRefresh()
                } else {
                    mySignUpInfoFragment!!.onRefresh()
                }
            }

        })
        this.commonNavigator = CommonNavigator(this)
        commonNavigator!!.isAdjustMode = true
        commonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context?, position: Int): IPagerTitleView {
                var view = SimplePagerTextTypeTitleView(this@AuthSignActivity)
                view.text = titleSignList!![position]
                view.textSize = 15f
                view.setNormalColor(Color.parseColor("#6D788E"))
                view.setSelectedColor(Color.parseColor("#333333"))
                // Tapping a title moves the pager. If the page changes, this fires onPageSelected,
                // which then refreshes that fragment.
                view.setOnClickListener(View.OnClickListener {
                    authSignViewPager.currentItem = position
                })

                return view
            }

            override fun getCount(): Int {
                // The tab count comes from titleSignList, so it matches the two fragments added
                // above.
                return titleSignList!!.size
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                var indicator = LinePagerIndicator(context)
                indicator.lineWidth = 90f
                indicator.yOffset = 5f
                indicator.roundRadius = 5f
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.setColors(Color.parseColor("#4398FF"))
                return indicator
            }
        }
        authSignIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(authSignIndicator, authSignViewPager)
    }


    private fun initClick() {

        scanCodeSignUpLayout.setOnClickListener {
            // Only asks for camera permission. The scanner opens later from granted, never
            // directly from this click.
            requestImpl!!.requestPermission(Manifest.permission.CAMERA)
        }
        inputSignUpLayout.setOnClickListener {
            // Uses the scan request code, so returning from manual entry refreshes the same way as
            // returning from a scan.
            startActivityForResult(Intent(this@AuthSignActivity, HandleSignUpActivity::class.java).putExtra(SignInActivity.MID, mid), SCAN_REQUESTCODE)
        }

        authDataTv.setOnClickListener {
            // Started without a request code, so coming back from this screen does not reload
            // anything.
            startActivity(Intent(this@AuthSignActivity, AuthSignDataActivity::class.java).putExtra(SignInActivity.MID, mid))
        }

    }

    private fun initData() {
        // Shows the spinner before the request. getSignMeetingStats clears it after a delay.
        signUpedSwipeRefresh.setRefreshing(true)
        // mid is non-null here because it is set in initView. It is sent as its decimal string,
        // for example "0" when the intent had no id.
        presenter!!.signMeetingStats(mid.toString())
    }

    override fun granted(permission: String) { //权限通过
        // Only the camera permission is handled. Any other granted permission is ignored.
        when (permission) {
            Manifest.permission.CAMERA -> {
                // 已获取相机权限，开启扫码页面
                startActivityForResult(Intent(applicationContext, SweepQrCodeActivity::class.java).putExtra(SignInActivity.MID, mid), SCAN_REQUESTCODE)
            }
            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, so returning from either screen reloads the data, even if the
        // user cancelled.
        if (requestCode == SCAN_REQUESTCODE) {
            // The list has two entries once onCreate has run. So index 1 is MySignUpInfoFragment,
            // and the cast holds.
            if (signUpFragmentList.size > 0) {
                (signUpFragmentList[1] as MySignUpInfoFragment).onRefresh()
            }
            // After the second fragment, the header statistics are reloaded too, turning the
            // spinner back on.
            initData()
        }
    }

}
