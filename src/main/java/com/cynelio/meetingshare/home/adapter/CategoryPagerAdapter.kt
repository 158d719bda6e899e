/*
 * Pages of the old home page's tabbed event lists: one CategoryView a tab, titled by the tab name
 * of the same index.
 */
package com.cynelio.meetingshare.home.adapter

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

class CategoryPagerAdapter(private val views: List<View>, private val titles: List<String>) : PagerAdapter() {

    override fun getCount(): Int = views.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views[position])
        return views[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
