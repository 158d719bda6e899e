/*
 * Feeds a ViewPager a looping banner of headline entries. Each page index is mapped onto an entry
 * with modulo. Every page inflates a fresh view, adds it to the container and returns that view as
 * its key. Tapping a page opens HeadLineActivity with the entry's url.
 */
package com.cynelio.meetingshare.home.adapter

import android.content.Context
import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.home.HeadLineActivity
import com.cynelio.meetingshare.home.bean.HomeHeadLinesBean

class HomeHeadLinesAdapter(val context: Context, val datas: List<HomeHeadLinesBean.ResultBean>) : PagerAdapter() {

    /**
     * A very large page count lets the pager keep scrolling: 3 entries give 3,000,000 pages, and
     * an empty list gives 0.
     */
    override fun getCount() = datas.size * 1000000

    override fun instantiateItem(container: ViewGroup?, position: Int): Any {
        var inflate = LayoutInflater.from(context).inflate(R.layout.recommend_pager_item_layout, null)
        // Page 7 with 3 entries shows entry 1, because 7 % 3 = 1.
        Glide.with(context).load(datas[position % datas.size].pic).into(inflate.findViewById<ImageView>(R.id.iv_recommand_banner))
        inflate.findViewById<TextView>(R.id.tv_recommmandBanner).text = datas[position % datas.size].name
        inflate.setOnClickListener {
            context.startActivity(Intent(context, HeadLineActivity::class.java).putExtra(HeadLineActivity.PARAM_LOAD_URL, datas[position % datas.size].url))
        }
        container!!.addView(inflate)
        // The returned view is the page key, so isViewFromObject and destroyItem treat that same
        // view object as the page.
        return inflate
    }

    override fun isViewFromObject(view: View?, `object`: Any?): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup?, position: Int, `object`: Any?) {
        container!!.removeView(`object` as View)
    }

}
