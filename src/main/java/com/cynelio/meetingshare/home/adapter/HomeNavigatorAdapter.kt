/*
 * Supplies MagicIndicator's CommonNavigator with one colour-transition title per channel and a
 * Bezier indicator. The channel list must be non-null, because getCount and getTitleView
 * dereference it with non-null assertions. A tap on a title passes that title's index to the
 * listener stored by setOnIndicatorClickListener, so the listener must be set before any title is
 * tapped.
 */
package com.cynelio.meetingshare.home.adapter

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.home.bean.HomeChannelsBean

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.BezierPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class HomeNavigatorAdapter(val context: Context, private val mChannels: List<HomeChannelsBean.ResultBean>?) : CommonNavigatorAdapter() {

    private var listener: OnIndicatorClickListener? = null

    override fun getTitleView(ctx: Context?, index: Int): IPagerTitleView {
        // Builds the title with the adapter's own context, not the ctx argument the navigator
        // passes in.
        val simplePagerTitleView = ColorTransitionPagerTitleView(context)
        simplePagerTitleView.text = mChannels!![index].name
        simplePagerTitleView.textSize = 14f
        // The normal and selected colours are the same, so the title text keeps one colour and
        // only the indicator marks which page is selected.
        simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_2E))
        simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_2E))
        // Each title captures its own index, so tapping the third title calls onClick(2).
        simplePagerTitleView.setOnClickListener { listener!!.onClick(index) }
        return simplePagerTitleView
    }

    override fun getCount(): Int {
        return mChannels!!.size
    }

    override fun getIndicator(ctx: Context?): IPagerIndicator {
        val indicator = BezierPagerIndicator(context)
        // Gives the indicator a fixed set of five colours parsed from hex strings.
        indicator.setColors(Color.parseColor("#ff4a42"), Color.parseColor("#fcde64"), Color.parseColor("#73e8f4"), Color.parseColor("#76b0ff"),
                Color.parseColor("#c683fe"))
        return indicator
    }

    interface OnIndicatorClickListener {

        fun onClick(postion: Int)
    }

    fun setOnIndicatorClickListener(listener: HomeNavigatorAdapter.OnIndicatorClickListener) {
        this.listener = listener
    }
}
