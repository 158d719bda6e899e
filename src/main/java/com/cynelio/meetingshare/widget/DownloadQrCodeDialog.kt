/*
 * A centred, screen-wide dialog that shows a QR image loaded from a URL with Glide and offers
 * close, download and two share buttons. showQrCode starts the load, and its Glide listener
 * reveals downShareLayout and reports success or failure through OnDownLoadQrCodeListener.
 * Download hands the ImageView to that listener. The two share buttons snapshot the view into a
 * bitmap and send it through UMeng's ShareAction to WEIXIN or WEIXIN_CIRCLE. Each button dismisses
 * the dialog before acting. The listener is dereferenced with !!, so it must be set before
 * showQrCode or any download tap.
 */
package com.cynelio.meetingshare.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.cynelio.meetingshare.R
import kotlinx.android.synthetic.main.download_qrcode_layout.*

class DownloadQrCodeDialog(val activity: Activity, themeRes: Int) :
        Dialog(activity, themeRes),
        View.OnClickListener {
    private var listener: OnDownLoadQrCodeListener? = null

    init {
        setContentView(R.layout.download_qrcode_layout)
        initView()
        initClick()
    }

    private fun initView() {
        initWindow()
        // Touches outside do not close it, so qrCodeCloseIv or the back key are the ways out apart
        // from the action buttons.
        setCanceledOnTouchOutside(false)
    }

    private fun initClick() {
        qrCodeCloseIv.setOnClickListener(this)
        qrShareWxIv.setOnClickListener(this)
        qrSharePyqIv.setOnClickListener(this)
        qrDownloadIv.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.qrCodeCloseIv -> dismiss()
            R.id.qrDownloadIv -> {
                dismiss()
                // The ImageView is still usable after dismiss, so the listener can read its
                // drawable.
                listener!!.onDownClick(qrCodeIv)
            }
            R.id.qrShareWxIv -> {
                dismiss()
                // Captures what the view currently shows, so sharing before the load finishes
                // sends the empty view.
                val image = UMImage(context, loadBitmapFromView(qrCodeIv))
                ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(
                        image).share()
            }
            R.id.qrSharePyqIv -> {
                dismiss()
                val image = UMImage(context, loadBitmapFromView(qrCodeIv))
                ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(image).share()
            }
        }
    }

    private fun initWindow() {
        val dialogWindow = window
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER)
            dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val d = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(d)
            val p = dialogWindow.attributes
            p.width = d.widthPixels
            dialogWindow.attributes = p
        }
    }

    // Renders the view into a new ARGB_8888 bitmap at its current size, for example 500 by 500
    // pixels is 1,000,000 bytes. createBitmap throws if either dimension is zero, as before first
    // layout.
    private fun loadBitmapFromView(v: View): Bitmap {
        val width = v.width
        val height = v.height
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val c = Canvas(bitmap)
        // Lays the view out at the origin with its own size, so the canvas draw starts at 0,0.
        v.layout(0, 0, width, height)
        v.draw(c)
        return bitmap
    }

    interface OnDownLoadQrCodeListener {
        fun onException()
        fun onResourceReady()
        fun onDownClick(qrCodeIv: ImageView)
    }

    // The share buttons sit in downShareLayout, which is made visible only once an image has
    // loaded.
    fun showQrCode(url: String) {
        Glide.with(activity).load(url).listener(object : RequestListener<String, GlideDrawable> {
            override fun onResourceReady(resource: GlideDrawable?,
                    model: String?,
                    target: Target<GlideDrawable>?,
                    isFromMemoryCache: Boolean,
                    isFirstResource: Boolean
            ): Boolean {
                downShareLayout.visibility = View.VISIBLE
                listener!!.onResourceReady()
                // Returning false lets Glide go on and set the image into qrCodeIv.
                return false
            }


            override fun onException(e: java.lang.Exception?,
                    model: String?,
                    target: Target<GlideDrawable>?,
                    isFirstResource: Boolean
            ): Boolean {
                listener!!.onException()
                // Returning false leaves error handling to Glide after the listener is told.
                return false
            }
        }).into(qrCodeIv)
    }

    fun setOnDownLoadQrCodeListener(listener: OnDownLoadQrCodeListener) {
        this.listener = listener
    }
}
