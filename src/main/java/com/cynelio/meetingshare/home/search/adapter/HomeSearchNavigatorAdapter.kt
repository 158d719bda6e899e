/*
 * Feeds MagicIndicator's CommonNavigator with one title view per string in datas and a Bezier
 * indicator beneath them. Titles and the indicator are built from the constructor context rather
 * than the ctx argument the navigator passes in. Clicking a title only forwards its index to the
 * registered listener, so page switching is left to whoever implements OnIndicatorClickListener.
 */
package com.cynelio.meetingshare.home.search.adapter

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat

import com.cynelio.meetingshare.R

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.BezierPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class HomeSearchNavigatorAdapter(val context: Context, private val datas:Array<String>):CommonNavigatorAdapter(){

    private var listener:OnIndicatorClickListener?=null

    override fun getTitleView(ctx: Context?, index: Int): IPagerTitleView {
        val view =ColorTransitionPagerTitleView(context)
        view.text=datas[index]
        view.textSize=14f
        view.normalColor=ContextCompat.getColor(context,R.color.color_2E)
        // The normal and selected colors come from the same resource, so the color transition
        // leaves the title color unchanged between states.
        view.selectedColor=ContextCompat.getColor(context,R.color.color_2E)
        view.setOnClickListener {
            // Requires setOnIndicatorClickListener to have been called first, because a click with
            // no listener throws on !!.
            listener!!.onClick(index)
        }
        return view
    }

    override fun getCount(): Int {
        return datas.size
    }

    override fun getIndicator(ctx: Context?): IPagerIndicator {
        var indicator=BezierPagerIndicator(context)
        indicator.setColors(
                Color.parseColor("#ff4a42"),
                Color.parseColor("#fcde64"),
                Color.parseColor("#73e8f4"),
                Color.parseColor("#76b0ff"),
                Color.parseColor("#c683fe")
        )
        return indicator
    }

    fun setOnIndicatorClickListener(listener:OnIndicatorClickListener){
        this.listener=listener
    }

    interface OnIndicatorClickListener{
        fun onClick(postion:Int)
    }
}
