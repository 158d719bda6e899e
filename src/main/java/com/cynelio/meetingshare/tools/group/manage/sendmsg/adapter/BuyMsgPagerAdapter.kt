/*
 * Pages a fixed list of fragments with tab titles; one position indexes both, so titles needs at
 * least as many entries as fragments.
 */
package com.cynelio.meetingshare.tools.group.manage.sendmsg.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.View

class BuyMsgPagerAdapter(sf:FragmentManager, private val fragments:ArrayList<Fragment>, private val titles:Array<String>):FragmentPagerAdapter(sf){

    override fun getItem(position: Int):Fragment {
        return fragments[position]
    }

    override fun getCount()=fragments.size

    /**
     * A page view belongs to a fragment only if it is that fragment's own root view, compared by
     * identity.
     */
    override fun isViewFromObject(view: View, obj: Any)=(view===(obj as Fragment).view)

    override fun getPageTitle(position: Int)=titles[position]
}
