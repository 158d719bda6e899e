/*
 * Shows poster templates in seven category tabs, a ViewPager of fragments driven by a
 * MagicIndicator tab strip. onCreate sets the title, then initData builds the fragment list in the
 * same order as the posterTabs string array and passes both to initMagiceIndicator. That method
 * gives the strip a CommonNavigator whose titles and Bezier indicator come from the tab array. It
 * forwards pager scroll events to the strip, installs PosterTemplateAdapter and binds the strip to
 * the pager with ViewPagerHelper. setPosterTemplate has an empty body, so this screen ignores
 * presenter results.
 */
package com.cynelio.meetingshare.release.postertemplate

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.release.postertemplate.fragment.BusinessFragment
import com.cynelio.meetingshare.release.postertemplate.fragment.CultureFragment
import com.cynelio.meetingshare.release.postertemplate.fragment.HappyFragment
import com.cynelio.meetingshare.release.postertemplate.fragment.ParentFragment
import com.cynelio.meetingshare.release.postertemplate.fragment.ShowFragment
import com.cynelio.meetingshare.release.postertemplate.fragment.SportFragment
import com.cynelio.meetingshare.release.postertemplate.fragment.TravelFragment

import kotlinx.android.synthetic.main.activity_poster_template.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.BezierPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class PosterTemplateActivity : BaseActivity<PosterTemplateContact.presenter>(), PosterTemplateContact.view {

  override fun setPosterTemplate(posterTemplate: PosterTemplateBean) {

  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_poster_template)
    initView()
    initData()
  }

  private fun initView() {
    title = getString(R.string.poster_template)
  }

  private fun initData() {
    // These titles drive getCount and the adapter's page titles, so the array must line up index
    // for index with the fragments added below.
    val posterTabs = resources.getStringArray(R.array.posterTabs)
    val fragments = ArrayList<Fragment>()
    // The order of these adds fixes which tab each fragment sits under.
    fragments.add(BusinessFragment())
    fragments.add(HappyFragment())
    fragments.add(SportFragment())
    fragments.add(ParentFragment())
    fragments.add(ShowFragment())
    fragments.add(CultureFragment())
    fragments.add(TravelFragment())

    initMagiceIndicator(posterTabs, fragments)
  }

  private fun initMagiceIndicator(posterTabs: Array<String>, fragments: ArrayList<Fragment>) {
    //设置Tab
    val commonNavigator = CommonNavigator(this)
    // Adjust mode spreads the tabs evenly across the strip's width instead of letting it scroll.
    commonNavigator.isAdjustMode = true
    commonNavigator.adapter = object : CommonNavigatorAdapter() {
      override fun getCount(): Int {
        return posterTabs.size
      }

      // Each title is built for one index and, when clicked, moves the pager to that index; the
      // pager listener then updates the strip.
      override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val simplePagerTitleView = ColorTransitionPagerTitleView(applicationContext)
        simplePagerTitleView.text = posterTabs[index]
        simplePagerTitleView.textSize = 14f
        // Normal and selected colors are the same, so titles do not change color on selection, and
        // only the indicator marks the current tab.
        simplePagerTitleView.normalColor = ContextCompat.getColor(context, R.color.color_2E)
        simplePagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.color_2E)
        simplePagerTitleView.setOnClickListener{
          posterTemplatePager.currentItem = index
        }
        return simplePagerTitleView
      }

      override fun getIndicator(context: Context?): IPagerIndicator {
        val indicator = BezierPagerIndicator(applicationContext)
        indicator.setColors(Color.parseColor("#ff4a42"), Color.parseColor("#fcde64"), Color.parseColor("#73e8f4"), Color.parseColor("#76b0ff"), Color.parseColor("#c683fe"))
        return indicator
      }
    }
    posterTemplateMagic.navigator = commonNavigator
    // Forwards every pager callback to the strip, so it follows swipes as well as title taps.
    posterTemplatePager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

      override fun onPageScrollStateChanged(state: Int) {
        posterTemplateMagic.onPageScrollStateChanged(state)
      }

      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        posterTemplateMagic.onPageScrolled(position, positionOffset, positionOffsetPixels)
      }

      override fun onPageSelected(position: Int) {
        posterTemplateMagic.onPageSelected(position)
      }

    })

    //设置ViewPager
    val supportFragmentManager = supportFragmentManager
    // The adapter receives the fragments and the titles together and pairs them by index.
    val posterTemplateAdapter = PosterTemplateAdapter(supportFragmentManager, fragments, posterTabs)
    posterTemplatePager.adapter = posterTemplateAdapter
    posterTemplatePager.currentItem = 0
    // Links the strip and the pager after both are configured.
    ViewPagerHelper.bind(posterTemplateMagic, posterTemplatePager)
  }

  override fun initPresenter(): PosterTemplateContact.presenter {
    return PosterTemplatePresenter(this)
  }
}
