/*
 * Pager adapter of a tabbed screen: one fragment a page, titled by the tab of the same index.
 */
package com.cynelio.meetingshare.home.search.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class SearchPagerAdapter(fm: FragmentManager, private val fragments: ArrayList<Fragment>, private val tabs: Array<String>) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = tabs[position]
}
