/*
 * Feeds a ViewPager one fragment per channel, taking the page count and tab titles from the
 * channel list and the pages from a parallel fragment list. The pager never tears fragments down,
 * and hideFragment hides one through the same FragmentManager the adapter was given.
 */
package com.cynelio.meetingshare.home.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.View
import android.view.ViewGroup

import com.cynelio.meetingshare.home.bean.HomeChannelsBean

class CommonPageAdapter(sf:FragmentManager,fragments:MutableList<Fragment>,titles:List<HomeChannelsBean.ResultBean>):FragmentPagerAdapter(sf){
    /**
     * Read by index alongside fragments, so both lists must line up, and fragments needs at least
     * as many entries as titles.
     */
    private val titles : List<HomeChannelsBean.ResultBean>
    private val fragments : MutableList<Fragment>
    private var mFragmentManager : FragmentManager?=null

    init {
        this.titles = titles
        this.mFragmentManager = sf
        this.fragments =fragments
    }

    override fun getItem(position: Int): Fragment {
        return this.fragments[position]
    }

    override fun getCount(): Int {
        return this.titles.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === (obj as Fragment).view
    }
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Pages are kept; nothing is destroyed here
    }

    override fun getPageTitle(position: Int): CharSequence {
       return this.titles[position].name
    }
    fun hideFragment(delPos: Int) {
        val transaction = mFragmentManager!!.beginTransaction()
        transaction.hide(fragments[delPos])
        transaction.commit()
    }
}
