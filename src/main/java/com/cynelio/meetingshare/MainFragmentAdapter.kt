/*
 * Serves a fixed list of fragments to a view pager. Position n returns the nth fragment, the count
 * is the list size, and an out-of-range position throws.
 */
package com.cynelio.meetingshare

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class MainFragmentAdapter(fm: FragmentManager, private val mFragments: List<Fragment>) : FragmentPagerAdapter(fm) {

    override fun getItem(arg0: Int): Fragment {
        return mFragments[arg0]
    }

    override fun getCount(): Int {
        return mFragments.size
    }
}
