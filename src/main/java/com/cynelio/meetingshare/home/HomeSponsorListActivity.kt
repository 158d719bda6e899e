/*
 * Shows the list of event sponsors as two swipeable tabs, 推荐 and 最近访问, each backed by its own
 * fragment inside a ViewPager with a MagicIndicator tab strip above it. The setup at creation
 * builds the tab titles, the two fragments, the pager adapter and the navigator, then binds the
 * indicator to the pager. One SwipeRefreshLayout is shared by both tabs. A pull gesture or a page
 * change calls onRefresh, which forwards only to the fragment of the current tab, and each
 * fragment reports back when it begins and finishes so the shared spinner is shown and hidden.
 */
package com.cynelio.meetingshare.home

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
import com.cynelio.meetingshare.home.bean.HeadLineAddReadBean
import com.cynelio.meetingshare.home.bean.HomeChannelsBean
import com.cynelio.meetingshare.home.bean.TagListBean
import com.cynelio.meetingshare.home.fragment.LatedSponsorFragment
import com.cynelio.meetingshare.home.fragment.RecommendSponsorFragment
import com.cynelio.meetingshare.signup.bean.SignHelperCountBean
import com.cynelio.meetingshare.signup.bean.SignMeetingLatestBean
import com.cynelio.meetingshare.sponsor.search.SearchSponsorActivity
import com.cynelio.meetingshare.tools.exportdata.groupmsg.BatchMessageBean
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.widget.SimplePagerTextTypeTitleView
import kotlinx.android.synthetic.main.activity_home_sonpor_list_layout.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 主办方列表界面
 */
