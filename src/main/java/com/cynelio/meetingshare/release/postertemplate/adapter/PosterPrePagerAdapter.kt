/*
 * Pages through poster images at full size, one view per entry, loading each URL straight into the
 * item's image view without resize parameters.
 */
package com.cynelio.meetingshare.release.postertemplate.adapter

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.release.postertemplate.PosterTemplateBean

class PosterPrePagerAdapter(val context: Context,val datas: List<PosterTemplateBean.ResultBean>): PagerAdapter(){
    override fun instantiateItem(container: ViewGroup?, position: Int): Any {
        // Each page's view is built fresh and added to the container here; the view itself is
        // returned as the page key, which isViewFromObject compares by equality.
        var view = LayoutInflater.from(context).inflate(R.layout.item_image, container, false)
        Glide.with(context).load(datas[position].url).into(view.findViewById<ImageView>(R.id.posterItemIv))
        container!!.addView(view)
        return view
    }

    override fun isViewFromObject(view: View?, obj: Any?): Boolean = view == obj

    override fun getCount(): Int  = datas.size

    /**
     * Removes the view that instantiateItem returned for this page.
     */
    override fun destroyItem(container: ViewGroup?, position: Int, obj: Any?) {
        container!!.removeView((obj as View?))
    }
}
