/*
 * Handles a tap on the poster button of GroupManagerActivity. It shows the loading view and picks
 * the share image URL from actionBean when manageType is 1, and from groupBean otherwise. It then
 * loads that URL into a DownloadQrCodeDialog. The dialog listener hides the loading view once the
 * image is ready or fails. On download it captures the QR ImageView into the activity's
 * downloadQrBitmap, then asks requestImpl for storage write permission.
 */
package com.cynelio.meetingshare.tools.group.manage

import android.Manifest
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.utils.ViewUtil
import com.cynelio.meetingshare.widget.DYLoadingView
import com.cynelio.meetingshare.widget.DownloadQrCodeDialog

/**
 * Desc:点击事件
 */
internal class PosterClickListener(private val activity: GroupManagerActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.findViewById<DYLoadingView>(R.id.ActManagerLoadingView).visibility = View.VISIBLE
        activity.findViewById<DYLoadingView>(R.id.ActManagerLoadingView).start()

        Log.e("manageType>", activity.manageType.toString() + "")
         if (activity.manageType == 1) {
            // When manageType is 1, actionBean must be non-null or the !! throws. Any other
            // manageType needs a non-null groupBean instead.
            Log.e("content>>", activity.actionBean!!.content)
        }
        val dialog = DownloadQrCodeDialog(activity, R.style.AddressStyle)
        // For example, manageType 1 reads actionBean.shareImgUrl, while manageType 2 reads
        // groupBean.shareImgUrl.
        val shareImgUrl = (if (activity.manageType == 1)
            activity.actionBean!!.shareImgUrl
           else
            activity.groupBean!!.shareImgUrl)

        dialog.setOnDownLoadQrCodeListener(object : DownloadQrCodeDialog.OnDownLoadQrCodeListener {
            override fun onResourceReady() {
                Log.e("fxg", "DownLoad onResourceReady")
                activity.findViewById<DYLoadingView>(R.id.ActManagerLoadingView).visibility = View.GONE
                activity.findViewById<DYLoadingView>(R.id.ActManagerLoadingView).stop()
            }

            override fun onException() {
                activity.findViewById<DYLoadingView>(R.id.ActManagerLoadingView).visibility = View.GONE
                activity.findViewById<DYLoadingView>(R.id.ActManagerLoadingView).stop()
            }

            override fun onDownClick(qrCodeIv: ImageView) {
                // The bitmap is kept on the activity before the permission request, not passed
                // along with it.
                activity.downloadQrBitmap = ViewUtil.loadBitmapFromView(qrCodeIv)
                activity.requestImpl!!.requestPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            }
        })
        // TextUtils.isEmpty treats null and "" alike. Either case shows a toast, hides the loading
        // view and never shows the dialog.
        if (TextUtils.isEmpty(shareImgUrl)) {
            ToastUtils.show("系统正在生成海报,请稍后刷新重试~")
            activity.findViewById<DYLoadingView>(R.id.ActManagerLoadingView).visibility = View.GONE
            activity.findViewById<DYLoadingView>(R.id.ActManagerLoadingView).stop()
        } else {
            dialog.showQrCode(shareImgUrl)
            // The dialog appears 3000 ms after the image starts loading. The check skips show() if
            // the activity has finished or been destroyed in the meantime.
            Handler().postDelayed({ if (!activity.isFinishing && !activity.isDestroyed) dialog.show() }, 3000)
        }


    }


}
