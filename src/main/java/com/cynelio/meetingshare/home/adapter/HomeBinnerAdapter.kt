/*
 * Backs an image carousel of banners, where each page is an ImageView filled by Glide and a tap
 * routes by the banner's type. The page count is inflated so the pager can scroll seemingly
 * without end, and every position is folded back onto the real list with position % size. Pages
 * are created and removed directly as views, so the view itself serves as the page's key object.
 */
package com.cynelio.meetingshare.home.adapter

import android.content.Context
import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.base.BrowserActivity
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.home.bean.HomeBinnerBean
import com.cynelio.meetingshare.signup.h5.ActionPageActivity
import com.cynelio.meetingshare.utils.CommonUtils

class HomeBinnerAdapter(val context:Context,val binners:List<HomeBinnerBean.ResultBean>):PagerAdapter() {
    override fun instantiateItem(container: ViewGroup?, position: Int): Any {
        var imageView = ImageView(container!!.context)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        // Position folding: with 3 banners, position 7 gives 7 % 3 = 1, the second banner.
        Glide.with(context).load(binners.get(position%binners.size).pic_url).into(imageView)
        container.addView(imageView)
        imageView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // Type -1 opens a browser on link_url; types 0 and 1 open the detail screen by
                // mid; types 2 to 5 do nothing; any other type opens ActionPageActivity with the
                // url, id, type, name and cover.
                if(binners.get(position%binners.size).type==-1){
                    context.startActivity(Intent(context,BrowserActivity::class.java).putExtra(BrowserActivity.PARAM_H5_URL_STRING,binners.get(position%binners.size).link_url))
                }else if(binners.get(position%binners.size).type==1){ // 跳转到活动详情
                    CommonUtils.actionDetailAct(context,binners.get(position%binners.size).mid)
                }else if(binners.get(position%binners.size).type==2||binners.get(position%binners.size).type==3
                        ||binners.get(position%binners.size).type==4||binners.get(position%binners.size).type==5){
                    // types 2 to 5: no action
                }else if(binners.get(position%binners.size).type==0){ // 跳转到活动详情
                    CommonUtils.actionDetailAct(context,binners.get(position%binners.size).mid)
                }else{
                    var intent  = Intent(context,ActionPageActivity::class.java)
                    intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent.putExtra(ActionPageActivity.PARAM_MEETING_URL,Url.getMeetingDetailUrl(binners.get(position%binners.size).mid))
                    .putExtra(ActionPageActivity.PARAM_MEETING_ID,binners.get(position%binners.size).mid)
                    .putExtra(ActionPageActivity.PARAM_MEETING_TYPE,binners.get(position%binners.size).type)
                    .putExtra(ActionPageActivity.PARAM_MEETING_NAME,binners.get(position%binners.size).name)
                    .putExtra(ActionPageActivity.PARAM_MEETING_COVERURL,binners.get(position%binners.size).pic_url))
                }
            }

        })
        return imageView
    }

    override fun isViewFromObject(view: View?, obj: Any?): Boolean {
        return view===obj
    }

    override fun getCount(): Int {
        // Each banner repeats a million times. An empty list yields zero pages, so
        // instantiateItem, whose modulo would divide by zero, is never reached.
        return binners.size*1000000
    }

    override fun destroyItem(container: ViewGroup?, position: Int, obj: Any?) {
        // Removes the ImageView added in instantiateItem, so the container holds only the pages
        // the pager still keeps.
        container!!.removeView(obj as View?)
    }
}
