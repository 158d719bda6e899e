/*
 * Receives the progress and result of a local picture upload for the release screen. onLoading
 * starts and shows the loading view, and getLocalPic stops and hides it before routing the URL by
 * the activity's isLoadBannerPic flag. A banner upload is stored as bannerPic and previewed. Any
 * other upload becomes coverUrl and is added to the cover list, so the flag must be set before the
 * picker opens.
 */
package com.cynelio.meetingshare.release.action

import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.selectPic.UploadLocalPicListener
import com.cynelio.meetingshare.widget.DYLoadingView
import com.cynelio.meetingshare.widget.MyActionScrollView

internal class ReleaseActUploadListener(private val activity: ReleaseActActivity) : UploadLocalPicListener {

    override fun onLoading() {
        super.onLoading()
        activity.findViewById<DYLoadingView>(R.id.RelaseActLoadingView).start()
        activity.findViewById<DYLoadingView>(R.id.RelaseActLoadingView).visibility = View.VISIBLE
    }

    override fun getLocalPic(picUrl: String) {
        super.getLocalPic(picUrl)
        activity.findViewById<DYLoadingView>(R.id.RelaseActLoadingView).stop()
        activity.findViewById<DYLoadingView>(R.id.RelaseActLoadingView).visibility = View.GONE
        // addPic clears this flag, so pictures added from the grid always take the cover branch.
        if (activity.isLoadBannerPic) {
            activity.bannerPic = picUrl
            //选择上传banner
            activity.findViewById<RelativeLayout>(R.id.RaPicLayout).visibility = View.VISIBLE
            Glide.with(activity).load(picUrl).into(activity.findViewById<ImageView>(R.id.RaPicIv))
            activity.findViewById<ImageView>(R.id.RaPicLoadIv).visibility = View.GONE
            // After 1000 ms the scroll view jumps to the bottom, bringing the new banner preview
            // into view.
            Handler().postDelayed({ activity.findViewById<MyActionScrollView>(R.id.RaScrollView).fullScroll(View.FOCUS_DOWN) }, 1000)
        } else {
            //刷新封面展示列表数据
            activity.coverUrl = picUrl
            activity.refreshCoverView(picUrl)
        }
    }
}
