/*
 * Hosts a three-page sponsor screen: a ViewPager of sponsor lists, a MagicIndicator tab strip
 * above it and a search entry that opens SearchSponsorActivity. onViewCreated registers with
 * EventBus, then runs initView, initData and initClick in that order, because initData builds the
 * tab strip from the views that initView found. Selecting any page after the first sends a user
 * with no stored token to login. Login-related results, whether from onActivityResult or from an
 * EventBus Message, refresh the page fragments, which are reached by their position in
 * sponsorTypes.
 */
package com.cynelio.meetingshare.sponsor

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.discount.bean.AddCouponBean
import com.cynelio.meetingshare.discount.bean.MeetingDetailCouponBean
import com.cynelio.meetingshare.release.postertemplate.PosterTemplateAdapter
import com.cynelio.meetingshare.sponsor.search.SearchSponsorActivity
import com.cynelio.meetingshare.sponsor.type.MyConcernSponsorFragment
import com.cynelio.meetingshare.sponsor.type.RecentVisitFragment
import com.cynelio.meetingshare.sponsor.type.SponsorRecommendFragment
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.StatusBarUtils

import de.greenrobot.event.EventBus

import java.util.ArrayList

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class SponsorFragment : BaseFragment<SponsorContact.presenter>(), SponsorContact.view, View.OnClickListener {

    private var sponsorIndicator: MagicIndicator? = null
    var sponsorPager: ViewPager? = null
    private var sponsorSearch: LinearLayout? = null
    /**
     * Holds the page index applied to the pager; a selection made before the pager exists is kept
     * here and used when the adapter is set, and it is reset to 0 on pause.
     */
    private var selectItem: Int = 0
    /**
     * Holds the page fragments in tab order; positions 0, 1 and 2 are cast to
     * SponsorRecommendFragment, MyConcernSponsorFragment and RecentVisitFragment later on, so the
     * order built in initData must stay the same.
     */
    private var sponsorTypes: MutableList<Fragment>? = null
    /**
     * Request code that onActivityResult matches before refreshing every page.
     */
    private val LOGIN_INFO = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_sponsor_layout, null)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs again whenever the view is rebuilt, but unregister happens only in
        // onDestroy, so this check stops a second registration from being attempted.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView(view)
        initData()
        initClick()
    }

    private fun initView(view: View?) {
        val fitView = view!!.findViewById<View>(R.id.fitView)
        StatusBarUtils.fillHeight(fitView)
        sponsorPager = view!!.findViewById(R.id.sponsorPager)
        sponsorIndicator = view!!.findViewById(R.id.sponsorIndicator)
        sponsorSearch = view.findViewById(R.id.sponsorSearch)
    }


    private fun initData() {
        // The title count from this string array drives the navigator's getCount, so it has to
        // match the three fragments added below.
        val sponsorTabs = resources.getStringArray(R.array.sponsorTabs)
        sponsorTypes = ArrayList()
        sponsorTypes?.add(SponsorRecommendFragment())
        sponsorTypes?.add(MyConcernSponsorFragment())
        sponsorTypes?.add(RecentVisitFragment())
        initMagiceIndicator(sponsorTabs, sponsorTypes!!)
    }

    /**
     * Selects the MyConcernSponsorFragment page at index 1; if the pager is not built yet, the
     * index waits in selectItem until initMagiceIndicator applies it.
     */
    fun selectMyConcernSponsor() {
        selectItem = 1
        sponsorPager?.currentItem = selectItem
    }

    fun selectMySponsorRecommend() {
        selectItem = 0
        sponsorPager?.currentItem = selectItem
    }

    private fun initClick() {
        sponsorSearch!!.setOnClickListener(this)
    }

    private fun initMagiceIndicator(sponsorTabs: Array<String>, sponsorTypes: MutableList<Fragment>) {

        var commonNavigator = CommonNavigator(context)

        // Adjust mode spreads the titles across the navigator's width instead of letting them
        // scroll.
        commonNavigator.isAdjustMode = true

        var commonAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return sponsorTabs.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                var simplePagerTitleView = ColorTransitionPagerTitleView(context)
                val indexTitle = sponsorTabs[index]
                simplePagerTitleView.setText(indexTitle)
                simplePagerTitleView.textSize = 14f
                // The normal and selected colors are the same, so only the indicator line marks
                // the current tab.
                simplePagerTitleView.normalColor = ContextCompat.getColor(context!!, R.color.color_2E)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(context!!, R.color.color_2E)
                // Tapping a title moves the pager, and the indicator then follows through the
                // pager's listeners.
                simplePagerTitleView.setOnClickListener {
                    sponsorPager!!.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(this@SponsorFragment.context)
                // With MODE_EXACTLY the line is drawn at this fixed width instead of the title's
                // width.
                indicator.lineWidth = 80f
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // The line's color is taken from this list by page position and blends between
                // neighbouring colors during a swipe.
                indicator.setColors(
                    Color.parseColor("#ff4a42"),
                    Color.parseColor("#fcde64"),
                    Color.parseColor("#73e8f4"),
                    Color.parseColor("#76b0ff"),
                    Color.parseColor("#c683fe")
                )
                return indicator
            }
        }
        commonNavigator.adapter = commonAdapter
        sponsorIndicator!!.navigator = commonNavigator
        // Forwards pager scroll events to the indicator, and adds a login check when a page is
        // selected.
        sponsorPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                sponsorIndicator!!.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                sponsorIndicator!!.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            override fun onPageSelected(PageItem: Int) {
                sponsorIndicator!!.onPageSelected(PageItem);
                // Only the first page is open without a token; selecting page 1 or 2 while the
                // stored token string is empty launches login, while selecting page 0 never does.
                if (PageItem > 0) {
                    if (TextUtils.isEmpty(
                            SharedPreferencesUtil.getString(
                                this@SponsorFragment.context,
                                AppConst.TOKEN,
                                ""
                            )
                        )
                    ) {
                        CommonUtils.loginAct(activity)
                    }
                }
            }
        })
        // The pages live in the child fragment manager, so they belong to this fragment rather
        // than to the activity.
        val posterTemplateAdapter = PosterTemplateAdapter(childFragmentManager, sponsorTypes, sponsorTabs)
        sponsorPager!!.adapter = posterTemplateAdapter
        // Applies any page chosen through selectMyConcernSponsor or selectMySponsorRecommend
        // before the view existed.
        sponsorPager!!.currentItem = selectItem
        ViewPagerHelper.bind(sponsorIndicator, sponsorPager)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.sponsorSearch -> {
                startActivity(Intent(context, SearchSponsorActivity::class.java))
            }
        }
    }


    override fun onPause() {
        super.onPause()
        // Each pause returns the screen to the first page, so the next resume starts on the
        // recommended list and drops any earlier selection.
        selectItem = 0
        sponsorPager?.currentItem = selectItem
    }

    /**
     * EventBus calls this on the main thread for posted Messages; a message whose what is 0 and
     * whose obj equals AppConst.EXIT_LOGIN refreshes the pages at positions 1 and 2 and leaves
     * page 0 as it is.
     */
    fun onEventMainThread(msg: Message) {
        //这里的键和值都是和之前的约定，这样单方面的就可以知道了
        if (msg.what == 0 && msg.obj == AppConst.EXIT_LOGIN) {
            Log.e("loginlogin", "login~")
            (sponsorTypes!!.get(1) as MyConcernSponsorFragment).refreshData()
            (sponsorTypes!!.get(2) as RecentVisitFragment).refreshData()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful result for LOGIN_INFO refreshes all three pages, reached by their fixed
        // positions.
        if (resultCode == RESULT_OK && requestCode == LOGIN_INFO) {
            (sponsorTypes!!.get(0) as SponsorRecommendFragment).refreshData()
            (sponsorTypes!!.get(1) as MyConcernSponsorFragment).refreshData()
            (sponsorTypes!!.get(2) as RecentVisitFragment).refreshData()
        }
    }

    /**
     * The presenter is built with this fragment as its view.
     */
    override fun initPresenter(): SponsorContact.presenter {
        return SponsorPresenter(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this)
    }

    /**
     * These view callbacks have empty bodies, so any result the presenter passes to them has no
     * effect on this screen.
     */
    override fun getCouponReceiveResult(bean: AddCouponBean) {
    }

    override fun getSponsorDetail(bean: SponsorDetailBean) {
    }

    override fun getSponsorDetailCoupon(bean: MeetingDetailCouponBean) {
    }

    override fun getSponsorOpenAct(bean: SponsorDetailActBean) {
    }

}
