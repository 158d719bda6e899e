/*
 * A ticket share dialog. Callers fill in the QR code, ticket picture, name and join number through
 * its setters. The user can then close it, ask the host to download the QR area, or share a
 * snapshot of that area to WeChat chat or Moments through UMeng ShareAction. Clicks from all four
 * icons arrive at the one onClick, which dispatches on view id. The share paths draw the
 * loadQrArea layout into a bitmap at its current size, so they work only once the dialog is shown
 * and laid out.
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
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.cynelio.meetingshare.R

class TicketShareDialog(val activity: Activity, themeRes: Int) : Dialog(activity, themeRes), View.OnClickListener {
    /**
     * Must be set before the download icon is tapped, because onClick dereferences it with !!.
     */
    private var listener :OnDownLoadQrCodeListener? =null
    init {
        setContentView(R.layout.ticket_share_layout)
        initView()
        initClick()

    }

    private fun initView() {
       initWindow()
        setCanceledOnTouchOutside(false)
    }

    private fun initClick() {
        findViewById<ImageView>(R.id.qrCodeCloseIv).setOnClickListener(this)
        findViewById<ImageView>(R.id.qrShareWxIv).setOnClickListener(this)
        findViewById<ImageView>(R.id.qrSharePyqIv).setOnClickListener(this)
        findViewById<ImageView>(R.id.qrDownloadIv).setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.qrCodeCloseIv-> dismiss()
            // The host receives the QR area view itself and decides how to save it.
            R.id.qrDownloadIv-> listener!!.onDownClick(findViewById<RelativeLayout>(R.id.loadQrArea))
            R.id.qrShareWxIv->{
                val bitmap = loadBitmapFromView(findViewById<RelativeLayout>(R.id.loadQrArea))
                val p = UMImage(context, bitmap)
                ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(p).share()
            }
            R.id.qrSharePyqIv->{
                val bitmap = loadBitmapFromView(findViewById<RelativeLayout>(R.id.loadQrArea))
                val p = UMImage(context, bitmap)
                // Same snapshot as in the WeChat case, sent to the Moments platform instead.
                ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(p).share()
            }


        }
    }

    /**
     * 初始化系统dialog窗口
     */
    private fun initWindow() {
        val window = window?:return
        window?.setGravity(Gravity.CENTER)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        val wl = window?.attributes
        // For example, a screen 720 px wide gives a dialog 576 px wide.
        wl!!.width = (metrics.widthPixels * 0.8).toInt()// 宽度设成屏幕0.8
        window?.attributes = wl
    }

    //用于将view填充成bitmap
    private fun loadBitmapFromView(v: View): Bitmap {

        // Bitmap.createBitmap throws if the view's width or height is still 0, as it is before
        // layout.
        val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)

        val c = Canvas(b)

        v.draw(c)

        return b

    }


    fun showQrCode(url: String){
        Glide.with(activity).load(url).into(findViewById<ImageView>(R.id.iv_ticketQrCode))
    }
    fun showTicketPic(url: String){
        // The default banner image is shown while loading, for a null URL, and when loading fails.
        Glide.with(activity).load(url).placeholder(R.mipmap.icon_banner_default).fallback(R.mipmap.icon_banner_default).error(R.mipmap.icon_banner_default)
                .into(findViewById<ImageView>(R.id.iv_ticketDetail))
    }
   fun setTicketName(name: String,num: String){
       findViewById<TextView>(R.id.tv_ticketName).text =name
       // Labels the join number as the attendee's ordinal, so a num of "12" reads as the 12th
       // participant.
       findViewById<TextView>(R.id.tv_ticketJoinNum).text ="第${num}位参加者"
   }
    fun setOnDownLoadQrCodeListener(listener:OnDownLoadQrCodeListener){
        this.listener =listener
    }

    interface OnDownLoadQrCodeListener{
        fun onDownClick(view: View)
    }
}
