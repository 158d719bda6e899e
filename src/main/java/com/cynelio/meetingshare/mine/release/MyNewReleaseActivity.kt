/*
 * Shows the user's releases in four status tabs, each backed by a fragment in a ViewPager, with a
 * MagicIndicator tab strip kept in step with the pager. onCreate inflates the layout, and initView
 * sets up the title bar and search button. initData then builds the fragment list and hands it to
 * initMagiceIndicator, which wires the navigator, the page listener and the adapter. The page
 * listener records the selected tab in curPositon, which onActivityResult later reads to refresh
 * only the visible tab's fragment.
 */
package com.cynelio.meetingshare.mine.release

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.mine.release.type.AllReleaseFragment
import com.cynelio.meetingshare.mine.release.type.BeginReleaseFragment
import com.cynelio.meetingshare.mine.release.type.EndReleaseFragment
import com.cynelio.meetingshare.mine.release.type.NotStartReleaseFragment
import com.cynelio.meetingshare.release.postertemplate.PosterTemplateAdapter
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.widget.SimplePagerTextTypeTitleView

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 我的发布
 */
class MyNewReleaseActivity:BaseActivity<MyReleaseContact.presenter>(), MyReleaseContact.view{

    /**
     * Index of the last page reported by onPageSelected; it starts at 0 to match setCurrentItem(0)
     * and chooses which fragment onActivityResult refreshes.
     */
    private var curPositon=0
    /**
     * Built in initData; onActivityResult casts by index, so the order must stay 0 All, 1
     * NotStart, 2 Begin, 3 End.
     */
    private var releaseFragments:MutableList<Fragment> ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_release_new_layout)
        // Both helpers call findViewById, so they must run after setContentView has inflated the
        // layout.
        initView()
        initData()
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 0x03)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle(getString(R.string.my_release))
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        // The base title bar's share button is reused here as a search entry that opens
        // MyReleaseSearchActivity.
        findViewById<ImageView>(R.id.baseShareIv).visibility= View.VISIBLE
        findViewById<ImageView>(R.id.baseShareIv).setImageResource(R.mipmap.icon_nav_search)
        findViewById<ImageView>(R.id.baseShareIv).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@MyNewReleaseActivity,MyReleaseSearchActivity::class.java))
            }
        })
    }

    private fun initData() {
        // The number of tabs comes from this array, and the title at each index labels the
        // fragment at the same index in the list below.
        val releaseTypeArr = resources.getStringArray(R.array.releaseStatusTabs)

        releaseFragments= mutableListOf()
        releaseFragments!!.add(AllReleaseFragment())
        releaseFragments!!.add(NotStartReleaseFragment())
        releaseFragments!!.add(BeginReleaseFragment())
        releaseFragments!!.add(EndReleaseFragment())

        initMagiceIndicator(releaseTypeArr, releaseFragments!!)
    }

    private fun initMagiceIndicator(releaseTypeArr: Array<String>, releaseFragments: MutableList<Fragment>) {
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the four titles evenly across the indicator's width instead of
        // letting them scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return releaseTypeArr.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTextTypeTitleView(context)
                simplePagerTitleView.text = releaseTypeArr[index]
                simplePagerTitleView.textSize = 15.0f
                simplePagerTitleView.normalColor = Color.parseColor("#6D788E")
                simplePagerTitleView.selectedColor = Color.parseColor("#4398FF")
                simplePagerTitleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                      // Tapping a title only moves the pager; the pager's listener then updates
                      // the indicator and curPositon.
                      findViewById<ViewPager>(R.id.releaseStatusPager).currentItem = index
                    }
                })
              return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.lineWidth=90f
                indicator.yOffset = 5f
                indicator.roundRadius = 5f
                // MODE_EXACTLY draws the line at the fixed lineWidth of 90 instead of matching
                // each title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.setColors(Color.parseColor("#4398FF"))
                return indicator
            }
        }
        findViewById<MagicIndicator>(R.id.releaseStatusIndicator)!!.navigator = commonNavigator

        // Forwards scroll state, offset and selection from the pager to the indicator, and keeps
        // curPositon current.
        findViewById<ViewPager>(R.id.releaseStatusPager)!!.addOnPageChangeListener(object:ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
                findViewById<MagicIndicator>(R.id.releaseStatusIndicator)!!.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                findViewById<MagicIndicator>(R.id.releaseStatusIndicator)!!.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                curPositon=position
                findViewById<MagicIndicator>(R.id.releaseStatusIndicator)!!.onPageSelected(position)
            }

        })


        // The adapter pairs each fragment with the title at the same index from releaseTypeArr.
        val commPageAdapter = PosterTemplateAdapter(supportFragmentManager, releaseFragments, releaseTypeArr)
        findViewById<ViewPager>(R.id.releaseStatusPager)!!.adapter=commPageAdapter
        // Opens on the All tab, which matches the initial curPositon of 0.
        findViewById<ViewPager>(R.id.releaseStatusPager)!!.setCurrentItem(0)
        // ViewPagerHelper.bind also links the indicator to the pager's page events.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.releaseStatusIndicator), findViewById<ViewPager>(R.id.releaseStatusPager))
    }

    /**
     * Ignores requestCode and resultCode and reloads only the tab that is showing. For example,
     * returning while on tab 2 calls BeginReleaseFragment.updateData, and the other three
     * fragments keep their old data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(curPositon){
            0->{
                (releaseFragments!![curPositon] as AllReleaseFragment).upDateData()
            }
            1->{
                (releaseFragments!![curPositon] as NotStartReleaseFragment).updateData()
            }
            2->{
                (releaseFragments!![curPositon] as BeginReleaseFragment).updateData()
            }
            3->{
                (releaseFragments!![curPositon] as EndReleaseFragment).updateData()
            }

        }
    }

    /**
     * The presenter gets this activity as its view, so its callbacks arrive through
     * MyReleaseContact.view.
     */
    override fun initPresenter(): MyReleaseContact.presenter {
      return  MyReleasePresenter(this)
    }




}
