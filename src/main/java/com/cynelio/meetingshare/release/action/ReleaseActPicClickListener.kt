/*
 * Handles the picture grid's callbacks for the activity cover. An entry with an empty picStr marks
 * the grid's add slot. finish rebuilds the cover list from the adapter's datas half a second
 * later, and addPic opens the picker while there is room. delPic removes an item and restores the
 * trailing add slot. Both finish and delPic pass the non-empty picStr values to updateCoverView,
 * and delPic resets the cover pager instead when nothing is left.
 */
package com.cynelio.meetingshare.release.action

import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.tmall.ultraviewpager.UltraViewPager
import com.cynelio.meetingshare.R

internal class ReleaseActPicClickListener(private val activity: ReleaseActActivity) : ReleaseActionPicGridAdapter.OnRaClicklistener {

    override fun finish() {
        // Runs 500 ms later, so datas is read as it stands then rather than at the moment of the
        // callback.
        Handler().postDelayed({
            val composeBeans = ArrayList<String>()
            if (TextUtils.isEmpty(activity.releaseActPicGridAdapter!!.datas[activity.releaseActPicGridAdapter!!.datas.size - 1].picStr)) {
                //去除加号
                for (index in 0 until activity.releaseActPicGridAdapter!!.datas.size - 1) {
                    composeBeans.add(activity.releaseActPicGridAdapter!!.datas[index].picStr!!)
                }
            } else {
                //全要
                for (index in 0 until activity.releaseActPicGridAdapter!!.datas.size) {
                    composeBeans.add(activity.releaseActPicGridAdapter!!.datas[index].picStr!!)
                }
            }
            // Keeps every non-empty picStr in grid order, e.g. [a, b, add slot] gives [a, b].
            val composeUrlBeans = ArrayList<String>()
            for (index in 0 until activity.releaseActPicGridAdapter!!.datas.size) {
                if (!TextUtils.isEmpty(activity.releaseActPicGridAdapter!!.datas[index].picStr)) {
                    composeUrlBeans.add(activity.releaseActPicGridAdapter!!.datas[index].picStr!!)
                }
            }
            //显示封面数据
            activity.updateCoverView(composeUrlBeans)
        }, 500)
    }

    override fun addPic() {
        // Opens the picker only while the adapter reports fewer than 7 items.
        if (activity.releaseActPicGridAdapter!!.itemCount < 7) {
            // Clearing this flag makes ReleaseActUploadListener send the uploaded URL to the cover
            // list rather than the banner.
            activity.isLoadBannerPic = false
            activity.chooseActionCover()
        }
    }

    override fun delPic(position: Int) {
        if (activity.releaseActPicGridAdapter != null) {
            activity.releaseActPicGridAdapter!!.delItem(position)
            if (activity.releaseActPicGridAdapter!!.datas.size > 0) {
                // If the last remaining item is a real picture, no add slot is left, so a type 1
                // placeholder is appended behind it.
                if (!TextUtils.isEmpty(activity.releaseActPicGridAdapter!!.datas[activity.releaseActPicGridAdapter!!.datas.size - 1].picStr)) {
                    activity.releaseActPicGridAdapter!!.addBehindItem(ReleaseActionPicBean().apply {
                        type = 1
                    })
                }
            }
        }
        val composeUrlBeans = ArrayList<String>()
        for (index in 0 until activity.releaseActPicGridAdapter!!.datas.size) {
            if (!TextUtils.isEmpty(activity.releaseActPicGridAdapter!!.datas[index].picStr)) {
                composeUrlBeans.add(activity.releaseActPicGridAdapter!!.datas[index].picStr!!)
            }
        }
        //显示封面数据
        if (composeUrlBeans.size > 0) {
            // With no pictures left, the pager is hidden and its position text is reset to 0/0
            // instead of calling updateCoverView.
            activity.updateCoverView(composeUrlBeans)
        } else {
            //恢复封面空状态
            activity.findViewById<UltraViewPager>(R.id.RaCoverViewPager).visibility = View.GONE
            activity.findViewById<TextView>(R.id.RaCoverPosTv).text = "0/0"
        }
    }
}