class HomeSponsorListActivity : BaseActivity<HomeContact.presenter>(), HomeContact.view, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Page order is fixed as index 0 for the recommend fragment and index 1 for the recent
     * fragment, and onRefresh depends on that order.
     */
    private val sponsorFragments: MutableList<Fragment> = arrayListOf()
    private var commonNavigator: CommonNavigator? = null
    /**
     * Updated only in onPageSelected, and read by onRefresh to pick which fragment reloads.
     */
    private var currentItem = 0
    private var recommendFragment: RecommendSponsorFragment? = null
    private var latedFragment: LatedSponsorFragment? = null

    /**
     * Tab labels used both by the navigator adapter and, wrapped as ResultBean names, by the pager
     * adapter, so the two lists always have the same length.
     */
    private var titleSponsor: MutableList<String>? = null
    private var sponSorResultList: MutableList<HomeChannelsBean.ResultBean>? = null
    private var sponSorFragmentAdapter: CommonPageAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_sonpor_list_layout)
        // initView must run first because it creates the lists, fragments and pager that
        // everything else relies on.
        initView()
        initData()
    }
    private fun initData() {

    }

    private fun initView() {

        StatusBarUtils.setStatusBarColor(this,R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this,3)

        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("主办方")
        setTitleTextColor(ContextCompat.getColor(this,R.color.colorBlack))

        // The base layout's share icon slot is reused as a search button that opens the sponsor
        // search screen.
        findViewById<ImageView>(R.id.baseShareIv).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.baseShareIv).setImageResource(R.mipmap.icon_nav_search)
        findViewById<ImageView>(R.id.baseShareIv).setOnClickListener {
            startActivity(Intent(this,SearchSponsorActivity::class.java))
        }

        initMagicIndicator()
    }

    private fun initMagicIndicator() {
        // Created here rather than at declaration, so the `!!` reads below and in the navigator
        // adapter assume this method has already run.
        titleSponsor = arrayListOf()
        sponSorResultList = arrayListOf()
        titleSponsor!!.add("推荐")
        titleSponsor!!.add("最近访问")
        val size =titleSponsor!!.size

        // Two labels give two ResultBean entries, named 推荐 and 最近访问, in the same order as the
        // fragments.
        for (index in 0 until  size){
            val storeListItem = HomeChannelsBean.ResultBean()
            storeListItem.name=titleSponsor!![index]
            sponSorResultList!!.add(storeListItem)
        }

        // A single refresh view serves both tabs, and the activity itself is the listener, so a
        // pull always goes through onRefresh.
        recommendSponsorSwipeRefreshView.setOnRefreshListener(this)
        recommendSponsorSwipeRefreshView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_green_light)
        recommendFragment = RecommendSponsorFragment()
        latedFragment = LatedSponsorFragment()

        // The begin callback turns the spinner on even when the refresh was not started by a pull,
        // such as after a page change. The finish callback hides it after a 1000 ms delay, and
        // only if it is still showing.
        recommendFragment!!.setOnRefreshFinish(object : RecommendSponsorFragment.OnRefreshFinish {
            override fun onRefreshBegin() {
               recommendSponsorSwipeRefreshView.isRefreshing = true
            }
            override fun onRefreshFish() {
                if (recommendSponsorSwipeRefreshView.isRefreshing){
                    Handler().postDelayed(Runnable {
                        recommendSponsorSwipeRefreshView.isRefreshing = false
                    }, 1000)
                }
            }
        })

        // Same begin and finish contract as the recommend fragment, driving the same shared
        // spinner.
        latedFragment!!.setOnFinishListener(object : LatedSponsorFragment.OnRefreshFinish {
            override fun beginRefresh() {
                recommendSponsorSwipeRefreshView.isRefreshing = true
            }
            override fun onFinish() {
                if (recommendSponsorSwipeRefreshView.isRefreshing){
                    Handler().postDelayed(Runnable {
                        recommendSponsorSwipeRefreshView.isRefreshing = false
                    }, 1000)
                }
            }
        })
        // Adding order defines page indices, so swapping these lines would make onRefresh reload
        // the wrong tab.
        sponsorFragments.add(recommendFragment!!)
        sponsorFragments.add(latedFragment!!)
        sponSorFragmentAdapter = CommonPageAdapter(supportFragmentManager, sponsorFragments, sponSorResultList!!)
        homeSponsorViewPager.adapter = sponSorFragmentAdapter
        // Starts on the recommend tab, which matches the initial currentItem of 0.
        homeSponsorViewPager.currentItem = 0
        // Scroll events are forwarded to the tab strip so its line indicator follows the pager.
        homeSponsorViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                homeSponsorMagicIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                homeSponsorMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // Selecting a page records it and refreshes at once, so every tab switch reloads that
            // tab's data.
            override fun onPageSelected(position: Int) {
                homeSponsorMagicIndicator.onPageSelected(position)
                currentItem = position
                onRefresh()
            }
        })

        commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the two titles evenly across the strip's width instead of letting it
        // scroll.
        commonNavigator!!.isAdjustMode = true
        commonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleSponsor!!.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val simplePagerTextTypeTitleView = SimplePagerTextTypeTitleView(this@HomeSponsorListActivity)
                simplePagerTextTypeTitleView.text = titleSponsor!![index]
                simplePagerTextTypeTitleView.textSize = 15f
                simplePagerTextTypeTitleView.normalColor = Color.parseColor("#6D788E")
                simplePagerTextTypeTitleView.selectedColor = Color.parseColor("#4398FF")
                // A tap only moves the pager, and the resulting onPageSelected does the refresh,
                // so a tap and a swipe behave the same.
                simplePagerTextTypeTitleView.setOnClickListener {
                    homeSponsorViewPager.currentItem = index
                }
                return simplePagerTextTypeTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                // Draws the line under the selected title in the same blue as the selected text
                // colour.
                val linePagerIndicator = LinePagerIndicator(context)
                //线大小
                linePagerIndicator.lineWidth = 90f
                //线上下大小
                linePagerIndicator.yOffset = 5f
                //线形状
                linePagerIndicator.roundRadius = 5f
                //线固定模式
                linePagerIndicator.mode = 2
                //线颜色
                linePagerIndicator.setColors(Color.parseColor("#4398FF"))
                return linePagerIndicator
            }

        }
        homeSponsorMagicIndicator.navigator = commonNavigator
        // Binding links the indicator to the pager after the navigator is set, so the strip starts
        // in step with page 0.
        ViewPagerHelper.bind(homeSponsorMagicIndicator, homeSponsorViewPager)
    }
    /**
     * Called both by the pull gesture and by onPageSelected. For example, after a swipe to the
     * second tab currentItem is 1, so only the recent fragment reloads. Any index other than 0
     * goes to the recent fragment.
     */
    override fun onRefresh() {
        //当前下标为0 是推荐
        if (currentItem == 0 ){
            recommendFragment?.onRefresh()
        }else{
            latedFragment?.onRefresh()
        }
    }

    override fun setTopMsgSuccess(topSuc: BatchMessageBean) {
    }

    override fun setDelMsgSuccess(delSuc: BatchMessageBean) {
    }

    override fun setHeadLineAddRead(bean: HeadLineAddReadBean) {
    }

    override fun setTagList(bean: TagListBean) {
    }

    /**
     * The presenter receives this activity as its view, and this screen leaves the list-related
     * view callbacks with empty bodies.
     */
    override fun initPresenter(): HomeContact.presenter {
        return HomePresenter(this)
    }

    override fun setSignHelperMeetingLatest(bean: SignMeetingLatestBean) {
        TODO("not implemented")
    }

    override fun setSignHelperCount(bean: SignHelperCountBean) {
        TODO("not implemented")
    }
}
